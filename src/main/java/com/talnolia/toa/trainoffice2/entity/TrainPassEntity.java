package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "TrainPassEntity")
public class TrainPassEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String workID;
    @DatabaseField
    private String name;
    @DatabaseField
    private String sex;
    @DatabaseField
    private String age;
    @DatabaseField
    private String unit;
    @DatabaseField
    private String position;
    @DatabaseField
    private String qujian;
    @DatabaseField
    private String qijian;
    @DatabaseField
    private String idcard;
    @DatabaseField
    private String fillunit;
    @DatabaseField
    private String writename;
    @DatabaseField
    private String imgUrl;
    @DatabaseField
    private String imgPath;

    public String getWorkID() {
        return workID;
    }

    public void setWorkID(String workID) {
        this.workID = workID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getQujian() {
        return qujian;
    }

    public void setQujian(String qujian) {
        this.qujian = qujian;
    }

    public String getQijian() {
        return qijian;
    }

    public void setQijian(String qijian) {
        this.qijian = qijian;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getFillunit() {
        return fillunit;
    }

    public void setFillunit(String fillunit) {
        this.fillunit = fillunit;
    }

    public String getWritename() {
        return writename;
    }

    public void setWritename(String writename) {
        this.writename = writename;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }
}
