/*
 * Holds one passenger ticket row as strings, covering the train, dates, stations, seat, ticket
 * type, price, ID and student fields, plus a boolean selection mark. It only stores and returns
 * values; nothing is parsed or checked. The only non-String field is isSelect, which starts false
 * because it is a primitive boolean.
 */
package com.elravia.zjj.kyzc2018.bean;

public class SalePsrBean {
    private String TrainNo;
    private String TrainDate;
    private String StartDate;
    private String BoardTrainCode;
    private String StartTime;
    private String FromStationCode;
    private String FromStationName;
    private String ArriveDate;
    private String ArriveTime;
    private String ToStationCode;
    private String ToStationName;
    private String CoachNo;
    private String SeatNo;
    private String SeatTypeCode;
    private String TicketTypeCode;
    /**
     * Price is kept as a string, so any arithmetic needs parsing by the caller, and no decimal
     * format is imposed here.
     */
    private String TicketPrice;
    private String IDType;
    /**
     * ID type, number and name are independent strings, with no check of the number against the
     * type.
     */
    private String IDNumber;
    private String IDName;
    private String EticketNO;
    /**
     * Stored as given; no set of allowed states is defined in this class.
     */
    private String TicketState;
    private String studentNote; //学生备注
    /**
     * Kept separate from studentNote; setting one does not change the other.
     */
    private String StudentValidFlag;
    /**
     * Read and written through two accessor pairs, isSelect/setSelect and getIsSelect/setIsSelect.
     * Both pairs share this one field, so a change made through either pair is seen through both.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getStudentNote() {
        return studentNote;
    }

    public void setStudentNote(String studentNote) {
        this.studentNote = studentNote;
    }

    /**
     * The accessor keeps the field's capital-O spelling EticketNO, so callers must use exactly
     * getEticketNO and setEticketNO.
     */
    public String getEticketNO() {
        return EticketNO;
    }

    public void setEticketNO(String eticketNO) {
        EticketNO = eticketNO;
    }

    public String getTrainNo() {
        return TrainNo;
    }

    public void setTrainNo(String trainNo) {
        TrainNo = trainNo;
    }

    public String getTrainDate() {
        return TrainDate;
    }

    public void setTrainDate(String trainDate) {
        TrainDate = trainDate;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getBoardTrainCode() {
        return BoardTrainCode;
    }

    public void setBoardTrainCode(String boardTrainCode) {
        BoardTrainCode = boardTrainCode;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getFromStationCode() {
        return FromStationCode;
    }

    public void setFromStationCode(String fromStationCode) {
        FromStationCode = fromStationCode;
    }

    public String getFromStationName() {
        return FromStationName;
    }

    public void setFromStationName(String fromStationName) {
        FromStationName = fromStationName;
    }

    public String getArriveDate() {
        return ArriveDate;
    }

    public void setArriveDate(String arriveDate) {
        ArriveDate = arriveDate;
    }

    public String getArriveTime() {
        return ArriveTime;
    }

    public void setArriveTime(String arriveTime) {
        ArriveTime = arriveTime;
    }

    public String getToStationCode() {
        return ToStationCode;
    }

    public void setToStationCode(String toStationCode) {
        ToStationCode = toStationCode;
    }

    public String getToStationName() {
        return ToStationName;
    }

    public void setToStationName(String toStationName) {
        ToStationName = toStationName;
    }

    public String getCoachNo() {
        return CoachNo;
    }

    public void setCoachNo(String coachNo) {
        CoachNo = coachNo;
    }

    public String getSeatNo() {
        return SeatNo;
    }

    public void setSeatNo(String seatNo) {
        SeatNo = seatNo;
    }

    public String getSeatTypeCode() {
        return SeatTypeCode;
    }

    public void setSeatTypeCode(String seatTypeCode) {
        SeatTypeCode = seatTypeCode;
    }

    public String getTicketTypeCode() {
        return TicketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        TicketTypeCode = ticketTypeCode;
    }

    public String getTicketPrice() {
        return TicketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        TicketPrice = ticketPrice;
    }

    public String getIDType() {
        return IDType;
    }

    public void setIDType(String IDType) {
        this.IDType = IDType;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public String getIDName() {
        return IDName;
    }

    public void setIDName(String IDName) {
        this.IDName = IDName;
    }

    /**
     * Second getter for the same field; it always returns the same value as isSelect().
     */
    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public String getTicketState() {
        return TicketState;
    }

    public void setTicketState(String ticketState) {
        TicketState = ticketState;
    }

    public String getStudentValidFlag() {
        return StudentValidFlag;
    }

    public void setStudentValidFlag(String studentValidFlag) {
        StudentValidFlag = studentValidFlag;
    }
}
