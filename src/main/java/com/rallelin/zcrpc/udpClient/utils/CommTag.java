/*
 * Defines the numeric field codes of a communication message and, through the package-private enum
 * TAG, ties each code to a Chinese label, an English name, a value kind and a flag string. The
 * three static lookups each scan every enum constant and compare its code with the one passed in:
 * getTagDataType returns the kind, getTagName returns a label, and getTagString turns one field
 * value into a JSON key-value fragment keyed by the English name. Each enum entry reads its code
 * from the TAG_ constants, so changing a constant changes what every lookup matches. A code that
 * no entry carries makes getTagDataType return 0 and the other two return an empty string.
 */
package com.rallelin.zcrpc.udpClient.utils;

import java.util.EnumSet;

/**
 * 通信报文字段
 */
public class CommTag {
    /**
     * 终端号
     */
    public static final short TAG_TERM_ID = 1;

    /**
     * SIM卡号
     */
    public static final short TAG_SIM_ID = 2;

    /**
     * 序列号
     */
    public static final short TAG_SEQ_NO = 3;

    /**
     * 车次
     */
    public static final short TAG_TRAIN_CODE = 4;

    /**
     * 乘车日期
     */
    public static final short TAG_TRAIN_DATE = 5;

    /**
     * 车站电报码
     */
    public static final short TAG_STATION_TELECODE = 6;

    /**
     * 文件长度
     */
    public static final short TAG_FILE_SIZE = 7;

    /**
     * 文件偏移量
     */
    public static final short TAG_FILE_OFFSET = 8;

    /**
     * 文件块大小
     */
    public static final short TAG_FILE_BLK_SIZE = 9;

    /**
     * 文件内容
     */
    public static final short TAG_FILE_DATA = 10;

    /**
     * 时间
     */
    public static final short TAG_TIME_T = 11;

    /**
     * 文件名//补票借用始发车次
     */
    public static final short TAG_FILE_NAME = 12;

    /**
     * Session编号
     */
    public static final short TAG_SESSION_ID = 13;

    /**
     * 文件数据分块大小
     */
    public static final short TAG_FILE_DATA_SIZE = 14;

    /**
     * 表名
     */
    public static final short TAG_TABLE_NAME = 15;

    /**
     * 文件交易类型
     */
    public static final short TAG_TRANS_TYPE = 16;

    /**
     * 始发日期
     */
    public static final short TAG_START_DATE = 17;

    /**
     * 错误信息
     */
    public static final short TAG_ERROR_INFO = 18;

    /**
     * SD卡号
     */
    public static final short TAG_SDCARD_ID = 19;

    /**
     * 压缩标志
     */
    public static final short TAG_COMPRESS_FLAG = 20;

    /**
     * 窗口大小
     */
    public static final short TAG_WINDOW_SIZE = 21;

    /**
     * 文件偏移量编号序列
     */
    public static final short TAG_FILE_OFFSET_IDS = 22;

    /**
     * 操作人员电话号码
     */
    public static final short TAG_OPERATER_NUMBER = 23;

    /**
     * 操作人员姓名
     */
    public static final short TAG_OPERATER_NAME = 24;

    /**
     * 车站名称
     */
    public static final short TAG_STATION_NAME = 25;

    /**
     * 证件类型
     */
    public static final short TAG_ID_TYPE = 26;

    /**
     * 证件号码
     */
    public static final short TAG_ID_NUMBER = 27;

    /**
     * 车厢号
     */
    public static final short TAG_COACH_NO = 28;

    /**
     * 席位号
     */
    public static final short TAG_SEAT_NO = 29;

    /**
     * 席别
     */
    public static final short TAG_SEAT_TYPE = 30;

    /**
     * 票种
     */
    public static final short TAG_TICKET_TYPE = 31;

    /**
     * 票号
     */
    public static final short TAG_TICKET_NO = 32;

    /**
     * 张数
     */
    public static final short TAG_TICKET_NUM = 33;

    /**
     * 交易流水号
     */
    public static final short TAG_TRANS_NO = 34;

    /**
     * 上车站电报码
     */
    public static final short TAG_FROM_TELECODE = 35;

    /**
     * 下车站电报码
     */
    public static final short TAG_TO_TELECODE = 36;

    /**
     * 全车次
     */
    public static final short TAG_TRAIN_NO = 37;

    /**
     * 票种张数
     */
    public static final short TAG_TICKET_LIST = 38;

    /**
     * 铺别张数
     */
    public static final short TAG_BED_LIST = 39;

    /**
     * 取票类型
     */
    public static final short TAG_FETCH_TYPE = 40;

    /**
     * PDP用户名
     */
    public static final short TAG_PDP_USERNAME = 41;

