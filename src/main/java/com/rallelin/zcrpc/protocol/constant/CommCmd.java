/*
 * Holds the command-code table for this RPC protocol: loose short constants naming request and
 * response codes, and the Cmd enum that binds each request code (cmdS) to its response code
 * (cmdR), a command group, a channel and two flags. The three static lookups scan Cmd's 35 entries
 * in declaration order. One finds the entry for a request code, one checks a response code, and
 * one maps a request code to its response code.
 */
package com.rallelin.zcrpc.protocol.constant;

import com.rallelin.zcrpc.model.RpcException;

import java.util.EnumSet;

public class CommCmd {

    /**
     * Channel numbers passed as Cmd's channel; only the three FILE_PUT entries use channel 2, and
     * every other entry uses channel 1.
     */
    public static final int CMD_CHANNEL_1 = 1;
    public static final int CMD_CHANNEL_2 = 2;
    /**
     * Group numbers passed as Cmd's cmdType. For most entries the group equals the high byte of
     * cmdS, e.g. APPLY_SEAT 0x0401 is group 4. WEB_EXEC (0x0531) and UNIVERS_COMMAND (0x0591) are
     * groups 6 and 7 even though their codes fall in the 0x05xx range, so the group cannot be
     * derived from the code.
     */
    public static final int CMD_BM_1 = 1;
    public static final int CMD_BM_2 = 2;
    public static final int CMD_BM_3 = 3;
    public static final int CMD_BM_4 = 4;
    public static final int CMD_BM_5 = 5;
    public static final int CMD_BM_6 = 6;
    public static final int CMD_BM_7 = 7;
    public static final int CMD_BM_9 = 9;
    /**
     * These standalone codes repeat cmdS and cmdR values of Cmd entries, e.g. CMD_APPLY_SEAT and
     * APPLY_SEAT both use 0x0401. CMD_QUERY_ZCDEV and CMD_BM_LOGIN_PT carry the same 0x0901, so a
     * switch over these constants can use only one of them as a case label.
     */
    public static final short CMD_QUERY_ZCDEV = 0x0901;//站车认证查询
    public static final short CMD_QUERY_ZCDEV_RESP = 0x0902;//站车认证查询响应
    public static final short CMD_APPLY_SEAT = 0x0401;//站车申请座位信息
    public static final short CMD_APPLY_SEAT_RESP = 0x0402;//站车申请座位信息应答
    public static final short CMD_CANCEL_SEAT = 0x0405;//站车取消座位信息
    public static final short CMD_CANCEL_SEAT_RESP = 0x0406;//站车取消座位信息应答
    public static final short CMD_SEAT_VALIDATE = 0x0407;//站车确认座位信息
    public static final short CMD_SEAT_VALIDATE_RESP = 0x0408;//站车确认座位信息应答
    public static final short CMD_REMAIN_TICKET_QUERY = 0x0411;//余票查询
    public static final short CMD_REMAIN_TICKET_QUERY_RESP = 0x0412;//余票查询响应
    public static final short CMD_TICKET_CHANGE = 0x0413;//补签操作
    public static final short CMD_TICKET_CHANGE_RESP = 0x0414;//补签操作响应
    public static final short CMD_CHECK_GET_ORDER = 0x0501;//获取车票、订单详情
    public static final short CMD_CHECK_GET_ORDER_RESP = 0x0502;//获取车票、订单详情应答
    public static final short CMD_CHECK_TICKET_CHECK = 0x0503;//上传检票信息
    public static final short CMD_CHECK_TICKET_CHECK_RESP = 0x0504;//上传检票信息应答
    public static final short CMD_STS_CMD_C_ZTYT_CHECK = 0x0505;//中铁银通卡检票数据
    public static final short CMD_STS_CMD_C_ZTYT_CHECK_RESP = 0x0506;//中铁银通卡检票数据应答
    public static final short CMD_STS_CMD_LKLC_CHECK = 0x0507;//旅客联程检票数据
    public static final short CMD_STS_CMD_LKLC_CHECK_RESP = 0x0508;//旅客联程检票数据应答
    public static final short CMD_ACCUSE_QUERY = 0x0511;//行程冲突查询
    public static final short CMD_ACCUSE_QUERY_RESP = 0x0512;//行程冲突查询应答
    public static final short CMD_ACCUSE_FEEDBACK = 0x0513;//行程冲突反馈
    public static final short CMD_ACCUSE_FEEDBACK_RESP = 0x0514;//行程冲突反馈应答
    public static final short CMD_REALNAME_QUERY = 0x0515;//实名制信息查询
    public static final short CMD_REALNAME_QUERY_RESP = 0x0516;//实名制信息应答
    public static final short CMD_QUERY_ORDERID = 0x0517;//补签电子票订单查询
    public static final short CMD_QUERY_ORDERID_RESP = 0x0518;//补签电子票订单查询应答
    public static final short CMD_C_CCZ_QUERY = 0x0521;//乘车证查询
    public static final short CMD_C_CCZ_QUERY_RESP = 0x0522;//乘车证查询应答
    public static final short CMD_SPECIALS_QUERY = 0x0523;//特殊人员查询
    public static final short CMD_SPECIALS_QUERY_RESP = 0x0524;//特殊人员查询应答
    public static final short CMD_INSURANCE_QUERY = 0x0525;//乘意险查询
    public static final short CMD_INSURANCE_QUERY_RESP = 0x0526;//乘意险查询应答
    public static final short CMD_CHANGE_TRAIN_QUERY = 0x0527;//换车底查询
    public static final short CMD_CHANGE_TRAIN_QUERY_RESP = 0x0528;//换车底查询应答
    public static final short CMD_WEB_EXEC = 0x0531;//http通用命令
    public static final short CMD_WEB_EXEC_RESP = 0x0532;//http通用命令应答
    public static final short CMD_UNIVERS_COMMAND = 0x0591;//通用接口命令
    public static final short CMD_UNIVERS_COMMAND_RESP = 0x0592;//通用接口命令应答
    public static final short CMD_BM_LOGIN_PT = 0x0901;//平台登录
    public static final short CMD_BM_LOGIN_PT_RESP = 0x0902;//平台登录应答
    public static final short CMD_BM_LOGOUT_PT = 0x0903;//平台登出
    public static final short CMD_BM_LOGOUT_PT_RESP = 0x0904;//平台登出应答
    public static final short CMD_BM_HEARTBEAT_PT = 0x0905;//平台心跳
    public static final short CMD_BM_HEARTBEAT_PT_RESP = 0x0906;//平台心跳应答
    public static final short CMD_BM_TRANSMIT_PT = 0x0907;//平台业务命令
    public static final short CMD_BM_TRANSMIT_PT_RESP = 0x0908;//平台业务命令应答

