/*
 * ORMLite-mapped row for the BuLiangLvKeCheXiangEntity table, with a generated integer key and a
 * single string column, num, reached through plain accessors.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 不良旅客车厢
 */
@DatabaseTable(tableName = "BuLiangLvKeCheXiangEntity")
public class BuLiangLvKeCheXiangEntity extends BaseEntity {

    private static final long serialVersionUID = 1l;

    /**
     * Stays 0 until ORMLite assigns it when the row is inserted.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String num;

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
}
