/*
 * Defines the numeric tags of a tag-keyed RPC protocol and the metadata for each tag. Each short
 * constant is wrapped by one TagParam entry that adds a Chinese label, a data-type code, an
 * English key and a string flag. getTagParam maps a tag read as a short back to its entry, and an
 * unknown tag is rejected with an RpcException. The constants and the enum share no mutable state;
 * every field is fixed when the class loads.
 */
package com.rallelin.zcrpc.protocol.constant;

import com.rallelin.zcrpc.model.RpcException;

import java.util.EnumSet;

/**
 * 通讯数据常量
 */
public class CommTag {
	/**
	 * Tags run from 1 to 60 with no gaps or repeats. They are compile-time constants, so other
	 * classes hold copies of these values, and changing a number means recompiling every class
	 * that reads it.
	 */
	public final static short TAG_TERM_ID = 1;// 终端号
	public final static short TAG_SIM_ID = 2;// SIM
	public final static short TAG_SEQ_NO = 3;// 序列号
	public final static short TAG_TRAIN_CODE = 4;// 车次
	public final static short TAG_TRAIN_DATE = 5;// 乘车日期
	public final static short TAG_STATION_TELECODE = 6;// 车站电报码
	public final static short TAG_FILE_SIZE = 7;// 文件长度
	public final static short TAG_FILE_OFFSET = 8;// 文件偏移量
	public final static short TAG_FILE_BLK_SIZE = 9;// 文件块大小
	public final static short TAG_FILE_DATA = 10;// 文件内容
	public final static short TAG_TIME_T = 11;// 时间
	public final static short TAG_FILE_NAME = 12;// 文件名
	public final static short TAG_SESSION_ID = 13;// Session编号
	public final static short TAG_FILE_DATA_SIZE = 14;// 文件数据分块大小
	public final static short TAG_TABLE_NAME = 15;// 表名
	public final static short TAG_TRANS_TYPE = 16;// 文件交易类型
	public final static short TAG_START_DATE = 17;// 始发日期
	public final static short TAG_ERROR_INFO = 18;// 错误信息
	public final static short TAG_SDCARD_ID = 19;// SD卡号
	public final static short TAG_COMPRESS_FLAG = 20;// 压缩标志
	public final static short TAG_WINDOW_SIZE = 21;// 窗口大小
	public final static short TAG_FILE_OFFSET_IDS = 22;// 文件偏移量编号序列
	public final static short TAG_OPERATER_NUMBER = 23;// 操作人员电话号码
	public final static short TAG_OPERATER_NAME = 24;// 操作人员姓名
	public final static short TAG_STATION_NAME = 25;// 车站名称
	public final static short TAG_ID_TYPE = 26;// 证件类型
	public final static short TAG_ID_NUMBER = 27;// 证件号码
	public final static short TAG_COACH_NO = 28;// 车厢号
	public final static short TAG_SEAT_NO = 29;// 席位号
	public final static short TAG_SEAT_TYPE = 30;// 席别
	public final static short TAG_TICKET_TYPE = 31;// 票种
	public final static short TAG_TICKET_NO = 32;// 票号
	public final static short TAG_TICKET_NUM = 33;// 张数
	public final static short TAG_TRANS_NO = 34;// 交易流水号
	public final static short TAG_FROM_TELECODE = 35;// 上车站电报码
	public final static short TAG_TO_TELECODE = 36;// 下车站电报码
	public final static short TAG_TRAIN_NO = 37;// 全车次
	public final static short TAG_TICKET_LIST = 38;// 票种张数
	public final static short TAG_BED_LIST = 39;// 铺别张数
	public final static short TAG_FETCH_TYPE = 40;// 取票类型
	public final static short TAG_PDP_USERNAME = 41;// PDP用户名
	public final static short TAG_FROM_STATION_NAME = 42;// 发站站名
	public final static short TAG_TO_STATION_NAME = 43;// 到站站名
	public final static short TAG_ORDER_NO = 44;// 订单号
	public final static short TAG_BATCH_NO = 45;// 批次号
	public final static short TAG_STATUS_CODE = 46;// 订单状态
	public final static short TAG_CHECK_WAY = 47;// 检票方式
	public final static short TAG_KYD_CODE = 48;// 客运段代码
	public final static short TAG_TERM_WAIT_TIME = 49;// 发送等待时间
	public final static short TAG_ZTYT_CARDNUM = 50;// 中铁银通卡号
	public final static short TAG_CHECK_DATE = 51;// 检票日期
	public final static short TAG_CHECK_TIME = 52;// 检票时间
	public final static short TAG_GATE_NUM = 53;// 闸机号
	public final static short TAG_ID_LIST = 54;// 乘车人身份信息
	public final static short TAG_TRANS_TERM_ID = 55;// 补票终端号
	public final static short TAG_ID_NAME = 56;// 乘车人姓名
	public final static short TAG_TICKET_PRICE = 57;// 票价
	public final static short TAG_CENTER_CODE = 58;// 中心码
	public final static short TAG_SDK_VERSION = 59;// 协议版本编号
	public final static short TAG_CHECKSUM = 60;// 数据校验

