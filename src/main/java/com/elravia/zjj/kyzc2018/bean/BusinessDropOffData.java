package com.elravia.zjj.kyzc2018.bean;

/**
 * 引导（接送站）服务表格中的一行：商务座旅客及其预约状态、能否预约
 */
public class BusinessDropOffData {

    private String trainNo;
    private String trainCode;
    private String trainDate;
    private String startTrainDate;
    private String boardTrainCode;
    private String coachNo;
    private String seatNo;
    private String seatTypeCode;
    private String ticketType;
    private String ticketNo;
    private String passengerName;
    private String idcardType;
    private String idcardNo;
    private String fromTeleCode;
    private String fromStationName;
    private String toTeleCode;
    private String toStationName;
    private String startTime;
    private String arriveDate;
    private String arriveTime;
    private String salesChannels;
    private String receptionId;
    private String receptionState;
    private String state;
    private String canReception;

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public String getStartTrainDate() {
        return startTrainDate;
    }

    public void setStartTrainDate(String startTrainDate) {
        this.startTrainDate = startTrainDate;
    }

    public String getBoardTrainCode() {
        return boardTrainCode;
    }

    public void setBoardTrainCode(String boardTrainCode) {
        this.boardTrainCode = boardTrainCode;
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

    public String getSeatTypeCode() {
        return seatTypeCode;
    }

    public void setSeatTypeCode(String seatTypeCode) {
        this.seatTypeCode = seatTypeCode;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getIdcardType() {
        return idcardType;
    }

    public void setIdcardType(String idcardType) {
        this.idcardType = idcardType;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getFromTeleCode() {
        return fromTeleCode;
    }

    public void setFromTeleCode(String fromTeleCode) {
        this.fromTeleCode = fromTeleCode;
    }

    public String getFromStationName() {
        return fromStationName;
    }

    public void setFromStationName(String fromStationName) {
        this.fromStationName = fromStationName;
    }

    public String getToTeleCode() {
        return toTeleCode;
    }

    public void setToTeleCode(String toTeleCode) {
        this.toTeleCode = toTeleCode;
    }

    public String getToStationName() {
        return toStationName;
    }

    public void setToStationName(String toStationName) {
        this.toStationName = toStationName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(String arriveDate) {
        this.arriveDate = arriveDate;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public String getSalesChannels() {
        return salesChannels;
    }

    public void setSalesChannels(String salesChannels) {
        this.salesChannels = salesChannels;
    }

    public String getReceptionId() {
        return receptionId;
    }

    public void setReceptionId(String receptionId) {
        this.receptionId = receptionId;
    }

    public String getReceptionState() {
        return receptionState;
    }

    public void setReceptionState(String receptionState) {
        this.receptionState = receptionState;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCanReception() {
        return canReception;
    }

    public void setCanReception(String canReception) {
        this.canReception = canReception;
    }

}
