/*
 * Defines the short command codes exchanged over UDP and a table, the nested enum CMD, that binds
 * each supported request code (cmdS) to its reply code (cmdR), a display name, a category number,
 * a channel and a permission flag. Every static lookup walks the enum in declaration order with
 * EnumSet.allOf and returns from the first matching constant, so a code held by two constants
 * would resolve to the earlier one. The mode argument picks whether the given code is compared
 * with cmdS (1) or cmdR (2); any other mode matches nothing and yields the method's default. No
 * state is kept between calls, so the methods may be called in any order.
 */
package com.rallelin.zcrpc.udpClient.utils;

import java.util.EnumSet;

/**
 * udp命令字列表
 *
 */
public class CommCmd {

    /**
     * Channel numbers share the int values 1 and 2 with CMD_BM_1 and CMD_BM_2, but they go into a
     * separate CMD field and are read back only through getCmdChannel.
     */
    public static final int CMD_CHANNEL_1 = 1; //低通道
    public static final int CMD_CHANNEL_2 = 2;//高通道

    /**
     * Category numbers stored in CMD.cmdType and returned by getCmdType; 8 has no constant, and 0
     * is what getCmdType returns for an unknown code.
     */
    public static final int CMD_BM_1 = 1;//登陆
    public static final int CMD_BM_2 = 2; //时间同步
    public static final int CMD_BM_3 = 3; //传输
    public static final int CMD_BM_4 = 4; //命令
    public static final int CMD_BM_5 = 5; //查询
    public static final int CMD_BM_6 = 6; //web查询
    public static final int CMD_BM_7 = 7;//统一接口
    public static final int CMD_BM_9 = 9; //平台

    //================================= 登陆、退乘相关命令字=================================
    public static final short CMD_BM_LOGIN = 0x0101;  // 登陆
    /**
     * Codes are 16-bit shorts written in hex; in this group each request code is odd and its reply
     * is the next even value, e.g. login 0x0101 and reply 0x0102.
     */
    public static final short CMD_BM_LOGIN_RESP = 0x0102;  // 登陆 响应
    public static final short CMD_BM_LOGOUT = 0x0103;  // 退乘
    public static final short CMD_BM_LOGOUT_RESP = 0x0104;  // 退乘 响应
    public static final short CMD_BM_DBCZ_LOGIN = 0x0105;  // 车长补登
    public static final short CMD_BM_DBCZ_LOGIN_RESP = 0x0106;  // 车长补登 响应
    public static final short CMD_BM_HEARTBEAT = 0x0107;  // 心跳上报位置
    public static final short CMD_BM_HEARTBEAT_RESP = 0x0108;  // 心跳上报位置 响应

    //================================= 平台命令字=================================
    public static final short CMD_BM_LOGIN_PT = 0x0901;  // 平台登陆
    /**
     * The platform group uses high byte 0x09, which matches the category CMD_BM_9 that CMD assigns
     * to these codes.
     */
    public static final short CMD_BM_LOGIN_PT_RESP = 0x0902;   // 平台登陆
    public static final short CMD_BM_LOGOUT_PT = 0x0903;   // 平台退出
    public static final short CMD_BM_LOGOUT_PT_RESP = 0x0904;   // 平台退出
    public static final short CMD_BM_HEARTBEAT_PT = 0x0905;   // 平台心跳
    public static final short CMD_BM_HEARTBEAT_PT_RESP = 0x0906;   // 平台心跳
    public static final short CMD_BM_TRANSMIT_PT = 0x0907;   // 平台业务
    public static final short CMD_BM_TRANSMIT_PT_RESP = 0x0908;   // 平台业务

    //综合命令字
    public static final short CMD_TIME_GET_TIME = 0x0201;   //请求时间同步
    public static final short CMD_TIME_GET_TIME_RESP = 0x0202;  //请求时间同步

