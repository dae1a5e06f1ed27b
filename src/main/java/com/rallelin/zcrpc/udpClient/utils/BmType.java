/*
 * Central registry of numeric codes and per-table metadata for a UDP file and command transfer
 * client. Three package-private enums pair each task status code with a display label, and a
 * lookup helper turns a code into a "[status:N,name:label]" string. The TABLE enum attaches to
 * each table name its transfer file type, data format, field count, separator, decimal flag, null
 * flag and transfer mode. Every public static helper scans one enum in declaration order, returns
 * the value of the first match, and otherwise returns a fixed default.
 */
package com.rallelin.zcrpc.udpClient.utils;

import java.util.EnumSet;

/**
 * @describe: 定义bm数据类型
 */
public class BmType {
	// 定义Short,int,Byte类型数据的字节长度
	public static final short shIntTypeLength = 4;
	/**
	 * Byte widths of the wire fields: int 4, short 2, byte 1.
	 */
	public static final short shShortTypeLength = 2;
	public static final short shByteTypeLength = 1;
	// bm数据类型定义
	public static final short DATA_TYPE_BYTE = 1;
	/**
	 * Codes for the kinds of value a bm data item carries; they start at 1, so 0 is never a valid
	 * type.
	 */
	public static final short DATA_TYPE_INT = 2;
	public static final short DATA_TYPE_STRING = 3;
	public static final short DATA_TYPE_BYTE_ARRAY= 4;
	
	// ---------------------BM实例1和2-------------- //
	public static final int BM_CHANNEL_CODE_1 = 1;
	/**
	 * Selects one of two bm instances.
	 */
	public static final int BM_CHANNEL_CODE_2 = 2;
	
	// ------------------文件格式------------------ //
	public static final int DATA_FORMAT_TYPE_DEF = 0;
	/**
	 * Format codes stored in TABLE.formatType. DEF (0) is used for tables whose content has no row
	 * format, such as the command, persistence and upload tables.
	 */
	public static final int DATA_FORMAT_TYPE_ONE = 1;
	public static final int DATA_FORMAT_TYPE_TWO = 2;
	
	/**
	 * Field separators that pair with the formats above: TABLE gives format ONE the tab and format
	 * TWO the comma. DEF is empty, for tables that are not split.
	 */
	public static final String DATA_SPLIT_DEF = "";
	public static final String DATA_SPLIT_ONE = "\t";
	public static final String DATA_SPLIT_WTO = ",";
	
	// bm 传输文件类型 0:持久化/缓存 1:BA 2:BM 3:put 4:cmd下载 5:cmd上传
	public static final int FILE_TYPE_CH = 0;
	/**
	 * Transfer file categories stored in TABLE.bmType and returned by getTableType. FILE_TYPE_CH
	 * is 0, so it has the same value as the miss default of getTableType.
	 */
	public static final int FILE_TYPE_BA = 1;
	public static final int FILE_TYPE_BM = 2;
	public static final int FILE_TYPE_PUT = 3;
	public static final int FILE_TYPE_CMD_DOWN = 4;
	public static final int FILE_TYPE_CMD_UP = 5;
	
	/** rpc的不可变表 **/
	//不可变表持久化表名
	public static final String RPC_TRAIN_INFO = "rpc-train_info_191010";
	public static final String RPC_TRAIN_CACHE = "rpc-train_cache_191010";
	// 车次目录						
	public static final String TABLE_TRAIN_DIR = "train_dir";
	// 座席类型
	public static final String TABLE_SEAT_TYPE = "seat_type";
	// 车票类型
	public static final String TABLE_TICKET_TYPE = "ticket_type";
	// 停靠站
	public static final String TABLE_STOP_TIME = "stop_time";
	// 定员信息
	public static final String TABLE_TRAIN_SEAT = "train_seat";
	/** rpc的可变表 **/
	// 电子票辅助表
	public static final String TABLE_ETICKET_SEAT = "eticket_seat";
	// 通知单
	public static final String TABLE_PASS_INFOR = "pass_infor_2011_07";
	// whole_seat_area	
	public static final String TABLE_WHOLE_SEAT_AREA = "whole_seat_area";
	// update_seat_area
	public static final String TABLE_UPDATE_SEAT_AREA = "update_seat_area";
	// 挂失票
	public static final String TABLE_GS_INFO = "gs_info";
	// 上传命令临时表
	public static final String TABLE_CMD_UPLOAD = "cmd_upload";
	// 下载命令临时表
	public static final String TABLE_CMD_DOWNLOAD = "cmd_download";
	// 上传文件表
	public static final String TABLE_UPLOAD = "upload";
	