    /**
     * 发站站名
     */
    public static final short TAG_FROM_STATION_NAME = 42;

    /**
     * 到站站名
     */
    public static final short TAG_TO_STATION_NAME = 43;

    /**
     * 订单号
     */
    public static final short TAG_ORDER_NO = 44;

    /**
     * 批次号
     */
    public static final short TAG_BATCH_NO = 45;

    /**
     * 订单状态
     */
    public static final short TAG_STATUS_CODE = 46;

    /**
     * 检票方式
     */
    public static final short TAG_CHECK_WAY = 47;

    /**
     * 客运段代码
     */
    public static final short TAG_KYD_CODE = 48;

    /**
     * 发送等待时间
     */
    public static final short TAG_TERM_WAIT_TIME = 49;

    /**
     * 中铁银通卡号
     */
    public static final short TAG_ZTYT_CARDNUM = 50;

    /**
     * 检票日期
     */
    public static final short TAG_CHECK_DATE = 51;

    /**
     * 检票时间
     */
    public static final short TAG_CHECK_TIME = 52;

    /**
     * 闸机号
     */
    public static final short TAG_GATE_NUM = 53;

    /**
     * 乘车人身份信息
     */
    public static final short TAG_ID_LIST = 54;

    /**
     * 补票终端号
     */
    public static final short TAG_TRANS_TERM_ID = 55;

    /**
     * 乘车人姓名
     */
    public static final short TAG_ID_NAME = 56;

    /**
     * 票价
     */
    public static final short TAG_TICKET_PRICE = 57;

    /**
     * 中心码
     */
    public static final short TAG_CENTER_CODE = 58;

    /**
     * 查询类型
     */
    public static final short TAG_QUERY_TYPE = (short) 145;

    /**
     * 业务编号
     */
    public static final short TAG_RAND_CODE = (short) 146;

    /**
     * 查询结果
     */
    public static final short TAG_QUERY_RESULT = (short) 147;