    //文件传输命令
    public static final short CMD_FILE_NOTIFY = 0x0301;          /*客户端通知服务端有文件需要传输*/
    /**
     * CMD_FILE_NOTIFY, CMD_FILE_PUSH and CMD_FILE_PUSH_ACK have no entry in CMD, so every lookup
     * below treats them as unknown and returns its default.
     */
    public static final short CMD_FILE_PUSH = 0x0302;              /*服务端推送文件给客户端*/
    public static final short CMD_FILE_PUSH_ACK = 0x0303;           /*客户端返回PUSH确认，表示准备接收数据*/
    public static final short CMD_FILE_PUSH_DATA = 0x0304;          /*服务端推送数据给客户端*/
    public static final short CMD_FILE_GET = 0x0305;            /*客户端请求文件*/
    public static final short CMD_FILE_GET_RESP = 0x0306;        /*客户端请求文件 响应*/
    public static final short CMD_FILE_GET_ACK = 0x0307;        /*客户端返回GET确认，表示准备接收数据*/
    public static final short CMD_FILE_GET_DATA = 0x0308;       /*服务端GET数据给客户端*/
    public static final short CMD_FILE_GET_DATA_RESP = 0x0309;  /*客户端请求下一段数据*/
    /**
     * The values are hex, so after 0x0309 the next code is 0x0310 and 0x030A to 0x030F are not
     * used.
     */
    public static final short CMD_FILE_GET_M_DATA = 0x0310;    /*客户端GET多段数 给服务端*/
    public static final short CMD_FILE_GET_M_DATA_RESP = 0x0311;/*客户端GET多段数 给服务端 响应*/
    public static final short CMD_FILE_PUT = 0x0312;//客户端PUT指令
    public static final short CMD_FILE_PUT_RESP = 0x0313;//客户端PUT指令 响应
    public static final short CMD_FILE_PUT_DATA = 0x0314;//客户端PUT 数据 指令
    public static final short CMD_FILE_PUT_DATA_RESP = 0x0315;//客户端PUT 数据  响应
    public static final short CMD_FILE_PUT_END = 0x0316;//客户端PUT 结束
    public static final short CMD_FILE_PUT_END_RESP = 0x0317;//客户端PUT 结束  响应


    //================================= 站车票相关命令字=================================
    public static final short CMD_APPLY_SEAT = 0x0401; /*申请座位/余票 */
    public static final short CMD_APPLY_SEAT_RESP = 0x0402; /*申请座位/余票 响应*/
    public static final short CMD_CANCEL_SEAT = 0x0405;
    public static final short CMD_CANCEL_SEAT_RESP = 0x0406;
    public static final short CMD_SEAT_VALIDATE = 0x0407;
    public static final short CMD_SEAT_VALIDATE_RESP = 0x0408;
    public static final short CMD_REMAIN_TICKET_QUERY = 0x0411;//余票查询
    public static final short CMD_REMAIN_TICKET_QUERY_RESP = 0x0412;//余票查询
    public static final short CMD_TICKET_CHANGE = 0x0413;//补签相关功能接口
    public static final short CMD_TICKET_CHANGE_RESP = 0x0414;//补签相关功能接口

    //================================= 车机检票相关命令字=================================
    public static final short CMD_CHECK_GET_ORDER = 0x0501;  // 检票查询订单(已购票乘客)
    public static final short CMD_CHECK_GET_ORDER_RESP = 0x0502;  // 检票查询订单(已购票乘客) 响应
    public static final short CMD_CHECK_TICKET_CHECK = 0x0503;  // 检票指令
    public static final short CMD_CHECK_TICKET_CHECK_RESP = 0x0504;  // 检票指令 响应
    public static final short CMD_STS_CMD_C_ZTYT_CHECK = 0x0505;  // 中铁银通卡查询
    public static final short CMD_STS_CMD_C_ZTYT_CHECK_RESP = 0x0506;  // 中铁银通卡查询 响应
    public static final short CMD_STS_CMD_LKLC_CHECK = 0x0507;  // 旅客联程查询
    public static final short CMD_STS_CMD_LKLC_CHECK_RESP = 0x0508;  // 旅客联程查询 响应
    public static final short CMD_ACCUSE_QUERY = 0x0511;  // 行程冲突查询
    public static final short CMD_ACCUSE_QUERY_RESP = 0x0512;  // 行程冲突查询 响应
    public static final short CMD_ACCUSE_FEEDBACK = 0x0513;  // 行程冲突反馈
    public static final short CMD_ACCUSE_FEEDBACK_RESP = 0x0514;  // 行程冲突反馈 响应
    public static final short CMD_REALNAME_QUERY = 0x0515;  // 实名制信息查询
    public static final short CMD_REALNAME_QUERY_RESP = 0x0516;  // 实名制信息查询 响应
    public static final short CMD_QUERY_ORDERID = 0x0517;  // 补签电子票订单查询
    public static final short CMD_QUERY_ORDERID_RESP = 0x0518;  // 补签电子票订单查询 响应
    public static final short CMD_C_CCZ_QUERY = 0x0521;  // 乘车证查询接口
    public static final short CMD_C_CCZ_QUERY_RESP = 0x0522;  //  乘车证查询接口 响应
    public static final short CMD_SPECIALS_QUERY = 0x0523;  // 特殊人员查询接口
    public static final short CMD_SPECIALS_QUERY_RESP = 0x0524;  //  特殊人员查询接口 响应
    public static final short CMD_INSURANCE_QUERY = 0x0525;  // 乘意险查询接口
    public static final short CMD_INSURANCE_QUERY_RESP = 0x0526;  //  乘意险查询接口 响应
    public static final short CMD_CHANGE_TRAIN_QUERY = 0x0527;   // 换车底查询接口
    public static final short CMD_CHANGE_TRAIN_QUERY_RESP = 0x0528;  // 换车底查询接口 响应

