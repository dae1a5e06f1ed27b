/*
 * Keeps a single ticket's details as static strings, so the whole process shares one record and
 * every caller reads what the last caller set. There are no instances to manage: each setter
 * overwrites the shared value and each getter returns it. Every field starts as an empty string,
 * so a getter returns "" until its setter runs, and returns null afterwards if null was stored.
 * Loading a new ticket means setting each field again, since any field left alone still holds the
 * earlier ticket's value.
 */
package com.elravia.zjj.kyzc2018.bean;

/**
 * Has only static members and the implicit public constructor, so any instance shares all its data
 * with every other caller.
 */
public class TicketInfoBean {
    /**
     * Static, so this value belongs to the class and outlives any one screen or ticket until it is
     * overwritten.
     */
    private static String TrainNo = ""; //序号
    /**
     * TicketNo and CardNo are separate fields, so code that fills one does not clear the other.
     */
    private static String TicketNo = ""; // 纸票号
    private static String CardNo = ""; //电子客票卡号
    private static String FromStation = ""; //起点站
    private static String ToStation = ""; // 终点站
    private static String RelayStation = ""; // 中转站
    private static String RelayFlag = ""; //换乘标志
    private static String TrainCode=""; //车次号
    private static String CoachNo = ""; //车箱
    private static String SeatNo = ""; //座位
    private static String SeatType = ""; //坐别
    private static String TicketType = ""; //票种
    private static String TicketPrice = ""; //票价
    /**
     * Date and time are held in separate strings, and nothing here checks or converts their
     * format.
     */
    private static String TrainDate = ""; //乘车日期
    private static String TrainTime = ""; //乘车时间
    private static String SaleFlag = ""; //售票渠道
    private static String SourceCode = ""; //创建数据来源
    private static String OfficeNo = ""; //售票机构
    private static String StatisticsDate = ""; //统计日期
    /**
     * PaperType and PaperTypeName are set independently; nothing here derives one from the other.
     */
    private static String PaperType = ""; //证件类别
    private static String PaperNo = ""; //证件号
    private static String PaperName = ""; //证件名称
    private static String WindowNo = ""; //终端号
    private static String TBarCode = "";
    private static String NationCode = "";
    private static String Back = "";
    private static String TicketTypeCheck = ""; //  票种验证
    private static String PaperTypeName="";



    public static String getTrainNo() {
        return TrainNo;
    }

    /**
     * Stores whatever it receives, null included; no setter in this class validates its argument.
     */
    public static void setTrainNo(String trainNo) {
        TrainNo = trainNo;
    }

    public static String getCardNo() {
        return CardNo;
    }

    public static void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public static String getTicketNo() {
        return TicketNo;
    }

    public static void setTicketNo(String ticketNo) {
        TicketNo = ticketNo;
    }

    public static String getFromStation() {
        return FromStation;
    }

    public static void setFromStation(String fromStation) {
        FromStation = fromStation;
    }

    public static String getToStation() {
        return ToStation;
    }

    public static void setToStation(String toStation) {
        ToStation = toStation;
    }

    public static String getRelayStation() {
        return RelayStation;
    }

    public static void setRelayStation(String relayStation) {
        RelayStation = relayStation;
    }

    public static String getTrainCode() {
        return TrainCode;
    }

    public static void setTrainCode(String trainCode) {
        TrainCode = trainCode;
    }

    public static String getCoachNo() {
        return CoachNo;
    }

    public static void setCoachNo(String coachNo) {
        CoachNo = coachNo;
    }

    public static String getSeatType() {
        return SeatType;
    }

    public static void setSeatType(String seatType) {
        SeatType = seatType;
    }

    public static String getTicketType() {
        return TicketType;
    }

    public static void setTicketType(String ticketType) {
        TicketType = ticketType;
    }

    public static String getSeatNo() {
        return SeatNo;
    }

    public static void setSeatNo(String seatNo) {
        SeatNo = seatNo;
    }

    public static String getTicketPrice() {
        return TicketPrice;
    }

    public static void setTicketPrice(String ticketPrice) {
        TicketPrice = ticketPrice;
    }

    public static String getTrainDate() {
        return TrainDate;
    }

    public static void setTrainDate(String trainDate) {
        TrainDate = trainDate;
    }

    public static String getRelayFlag() {
        return RelayFlag;
    }

    public static void setRelayFlag(String relayFlag) {
        RelayFlag = relayFlag;
    }

    public static String getSourceCode() {
        return SourceCode;
    }

    public static void setSourceCode(String sourceCode) {
        SourceCode = sourceCode;
    }

    public static String getSaleFlag() {
        return SaleFlag;
    }

    public static void setSaleFlag(String saleFlag) {
        SaleFlag = saleFlag;
    }

    public static String getOfficeNo() {
        return OfficeNo;
    }

    public static void setOfficeNo(String officeNo) {
        OfficeNo = officeNo;
    }

    public static String getWindowNo() {
        return WindowNo;
    }

    public static void setWindowNo(String windowNo) {
        WindowNo = windowNo;
    }

    public static String getStatisticsDate() {
        return StatisticsDate;
    }

    public static void setStatisticsDate(String statisticsDate) {
        StatisticsDate = statisticsDate;
    }

    public static String getPaperType() {
        return PaperType;
    }

    public static void setPaperType(String paperType) {
        PaperType = paperType;
    }

    public static String getPaperNo() {
        return PaperNo;
    }

    public static void setPaperNo(String paperNo) {
        PaperNo = paperNo;
    }

    public static String getPaperName() {
        return PaperName;
    }

    public static void setPaperName(String paperName) {
        PaperName = paperName;
    }

    public static String getBack() {
        return Back;
    }

    public static void setBack(String back) {
        Back = back;
    }

    public static String getTBarCode() {
        return TBarCode;
    }

    public static void setTBarCode(String TBarCode) {
        // The qualified name is needed because the parameter is also called TBarCode and shadows
        // the static field; a bare TBarCode = TBarCode would assign the parameter to itself.
        com.elravia.zjj.kyzc2018.bean.TicketInfoBean.TBarCode = TBarCode;
    }

    public static String getTicketTypeCheck() {
        return TicketTypeCheck;
    }

    public static void setTicketTypeCheck(String ticketTypeCheck) {
        TicketTypeCheck = ticketTypeCheck;
    }

    /**
     * Like every getter here, returns the last value stored by any caller, not one tied to a
     * particular ticket.
     */
    public static String getTrainTime() {
        return TrainTime;
    }

    public static void setTrainTime(String trainTime) {
        TrainTime = trainTime;
    }

    public static String getPaperTypeName() {
        return PaperTypeName;
    }

    public static void setPaperTypeName(String paperTypeName) {
        PaperTypeName = paperTypeName;
    }
}
