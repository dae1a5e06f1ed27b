/*
 * Defines the short tag codes for fields inside messages, running in order from 0x0001 to 0x0039.
 * TAG_MAP, filled in the static initializer, maps each code to its constant's name as a string.
 * Its keys are Integer, so a short tag must be cast to int before get. A Short argument never
 * matches, and an unknown code returns null.
 */
package com.rallelin.zc.common;

import java.util.HashMap;
import java.util.Map;

public class TagCommon {

	/**
	 * The 57 tags take every value from 0x0001 to 0x0039 with no gaps. All of them are far below
	 * the short maximum of 0x7FFF.
	 */
	public static final short TAG_TERM_ID = 0x0001; 	//0x0001 终端编号
	public static final short TAG_SIM_ID = 0x0002; 	//0x0002 SIM卡号
	public static final short TAG_SEQ_NO = 0x0003; 	//0x0003 交易流水号
	public static final short TAG_TRAIN_CODE = 0x0004; 	//0x0004 车次
	public static final short TAG_TRAIN_DATE = 0x0005; 	//0x0005 发车日期
	public static final short TAG_STATION_TELECODE = 0x0006; 	//0x0006 发车站点电报码
	public static final short TAG_FILE_SIZE = 0x0007; 	//0x0007 文件大小
	public static final short TAG_FILE_OFFSET = 0x0008; 	//0x0008 数据偏移量
	public static final short TAG_FILE_BLK_SIZE = 0x0009; 	//0x0009 数据块大小
	/**
	 * The values are hex, so 0x000A is decimal 10. A tag read as 10 therefore matches
	 * TAG_FILE_DATA, and 0x0010 (16) matches TAG_TRANS_TYPE.
	 */
	public static final short TAG_FILE_DATA = 0x000A; 	//0x000A 文件数据
	public static final short TAG_TIME_T = 0x000B; 	//0x000B 当前系统时间
	public static final short TAG_FILE_NAME = 0x000C; 	//0x000C 文件名
	public static final short TAG_SESSION_ID = 0x000D; 	//0x000D 会话ID
	public static final short TAG_FILE_DATA_SIZE = 0x000E; 	//0x000E 压缩前的数据包大小
	public static final short TAG_TABLE_NAME = 0x000F; 	//0x000F 添补号
	public static final short TAG_TRANS_TYPE = 0x0010; 	//0x0010 LOG处理状态
	public static final short TAG_START_DATE = 0x0011; 	//0x0011 开始时间
	public static final short TAG_ERROR_INFO = 0x0012; 	//0x0012 错误信息
	public static final short TAG_SDCARD_ID = 0x0013; 	//0x0013 SD卡编号
	public static final short TAG_COMPRESS_FLAG = 0x0014; 	//0x0014 数据包是否压缩
	public static final short TAG_WINDOW_SIZE = 0x0015; 	//0x0015 滑动窗口大小
	public static final short TAG_FILE_OFFSET_IDS = 0x0016; 	//0x0016 数据偏移量列表
	public static final short TAG_OPERATER_NUMBER = 0x0017; 	//0x0017 操作员编号
	public static final short TAG_OPERATER_NAME = 0x0018; 	//0x0018 操作员姓名
	public static final short TAG_STATION_NAME = 0x0019; 	//0x0019 发车站点
	public static final short TAG_ID_TYPE = 0x001A; 	//0x001A 证件类型
	public static final short TAG_ID_NUMBER = 0x001B; 	//0x001B 证件号码
	public static final short TAG_COACH_NO = 0x001C; 	//0x001C 车厢号
	public static final short TAG_SEAT_NO = 0x001D; 	//0x001D 座位号
	public static final short TAG_SEAT_TYPE = 0x001E; 	//0x001E 座位等级
	public static final short TAG_TICKET_TYPE = 0x001F; 	//0x001F 票类
	public static final short TAG_TICKET_NO = 0x0020; 	//0x0020 票号
	public static final short TAG_TICKET_NUM = 0x0021; 	//0x0021 票数
	public static final short TAG_TRANS_NO = 0x0022; 	//0x0022 交易单号
	/**
	 * For these two tags, keep the constant values as they are and follow the trailing comments
	 * for what each field carries.
	 */
	public static final short TAG_FROM_TELECODE = 0x0023; 	//0x0023 乘车人信息TLV对象1
	public static final short TAG_TO_TELECODE = 0x0024; 	//0x0024 乘车人信息TLV对象2
	public static final short TAG_TRAIN_NO = 0x0025; 	//0x0025 列车号
	public static final short TAG_TICKET_LIST = 0x0026; 	//0x0026 全部查询出的（或选择改签的）余票信息
	public static final short TAG_BED_LIST = 0x0027; 	//0x0027 确认改签的铺位数据
	public static final short TAG_FETCH_TYPE = 0x0028; 	//0x0028 取票方式
	public static final short TAG_PDP_USERNAME = 0x0029; 	//0x0029 PDP短信网关手机号码
	public static final short TAG_FROM_STATION_NAME = 0x002A; 	//0x002A 起始站
	public static final short TAG_TO_STATION_NAME = 0x002B; 	//0x002B 到达站
	public static final short TAG_ORDER_NO = 0x002C; 	//0x002C 订单号
	public static final short TAG_BATCH_NO = 0x002D; 	//0x002D 批次号
	public static final short TAG_STATUS_CODE = 0x002E; 	//0x002E 状态码
	public static final short TAG_CHECK_WAY = 0x002F; 	//0x002F 检票方式
	public static final short TAG_KYD_CODE = 0x0030; 	//0x0030 扩充字段
	public static final short TAG_TERM_WAIT_TIME = 0x0031; 	//0x0031 终端等待时间
	public static final short TAG_ZTYT_CARDNUM = 0x0032; 	//0x0032 中铁银通取卡返回
	public static final short TAG_CHECK_DATE = 0x0033; 	//0x0033 检票日期
	public static final short TAG_CHECK_TIME = 0x0034; 	//0x0034 检票时间
	public static final short TAG_GATE_NUM = 0x0035; 	//0x0035 栅门号
	public static final short TAG_ID_LIST = 0x0036; 	//0x0036举报中的证件号
	public static final short TAG_TRANS_TERM_ID = 0x0037; 	//0x0037取证时使用的终端号
	public static final short TAG_ID_NAME = 0x0038; 	//0x0038证件姓名
	/**
	 * This is the highest tag, so the next unused value is 0x003A (58).
	 */
	public static final short TAG_TICKET_PRICE = 0x0039; 	//0x0039票价
	