	/**
	 * Each entry's constructor arguments come in the order label, data type, English key, tag,
	 * flag, which differs from the order the fields are declared in.
	 */
	public enum TagParam {
		/**
		 * Every entry's flag string is the decimal form of its tag, so TERM_ID pairs tag 1 with
		 * "1". Any new entry must keep the tag unique, or getTagParam will return whichever
		 * duplicate is declared first.
		 */
		TERM_ID("终端号", (short) 3, "term_id", TAG_TERM_ID, "1"),
		SIM_ID("SIM卡号", (short) 3, "sim_id", TAG_SIM_ID, "2"),
		SEQ_NO("序列号", (short) 3, "seq_no", TAG_SEQ_NO, "3"),
		TRAIN_CODE("车次", (short) 3, "train_code", TAG_TRAIN_CODE, "4"),
		TRAIN_DATE("乘车日期", (short) 3, "train_date", TAG_TRAIN_DATE, "5"),
		STATION_TELECODE("车站电报码", (short) 3, "station_telecode", TAG_STATION_TELECODE, "6"),
		FILE_SIZE("文件长度", (short) 2, "file_size", TAG_FILE_SIZE, "7"),
		FILE_OFFSET("文件偏移量", (short) 2, "file_offset", TAG_FILE_OFFSET, "8"),
		FILE_BLK_SIZE("文件块大小", (short) 2, "file_blk_size", TAG_FILE_BLK_SIZE, "9"),
		/**
		 * Only FILE_DATA and RPC_CHECKSUM carry data-type code 4. All other entries use 2 or 3.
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
		 * The enum constant name and the English key differ here. Code that matches on getNameEn
		 * must use "sdk_version", while valueOf needs "RPC_VER_NAME".
		 */
		RPC_VER_NAME("协议版本编号", (short) 3, "sdk_version", TAG_SDK_VERSION, "59"),
		RPC_CHECKSUM("数据校验", (short) 4, "checksum", TAG_CHECKSUM, "60");

		/**
		 * This is the wire tag, copied from one of the TAG_ constants above. It is the only field
		 * getTagParam compares.
		 */
		private short tag;
		/**
		 * This is the lowercase snake_case key for the parameter, such as "term_id".
		 */
		private String nameEn;
		/**
		 * Only 2, 3 and 4 appear among the entries. This class never reads the code itself.
		 */
		private short dataType;
		private String nameCh;
		/**
		 * This holds the same number as the tag, but as a String.
		 */
		private String flag;

		/**
		 * Enum constructors are implicitly private, so the modifier only restates that. Entries
		 * can be created only through the constant list above.
		 */
		private TagParam(String nameCh, short dataType, String nameEn, short tag, String flag) {
			this.tag = tag;
			this.nameEn = nameEn;
			this.dataType = dataType;
			this.nameCh = nameCh;
			this.flag = flag;
		}

		/**
		 * Returns the short tag, which is the value getTagParam matches against.
		 */
		public short getTag() {
			return tag;
		}

		/**
		 * Returns the English key, such as "seq_no" for SEQ_NO.
		 */
		public String getNameEn() {
			return nameEn;
		}

		public String getNameCh() {
			return nameCh;
		}

		/**
		 * Returns the raw data-type code, with no mapping applied.
		 */
		public short getDataType() {
			return dataType;
		}

		/**
		 * Returns the tag in string form, for example "60" for RPC_CHECKSUM.
		 */
		public String getFlag() {
			return flag;
		}

	}

	/**
	 * Looks up an entry by tag with a linear scan, so a lookup costs up to 60 comparisons. For
	 * example, getTagParam((short) 10) returns FILE_DATA after ten checks.
	 */
	public static final TagParam getTagParam(short tag) {
		// EnumSet.allOf builds a new set on every call and iterates in declaration order. Because
		// tags are unique, the first match is the only match.
		for (TagParam param : EnumSet.allOf(TagParam.class)) {
			if (param.getTag() == tag) {
				return param;
			}
		}
		// Any tag outside 1 to 60, such as 0, 61 or a negative short, reaches this line. The call
		// then ends with the message suffix "tag=61". The method declares no throws clause, so
		// callers must catch RpcException themselves if an unknown tag should not abort
		// processing.
		throw new RpcException("协议业务参数错误 tag=" + tag);
	}

}
