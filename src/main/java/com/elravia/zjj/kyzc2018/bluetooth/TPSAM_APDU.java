package com.elravia.zjj.kyzc2018.bluetooth;

/**
 * PSAM 卡 APDU 指令的应答：状态与数据（十六进制）
 */
public class TPSAM_APDU {
    public int Status;
    public String sData;
}
