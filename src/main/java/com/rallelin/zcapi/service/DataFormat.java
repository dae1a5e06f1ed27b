/*
 * Turns tab- and newline-delimited text replies into fastjson JSONArrays, one JSONObject per line,
 * with field names taken by position from the static String[] key tables. getFormat picks an
 * IFormat implementation from the cmd number, and from subCmd when cmd is 8. Each implementation
 * reports the same FormatType and GB2312 as its encoding, exposes its key table through
 * formatArray, and splits an already decoded body string. The static formatJsonArray instead takes
 * raw ICmdBody parts, inflates the single tag-10 part with JzlibTools, and applies a
 * caller-supplied key table. The only shared state is the static final tables and logger, so the
 * implementations hold no fields and need no call order.
 */
package com.rallelin.zcapi.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.utils.JzlibTools;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.rpcproxy.format.FormatType;
import com.rallelin.zcrpc.rpcproxy.format.IFormat;

import java.util.List;

/**
 * 数据格式处理
 * @Description: 数据初步格式化，最终由调用者完成业务格式化
 */
public class DataFormat {

	/**
	 * When a table is used as keys, the name at index i labels field i of a tab-split line, so
	 * reordering, inserting or removing a name shifts every later value onto the wrong key.
	 */
	public static final String[] CMD_REMAIN_TICKET_QUERY_ARRAY = new String[] {
		"trainNo",		//车次
		"startTime",	//开车时间
		"toTime",		//抵达时间
		"from_station_name",//出发站汉字
		"from_station_pin",	//出发站拼音
		"to_station_name",	//到达站汉字
		"to_station_pin",	//到达站拼音
		"from_station_code",//出发站代码
		"to_station_code",	//到达站代码
		"source_code",	//起始站代码
		"trainCode",	//车次代码
		"toDate",	//到达日期
		"ticketInfo",//票价车次信息json
		"trainDate" //车次日期
	};
	
	/**
	 * The trailing comma after the last name is allowed in a Java array initializer and adds no
	 * element, so this table holds 13 keys.
	 */
	public static final String[] CMD_STS_CMD_C_ZTYT_CHECK_ARRAY = new String[] {
		"ztyt_cardnum",	//帐号
		"from_telecode",//出发站电报码
		"from_station_name", //出发站
		"gate_num",		//检票口	
		"check_date",	//取票时间，yyyyMMdd
		"check_time",	//取票时间，HH24mmSS
		"train_date", 	//乘车日期
		"train_code",	//车次
		"seat_type",	//席别
		"coach_no",		//车厢号
		"seat_no",		//座位号
		"jcard_num",	//计次卡卡号
		"ycard_num",	//预售卡卡号
	};
	
	public static final String[] CMD_ACCUSE_QUERY_ARRAY = new String[] {
		"train_date",	//乘车日期
		"train_no",		//车次
		"from_telecode",//出发站电报码
		"to_telecode",	//到达站电报码
		"from_station_name",
		"seat_type",	//席别
		"to_station_name",
		"coach_no",		//车厢号
		"seat_no",		//座位号
		"sequence_no",	//订单流水号
		"id_type",		//证件类型
		"id_no",		//证件号
		"name",			//姓名
		"status",		//订单状态
		"source_code"
	};

