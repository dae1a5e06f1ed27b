/*
 * Carries one passenger ticket record with its return code, order, train, station, seat, identity
 * and check-in details. Every field is a String, including prices, state codes and timestamps, so
 * values are stored exactly as received and nothing is parsed or validated. Accessors only copy
 * values in and out. Callers must convert types themselves and compare codes as text.
 */
package com.elravia.zjj.kyzc2018.bean;

public class QueryPsrBean {

    /**
     * RetCode and RetInfo arrive with the record, and the bean stores them as given without
     * checking whether the call succeeded.
     */
    private String RetCode;//返回属性代码
    private String RetInfo;//返回属性值
    private String DbName;//断面名称
    private String EticketNO;//电子或二维码
    private String OrderId;//车票网上订单号
    /**
     * Held as text, so a state must be compared as a string, for example
     * "3".equals(getTicketState()), not against the int 3.
     */
    private String TicketState;//车票状态 0-取消,1-待支付,2-支付,3-购票成功,4-出票成功,5-购票失败,6-出票失败,7-用户锁票,8-电子客票中转签转,9-电子客票改签
    private String BoardTrainCode;//实际乘车车次
    private String TrainNo;//车次内部编码
    private String TrainDate;//车次日期
    /**
     * StartDate and ArriveDate keep the YYYY-MM-DD text as received; nothing here checks or
     * converts the format.
     */
    private String StartDate;//本车次运行的起始站售票日期( 格式:YYYY-MM-DD )
    private String FromStationNo;//换乘前乘车站号
    private String ToStationNo;//换乘前下车站号
    private String FromStationCode;//换乘前乘车站电报码
    private String FromStationName;//换乘前乘车站
    private String ToStationCode;//换乘前下车站电报码
    private String ToStationName;//换乘前下车站
    private String CoachNo;//车厢内部编码
    /**
     * Codes mix single characters with the two-letter "WZ", which is why the field is a String,
     * not a char or int.
     */
    private String SeatTypeCode;//席别代码B-包厢硬卧,1-一等座,3-硬卧,4-软卧,5-高级软卧,Z-动卧,2-二等座,A-高级动卧,M-一等卧,O-二等卧,6-硬座,J-特等座,7-无座,商务座,WZ-无座
    private String SeatNo;//席位号
    /**
     * The value is in jiao, ten to a yuan, so showing yuan needs a division by 10; for example
     * "1255" becomes 125.5.
     */
    private String TicketPrice;//票面价格,单位:角
    private String IDType;//证件类型1-二代身份证,C-港澳通行证 G-台湾通行证,B-护照
    private String IDName;//姓名
    private String IDNumber;//证件号
    private String TicketTypeCode;//车票类型1-成人票,2-儿童票,3-学生票,4-残军票
    private String Mobile;//旅客手机号
    private String InCheckState;//入场检票状态0-未使用,1-检票界面退票等原因检票完毕,2-已使用,此检票信息为非该检票口的,3-空票状态
    /**
     * Timestamp fields stay strings, so sorting or date arithmetic needs an explicit parse to a
     * number first.
     */
    private String InCheckTime;//入场检票时间(时间戳字符串格式)
    private String NodeCode;//入场检票口代码
    private String OutCheckState;//出场检票状态
    private String OutCheckTime;//出场检票时间(时间戳字符串格式)
    private String StartTime;//开车时间(时间戳字符串格式)
    private String ArriveDate;//到达日期(格式:YYYY-MM-DD)
    private String ArriveTime;//停站时间(格式:天+小时+分钟)
    /**
     * The last four fields use lowerCamel or snake_case names, unlike the capitalised ones above,
     * and their accessors follow those names, such as getStation_judge.
     */
    private String station_judge;//2:超时乘车确认 1:乘车确认
    private String station_type;//2:未验证身份证;1:验证身份证
    private String identifyState;//0:验证失败 1:验证通过
    private String identifyTime;//上次身份信息验证时间(时间戳字符串格式)

