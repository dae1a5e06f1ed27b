package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "EntityCheDi")
public class EntityCheDi extends BaseEntity {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String eid;
    @DatabaseField
    private String TeamName;

    public void setName(String name) {
        this.name = name;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setTeamName(String TeamName) {
        this.TeamName = TeamName;
    }
}
