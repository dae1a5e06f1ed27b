/*
 * Maps the ORMLite table SheBeiJianXiuPsSelectEntity: a generated integer key plus ten string
 * columns, each reached through a plain getter and setter. No field has a default, uniqueness or
 * index setting, so unset columns are stored as null and two rows may share the same msgid.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "SheBeiJianXiuPsSelectEntity")
public class SheBeiJianXiuPsSelectEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * Set by ORMLite when the row is inserted; objects not yet stored read 0.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * msgid is a plain column, not the key, so finding a row by msgid needs a query on this column
     * rather than an id lookup.
     */
    @DatabaseField
    private String msgid;

    /**
     * sfdate is kept as text, so any comparison on it is a string comparison.
     */
    @DatabaseField
    private String sfdate;
    @DatabaseField
    private String checi;
    @DatabaseField
    private String chehao;
    @DatabaseField
    private String dept;
    @DatabaseField
    private String gnfl;
    @DatabaseField
    private String xftype;
    @DatabaseField
    private String name;
    @DatabaseField
    private String msg;
    /**
     * Like the other strings, fctype has no default and starts as null.
     */
    @DatabaseField
    private String fctype;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getSfdate() {
        return sfdate;
    }

    public void setSfdate(String sfdate) {
        this.sfdate = sfdate;
    }

    public String getCheci() {
        return checi;
    }

    public void setCheci(String checi) {
        this.checi = checi;
    }

    public String getChehao() {
        return chehao;
    }

    public void setChehao(String chehao) {
        this.chehao = chehao;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getGnfl() {
        return gnfl;
    }

    public void setGnfl(String gnfl) {
        this.gnfl = gnfl;
    }

    public String getXftype() {
        return xftype;
    }

    public void setXftype(String xftype) {
        this.xftype = xftype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFctype() {
        return fctype;
    }

    public void setFctype(String fctype) {
        this.fctype = fctype;
    }
}