    public String getRetCode() {
        return RetCode;
    }

    /**
     * The field name starts with a capital and the parameter does not, so the plain assignment
     * targets the field without needing this.
     */
    public void setRetCode(String retCode) {
        RetCode = retCode;
    }

    public String getRetInfo() {
        return RetInfo;
    }

    public void setRetInfo(String retInfo) {
        RetInfo = retInfo;
    }

    public String getDbName() {
        return DbName;
    }

    public void setDbName(String dbName) {
        DbName = dbName;
    }

    public String getEticketNO() {
        return EticketNO;
    }

    public void setEticketNO(String eticketNO) {
        EticketNO = eticketNO;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getTicketState() {
        return TicketState;
    }

    public void setTicketState(String ticketState) {
        TicketState = ticketState;
    }

    public String getBoardTrainCode() {
        return BoardTrainCode;
    }

    public void setBoardTrainCode(String boardTrainCode) {
        BoardTrainCode = boardTrainCode;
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

    public String getFromStationNo() {
        return FromStationNo;
    }

    public void setFromStationNo(String fromStationNo) {
        FromStationNo = fromStationNo;
    }

    public String getToStationNo() {
        return ToStationNo;
    }

    public void setToStationNo(String toStationNo) {
        ToStationNo = toStationNo;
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

    public String getSeatTypeCode() {
        return SeatTypeCode;
    }

    public void setSeatTypeCode(String seatTypeCode) {
        SeatTypeCode = seatTypeCode;
    }

    public String getSeatNo() {
        return SeatNo;
    }

    public void setSeatNo(String seatNo) {
        SeatNo = seatNo;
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

    /**
     * The parameter idType differs from the field IDType only in case, which is enough for the
     * assignment to reach the field.
     */
    public void setIDType(String idType) {
        IDType = idType;
    }

    public String getIDName() {
        return IDName;
    }

    public void setIDName(String idName) {
        IDName = idName;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String idNumber) {
        IDNumber = idNumber;
    }

    public String getTicketTypeCode() {
        return TicketTypeCode;
    }

    public void setTicketTypeCode(String ticketTypeCode) {
        TicketTypeCode = ticketTypeCode;
    }

    public String getMobile() {
        return Mobile;
    }

    /**
     * Stores the text as given; no length or digit check is applied before it is kept.
     */
    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getInCheckState() {
        return InCheckState;
    }

    public void setInCheckState(String inCheckState) {
        InCheckState = inCheckState;
    }

    public String getInCheckTime() {
        return InCheckTime;
    }

    /**
     * Takes the same timestamp-string format as the other time fields and keeps it unparsed.
     */
    public void setInCheckTime(String inCheckTime) {
        InCheckTime = inCheckTime;
    }

    public String getNodeCode() {
        return NodeCode;
    }

    public void setNodeCode(String nodeCode) {
        NodeCode = nodeCode;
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

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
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

    public String getIdentifyState() {
        return identifyState;
    }

    /**
     * Here the parameter and field share a name, so this. is required; without it the parameter
     * would be assigned to itself.
     */
    public void setIdentifyState(String identifyState) {
        this.identifyState = identifyState;
    }

    public String getIdentifyTime() {
        return identifyTime;
    }

    public void setIdentifyTime(String identifyTime) {
        this.identifyTime = identifyTime;
    }

    public String getStation_judge() {
        return station_judge;
    }

    /**
     * Uses this. for the same reason as setIdentifyState, because the parameter shadows the
     * snake_case field.
     */
    public void setStation_judge(String station_judge) {
        this.station_judge = station_judge;
    }

    public String getStation_type() {
        return station_type;
    }

    /**
     * Same shadowing rule: dropping this. would leave station_type unchanged.
     */
    public void setStation_type(String station_type) {
        this.station_type = station_type;
    }
}
