/*
 * ORMLite maps each instance to one row of the ZhengXinShiJianType1 table: a database-generated
 * integer key and four string columns, none of them null unless a setter passes null.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 征信事件类型1
 */
@DatabaseTable(tableName = "ZhengXinShiJianType1")
public class ZhengXinShiJianType1 extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * The database fills this in on insert, so a new object holds 0 until ORMLite creates its row.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * ORMLite takes column names from field names, so renaming TypeID or any other persisted field
     * also renames its column.
     */
    @DatabaseField
    private String TypeID = "";
    @DatabaseField
    private String TypeName = "";

    @DatabaseField
    private String OrderID = "";

    /**
     * A row saved without calling setIsBuPiao stores "1" here, where the other string columns
     * store an empty string.
     */
    @DatabaseField
    private String isBuPiao = "1";

    public ZhengXinShiJianType1() {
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

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getIsBuPiao() {
        return isBuPiao;
    }

    public void setIsBuPiao(String isBuPiao) {
        this.isBuPiao = isBuPiao;
    }
}
