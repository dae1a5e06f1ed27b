/*
 * Holds one passenger ticket record: return code and message, train and dates, stations and times,
 * coach, seat and ticket type, price, order, ID and mobile. It also holds check-in, check-out and
 * identity-check states with their times, plus invoice, platform, student and transfer flags.
 * Every value except id and RetCode is a String, so dates, times, prices and states pass through
 * unchanged and unchecked. The object is filled either by the fifty-argument constructor or by the
 * empty constructor plus setters, and modifyType can only be set through its setter. It is
 * Serializable but has no equals or hashCode, so two records with identical data are still
 * different objects.
 */
package com.elravia.zjj.kyzc2018.bean;

import java.io.Serializable;

public class ZcPsrBean implements Serializable {
    /**
     * Serialized records are accepted back only while this stays 1L, and fields added since then
     * come back null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id is a boxed Long, so it is null in a record built empty, and unboxing a null id into a
     * long throws NullPointerException.
     */
    private Long id;                // 唯一id
    /**
     * RetCode is a primitive int, so an unset code reads as 0 and can't be told apart from a real
     * code of 0.
     */
    private int RetCode;            // 返回码
    private String RetInfo;         // 返回信息
    private String EticketNO;       // 电子票号
    private String TrainNo;         // 车次号
    private String TrainDate;       // 乘车日期
    private String StartDate;       // 发车日期
    private String BoardTrainCode;  // 车次
    private String StartTime;       // 发车时间
    private String FromStationCode; // 起始车站代码
    private String FromStationName; // 起始车站名称
    private String ArriveDate;      // 到站日期
    private String ArriveTime;      // 到站时间
    private String ToStationCode;   // 终点车站代码
    private String ToStationName;   // 终点车站名称
    private String CoachNo;         // 车厢号码
    private String SeatNo;          // 座位号
    private String SeatTypeCode;    // 座位编码
    private String TicketTypeCode;  // 票种编码
    private String TicketPrice;     // 票价
    private String OrderId;         // 订单号
    private String IDType;          // 证件类型
    private String IDNumber;        // 证件号码
    private String IDName;          // 证件姓名
    private String Mobile;          // 手机号
    private String NodeCode;
    private String DbName;
    private String TicketState;     // 车票状态
    private String InCheckState;    // 进站检票状态
    private String InCheckTime;     // 进站检票时间
    private String OutCheckState;   // 出站检票状态
    private String OutCheckTime;    // 出站检票时间
    private String IdentifyState;   // 核验状态
    private String IdentifyTime;    // 核验时间
    private String StationType;
    private String StationJudge;
    private String StartStationno;  // 发车站编号
    private String EndStationno;    // 到站编号
    /**
     * The five Falg fields are spare text slots that this class only stores and returns.
     */
    private String Falg1;           // 备用
    private String Falg2;           // 备用
    private String Falg3;           // 备用
    private String Falg4;           // 备用
    private String Falg5;           // 备用

    /**
     * modifyType is not a constructor argument, so after the fifty-argument constructor it stays
     * null until setModifyType is called.
     */
    private String modifyType;     // 修改类型

    private String EticketTrainFlag; // 进出站标志
    private String InvoiceState;     // 报销状态
    private String PlatformNo;       // 站台号
    private String StudentValidFlag; // 学生票有效标志
    private String TransferFlag;     // 中转标识
    private String TransferInfo;     // 中转信息
    private String InvoiceType;      // 发票类型

