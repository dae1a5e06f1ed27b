/*
 * In-memory record of one water-filling plan entry, holding a station, a planned section, a
 * planned carriage and a sequence number. All four are strings that start as null. It has no
 * ORMLite annotations, and xuhao is held as text rather than as a number.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 对应字段用于上水计划
 */
public class ShangshuiplanEntity extends BaseEntity{
    /**
     * 水站
     */
    private String sszhan;
    /**
     * 计划节次
     */
    private String sspre;
    /**
     * 计划车厢
     */
    private String ssxiang;
    /**
     * 序号
     */
    private String xuhao;

    public String getXuhao() {
        return xuhao;
    }

    public void setXuhao(String xuhao) {
        this.xuhao = xuhao;
    }

    public String getSszhan() {
        return sszhan;
    }

    public void setSszhan(String sszhan) {
        this.sszhan = sszhan;
    }

    public String getSspre() {
        return sspre;
    }

    public void setSspre(String sspre) {
        this.sspre = sspre;
    }

    public String getSsxiang() {
        return ssxiang;
    }

    public void setSsxiang(String ssxiang) {
        this.ssxiang = ssxiang;
    }
}
