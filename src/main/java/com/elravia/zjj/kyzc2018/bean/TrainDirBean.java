/*
 * Holds one train's schedule record: its code, start and end stations, bureau, doubleId and
 * schemaId, the startDay and stopDay bounds, the run date and a download time, plus a Long id. A
 * bean is built either with the all-fields constructor or empty and then filled from a TrainDir
 * model through getTrainDirBean, which copies eight fields from the model and takes the run date
 * from its caller.
 */
package com.elravia.zjj.kyzc2018.bean;

import com.rallelin.zcapi.model.TrainDir;

/**
 * Every field is a String except id, so values such as startDay and downTime are kept in whatever
 * form the caller supplies.
 */
@SuppressWarnings("all")
public class TrainDirBean {
    /**
     * A boxed Long, so it can be null before one is assigned; getTrainDirBean never touches it.
     */
    private Long id;

    /** 车次 **/
    private String trainCode;

    /** 出发站 **/
    private String startStationName;

    /** 到达站 **/
    private String endStationName;

    /** 所属路局 **/
    private String subBureauCode;

    /** 双组号 **/
    private String doubleId;

    /** 车底号 **/
    private String schemaId;

    /** 编组起始日 **/
    private String startDay;

    /** 编组终止日 **/
    private String stopDay;

    /** 车次开行日 **/
    private String startTraindate;

    /** 下载时间 **/
    private String downTime;

    /**
     * Assigns all eleven fields directly in declared order with no checks.
     */
    public TrainDirBean(Long id, String trainCode, String startStationName, String endStationName, String subBureauCode, String doubleId, String schemaId, String startDay, String stopDay, String startTraindate, String downTime) {
        this.id = id;
        this.trainCode = trainCode;
        this.startStationName = startStationName;
        this.endStationName = endStationName;
        this.subBureauCode = subBureauCode;
        this.doubleId = doubleId;
        this.schemaId = schemaId;
        this.startDay = startDay;
        this.stopDay = stopDay;
        this.startTraindate = startTraindate;
        this.downTime = downTime;
    }

    /**
     * Leaves every field null until set.
     */
    public TrainDirBean() {}

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getStartStationName() {
        return startStationName;
    }

    public void setStartStationName(String startStationName) {
        this.startStationName = startStationName;
    }

    public String getEndStationName() {
        return endStationName;
    }

    public void setEndStationName(String endStationName) {
        this.endStationName = endStationName;
    }

    public String getSubBureauCode() {
        return subBureauCode;
    }

    public void setSubBureauCode(String subBureauCode) {
        this.subBureauCode = subBureauCode;
    }

    public String getDoubleId() {
        return doubleId;
    }

    public void setDoubleId(String doubleId) {
        this.doubleId = doubleId;
    }

    public String getSchemaId() {
        return schemaId;
    }

    public void setSchemaId(String schemaId) {
        this.schemaId = schemaId;
    }

    public String getStartDay() {
        return startDay;
    }

    public void setStartDay(String startDay) {
        this.startDay = startDay;
    }

    public String getStopDay() {
        return stopDay;
    }

    public void setStopDay(String stopDay) {
        this.stopDay = stopDay;
    }

    public String getStartTraindate() {
        return startTraindate;
    }

    public void setStartTraindate(String startTraindate) {
        this.startTraindate = startTraindate;
    }

    public String getDownTime() {
        return downTime;
    }

    public void setDownTime(String downTime) {
        this.downTime = downTime;
    }

    /**
     * Fills this object in place and returns it, so a call mutates the receiver rather than making
     * a copy; id and downTime keep whatever they held before. The model's fromStation, toStation
     * and bureauCode land in startStationName, endStationName and subBureauCode, and a null
     * trainDir throws NullPointerException.
     */
    public TrainDirBean getTrainDirBean(TrainDir trainDir , String startTraindate) {
        this.setTrainCode(trainDir.getTrainCode());
        this.setStartStationName(trainDir.getFromStation());
        this.setEndStationName(trainDir.getToStation());
        this.setSubBureauCode(trainDir.getBureauCode());
        this.setDoubleId(trainDir.getDoubleId());
        this.setSchemaId(trainDir.getSchemaId());
        this.setStartDay(trainDir.getStartDay());
        this.setStopDay(trainDir.getStopDay());
        // The run date comes from the argument, not from the model.
        this.setStartTraindate(startTraindate);
        return this;
    }

    /**
     * Lists every field, id included.
     */
    @Override
    public String toString() {
        return "TrainDirBean{" +
                "id=" + id +
                ", trainCode='" + trainCode + '\'' +
                ", startStationName='" + startStationName + '\'' +
                ", endStationName='" + endStationName + '\'' +
                ", subBureauCode='" + subBureauCode + '\'' +
                ", doubleId='" + doubleId + '\'' +
                ", schemaId='" + schemaId + '\'' +
                ", startDay='" + startDay + '\'' +
                ", stopDay='" + stopDay + '\'' +
                ", startTraindate='" + startTraindate + '\'' +
                ", downTime='" + downTime + '\''+
                '}';
    }
}
