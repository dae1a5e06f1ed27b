package com.elravia.zjj.kyzc2018.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 提供接送站（引导）服务的车站及其预约、取消时限（分钟）
 */
@Entity
public class ServiceStationBean {

    @Id(autoincrement = true)
    private Long id;
    private String stationCode; //车站电报码
    private int limitBookTime; //到站前多少分钟停止预约
    private int limitCancelTime; //到站前多少分钟停止取消

    @Generated
    public ServiceStationBean(Long id, String stationCode, int limitBookTime, int limitCancelTime) {
        this.id = id;
        this.stationCode = stationCode;
        this.limitBookTime = limitBookTime;
        this.limitCancelTime = limitCancelTime;
    }

    @Generated
    public ServiceStationBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStationCode() {
        return stationCode;
    }

    public void setStationCode(String stationCode) {
        this.stationCode = stationCode;
    }

    public int getLimitBookTime() {
        return limitBookTime;
    }

    public void setLimitBookTime(int limitBookTime) {
        this.limitBookTime = limitBookTime;
    }

    public int getLimitCancelTime() {
        return limitCancelTime;
    }

    public void setLimitCancelTime(int limitCancelTime) {
        this.limitCancelTime = limitCancelTime;
    }

}
