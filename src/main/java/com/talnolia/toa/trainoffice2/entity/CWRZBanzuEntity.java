/*
 * ORMLite-mapped row for the CWRZBanzuEntity table, with a generated integer key and eleven string
 * columns. None of the strings has a default, so each holds null until it is set. The accessors
 * read and write fields directly with no validation, and toString prints every column, including
 * the key, in declaration order.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 车务日志 base查询模型实体
 */
@DatabaseTable(tableName = "CWRZBanzuEntity")
public class CWRZBanzuEntity extends BaseEntity {

    /**
     * Constant serial version; changing it makes instances serialized earlier fail to deserialize
     * with Java serialization.
     */
    private static final long serialVersionUID = 1l;

    /**
     * ORMLite assigns this on insert; a fresh object holds 0, which ORMLite reads as not yet
     * assigned.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * Column names follow the field names exactly, so renaming a field renames its column, and
     * existing tables no longer match unless they are migrated.
     */
    @DatabaseField
    private String CarNumber;
    @DatabaseField
    private String CarKind;
    @DatabaseField
    private String CarID;
    @DatabaseField
    private String chexing;
    @DatabaseField
    private String DingYuan;

    @DatabaseField
    private String CWE_Name1;
    @DatabaseField
    private String CWE_ID1;
    @DatabaseField
    private String CWE_Name2;
    @DatabaseField
    private String CWE_ID2;
    @DatabaseField
    private String PSDC_Flag;
    /**
     * Spelled orderid here but OrderID in CWRZChediModelEntity and CWRZLeaderEntity, so code that
     * builds column names by hand must use this exact spelling.
     */
    @DatabaseField
    private String orderid;

    /**
     * ORMLite needs a no-arg constructor to build objects when it reads rows; this one leaves
     * every string null.
     */
    public CWRZBanzuEntity() {

    }

    /**
     * Output follows field declaration order, and a null string appears as null inside the quotes,
     * the same as a stored text null.
     */
    @Override
    public String toString() {
        return "CWRZBanzuEntity{" +
                "_id=" + _id +
                ", CarNumber='" + CarNumber + '\'' +
                ", CarKind='" + CarKind + '\'' +
                ", CarID='" + CarID + '\'' +
                ", chexing='" + chexing + '\'' +
                ", DingYuan='" + DingYuan + '\'' +
                ", CWE_Name1='" + CWE_Name1 + '\'' +
                ", CWE_ID1='" + CWE_ID1 + '\'' +
                ", CWE_Name2='" + CWE_Name2 + '\'' +
                ", CWE_ID2='" + CWE_ID2 + '\'' +
                ", PSDC_Flag='" + PSDC_Flag + '\'' +
                ", orderid='" + orderid + '\'' +
                '}';
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getCarNumber() {
        return CarNumber;
    }

    public void setCarNumber(String carNumber) {
        CarNumber = carNumber;
    }

    public String getCarKind() {
        return CarKind;
    }

    public void setCarKind(String carKind) {
        CarKind = carKind;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }

    public String getChexing() {
        return chexing;
    }

    public void setChexing(String chexing) {
        this.chexing = chexing;
    }

    public String getDingYuan() {
        return DingYuan;
    }

    public void setDingYuan(String dingYuan) {
        DingYuan = dingYuan;
    }

    public String getCWE_Name1() {
        return CWE_Name1;
    }

    public void setCWE_Name1(String CWE_Name1) {
        this.CWE_Name1 = CWE_Name1;
    }

    public String getCWE_ID1() {
        return CWE_ID1;
    }

    public void setCWE_ID1(String CWE_ID1) {
        this.CWE_ID1 = CWE_ID1;
    }

    public String getCWE_Name2() {
        return CWE_Name2;
    }

    public void setCWE_Name2(String CWE_Name2) {
        this.CWE_Name2 = CWE_Name2;
    }

    public String getCWE_ID2() {
        return CWE_ID2;
    }

    public void setCWE_ID2(String CWE_ID2) {
        this.CWE_ID2 = CWE_ID2;
    }

    public String getPSDC_Flag() {
        return PSDC_Flag;
    }

    public void setPSDC_Flag(String PSDC_Flag) {
        this.PSDC_Flag = PSDC_Flag;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