    /**
     * Each constant takes its code from the matching TAG_ constant, so code values are defined
     * only once. All codes here are distinct, so a lookup by code finds at most one constant.
     * dataType is 2, 3 or 4 in every entry, and getTagString reads these as int, string and raw
     * bytes; nameEn is the JSON key it writes.
     */
    enum TAG {
        TERM_ID("终端号", (short) 3, "term_id", TAG_TERM_ID, "1"),
        SIM_ID("SIM卡号", (short) 3, "sim_id", TAG_SIM_ID, "2"),
        SEQ_NO("序列号", (short) 3, "seq_no", TAG_SEQ_NO, "3"),
        TRAIN_CODE("车次", (short) 3, "train_code", TAG_TRAIN_CODE, "4"),
        TRAIN_DATE("乘车日期", (short) 3, "train_date", TAG_TRAIN_DATE, "5"),
        STATION_TELECODE("车站电报码", (short) 3, "station_telecode", TAG_STATION_TELECODE, "6"),
        /**
         * FILE_SIZE is the first entry of kind 2, so getTagString renders its value as an unquoted
         * integer.
         */
        FILE_SIZE("文件长度", (short) 2, "file_size", TAG_FILE_SIZE, "7"),
        FILE_OFFSET("文件偏移量", (short) 2, "file_offset", TAG_FILE_OFFSET, "8"),
        FILE_BLK_SIZE("文件块大小", (short) 2, "file_blk_size", TAG_FILE_BLK_SIZE, "9"),
        /**
         * FILE_DATA is the only entry of kind 4, so it alone is rendered as a byte count rather
         * than its content: a 512-byte array gives "file_data":512,.
         */
        FILE_DATA("文件内容", (short) 4, "file_data", TAG_FILE_DATA, "10"),
        TIME_T("时间", (short) 2, "time_t", TAG_TIME_T, "11"),
        FILE_NAME("文件名//补票借用始发车次", (short) 3, "file_name", TAG_FILE_NAME, "12"),
        SESSION_ID("Session编号", (short) 2, "session_id", TAG_SESSION_ID, "13"),
        FILE_DATA_SIZE("文件数据分块大小", (short) 2, "data_size", TAG_FILE_DATA_SIZE, "14"),
        TABLE_NAME("表名", (short) 3, "table_name", TAG_TABLE_NAME, "15"),
        TRANS_TYPE("文件交易类型", (short) 2, "trans_type", TAG_TRANS_TYPE, "16"),
        START_DATE("始发日期", (short) 3, "start_date", TAG_START_DATE, "17"),
        ERROR_INFO("错误信息", (short) 3, "error_info", TAG_ERROR_INFO, "18"),
        SDCARD_ID("SD卡号", (short) 3, "sdcard_id", TAG_SDCARD_ID, "19"),
        COMPRESS_FLAG("压缩标志", (short) 2, "compress_flag", TAG_COMPRESS_FLAG, "20"),
        WINDOW_SIZE("窗口大小", (short) 2, "window_size", TAG_WINDOW_SIZE, "21"),
        FILE_OFFSET_IDS("文件偏移量编号序列", (short) 2, "file_offset_ids", TAG_FILE_OFFSET_IDS, "22"),
        OPERATER_NUMBER("操作人员电话号码", (short) 3, "operater_number", TAG_OPERATER_NUMBER, "23"),
        OPERATER_NAME("操作人员姓名", (short) 3, "operater_name", TAG_OPERATER_NAME, "24"),
        STATION_NAME("车站名称", (short) 3, "station_name", TAG_STATION_NAME, "25"),
        ID_TYPE("证件类型", (short) 3, "id_type", TAG_ID_TYPE, "26"),
        ID_NUMBER("证件号码", (short) 3, "id_number", TAG_ID_NUMBER, "27"),
        COACH_NO("车厢号", (short) 3, "coach_no", TAG_COACH_NO, "28"),
        SEAT_NO("席位号", (short) 3, "seat_no", TAG_SEAT_NO, "29"),
        SEAT_TYPE("席别", (short) 3, "seat_type", TAG_SEAT_TYPE, "30"),
        TICKET_TYPE("票种", (short) 2, "ticket_type", TAG_TICKET_TYPE, "31"),
        TICKET_NO("票号", (short) 3, "ticket_no", TAG_TICKET_NO, "32"),
        TICKET_NUM("张数", (short) 2, "ticket_num", TAG_TICKET_NUM, "33"),
        TRANS_NO("交易流水号", (short) 3, "trans_no", TAG_TRANS_NO, "34"),
        FROM_TELECODE("上车站电报码", (short) 3, "from_telecode", TAG_FROM_TELECODE, "35"),
        TO_TELECODE("下车站电报码", (short) 3, "to_telecode", TAG_TO_TELECODE, "36"),
        TRAIN_NO("全车次", (short) 3, "train_no", TAG_TRAIN_NO, "37"),
        TICKET_LIST("票种张数", (short) 3, "ticket_list", TAG_TICKET_LIST, "38"),
        BED_LIST("铺别张数", (short) 3, "bed_list", TAG_BED_LIST, "39"),
        FETCH_TYPE("取票类型", (short) 3, "fetch_type", TAG_FETCH_TYPE, "40"),
        PDP_USERNAME("PDP用户名", (short) 3, "pdp_username", TAG_PDP_USERNAME, "41"),
        FROM_STATION_NAME("发站站名", (short) 3, "from_station_name", TAG_FROM_STATION_NAME, "42"),
        TO_STATION_NAME("到站站名", (short) 3, "to_station_name", TAG_TO_STATION_NAME, "43"),
        ORDER_NO("订单号", (short) 3, "order_no", TAG_ORDER_NO, "44"),
        BATCH_NO("批次号", (short) 3, "batch_no", TAG_BATCH_NO, "45"),
        STATUS_CODE("订单状态", (short) 3, "status_code", TAG_STATUS_CODE, "46"),
        CHECK_WAY("检票方式", (short) 3, "check_way", TAG_CHECK_WAY, "47"),
        KYD_CODE("客运段代码", (short) 3, "kyd_code", TAG_KYD_CODE, "48"),
        TERM_WAIT_TIME("发送等待时间", (short) 2, "term_wait_time", TAG_TERM_WAIT_TIME, "49"),
        ZTYT_CARDNUM("中铁银通卡号", (short) 3, "ztyt_cardnum", TAG_ZTYT_CARDNUM, "50"),
        CHECK_DATE("检票日期", (short) 3, "check_date", TAG_CHECK_DATE, "51"),
        CHECK_TIME("检票时间", (short) 3, "check_time", TAG_CHECK_TIME, "52"),
        GATE_NUM("闸机号", (short) 3, "gate_num", TAG_GATE_NUM, "53"),
        ID_LIST("乘车人身份信息", (short) 3, "id_list", TAG_ID_LIST, "54"),
        TRANS_TERM_ID("补票终端号", (short) 3, "trans_term_id", TAG_TRANS_TERM_ID, "55"),
        ID_NAME("乘车人姓名", (short) 3, "id_name", TAG_ID_NAME, "56"),
        TICKET_PRICE("票价", (short) 3, "ticket_price", TAG_TICKET_PRICE, "57"),
        CENTER_CODE("中心码", (short) 3, "center_code", TAG_CENTER_CODE, "58"),

