package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "PersonEntity")
public class PersonEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String ename;
    @DatabaseField
    private String eid;
    @DatabaseField
    private String position;
    @DatabaseField
    private String team;
    @DatabaseField
    private String group;
    @DatabaseField
    private String type;
    @DatabaseField
    private String ystime;
    @DatabaseField
    private String cls;

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setYstime(String ystime) {
        this.ystime = ystime;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }
}
