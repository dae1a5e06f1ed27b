package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "BeiPinClsThreeEntity")
public class BeiPinClsThreeEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String value;
    @DatabaseField
    private String danwei;
    @DatabaseField
    private String num;
    @DatabaseField
    private String cls1;
    @DatabaseField
    private String cls2;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCls1() {
        return cls1;
    }

    public void setCls1(String cls1) {
        this.cls1 = cls1;
    }

    public String getCls2() {
        return cls2;
    }

    public void setCls2(String cls2) {
        this.cls2 = cls2;
    }
}
