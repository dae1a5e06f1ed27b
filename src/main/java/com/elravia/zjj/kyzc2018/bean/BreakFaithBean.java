package com.elravia.zjj.kyzc2018.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity
public class BreakFaithBean {

    @Id(autoincrement = true)
    private Long id;
    //车厢号
    @Property
    private String coachNo;
    //出发站三字码
    @Property
    private String fromStationTelecode;
    //到达站三字码
    @Property
    private String toStationTelecode;
    //证件号
    @Property
    private String passengerIdNo;
    //证件类型
    @Property
    private String passengerIdType;
    //乘车人姓名
    @Property
    private String passengerName;
    //出发站编号
    @Property
    private String fromStationNo;
    //到达站编号
    @Property
    private String toStationNo;
    //提示信息
    @Property
    private String promptMsg;
    //座位号
    @Property
    private String seatNo;

    @Generated(hash = 1499261053)
    public BreakFaithBean(Long id, String coachNo, String fromStationTelecode,
            String toStationTelecode, String passengerIdNo,
            String passengerIdType, String passengerName, String fromStationNo,
            String toStationNo, String promptMsg, String seatNo) {
        this.id = id;
        this.coachNo = coachNo;
        this.fromStationTelecode = fromStationTelecode;
        this.toStationTelecode = toStationTelecode;
        this.passengerIdNo = passengerIdNo;
        this.passengerIdType = passengerIdType;
        this.passengerName = passengerName;
        this.fromStationNo = fromStationNo;
        this.toStationNo = toStationNo;
        this.promptMsg = promptMsg;
        this.seatNo = seatNo;
    }

    @Generated(hash = 1551087971)
    public BreakFaithBean() {
    }

    public String getFromStationTelecode() {
        return this.fromStationTelecode;
    }

    public void setFromStationTelecode(String fromStationTelecode) {
        this.fromStationTelecode = fromStationTelecode;
    }

    public String getFromStationNo() {
        return this.fromStationNo;
    }

    public void setFromStationNo(String fromStationNo) {
        this.fromStationNo = fromStationNo;
    }

    public String getToStationNo() {
        return this.toStationNo;
    }

    public void setToStationNo(String toStationNo) {
        this.toStationNo = toStationNo;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToStationTelecode() {
        return this.toStationTelecode;
    }

    public void setToStationTelecode(String toStationTelecode) {
        this.toStationTelecode = toStationTelecode;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }

    public String getCoachNo() {
        return coachNo;
    }

    public void setPassengerIdNo(String passengerIdNo) {
        this.passengerIdNo = passengerIdNo;
    }

    public String getPassengerIdNo() {
        return passengerIdNo;
    }

    public void setPassengerIdType(String passengerIdType) {
        this.passengerIdType = passengerIdType;
    }

    public String getPassengerIdType() {
        return passengerIdType;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPromptMsg(String promptMsg) {
        this.promptMsg = promptMsg;
    }

    public String getPromptMsg() {
        return promptMsg;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getSeatNo() {
        return seatNo;
    }

}
