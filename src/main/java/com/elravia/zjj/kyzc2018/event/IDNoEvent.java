package com.elravia.zjj.kyzc2018.event;

/**
 * 读到（扫描、识别到）的证件号
 */
public class IDNoEvent {

    private String idNo;

    public IDNoEvent(String idNo) {
        this.idNo = idNo;
    }

    public String getIdNo() {
        return idNo;
    }
}
