package com.talnolia.toa.trainoffice2.baseinfo.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "ZcJsonMsgEntity")
public class ZcJsonMsgEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String msg_json;
    @DatabaseField
    private String msg_byte;
    @DatabaseField
    private String uptime;
    @DatabaseField
    private String tag;
    @DatabaseField
    private String mid;

    public String getMsg_json() {
        return msg_json;
    }

    public void setMsg_json(String msg_json) {
        this.msg_json = msg_json;
    }

    public String getMsg_byte() {
        return msg_byte;
    }

    public void setMsg_byte(String msg_byte) {
        this.msg_byte = msg_byte;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
