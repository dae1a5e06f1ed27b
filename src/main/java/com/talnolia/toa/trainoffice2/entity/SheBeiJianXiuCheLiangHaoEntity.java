/*
 * Maps the ORMLite table SheBeiJianXiuCheLiangHaoEntity: each row keeps a date string next to num,
 * clh and chedi, with a generated integer key. Because date is its own column, rows for several
 * dates can sit in the table together and be told apart by it. Every string starts as null.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 根据日期缓存车辆号和车底执行指令车辆对应关系mysql表数据
 */
@DatabaseTable(tableName = "SheBeiJianXiuCheLiangHaoEntity")
public class SheBeiJianXiuCheLiangHaoEntity extends BaseEntity{
    private static final long serialVersionUID = 1L;
    /**
     * Filled by ORMLite on insert; 0 before that.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String date;
    @DatabaseField
    private String num;
    @DatabaseField
    private String clh;
    @DatabaseField
    private String chedi;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getClh() {
        return clh;
    }

    public void setClh(String clh) {
        this.clh = clh;
    }

    public String getChedi() {
        return chedi;
    }

    public void setChedi(String chedi) {
        this.chedi = chedi;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
