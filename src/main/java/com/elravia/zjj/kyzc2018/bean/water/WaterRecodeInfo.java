/*
 * Records one water-filling entry for a coach on a given train run: the station, whether water was
 * filled, the meter readings before and after, the user name, the train number and date, and a
 * Long id. It is a plain holder with no logic. WaterStatistics groups a list of these for one
 * coach.
 */
package com.elravia.zjj.kyzc2018.bean.water;

public class WaterRecodeInfo {
    private String waterStation;//加水站名
    private String coachNo;//车厢号
    /**
     * Stored as a String, not a boolean, so callers must agree on the text that means yes. The
     * accessors getIsFillWater and setIsFillWater give the JavaBeans property name isFillWater.
     */
    private String isFillWater;//是否加水
    /**
     * Readings stay as text. Working out the amount filled, for example an after reading of "120"
     * minus a before reading of "80" giving 40, needs both parsed to numbers first.
     */
    private String beforeWater;//加水前表
    private String afterWater;//加水后表
    private String userName;
    private String trainNo;//车次号
    private String trainDate;//乘务日期
    private Long id;


    /**
     * Unlike the jjb beans, this constructor takes id last. Eight String positions come before it,
     * so a mixed-up order compiles unnoticed.
     */
    public WaterRecodeInfo(String waterStation, String coachNo, String isFillWater,
                           String beforeWater, String afterWater, String userName,
                           String trainNo, String trainDate, Long id) {
        this.waterStation = waterStation;
        this.coachNo = coachNo;
        this.isFillWater = isFillWater;
        this.beforeWater = beforeWater;
        this.afterWater = afterWater;
        this.userName = userName;
        this.trainNo = trainNo;
        this.trainDate = trainDate;
        this.id = id;
    }

    public WaterRecodeInfo() {
    }


    public String getTrainDate() {
        return this.trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public String getTrainNo() {
        return this.trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getWaterStation() {
        return this.waterStation;
    }


    public void setWaterStation(String waterStation) {
        this.waterStation = waterStation;
    }


    public String getIsFillWater() {
        return this.isFillWater;
    }


    public void setIsFillWater(String isFillWater) {
        this.isFillWater = isFillWater;
    }


    public String getBeforeWater() {
        return this.beforeWater;
    }


    public void setBeforeWater(String beforeWater) {
        this.beforeWater = beforeWater;
    }


    public String getAfterWater() {
        return this.afterWater;
    }


    public void setAfterWater(String afterWater) {
        this.afterWater = afterWater;
    }


    public String getUserName() {
        return this.userName;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }


    public String getCoachNo() {
        return this.coachNo;
    }


    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