	public static final String[] CMD_LKLC_QUERY_ARRAY = new String[] {
		"id_type","id_no","id_name","to_train_no","to_train_code","to_station_no"
		,"to_telecode","to_station_name","to_arrive_time","coach_no","seat_no"
		,"relay_train_date","relay_train_no","relay_from_station","relay_from_telecode"
		,"relay_start_time","relay_to_station","relay_to_telecode","relay_arrive_time"
		,"flag1","flag2","flag3"
	};
	public static final String[] CMD_REALNAME_QUERY_ARRAY = new String[] {"id_type","id_no","id_name","train_no","flag","coach_no","seat_no","train_date","train_code","from_station_name","from_telecode","start_time","to_station_name","to_telecode","arrive_time"};
	/**
	 * As above, the trailing comma adds no element, so the table holds 23 keys; the names are used
	 * exactly as spelled here.
	 */
	public static final String[] CMD_QUERY_ORDERID_ARRAY = new String[] {
		"trainDate",//出发时间
		"trainNo",	//车次代码
		"trainCode",//车次
		"from_telecode",//出发站电报码
		"from_station_name",//出发站
		"to_telecode",	//到达站电报码
		"to_station_name",//到达站
		"coach_no",		//车厢号
		"coach_no_name",//车厢号
		"seat_no",		//座位号
		"seat_no_name",	//座位号
		"seat_type",	//席别
		"seat_type_name",
		"ordreId",		//订单号
		"ticketNum21",
		"id_type",		//证件类型
		"id_type_name",
		"id_no",		//证件号码
		"name",			//乘车人姓名
		"ticket_type",	//票类
		"ticket_type_name",
		"batch_no",		//批次号
		"status_name",	//订单状态
	};

	public static final String[] CMD_C_CCZ_QUERY_ARRAY = new String[] {
		"retcode",		//0为成功
		"retmsg",		//失败原因
		"ticket_code",	//站名码
		"ticket_no",	//票号
		"start_date",	//出发时间
		"stop_date",	//到达时间
		"from_station_name",//出发站
		"to_station_name",	//到达站
		"proposer_co_name", //报销单位
		"id_no",	//证件号码
		"id_name",
		"user_paper_number",	//证件原号码
		"operator_name",	//经办人
		"seat_code",
		"user_age",		//年龄
		"user_gender",	//姓别
		"user_co_name",
		"user_duty_name",//职务
		"relay_station_name"//中转站名
	};
	public static final String[] CMD_SPECIALS_QUERY_ARRAY = new String[] {
		"train_code"		//车次
		,"coach_no"			//车厢号
		,"seat_no"			//座位号
		,"seat_type"		//席别
		,"train_date"		//乘车日期
		,"id_no"			//证件号码
		,"id_type"			//证件类型
		,"name"				//乘车人姓名
		,"from_station_name"//出发站名
		,"to_station_name"	//到达站名
	};

	public static final String[] CMD_INSURANCE_QUERY_ARRAY = new String[] {
		"coach_no",//车厢号
		"seat_no",//座位号
		"insure_no",//保险单号
		"train_date",//出发日期
		"train_code",//车次号
		"from_station_name",//出发站
		"to_station_name",//到达站
		"seat_type",//座位等级
		"ticket_type",//票种类
		"id_type",//证件类型
		"id_no",//证件号
		"name",//乘客姓名
		"mobile_no",//出行联系电话
		"status",
		"status_record",//备注
		"update_time"//最后处理时间
	};

	public static final String[] CMD_CHANGE_TRAIN_QUERY_ARRAY = new String[] {
		"start_date",
		"train_code",
		"start_station_name",
		"end_station_name",
		"seat_type_name",
		"coach_no",
		"coach_level_name",
		"seat_info",
		"newstart_date",
		"newtrain_code",
		"newstart_station_name",
		"newend_station_name",
		"newseat_type_name",
		"newcoach_no",
		"newcoach_level_name",
		"newseat_info",
		"data1",
		"data2",
		"data3"
	};
	
	public static final String[] CMD_UNIVERS_VIP_INFO_QUERY = new String[] {
		"train_date",
		"train_code",
		"seat_type",
		"coach_no",
		"seat_no",
		"ticket_type",
		"from_telecode",
		"to_telecode",
		"flag2",
		"id_type",
		"id_type_name",
		"id_no",
		"name",
		"ember_level"
	};
	
	public static final String[] CMD_UNIVERS_VIP_INFO_QUERY2 = new String[] {
		"train_date",
		"train_code",
		"train_code2",
		"train_info",
		"seat_type",
		"coach_no",
		"seat_no",
		"ticket_type",
		"from_telecode",
		"to_telecode",
		"flag2",
		"id_type",
		"id_type_name",
		"id_no",
		"name",
		"ember_level"
	};
	
