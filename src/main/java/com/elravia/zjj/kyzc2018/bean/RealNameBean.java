package com.elravia.zjj.kyzc2018.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class RealNameBean {

    @Id(autoincrement = true)
    private Long id;
    private String coachNo;
    private String fromStationNo;
    private String fromStationTelecode;
    private String idNumber;
    private String idType;
    private String passengerName;
    private String seatNo;
    private String seatTypeCode;
    private String startTrainDate;
    private String toStationNo;
    private String toStationTelecode;
    private String trainCode;
    private String trainNo;

    @Generated
    public RealNameBean(Long id, String coachNo, String fromStationNo, String fromStationTelecode, String idNumber, String idType, String passengerName, String seatNo, String seatTypeCode, String startTrainDate, String toStationNo, String toStationTelecode, String trainCode, String trainNo) {
        this.id = id;
        this.coachNo = coachNo;
        this.fromStationNo = fromStationNo;
        this.fromStationTelecode = fromStationTelecode;
        this.idNumber = idNumber;
        this.idType = idType;
        this.passengerName = passengerName;
        this.seatNo = seatNo;
        this.seatTypeCode = seatTypeCode;
        this.startTrainDate = startTrainDate;
        this.toStationNo = toStationNo;
        this.toStationTelecode = toStationTelecode;
        this.trainCode = trainCode;
        this.trainNo = trainNo;
    }

    @Generated
    public RealNameBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCoachNo() {
        return this.coachNo;
    }

    public void setCoachNo(String coachNo) {
        this.coachNo = coachNo;
    }

    public String getFromStationNo() {
        return this.fromStationNo;
    }

    public void setFromStationNo(String fromStationNo) {
        this.fromStationNo = fromStationNo;
    }

    public String getFromStationTelecode() {
        return this.fromStationTelecode;
    }

    public void setFromStationTelecode(String fromStationTelecode) {
        this.fromStationTelecode = fromStationTelecode;
    }

    public String getIdNumber() {
        return this.idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getIdType() {
        return this.idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getPassengerName() {
        return this.passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getSeatNo() {
        return this.seatNo;
    }

    public void setSeatNo(String seatNo) {
        this.seatNo = seatNo;
    }

    public String getSeatTypeCode() {
        return this.seatTypeCode;
    }

    public void setSeatTypeCode(String seatTypeCode) {
        this.seatTypeCode = seatTypeCode;
    }

    public String getStartTrainDate() {
        return this.startTrainDate;
    }

    public void setStartTrainDate(String startTrainDate) {
        this.startTrainDate = startTrainDate;
    }

    public String getToStationNo() {
        return this.toStationNo;
    }

    public void setToStationNo(String toStationNo) {
        this.toStationNo = toStationNo;
    }

    public String getToStationTelecode() {
        return this.toStationTelecode;
    }

    public void setToStationTelecode(String toStationTelecode) {
        this.toStationTelecode = toStationTelecode;
    }

    public String getTrainCode() {
        return this.trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getTrainNo() {
        return this.trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }


}