	// put上传任务状态
	public static final short FILE_PUT_CREATE = 0; // 创建
	/**
	 * Upload (put) task states. Numbers here mean different states than the same numbers in the
	 * download and command sets, so a status must be resolved against the enum for its own task
	 * kind.
	 */
	public static final short FILE_PUT_NOT_CREATE = 1; // 文件未生成
	public static final short FILE_PUT_ONSTART = 2; // 就绪
	public static final short FILE_PUT_REQ = 3; // PUT请求
	public static final short FILE_PUT_RES = 4; // PUT响应
	public static final short FILE_PUT_DATA = 5; // PUT上传中
	public static final short FILE_PUT_DATA_RES = 6; // 上传追加中
	public static final short FILE_PUT_OVER = 7; // 接收完毕
	public static final short FILE_PUT_END = 8; // 上传完成请求
	public static final short FILE_PUT_END_RES = 9; // 上传完成响应
	//文件上传出错
	public static final short FILE_PUT_ERROR = 19;
	//暂停文件
	public static final short FILE_PUT_PAUSE = 20;
	//取消文件
	public static final short FILE_PUT_STOP = 21;
	//文件上传超时
	public static final short FILE_PUT_TIME_OUT = 22;
	
	// cmd任务状态
	public static final short TASK_SEND_PREPARED = 1; // 就绪
	/**
	 * Command task states. There is no 4 here because TASK_RECEIVE_TIME_OUT, declared further
	 * down, takes that slot between SEND_END (3) and RECEIVING (5).
	 */
	public static final short TASK_SEND_SENDING = 2; // 发送中
	public static final short TASK_SEND_END = 3; // 发送完毕
	public static final short TASK_RECEIVE_RECEIVING = 5; // 接收中
	public static final short TASK_RECEIVE_END = 6; // 接收完成
	public static final short TASK_SEND_ERROR = 7; // 发送错误
	public static final short TASK_RECEIVE_ERROR = 8; // 接收错误
	public static final short TASK_CMD_CHECK_ERROR = 9; // 校验错误
	
	// 文件下载任务状态
	public static final short FILE_TASK_CREATE = 0; // 创建
	/**
	 * Download task states. The happy path runs 0 to 10, data checks add 11 to 16, and control or
	 * failure states use 19 to 23.
	 */
	public static final short FILE_TASK_ONSTART = 1; // 下载准备
	public static final short FILE_TASK_GET = 2; // GET下载
	public static final short FILE_TASK_GET_RES = 3; // GET下载完毕
	public static final short FILE_TASK_NOT_CREATE = 4; // 文件未生成
	public static final short FILE_TASK_ACK = 5; // ACK下载
	public static final short FILE_TASK_ACK_RES = 6; // ACK下载完毕
	public static final short FILE_TASK_DATA = 7; // DATA下载中
	public static final short FILE_TASK_DATA_RES = 8; // DATA下载追加中
	public static final short FILE_TASK_RECEIVED = 9; // 接收完毕
	public static final short FILE_TASK_COPY_END = 10; // 数据目录拷贝完毕
	// 文件错误
	public static final short FILE_CHECK_ERR = 11; //  文件数据校验错误
	public static final short FILE_UPGZIP_ERR = 12; //  文件解压错误
	//文件内容错误
	public static final short FILE_CONTENT_ERR = 13; //内容不合法
	//取消文件
	public static final short FILE_TASK_STOP = 21;
	//文件跳过
	public static final short FILE_TASK_JUMP = 23;
	//暂停文件
	public static final short FILE_TASK_PAUSE = 20;
	//文件任务错误
	public static final short FILE_TASK_ERROR = 19;
	