	/** 退票查询 */
	public static final String[] CMD_UNIVERS_TUI_CHA = new String[] {
		"sequence_no",
		"batch_no",
		"reserve_time",
		"train_date",
		"train_no",
		"board_train_code",
		"from_station_name",
		"from_tele_code",
		"start_time",
		"to_station_name",
		"to_tele_code",
		"arrive_date",
		"arrive_time",
		"coach_no",
		"seat_no",
		"coach_name",
		"seat_name",
		"seat_type_code",
		"seat_type_name",
		"ticket_type",
		"ticket_type_name",
		"ticket_price",
		"passenger_name",
		"passenger_id_no",
		"passenger_id_type",
		"status_code",
		"status_name",
		"trade_mode1",
		"invoice_state",
		"node_code"
	};
	
	/** 退票记录查询 */
	public static final String[] CMD_UNIVERS_TUI_CHA_RECORD = new String[] {
		"sequence_no",
		"batch_no",
		"train_date",
		"train_no",
		"board_train_code",
		"from_station_name",
		"from_tele_code",
		"to_station_name",
		"to_tele_code",
		"coach_no",
		"seat_no",
		"coach_name",
		"seat_name",
		"seat_type_code",
		"seat_type_name",
		"ticket_type",
		"ticket_type_name",
		"old_ticket_price",
		"new_ticket_price",
		"return_diff_price",
		"passenger_name",
		"passenger_id_no",
		"passenger_id_type",
		"status_code",
		"status_name",
		"trade_mode1",
		"invoice_state",
		"return_diff_time",
		"operater_msg"
	};

	/** 预约旅客基本信息修改 */
	public static final String[] CMD_UNIVERS_PSR_INFO_CHANGE = new String[] {
		"return_code",
		"return_msg"
	};
	
	/** 预约旅客VIP级别查询 */
	public static final String[] CMD_UNIVERS_VIP_LEVEL_QUERY = new String[] {
		"name",
		"ember_level"
	};
	
	/**
	 * Used by PassengerTransport, which getFormat returns for cmd 14 and for cmd 8 with any subCmd
	 * other than "1", "2" or "3". It has 14 keys, so only lines with at least 14 tab-separated
	 * fields are kept.
	 */
	public static final String[] CMD_UNIVERS_KY14_QUERY = new String[] {
		"train_date",
		"train_no",
		"train_code",
		"from_telecode",
		"to_telecode",
		"coach_no",
		"seat_no",
		"seat_type",
		"id_type",
		"id_no",
		"name",
		"ticket_type",
		"from_station_name",
		"to_station_name"
	};
	
	/** 预约旅客信息查询 */
	public static final String[] CMD_UNIVERS_KY15_QUERYPSR = new String[] {
		"RetCode",
		"RetInfo",
		"EticketNO",
		"TrainNo",
		"TrainDate",
		"StartDate",
		"BoardTrainCode",
		"StartTime",
		"FromStationCode",
		"FromStationName",
		"ArriveDate",
		"ArriveTime",
		"ToStationCode",
		"ToStationName",
		"CoachNo",
		"SeatNo",
		"SeatTypeCode",
		"TicketTypeCode",
		"TicketPrice",
		"OrderId",
		"IDType",
		"IDNumber",
		"IDName",
		"Mobile",
		"NodeCode",
		"DbName",
		"TicketState",
		"InCheckState",
		"InCheckTime",
		"OutCheckState",
		"OutCheckTime",
		"identifyState",
		"identifyTime",
		"station_type",
		"station_judge",
		"FromStationNo",
		"ToStationNo",
		"EticketTrainFlag",
		"InvoiceState",
		"PlatformNo",
		"StudentValidFlag",
		"TransferFlag",
		"TransferInfo",
		"InvoiceType"
	};