    /**
     * Returns the first entry, in declaration order, whose request code equals cmdS; e.g. 0x0401
     * yields APPLY_SEAT. An unknown code throws RpcException with the code in its message, so
     * callers never receive null.
     */
    public static final Cmd cmdByCmdS(short cmdS){
        for (Cmd s : EnumSet.allOf(Cmd.class)) {
            if ( s.cmdS == cmdS ) return s;
        }
        throw new RpcException("该业务命令号不存在,请核对后再试cmdS="+ cmdS);
    }

    /**
     * Finds the entry whose response code equals cmdR and returns its isPermission flag. Every
     * entry is declared with isPermission true, so this returns true for any known response code
     * such as 0x0402 and throws RpcException for an unknown one; the exception is the only way it
     * rejects a code.
     */
    public static final boolean checkCmdR(short cmdR){
        for (Cmd s : EnumSet.allOf(Cmd.class)) {
            if ( s.cmdR == cmdR ) return s.isPermission;
        }
        throw new RpcException("该响应命令号不存在,cmdR="+ cmdR);
    }

    /**
     * Maps a request code to its paired response code, e.g. 0x0105 to 0x0106. Unlike cmdByCmdS it
     * does not throw: an unknown code returns 0, which no entry uses as cmdR, so callers must test
     * for 0.
     */
    public static short getCmdRByCmdS(short cmdS){
        for (Cmd s : EnumSet.allOf(Cmd.class)) {
            if ( s.cmdS == cmdS ) return s.cmdR;
        }
        return 0;
    }