	//bm任务超时常量
	//文件任务已超时
	public static final short FILE_TASK_TIME_OUT = 22;
	//CMD任务已超时
	public static final short TASK_RECEIVE_TIME_OUT = 4;
	//文件解析出错
	public static final short FILE_DATA_FORMAT_ERR = 14;
	//文件通过校验
	public static final short FILE_DATA_SUCC = 15;
	//文件入库
	public static final short FILE_DATA_OVER = 16;

	/**
	 * Status-to-label table for command tasks, read only by getCmdTaskStatus. In every constant,
	 * tag equals status.
	 */
	enum CMD_TASK {
		_PREPARED("\u5c31\u7eea", TASK_SEND_PREPARED, 1), //1
		_DDOWNLOAD("\u53d1\u9001\u4e2d", TASK_SEND_SENDING, 2), //2
		_SEND_END("\u53d1\u9001\u5b8c\u6bd5", TASK_SEND_END, 3), //3
		_TIME_OUT("\u8bf7\u6c42\u8d85\u65f6",TASK_RECEIVE_TIME_OUT, 4), //4
		_RECEIVING("\u63a5\u6536\u4e2d", TASK_RECEIVE_RECEIVING, 5), //5
		_RECEIVE_END("\u63a5\u6536\u5b8c\u6210",	TASK_RECEIVE_END, 6), //6
		_SEND_ERROR("\u53d1\u9001\u9519\u8bef",	TASK_SEND_ERROR, 7), //7
		_RECEIVE_ERROR("\u63a5\u6536\u9519\u8bef", TASK_RECEIVE_ERROR, 8), //8
		_CHECK_ERROR("\u6821\u9a8c\u9519\u8bef", TASK_CMD_CHECK_ERROR, 9); //9


		/**
		 * Set only by the constructor and never changed afterwards, so each constant holds fixed
		 * values.
		 */
		private String name;
		private short status;
		private int tag;

		/**
		 * Takes the label, then the status code, then a tag that repeats the status.
		 */
		private CMD_TASK(String name, short status, int tag) {
			this.name = name;
			this.status = status;
			this.tag = tag;
		}

		public String getName() {
			return name;
		}

		public short getStatus() {
			return status;
		}

		public int getTag() {
			return tag;
		}

	}
	
	/**
	 * Status-to-label table for download tasks, read by getFileTaskStatus. FILE_TASK_JUMP (23) has
	 * no constant, so getFileTaskStatus((short)23) returns an empty name.
	 */
	enum FILE_TASK {
		_CREATE("\u521b\u5efa", FILE_TASK_CREATE, 0), //0
		_ONSTART("\u5c31\u7eea", FILE_TASK_ONSTART, 1), //1
		_GET("GET\u4e0b\u8f7d\u4e2d", FILE_TASK_GET, 2), //2
		_GET_RES("GET\u4e0b\u8f7d\u5b8c\u6210", FILE_TASK_GET_RES, 3), //3
		_NOT_CREAT("\u6587\u4ef6\u672a\u751f\u6210",FILE_TASK_NOT_CREATE, 4), //4
		_ACK("ACK\u4e0b\u8f7d\u4e2d", FILE_TASK_ACK, 5), //5
		_ACK_RES("ACK\u4e0b\u8f7d\u5b8c\u6210", FILE_TASK_ACK_RES, 6), //6
		_DATA("DATA\u4e0b\u8f7d\u4e2d", FILE_TASK_DATA, 7), //7
		_DATA_RES("DATA\u4e0b\u8f7d\u8ffd\u52a0\u4e2d", FILE_TASK_DATA_RES, 8), //8
		_DOWNLOAD_END("\u63a5\u6536\u5b8c\u6bd5", FILE_TASK_RECEIVED, 9), //9
		_COPY("\u6570\u636e\u76ee\u5f55\u62f7\u8d1d\u5b8c\u6bd5", FILE_TASK_COPY_END, 10), //10
		_CHECK_ERR("\u6587\u4ef6\u6821\u9a8c\u9519\u8bef", FILE_CHECK_ERR, 11), //11
		_UPGZIP_ERR("\u6587\u4ef6\u89e3\u538b\u9519\u8bef", FILE_UPGZIP_ERR, 12), //12
		_CONTENT_ERR("\u6587\u4ef6\u5185\u5bb9\u9519\u8bef", FILE_CONTENT_ERR, 13), //13
		_DATA_FORMAT_ERR("\u6587\u4ef6\u6570\u636e\u683c\u5f0f\u9519\u8bef",FILE_DATA_FORMAT_ERR, 14),
		_DATA_SUCC("\u6587\u4ef6\u6821\u9a8c\u901a\u8fc7", FILE_DATA_SUCC, 15),
		_DATA_OVER("\u6587\u4ef6\u5df2\u5165\u5e93", FILE_DATA_OVER, 16),
		_ERROR("\u4efb\u52a1\u9519\u8bef", FILE_TASK_ERROR, 19),
		_ON_PAUSE("\u6587\u4ef6\u4efb\u52a1\u6682\u505c", FILE_TASK_PAUSE, 20),
		_ON_STOP("\u6587\u4ef6\u4efb\u52a1\u53d6\u6d88", FILE_TASK_STOP, 21),
		_TIME_OUT("\u6587\u4ef6\u8d85\u65f6", FILE_TASK_TIME_OUT, 22);


