package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "PersonZhiweiEntity")
public class PersonZhiweiEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * 行主键；id 是服务器给的职位编号。
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
