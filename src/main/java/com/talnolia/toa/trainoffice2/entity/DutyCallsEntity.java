/*
 * Holds one station's duty contact record for a train as a row of the ORMLite table
 * DutyCallsEntity. It stores the train and station keys, the names of people on duty and their
 * phone numbers. Every column is a String except the generated int key. Each field has a plain
 * getter and setter, so the object only carries data and checks none of it. toString prints all 22
 * fields in declaration order.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * @Summary 値班信息
 */
@DatabaseTable(tableName = "DutyCallsEntity")
public class DutyCallsEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    /**
     * ORMLite has the database assign this key when the row is inserted, so a newly built object
     * holds 0 until it is stored.
     */
    @DatabaseField(generatedId = true)
    private int _id;  //ID
    @DatabaseField
    private String train_no;//列车id
    /**
     * The station number is stored as text, so "09" and "9" count as different values in any
     * lookup.
     */
    @DatabaseField
   private String station_no;
    @DatabaseField
    private String station_name;//站名
    @DatabaseField
    private String station_train_code;//车次

    /**
     * The upper-case fields from here on keep their exact capitalization as column names, because
     * the column name comes from the field name.
     */
    @DatabaseField
    private String ZBNAME;//总值班
    @DatabaseField
    private String ZBTEL;//总值班电话
    @DatabaseField
    private String LDTEL;//分管领导电话
    @DatabaseField
    private String SDTEL;//车站电话
    @DatabaseField
    private String ks;//科室，客运科
    @DatabaseField
    private String kstel;//科室电话
    @DatabaseField
    private String ksld;//科室领导，客运科值守
    @DatabaseField
    private String kssd;//科室行车室电话
    @DatabaseField
    private String FZNAME;//非正班负责主任
    @DatabaseField
    private String FZTEL;//非正班负责主任电话
    @DatabaseField
    private String FZzw;//非正班负责站长
    @DatabaseField
    private String FZsd;//非正班负责站长电话
    @DatabaseField
    private String FZld;//非正班负责领导
    @DatabaseField
    private String SSFZNAME;//上司负责主任
    @DatabaseField
    private String SSLD;//分管领导
    @DatabaseField
    private String SSSD;//分管领导电话
    @DatabaseField
    private String sstel;//车站值班电话

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getTrain_no() {
        return train_no;
    }

    public void setTrain_no(String train_no) {
        this.train_no = train_no;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getStation_train_code() {
        return station_train_code;
    }

    public void setStation_train_code(String station_train_code) {
        this.station_train_code = station_train_code;
    }

    public String getZBNAME() {
        return ZBNAME;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, which is why no
     * this. prefix is needed. Renaming the parameter to ZBNAME would turn the line into a
     * self-assignment and leave the field unchanged. The same holds for the other setters written
     * this way.
     */
    public void setZBNAME(String zBNAME) {
        ZBNAME = zBNAME;
    }

    public String getZBTEL() {
        return ZBTEL;
    }

    public void setZBTEL(String zBTEL) {
        ZBTEL = zBTEL;
    }

    public String getLDTEL() {
        return LDTEL;
    }

    public void setLDTEL(String lDTEL) {
        LDTEL = lDTEL;
    }

    public String getFZNAME() {
        return FZNAME;
    }

    public void setFZNAME(String fZNAME) {
        FZNAME = fZNAME;
    }

    public String getFZTEL() {
        return FZTEL;
    }

    public void setFZTEL(String fZTEL) {
        FZTEL = fZTEL;
    }

    public String getSSFZNAME() {
        return SSFZNAME;
    }

    public void setSSFZNAME(String sSFZNAME) {
        SSFZNAME = sSFZNAME;
    }

    public String getSSLD() {
        return SSLD;
    }

    public void setSSLD(String sSLD) {
        SSLD = sSLD;
    }

    public String getSSSD() {
        return SSSD;
    }

    public void setSSSD(String sSSD) {
        SSSD = sSSD;
    }

    public String getSDTEL() {
        return SDTEL;
    }

    public void setSDTEL(String sDTEL) {
        SDTEL = sDTEL;
    }

    public String getKs() {
        return ks;
    }

    public void setKs(String ks) {
        this.ks = ks;
    }

    public String getKstel() {
        return kstel;
    }

    public void setKstel(String kstel) {
        this.kstel = kstel;
    }

    public String getKsld() {
        return ksld;
    }

    public void setKsld(String ksld) {
        this.ksld = ksld;
    }

    public String getKssd() {
        return kssd;
    }

    public void setKssd(String kssd) {
        this.kssd = kssd;
    }

    public String getFZzw() {
        return FZzw;
    }

    public void setFZzw(String fZzw) {
        FZzw = fZzw;
    }

    public String getFZsd() {
        return FZsd;
    }

    public void setFZsd(String fZsd) {
        FZsd = fZsd;
    }

    public String getFZld() {
        return FZld;
    }

    public void setFZld(String fZld) {
        FZld = fZld;
    }

    public String getSstel() {
        return sstel;
    }

    public void setSstel(String sstel) {
        this.sstel = sstel;
    }

    public String getStation_no() {
        return station_no;
    }

    public void setStation_no(String station_no) {
        this.station_no = station_no;
    }

    @Override
    public String toString() {
        // Unset fields print as the text null inside quotes. An object with _id 3, train_no "K1"
        // and nothing else set prints DutyCallsEntity{_id=3, train_no='K1', station_no='null', … ,
        // sstel='null'}. A field added to the class must be added here by hand.
        return "DutyCallsEntity{" +
                "_id=" + _id +
                ", train_no='" + train_no + '\'' +
                ", station_no='" + station_no + '\'' +
                ", station_name='" + station_name + '\'' +
                ", station_train_code='" + station_train_code + '\'' +
                ", ZBNAME='" + ZBNAME + '\'' +
                ", ZBTEL='" + ZBTEL + '\'' +
                ", LDTEL='" + LDTEL + '\'' +
                ", SDTEL='" + SDTEL + '\'' +
                ", ks='" + ks + '\'' +
                ", kstel='" + kstel + '\'' +
                ", ksld='" + ksld + '\'' +
                ", kssd='" + kssd + '\'' +
                ", FZNAME='" + FZNAME + '\'' +
                ", FZTEL='" + FZTEL + '\'' +
                ", FZzw='" + FZzw + '\'' +
                ", FZsd='" + FZsd + '\'' +
                ", FZld='" + FZld + '\'' +
                ", SSFZNAME='" + SSFZNAME + '\'' +
                ", SSLD='" + SSLD + '\'' +
                ", SSSD='" + SSSD + '\'' +
                ", sstel='" + sstel + '\'' +
                '}';
    }
}
