/*
 * Holds one row of the CWRZPersonEntity table for ORMLite: an int key the database generates plus
 * six string columns, each named after its Java field. Objects come either from ORMLite, which
 * builds them with the no-argument constructor and sets the fields directly, or from the
 * six-argument constructor. The accessors only read and write fields with no checks, so null or
 * empty values are stored exactly as passed.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "CWRZPersonEntity")
public class CWRZPersonEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * Filled by the database on insert and written back by ORMLite's create; until then a new
     * object reads 0.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * Plain text, not declared as a foreign key, so matching these rows to other tables' order ids
     * depends on equal string values.
     */
    @DatabaseField
    private String OrderID;
    @DatabaseField
    private String ZhiWei;
    @DatabaseField
    private String E_Name;
    @DatabaseField
    private String E_ID;
    @DatabaseField
    private String E_Phone;
    @DatabaseField
    private String PSDC_Flag;

    /**
     * ORMLite needs this to instantiate rows it reads; every column starts null.
     */
    public CWRZPersonEntity() {
    }

    /**
     * All six parameters are Strings in field order, so swapping two still compiles and stores
     * values under the wrong columns; _id stays 0.
     */
    public CWRZPersonEntity(String orderID, String zhiWei, String e_Name, String e_ID, String e_Phone, String PSDC_Flag) {
        OrderID = orderID;
        ZhiWei = zhiWei;
        E_Name = e_Name;
        E_ID = e_ID;
        E_Phone = e_Phone;
        this.PSDC_Flag = PSDC_Flag;
    }

    @Override
    public String toString() {
        return "CWRZPersonEntity{" +
                "_id=" + _id +
                ", OrderID='" + OrderID + '\'' +
                ", ZhiWei='" + ZhiWei + '\'' +
                ", E_Name='" + E_Name + '\'' +
                ", E_ID='" + E_ID + '\'' +
                ", E_Phone='" + E_Phone + '\'' +
                ", PSDC_Flag='" + PSDC_Flag + '\'' +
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

    public String getZhiWei() {
        return ZhiWei;
    }

    public void setZhiWei(String zhiWei) {
        ZhiWei = zhiWei;
    }

    public String getE_Name() {
        return E_Name;
    }

    public void setE_Name(String e_Name) {
        E_Name = e_Name;
    }

    public String getE_ID() {
        return E_ID;
    }

    public void setE_ID(String e_ID) {
        E_ID = e_ID;
    }

    public String getE_Phone() {
        return E_Phone;
    }

    public void setE_Phone(String e_Phone) {
        E_Phone = e_Phone;
    }

    public String getPSDC_Flag() {
        return PSDC_Flag;
    }

    public void setPSDC_Flag(String PSDC_Flag) {
        this.PSDC_Flag = PSDC_Flag;
    }
}
