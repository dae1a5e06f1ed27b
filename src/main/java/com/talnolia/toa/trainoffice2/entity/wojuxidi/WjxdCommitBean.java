/*
 * Mutable holder for one submission: a main-record id, arrival details, two totals, a remark, two
 * people's names and signatures, and the carriage data as JSON text. Every value is a String
 * stored as given with no validation, so dates, counts and signatures must be formatted and
 * checked by whoever fills the bean.
 */
package com.talnolia.toa.trainoffice2.entity.wojuxidi;

public class WjxdCommitBean {
    private String id; // 主表ID
    private String arriveDate;  //	到达日期
    private String arriveTrain; //	到达车次
    /**
     * Both totals are plain text set independently; nothing here derives them from jsonData or
     * checks them against it, so the caller must keep the three consistent.
     */
    private String clearTotal;  //	下车总数量
    private String changeTotal; //	交车总数量
    private String beizhu;      // 	备注
    private String liechezhangSign;  //	列车长签名
    private String baojiezuzhangSign;   //	保洁组长签名
    /**
     * Unlike the typed list in WjxdSearchBean, this carries the carriage details as one raw
     * string; it is neither parsed nor validated here, so malformed JSON passes through untouched.
     */
    private String jsonData;    //	交车车厢信息（json格式）
    private String liechezhangName;    //	列车长名字
    private String baojiezuzhangName;  //	保洁组长名字

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(String arriveDate) {
        this.arriveDate = arriveDate;
    }

    public String getArriveTrain() {
        return arriveTrain;
    }

    public void setArriveTrain(String arriveTrain) {
        this.arriveTrain = arriveTrain;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getLiechezhangSign() {
        return liechezhangSign;
    }

    public void setLiechezhangSign(String liechezhangSign) {
        this.liechezhangSign = liechezhangSign;
    }

    public String getBaojiezuzhangSign() {
        return baojiezuzhangSign;
    }

    public void setBaojiezuzhangSign(String baojiezuzhangSign) {
        this.baojiezuzhangSign = baojiezuzhangSign;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getClearTotal() {
        return clearTotal;
    }

    public void setClearTotal(String clearTotal) {
        this.clearTotal = clearTotal;
    }

    public String getChangeTotal() {
        return changeTotal;
    }

    public void setChangeTotal(String changeTotal) {
        this.changeTotal = changeTotal;
    }

    public String getLiechezhangName() {
        return liechezhangName;
    }

    public void setLiechezhangName(String liechezhangName) {
        this.liechezhangName = liechezhangName;
    }

    public String getBaojiezuzhangName() {
        return baojiezuzhangName;
    }

    public void setBaojiezuzhangName(String baojiezuzhangName) {
        this.baojiezuzhangName = baojiezuzhangName;
    }
}