	/**
	 * Used only for NewProductQuery bodies that begin with "4". Those lines are split without a
	 * limit, so a line may fill fewer than all of these keys.
	 */
	public static final String[] CMD_UNIVERS_KY38_QUERYNEWPRODUCT = new String[] {
		"RetCode",
		"RetInfo",
		"order_id",
		"batch_no",
		"favor_id",
		"favor_name",
		"favor_class",
		"favor_type",
		"direction",
		"from_station_telecode",
		"to_station_telecode",
		"seat_types",
		"ticket_types",
		"use_count",
		"valid_count",
		"valid_day",//有效天数
		"account_balance",//账户余额
		"user_id_type",//用户证件类型
		"user_name",//用户名称
		"user_id_no",
		"user_mobile",
		"node_code",
		"db_name",
		"invalid_date",//失效日期
		"out_flag",//失效标识
		"verify_pass_flag",//核验通过标识
		"verify_msg",//核验认证信息
		"from_station_name",//起始站名
		"to_station_name",//到达站名
		"transfer_flag",
		"transfer_info"
	};
	
	/** 定义键值列表 */
	public static final String[] CMD_UNIVERS_KY38_QUERYNEWPRODUCT_ORDER = new String[] {
		"RetCode",
		"RetInfo",
		"sequence_no",//订单流水号
		"batch_no",//批次号
		"favor_order_id",//优惠业务订单号
		"order_batch_no",
		"favor_id",//优惠业务ID
		"favor_type",//优惠业务类型
		"node_code",//售票电报码
		"db_name",//售票地点名称
		"train_date",//乘车时间
		"start_train_date",//始发日期
		"board_train_code",//车次
		"train_no",//车次号
		"start_train_code",//始发车次
		"seat_type",//席别
		"ticket_type",//票种类
		"coach_no",//车厢号
		"seat_no",//座位号
		"from_station_code",//出发站电报码
		"from_station_name",//出发站站名
		"to_station_code",//达到站电报
		"to_station_name",//达到站站名
		"ticket_price",//票面价格
		"passenger_id_type",//乘客证件类型
		"passenger_id_no",//乘客证件号码
		"passenger_name",//乘客姓名
		"passenger_mobile",//乘车联系电话
		"out_flag",//失效标识
		"reserve_mode",//预约方式
		"check_in_flag",//进站信息
		"check_in_station",
		"check_in_device",
		"check_in_time",
		"check_out_flag",//出站信息
		"check_out_station",
		"check_out_device",
		"check_out_time",
		"transfer_flag",
		"transfer_info"
	};
	
	public static final String[] CMD_UNIVERS_KY15_SEATCHECK = new String[] {
		"trainNo",//车次号
		"trainDate",//乘车时间
		"boardStation",//出发站
		"arriveStation",//达到站
		"coachNo",//车厢号
		"seatNo",//座位号
		"seatType",//席别代码
		"ticketType",//票种类代码
		"ticketNo",//电子订单号
		"psgName",//旅客姓名
		"psgIdno",//旅客证件号码
		"psgIdtype",//旅客证件类型
		"psgSex",//旅客性别
		"psgFolk",//旅客民族
		"psgBirth",//旅客出生日期
		"psgAdrs",//旅客地址
		"psgSigndept",//旅客签发机关
		"psgValidedate",//旅客证件效日期
		"realName",//实名制标识
		"flag1",
		"flag2",
		"flag3",
		"gmNo",//防伪码
		"diningType",
		"noteInfo"
	};
	
	/**
	 * Package-private, so it is shared by the static formatJsonArray and any class in this package
	 * that logs through it.
	 */
	static final ILogUtils LOGGER = LogFactory.getLogger(DataFormat.class);

	/**
	 * Returns a new instance on every call. The instances keep no state, so a caller may hold one
	 * and reuse it. For cmd 8, subCmd must not be null, because equals is called on it.
	 */
	public static IFormat getFormat(int cmd, String subCmd) {
		switch (cmd) {
		case 14:{
			return new PassengerTransport();
		}
		case 15:{
			return new PassengerSrQuery();
		}
		case 16:{
			return new PassengerSrChange();
		}
		case 27:{
			return new TuichaQuery();
		}
		case 29:{
			return new TuichaRecordQuery();
		}
		case 8:{
			// Both "1" and "2" map to the 14-key VIP info table. The 16-key
			// CMD_UNIVERS_VIP_INFO_QUERY2 is not picked by any branch here.
			if(subCmd.equals("1") || subCmd.equals("2")) {//附加功能
				return new PassengerVipQuery();
			} else if(subCmd.equals("3")) {
				return new PassengerVipLevel();
			} else {
				return new PassengerTransport();
			}
		}
		case 1:{
			return new GsTicket();
		}
		case 38:{
			return new NewProductQuery();
		}
		// Any cmd not listed, including negative values, falls back to DefaultFormat, which wraps
		// the whole body under "data" without splitting it.
		default:
			return new DefaultFormat();
		}
		
	}
	
