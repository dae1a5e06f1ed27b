/*
 * Holds one row of train-list data as twenty plain string fields, each with a getter and setter
 * and no checks, so every field stays null until its setter runs. It carries no ORMLite
 * annotations and does not extend BaseEntity, unlike the entities beside it. It only moves values
 * between the code that fills it and the code that reads it.
 */
package com.talnolia.toa.trainoffice2.entity;

public class TrainListBean {

    /**
     * Dates and times are separate strings that are never parsed, so whatever format the caller
     * supplies is stored as given, and comparing or joining them is left to the reader.
     */
    private String train;
    private String orderid;
    private String sfzhan;
    private String zdzhan;
    private String ccdate;
    private String cctime;
    private String tcdate;
    private String tctime;
    private String YX_Times;
    private String YX_LiCheng;
    private String LK_Status;
    private String SF_date_real;
    private String SF_time_real;
    private String ZD_date_real;
    private String ZD_time_real;
    private String BianZu_ID;
    private String CheDi_Num;

    /**
     * These three fields are separate from the similar ones above: bianzu has no link to
     * BianZu_ID, so setting one leaves the other unchanged, and callers must set whichever one
     * their reader uses.
     */
    private String cczhan;
    private String tczhan;
    private String bianzu;

    public String getTrain() {
        return train;
    }

    public void setTrain(String train) {
        this.train = train;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getSfzhan() {
        return sfzhan;
    }

    public void setSfzhan(String sfzhan) {
        this.sfzhan = sfzhan;
    }

    public String getZdzhan() {
        return zdzhan;
    }

    public void setZdzhan(String zdzhan) {
        this.zdzhan = zdzhan;
    }

    public String getCcdate() {
        return ccdate;
    }

    public void setCcdate(String ccdate) {
        this.ccdate = ccdate;
    }

    public String getCctime() {
        return cctime;
    }

    public void setCctime(String cctime) {
        this.cctime = cctime;
    }

    public String getTcdate() {
        return tcdate;
    }

    public void setTcdate(String tcdate) {
        this.tcdate = tcdate;
    }

    public String getTctime() {
        return tctime;
    }

    public void setTctime(String tctime) {
        this.tctime = tctime;
    }

    public String getBianzu() {
        return bianzu;
    }

    public void setBianzu(String bianzu) {
        this.bianzu = bianzu;
    }

    public String getCczhan() {
        return cczhan;
    }

    public void setCczhan(String cczhan) {
        this.cczhan = cczhan;
    }

    public String getTczhan() {
        return tczhan;
    }

    public void setTczhan(String tczhan) {
        this.tczhan = tczhan;
    }

    /**
     * These accessor names keep the underscores and capitals of their fields, so the bean property
     * names differ in form from the camel-case ones above. Code that looks properties up by name
     * must use these exact spellings.
     */
    public String getYX_Times() {
        return YX_Times;
    }

    public void setYX_Times(String YX_Times) {
        this.YX_Times = YX_Times;
    }

    public String getYX_LiCheng() {
        return YX_LiCheng;
    }

    public void setYX_LiCheng(String YX_LiCheng) {
        this.YX_LiCheng = YX_LiCheng;
    }

    public String getLK_Status() {
        return LK_Status;
    }

    public void setLK_Status(String LK_Status) {
        this.LK_Status = LK_Status;
    }

    public String getSF_date_real() {
        return SF_date_real;
    }

    public void setSF_date_real(String SF_date_real) {
        this.SF_date_real = SF_date_real;
    }

    public String getSF_time_real() {
        return SF_time_real;
    }

    public void setSF_time_real(String SF_time_real) {
        this.SF_time_real = SF_time_real;
    }

    public String getZD_date_real() {
        return ZD_date_real;
    }

    public void setZD_date_real(String ZD_date_real) {
        this.ZD_date_real = ZD_date_real;
    }

    public String getZD_time_real() {
        return ZD_time_real;
    }

    public void setZD_time_real(String ZD_time_real) {
        this.ZD_time_real = ZD_time_real;
    }

    public String getBianZu_ID() {
        return BianZu_ID;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment reaches the field without this.
     */
    public void setBianZu_ID(String bianZu_ID) {
        BianZu_ID = bianZu_ID;
    }

    public String getCheDi_Num() {
        return CheDi_Num;
    }

    public void setCheDi_Num(String cheDi_Num) {
        CheDi_Num = cheDi_Num;
    }
}
