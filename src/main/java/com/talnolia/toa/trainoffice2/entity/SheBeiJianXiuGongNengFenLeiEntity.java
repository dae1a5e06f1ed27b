/*
 * Maps the ORMLite table SheBeiJianXiuGongNengFenLeiEntity, one row per classification entry
 * tagged with a date string. Each entry carries an id, a name, a class value and gnflFootID, all
 * strings that start as null, next to a generated integer key.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 根据日期缓存设备检修功能分类表
 */
@DatabaseTable(tableName = "SheBeiJianXiuGongNengFenLeiEntity")
public class SheBeiJianXiuGongNengFenLeiEntity extends BaseEntity{
    private static final long serialVersionUID = 1L;
    /**
     * Assigned by ORMLite when the row is created.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String date;
    /**
     * gnflID is an ordinary string column, while the table's key is _id, so this mapping does not
     * reject duplicate gnflID values.
     */
    @DatabaseField
    private String gnflID;
    @DatabaseField
    private String gnflName;
    @DatabaseField
    private String gnflCls;
    @DatabaseField
    private String gnflFootID;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGnflID() {
        return gnflID;
    }

    public void setGnflID(String gnflID) {
        this.gnflID = gnflID;
    }

    public String getGnflName() {
        return gnflName;
    }

    public void setGnflName(String gnflName) {
        this.gnflName = gnflName;
    }

    public String getGnflCls() {
        return gnflCls;
    }

    public void setGnflCls(String gnflCls) {
        this.gnflCls = gnflCls;
    }

    public String getGnflFootID() {
        return gnflFootID;
    }

    public void setGnflFootID(String gnflFootID) {
        this.gnflFootID = gnflFootID;
    }
}