    /**
     * Arguments bind by position. With 48 String parameters, swapping two neighbours such as
     * trainDate and startDate, or idType and idNumber, still compiles and silently stores the
     * wrong data.
     */
    public ZcPsrBean(Long id, int retCode, String retInfo, String eticketNo, String trainNo, String trainDate, String startDate, String boardTrainCode, String startTime, String fromStationCode, String fromStationName, String arriveDate, String arriveTime, String toStationCode, String toStationName, String coachNo, String seatNo, String seatTypeCode, String ticketTypeCode, String ticketPrice, String orderId, String idType, String idNumber, String idName, String mobile, String nodeCode, String dbName, String ticketState, String inCheckState, String inCheckTime, String outCheckState, String outCheckTime, String identifyState, String identifyTime, String stationType, String stationJudge, String startStationno, String endStationno, String falg1, String falg2, String falg3, String falg4, String falg5, String eticketTrainFlag, String invoiceState, String platformNo, String studentValidFlag, String transferFlag, String transferInfo, String invoiceType) {
        // id is the only parameter named exactly like its field, so it needs this. The other
        // parameters start in lowercase while the fields start in uppercase, so plain assignment
        // already reaches the field.
        this.id = id;
        RetCode = retCode;
        RetInfo = retInfo;
        // The parameter eticketNo differs from the field EticketNO only in case, and Java treats
        // them as distinct names.
        EticketNO = eticketNo;
        TrainNo = trainNo;
        TrainDate = trainDate;
        StartDate = startDate;
        BoardTrainCode = boardTrainCode;
        StartTime = startTime;
        FromStationCode = fromStationCode;
        FromStationName = fromStationName;
        ArriveDate = arriveDate;
        ArriveTime = arriveTime;
        ToStationCode = toStationCode;
        ToStationName = toStationName;
        CoachNo = coachNo;
        SeatNo = seatNo;
        SeatTypeCode = seatTypeCode;
        TicketTypeCode = ticketTypeCode;
        TicketPrice = ticketPrice;
        OrderId = orderId;
        IDType = idType;
        IDNumber = idNumber;
        IDName = idName;
        Mobile = mobile;
        NodeCode = nodeCode;
        DbName = dbName;
        TicketState = ticketState;
        InCheckState = inCheckState;
        InCheckTime = inCheckTime;
        OutCheckState = outCheckState;
        OutCheckTime = outCheckTime;
        IdentifyState = identifyState;
        IdentifyTime = identifyTime;
        StationType = stationType;
        StationJudge = stationJudge;
        StartStationno = startStationno;
        EndStationno = endStationno;
        Falg1 = falg1;
        Falg2 = falg2;
        Falg3 = falg3;
        Falg4 = falg4;
        Falg5 = falg5;
        EticketTrainFlag = eticketTrainFlag;
        InvoiceState = invoiceState;
        PlatformNo = platformNo;
        StudentValidFlag = studentValidFlag;
        TransferFlag = transferFlag;
        TransferInfo = transferInfo;
        InvoiceType = invoiceType;
    }

    /**
     * Leaves id and every String null, and RetCode at 0.
     */
    public ZcPsrBean() {
    }

    /**
     * Returns null unless an id has been set.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Also returns 0 when no code was ever set.
     */
    public int getRetCode() {
        return RetCode;
    }

    public void setRetCode(int retCode) {
        RetCode = retCode;
    }

    public String getRetInfo() {
        return RetInfo;
    }

    public void setRetInfo(String retInfo) {
        RetInfo = retInfo;
    }

    /**
     * Under JavaBeans naming this accessor exposes a property named eticketNO, with the final O in
     * capitals.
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

    /**
     * TrainDate and StartDate are separate fields, and nothing here keeps them consistent.
     */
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

    /**
     * The seat number, like the coach number, is text, so leading zeros or letters are kept as
     * given.
     */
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

    /**
     * The price is text, so callers that need arithmetic must parse it; a null or non-numeric
     * value is returned as stored.
     */
    public String getTicketPrice() {
        return TicketPrice;
    }

