package com.elravia.zjj.kyzc2018.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * GPS、基站与信号记录，按批上报
 */
@Entity
public class GsnBean {

    @Id(autoincrement = true)
    private Long id;
    private String trainCode; //车次
    private String startDate; //开车日期
    private String locationStop; //所在区间：前一站-后一站
    private String location; //位置
    private String dateTime; //记录时间
    private String longitude; //经度
    private String latitude; //纬度
    private String netType; //网络类型
    private String name; //运营商
    private int signal; //信号强度dbm
    private String lac_cid; //基站lac_cid

    @Generated
    public GsnBean(Long id, String trainCode, String startDate, String locationStop, String location, String dateTime, String longitude, String latitude, String netType, String name, int signal, String lac_cid) {
        this.id = id;
        this.trainCode = trainCode;
        this.startDate = startDate;
        this.locationStop = locationStop;
        this.location = location;
        this.dateTime = dateTime;
        this.longitude = longitude;
        this.latitude = latitude;
        this.netType = netType;
        this.name = name;
        this.signal = signal;
        this.lac_cid = lac_cid;
    }

    @Generated
    public GsnBean() {
    }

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

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getLocationStop() {
        return locationStop;
    }

    public void setLocationStop(String locationStop) {
        this.locationStop = locationStop;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public String getLac_cid() {
        return lac_cid;
    }

    public void setLac_cid(String lac_cid) {
        this.lac_cid = lac_cid;
    }

    @Override
    public String toString() {
        return "GsnBean{" +
                "id=" + id +
                ", trainCode=" + trainCode +
                ", startDate=" + startDate +
                ", locationStop=" + locationStop +
                ", location=" + location +
                ", dateTime=" + dateTime +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", netType=" + netType +
                ", name=" + name +
                ", signal=" + signal +
                ", lac_cid=" + lac_cid +
                '}';
    }

}