		private String name;
		private short status;
		private int tag;

		private FILE_TASK(String name, short status, int tag) {
			this.name = name;
			this.status = status;
			this.tag = tag;
		}

		public String getName() {
			return name;
		}

		public short getStatus() {
			return status;
		}

		public int getTag() {
			return tag;
		}

	}
	
	/**
	 * Status-to-label table for upload tasks, read by getFilePutStatus. Its tags repeat the
	 * FILE_PUT_* codes.
	 */
	enum FILE_PUT {
		_CREATE("\u521b\u5efa", FILE_PUT_CREATE, 0), 
		_NOT_CREATE("\u6587\u4ef6\u672a\u751f\u6210", FILE_PUT_NOT_CREATE, 1), 
		_ONSTART("\u5c31\u7eea", FILE_PUT_ONSTART, 2),
		_PUT_REQ("PUT\u8bf7\u6c42", FILE_PUT_REQ, 3),
		_PUT_RES("PUT\u54cd\u5e94", FILE_PUT_RES, 4),
		_PUT_DATA("PUT\u4e0a\u4f20\u4e2d", FILE_PUT_DATA, 5),
		_PUT_DATA_RES("\u4e0a\u4f20\u8ffd\u52a0\u4e2d", FILE_PUT_DATA_RES, 6),     
		_PUT_OVER("\u63a5\u6536\u5b8c\u6bd5", FILE_PUT_OVER, 7),
		_PUT_END("\u4e0a\u4f20\u5b8c\u6210\u8bf7\u6c42", FILE_PUT_END, 8), 
		_PUT_END_RES("\u4e0a\u4f20\u5b8c\u6210\u54cd\u5e94", FILE_PUT_END_RES, 9), 
		/**
		 * Takes FILE_TASK_ERROR rather than a FILE_PUT_* constant; both have the value 19.
		 */
		_ERROR("\u4efb\u52a1\u9519\u8bef", FILE_TASK_ERROR, 19), 
		_ON_PAUSE("\u6587\u4ef6\u4efb\u52a1\u6682\u505c", FILE_PUT_PAUSE, 20),
		_ON_STOP("\u6587\u4ef6\u4efb\u52a1\u53d6\u6d88", FILE_PUT_STOP, 21),
		_TIME_OUT("\u6587\u4ef6\u8d85\u65f6", FILE_PUT_TIME_OUT, 22);

		private String name;
		private short status;
		private int tag;
 
		private FILE_PUT(String name, short status, int tag) {
			this.name = name;
			this.status = status;
			this.tag = tag;
		}