	/**
	 * The map is public, static and mutable. Example: TAG_MAP.get(27) returns "TAG_ID_NUMBER",
	 * because 0x001B is 27. Callers that print names need their own fallback for null.
	 */
	public static Map<Integer,String> TAG_MAP=new HashMap<Integer,String>();
	static{
		// Each tag constant is put exactly once, and the keys are all different, so none
		// overwrites another.
		TAG_MAP.put((int)TAG_TERM_ID,"TAG_TERM_ID");
		TAG_MAP.put((int)TAG_SIM_ID,"TAG_SIM_ID");
		TAG_MAP.put((int)TAG_SEQ_NO,"TAG_SEQ_NO");
		TAG_MAP.put((int)TAG_TRAIN_CODE,"TAG_TRAIN_CODE");
		TAG_MAP.put((int)TAG_TRAIN_DATE,"TAG_TRAIN_DATE");
		
		// As above, each put converts the short constant to int so it matches the map's Integer
		// key type.
		TAG_MAP.put((int)TAG_STATION_TELECODE,"TAG_STATION_TELECODE");
		TAG_MAP.put((int)TAG_FILE_SIZE,"TAG_FILE_SIZE");
		TAG_MAP.put((int)TAG_FILE_OFFSET,"TAG_FILE_OFFSET");
		
		TAG_MAP.put((int)TAG_FILE_BLK_SIZE,"TAG_FILE_BLK_SIZE");
		TAG_MAP.put((int)TAG_FILE_DATA,"TAG_FILE_DATA");
		TAG_MAP.put((int)TAG_TIME_T,"TAG_TIME_T");
		
		TAG_MAP.put((int)TAG_FILE_NAME,"TAG_FILE_NAME");
		TAG_MAP.put((int)TAG_SESSION_ID,"TAG_SESSION_ID");
		TAG_MAP.put((int)TAG_FILE_DATA_SIZE,"TAG_FILE_DATA_SIZE");
		
		TAG_MAP.put((int)TAG_TABLE_NAME,"TAG_TABLE_NAME");
		TAG_MAP.put((int)TAG_TRANS_TYPE,"TAG_TRANS_TYPE");
		TAG_MAP.put((int)TAG_START_DATE,"TAG_START_DATE");
		
		// The error-info and status tags are named like the others, so they print by name.
		TAG_MAP.put((int)TAG_ERROR_INFO,"TAG_ERROR_INFO");
		TAG_MAP.put((int)TAG_SDCARD_ID,"TAG_SDCARD_ID");
		TAG_MAP.put((int)TAG_COMPRESS_FLAG,"TAG_COMPRESS_FLAG");
		
		TAG_MAP.put((int)TAG_WINDOW_SIZE,"TAG_WINDOW_SIZE");
		TAG_MAP.put((int)TAG_FILE_OFFSET_IDS,"TAG_FILE_OFFSET_IDS");
		TAG_MAP.put((int)TAG_OPERATER_NUMBER,"TAG_OPERATER_NUMBER");
		
		TAG_MAP.put((int)TAG_OPERATER_NAME,"TAG_OPERATER_NAME");
		TAG_MAP.put((int)TAG_STATION_NAME,"TAG_STATION_NAME");
		TAG_MAP.put((int)TAG_ID_TYPE,"TAG_ID_TYPE");
		TAG_MAP.put((int)TAG_ID_NUMBER,"TAG_ID_NUMBER");
		
		// Seat and ticket fields, 0x001C to 0x0022, continue the consecutive run.
		TAG_MAP.put((int)TAG_COACH_NO,"TAG_COACH_NO");
		TAG_MAP.put((int)TAG_SEAT_NO,"TAG_SEAT_NO");
		TAG_MAP.put((int)TAG_SEAT_TYPE,"TAG_SEAT_TYPE");
		
		TAG_MAP.put((int)TAG_TICKET_TYPE,"TAG_TICKET_TYPE");
		TAG_MAP.put((int)TAG_TICKET_NO,"TAG_TICKET_NO");
		TAG_MAP.put((int)TAG_TICKET_NUM,"TAG_TICKET_NUM");
		TAG_MAP.put((int)TAG_TRANS_NO,"TAG_TRANS_NO");
		TAG_MAP.put((int)TAG_FROM_TELECODE,"TAG_FROM_TELECODE");
		
		TAG_MAP.put((int)TAG_TO_TELECODE,"TAG_TO_TELECODE");
		TAG_MAP.put((int)TAG_TRAIN_NO,"TAG_TRAIN_NO");
		TAG_MAP.put((int)TAG_TICKET_LIST,"TAG_TICKET_LIST");
		
		TAG_MAP.put((int)TAG_BED_LIST,"TAG_BED_LIST");
		TAG_MAP.put((int)TAG_FETCH_TYPE,"TAG_FETCH_TYPE");
		TAG_MAP.put((int)TAG_PDP_USERNAME,"TAG_PDP_USERNAME");
		
		TAG_MAP.put((int)TAG_FROM_STATION_NAME,"TAG_FROM_STATION_NAME");
		TAG_MAP.put((int)TAG_TO_STATION_NAME,"TAG_TO_STATION_NAME");
		TAG_MAP.put((int)TAG_ORDER_NO,"TAG_ORDER_NO");
		
		TAG_MAP.put((int)TAG_BATCH_NO,"TAG_BATCH_NO");
		TAG_MAP.put((int)TAG_STATUS_CODE,"TAG_STATUS_CODE");
		TAG_MAP.put((int)TAG_CHECK_WAY,"TAG_CHECK_WAY");
		
		// The extension field and the terminal wait time, 0x0030 and 0x0031, follow the 0x002F
		// check-way tag.
		TAG_MAP.put((int)TAG_KYD_CODE,"TAG_KYD_CODE");
		TAG_MAP.put((int)TAG_TERM_WAIT_TIME,"TAG_TERM_WAIT_TIME");
		
		TAG_MAP.put((int)TAG_ZTYT_CARDNUM,"TAG_ZTYT_CARDNUM");
		TAG_MAP.put((int)TAG_CHECK_DATE,"TAG_CHECK_DATE");
		TAG_MAP.put((int)TAG_CHECK_TIME,"TAG_CHECK_TIME");
		
		// Gate number 0x0035 comes between the check time and the report ID list.
		TAG_MAP.put((int)TAG_GATE_NUM,"TAG_GATE_NUM");
		
		TAG_MAP.put((int)TAG_ID_LIST,"TAG_ID_LIST");
		TAG_MAP.put((int)TAG_TRANS_TERM_ID,"TAG_TRANS_TERM_ID");
		
		// The last two tags, 0x0038 and 0x0039, are added here. A new tag needs both a constant
		// and a put here, or TAG_MAP returns null for it.
		TAG_MAP.put((int)TAG_ID_NAME,"TAG_ID_NAME");
		TAG_MAP.put((int)TAG_TICKET_PRICE,"TAG_TICKET_PRICE");
	}
}
