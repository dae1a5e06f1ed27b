/*
 * Numeric error codes and a table from each code to its Chinese message text; the static block
 * fills the table once, when the class is loaded.
 */
package com.rallelin.zc.control.param;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessage {
	public static final short ERROR_NO = 0; // 没有错误
	public static final short ERROR_NET_CON_TIMEOUT = 1; // 网络连接不通发送命令超时
	public static final short ERROR_UDPSERVER_SEND = 2; // UDP发送时 异常
	public static final short ERROR_CREATE_PACKAGE = 3; // 生成发送包byte 错误
	public static final short ERROR_UDPSERVER_RECEIVE = 4; // UDP接收时 异常
	public static final short ERROR_PACKAGE = 5; // 接收byte 业务包错误
	public static final short ERROR_UNPACKAGE = 6; // 接收byte 解业务包错误
	public static final short ERROR_IP = 10; // ip变的不一致
	public static final short ERROR_CMD_TIMEOUT = 11; // 等待服务结果响应时间超时

	public static final short ERROR_CMD_REQUEST_TIME = 12; // 响应时间片超时，重新发送命令

	public static final short ERROR_FILE_NOT_DATA = 13; // 文件下载数据未生成
	public static final short ERROR_FILE_TIMEOUT = 14; // 文件下载超时
	public static final short ERROR_FILE_AGAIN_DOWN = 15; // 追加file_get_data
	/**
	 * Keys are Integer, so each short code is cast to int before put. A lookup must also use an
	 * int key, because a boxed Short never equals an Integer and get would return null. Codes 7 to
	 * 9 are not defined, so they have no entry.
	 */
	public static final Map<Integer, String> ERROR_INFO_MAP = new HashMap<Integer, String>();
	static {

		// Each of the thirteen codes declared above gets exactly one entry here, including
		// ERROR_NO for the no-error case.
		ERROR_INFO_MAP.put((int) ERROR_NO, "没有错误。");
		ERROR_INFO_MAP.put((int) ERROR_NET_CON_TIMEOUT, "网络连接不通发送命令超时。");
		ERROR_INFO_MAP.put((int) ERROR_UDPSERVER_SEND, "UDP发送时 异常。");
		ERROR_INFO_MAP.put((int) ERROR_CREATE_PACKAGE, "生成发送包byte 错误。");
		ERROR_INFO_MAP.put((int) ERROR_UDPSERVER_RECEIVE, "UDP接收时 异常。");
		ERROR_INFO_MAP.put((int) ERROR_PACKAGE, "接收byte 业务包错误。");
		ERROR_INFO_MAP.put((int) ERROR_UNPACKAGE, "接收byte 解业务包错误。");
		ERROR_INFO_MAP.put((int) ERROR_IP, "ip变的不一致。");
		ERROR_INFO_MAP.put((int) ERROR_CMD_TIMEOUT, "等待服务结果响应时间超时。  ");
		ERROR_INFO_MAP.put((int) ERROR_CMD_REQUEST_TIME, "响应时间片超时，重新发送命令。");
		ERROR_INFO_MAP.put((int) ERROR_FILE_TIMEOUT, "文件下载超时。");
		ERROR_INFO_MAP.put((int) ERROR_FILE_NOT_DATA, "文件下载数据未生成。");
		ERROR_INFO_MAP.put((int) ERROR_FILE_AGAIN_DOWN, "追加file_get_data命令。");
	}
}
