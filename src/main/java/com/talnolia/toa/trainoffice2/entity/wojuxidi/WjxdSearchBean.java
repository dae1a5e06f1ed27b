/*
 * Mutable holder for one record with the same header fields as WjxdCommitBean minus the two
 * totals, and with the carriage data as a typed list of JsonDataBean rather than a JSON string.
 * All fields stay null until their setters run and nothing is validated.
 */
package com.talnolia.toa.trainoffice2.entity.wojuxidi;

import java.util.List;

public class WjxdSearchBean {
    private String id; //	主表ID
    private String arriveTrain; //	到达车次
    private String arriveDate; //	到达日期
    private String beizhu; //	备注
    private String liechezhangName; //	列车长名字
    private String liechezhangSign; //	列车长签名
    private String baojiezuzhangName; //	保洁组长名字
    private String baojiezuzhangSign; //	保洁组长签名
    /**
     * Unlike WjxdCommitBean.jsonData, this is already structured; it is null until set, and no
     * empty list is created by default.
     */
    private List<JsonDataBean> jsonData;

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

    public String getLiechezhangName() {
        return liechezhangName;
    }

    public void setLiechezhangName(String liechezhangName) {
        this.liechezhangName = liechezhangName;
    }

    public String getLiechezhangSign() {
        return liechezhangSign;
    }

    public void setLiechezhangSign(String liechezhangSign) {
        this.liechezhangSign = liechezhangSign;
    }

    public String getBaojiezuzhangName() {
        return baojiezuzhangName;
    }

    public void setBaojiezuzhangName(String baojiezuzhangName) {
        this.baojiezuzhangName = baojiezuzhangName;
    }

    public String getBaojiezuzhangSign() {
        return baojiezuzhangSign;
    }

    public void setBaojiezuzhangSign(String baojiezuzhangSign) {
        this.baojiezuzhangSign = baojiezuzhangSign;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean; the setter likewise keeps the caller's list reference.
     */
    public List<JsonDataBean> getJsonData() {
        return jsonData;
    }

    public void setJsonData(List<JsonDataBean> jsonData) {
        this.jsonData = jsonData;
    }
}
