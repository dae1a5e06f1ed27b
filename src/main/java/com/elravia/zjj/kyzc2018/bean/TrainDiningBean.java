package com.elravia.zjj.kyzc2018.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 餐车（自定义车厢）的一个席位
 */
@Entity
public class TrainDiningBean {

    @Id(autoincrement = true)
    private Long id;
    private String startTraindate; //开车日
    private String trainNo; //车底编码
    private String coachNo; //车厢号
    private String seatNo; //席位号
    private String seatType; //席别
    private boolean isCheck; //是否已登记

    @Generated
    public TrainDiningBean(Long id, String startTraindate, String trainNo, String coachNo, String seatNo, String seatType, boolean isCheck) {
        this.id = id;
        this.startTraindate = startTraindate;
        this.trainNo = trainNo;
        this.coachNo = coachNo;
        this.seatNo = seatNo;
        this.seatType = seatType;
        this.isCheck = isCheck;
    }

    @Generated
    public TrainDiningBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStartTraindate() {
        return startTraindate;
    }

    public void setStartTraindate(String startTraindate) {
        this.startTraindate = startTraindate;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getCoachNo() {
        return coachNo;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }

    public String getSeatNo() {
        return seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

}
