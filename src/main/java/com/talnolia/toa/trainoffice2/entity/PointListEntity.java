package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "PointListEntity")
public class PointListEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String checi;
    @DatabaseField
    private String DeptCode;
    @DatabaseField
    private String user_id;
    @DatabaseField
    private String lat;
    @DatabaseField
    private String lng;
    @DatabaseField
    private String pointID;
    @DatabaseField
    private String point;
    @DatabaseField
    private String other;
    @DatabaseField
    private String TCDate;
    @DatabaseField
    private String imgPath;
    @DatabaseField
    private String time;
    @DatabaseField
    private String address;
    @DatabaseField
    private String uuid;

    public void setCheci(String checi) {
        this.checi = checi;
    }

    public void setDeptCode(String DeptCode) {
        this.DeptCode = DeptCode;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setPointID(String pointID) {
        this.pointID = pointID;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setTCDate(String TCDate) {
        this.TCDate = TCDate;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
