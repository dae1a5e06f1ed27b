package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "KYJLHistoryEntity")
public class KYJLHistoryEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * getKYJLHistoryEntity 按 _id 排序。
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String time;
    @DatabaseField
    private String value;
    @DatabaseField
    private String msg;
    @DatabaseField
    private String eid;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }
}
