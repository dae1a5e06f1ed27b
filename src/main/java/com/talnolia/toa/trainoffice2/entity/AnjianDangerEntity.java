package com.talnolia.toa.trainoffice2.entity;

public class AnjianDangerEntity {
    private String wName;
    private String wNum;
    private String msgid;

    public String getwName() {
        return wName;
    }

    public void setwName(String wName) {
        this.wName = wName;
    }

    public String getwNum() {
        return wNum;
    }

    public void setwNum(String wNum) {
        this.wNum = wNum;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }
}
