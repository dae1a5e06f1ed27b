/*
 * Maps one stop of a train timetable to the ORMLite table TrainInfoStationEntity, with station id
 * and name, arrival and departure times and dates, a day offset, the train number and the
 * distance, all as strings. Rows can be built field by field through setters or in one call
 * through the full constructor.
 */
package com.talnolia.toa.trainoffice2.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.talnolia.toa.trainoffice2.wd.xlk.entity.BaseEntity;

/**
 * 列车时刻表表
 */
@DatabaseTable(tableName = "TrainInfoStationEntity")
public class TrainInfoStationEntity extends BaseEntity {

    private static final long serialVersionUID = 1L;
    /**
     * Generated by ORMLite on insert; neither constructor sets it and no accessor exposes it.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String StationID;// 站名标识， 用于解决站名中在站名字典没有找到时使用
    @DatabaseField
    private String StationName;
    @DatabaseField
    private String ArriveTime;
    @DatabaseField
    private String StartTime;
    @DatabaseField
    private String startDate;//运行日开始日期，格式yyyy-MM-dd
    @DatabaseField
    private String ArriveDate;//运行日到达日期，格式yyyy-MM-dd
    /**
     * Kept as text, so code turning it into a day count must parse it and must handle an empty or
     * null value first.
     */
    @DatabaseField
    private String days;// 运行日字符串， 0 表示当天发车，1 表示第二天发车，2 表示第三天发车
    @DatabaseField
    private String train;// 车次
    /**
     * A string like the rest, so summing distances along a route needs each value parsed.
     */
    @DatabaseField
    private String distance;// 站距

    /**
     * ORMLite needs a no-argument constructor to build objects from rows it reads, so this must
     * stay even though it sets nothing.
     */
    public TrainInfoStationEntity() {
    }

    /**
     * Arguments map in order to the nine columns. Since all are strings, swapping two arguments
     * still compiles, e.g. passing arriveTime and startTime reversed.
     */
    public TrainInfoStationEntity(String stationID, String stationName, String arriveTime, String startTime, String startDate, String arriveDate, String days, String train, String distance) {
        StationID = stationID;
        StationName = stationName;
        ArriveTime = arriveTime;
        StartTime = startTime;
        this.startDate = startDate;
        ArriveDate = arriveDate;
        this.days = days;
        this.train = train;
        this.distance = distance;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getArriveDate() {
        return ArriveDate;
    }

    public void setArriveDate(String arriveDate) {
        ArriveDate = arriveDate;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTrain() {
        return train;
    }

    public void setTrain(String train) {
        this.train = train;
    }

    public String getStationID() {
        return StationID;
    }

    public void setStationID(String stationID) {
        StationID = stationID;
    }

    public String getStationName() {
        return StationName;
    }

    public void setStationName(String stationName) {
        StationName = stationName;
    }

    public String getArriveTime() {
        return ArriveTime;
    }

    public void setArriveTime(String arriveTime) {
        ArriveTime = arriveTime;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    @Override
    public String toString() {
        // Leaves out _id, startDate and ArriveDate, so two stops differing only in their dates
        // print alike.
        return "TrainInfoStationEntity{" +
                "StationID='" + StationID + '\'' +
                ", StationName='" + StationName + '\'' +
                ", ArriveTime='" + ArriveTime + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", days='" + days + '\'' +
                ", train='" + train + '\'' +
                ", distance='" + distance + '\'' +
                '}';
    }
}