    public void setTicketPrice(String ticketPrice) {
        TicketPrice = ticketPrice;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    /**
     * Under JavaBeans naming two leading capitals are kept, so this property is IDType, not
     * iDType, unlike retCode from getRetCode.
     */
    public String getIDType() {
        return IDType;
    }

    /**
     * The parameter shadows the field, so the this. prefix is what makes the assignment reach the
     * field; setIDNumber and setIDName rely on it the same way.
     */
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

    public String getMobile() {
        return Mobile;
    }

    /**
     * There is no format check, so any string, including null, is stored.
     */
    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getNodeCode() {
        return NodeCode;
    }

    public void setNodeCode(String nodeCode) {
        NodeCode = nodeCode;
    }

    public String getDbName() {
        return DbName;
    }

    public void setDbName(String dbName) {
        DbName = dbName;
    }

    public String getTicketState() {
        return TicketState;
    }

    public void setTicketState(String ticketState) {
        TicketState = ticketState;
    }

    /**
     * Check-in state and time are set independently, so a state can be present while its time is
     * null.
     */
    public String getInCheckState() {
        return InCheckState;
    }

    public void setInCheckState(String inCheckState) {
        InCheckState = inCheckState;
    }

    public String getInCheckTime() {
        return InCheckTime;
    }

    public void setInCheckTime(String inCheckTime) {
        InCheckTime = inCheckTime;
    }

    public String getOutCheckState() {
        return OutCheckState;
    }

    public void setOutCheckState(String outCheckState) {
        OutCheckState = outCheckState;
    }

    public String getOutCheckTime() {
        return OutCheckTime;
    }

    public void setOutCheckTime(String outCheckTime) {
        OutCheckTime = outCheckTime;
    }

    /**
     * Identity-check state and time are likewise separate, and setting one leaves the other
     * unchanged.
     */
    public String getIdentifyState() {
        return IdentifyState;
    }

    public void setIdentifyState(String identifyState) {
        IdentifyState = identifyState;
    }

    public String getIdentifyTime() {
        return IdentifyTime;
    }

    public void setIdentifyTime(String identifyTime) {
        IdentifyTime = identifyTime;
    }

    public String getStationType() {
        return StationType;
    }

    public void setStationType(String stationType) {
        StationType = stationType;
    }

    public String getStationJudge() {
        return StationJudge;
    }

    public void setStationJudge(String stationJudge) {
        StationJudge = stationJudge;
    }

    public String getStartStationno() {
        return StartStationno;
    }

    public void setStartStationno(String startStationno) {
        StartStationno = startStationno;
    }

    public String getEndStationno() {
        return EndStationno;
    }

    public void setEndStationno(String endStationno) {
        EndStationno = endStationno;
    }

    /**
     * Returns the spare value exactly as stored.
     */
    public String getFalg1() {
        return Falg1;
    }

    public void setFalg1(String falg1) {
        Falg1 = falg1;
    }

    public String getFalg2() {
        return Falg2;
    }

    public void setFalg2(String falg2) {
        Falg2 = falg2;
    }

    public String getFalg3() {
        return Falg3;
    }

    public void setFalg3(String falg3) {
        Falg3 = falg3;
    }

    public String getFalg4() {
        return Falg4;
    }

    public void setFalg4(String falg4) {
        Falg4 = falg4;
    }

    public String getFalg5() {
        return Falg5;
    }

    public void setFalg5(String falg5) {
        Falg5 = falg5;
    }

    /**
     * Stays null after the fifty-argument constructor until its setter runs.
     */
    public String getModifyType() {
        return modifyType;
    }

    public void setModifyType(String modifyType) {
        this.modifyType = modifyType;
    }

    public String getEticketTrainFlag() {
        return EticketTrainFlag;
    }

    public void setEticketTrainFlag(String eticketTrainFlag) {
        EticketTrainFlag = eticketTrainFlag;
    }

    public String getInvoiceState() {
        return InvoiceState;
    }

    public void setInvoiceState(String invoiceState) {
        InvoiceState = invoiceState;
    }

    public String getPlatformNo() {
        return PlatformNo;
    }

    public void setPlatformNo(String platformNo) {
        PlatformNo = platformNo;
    }

    public String getStudentValidFlag() {
        return StudentValidFlag;
    }

    public void setStudentValidFlag(String studentValidFlag) {
        StudentValidFlag = studentValidFlag;
    }

    /**
     * The transfer flag and the transfer info are stored separately, and setting one leaves the
     * other untouched.
     */
    public String getTransferFlag() {
        return TransferFlag;
    }

    public void setTransferFlag(String transferFlag) {
        TransferFlag = transferFlag;
    }

    /**
     * The transfer info is returned unparsed, and this class defines no layout for it.
     */
    public String getTransferInfo() {
        return TransferInfo;
    }

    public void setTransferInfo(String transferInfo) {
        TransferInfo = transferInfo;
    }

    public String getInvoiceType() {
        return InvoiceType;
    }

    /**
     * Like every setter in this class, this one stores the value without any check.
     */
    public void setInvoiceType(String invoiceType) {
        InvoiceType = invoiceType;
    }
}
