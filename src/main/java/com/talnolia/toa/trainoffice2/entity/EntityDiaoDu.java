package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "EntityDiaoDu")
public class EntityDiaoDu extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String cmid;
    @DatabaseField
    private String cmkind;
    @DatabaseField
    private String content;
    @DatabaseField
    private String datatime;
    @DatabaseField
    private String reciver;
    @DatabaseField
    private String sign;
    @DatabaseField
    private String stime;

    public void setCmid(String cmid) {
        this.cmid = cmid;
    }

    public void setCmkind(String cmkind) {
        this.cmkind = cmkind;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDatatime(String datatime) {
        this.datatime = datatime;
    }

    public void setReciver(String reciver) {
        this.reciver = reciver;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }
}
