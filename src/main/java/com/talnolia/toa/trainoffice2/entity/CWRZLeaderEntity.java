/*
 * ORMLite-mapped row for the CWRZLeaderEntity table, with a generated key and seven string
 * columns. A seven-argument constructor fills every column except the key. The no-arg constructor,
 * which ORMLite needs for reads, leaves all seven null. The accessors read and write fields
 * directly, and toString lists all eight values.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 车务日志领导班子信息
 */
@DatabaseTable(tableName = "CWRZLeaderEntity")
public class CWRZLeaderEntity extends BaseEntity {
    private static final long serialVersionUID = 1l;

    /**
     * Zero until ORMLite assigns it on insert; neither constructor sets it.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * Stored as text, so sorting by it compares characters: "10" comes before "9".
     */
    @DatabaseField
    private String OrderID;
    @DatabaseField
    private String LDE_Name;
    @DatabaseField
    private String LDE_ID;
    /**
     * A plain string; neither ORMLite nor this class enforces a time format.
     */
    @DatabaseField
    private String LDCC_time;
    @DatabaseField
    private String SC_station;
    @DatabaseField
    private String XC_station;
    @DatabaseField
    private String JC_Wenti;

    /**
     * ORMLite calls this when loading rows and then fills the fields from the stored columns.
     */
    public CWRZLeaderEntity() {

    }

    /**
     * Arguments map one to one onto the fields in declaration order; all are strings, so swapping
     * two compiles but stores the values in the wrong columns.
     */
    public CWRZLeaderEntity(String orderID, String LDE_Name, String LDE_ID, String LDCC_time, String SC_station, String XC_station, String JC_Wenti) {

        OrderID = orderID;
        this.LDE_Name = LDE_Name;
        this.LDE_ID = LDE_ID;
        this.LDCC_time = LDCC_time;
        this.SC_station = SC_station;
        this.XC_station = XC_station;
        this.JC_Wenti = JC_Wenti;
    }

    /**
     * Fields appear in declaration order, with unset ones printed as the word null.
     */
    @Override
    public String toString() {
        return "CWRZLeaderEntity{" +
                "_id=" + _id +
                ", OrderID='" + OrderID + '\'' +
                ", LDE_Name='" + LDE_Name + '\'' +
                ", LDE_ID='" + LDE_ID + '\'' +
                ", LDCC_time='" + LDCC_time + '\'' +
                ", SC_station='" + SC_station + '\'' +
                ", XC_station='" + XC_station + '\'' +
                ", JC_Wenti='" + JC_Wenti + '\'' +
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

    public String getLDE_Name() {
        return LDE_Name;
    }

    public void setLDE_Name(String LDE_Name) {
        this.LDE_Name = LDE_Name;
    }

    public String getLDE_ID() {
        return LDE_ID;
    }

    public void setLDE_ID(String LDE_ID) {
        this.LDE_ID = LDE_ID;
    }

    public String getLDCC_time() {
        return LDCC_time;
    }

    public void setLDCC_time(String LDCC_time) {
        this.LDCC_time = LDCC_time;
    }

    public String getSC_station() {
        return SC_station;
    }

    public void setSC_station(String SC_station) {
        this.SC_station = SC_station;
    }

    public String getXC_station() {
        return XC_station;
    }

    public void setXC_station(String XC_station) {
        this.XC_station = XC_station;
    }

    public String getJC_Wenti() {
        return JC_Wenti;
    }

    public void setJC_Wenti(String JC_Wenti) {
        this.JC_Wenti = JC_Wenti;
    }
}
