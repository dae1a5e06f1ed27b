/*
 * Holds one row of the CWRZQingjiaEntity table for ORMLite: a database-generated int key and four
 * string columns named after their fields, tied to an order through OrderID. ORMLite builds
 * instances with the no-argument constructor; code making a row by hand uses the four-argument
 * one.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "CWRZQingjiaEntity")
public class CWRZQingjiaEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String OrderID;
    @DatabaseField
    private String QJE_Name;
    @DatabaseField
    private String QJE_ID;
    @DatabaseField
    private String QJ_ShiYou;

    public CWRZQingjiaEntity() {
    }

    /**
     * Arguments go to OrderID, QJE_Name, QJE_ID and QJ_ShiYou in that order; all are Strings, so a
     * swapped pair compiles and lands in the wrong columns.
     */
    public CWRZQingjiaEntity(String orderID, String QJE_Name, String QJE_ID, String QJ_ShiYou) {
        OrderID = orderID;
        this.QJE_Name = QJE_Name;
        this.QJE_ID = QJE_ID;
        this.QJ_ShiYou = QJ_ShiYou;
    }

    /**
     * Includes _id, which prints 0 for an object not yet inserted.
     */
    @Override
    public String toString() {
        return "CWRZQingjiaEntity{" +
                "_id=" + _id +
                ", OrderID='" + OrderID + '\'' +
                ", QJE_Name='" + QJE_Name + '\'' +
                ", QJE_ID='" + QJE_ID + '\'' +
                ", QJ_ShiYou='" + QJ_ShiYou + '\'' +
                '}';
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String orderID) {
        OrderID = orderID;
    }

    public String getQJE_Name() {
        return QJE_Name;
    }

    public void setQJE_Name(String QJE_Name) {
        this.QJE_Name = QJE_Name;
    }

    public String getQJE_ID() {
        return QJE_ID;
    }

    public void setQJE_ID(String QJE_ID) {
        this.QJE_ID = QJE_ID;
    }

    public String getQJ_ShiYou() {
        return QJ_ShiYou;
    }

    public void setQJ_ShiYou(String QJ_ShiYou) {
        this.QJ_ShiYou = QJ_ShiYou;
    }
}