	/**
	 * Unlike the other row formats, it picks one of four parsings by the first character of the
	 * whole body. Only two of those parsings use the table that formatArray returns, and none of
	 * them checks the field count.
	 */
	public static class NewProductQuery implements IFormat {
		@Override
		public FormatType formatType() {
			return FormatType._ONE_COMPRESS_3;
		}

		@Override
		public String[] formatArray() {
			return CMD_UNIVERS_KY38_QUERYNEWPRODUCT;
		}

		@Override
		public <T> JSONArray formatJsonArray(String charset, T body) throws RuntimeException{
			JSONArray array = new JSONArray();
			String data = (String)body;
			// body must be a non-null String. A value of another type fails the cast above with
			// ClassCastException, and an empty string returns an empty array.
			if(!"".contentEquals(data)){
				if(!TextUtils.isEmpty(data)){
					// The first character of the whole body is tested once, so every line is then
					// read with the same table, whatever the later lines begin with.
					if(data.startsWith("1")){//订单分析返回
						JSONObject jo = new JSONObject();
						jo.put("data", data);
						array.add(jo);
					} else if(data.startsWith("3")) {//订单查询
						// These lines are split without a limit, so trailing empty fields are
						// dropped and any fields beyond the 40 order keys are ignored. With
						// "3\tok\t\t" the line yields only RetCode "3" and RetInfo "ok". An empty
						// line in the middle still adds an object whose RetCode is "".
						String[] datas = data.split("\n");
						for(int i = 0; i < datas.length; i++){
							String[] sms = datas[i].split("\t");
							JSONObject jo = new JSONObject();
							// The j bound stops at whichever is shorter, the line or the key
							// table, so short lines give partial objects instead of being skipped.
							for(int j = 0; j < sms.length && j < CMD_UNIVERS_KY38_QUERYNEWPRODUCT_ORDER.length; j++){
								jo.put(CMD_UNIVERS_KY38_QUERYNEWPRODUCT_ORDER[j],sms[j].trim());
							}
							array.add(jo);
						}
					}else if(data.startsWith("4")) {//信息查询
						String[] datas = data.split("\n");
						for(int i = 0; i < datas.length; i++){
							String[] sms = datas[i].split("\t");
							JSONObject jo = new JSONObject();
							for(int j = 0; j < sms.length && j < CMD_UNIVERS_KY38_QUERYNEWPRODUCT.length; j++){
								jo.put(CMD_UNIVERS_KY38_QUERYNEWPRODUCT[j],sms[j].trim());
							}
							array.add(jo);
						}
					}else{//身份核验返回
						// Any first character other than "1", "3" or "4" lands here and is parsed
						// with the 44-key passenger table rather than with this class's own
						// formatArray.
						String[] datas = data.split("\n");
						for(int i = 0; i < datas.length; i++){
							// The limit of 44 keeps trailing empty fields and folds anything past
							// the 43rd tab into InvoiceType. Lines with fewer fields are still
							// added as partial objects.
							String[] sms = datas[i].split("\t",CMD_UNIVERS_KY15_QUERYPSR.length);
							JSONObject jo = new JSONObject();
							for(int j = 0; j < sms.length && j < CMD_UNIVERS_KY15_QUERYPSR.length; j++){
								jo.put(CMD_UNIVERS_KY15_QUERYPSR[j],sms[j].trim());
							}
							array.add(jo);
						}
					}
				}
			}
			return array;
		}

		@Override
		public String getEncoding() {
			return "GB2312";
		}
	}
	
