/*
 * Defines the short command codes used in messages, grouped by the high byte (0x01, 0x02, 0x03,
 * 0x04, 0x05, 0x09). Two maps are filled in the static initializer. COMMAND_MAP links a request
 * code to its response code in both directions. COMMAND_ID_NAME_MAP gives the constant's name for
 * each code. Both maps use Integer keys, so a code held as a short must be cast to int before
 * lookup. An autoboxed Short never equals an Integer key, and the lookup returns null.
 */
package com.rallelin.zc.common;

import java.util.HashMap;
import java.util.Map;

/***
 * 
 * @function 命令号常量定义
 */
public class CommandCommon {

	/**
	 * 颁证
	 */
	public static final short CMD_BM_LOGIN = 0x0101; 	// 登录
	/**
	 * Here each response is its request plus one. For example, login 0x0101 (257) pairs with
	 * 0x0102 (258), and 0x0107 pairs with 0x0108.
	 */
	public static final short CMD_BM_LOGIN_RESP = 0x0102; 	// 登录返回
	public static final short CMD_BM_LOGOUT = 0x0103; 	// 签退
	public static final short CMD_BM_LOGOUT_RESP = 0x0104; 	// 签退返回
	public static final short CMD_BM_REC_OPTINFO = 0x0105; 	// 上传操作记录
	public static final short CMD_BM_REC_OPTINFO_RESP = 0x0106; // 上传操作记录返回
	public static final short CMD_BM_QUERY_SEAT = 0x0107; 	// 获取配置信息
	public static final short CMD_BM_QUERY_SEAT_RESP = 0x0108; 	// 获取配置信息返回
	/**
	 * 透传命令
	 */
	public static final short CMD_BM_LOGIN_PT = 0x0901; 	// 登录
	/**
	 * The pass-through group uses high byte 0x09 with the same plus-one pairing. Heartbeat 0x0905
	 * has no response constant, and no constant uses 0x0906.
	 */
	public static final short CMD_BM_LOGIN_PT_RESP = 0x0902; 	// 登录返回
	public static final short CMD_BM_LOGOUT_PT = 0x0903; 	// 退出
	public static final short CMD_BM_LOGOUT_PT_RESP = 0x0904; 	// 退出返回
	public static final short CMD_BM_HEARTBEAT_PT = 0x0905; 	// 心跳
	public static final short CMD_BM_TRANSMIT_PT = 0x0907; 	// 透传
	public static final short CMD_BM_TRANSMIT_PT_RESP = 0x0908; // 透传返回
	/**
	 * 文件传输
	 */
	public static final short CMD_FILE_NOTIFY = 0x0301; 	// 版本信息通知
	/**
	 * The file group does not alternate request and response the way the other groups do. Codes
	 * run in sequence from 0x0301 to 0x0315. They are hex, so 0x0310 (784) comes right after
	 * 0x0309 (777), and 0x030A to 0x030F are not defined.
	 */
	public static final short CMD_FILE_PUSH = 0x0302; 	// 版本下发请求
	public static final short CMD_FILE_PUSH_ACK = 0x0303; 	// 版本下发请求回应
	public static final short CMD_FILE_PUSH_DATA = 0x0304; 	// 版本信息下发
	public static final short CMD_FILE_GET = 0x0305; 	// 数据取回请求
	public static final short CMD_FILE_GET_RESP = 0x0306; 	// 数据取回请求回应
	public static final short CMD_FILE_GET_ACK = 0x0307; 	// 数据取回开始通知
	public static final short CMD_FILE_GET_DATA = 0x0308; 	// 已发送数据通知
	public static final short CMD_FILE_GET_DATA_RESP = 0x0309; 	// 取回数据结束回应
	public static final short CMD_FILE_GET_M_DATA = 0x0310; 	// 取回连续回复通知
	public static final short CMD_FILE_GET_M_DATA_RESP = 0x0311; 	// 取回连续回复回应
	public static final short CMD_FILE_PUT = 0x0312; 	// 文件下发请求
	public static final short CMD_FILE_PUT_RESP = 0x0313;	 	// 文件下发请求回应
	public static final short CMD_FILE_PUT_DATA = 0x0314; 	// 文件数据包
	public static final short CMD_FILE_PUT_DATA_RESP = 0x0315; 	// 文件数据包回应