        /**
         * Codes jump from 58 to 145 here. Lookups compare exact short values, so nothing depends
         * on the codes being contiguous.
         */
        QUERY_TYPE("查询类型", (short) 3, "query_type", TAG_QUERY_TYPE, "145"),
        RAND_CODE("业务编号", (short) 3, "rand_code", TAG_RAND_CODE, "146"),
        QUERY_RESULT("查询结果", (short) 3, "query_result", TAG_QUERY_RESULT, "147");

        /**
         * Arguments come in the order Chinese name, kind, English name, code, flag, which is not
         * the field order below. Two String and two short parameters share types, so an entry with
         * values in the wrong slots still compiles.
         */
        TAG(String nameCh, short dataType, String nameEn, short tag, String flag) {
            this.tag = tag;
            this.nameEn = nameEn;
            this.dataType = dataType;
            this.nameCh = nameCh;
            this.flag = flag;
        }

        /**
         * Message field code that every lookup compares against tagNo.
         */
        private short tag;
        private String nameEn;
        private String nameCh;
        /**
         * Value kind: 2 is int, 3 is string, 4 is raw bytes, as getTagString reads it.
         * getTagDataType returns 0 for unknown codes, a value no entry uses.
         */
        private short dataType;
        /**
         * In every entry the flag is the decimal text of the code, for example "33" for
         * TICKET_NUM. Nothing in this class reads it apart from its getter.
         */
        private String flag;

        public short getTag() {
            return tag;
        }

        public String getNameEn() {
            return nameEn;
        }

        public String getNameCh() {
            return nameCh;
        }

        public short getDataType() {
            return dataType;
        }

        public String getFlag() {
            return flag;
        }
    }

    /**
     * 根据报文字段，输出内容，拼接json串
     *
     * @param tagNo
     * @param data
     * @return String
     */
    public static String getTagString(short tagNo, Object data) {
        // Scans all constants on each call and does not stop at a match. Because codes are unique,
        // at most one fragment is appended, and an unknown code gives an empty string.
        EnumSet<TAG> set = EnumSet.allOf(TAG.class);
        StringBuffer sb = new StringBuffer();
        for (TAG tag : set) {
            if (tag.getTag() == tagNo) {
                switch (tag.getDataType()) {
                    case 2:// int
                        // Parses the value's text as an int, with null treated as 0:
                        // TAG_TICKET_NUM with Integer 2 gives "ticket_num":2,. Text that is not an
                        // int, or is outside the int range, throws NumberFormatException.
                        sb.append("\"" + tag.getNameEn() + "\":" + Integer.parseInt(data == null ? "0" : data.toString()) + ",");
                        break;
                    case 3:// string
                        // Casts data to String, so a non-String value throws ClassCastException.
                        // Null passes the cast and is written as the text null inside quotes. For
                        // example, TAG_TRAIN_CODE with "K1" gives "train_code":"K1",.
                        sb.append("\"" + tag.getNameEn() + "\":\"" + (String) data + "\"" + ",");
                        break;
                    case 4:// raw file
                        // Writes only the array length, not its bytes. data must be a non-null
                        // byte[], otherwise the cast or the length access throws.
                        sb.append("\"" + tag.getNameEn() + "\":" + ((byte[]) data).length + ",");
                        break;
                }
            }
        }
        // Each fragment ends with a comma and has no braces. To build a JSON object from several
        // fragments, a caller must add the braces and drop the last comma.
        return sb.toString();
    }

    /**
     * 根据报文字段获取内容格式
     *
     * @param tagNo
     * @return short
     */
    public static short getTagDataType(short tagNo) {
        // Linear scan over all constants that returns the kind of the matching entry.
        EnumSet<TAG> set = EnumSet.allOf(TAG.class);
        for (TAG tag : set) {
            if (tag.getTag() == tagNo) {
                return tag.getDataType();
            }
        }
        // No entry has kind 0, so 0 can be read as an unknown code.
        return 0;
    }

    /**
     * 根据报文字段获取报文中英文名称
     *
     * @param tagNo
     * @param lang  en-英文 ch-中文
     * @return String
     */
    public static String getTagName(short tagNo, String lang) {
        // Scans all constants for the code; lang is examined only after a match is found.
        EnumSet<TAG> set = EnumSet.allOf(TAG.class);
        for (TAG tag : set) {
            if (tag.getTag() == tagNo) {
                // A null lang throws NullPointerException here, but only for a known code.
                if (lang.equals("en")) {
                    return tag.getNameEn();
                } else if (lang.equals("ch")) {
                    // Any lang other than exactly "en" or "ch" (the check is case-sensitive) falls
                    // through. The loop finds no other match, and the method returns an empty
                    // string.
                    return tag.getNameCh();
                }
            }
        }
        // Returned both for an unknown code and for an unsupported lang, so the result alone
        // cannot tell the two cases apart.
        return "";
    }

}