	/**
	 * getFormat returns it for cmd 29. It splits lines into the 29 record keys and keeps only
	 * lines that reach all 29 fields.
	 */
	public static class TuichaRecordQuery implements IFormat {
		@Override
		public FormatType formatType() {
			return FormatType._ONE_COMPRESS_3;
		}

		@Override
		public String[] formatArray() {
			return CMD_UNIVERS_TUI_CHA_RECORD;
		}

		@Override
		public <T> JSONArray formatJsonArray(String charset, T body) throws RuntimeException {
			JSONArray array = new JSONArray();
			String data = (String)body;
			if (!"".contentEquals(data)) {
				String[] datas = data.split("\n");
				for(int i = 0; i < datas.length; i++){
					// formatArray returns the same static table on every call, so the limit, the
					// length check and the key loop all agree on 29.
					String[] sms = datas[i].split("\t",formatArray().length);
					if(sms.length == formatArray().length) {
						JSONObject jo = new JSONObject();
						for(int j = 0; j < formatArray().length; j++){
							jo.put(formatArray()[j],sms[j].trim());
						}
						array.add(jo);
					}
				}
			}
			return array;
		}

		@Override
		public String getEncoding() {
			return "GB2312";
		}
	}

	/**
	 * getFormat returns it for cmd 27 and uses the 30-key table. A line with 29 tabs or more is
	 * kept, and any tabs after the 29th stay inside node_code.
	 */
	public static class TuichaQuery implements IFormat {
		@Override
		public FormatType formatType() {
			return FormatType._ONE_COMPRESS_3;
		}

		@Override
		public String[] formatArray() {
			return CMD_UNIVERS_TUI_CHA;
		}

		@Override
		public <T> JSONArray formatJsonArray(String charset, T body) throws RuntimeException {
			JSONArray array = new JSONArray();
			String data = (String)body;
			if (!"".contentEquals(data)) {
				String[] datas = data.split("\n");
				for(int i = 0; i < datas.length; i++){
					String[] sms = datas[i].split("\t",formatArray().length);
					if(sms.length == formatArray().length) {
						JSONObject jo = new JSONObject();
						for(int j = 0; j < formatArray().length; j++){
							jo.put(formatArray()[j],sms[j].trim());
						}
						array.add(jo);
					}
				}
			}
			return array;
		}

		@Override
		public String getEncoding() {
			return "GB2312";
		}
	}
	
	/**
	 * getFormat returns it for cmd 16. With two keys, "0\tok" gives return_code "0" and return_msg
	 * "ok". "0" alone is skipped, and "0\tok\tx" keeps "ok\tx" as return_msg, because trim removes
	 * only leading and trailing whitespace.
	 */
	public static class PassengerSrChange implements IFormat {
		@Override
		public FormatType formatType() {
			return FormatType._ONE_COMPRESS_3;
		}

		@Override
		public String[] formatArray() {
			return CMD_UNIVERS_PSR_INFO_CHANGE;
		}

		@Override
		public <T> JSONArray formatJsonArray(String charset, T body) throws RuntimeException {
			JSONArray array = new JSONArray();
			String data = (String)body;
			if (!"".contentEquals(data)) {
				String[] datas = data.split("\n");
				for(int i = 0; i < datas.length; i++){
					// A limit of 2 splits only at the first tab, so every tab after it stays
					// inside the second value.
					String[] sms = datas[i].split("\t",formatArray().length);
					if(sms.length == formatArray().length) {
						JSONObject jo = new JSONObject();
						for(int j = 0; j < formatArray().length; j++){
							jo.put(formatArray()[j],sms[j].trim());
						}
						array.add(jo);
					}
				}
			}
			return array;
		}

		@Override
		public String getEncoding() {
			return "GB2312";
		}
		
	}
	
	/**
	 * getFormat returns it for cmd 15. Each kept line fills all 44 passenger keys, and lines with
	 * fewer than 43 tabs are dropped.
	 */
	public static class PassengerSrQuery implements IFormat {
		@Override
		public FormatType formatType() {
			return FormatType._ONE_COMPRESS_3;
		}