	/**
	 * The time group uses high byte 0x02, with the response at request plus one.
	 */
	public static final short CMD_TIME_GET_TIME = 0x0201; 	// 获取服务器时间
	public static final short CMD_TIME_GET_TIME_RESP = 0x0202; 	// 获取服务器时间回应
	 
	/**
	 * 售票接口定义
	 */
    public static final short CMD_APPLY_SEAT = 0x0401;                  //申请座位号
    /**
     * Seat and ticket codes use high byte 0x04 with plus-one pairs. The order-id query sits under
     * this heading but has the value 0x0517, which falls in the 0x05 range.
     */
    public static final short CMD_APPLY_SEAT_RESP = 0x0402;             //申请座位号返回
    public static final short CMD_CANCEL_SEAT = 0x0405;                 //取消一个座位号
    public static final short CMD_CANCEL_SEAT_RESP = 0x0406;            //取消一个座位号返回
    public static final short CMD_SEAT_VALIDATE = 0x0407;               //校验座位号
    public static final short CMD_SEAT_VALIDATE_RESP = 0x0408;          //校验座位号返回
    public static final short CMD_REMAIN_TICKET_QUERY = 0x0411;         //查余票
    public static final short CMD_REMAIN_TICKET_QUERY_RESP = 0x0412;    //查余票返回
    public static final short CMD_TICKET_CHANGE = 0x0413;               //变更请求
    public static final short CMD_TICKET_CHANGE_RESP = 0x0414;          //变更请求返回
    public static final short CMD_QUERY_ORDERID = 0x0517;               //查询订单流水号
    public static final short CMD_QUERY_ORDERID_RESP = 0x0518;          //查询订单流水号返回

    /**
     * 检票命令定义
     */
    public static final short CMD_CHECK_GET_ORDER = 0x0501;             //下载订单
    /**
     * The 0x05 range is shared by check, card/scanner, report, real-name and order-id codes. They
     * fill 0x0501 to 0x0508 and 0x0511 to 0x0518, and no value repeats.
     */
    public static final short CMD_CHECK_GET_ORDER_RESP = 0x0502;        //下载订单返回
    public static final short CMD_CHECK_TICKET_CHECK = 0x0503;          //单据校验
    public static final short CMD_CHECK_TICKET_CHECK_RESP = 0x0504;     //单据校验返回
    /**
     * 中铁银通取卡及扫码枪
     */
    public static final short CMD_STS_CMD_C_ZTYT_CHECK = 0x0505;        //单据校验
    /**
     * Two plus-one pairs, 0x0505/0x0506 and 0x0507/0x0508, each with its own constant name.
     */
    public static final short CMD_STS_CMD_C_ZTYT_CHECK_RESP = 0x0506;   //单据校验返回
    public static final short CMD_STS_CMD_LKLC_CHECK = 0x0507;        //单据校验
    public static final short CMD_STS_CMD_LKLC_CHECK_RESP = 0x0508;   //单据校验返回
    
    /**
     * 举报
     */
    public static final short CMD_ACCUSE_QUERY = 0x0511;                //举报查询
    public static final short CMD_ACCUSE_QUERY_RESP = 0x0512;           //举报查询返回
    public static final short CMD_ACCUSE_FEEDBACK = 0x0513;             //举报反馈
    public static final short CMD_ACCUSE_FEEDBACK_RESP = 0x0514;        //举报反馈返回
    /**
     * 实名制 
     */
    public static final short CMD_REALNAME_QUERY = 0x0515;                //实名制查询
    public static final short CMD_REALNAME_QUERY_RESP = 0x0516;           //实名制返回
    
    /**
     * Holds both directions of each pair, so get(257) returns 258 and get(258) returns 257. The
     * map is public and mutable, so any caller's put changes it for every user.
     */
    public static Map<Integer,Integer> COMMAND_MAP = new HashMap<Integer,Integer>();
    
