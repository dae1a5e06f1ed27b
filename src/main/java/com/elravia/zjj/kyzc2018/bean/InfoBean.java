package com.elravia.zjj.kyzc2018.bean;

/**
 * 蓝牙设备：名称与地址
 */
public class InfoBean {

    private String name;
    private String mac;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

}
