package com.elravia.zjj.kyzc2018.bluetooth;

/**
 * PSAM 卡应答（选卡座、复位）：状态与数据（十六进制）
 */
public class TPSAMInfor {
    public int Status;
    public String sData;
}
