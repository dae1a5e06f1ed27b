package com.elravia.zjj.kyzc2018.bean.jjb;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 交接班：每个车厢的值乘统计
 */
@Entity
public class SuccStatistics {

    @Id(autoincrement = true)
    private Long id;
    private String coachNo; //车厢
    private String dutyName; //值乘人
    private String dutyBoard; //值乘上车站
    private String dutyArrive; //值乘下车站
    private String dutyTime; //值乘时间

    @Generated
    public SuccStatistics(Long id, String coachNo, String dutyName, String dutyBoard, String dutyArrive, String dutyTime) {
        this.id = id;
        this.coachNo = coachNo;
        this.dutyName = dutyName;
        this.dutyBoard = dutyBoard;
        this.dutyArrive = dutyArrive;
        this.dutyTime = dutyTime;
    }

    @Generated
    public SuccStatistics() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCoachNo() {
        return coachNo;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }

    public String getDutyName() {
        return dutyName;
    }

    public void setDutyName(String dutyName) {
        this.dutyName = dutyName;
    }

    public String getDutyBoard() {
        return dutyBoard;
    }

    public void setDutyBoard(String dutyBoard) {
        this.dutyBoard = dutyBoard;
    }

    public String getDutyArrive() {
        return dutyArrive;
    }

    public void setDutyArrive(String dutyArrive) {
        this.dutyArrive = dutyArrive;
    }

    public String getDutyTime() {
        return dutyTime;
    }

    public void setDutyTime(String dutyTime) {
        this.dutyTime = dutyTime;
    }

}
