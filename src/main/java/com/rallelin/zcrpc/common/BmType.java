/*
 * Collects the enums and constants shared by file transfer: transfer types, compression flags,
 * get/put file kinds and the BmTable catalogue of tables. Each BmTable constant holds a table
 * name, a type code, a length, a field separator and two flags. isTable and getTable find
 * constants by that table name. Every lookup scans the constants in declaration order and returns
 * the first match; the throwing lookups raise RpcException when nothing matches.
 */
package com.rallelin.zcrpc.common;

import com.rallelin.zcrpc.model.RpcException;

import java.util.EnumSet;

/**
 * 
 *
 *文件类型公共部分
 */
public class BmType {

	public static enum TransType {
		/**
		 * 生成日期目录
		 */
		_CREATE_DATE_1(1, "生成日期目录"),
		/**
		 * 上传下载不会生成日期目录
		 */
		_NO_CREATE_DATE_2(2, "不生成日期目录"),
		/**
		 * 其他
		 */
		_TRANSTYPE_3(3, "其他");

		private int id;
		private String value;

		TransType(int id, String value) {
			this.id = id;
			this.value = value;
		}

		public int getId() {
			return id;
		}

		public String getValue() {
			return value;
		}

		/**
		 * An instance method, so it is called on any TransType constant. It scans all constants
		 * for the id: 2 returns _NO_CREATE_DATE_2, and 4 throws RpcException.
		 */
		public TransType compressFlagById(int id) {
			for (TransType t : EnumSet.allOf(TransType.class)) {
				if (t.id == id)
					return t;
			}
			throw new RpcException("获取日期传输类型错误 id=" + id);
		}
	}

	/**
	 * 文件压缩状态
	 *
	 *
	 */
	public enum CompressFlag {

		_UN_COMPRESS(0, "文件未压缩"), _COMPRESS(1, "文件压缩");

		private int id;
		private String value;

		CompressFlag(int id, String value) {
			this.id = id;
			this.value = value;
		}

		public int getId() {
			return id;
		}

		public String getValue() {
			return value;
		}

		/**
		 * True only for id 1, that is _COMPRESS.
		 */
		public boolean isCompress() {
			if (this.getId() == 1) {
				return true;
			}
			return false;
		}

		/**
		 * Uses the same scan as TransType: 0 gives _UN_COMPRESS, 1 gives _COMPRESS, and any other
		 * id throws RpcException.
		 */
		public CompressFlag compressFlagById(int id) {
			for (CompressFlag f : EnumSet.allOf(CompressFlag.class)) {
				if (f.id == id)
					return f;
			}
			throw new RpcException("获取压缩状态错误 id=" + id);
		}
	}

	/**
	 * 文件类型
	 */
	public static enum FileType {
		/**
		 * 同步下载文件
		 */
		_SYNC_FILE_DOWNLOAD(1, CONTEXT_GET, "task_type_get"),
		/**
		 * 同步上传文件
		 */
		_SYNC_FILE_UPLOAD(2, CONTEXT_PUT, "task_type_put"),
		/**
		 * 异步下载文件
		 */
		_ASYNC_FILE_DOWNLOAD(3, CONTEXT_GET, "task_type_cmd"),
		/**
		 * 异步上传文件
		 */
		_ASYNC_FILE_UPLOAD(4, CONTEXT_PUT, "task_type_cmd");

		private int id;
		/**
		 * Every constant holds either CONTEXT_GET or CONTEXT_PUT here, and isGet and isPut compare
		 * against it.
		 */
		private String value;
		//任务类型
		private String typeName;

		FileType(int id, String value, String typeName) {
			this.id = id;
			this.value = value;
			this.typeName = typeName;
		}

		public int getId() {
			return id;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Both async kinds share task_type_cmd, so typeName alone does not tell a download from an
		 * upload.
		 */
		public String getTypeName() {
			return typeName;
		}

		public boolean isGet() {
			if (value.equals(CONTEXT_GET))
				return true;
			return false;
		}

		public boolean isPut() {
			if (value.equals(CONTEXT_PUT))
				return true;
			return false;
		}
	}

