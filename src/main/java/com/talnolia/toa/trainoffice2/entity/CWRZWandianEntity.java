/*
 * Holds one row of the CWRZWandianEntity table for ORMLite, shaped after the CWYJWDInfo object in
 * the sample: a generated int key plus orderid, checi, station_name, wandian and WD_Yuanyin as
 * strings. Instances come from ORMLite through the no-argument constructor or from the
 * five-argument one, and the setters store values without checks.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "CWRZWandianEntity")
public class CWRZWandianEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /*
    "WandianInfo":[],"CWYJWDInfo":{"orderid":"0","checi":"0","station":"0","wandian":"0","WD_Yuanyin":"0"}}
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String orderid;
    @DatabaseField
    private String checi;
    /**
     * Both the sample key and the constructor parameter are called station, but the field is
     * station_name. The column ORMLite uses is therefore station_name, and queries by column name
     * must use that spelling.
     */
    @DatabaseField
    private String station_name;
    @DatabaseField
    private String wandian;
    @DatabaseField
    private String WD_Yuanyin;


    public CWRZWandianEntity() {
    }

    /**
     * Copies its five Strings in order, with the third going to station_name; a swapped pair still
     * compiles.
     */
    public CWRZWandianEntity(String orderid, String checi, String station, String wandian, String WD_Yuanyin) {
        this.orderid = orderid;
        this.checi = checi;
        this.station_name = station;
        this.wandian = wandian;
        this.WD_Yuanyin = WD_Yuanyin;
    }


    /**
     * This class has no getter or setter for _id, so this method is where it is read; it shows 0
     * before insert.
     */
    @Override
    public String toString() {
        return "CWRZWandianEntity{" +
                "_id=" + _id +
                ", orderid='" + orderid + '\'' +
                ", checi='" + checi + '\'' +
                ", station_name='" + station_name + '\'' +
                ", wandian='" + wandian + '\'' +
                ", WD_Yuanyin='" + WD_Yuanyin + '\'' +
                '}';
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getCheci() {
        return checi;
    }

    public void setCheci(String checi) {
        this.checi = checi;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station) {
        this.station_name = station;
    }

    public String getWandian() {
        return wandian;
    }

    public void setWandian(String wandian) {
        this.wandian = wandian;
    }

    public String getWD_Yuanyin() {
        return WD_Yuanyin;
    }

    public void setWD_Yuanyin(String WD_Yuanyin) {
        this.WD_Yuanyin = WD_Yuanyin;
    }
}