		public String getName() {
			return name;
		}

		public short getStatus() {
			return status;
		}

		public int getTag() {
			return tag;
		}

	}
	
	/**
	 * Scans FILE_TASK in declaration order and returns at the first equal status. Example: 22
	 * matches _TIME_OUT and gives "[status:22,name:" plus that label plus "]".
	 */
	public static String getFileTaskStatus(short status) {
		// Empty name used when no constant matches, so the output keeps the same bracket shape.
		// For example, 17 gives "[status:17,name:]".
		String str = "";
		for (FILE_TASK ex_task : EnumSet.allOf(FILE_TASK.class)) {
			if (ex_task.getStatus() == status) {
				return "[status:" + status + ",name:" + ex_task.getName() + "]";
			}
		}
		return "[status:" + status + ",name:" + str + "]";
	}
	
	/**
	 * Same scan as getFileTaskStatus but over CMD_TASK. Example: 4 matches _TIME_OUT, because
	 * TASK_RECEIVE_TIME_OUT is 4.
	 */
	public static String getCmdTaskStatus(short status) {
		String str = "";
		for (CMD_TASK ex_task : EnumSet.allOf(CMD_TASK.class)) {
			if (ex_task.getStatus() == status) {
				return "[status:" + status + ",name:" + ex_task.getName() + "]";
			}
		}
		return "[status:" + status + ",name:" + str + "]";
	}
	
