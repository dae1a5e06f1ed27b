package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "BeiPinAllEntity")
public class BeiPinAllEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String checi;
    @DatabaseField
    private String sdate;
    @DatabaseField
    private String stime;
    @DatabaseField
    private String ck;
    @DatabaseField
    private String value;
    @DatabaseField
    private String name;

    public void setCheci(String checi) {
        this.checi = checi;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setCk(String ck) {
        this.ck = ck;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }
}
