/*
 * Holds one row of the YXStatusEntity table through ORMLite. Each annotated field maps to a column
 * named after that field, and the getters and setters move values in and out without checks or
 * conversion. Every data column is a String, so times and locations are stored exactly as given
 * and any query compares them as text. The database generates the row id, and ORMLite writes it
 * into _id after a create.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * The table name is fixed here, so renaming the class does not move the data, but renaming any
 * annotated field changes its column name and leaves existing rows in the old column.
 */
@DatabaseTable(tableName = "YXStatusEntity")
public class YXStatusEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 until ORMLite inserts the row. No accessor in this class exposes it, so it is
     * reached only through ORMLite and toString.
     */
    @DatabaseField(generatedId = true)
    private int _id;

    @DatabaseField
    private String train;//车次

    @DatabaseField
    private String sStation;//起始站

    @DatabaseField
    private String eStation;//终点站

    @DatabaseField
    private String wandianStyle;

    @DatabaseField
    private String nowLocation;//当前位置

    /**
     * Free text with no enforced format, so sorting on this column or zdtime is lexical: "9:05"
     * sorts after "10:00" because '9' is greater than '1'.
     */
    @DatabaseField
    private String sftime;//始发时间

    @DatabaseField
    private String zdtime;//终到时间

    @DatabaseField
    private String time;

    @DatabaseField
    private String weather;//天气状态

    @DatabaseField
    private String yingji;//应急预案

    @DatabaseField
    private String zhongdian;

    @DatabaseField
    private String problemAll;

    @DatabaseField
    private String tianbaoAll;

    public String getTrain() {
        return train;
    }

    public void setTrain(String train) {
        this.train = train;
    }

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

    public String getWandianStyle() {
        return wandianStyle;
    }

    public void setWandianStyle(String wandianStyle) {
        this.wandianStyle = wandianStyle;
    }

    public String getNowLocation() {
        return nowLocation;
    }

    public void setNowLocation(String nowLocation) {
        this.nowLocation = nowLocation;
    }

    public String getSftime() {
        return sftime;
    }

    public void setSftime(String sftime) {
        this.sftime = sftime;
    }

    public String getZdtime() {
        return zdtime;
    }

    public void setZdtime(String zdtime) {
        this.zdtime = zdtime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getYingji() {
        return yingji;
    }

    public void setYingji(String yingji) {
        this.yingji = yingji;
    }

    public String getZhongdian() {
        return zhongdian;
    }

    public void setZhongdian(String zhongdian) {
        this.zhongdian = zhongdian;
    }

    public String getProblemAll() {
        return problemAll;
    }

    public void setProblemAll(String problemAll) {
        this.problemAll = problemAll;
    }

    public String getTianbaoAll() {
        return tianbaoAll;
    }

    public void setTianbaoAll(String tianbaoAll) {
        this.tianbaoAll = tianbaoAll;
    }

    @Override
    public String toString() {
        // Builds a one-line dump of the row. A null field prints as 'null' inside quotes, so train
        // set to "K1" with nothing else set gives YXStatusEntity{_id=0, train='K1',
        // sStation='null', ...}, which cannot be told apart from the literal text null.
        return "YXStatusEntity{" +
                "_id=" + _id +
                ", train='" + train + '\'' +
                ", sStation='" + sStation + '\'' +
                ", eStation='" + eStation + '\'' +
                ", wandianStyle='" + wandianStyle + '\'' +
                ", nowLocation='" + nowLocation + '\'' +
                ", sftime='" + sftime + '\'' +
                ", zdtime='" + zdtime + '\'' +
                ", time='" + time + '\'' +
                ", weather='" + weather + '\'' +
                ", yingji='" + yingji + '\'' +
                ", zhongdian='" + zhongdian + '\'' +
                ", problemAll='" + problemAll + '\'' +
                ", tianbaoAll='" + tianbaoAll + '\'' +
                '}';
    }
}
