/*
 * ORMLite-mapped row type for the BaojingTelEntity table, with one generated integer key and seven
 * string columns. Each annotated field becomes a column named exactly like the field, because no
 * columnName is given. The getters and setters read and write those fields directly with no
 * checks. orderID is the only column with a preset value.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 报警电话表
 */
@DatabaseTable(tableName = "BaojingTelEntity")
public class BaojingTelEntity extends BaseEntity {

    /**
     * ORMLite assigns this on insert; until then a new object holds 0, which ORMLite treats as not
     * yet assigned.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String bCode;
    @DatabaseField
    private String name;
    /**
     * Every new instance starts with the string "999"; a row read from the table replaces it with
     * the stored value, and setOrderID accepts null.
     */
    @DatabaseField
    private String orderID = "999";
    /**
     * The capitalised field names become capitalised column names, so renaming a field here also
     * renames its column.
     */
    @DatabaseField
    private String LuDian01;
    @DatabaseField
    private String LuDian02;
    @DatabaseField
    private String ShiDian01;
    @DatabaseField
    private String ShiDian02;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getbCode() {
        return bCode;
    }

    public void setbCode(String bCode) {
        this.bCode = bCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getLuDian01() {
        return LuDian01;
    }

    public void setLuDian01(String luDian01) {
        LuDian01 = luDian01;
    }

    public String getLuDian02() {
        return LuDian02;
    }

    public void setLuDian02(String luDian02) {
        LuDian02 = luDian02;
    }

    public String getShiDian01() {
        return ShiDian01;
    }

    public void setShiDian01(String shiDian01) {
        ShiDian01 = shiDian01;
    }

    public String getShiDian02() {
        return ShiDian02;
    }

    public void setShiDian02(String shiDian02) {
        ShiDian02 = shiDian02;
    }
}
