package com.elravia.zjj.kyzc2018.bluetooth;

/**
 * 在识读器屏上显示的提示：标题、内容、显示秒数
 */
public class TAbnormal_Information {
    public String sTitle;
    public String sContent;
    public int nTimeOut;
}