		@Override
		public String[] formatArray() {
			return CMD_UNIVERS_KY15_QUERYPSR;
		}

		@Override
		public <T> JSONArray formatJsonArray(String charset, T body) throws RuntimeException {
			JSONArray array = new JSONArray();
			String data = (String)body;
			if (!"".contentEquals(data)) {
				String[] datas = data.split("\n");
				for(int i = 0; i < datas.length; i++){
					// The limit makes a line of exactly 43 tabs keep its trailing empty fields as
					// empty strings instead of being shortened and skipped.
					String[] sms = datas[i].split("\t",formatArray().length);
					if(sms.length == formatArray().length) {
						JSONObject jo = new JSONObject();
						for(int j = 0; j < formatArray().length; j++){
							jo.put(formatArray()[j],sms[j].trim());
						}
						array.add(jo);
					}
				}
			}
			return array;
		}

		@Override
		public String getEncoding() {
			return "GB2312";
		}
		
	}
	
	/**
	 * getFormat returns it for cmd 8 with subCmd "3", and it reads name and ember_level from each
	 * line under the same two-field rule as PassengerSrChange.
	 */
	public static class PassengerVipLevel implements IFormat {
		@Override
		public FormatType formatType() {
			return FormatType._ONE_COMPRESS_3;
		}

		@Override
		public String[] formatArray() {
			return CMD_UNIVERS_VIP_LEVEL_QUERY;
		}

		@Override
		public <T> JSONArray formatJsonArray(String charset, T body) throws RuntimeException {
			JSONArray array = new JSONArray();
			String data = (String)body;
			if (!"".contentEquals(data)) {
				String[] datas = data.split("\n");
				for(int i = 0; i < datas.length; i++){
					String[] sms = datas[i].split("\t",formatArray().length);
					if(sms.length == formatArray().length) {
						JSONObject jo = new JSONObject();
						for(int j = 0; j < formatArray().length; j++){
							jo.put(formatArray()[j],sms[j].trim());
						}
						array.add(jo);
					}
				}
			}
			return array;
		}

		@Override
		public String getEncoding() {
			return "GB2312";
		}
		
	}

	/**
	 * getFormat returns it for cmd 8 with subCmd "1" or "2". It keeps only lines with at least 14
	 * fields.
	 */
	public static class PassengerVipQuery implements IFormat {
		@Override
		public FormatType formatType() {
			return FormatType._ONE_COMPRESS_3;
		}

		@Override
		public String[] formatArray() {
			return CMD_UNIVERS_VIP_INFO_QUERY;
		}

		@Override
		public <T> JSONArray formatJsonArray(String charset, T body) throws RuntimeException {
			JSONArray array = new JSONArray();
			String data = (String)body;
			if (!"".contentEquals(data)) {
				String[] datas = data.split("\n");
				for(int i = 0; i < datas.length; i++){
					String[] sms = datas[i].split("\t",formatArray().length);
					if(sms.length == formatArray().length) {
						JSONObject jo = new JSONObject();
						for(int j = 0; j < formatArray().length; j++){
							jo.put(formatArray()[j],sms[j].trim());
						}
						array.add(jo);
					}
				}
			}
			return array;
		}

		@Override
		public String getEncoding() {
			return "GB2312";
		}
		
	}

	/**
	 * The line rule matches the other fixed-table formats. For example, a line of 13 fields is
	 * dropped silently instead of failing the whole body.
	 */
	public static class PassengerTransport implements IFormat {
		@Override
		public FormatType formatType() {
			return FormatType._ONE_COMPRESS_3;
		}

		@Override
		public String[] formatArray() {
			return CMD_UNIVERS_KY14_QUERY;
		}

		@Override
		public <T> JSONArray formatJsonArray(String charset, T body) throws RuntimeException {
			JSONArray array = new JSONArray();
			String data = (String)body;
			if (!"".contentEquals(data)) {
				String[] datas = data.split("\n");
				for(int i = 0; i < datas.length; i++){
					String[] sms = datas[i].split("\t",formatArray().length);
					if(sms.length == formatArray().length) {
						JSONObject jo = new JSONObject();
						for(int j = 0; j < formatArray().length; j++){
							jo.put(formatArray()[j],sms[j].trim());
						}
						array.add(jo);
					}
				}
			}
			return array;
		}

