/*
 * ORMLite-mapped row for the table NewTrainMsgHistoryEntity, storing one record under an integer
 * key the database generates. Most columns are D_-prefixed strings such as D_title, D_Content,
 * D_User, D_Date, D_Fromstation, D_Tostation, D_TrainNum and D_ETeamName. D_State and funCls are
 * ints and getTime is a long. sfDate and D_Date are both kept as strings, while getTime is numeric
 * and can be compared or sorted directly. Each column has a plain getter and setter, and toString
 * prints every column except _id.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

@DatabaseTable(tableName = "NewTrainMsgHistoryEntity")
public class NewTrainMsgHistoryEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    /**
     * The annotation applies to _id despite the blank line, and the database fills the key in on
     * insert.
     */
    @DatabaseField(generatedId = true)

    private int _id;
    @DatabaseField
    private String D_title;
    @DatabaseField
    private String D_Main;
    @DatabaseField
    private String D_Other;
    @DatabaseField
    private String D_Content;
    @DatabaseField
    private String D_User;
    @DatabaseField
    private String D_Date;
    @DatabaseField
    private String sfDate;
    @DatabaseField
    private String D_Key;
    @DatabaseField
    private String D_EID;
    @DatabaseField
    private String D_Fromstation;
    @DatabaseField
    private String D_Tostation;
    /**
     * An int column, so an unset state reads back as 0 rather than null, unlike the string
     * columns.
     */
    @DatabaseField
    private int D_State;
    @DatabaseField
    private String D_TrainNum;
    @DatabaseField
    private String D_ETeamName;
    @DatabaseField
    private String D_dbstation;

    /**
     * An int column that defaults to 0 until set.
     */
    @DatabaseField
    private int funCls;

    /**
     * Because the field itself is named getTime, its accessors become getGetTime and setGetTime.
     * As a long it holds 0 until set, and comparing two values such as 5 and 12 orders them
     * numerically, unlike the string date columns.
     */
    @DatabaseField
    private long getTime;

    /**
     * Text flag stored as a string, so checks on it are string comparisons.
     */
    @DatabaseField
    private String iszd;


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getD_title() {
        return D_title;
    }

    public void setD_title(String value) {
        this.D_title = value;
    }

    public String getD_Main() {
        return D_Main;
    }

    public void setD_Main(String value) {
        this.D_Main = value;
    }

    public String getD_Other() {
        return D_Other;
    }

    public void setD_Other(String value) {
        this.D_Other = value;
    }

    public String getD_Content() {
        return D_Content;
    }

    public void setD_Content(String value) {
        this.D_Content = value;
    }

    public String getD_User() {
        return D_User;
    }

    public void setD_User(String value) {
        this.D_User = value;
    }

    public String getD_Date() {
        return D_Date;
    }

    public void setD_Date(String value) {
        this.D_Date = value;
    }

    public String getD_Key() {
        return D_Key;
    }

    public void setD_Key(String value) {
        this.D_Key = value;
    }

    public String getD_EID() {
        return D_EID;
    }

    public void setD_EID(String value) {
        this.D_EID = value;
    }

    public String getD_Fromstation() {
        return D_Fromstation;
    }

    public void setD_Fromstation(String value) {
        this.D_Fromstation = value;
    }

    public String getD_Tostation() {
        return D_Tostation;
    }

    public void setD_Tostation(String value) {
        this.D_Tostation = value;
    }

    public int getD_State() {
        return D_State;
    }

    public void setD_State(int value) {
        this.D_State = value;
    }

    public String getD_TrainNum() {
        return D_TrainNum;
    }

    public void setD_TrainNum(String value) {
        this.D_TrainNum = value;
    }

    public String getD_ETeamName() {
        return D_ETeamName;
    }

    public void setD_ETeamName(String value) {
        this.D_ETeamName = value;
    }

    public String getD_dbstation() {
        return D_dbstation;
    }

    public void setD_dbstation(String value) {
        this.D_dbstation = value;
    }

    public int getFunCls() {
        return funCls;
    }

    public void setFunCls(int funCls) {
        this.funCls = funCls;
    }

    /**
     * Returns the stored long as is, with no conversion to or from the string date columns.
     */
    public long getGetTime() {
        return getTime;
    }

    public void setGetTime(long getTime) {
        this.getTime = getTime;
    }

    /**
     * Separate string from D_Date, and neither setter updates the other.
     */
    public String getSfDate() {
        return sfDate;
    }

    public void setSfDate(String sfDate) {
        this.sfDate = sfDate;
    }

    public String getIszd() {
        return iszd;
    }

    public void setIszd(String iszd) {
        this.iszd = iszd;
    }

    @Override
    public String toString() {
        // Leaves out _id, so two stored rows with equal column values print identically.
        return "NewTrainMsgHistoryEntity{" +
                "D_title='" + D_title + '\'' +
                ", D_Main='" + D_Main + '\'' +
                ", D_Other='" + D_Other + '\'' +
                ", D_Content='" + D_Content + '\'' +
                ", D_User='" + D_User + '\'' +
                ", D_Date='" + D_Date + '\'' +
                ", sfDate='" + sfDate + '\'' +
                ", D_Key='" + D_Key + '\'' +
                ", D_EID='" + D_EID + '\'' +
                ", D_Fromstation='" + D_Fromstation + '\'' +
                ", D_Tostation='" + D_Tostation + '\'' +
                ", D_State=" + D_State +
                ", D_TrainNum='" + D_TrainNum + '\'' +
                ", D_ETeamName='" + D_ETeamName + '\'' +
                ", D_dbstation='" + D_dbstation + '\'' +
                ", funCls=" + funCls +
                ", getTime=" + getTime +
                ", iszd='" + iszd + '\'' +
                '}';
    }
}
