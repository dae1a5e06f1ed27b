/*
 * Maps the ORMLite table SheBeiJianXiuSelectEntity: a generated integer key plus twelve string
 * columns describing one selected vehicle entry, each with a plain getter and setter. Every string
 * starts as null and has no uniqueness or index setting. The table can therefore hold repeated
 * entries for the same msgid, train or vehicle.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 设备检修车辆选择表
 */
@DatabaseTable(tableName = "SheBeiJianXiuSelectEntity")
public class SheBeiJianXiuSelectEntity extends BaseEntity{
    private static final long serialVersionUID = 1L;
    /**
     * Assigned by ORMLite on insert; 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String ename;
    @DatabaseField
    private String checi;
    @DatabaseField
    private String msgid;
    /**
     * sfdate and jctime are stored as text, so any ordering or comparison on them is a string
     * comparison.
     */
    @DatabaseField
    private String sfdate;
    @DatabaseField
    private String jctime;
    @DatabaseField
    private String dept;
    @DatabaseField
    private String xftype;
    /**
     * cdh and clh are two independent columns, and this class does not link either one to rows of
     * SheBeiJianXiuCheLiangHaoEntity.
     */
    @DatabaseField
    private String cdh;
    @DatabaseField
    private String clh;
    /**
     * gongnengCls is a free string, and this mapping does not tie it to the classification rows of
     * SheBeiJianXiuGongNengFenLeiEntity.
     */
    @DatabaseField
    private String gongnengCls;
    @DatabaseField
    private String detail;
    @DatabaseField
    private String fctype;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getCheci() {
        return checi;
    }

    public void setCheci(String checi) {
        this.checi = checi;
    }

    public String getSfdate() {
        return sfdate;
    }

    public void setSfdate(String sfdate) {
        this.sfdate = sfdate;
    }

    public String getClh() {
        return clh;
    }

    public void setClh(String clh) {
        this.clh = clh;
    }

    public String getXftype() {
        return xftype;
    }

    public void setXftype(String xftype) {
        this.xftype = xftype;
    }

    public String getJctime() {
        return jctime;
    }

    public void setJctime(String jctime) {
        this.jctime = jctime;
    }

    public String getCdh() {
        return cdh;
    }

    public void setCdh(String cdh) {
        this.cdh = cdh;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getGongnengCls() {
        return gongnengCls;
    }

    public void setGongnengCls(String gongnengCls) {
        this.gongnengCls = gongnengCls;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    /**
     * fctype has no default, so rows saved without setting it hold null.
     */
    public String getFctype() {
        return fctype;
    }

    public void setFctype(String fctype) {
        this.fctype = fctype;
    }
}
