/*
 * Maps one ORMLite row in table CheciInforEntity: a generated key and ten more columns. Each of
 * those columns defaults to an empty string or 0, so a new row stores no null unless a setter
 * passes one in. toString prints each of the columns.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 车次信息实体
 */
@DatabaseTable(tableName = "CheciInforEntity")
public class CheciInforEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * ORMLite generates this key on insert, and it is separate from the id text column below. It
     * stays 0 until the row is created.
     */
    @DatabaseField(generatedId = true)
    private int    _id;
    /**
     * A second, text identifier that callers set. Unlike _id it is never generated, and no
     * uniqueness is enforced on it.
     */
    @DatabaseField
    private String id         = "";
    @DatabaseField
    private String checi      = "";
    @DatabaseField
    private String new_stime  = "";
    @DatabaseField
    private String new_etime  = "";
    @DatabaseField
    private String sStation   = "";
    @DatabaseField
    private String eStation   = "";
    @DatabaseField
    private String sDate      = "";
    @DatabaseField
    private String eDate      = "";
    /**
     * length and array are independent columns, and setArray does not update length. A caller that
     * stores both must keep them consistent.
     */
    @DatabaseField
    private int    length     = 0;
    @DatabaseField
    private String array      = "";

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getId() {
        return id;
    }

    public String getNew_stime() {
        return new_stime;
    }

    public void setNew_stime(String new_stime) {
        this.new_stime = new_stime;
    }

    public String getNew_etime() {
        return new_etime;
    }

    public void setNew_etime(String new_etime) {
        this.new_etime = new_etime;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accessors such as getsStation and geteDate keep a lowercase letter after get. ORMLite is not
     * affected, because without useGetSet it reads and writes the annotated fields directly.
     */
    public String getsStation() {
        return sStation;
    }

    public void setsStation(String sStation) {
        this.sStation = sStation;
    }

    public String geteStation() {
        return eStation;
    }

    public void seteStation(String eStation) {
        this.eStation = eStation;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getArray() {
        return array;
    }

    public void setArray(String array) {
        this.array = array;
    }

    public String getCheci() {
        return checi;
    }

    public void setCheci(String checi) {
        this.checi = checi;
    }

    public String getsDate() {
        return sDate;
    }

    public void setsDate(String sDate) {
        this.sDate = sDate;
    }

    public String geteDate() {
        return eDate;
    }

    public void seteDate(String eDate) {
        this.eDate = eDate;
    }

    /**
     * Quotes each text value, so an empty column prints as '' and a null one prints as 'null'.
     */
    @Override
    public String toString() {
        return "CheciInforEntity{" +
                "_id=" + _id +
                ", id='" + id + '\'' +
                ", checi='" + checi + '\'' +
                ", new_stime='" + new_stime + '\'' +
                ", new_etime='" + new_etime + '\'' +
                ", sStation='" + sStation + '\'' +
                ", eStation='" + eStation + '\'' +
                ", sDate='" + sDate + '\'' +
                ", eDate='" + eDate + '\'' +
                ", length=" + length +
                ", array='" + array + '\'' +
                '}';
    }

    /**
     * Returns the static serialization constant 1L and reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