    /**
     * Each entry pairs a request code with its response code. Most response codes are the request
     * code plus one, but FILE_GET_ACK pairs 0x0307 with 0x0304, so read cmdR rather than computing
     * it. All cmdS values are distinct and all cmdR values are distinct, so a lookup by either
     * code matches at most one entry.
     */
    public enum Cmd {

        USER_LOGIN(true, CMD_BM_1, CMD_CHANNEL_1, (short)0x0101, (short)0x0102, "站车登乘", true),
        USER_LOGOUT(true, CMD_BM_1, CMD_CHANNEL_1, (short)0x0103, (short)0x0104, "站车退乘", true),
        DBCZ_LOGIN(true, CMD_BM_1, CMD_CHANNEL_1, (short)0x0105, (short)0x0106, "车长补登", true),
        ZC_HEARTBEAT(true, CMD_BM_1, CMD_CHANNEL_1, (short)0x0107, (short)0x0108, "心跳上报位置", false),

        GET_TIME(true, CMD_BM_2, CMD_CHANNEL_1, (short)0x0201, (short)0x0202, "系统时间", true),

        //	FILE
        FILE_GET(true, CMD_BM_3, CMD_CHANNEL_1, (short)0x0305, (short)0x0306, "文件GET请求", true),
        FILE_GET_ACK(true, CMD_BM_3, CMD_CHANNEL_1, (short)0x0307, (short)0x0304, "文件ACK请求", true),
        FILE_GET_DATA(true, CMD_BM_3, CMD_CHANNEL_1, (short)0x0308, (short)0x0309, "文件GET_DATA", true),

        FILE_GET_M_DATA(true, CMD_BM_3, CMD_CHANNEL_1, (short)0x0310, (short)0x0311, "GET_M_DATA", true),

        FILE_PUT(true, CMD_BM_3, CMD_CHANNEL_2, (short)0x0312, (short)0x0313, "文件FILE_PUT请求", true),
        FILE_PUT_DATA(true, CMD_BM_3, CMD_CHANNEL_2, (short)0x0314, (short)0x0315, "PUT_DATA", true),
        FILE_PUT_END(true, CMD_BM_3, CMD_CHANNEL_2, (short)0x0316, (short)0x0317, "PUT_END", true),

        APPLY_SEAT(true, CMD_BM_4, CMD_CHANNEL_1, (short)0x0401, (short)0x0402, "申请席位", true),
        CANCEL_SEAT(true, CMD_BM_4, CMD_CHANNEL_1, (short)0x0405, (short)0x0406, "取消席位", true),
        SEAT_VALIDATE(true, CMD_BM_4, CMD_CHANNEL_1, (short)0x0407, (short)0x0408, "确认席位", true),
        LEFT_TICKET(true, CMD_BM_4, CMD_CHANNEL_1, (short)0x0411, (short)0x0412, "站站车次余票查询", true),
        TICKET_CHANGE(true, CMD_BM_4, CMD_CHANNEL_1, (short)0x0413, (short)0x0414, "补签操作", true),

