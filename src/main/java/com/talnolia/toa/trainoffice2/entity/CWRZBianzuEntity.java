/*
 * ORMLite-mapped row for the CWRZBianzuEntity table, with a generated key and sixteen string
 * columns. Unlike the other entities here, its fields are public, and every string except
 * BianZhuName starts as the empty string. A column the caller never sets is therefore stored as
 * empty text rather than null. The short constructor fills the first five columns; the long one
 * sets fifteen columns in one call. The getters and setters touch the same public fields, so
 * direct field access and accessor calls are interchangeable.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 车务日志 Bianzu修改查询模型实体
 */
@DatabaseTable(tableName = "CWRZBianzuEntity")
public class CWRZBianzuEntity extends BaseEntity {

    /**
     * Public here, unlike the private constant in the other entities; the value 1 is the same.
     */
    public static final long serialVersionUID = 1l;

    /**
     * Public and writable, so code can change the key without using the setter; ORMLite still
     * assigns a value on insert while it is 0.
     */
    @DatabaseField(generatedId = true)
    public int _id;
    /**
     * The empty-string default means a row saved without setting this column stores empty text,
     * not NULL, so a query filtering with IS NULL will not match it.
     */
    @DatabaseField
    public String CarNumber = "";
    @DatabaseField
    public String CarKind = "";
    @DatabaseField
    public String CarID = "";
    @DatabaseField
    public String chexing = "";
    @DatabaseField
    public String DingYuan = "";
    @DatabaseField
    public String isSuYing = "";
    @DatabaseField
    public String CWE_Name1 = "";
    @DatabaseField
    public String CWE_ID1 = "";
    @DatabaseField
    public String CWE_Name2 = "";
    @DatabaseField
    public String CWE_ID2 = "";
    @DatabaseField
    public String PSDC_Flag = "";
    @DatabaseField
    public String orderid = "";
    /**
     * Plain text like the other columns; neither ORMLite nor this class imposes a date format.
     */
    @DatabaseField
    public String SF_date = "";
    @DatabaseField
    public String SF_Checi = "";
    @DatabaseField
    public String cwrz_flag = "";
    /**
     * The only string column with no default, and neither argument constructor sets it, so it
     * stays null until it is assigned or setBianZhuName is called.
     */
    @DatabaseField
    public String BianZhuName;

    /**
     * ORMLite uses this constructor when reading rows; the field initialisers run first, and the
     * stored column values then overwrite them.
     */
    public CWRZBianzuEntity() {

    }


    /**
     * Stores the five arguments as given, null included, and sets the ten columns after them to
     * empty text.
     */
    public CWRZBianzuEntity(String carNumber, String carKind, String carID, String chexing, String dingYuan) {

        CarNumber = carNumber;
        CarKind = carKind;
        CarID = carID;
        this.chexing = chexing;
        DingYuan = dingYuan;

        // These values match the field initialisers, so after construction every column except the
        // five arguments and BianZhuName is empty text.
        isSuYing = "";
        CWE_Name1 = "";
        CWE_ID1 = "";
        CWE_Name2 = "";
        CWE_ID2 = "";
        PSDC_Flag = "";
        orderid = "";

        SF_date = "";
        SF_Checi = "";

        cwrz_flag = "";

    }

    /**
     * Copies every argument as given, so passing null replaces the empty-string default with null
     * for that column; BianZhuName and _id are not touched.
     */
    public CWRZBianzuEntity(String carNumber, String carKind, String carID, String chexing, String dingYuan, String isSuYing, String CWE_Name1, String CWE_ID1, String CWE_Name2, String CWE_ID2, String PSDC_Flag, String orderid, String sf_date, String sf_checi, String cwrz_flag) {
        CarNumber = carNumber;
        CarKind = carKind;
        CarID = carID;
        this.chexing = chexing;
        DingYuan = dingYuan;
        this.isSuYing = isSuYing;
        this.CWE_Name1 = CWE_Name1;
        this.CWE_ID1 = CWE_ID1;
        this.CWE_Name2 = CWE_Name2;
        this.CWE_ID2 = CWE_ID2;
        this.PSDC_Flag = PSDC_Flag;
        this.orderid = orderid;
        SF_date = sf_date;
        SF_Checi = sf_checi;
        this.cwrz_flag = cwrz_flag;
    }

    /**
     * Prints only the twelve columns from CarNumber to orderid; _id, SF_date, SF_Checi, cwrz_flag
     * and BianZhuName do not appear.
     */
    @Override
    public String toString() {
        return "CWRZBianzuEntity{" +
                "CarNumber='" + CarNumber + '\'' +
                ", CarKind='" + CarKind + '\'' +
                ", CarID='" + CarID + '\'' +
                ", chexing='" + chexing + '\'' +
                ", DingYuan='" + DingYuan + '\'' +
                ", isSuYing='" + isSuYing + '\'' +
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

    public String getIsSuYing() {
        return isSuYing;
    }

    public void setIsSuYing(String isSuYing) {
        this.isSuYing = isSuYing;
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

    public String getSF_date() {
        return SF_date;
    }

    public void setSF_date(String SF_date) {
        this.SF_date = SF_date;
    }

    public String getSF_Checi() {
        return SF_Checi;
    }

    public void setSF_Checi(String SF_Checi) {
        this.SF_Checi = SF_Checi;
    }

    public String getCwrz_flag() {
        return cwrz_flag;
    }

    public void setCwrz_flag(String cwrz_flag) {
        this.cwrz_flag = cwrz_flag;
    }

    public String getBianZhuName() {
        return BianZhuName;
    }

    public void setBianZhuName(String bianZhuName) {
        BianZhuName = bianZhuName;
    }
}