    //================================= Web业务相关命令字=================================
    public static final short CMD_WEB_EXEC = 0x0531;  // 执行web命令
    /**
     * Web commands carry high byte 0x05, yet CMD gives them category CMD_BM_6, so the category
     * must be read from CMD rather than derived from the code: getCmdType((short) 0x0531, 1)
     * returns 6.
     */
    public static final short CMD_WEB_EXEC_RESP = 0x0532;  // 执行web命令 响应

    //================================= 通用命令字=================================
    public static final short CMD_UNIVERS_COMMAND = 0x0591;  // 通用接口命令
    /**
     * Likewise 0x0591 sits in the 0x05 range but CMD gives it category CMD_BM_7.
     */
    public static final short CMD_UNIVERS_COMMAND_RESP = 0x0592;  // 通用接口 响应

    /**
     * These carry the same values as CMD_BM_LOGIN_PT and CMD_BM_LOGIN_PT_RESP; CMD holds only the
     * platform entry, so lookups on 0x0901 or 0x0902 return LOGIN_PT data.
     */
    public static final short CMD_QUERY_ZCDEV = 0x0901 ;
    public static final short CMD_QUERY_ZCDEV_RESP = 0x0902 ;

    /**
     * 是否有权限（本地判断）
     *
     * @param cmd
     * @param mode
     * @return
     */
    public static boolean isCmdPermission(short cmd, int mode) {
        // Both sides of each comparison are shorts promoted to int. The switch sits inside the
        // loop, so an unsupported mode still visits every constant before falling through to
        // false.
        for (CMD cmdTmp : EnumSet.allOf(CMD.class)) {
            switch (mode) {
                case 1:
                    if (cmdTmp.getCmdS() == cmd) {
                        // Every CMD constant is built with isPermission true, so for a listed code
                        // this returns true and the method in effect reports whether the code is
                        // in the table on the chosen side.
                        return cmdTmp.isPermission();

                    }
                    break;
                case 2:
                    if (cmdTmp.getCmdR() == cmd) {
                        return cmdTmp.isPermission();
                    }
                    break;
            }

        }
        // Reached for a code absent from the table or for a mode other than 1 or 2.
        return false;
    }

    /**
     * 根据命令获取命令名称
     *
     * @param cmd
     * @param mode
     * @return
     */
    public static String getCmdName(short cmd, int mode) {
        // Same first-match scan as isCmdPermission, producing a label for logs; getCmdName((short)
        // 0x0101, 1) gives "[cmdS:257,name:站车登乘]" because the short is concatenated in decimal.
        for (CMD cmdTmp : EnumSet.allOf(CMD.class)) {
            switch (mode) {
                case 1:
                    if (cmdTmp.getCmdS() == cmd) {
                        return "[cmdS:" + cmd + ",name:" + cmdTmp.getName() + "]";
                    }
                    break;
                case 2:
                    if (cmdTmp.getCmdR() == cmd) {
                        return "[cmdR:" + cmd + ",name:" + cmdTmp.getName() + "]";
                    }
                    break;
            }
        }
        // With no match the label keeps the cmdS prefix for either mode and leaves the name empty,
        // e.g. "[cmdS:999,name:]".
        return "[cmdS:" + cmd + ",name:" + "]";
    }

