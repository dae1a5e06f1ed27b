package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "NewTongZhiEntity")
public class NewTongZhiEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String issign;
    @DatabaseField
    private String mid;
    @DatabaseField
    private String msg;
    @DatabaseField
    private String time;
    @DatabaseField
    private String type;
    @DatabaseField
    private String fromename;
    @DatabaseField
    private String signtime;
    @DatabaseField
    private String title;
    /** 是否有子项（"1" 有）；签收后的副本只带部分字段，此项留空 */
    @DatabaseField
    private String isitem = "";
    @DatabaseField
    private String eid;
    @DatabaseField
    private String ename;

    public String getIssign() {
        return issign;
    }

    public void setIssign(String issign) {
        this.issign = issign;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFromename() {
        return fromename;
    }

    public void setFromename(String fromename) {
        this.fromename = fromename;
    }

    public String getSigntime() {
        return signtime;
    }

    public void setSigntime(String signtime) {
        this.signtime = signtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIsitem() {
        return isitem;
    }

    public void setIsitem(String isitem) {
        this.isitem = isitem;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }
}
