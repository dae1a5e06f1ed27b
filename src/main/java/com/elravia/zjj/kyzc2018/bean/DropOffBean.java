/*
 * Holds one passenger record as thirty-three strings: train, coach and seat; ticket and check
 * numbers; passenger name, phone and ID; board and arrive stations, dates and times; sales
 * channel, user, flags; and reception id, date and state. It is built either all at once by the
 * thirty-three-argument constructor or field by field after the empty constructor. No field is
 * checked or derived from another. Look-alike pairs such as idName with passengerName, idNo with
 * idcardNo, or boradStation with fromStationName are therefore stored independently, and the
 * caller must keep them consistent.
 */
package com.elravia.zjj.kyzc2018.bean;

public class DropOffBean {

  private String trainNo;
  private String coachNo;
  private String seatNo;
  private String idName;
  private String idNo;
  /**
   * The accessors keep the exact spelling boradStation, so any name-based mapping must match it.
   */
  private String boradStation;
  private String arriveStation;
  private String seatTypeCode;
  private String ticketType;
  private String ticketNo;
  private String checkTicketNo;
  private String passengerName;
  private String passengerPhone;
  private String idcardType;
  private String idcardNo;
  /**
   * startTrainDate, trainDate and arriveDate are three separate strings, and nothing orders or
   * compares them.
   */
  private String startTrainDate;
  private String trainCode;
  /**
   * boardTrainCode is stored apart from trainCode and is never filled from it.
   */
  private String boardTrainCode;
  private String fromTeleCode;
  private String fromStationName;
  private String trainDate;
  private String startTime;
  private String toTeleCode;
  private String toStationName;
  private String arriveDate;
  private String arriveTime;
  private String salesChannels;
  private String userName;
  /**
   * buyTicketFlag, state and receptionState accept any string, and no set of allowed values is
   * enforced here.
   */
  private String buyTicketFlag;
  private String state;

  /**
   * These accessors come before the fields they use. Java resolves fields anywhere in the class
   * body, so moving the declarations does not change behaviour.
   */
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

  /**
   * These three fields are declared after state, but in the constructor they come before it,
   * between buyTicketFlag and state.
   */
  private String receptionId;
  private String createDate;
  private String receptionState;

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

  public String getCheckTicketNo() {
    return checkTicketNo;
  }

  public void setCheckTicketNo(String checkTicketNo) {
    this.checkTicketNo = checkTicketNo;
  }

  public String getPassengerName() {
    return passengerName;
  }

  public void setPassengerName(String passengerName) {
    this.passengerName = passengerName;
  }

  public String getPassengerPhone() {
    return passengerPhone;
  }

  public void setPassengerPhone(String passengerPhone) {
    this.passengerPhone = passengerPhone;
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

  public String getStartTrainDate() {
    return startTrainDate;
  }

  public void setStartTrainDate(String startTrainDate) {
    this.startTrainDate = startTrainDate;
  }

  public String getTrainCode() {
    return trainCode;
  }

  public void setTrainCode(String trainCode) {
    this.trainCode = trainCode;
  }

  public String getBoardTrainCode() {
    return boardTrainCode;
  }

  public void setBoardTrainCode(String boardTrainCode) {
    this.boardTrainCode = boardTrainCode;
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

  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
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

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getBuyTicketFlag() {
    return buyTicketFlag;
  }

  public void setBuyTicketFlag(String buyTicketFlag) {
    this.buyTicketFlag = buyTicketFlag;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  /**
   * Every parameter is a String and assignment is purely positional. The constructor order differs
   * from the field order only at the end, where state is the thirty-third argument, after
   * receptionState. A call that follows field order instead would put the state value into
   * receptionId and shift the reception values along.
   */
  public DropOffBean(String trainNo, String coachNo, String seatNo, String idName, String idNo, String boradStation, String arriveStation, String seatTypeCode, String ticketType, String ticketNo, String checkTicketNo, String passengerName, String passengerPhone, String idcardType, String idcardNo, String startTrainDate, String trainCode, String boardTrainCode, String fromTeleCode, String fromStationName, String trainDate, String startTime, String toTeleCode, String toStationName, String arriveDate, String arriveTime, String salesChannels, String userName, String buyTicketFlag,String receptionId, String createDate, String receptionState,String state) {
    this.trainNo = trainNo;
    this.coachNo = coachNo;
    this.seatNo = seatNo;
    this.idName = idName;
    this.idNo = idNo;
    this.boradStation = boradStation;
    this.arriveStation = arriveStation;
    this.seatTypeCode = seatTypeCode;
    this.ticketType = ticketType;
    this.ticketNo = ticketNo;
    this.checkTicketNo = checkTicketNo;
    this.passengerName = passengerName;
    this.passengerPhone = passengerPhone;
    this.idcardType = idcardType;
    this.idcardNo = idcardNo;
    this.startTrainDate = startTrainDate;
    this.trainCode = trainCode;
    this.boardTrainCode = boardTrainCode;
    this.fromTeleCode = fromTeleCode;
    this.fromStationName = fromStationName;
    this.trainDate = trainDate;
    this.startTime = startTime;
    this.toTeleCode = toTeleCode;
    this.toStationName = toStationName;
    this.arriveDate = arriveDate;
    this.arriveTime = arriveTime;
    this.salesChannels = salesChannels;
    this.userName = userName;
    this.buyTicketFlag = buyTicketFlag;
    this.receptionId = receptionId;
    this.createDate = createDate;
    this.receptionState = receptionState;
    this.state = state;
  }
  /**
   * Leaves all thirty-three fields null until their setters are called.
   */
  public DropOffBean() { }

  /**
   * The trainDate accessors sit down here, apart from the other date fields, but they work the
   * same way as every other plain getter and setter.
   */
  public String getTrainDate() {
    return trainDate;
  }

  public void setTrainDate(String trainDate) {
    this.trainDate = trainDate;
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

  public String getIdName() {
    return idName;
  }

  public void setIdName(String idName) {
    this.idName = idName;
  }

  public String getIdNo() {
    return idNo;
  }

  public void setIdNo(String idNo) {
    this.idNo = idNo;
  }

  public String getBoradStation() {
    return boradStation;
  }

  public void setBoradStation(String boradStation) {
    this.boradStation = boradStation;
  }

  public String getArriveStation() {
    return arriveStation;
  }

  public void setArriveStation(String arriveStation) {
    this.arriveStation = arriveStation;
  }

  public String getCreateDate() {
    return createDate;
  }

  public void setCreateDate(String createDate) {
    this.createDate = createDate;
  }
}