    /**
     * 根据命令返回命令大类型（用于校验时用）
     *
     * @param cmd
     * @param mode
     * @return
     */
    public static int getCmdType(short cmd, int mode) {
        // Returns the category from the first constant whose selected code matches, e.g. 0x0302 in
        // mode 2 is FILE_GET's reply and gives CMD_BM_3.
        for (CMD cmdTmp : EnumSet.allOf(CMD.class)) {
            switch (mode) {
                case 1:
                    if (cmdTmp.getCmdS() == cmd) {
                        return cmdTmp.getCmdType();
                    }
                    break;
                case 2:
                    if (cmdTmp.getCmdR() == cmd) {
                        return cmdTmp.getCmdType();
                    }
                    break;
            }
        }
        // 0 for an unknown code or mode; no constant uses 0 as its category.
        return 0;
    }

    /**
     * Only FILE_PUT, FILE_PUT_DATA and FILE_PUT_END give CMD_CHANNEL_2; every other listed code
     * gives CMD_CHANNEL_1, and an unknown code or mode gives 0.
     */
    public static int getCmdChannel(short cmd, int mode) {
        for (CMD cmdTmp : EnumSet.allOf(CMD.class)) {
            switch (mode) {
                case 1:
                    if (cmdTmp.getCmdS() == cmd) {
                        return cmdTmp.getChannel();
                    }
                    break;
                case 2:
                    if (cmdTmp.getCmdR() == cmd) {
                        return cmdTmp.getChannel();
                    }
                    break;
            }
        }
        return 0;
    }

