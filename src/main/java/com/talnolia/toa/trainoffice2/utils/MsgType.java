/*
 * Integer codes that name message types. Login, logout, query and download codes sit in 1 to 19,
 * business responses start at 20, and logout responses start at 40, with test codes and a 1001
 * range after them. Every value in the class is distinct, so a switch over them has no clashing
 * labels. A new code needs a value that is not yet used.
 */
package com.talnolia.toa.trainoffice2.utils;

public class MsgType {
    /** 登录报文 */
    public static final int MSG_LOGIN = 1;
    /** 退出报文 */
    public static final int MSG_LOGOUT = 2;
    /** 季票业务：来回程开起始终点查询 */
    public static final int MSG_REC_OPTINFO = 3;
    /**
     * Codes 4 to 9 form one run of download codes, with MSG_ERROR at 8 inside it.
     */
    public static final int MSG_DOWNFILE = 4;
    public static final int MSG_DOWNFILE_TOTALSIZE = 5;
    public static final int MSG_DOWNFILE_SIZE = 6;
    public static final int MSG_DOWNFILE_NAME = 7;
    public static final int MSG_ERROR = 8;
    public static final int MSG_DOWNFILE_ALLMSG = 9;
    /** 季票业务：车票预订 */
    public static final int MSg_SALE_TICKET_BOOK = 10;
    /** 季票业务：正太银通一体化身份证信息 */
    public static final int MSG_ZTYT_CHECK = 11;
    /** 刷新消息头中时间的报文 */
    public static final int MSG_GET_TIME = 12;
    /** 来控零测点时进行查询 */
    public static final int MSG_LKLC_QUERY = 13;
    /** 卖票时客票对实名制信息的查询 */
    public static final int MSG_REALNAME_QUERY = 14;
    /** 获取口岸查验信息 */
    public static final int MSG_GET_CHECKINFO = 15;
    /** 获取督办交班 */
    public static final int MSG_GET_ORDER = 16;
    /** 告知站车信息*/
    public static final int MSG_ACCUSEINFO_QUERY = 17;

    /**
     * 18 and 19 close the low range, and the business responses that follow start at 20.
     */
    public static final int MSG_FEEDBACK_ACCUSE = 18;
    public static final int MSG_REMAIN_TICKET_QUERY = 19;

    /** 业务响应报文：返回登录后信息 */
    public static final int MSG_BUSINESS_RESP_1 = 20;
    /** 业务响应报文：返回来控情况标志位 */
    public static final int MSG_BUSINESS_RESP_2_1 = 21;
    /** 业务响应报文：返回到停情况标志位 */
    public static final int MSG_BUSINESS_RESP_2_2 = 22;
    /** 业务响应报文：返回检车码、区间入境、出境信息 */
    public static final int MSG_BUSINESS_RESP_2_3 = 23;
    /** 业务响应报文：返回客统告示、活动告示信息 */
    public static final int MSG_BUSINESS_RESP_2_4 = 24;
    /** 业务响应报文：返回交班计划数据 */
    public static final int MSG_BUSINESS_RESP_2_5 = 25;
    /** 业务响应报文：返回交班登记情况 */
    public static final int MSG_BUSINESS_RESP_2_5_1 = 26;
    /** 业务响应报文：返回特殊情况信息 */
    public static final int MSG_BUSINESS_RESP_3_1 = 31;
    /** 业务响应报文：返回人工下载命令信息 */
    public static final int MSG_BUSINESS_RESP_3_2 = 32;
    /** 业务响应报文：返回各业务的独立时间信息 */
    public static final int MSG_BUSINESS_RESP_3_3 = 33;
    /** 业务响应报文：返回预警信息 */
    public static final int MSG_BUSINESS_RESP_3_4 = 34;
    /** 业务响应报文：返回紧急信息 */
    public static final int MSG_BUSINESS_RESP_3_5 = 35;
    /** 注销应答报文(登录错误返回信息) */
    public static final int MSG_LOGOUT_RESP_1 = 40;
    /** 注销报文应答（登录时车位置的返回信息） */
    public static final int MSG_LOGOUT_RESP_2_1 = 41;

    /**
     * Fills 42 between the other 2_x logout replies. 44 and 45 are not used, and MSG_LOGOUT_RESP_3
     * jumps to 46.
     */
    public static final int MSG_LOGOUT_RESP_2_2 = 42;
    /** 注销报文应答（登录时列车所属单位信息的返回信息） */
    public static final int MSG_LOGOUT_RESP_2_3 = 43;
    /** 注销报文应答（车真正执行了注销） */
    public static final int MSG_LOGOUT_RESP_3 = 46;
    /** 转向人的报文 */
    public static final int MSG_TURNTO_BUSINESS = 50;
    /**
     * The test code and its reply sit at 80 and 81, apart from the business ranges.
     */
    public final static int MSG_TEST = 80;
    public final static int MSG_TEST_REPLY = 81;
    /** 中车返回结果 */
    public static final int MSG_ZC_PUTDATA = 1001;
    /**
     * This reply pairs with MSG_ZC_PUTDATA at 1001; 1002 and 1003 are not defined here.
     */
    public static final int MSG_ZC_PUTDATA_REPLY = 1004;
}
