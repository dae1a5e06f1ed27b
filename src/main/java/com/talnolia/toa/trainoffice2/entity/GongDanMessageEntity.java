package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "GongDanMessageEntity")
public class GongDanMessageEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * 行主键。工单自己的 id 是服务器给的字符串，按 id 和 eid 查找，所以另设自增的 _id。
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String object;
    @DatabaseField
    private String type;
    @DatabaseField
    private String tpl_kind;
    @DatabaseField
    private String id;
    @DatabaseField
    private String content;
    @DatabaseField
    private String summary;
    @DatabaseField
    private String cause;
    @DatabaseField
    private String status;
    @DatabaseField
    private String name;
    @DatabaseField
    private String kind;
    @DatabaseField
    private String time_str;
    @DatabaseField
    private String eid;
    @DatabaseField
    private String checi;
    @DatabaseField
    private String date;
    @DatabaseField
    private String laiyuan;
    @DatabaseField
    private long jieshou_time;
    @DatabaseField
    private Long time;

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTpl_kind() {
        return tpl_kind;
    }

    public void setTpl_kind(String tpl_kind) {
        this.tpl_kind = tpl_kind;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getTime_str() {
        return time_str;
    }

    public void setTime_str(String time_str) {
        this.time_str = time_str;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setCheci(String checi) {
        this.checi = checi;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLaiyuan(String laiyuan) {
        this.laiyuan = laiyuan;
    }

    public long getJieshou_time() {
        return jieshou_time;
    }

    public void setJieshou_time(long jieshou_time) {
        this.jieshou_time = jieshou_time;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