    /**
     * 校验cmdR和cmdS是否属于同一命令
     *
     * @param cmdR
     * @param cmdS
     * @return
     */
    public static boolean checkCmd(short cmdR, short cmdS) {
        // True only when one constant holds both codes, so a listed reply paired with another
        // command's request fails: checkCmd(0x0102, 0x0101) is true, checkCmd(0x0104, 0x0101) is
        // false.
        for (CMD cmdTmp : EnumSet.allOf(CMD.class)) {
            if (cmdTmp.getCmdR() == cmdR && cmdTmp.getCmdS() == cmdS) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据send和rec的命令 返回命令对应Json
     *
     * @param cmdR
     * @param cmdS
     * @return
     */
    public static String getCheckCmd(short cmdR, short cmdS) {
        // Builds a JSON-like object string from names whose cmdR equals the given reply and names
        // whose cmdS equals the given request; values print in decimal.
        EnumSet<CMD> set = EnumSet.allOf(CMD.class);
        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        for (CMD cmdTmp : set) {
            // The two tests run independently for each constant, so a matching pair names the same
            // constant twice, reply first: cmdR 0x0102 with cmdS 0x0101 gives
            // {"站车登乘":258,"站车登乘":257}.
            if (cmdTmp.getCmdR() == cmdR) {
                buffer.append("\"" + cmdTmp.getName() + "\":" + cmdR + ",");
            }
            if (cmdTmp.getCmdS() == cmdS) {
                buffer.append("\"" + cmdTmp.getName() + "\":" + cmdS + ",");
            }

        }
        // A length above 1 means something was appended after "{", so the last character is a
        // trailing comma to drop; with no match the result is "{}".
        if (buffer.length() > 1) {
            buffer.deleteCharAt(buffer.toString().length() - 1);
        }
        buffer.append("}");
        return buffer.toString();
    }

    /**
     * 根据cmdS查找cmdR
     *
     * @param cmdS
     * @return
     */
    public static short getCmdRByCmdS(short cmdS) {
        // Returns the reply code of the first constant whose cmdS matches; FILE_GET_ACK maps
        // 0x0307 to CMD_FILE_PUSH_DATA, 0x0304.
        for (CMD cmdTmp : EnumSet.allOf(CMD.class)) {
            if (cmdTmp.getCmdS() == cmdS) {
                return cmdTmp.getCmdR();
            }
        }
        // 0 when the request code is not in the table.
        return 0;
    }

    /**
     * Table of supported commands; its declaration order is the search order of every lookup
     * above, and it is package-private, so outside code reaches it only through the static
     * methods.
     */
    enum CMD {

        /**
         * Arguments follow the constructor: name, permission flag, category, channel, request
         * code, reply code, tag.
         */
        USER_LOGIN("站车登乘", true, CMD_BM_1, CMD_CHANNEL_1, CommCmd.CMD_BM_LOGIN, CMD_BM_LOGIN_RESP, 1),
        USER_LOGOUT("站车退乘", true, CMD_BM_1, CMD_CHANNEL_1, CommCmd.CMD_BM_LOGOUT, CMD_BM_LOGOUT_RESP, 1),
        USER_BM_REC("车长补登", true, CMD_BM_1, CMD_CHANNEL_1, CommCmd.CMD_BM_DBCZ_LOGIN, CMD_BM_DBCZ_LOGIN_RESP, 1),

        USER_HEARTBEAT("心跳上报位置", true, CMD_BM_1, CMD_CHANNEL_1, CommCmd.CMD_BM_HEARTBEAT, CMD_BM_HEARTBEAT_RESP, 1),

        GET_TIME("系统时间", true, CMD_BM_2, CMD_CHANNEL_1, CommCmd.CMD_TIME_GET_TIME, CMD_TIME_GET_TIME_RESP, 1),

        FILE_GET("文件GET请求", true, CMD_BM_3, CMD_CHANNEL_1, CommCmd.CMD_FILE_GET, CMD_FILE_GET_RESP, 1),
        FILE_GET_ACK("文件ACK请求", true, CMD_BM_3, CMD_CHANNEL_1, CommCmd.CMD_FILE_GET_ACK, CMD_FILE_PUSH_DATA, 1),
        FILE_GET_DATA("文件GET_DATA", true, CMD_BM_3, CMD_CHANNEL_1, CommCmd.CMD_FILE_GET_DATA, CMD_FILE_GET_DATA_RESP, 1),
        FILE_GET_M_DATA("GET_M_DATA", true, CMD_BM_3, CMD_CHANNEL_1, CommCmd.CMD_FILE_GET_M_DATA, CMD_FILE_GET_M_DATA_RESP, 1),
        FILE_PUT("文件FILE_PUT请求", true, CMD_BM_3, CMD_CHANNEL_2, CommCmd.CMD_FILE_PUT, CMD_FILE_PUT_RESP, 1),
        FILE_PUT_DATA("PUT_DATA", true, CMD_BM_3, CMD_CHANNEL_2, CommCmd.CMD_FILE_PUT_DATA, CMD_FILE_PUT_DATA_RESP, 1),
        FILE_PUT_END("PUT_END", true, CMD_BM_3, CMD_CHANNEL_2, CommCmd.CMD_FILE_PUT_END, CMD_FILE_PUT_END_RESP, 1),

        APPLY_SEAT("申请席位", true, CMD_BM_4, CMD_CHANNEL_1, CommCmd.CMD_APPLY_SEAT, CMD_APPLY_SEAT_RESP, 1),
        CANCEL_SEAT("取消席位", true, CMD_BM_4, CMD_CHANNEL_1, CommCmd.CMD_CANCEL_SEAT, CMD_CANCEL_SEAT_RESP, 1),
        SEAT_VALIDATE("确认席位", true, CMD_BM_4, CMD_CHANNEL_1, CommCmd.CMD_SEAT_VALIDATE, CMD_SEAT_VALIDATE_RESP, 1),
        REMAIN_TICKET_QUERY("站站车次余票查询", true, CMD_BM_4, CMD_CHANNEL_1, CommCmd.CMD_REMAIN_TICKET_QUERY, CMD_REMAIN_TICKET_QUERY_RESP, 1),
        TICKET_CHANGE("补签操作", true, CMD_BM_4, CMD_CHANNEL_1, CommCmd.CMD_TICKET_CHANGE, CMD_TICKET_CHANGE_RESP, 1),

        CHECK_GET_ORDER("检票查询订单", true, CMD_BM_5, CMD_CHANNEL_1, CommCmd.CMD_CHECK_GET_ORDER, CMD_CHECK_GET_ORDER_RESP, 1),
        CHECK_TICKET_CHECK("检票命令", true, CMD_BM_5, CMD_CHANNEL_1, CommCmd.CMD_CHECK_TICKET_CHECK, CMD_CHECK_TICKET_CHECK_RESP, 1),
        ZTYT_CHECK("中铁银通卡查询", true, CMD_BM_5, CMD_CHANNEL_1, CommCmd.CMD_STS_CMD_C_ZTYT_CHECK, CMD_STS_CMD_C_ZTYT_CHECK_RESP, 1),
        LKLC_CHECK("旅客联程查询", true, CMD_BM_5, CMD_CHANNEL_1, CommCmd.CMD_STS_CMD_LKLC_CHECK, CMD_STS_CMD_LKLC_CHECK_RESP, 1),
        ACCUSE_QUERY("行程冲突查询", true, CMD_BM_5, CMD_CHANNEL_1, CommCmd.CMD_ACCUSE_QUERY, CMD_ACCUSE_QUERY_RESP, 1),
        ACCUSE_FEEDBACK("行程冲突反馈", true, CMD_BM_5, CMD_CHANNEL_1, CommCmd.CMD_ACCUSE_FEEDBACK, CMD_ACCUSE_FEEDBACK_RESP, 1),
        REALNAME_QUERY("实名制信息查询", true, CMD_BM_5, CMD_CHANNEL_1, CommCmd.CMD_REALNAME_QUERY, CMD_REALNAME_QUERY_RESP, 1),
        QUERY_ORDERID("补签电子票订单查询", true, CMD_BM_5, CMD_CHANNEL_1, CommCmd.CMD_QUERY_ORDERID, CMD_QUERY_ORDERID_RESP, 1),
        C_CCZ_QUERY("乘车证查询", true, CMD_BM_5, CMD_CHANNEL_1, CommCmd.CMD_C_CCZ_QUERY, CMD_C_CCZ_QUERY_RESP, 1),
        SPECIALS_QUERY("特殊人员查询", true, CMD_BM_5, CMD_CHANNEL_1, CommCmd.CMD_SPECIALS_QUERY, CMD_SPECIALS_QUERY_RESP, 1),
        INSURANCE_QUERY("乘意险查询", true, CMD_BM_5, CMD_CHANNEL_1, CommCmd.CMD_INSURANCE_QUERY, CMD_INSURANCE_QUERY_RESP, 1),
        CHANGE_TRAIN_QUERY("换车底查询", true, CMD_BM_5, CMD_CHANNEL_1, CommCmd.CMD_CHANGE_TRAIN_QUERY, CMD_CHANGE_TRAIN_QUERY_RESP, 1),

        WEB_EXEC("http通用命令", true, CMD_BM_6, CMD_CHANNEL_1, CommCmd.CMD_WEB_EXEC, CMD_WEB_EXEC_RESP, 1),

        UNIVERS_COMMAND("通用接口命令", true, CMD_BM_7, CMD_CHANNEL_1, CommCmd.CMD_UNIVERS_COMMAND, CommCmd.CMD_UNIVERS_COMMAND_RESP, 1),

        LOGIN_PT("平台登录命令", true, CMD_BM_9, CMD_CHANNEL_1, CommCmd.CMD_BM_LOGIN_PT, CMD_BM_LOGIN_PT_RESP, 1),
        LOGOUT_PT("平台登出命令", true, CMD_BM_9, CMD_CHANNEL_1, CommCmd.CMD_BM_LOGOUT_PT, CommCmd.CMD_BM_LOGOUT_PT_RESP, 1),
        HEARTBEAT_PT("平台心跳命令", true, CMD_BM_9, CMD_CHANNEL_1, CommCmd.CMD_BM_HEARTBEAT_PT, CMD_BM_HEARTBEAT_PT_RESP, 1),
        TRANSMIT_PT("平台业务命令", true, CMD_BM_9, CMD_CHANNEL_1, CommCmd.CMD_BM_TRANSMIT_PT, CommCmd.CMD_BM_TRANSMIT_PT_RESP, 1);


        /**
         * Parameter order differs from the field order below; swapping cmdS and cmdR in a constant
         * would make mode 1 and mode 2 lookups find it by the wrong code.
         */
        CMD(String name, boolean isPermission, int cmdType, int channel, short cmdS, short cmdR, int tag) {
            this.name = name;
            this.cmdS = cmdS;
            this.cmdR = cmdR;
            this.isPermission = isPermission;
            this.cmdType = cmdType;
            this.channel = channel;
            this.tag = tag;
        }

        private final String name;
        private final short cmdS;
        private final short cmdR;
        private final boolean isPermission;
        private final int cmdType;
        private final int channel;
        /**
         * Every constant passes 1, and getTag is the only reader of this field in this class.
         */
        private final int tag;

        public String getName() {
            return name;
        }

        public int getCmdType() {
            return cmdType;
        }

        public short getCmdS() {
            return cmdS;
        }

        public short getCmdR() {
            return cmdR;
        }

        public boolean isPermission() {
            return isPermission;
        }

        public int getTag() {
            return tag;
        }

        public int getChannel() {
            return channel;
        }
    }

}
