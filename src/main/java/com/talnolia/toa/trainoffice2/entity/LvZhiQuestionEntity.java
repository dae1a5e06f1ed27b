package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "LvZhiQuestionEntity")
public class LvZhiQuestionEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String time;
    @DatabaseField
    private String isNight;
    @DatabaseField
    private String isDif;
    @DatabaseField
    private String isWb;
    @DatabaseField
    private String seriousid;
    @DatabaseField
    private String typeid;
    @DatabaseField
    private String typeName;
    @DatabaseField
    private String posName;
    @DatabaseField
    private String name;
    @DatabaseField
    private String content;
    @DatabaseField
    private String parentid;
    @DatabaseField
    private String proid;
    @DatabaseField
    private String seriousName;
    @DatabaseField
    private String lat;
    @DatabaseField
    private String lng;
    @DatabaseField
    private String address;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIsNight() {
        return isNight;
    }

    public void setIsNight(String isNight) {
        this.isNight = isNight;
    }

    public String getIsDif() {
        return isDif;
    }

    public void setIsDif(String isDif) {
        this.isDif = isDif;
    }

    public String getIsWb() {
        return isWb;
    }

    public void setIsWb(String isWb) {
        this.isWb = isWb;
    }

    public String getSeriousid() {
        return seriousid;
    }

    public void setSeriousid(String seriousid) {
        this.seriousid = seriousid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPosName() {
        return posName;
    }

    public void setPosName(String posName) {
        this.posName = posName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getSeriousName() {
        return seriousName;
    }

    public void setSeriousName(String seriousName) {
        this.seriousName = seriousName;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