	/**
	 * 定义Bm类型数
	 *
	 *
	 */
	public enum BmTable {

		/**
		 * 下载文件
		 */
		_CMD_DOWNLOAD("下载临时文件", CMD_DOWN, 0, false, DATA_SPLIT_DEF, false, "tmpdata"),
		/**
		 * 上传文件
		 */
		_CMD_UPLOAD("上传临时文件", CMD_UP, 0, false, DATA_SPLIT_DEF, false, "tmpdata"),
		/**
		 * 上传文件
		 */
		_TABLE_BM_PUT("上传文件", FILE_TYPE_PUT, 0, false, DATA_SPLIT_DEF, false, "tmpdata"),

		/**
		 * 车次目录(使用制表符)
		 */
		_TRAIN_DIR("车次目录", 1, 8, false, DATA_SPLIT_ONE, false, TABLE_TRAIN_DIR),
		/**
		 * 车票席别(使用制表符)
		 */
		_SEAT_TYPE("车票席别", 1, 6, false, DATA_SPLIT_ONE, false, TABLE_SEAT_TYPE),
		/**
		 * 车票票种(使用制表符)
		 */
		_TICKET_TYPE("车票票种", 1, 4, false, DATA_SPLIT_ONE, false, TABLE_TICKET_TYPE),
		/**
		 * 停靠站(使用制表符)
		 */
		_STOP_TIME("停靠站", 1, 7, false, DATA_SPLIT_ONE, false, TABLE_STOP_TIME),

		/**
		 * 定员信息
		 */
		_TRAIN_SEAT("定员信息", FILE_TYPE_BA, 3, false, DATA_SPLIT_WTO, true, TABLE_TRAIN_SEAT),
		/**
		 * 席位预览
		 */
		_WHOLE_SEAT("席位预览", FILE_TYPE_BA, 8, false, DATA_SPLIT_WTO, true, TABLE_WHOLE_SEAT_AREA),
		/**
		 * 席位更新(使用逗号)
		 */
		_UPDATE_SEAT("更新席位", FILE_TYPE_BM, 8, true, DATA_SPLIT_WTO, true, TABLE_UPDATE_SEAT_AREA),
		/**
		 * Its name differs from _UPDATE_SEAT, so name lookups can reach both constants even though
		 * the two share a label.
		 */
		_UPDATE_SEAT2("更新席位", FILE_TYPE_BM, 8, true, DATA_SPLIT_WTO, true, TABLE_UPDATE_SEAT_AREA2),
		
		/**
		 * 列车通知单
		 */
		_PASS_INFOR("通知单", FILE_TYPE_BM, 25, false, DATA_SPLIT_WTO, false, TABLE_PASS_INFOR),
		/**
		 * 电子票
		 */
		_ETICKET_SEAT("电子票", FILE_TYPE_BM, 15, true, DATA_SPLIT_WTO, true, TABLE_ETICKET_SEAT),
		/**
		 * 挂失票
		 */
		_GS_INFO("挂失票", FILE_TYPE_BM, 14, true, DATA_SPLIT_WTO, false, TABLE_GS_INFO);

		private String name;
		private int length;
		private int bmType;
		private String split;
		private String chName;
		private boolean isEpoint;
		private boolean isAbleNull;

		/**
		 * The arguments come in a different order from the fields: chName, bmType, length,
		 * isAbleNull, split, isEpoint, name. For example, _TRAIN_DIR gets bmType 1, length 8, a
		 * tab separator and the name train_dir.
		 */
		BmTable(String chName, int bmType, int length, boolean isAbleNull, String split, boolean isEpoint,
				String name) {
			this.name = name;
			this.length = length;
			this.bmType = bmType;
			this.split = split;
			this.chName = chName;
			this.isEpoint = isEpoint;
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

		public String getSplit() {
			return split;
		}

		public boolean isAbleNull() {
			return isAbleNull;
		}

	}

