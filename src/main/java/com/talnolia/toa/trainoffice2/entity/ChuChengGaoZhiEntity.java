/*
 * Maps one ORMLite row in table ChuChengGaoZhiEntity: a generated key and nine text columns, each
 * with a plain getter and setter. No column has a default, so a field not set before saving is
 * stored as null. num is kept as text rather than as a number.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 出乘告知实体
 */
@DatabaseTable(tableName = "ChuChengGaoZhiEntity")
public class ChuChengGaoZhiEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * ORMLite fills this in when the row is created. On a new object it is 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int _id;

    @DatabaseField
    private String checi;

    @DatabaseField
    private String gzdid;

    @DatabaseField
    private String pb;

    @DatabaseField
    private String kl;

    @DatabaseField
    private String zdrw;

    @DatabaseField
    private String bz;

    /**
     * Kept as a String, so any numeric use needs the caller to parse it and to handle null or
     * non-numeric text.
     */
    @DatabaseField
    private String num;

    @DatabaseField
    private String clbj;

    @DatabaseField
    private String bp;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getCheci() {
        return checi;
    }

    public void setCheci(String checi) {
        this.checi = checi;
    }

    public String getBz() {
        return bz;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public String getPb() {
        return pb;
    }

    public void setPb(String pb) {
        this.pb = pb;
    }

    public String getKl() {
        return kl;
    }

    public void setKl(String kl) {
        this.kl = kl;
    }

    public String getBp() {
        return bp;
    }

    public void setBp(String bp) {
        this.bp = bp;
    }

    public String getClbj() {
        return clbj;
    }

    public void setClbj(String clbj) {
        this.clbj = clbj;
    }

    public String getZdrw() {
        return zdrw;
    }

    public void setZdrw(String zdrw) {
        this.zdrw = zdrw;
    }

    public String getGzdid() {
        return gzdid;
    }

    public void setGzdid(String gzdid) {
        this.gzdid = gzdid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
