/*
 * Holds one row of per-station figures as strings: a name and four values. The last two values
 * start as "-", so an unset value shows as a dash rather than null.
 */
package com.elravia.zjj.kyzc2018.bean;

public class DensityBean {

    private   String    stationName;
    /**
     * countMaparrive and sumMaparrive have no initializer, so, unlike the two fields below, they
     * read as null until set.
     */
    private   String    countMaparrive;
    private   String    sumMaparrive;
    private   String    sumMapByBoardarrive = "-";
    private   String    currentAmount = "-";

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getCountMaparrive() {
        return countMaparrive;
    }

    public void setCountMaparrive(String countMaparrive) {
        this.countMaparrive = countMaparrive;
    }

    public String getSumMaparrive() {
        return sumMaparrive;
    }

    public void setSumMaparrive(String sumMaparrive) {
        this.sumMaparrive = sumMaparrive;
    }

    public String getSumMapByBoardarrive() {
        return sumMapByBoardarrive;
    }

    public void setSumMapByBoardarrive(String sumMapByBoardarrive) {
        this.sumMapByBoardarrive = sumMapByBoardarrive;
    }

    public String getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(String currentAmount) {
        this.currentAmount = currentAmount;
    }
}