	/**
	 * 定义任务名
	 */
	public static final String CONTEXT_GET = "context_get";
	public static final String CONTEXT_PUT = "context_put";
	public static final String CONTEXT_CMD = "context_cmd";
	public static final String RPC_TRAIN_INFO = "rpc-train_info";
	public static final String RPC_TRAIN_CACHE = "rpc-train_cache";
	public static final String RPC_AESENCRYPT = "rpc-aesencrypt";
	/**
	 * 通信频道代码为2
	 */
	public static final int BM_CHANNEL_CODE_2 = 2;
	/**
	 * 通信频道代码为1
	 */
	public static final int BM_CHANNEL_CODE_1 = 1;
	/**
	 * Used as the bmType of _TABLE_BM_PUT.
	 */
	public static final int FILE_TYPE_PUT = 3;
	/**
	 * Used as the bmType of _TRAIN_SEAT and _WHOLE_SEAT.
	 */
	public static final int FILE_TYPE_BA = 1;

	/**
	 * 发送命令的状态
	 */
	public static final int CMD_UP = 5;
	/**
	 * The bmType of _CMD_DOWNLOAD, just as CMD_UP is the bmType of _CMD_UPLOAD.
	 */
	public static final int CMD_DOWN = 4;
	/**
	 * Together with shShortTypeLength and shIntTypeLength, these give the widths 1, 2 and 4 under
	 * the byte, short and int names.
	 */
	public static final short shByteTypeLength = 1;
	public static final int FILE_TYPE_CH = 0;
	/**
	 * Bm数据数据类型
	 * 
	 */
	public static final int FILE_TYPE_BM = 2;
	public static final short shShortTypeLength = 2;

	public static final short shIntTypeLength = 4;

	public static final String TABLE_TRAIN_DIR = "train_dir";
	public static final String TABLE_SEAT_TYPE = "seat_type";
	public static final String TABLE_TICKET_TYPE = "ticket_type";
	public static final String TABLE_STOP_TIME = "stop_time";
	public static final String TABLE_PASS_INFOR = "pass_infor_2011_07";
	public static final String TABLE_TRAIN_SEAT = "train_seat";
	public static final String TABLE_WHOLE_SEAT_AREA = "whole_seat_area";
	public static final String TABLE_UPDATE_SEAT_AREA = "update_seat_area";
	public static final String TABLE_UPDATE_SEAT_AREA2 = "update_seat_area2";
	public static final String TABLE_REALNAME = "table_realname";
	public static final String TABLE_GS_INFO = "gs_info";
	public static final String TABLE_ETICKET_SEAT = "eticket_seat";
	/**
	 * Holds four of the BmTable table names, in this order.
	 */
	public static final String[] ST_BMARR = { TABLE_UPDATE_SEAT_AREA, TABLE_PASS_INFOR, TABLE_ETICKET_SEAT,
			TABLE_GS_INFO };

	/**
	 * 数据分隔符，使用制表符
	 */
	public static final String DATA_SPLIT_ONE = "\t";
	/**
	 * 数据分隔符，使用逗号，
	 */
	public static final String DATA_SPLIT_WTO = ",";
	/**
	 * 默认数据分隔符，空串
	 */
	public static final String DATA_SPLIT_DEF = "";

	/**
	 * 判断表名是否存在
	 * 
	 * @param type
	 * @return
	 */
	public static boolean isTable(String type) {
		// A null type gives false, because equals(null) is false for every name.
		for (BmTable table : EnumSet.allOf(BmTable.class)) {
			if (table.name.equals(type)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 按表名返回BmTable，不存在时抛出RpcException
	 * 
	 * @param type
	 * @return
	 */
	public static BmTable getTable(String type) {
		// Three constants share the name tmpdata. EnumSet iterates in declaration order, so
		// getTable("tmpdata") returns _CMD_DOWNLOAD. A null or unknown name throws RpcException.
		for (BmTable table : EnumSet.allOf(BmTable.class)) {
			if (table.name.equals(type)) {
				return table;
			}
		}
		throw new RpcException("table is null rpc exception, " + type);
	}
}
