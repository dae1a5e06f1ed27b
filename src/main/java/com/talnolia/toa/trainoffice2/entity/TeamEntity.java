/*
 * Describes one person row in the ORMLite table TeamEntity. The row has a database-generated
 * integer key plus text fields for name, person id, department id, category and a checked flag,
 * all read and written through plain getters and setters.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 人员信息
 */
@DatabaseTable(tableName = "TeamEntity")
public class TeamEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * ORMLite assigns this on insert. It is the local row key, separate from the string id below,
     * and no accessor exposes it.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String name;// 人员名称
    @DatabaseField
    private String id;// 人员id
    @DatabaseField
    private String partid;// 部门id
    @DatabaseField
    private String cls;// 人员分类（职务）

    /**
     * Kept as text rather than a boolean, so code that stores and compares it must use the same
     * strings.
     */
    @DatabaseField
    private String isChecked;// 人员是否选中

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

    public String getPartid() {
        return partid;
    }

    public void setPartid(String partid) {
        this.partid = partid;
    }

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public String toString() {
        return "TeamEntity{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                ", partid='" + partid + '\'' +
                ", cls='" + cls + '\'' +
                ", isChecked='" + isChecked + '\'' +
                '}';
    }
}
