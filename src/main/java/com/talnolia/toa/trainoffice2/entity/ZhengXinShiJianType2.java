/*
 * ORMLite maps each instance to one row of the ZhengXinShiJianType2 table, with a
 * database-generated integer key and three string columns that start empty rather than null.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 征信事件类型2
 */
@DatabaseTable(tableName = "ZhengXinShiJianType2")
public class ZhengXinShiJianType2 extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * The database assigns this when the row is created, and it reads 0 before that.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String TypeID = "";
    @DatabaseField
    private String TypeName = "";

    /**
     * This is a plain string column, so ORMLite neither resolves nor enforces it as a reference to
     * another table's row.
     */
    @DatabaseField
    private String FirstEventID = "";

    public ZhengXinShiJianType2() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String typeID) {
        TypeID = typeID;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getFirstEventID() {
        return FirstEventID;
    }

    public void setFirstEventID(String firstEventID) {
        FirstEventID = firstEventID;
    }
}