	/**
	 * @describe 表注释
	 * @param name 表名
	 * @param length 参数个数
	 * @param split 分隔符
	 * @param epoint 是否带小数点
	 * @param bmType 文件类型
	 * @param formatType 数据格式类型 
	 */
	enum TABLE{
		/**
		 * Constructor argument order: label, file type, format, field count, null flag, separator,
		 * decimal flag, transfer mode, table name. Here the field count slot receives
		 * DATA_FORMAT_TYPE_DEF, so it is 0.
		 */
		_CMD_DOWNLOAD("\u4e0b\u8f7d\u4e34\u65f6\u6587\u4ef6", FILE_TYPE_CMD_DOWN, DATA_FORMAT_TYPE_DEF,DATA_FORMAT_TYPE_DEF, false,DATA_SPLIT_DEF, true,2, TABLE_CMD_DOWNLOAD),
		_CMD_UPLOAD("\u4e0a\u4f20\u4e34\u65f6\u6587\u4ef6", FILE_TYPE_CMD_UP,DATA_FORMAT_TYPE_DEF,DATA_FORMAT_TYPE_DEF, false,DATA_SPLIT_DEF, true,2, TABLE_CMD_UPLOAD),
		/**
		 * Worked example: "train_dir" is a BA file in format ONE with 8 tab-separated fields,
		 * nulls not allowed, no decimals and transfer mode 1.
		 */
		_TRAIN_DIR("\u8f66\u6b21\u76ee\u5f55", FILE_TYPE_BA, DATA_FORMAT_TYPE_ONE, 8, false,DATA_SPLIT_ONE, false,1, TABLE_TRAIN_DIR),
		_SEAT_TYPE("\u8f66\u7968\u5e2d\u522b", FILE_TYPE_BA, DATA_FORMAT_TYPE_ONE, 6, false,DATA_SPLIT_ONE, false,2, TABLE_SEAT_TYPE),
		_TICKET_TYPE("\u8f66\u7968\u7968\u79cd", FILE_TYPE_BA, DATA_FORMAT_TYPE_ONE, 4, false,DATA_SPLIT_ONE, false,2, TABLE_TICKET_TYPE),
		_STOP_TIME("\u505c\u9760\u7ad9", FILE_TYPE_BA, DATA_FORMAT_TYPE_ONE, 7, false,DATA_SPLIT_ONE, false,2, TABLE_STOP_TIME),
		_TRAIN_SEAT("\u5b9a\u5458\u4fe1\u606f", FILE_TYPE_BA, DATA_FORMAT_TYPE_TWO, 3, false,DATA_SPLIT_WTO, true,1, TABLE_TRAIN_SEAT),
		_WHOLE_SEAT("\u5e2d\u4f4d\u9884\u89c8", FILE_TYPE_BA, DATA_FORMAT_TYPE_TWO, 8, false,DATA_SPLIT_WTO, true,1, TABLE_WHOLE_SEAT_AREA),
		/**
		 * Among BA/BM tables, only update_seat_area, eticket_seat and gs_info set the null flag,
		 * so isTableNull returns true only for those three.
		 */
		_UPDATE_SEAT("\u66f4\u65b0\u5e2d\u4f4d", FILE_TYPE_BM, DATA_FORMAT_TYPE_TWO, 8, true,DATA_SPLIT_WTO, true,1, TABLE_UPDATE_SEAT_AREA),
		_PASS_INFOR("\u901a\u77e5\u5355", FILE_TYPE_BM, DATA_FORMAT_TYPE_TWO, 25, false,DATA_SPLIT_WTO, false,1, TABLE_PASS_INFOR),
		_ETICKET_SEAT("\u7535\u5b50\u7968", FILE_TYPE_BM, DATA_FORMAT_TYPE_TWO, 15, true,DATA_SPLIT_WTO, true,1, TABLE_ETICKET_SEAT),
		_GS_INFO("\u6302\u5931\u7968", FILE_TYPE_BM, DATA_FORMAT_TYPE_TWO, 14, true,DATA_SPLIT_WTO, false,1, TABLE_GS_INFO),
		_TRAIN_INFO("\u6301\u4e45\u5316\u6570\u636e", FILE_TYPE_CH, DATA_FORMAT_TYPE_DEF, 0, false,DATA_SPLIT_DEF, false,1, RPC_TRAIN_INFO),
		_TRAIN_CACHE("\u7f13\u5b58\u6570\u636e", FILE_TYPE_CH, DATA_FORMAT_TYPE_DEF, 0, false,DATA_SPLIT_DEF, false,1, RPC_TRAIN_CACHE),
		_TABLE_BM_PUT("\u4e0a\u4f20\u6587\u4ef6", FILE_TYPE_PUT, DATA_FORMAT_TYPE_DEF, 0, false,DATA_SPLIT_DEF, true, 1,TABLE_UPLOAD);
		
		
		/**
		 * The lookup helpers match on this name, so it must be unique across constants, or the
		 * later duplicate becomes unreachable.
		 */
		private String name;//表的英文名
		private int length;//表的字段的长度
		private int bmType;//表的文件类型
		private int formatType;//表的文件格式类型
		private String split;//表的数据分隔符
		private String chName;//表的中文名
		private boolean isEpoint;//表格是否有小数点
		private int trans_type;//表格传输方式
		private boolean isAbleNull;//表格是否允许空
		/**
		 * The argument order differs from the field order above. Positional mix-ups such as
		 * swapping isAbleNull and isEpoint compile silently because both are boolean.
		 */
		private TABLE(String chName, int bmType, int formatType, int length, boolean isAbleNull, String split, boolean isEpoint, int trans_type, String name){
			this.name = name;
			this.length = length;
			this.bmType = bmType;
			this.formatType = formatType;
			this.split = split;
			this.chName = chName;
			this.isEpoint = isEpoint;
			this.trans_type = trans_type;
			this.isAbleNull = isAbleNull;
		}
		public boolean isEpoint() {
			return isEpoint;
		}
		public String getChName() {
			return chName;
		}
		public String getName() {
			return name;
		}
		
		public int getLength() {
			return length;
		}
		
		public int getBmType() {
			return bmType;
		}
		public int getFormatType() {
			return formatType;
		}
		/**
		 * Changes state on the enum constant, which every caller shares, so later
		 * getTableFormatType calls for that table return the new value.
		 */
		public void setFormatType(int formatType) {
			this.formatType = formatType;
		}
		public String getSplit() {
			return split;
		}
		public int getTrans_type() {
			return trans_type;
		}
		public boolean isAbleNull() {
			return isAbleNull;
		}
		
	}
	
