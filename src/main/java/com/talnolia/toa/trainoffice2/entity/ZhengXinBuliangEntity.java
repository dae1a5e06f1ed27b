package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "ZhengXinBuliangEntity")
public class ZhengXinBuliangEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String chexiang;
    @DatabaseField
    private String xiwei;
    @DatabaseField
    private String idcard;
    @DatabaseField
    private String qujian;
    @DatabaseField
    private String checi;
    @DatabaseField
    private String xibie;
    @DatabaseField
    private String date;
    @DatabaseField
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChexiang() {
        return chexiang;
    }

    public void setChexiang(String chexiang) {
        this.chexiang = chexiang;
    }

    public String getXiwei() {
        return xiwei;
    }

    public void setXiwei(String xiwei) {
        this.xiwei = xiwei;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getQujian() {
        return qujian;
    }

    public void setQujian(String qujian) {
        this.qujian = qujian;
    }

    public String getCheci() {
        return checi;
    }

    public void setCheci(String checi) {
        this.checi = checi;
    }

    public void setXibie(String xibie) {
        this.xibie = xibie;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setType(String type) {
        this.type = type;
    }
}
