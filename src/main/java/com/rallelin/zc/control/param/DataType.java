/*
 * Shared constants for field type codes, field byte lengths, fixed field sizes and file download
 * modes.
 */
package com.rallelin.zc.control.param;

/**
 * 数据类型
 *
 *
 */
public class DataType {
	public static final short DATA_TYPE_BYTE = 1;
	public static final short DATA_TYPE_BYTE_ARRAY = 2;
	public static final short DATA_TYPE_CHAR = 3;
	public static final short DATA_TYPE_CHAR_ARRAY = 4;
	public static final short DATA_TYPE_SHORT = 5;
	public static final short DATA_TYPE_INT = 6;
	public static final short DATA_TYPE_STRING = 7;

	/**
	 * Two-byte big-endian forms of the lengths in shShortTypeLength and shIntTypeLength, that is 2
	 * and 4.
	 */
	public static final byte[] byShortTypeLength = { 0, 2 }; // 数据类型长度
	public static final byte[] byIntTypeLength = { 0, 4 }; // 数据类型长度
	public static final short shShortTypeLength = 0x02;
	public static final short shIntTypeLength = 0x04;
	public static final short shCharTypeLength = 0x01;

	public static final char GPRS_SRC_IP_LEN = 4;
	public static final char GPRS_DST_IP_LEN = 4;
	public static final int PHONE_NUMBER_LEN = 11;// 电话号码长度

	public static final String LOCAL_IP_HEAD="10";

	public static final int FILE_DOWN_MODE_MANUAL = 0;// 推送文件下载模式：手动
	public static final int FILE_DOWN_MODE_AUTO = 1;// 推送文件下载模式：自动
	/**
	 * Mode 9 marks an unknown mode, kept apart from manual 0 and auto 1.
	 */
	public static final int FILE_DOWN_MODE_UNKNOWN = 9;// 未知

	/*
	 * ftp broadcast
	 */
	public static final int TASK_TYPE_CMD = 1;
	public static final int TASK_TYPE_FILE = 2;


}
