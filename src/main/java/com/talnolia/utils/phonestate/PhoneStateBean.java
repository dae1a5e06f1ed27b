package com.talnolia.utils.phonestate;

/**
 * 当前服务小区：位置区码 lac 与小区号 cid。
 */
public class PhoneStateBean {

    private int lac;

    private int cid;

    public PhoneStateBean(int lac, int cid) {
        this.lac = lac;
        this.cid = cid;
    }

    public int getLac() {
        return lac;
    }

    public int getCid() {
        return cid;
    }
}
