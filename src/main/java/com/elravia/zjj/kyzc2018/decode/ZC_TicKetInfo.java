package com.elravia.zjj.kyzc2018.decode;

public class ZC_TicKetInfo {

    /*行程票据信息内部结构*/
    public static String TrainCode = ""; //车次
    public static String FromStation = ""; //起始站
    public static String ToStation = ""; //到达站
    public static String TicketPrice = ""; //票价
    public static String Back = ""; // 开车时间
    public static String TrainNo = ""; //  车次

    /*通用业务信息内部结构*/
    public static String NationCode = ""; //  票面名称
    public static String SeatType = ""; //  席别(P设定）
    public static String PaperName = ""; //  乘车人姓名
    public static String id_noQu = ""; //乘车人证件号码
    public static String SeatNo = ""; //  座号
    public static String CoachNo = ""; //  车厢
    public static String PaperNo = ""; //  乘车人证件号码
    public static String TicketType = ""; //  票种(P设定）
    public static String PaperType = ""; //  乘车人类型(P设定）
    public static String CardNo = "";

    public static String SeatNoQu = ""; //原始座号
    public static String CoachNoQu = ""; //  原始车厢
    public static String TrainCodeQu = ""; //  原始车次
    public static String TrainDateQu = ""; //原始乘车日期

    /*只在状态信息中读取*/
    public static String TrainTime = ""; // 开车时间
    public static String PaperTypeName = ""; //  乘车人类型(P设定）

    /*特征码信息*/
    public static String TBarCode = ""; //  特征码
    public static String TrainDate = ""; //乘车日期
    public static String TBarCode21 = ""; //  特征码(字符串)

    public static String TicketNo = ""; // 票号
    public static String RelayStation = ""; // 中转站
    public static String RelayFlag = ""; // 可否中转
    public static String SourceCode = ""; // 源代码
    public static String SaleFlag = ""; // 电子售票旗标
    public static String OfficeNo = ""; // 售票机构代码
    public static String WindowNo = ""; // 售票窗号
    public static String StatisticsDate = ""; // 核算日期
    public static String TicketTypeCheck = ""; // 核对票种(P设定）

}
