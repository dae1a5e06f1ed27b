package com.elravia.zjj.kyzc2018.bluetooth;

/**
 * OCR 识别结果：证件种类（1 护照，2、3 通行证）、状态、内容长度、内容
 */
public class TOcrdata {
    public int type;
    public int status;
    public int len;
    public String dat;
}
