/*
 * Holds one stop of a train's timetable line: station and track, planned and actual dates,
 * arrival, departure and stop times, two lateness values and a state, all as strings. It is a
 * plain Serializable bean with no ORMLite annotations and no BaseEntity parent. It can be written
 * with Java serialization but is never stored as a table row by itself.
 */
package com.talnolia.toa.trainoffice2.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that value, and instances serialized before the change no longer
 * deserialize.
 */
public class StationLineEntity implements Serializable {
    /**
     * Every time value is kept as text, so no format is enforced here, and comparing or
     * subtracting times requires parsing them first.
     */
    private String realArriveTime; //到达时间
    private String realStartTime; //发车时间
    private String planArriveTime; //计划到达时间
    private String planStartTime; //计划发车时间

    /**
     * Dates are held apart from the times, so a full moment needs both a date and its matching
     * time field.
     */
    private String realDate; //实际日期
    private String planDate; //计划日期
    private String station; //站名
    private String gudao; //股道
    /**
     * Alate and Llate are supplied as strings; this class computes neither from the planned and
     * actual times.
     */
    private String Alate; //到晚
    private String Llate; //晚点
    private String realStopTime; //实际停留时间
    private String planStopTime; //计划停留时间
    private String state; //状态

    public String getRealDate() {
        return realDate;
    }

    public void setRealDate(String realDate) {
        this.realDate = realDate;
    }

    public String getPlanDate() {
        return planDate;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public String getAlate() {
        return Alate;
    }

    public void setAlate(String alate) {
        Alate = alate;
    }

    public String getLlate() {
        return Llate;
    }

    public void setLlate(String llate) {
        Llate = llate;
    }

    public String getRealArriveTime() {
        return realArriveTime;
    }

    public void setRealArriveTime(String realArriveTime) {
        this.realArriveTime = realArriveTime;
    }

    public String getRealStartTime() {
        return realStartTime;
    }

    public void setRealStartTime(String realStartTime) {
        this.realStartTime = realStartTime;
    }

    public String getPlanArriveTime() {
        return planArriveTime;
    }

    public void setPlanArriveTime(String planArriveTime) {
        this.planArriveTime = planArriveTime;
    }

    public String getPlanStartTime() {
        return planStartTime;
    }

    public void setPlanStartTime(String planStartTime) {
        this.planStartTime = planStartTime;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getGudao() {
        return gudao;
    }

    public void setGudao(String gudao) {
        this.gudao = gudao;
    }

    public String getRealStopTime() {
        return realStopTime;
    }

    public void setRealStopTime(String realStopTime) {
        this.realStopTime = realStopTime;
    }

    public String getPlanStopTime() {
        return planStopTime;
    }

    public void setPlanStopTime(String planStopTime) {
        this.planStopTime = planStopTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Lists all thirteen fields, printing null for any field that was never set.
        return "StationLineEntity{" +
                "realArriveTime='" + realArriveTime + '\'' +
                ", realStartTime='" + realStartTime + '\'' +
                ", planArriveTime='" + planArriveTime + '\'' +
                ", planStartTime='" + planStartTime + '\'' +
                ", realDate='" + realDate + '\'' +
                ", planDate='" + planDate + '\'' +
                ", station='" + station + '\'' +
                ", gudao='" + gudao + '\'' +
                ", Alate='" + Alate + '\'' +
                ", Llate='" + Llate + '\'' +
                ", realStopTime='" + realStopTime + '\'' +
                ", planStopTime='" + planStopTime + '\'' +
                ", state='" + state + '\'' +
                '}';
    }
}