        CHECK_GET_ORDER(true, CMD_BM_5, CMD_CHANNEL_1, (short)0x0501, (short)0x0502, "检票查询订单", true),
        CHECK_TICKET_CHECK(true, CMD_BM_5, CMD_CHANNEL_1, (short)0x0503, (short)0x0504, "检票命令", true),
        ZTYT_CHECK(true, CMD_BM_5, CMD_CHANNEL_1, (short)0x0505, (short)0x0506, "中铁银通卡查询", true),
        LKLC_CHECK(true, CMD_BM_5, CMD_CHANNEL_1, (short)0x0507, (short)0x0508, "旅客联程查询", true),
        ACCUSE_QUERY(true, CMD_BM_5, CMD_CHANNEL_1, (short)0x0511, (short)0x0512, "行程冲突查询", true),
        ACCUSE_FEEDBACK(true, CMD_BM_5, CMD_CHANNEL_1, (short)0x0513, (short)0x0514, "行程冲突反馈", true),
        REALNAME_QUERY(true, CMD_BM_5, CMD_CHANNEL_1, (short)0x0515, (short)0x0516, "实名制信息查询", true),
        QUERY_ORDERID(true, CMD_BM_5, CMD_CHANNEL_1, (short)0x0517, (short)0x0518, "补签电子票订单查询", true),
        C_CCZ_QUERY(true, CMD_BM_5, CMD_CHANNEL_1, (short)0x0521, (short)0x0522, "乘车证查询", true),
        SPECIALS_QUERY(true, CMD_BM_5, CMD_CHANNEL_1, (short)0x0523, (short)0x0524, "特殊人员查询", true),
        INSURANCE_QUERY(true, CMD_BM_5, CMD_CHANNEL_1, (short)0x0525, (short)0x0526, "乘意险查询", true),
        CHANGE_TRAIN_QUERY(true, CMD_BM_5, CMD_CHANNEL_1, (short)0x0527, (short)0x0528, "换车底查询", true),

        WEB_EXEC(true, CMD_BM_6, CMD_CHANNEL_1, (short)0x0531, (short)0x0532, "http通用命令", true),

        UNIVERS_COMMAND(true, CMD_BM_7, CMD_CHANNEL_1, (short)0x0591, (short)0x0592, "通用接口命令", true),


        LOGIN_PT(true, CMD_BM_9, CMD_CHANNEL_1, (short)0x0901, (short)0x0902, "平台登录命令", true),
        LOGOUT_PT(true, CMD_BM_9, CMD_CHANNEL_1, (short)0x0903, (short)0x0904, "平台登出命令", true),
        HEARTBEAT_PT(true, CMD_BM_9, CMD_CHANNEL_1, (short)0x0905, (short)0x0906, "平台心跳命令", false),
        TRANSMIT_PT(true, CMD_BM_9, CMD_CHANNEL_1, (short)0x0907, (short)0x0908, "平台业务命令", true);

        private final String name;
        private final short cmdS;
        private final short cmdR;
        private final int cmdType;
        private final int channel;
        /**
         * True on every entry; checkCmdR returns it for a matching response code.
         */
        private final boolean isPermission;
        /**
         * False only for the two heartbeat entries, ZC_HEARTBEAT and HEARTBEAT_PT; every other
         * entry is declared true.
         */
        private final boolean isResponse;

        /**
         * Parameter order differs from field order: permission flag, group and channel come first,
         * then the two codes, the label and the response flag, and new entries must follow this
         * order.
         */
        Cmd(boolean isPermission, int cmdType, int channel, short cmdS, short cmdR, String name, boolean isResponse) {
            this.name = name;
            this.cmdS = cmdS;
            this.cmdR = cmdR;
            this.cmdType = cmdType;
            this.channel = channel;
            this.isPermission = isPermission;
            this.isResponse = isResponse;
        }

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

        public boolean isResponse() {
            return isResponse;
        }
        public int getChannel() {
            return channel;
        }

        /**
         * Concatenating a short prints it in decimal, so APPLY_SEAT shows cmdS 0x0401 as 1025
         * here.
         */
        public String getCmdName(){
            return "[cmdS:"+ cmdS +",name:"+ name +"]";
        }


    };

}
