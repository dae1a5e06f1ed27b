package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "EntityWebDiaoDu")
public class EntityWebDiaoDu extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String cmid;
    @DatabaseField
    private String sign;
    @DatabaseField
    private String stime;
    @DatabaseField
    private String reciver;
    @DatabaseField
    private String content;
    @DatabaseField
    private String cmkind;
    @DatabaseField
    private String datatime;

    public String getCmid() {
        return cmid;
    }

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getReciver() {
        return reciver;
    }

    public void setReciver(String reciver) {
        this.reciver = reciver;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCmkind(String cmkind) {
        this.cmkind = cmkind;
    }

    public void setDatatime(String datatime) {
        this.datatime = datatime;
    }
}