    /**
     * Assigned inside the static block below, after COMMAND_MAP has been filled. It ends up
     * holding every command constant in this class, including codes that COMMAND_MAP leaves out.
     */
    public static Map<Integer,String> COMMAND_ID_NAME_MAP;
    static{
    	// The four 0x01 requests are stored first and their reverse entries follow. HashMap does
    	// not keep insertion order, so the order of these puts has no effect.
    	COMMAND_MAP.put((int)CMD_BM_LOGIN,(int)CMD_BM_LOGIN_RESP);
    	COMMAND_MAP.put((int)CMD_BM_LOGOUT,(int)CMD_BM_LOGOUT_RESP);
    	COMMAND_MAP.put((int)CMD_BM_REC_OPTINFO,(int)CMD_BM_REC_OPTINFO_RESP);
    	COMMAND_MAP.put((int)CMD_BM_QUERY_SEAT,(int)CMD_BM_QUERY_SEAT_RESP);
    	COMMAND_MAP.put((int)CMD_BM_LOGIN_RESP,(int)CMD_BM_LOGIN);
    	COMMAND_MAP.put((int)CMD_BM_LOGOUT_RESP,(int)CMD_BM_LOGOUT);
    	COMMAND_MAP.put((int)CMD_BM_REC_OPTINFO_RESP,(int)CMD_BM_REC_OPTINFO);
    	COMMAND_MAP.put((int)CMD_BM_QUERY_SEAT_RESP,(int)CMD_BM_QUERY_SEAT);
    	
    	
    	// The heartbeat code is not added here, so COMMAND_MAP.get(0x0905) returns null.
    	COMMAND_MAP.put((int)CMD_BM_LOGIN_PT,(int)CMD_BM_LOGIN_PT_RESP);
    	COMMAND_MAP.put((int)CMD_BM_LOGIN_PT_RESP,(int)CMD_BM_LOGIN_PT);
    	COMMAND_MAP.put((int)CMD_BM_LOGOUT_PT,(int)CMD_BM_LOGOUT_PT_RESP);
    	COMMAND_MAP.put((int)CMD_BM_LOGOUT_PT_RESP,(int)CMD_BM_LOGOUT_PT);
    	COMMAND_MAP.put((int)CMD_BM_TRANSMIT_PT,(int)CMD_BM_TRANSMIT_PT_RESP);
    	COMMAND_MAP.put((int)CMD_BM_TRANSMIT_PT_RESP,(int)CMD_BM_TRANSMIT_PT);
    	
    	// Time request 0x0201 and response 0x0202 are stored in both directions.
    	COMMAND_MAP.put((int)CMD_TIME_GET_TIME,(int)CMD_TIME_GET_TIME_RESP);
    	COMMAND_MAP.put((int)CMD_TIME_GET_TIME_RESP,(int)CMD_TIME_GET_TIME);
    	
    	// Only the GET, GET_ACK and GET_DATA file codes and their partners are mapped. NOTIFY,
    	// PUSH, PUSH_ACK, M_DATA and all PUT codes return null. This pair is not plus-one: 0x0307
    	// is stored with 0x0304, and the reverse entry below maps 0x0304 back to 0x0307.
    	COMMAND_MAP.put((int)CMD_FILE_GET,(int)CMD_FILE_GET_RESP);
    	COMMAND_MAP.put((int)CMD_FILE_GET_ACK,(int)CMD_FILE_PUSH_DATA);
    	COMMAND_MAP.put((int)CMD_FILE_GET_DATA,(int)CMD_FILE_GET_DATA_RESP);
    	
    	COMMAND_MAP.put((int)CMD_FILE_GET_RESP,(int)CMD_FILE_GET);
    	COMMAND_MAP.put((int)CMD_FILE_PUSH_DATA,(int)CMD_FILE_GET_ACK);
    	COMMAND_MAP.put((int)CMD_FILE_GET_DATA_RESP,(int)CMD_FILE_GET_DATA);
    	
    	// No key is put twice anywhere in this block. So no entry overwrites another, and
    	// get(get(x)) returns x for every key in COMMAND_MAP.
    	COMMAND_MAP.put((int)CMD_APPLY_SEAT,(int)CMD_APPLY_SEAT_RESP);
    	COMMAND_MAP.put((int)CMD_APPLY_SEAT_RESP,(int)CMD_APPLY_SEAT);
    	
    	COMMAND_MAP.put((int)CMD_CANCEL_SEAT,(int)CMD_CANCEL_SEAT_RESP);
    	COMMAND_MAP.put((int)CMD_CANCEL_SEAT_RESP,(int)CMD_CANCEL_SEAT);
    	
    	COMMAND_MAP.put((int)CMD_SEAT_VALIDATE,(int)CMD_SEAT_VALIDATE_RESP);
    	COMMAND_MAP.put((int)CMD_SEAT_VALIDATE_RESP,(int)CMD_SEAT_VALIDATE);
    	
    	COMMAND_MAP.put((int)CMD_REMAIN_TICKET_QUERY,(int)CMD_REMAIN_TICKET_QUERY_RESP);
    	COMMAND_MAP.put((int)CMD_REMAIN_TICKET_QUERY_RESP,(int)CMD_REMAIN_TICKET_QUERY);
    	
    	COMMAND_MAP.put((int)CMD_TICKET_CHANGE,(int)CMD_TICKET_CHANGE_RESP);
    	COMMAND_MAP.put((int)CMD_TICKET_CHANGE_RESP,(int)CMD_TICKET_CHANGE);
    	
    	COMMAND_MAP.put((int)CMD_QUERY_ORDERID,(int)CMD_QUERY_ORDERID_RESP);
    	COMMAND_MAP.put((int)CMD_QUERY_ORDERID_RESP,(int)CMD_QUERY_ORDERID);
    	
    	// Requests are put before responses here, and the result is the same as putting them in
    	// pairs.
    	COMMAND_MAP.put((int)CMD_CHECK_GET_ORDER,(int)CMD_CHECK_GET_ORDER_RESP);
    	COMMAND_MAP.put((int)CMD_CHECK_TICKET_CHECK,(int)CMD_CHECK_TICKET_CHECK_RESP);
    	COMMAND_MAP.put((int)CMD_CHECK_GET_ORDER_RESP,(int)CMD_CHECK_GET_ORDER);
    	COMMAND_MAP.put((int)CMD_CHECK_TICKET_CHECK_RESP,(int)CMD_CHECK_TICKET_CHECK);
    	
    	// Both 0x0505/0x0506 and 0x0507/0x0508 are stored in both directions.
    	COMMAND_MAP.put((int)CMD_STS_CMD_C_ZTYT_CHECK,(int)CMD_STS_CMD_C_ZTYT_CHECK_RESP);
    	COMMAND_MAP.put((int)CMD_STS_CMD_C_ZTYT_CHECK_RESP,(int)CMD_STS_CMD_C_ZTYT_CHECK);
    	COMMAND_MAP.put((int)CMD_STS_CMD_LKLC_CHECK,(int)CMD_STS_CMD_LKLC_CHECK_RESP);
    	COMMAND_MAP.put((int)CMD_STS_CMD_LKLC_CHECK_RESP,(int)CMD_STS_CMD_LKLC_CHECK);
    	
    	
    	// Report query and feedback follow the same two-way pattern.
    	COMMAND_MAP.put((int)CMD_ACCUSE_QUERY,(int)CMD_ACCUSE_QUERY_RESP);
    	COMMAND_MAP.put((int)CMD_ACCUSE_QUERY_RESP,(int)CMD_ACCUSE_QUERY);
    	COMMAND_MAP.put((int)CMD_ACCUSE_FEEDBACK,(int)CMD_ACCUSE_FEEDBACK_RESP);
    	COMMAND_MAP.put((int)CMD_ACCUSE_FEEDBACK_RESP,(int)CMD_ACCUSE_FEEDBACK);
    	
    	// The real-name pair 0x0515/0x0516 is stored in both directions.
    	COMMAND_MAP.put((int)CMD_REALNAME_QUERY,(int)CMD_REALNAME_QUERY_RESP);
    	COMMAND_MAP.put((int)CMD_REALNAME_QUERY_RESP,(int)CMD_REALNAME_QUERY);
    	
    	//对应的CMD的NAME
    	COMMAND_ID_NAME_MAP = new HashMap<Integer,String>();
    	// Each value is the constant's own identifier as a string. Example: get(0x0101) returns
    	// "CMD_BM_LOGIN". When a constant is added, it needs an entry here as well as in
    	// COMMAND_MAP to be found by both lookups.
    	COMMAND_ID_NAME_MAP.put((int)CMD_BM_LOGIN,"CMD_BM_LOGIN");
    	COMMAND_ID_NAME_MAP.put((int)CMD_BM_LOGIN_RESP,"CMD_BM_LOGIN_RESP");
    	COMMAND_ID_NAME_MAP.put((int)CMD_BM_LOGOUT,"CMD_BM_LOGOUT");
    	COMMAND_ID_NAME_MAP.put((int)CMD_BM_LOGOUT_RESP,"CMD_BM_LOGOUT_RESP");
    	COMMAND_ID_NAME_MAP.put((int)CMD_BM_REC_OPTINFO,"CMD_BM_REC_OPTINFO");
    	COMMAND_ID_NAME_MAP.put((int)CMD_BM_REC_OPTINFO_RESP,"CMD_BM_REC_OPTINFO_RESP");
    	COMMAND_ID_NAME_MAP.put((int)CMD_BM_QUERY_SEAT,"CMD_BM_QUERY_SEAT");
    	COMMAND_ID_NAME_MAP.put((int)CMD_BM_QUERY_SEAT_RESP,"CMD_BM_QUERY_SEAT_RESP");
    	
    	COMMAND_ID_NAME_MAP.put((int)CMD_BM_LOGIN_PT,"CMD_BM_LOGIN_PT");
    	COMMAND_ID_NAME_MAP.put((int)CMD_BM_LOGIN_PT_RESP,"CMD_BM_LOGIN_PT_RESP");
    	COMMAND_ID_NAME_MAP.put((int)CMD_BM_LOGOUT_PT,"CMD_BM_LOGOUT_PT");
    	COMMAND_ID_NAME_MAP.put((int)CMD_BM_LOGOUT_PT_RESP,"CMD_BM_LOGOUT_PT_RESP");
    	// The heartbeat gets a name even though it has no pairing entry.
    	COMMAND_ID_NAME_MAP.put((int)CMD_BM_HEARTBEAT_PT,"CMD_BM_HEARTBEAT_PT");
    	COMMAND_ID_NAME_MAP.put((int)CMD_BM_TRANSMIT_PT,"CMD_BM_TRANSMIT_PT");
    	COMMAND_ID_NAME_MAP.put((int)CMD_BM_TRANSMIT_PT_RESP,"CMD_BM_TRANSMIT_PT_RESP");
    	
    	COMMAND_ID_NAME_MAP.put((int)CMD_TIME_GET_TIME,"CMD_TIME_GET_TIME");
    	COMMAND_ID_NAME_MAP.put((int)CMD_TIME_GET_TIME_RESP,"CMD_TIME_GET_TIME_RESP");
    	
    	
    	// All fifteen file codes are named, so a name lookup can succeed for codes where
    	// COMMAND_MAP.get returns null.
    	COMMAND_ID_NAME_MAP.put((int)CMD_FILE_NOTIFY,"CMD_FILE_NOTIFY");
    	COMMAND_ID_NAME_MAP.put((int)CMD_FILE_PUSH,"CMD_FILE_PUSH");
    	COMMAND_ID_NAME_MAP.put((int)CMD_FILE_PUSH_ACK,"CMD_FILE_PUSH_ACK");
    	COMMAND_ID_NAME_MAP.put((int)CMD_FILE_PUSH_DATA,"CMD_FILE_PUSH_DATA");
    	
    	COMMAND_ID_NAME_MAP.put((int)CMD_FILE_GET,"CMD_FILE_GET");
    	COMMAND_ID_NAME_MAP.put((int)CMD_FILE_GET_RESP,"CMD_FILE_GET_RESP");
    	COMMAND_ID_NAME_MAP.put((int)CMD_FILE_GET_ACK,"CMD_FILE_GET_ACK");
    	
    	COMMAND_ID_NAME_MAP.put((int)CMD_FILE_GET_DATA,"CMD_FILE_GET_DATA");
    	COMMAND_ID_NAME_MAP.put((int)CMD_FILE_GET_DATA_RESP,"CMD_FILE_GET_DATA_RESP");
    	
    	COMMAND_ID_NAME_MAP.put((int)CMD_FILE_GET_M_DATA,"CMD_FILE_GET_M_DATA");
    	COMMAND_ID_NAME_MAP.put((int)CMD_FILE_GET_M_DATA_RESP,"CMD_FILE_GET_M_DATA_RESP");
    	
    	COMMAND_ID_NAME_MAP.put((int)CMD_FILE_PUT,"CMD_FILE_PUT");
    	COMMAND_ID_NAME_MAP.put((int)CMD_FILE_PUT_RESP,"CMD_FILE_PUT_RESP");
    	
    	COMMAND_ID_NAME_MAP.put((int)CMD_FILE_PUT_DATA,"CMD_FILE_PUT_DATA");
    	COMMAND_ID_NAME_MAP.put((int)CMD_FILE_PUT_DATA_RESP,"CMD_FILE_PUT_DATA_RESP");
    	
    	COMMAND_ID_NAME_MAP.put((int)CMD_APPLY_SEAT,"CMD_APPLY_SEAT");
    	COMMAND_ID_NAME_MAP.put((int)CMD_APPLY_SEAT_RESP,"CMD_APPLY_SEAT_RESP");
    	
    	COMMAND_ID_NAME_MAP.put((int)CMD_CANCEL_SEAT,"CMD_CANCEL_SEAT");
    	COMMAND_ID_NAME_MAP.put((int)CMD_CANCEL_SEAT_RESP,"CMD_CANCEL_SEAT_RESP");
    	
    	COMMAND_ID_NAME_MAP.put((int)CMD_SEAT_VALIDATE,"CMD_SEAT_VALIDATE");
    	COMMAND_ID_NAME_MAP.put((int)CMD_SEAT_VALIDATE_RESP,"CMD_SEAT_VALIDATE_RESP");
    	
    	COMMAND_ID_NAME_MAP.put((int)CMD_REMAIN_TICKET_QUERY,"CMD_REMAIN_TICKET_QUERY");
    	COMMAND_ID_NAME_MAP.put((int)CMD_REMAIN_TICKET_QUERY_RESP,"CMD_REMAIN_TICKET_QUERY_RESP");
    	
    	COMMAND_ID_NAME_MAP.put((int)CMD_TICKET_CHANGE,"CMD_TICKET_CHANGE");
    	COMMAND_ID_NAME_MAP.put((int)CMD_TICKET_CHANGE_RESP,"CMD_TICKET_CHANGE_RESP");
    	
    	COMMAND_ID_NAME_MAP.put((int)CMD_QUERY_ORDERID,"CMD_QUERY_ORDERID");
    	COMMAND_ID_NAME_MAP.put((int)CMD_QUERY_ORDERID_RESP,"CMD_QUERY_ORDERID_RESP");
    	
    	COMMAND_ID_NAME_MAP.put((int)CMD_CHECK_GET_ORDER,"CMD_CHECK_GET_ORDER");
    	COMMAND_ID_NAME_MAP.put((int)CMD_CHECK_GET_ORDER_RESP,"CMD_CHECK_GET_ORDER_RESP");
    	COMMAND_ID_NAME_MAP.put((int)CMD_CHECK_TICKET_CHECK,"CMD_CHECK_TICKET_CHECK");
    	COMMAND_ID_NAME_MAP.put((int)CMD_CHECK_TICKET_CHECK_RESP,"CMD_CHECK_TICKET_CHECK_RESP");
    	// The card and scanner check codes are named here, together with the 0x05 check group.
    	COMMAND_ID_NAME_MAP.put((int)CMD_STS_CMD_C_ZTYT_CHECK,"CMD_STS_CMD_C_ZTYT_CHECK");
    	COMMAND_ID_NAME_MAP.put((int)CMD_STS_CMD_C_ZTYT_CHECK_RESP,"CMD_STS_CMD_C_ZTYT_CHECK_RESP");
    	COMMAND_ID_NAME_MAP.put((int)CMD_STS_CMD_LKLC_CHECK,"CMD_STS_CMD_LKLC_CHECK");
    	COMMAND_ID_NAME_MAP.put((int)CMD_STS_CMD_LKLC_CHECK_RESP,"CMD_STS_CMD_LKLC_CHECK_RESP");
    	
    	//举报及实名制
    	COMMAND_ID_NAME_MAP.put((int)CMD_ACCUSE_QUERY,"CMD_ACCUSE_QUERY");
    	// Report and real-name codes close the table, and every constant defined above is covered.
    	COMMAND_ID_NAME_MAP.put((int)CMD_ACCUSE_QUERY_RESP,"CMD_ACCUSE_QUERY_RESP");
    	COMMAND_ID_NAME_MAP.put((int)CMD_ACCUSE_FEEDBACK,"CMD_ACCUSE_FEEDBACK");
    	COMMAND_ID_NAME_MAP.put((int)CMD_ACCUSE_FEEDBACK_RESP,"CMD_ACCUSE_FEEDBACK_RESP");
    	COMMAND_ID_NAME_MAP.put((int)CMD_REALNAME_QUERY,"CMD_REALNAME_QUERY");
    	COMMAND_ID_NAME_MAP.put((int)CMD_REALNAME_QUERY_RESP,"CMD_REALNAME_QUERY_RESP");
    }
}