	/**
	 * Returns the label of the table with this exact name, or an empty string. A null argument is
	 * not rejected: equals(null) is false for every entry, so null falls through to the default.
	 */
	public static String getchNameBytable(String table_name){
		for (TABLE ex_task : EnumSet.allOf(TABLE.class)) {
			if (ex_task.getName().equals(table_name)) {
				return ex_task.getChName();
			}
		}
		return "";
	}
	
	/**
	 * Returns the file type category, or 0 on a miss. Because 0 is also FILE_TYPE_CH, call isTable
	 * first to tell an unknown name from the persistence or cache tables.
	 */
	public static int getTableType(String table_name){
		for (TABLE ex_task : EnumSet.allOf(TABLE.class)) {
			if (ex_task.getName().equals(table_name)) {
				return ex_task.getBmType();
			}
		}
		return DATA_FORMAT_TYPE_DEF;
	}
	
	/**
	 * Returns the expected field count, or 0 when the name is unknown. The CH, upload and command
	 * entries also store 0.
	 */
	public static int getTableLength(String table_name){
		for (TABLE ex_task : EnumSet.allOf(TABLE.class)) {
			if (ex_task.getName().equals(table_name)) {
				return ex_task.getLength();
			}
		}
		return 0;
	}
	
	/**
	 * Returns the current format code, which setFormatType may have changed. It returns 0 (DEF) on
	 * a miss.
	 */
	public static int getTableFormatType(String table_name){
		for (TABLE ex_task : EnumSet.allOf(TABLE.class)) {
			if (ex_task.getName().equals(table_name)) {
				return ex_task.getFormatType();
			}
		}
		return 0;
	}
	
	/**
	 * Returns the field separator, or an empty string when the name is unknown. DEF-format tables
	 * also store an empty separator.
	 */
	public static String getTableSplit(String table_name){
		for (TABLE ex_task : EnumSet.allOf(TABLE.class)) {
			if (ex_task.getName().equals(table_name)) {
				return ex_task.getSplit();
			}
		}
		return "";
	}
	
	/**
	 * Reports whether the name matches any TABLE entry. It is the only helper whose miss result
	 * cannot be mistaken for a real entry's value.
	 */
	public static boolean isTable(String table_name){
		for (TABLE ex_task : EnumSet.allOf(TABLE.class)) {
			if (ex_task.getName().equals(table_name)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the isEpoint flag, with false on a miss. For example, "train_seat" gives true and
	 * "train_dir" gives false.
	 */
	public static boolean isTableFp(String table_name){
		for (TABLE ex_task : EnumSet.allOf(TABLE.class)) {
			if (ex_task.getName().equals(table_name)) {
				return ex_task.isEpoint();
			}
		}
		return false;
	}
	/**
	 * Returns the isAbleNull flag, or false when the name is unknown.
	 */
	public static boolean isTableNull(String table_name){
		for (TABLE ex_task : EnumSet.allOf(TABLE.class)) {
			if (ex_task.getName().equals(table_name)) {
				return ex_task.isAbleNull();
			}
		}
		return false;
	}
	
	
	/**
	 * Returns the transfer mode, which is 1 or 2 for every entry, or 0 when the name is unknown.
	 */
	public static int tableTransType(String table_name){
		for (TABLE ex_task : EnumSet.allOf(TABLE.class)) {
			if (ex_task.getName().equals(table_name)) {
				return ex_task.getTrans_type();
			}
		}
		return 0;
	}
	
	/**
	 * Same scan and output format as getFileTaskStatus but over FILE_PUT. Example: 19 matches
	 * _ERROR, while 23 returns "[status:23,name:]".
	 */
	public static String getFilePutStatus(short status) {
		String str = "";
		for (FILE_PUT ex_task : EnumSet.allOf(FILE_PUT.class)) {
			if (ex_task.getStatus() == status) {
				return "[status:" + status + ",name:" + ex_task.getName() + "]";
			}
		}
		return "[status:" + status + ",name:" + str + "]";
	}
	
}
