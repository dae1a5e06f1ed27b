package com.elravia.zjj.kyzc2018.event;

/**
 * 蓝牙识读器或扫码得到的结果：type 为结果种类（2 二维码，3 证件），data 为内容，idType 为证件类型
 */
public class BluetoothScanEvent {

    private int type;
    private String data;
    private String idType;

    public BluetoothScanEvent(int type, String data, String idType) {
        this.type = type;
        this.data = data;
        this.idType = idType;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public String getIdType() {
        return idType;
    }
}