		@Override
		public String getEncoding() {
			return "GB2312";
		}
		
	}
	
	/**
	 * getFormat returns it for cmd 1. formatArray returns null here, so callers that read the key
	 * table must handle null.
	 */
	public static class GsTicket implements IFormat {
		@Override
		public FormatType formatType() {
			return FormatType._ONE_COMPRESS_3;
		}

		@Override
		public String[] formatArray() {
			return null;
		}

		@Override
		public String getEncoding() {
			return "GB2312";
		}

		@Override
		public <T> JSONArray formatJsonArray(String charset, T body)
				throws RuntimeException {
			// Always returns exactly one object holding the body unsplit under "data", even when
			// the body is an empty string.
			JSONArray array = new JSONArray();
			String data = (String)body;
			JSONObject jo = new JSONObject();
			jo.put("data",data);
			array.add(jo);
			return array;
		}

	}

	
	/**
	 * It also reports a null key table. It differs from GsTicket only in how it handles an empty
	 * body.
	 */
	public static class DefaultFormat implements IFormat {
		@Override
		public FormatType formatType() {
			return FormatType._ONE_COMPRESS_3;
		}

		@Override
		public String[] formatArray() {
			return null;
		}
		
		@Override
		public <T> JSONArray formatJsonArray(String charset, T body) throws RuntimeException {
			JSONArray array = new JSONArray();
			// A null or empty body gives an empty array rather than an object with an empty "data"
			// value.
			if(body!=null) {
				String data = (String)body;
				if(!TextUtils.isEmpty(data)){
					JSONObject jo = new JSONObject();
					jo.put("data", data);
					array.add(jo);
				}
			}
			return array;
		}

		@Override
		public String getEncoding() {
			return "GB2312";
		}
	}
	
	
	/**
	 * keys must not be null, because its length is read for every line. A null list, a list whose
	 * size is not exactly one, or a single part whose tag is not 10 all log an error and return an
	 * empty array.
	 */
	public static JSONArray formatJsonArray(String[] keys, List<ICmdBody> bytes,
			String charset) throws RuntimeException {
		JSONArray array = new JSONArray();

		// 10 = TAG_FILE_DATA
		if (bytes != null && bytes.size() == 1
				&& bytes.get(0).getTag() == 10) {
			// The single part's bytes are inflated and decoded with charset. A null or empty
			// result is logged as a warning below and returns an empty array.
			String files = JzlibTools.unjzlibCompress(bytes.get(0).getTagByte(), charset);
			// Logs only the length of the decoded content at info level.
			LOGGER.info("[result]"+ (files == null ? 0 : files.length()));
			if (files != null && !files.equals("")) {
				String[] datas = files.split("\n");
				for(int i = 0; i < datas.length; i++){
					// The limit keeps trailing empty fields and folds extra fields into the last
					// key. With three keys, "a\t\t" gives "a", "", "" and "a\tb\tc\td" gives
					// "c\td" for the third key. A line with fewer fields than keys, such as
					// "a\tb", is skipped and the remaining lines are still read.
					String[] sms = datas[i].split("\t", keys.length);
					if(sms.length != keys.length) {
						continue;
					}
					JSONObject jo = new JSONObject();
					for(int j = 0; j < keys.length; j++){
						jo.put(keys[j], sms[j].trim());
					}
					array.add(jo);
				}
			} else {
				// Reached when decompression gives null or an empty string. The caller cannot tell
				// this empty result apart from a body whose lines were all too short.
				LOGGER.warn("[result content]" + "数据解压缩后内容为空");
			}
		} else {
			// This path returns the same empty array as the no-content path, so only the log level
			// and message tell the two apart.
			LOGGER.error("[result format error]"
					+ "协议约定数据TAG_FILE_DATA,TAG未返回");
		}
		return array;
	}
}
