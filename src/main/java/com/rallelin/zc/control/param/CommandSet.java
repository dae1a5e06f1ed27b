package com.rallelin.zc.control.param;

public class CommandSet {
	// file int
	public static final int FILE_VER_TIME_OUT = 300000;// 文件下载超时
	/**
	 * Times are in milliseconds: 90000 is 90 s, and the two download timeouts are 5 min (300000)
	 * and 6 min (360000).
	 */
	public static final int FILE_AGAIN_TIME = 90000;

	public static final int FILE_TIME_OUT = 360000;// 文件下载超时
	public static final int FILE_TIME_OUT_GET_DATA = 10 * 1000;
	public static final int MAX_CONCUR_FILE_SESSIONS = 2;// #终端同时下载个数#
	public static final int VER_MAX_CONCUR_FILE_SESSIONS = 5;// #终端同时下载个数#
	public static final int SLEEPLONG_GSM = 500;// 线程休眠
	public static final int SLEEPLONG_GSM_R = 5000;// 线程休眠
	// cmd thread
	public static final int CMD_TIME_OUT = 8 * 1000;// 超时8S
	public static final int PING_MAX_TRIES = 3;// #ping包最多尝试3次#
	public static final int HEARTBEAT_TIME = 10 * 60 * 1000;// 心跳包（10min）
	public static final int CMD_MAXTRIES = 1;// #超时最多尝试次数#
	public static final int PING_TIME_OUT = 2;// PING超时次数
	public static final int REPONSE_TIME = 5 * 1000;// 超时5S
	// udp socket
	public static final int SIZE = 4096;// 4096
	/**
	 * Send states are 1, 2 and 5 and receive states 6 to 9; all values must stay distinct.
	 */
	public static final short TASK_SEND_PREPARED = 1;// 发送前的准备
	public static final short TASK_SEND_SENDING = 2;// 发送中
	public static final short TASK_SEND_END = 5; // 任务发送结束

	public static final short TASK_RECEIVE_RECEIVING = 6;// 接受包后的状态 (正在接收)
	public static final short TASK_RECEIVE_TIME_OUT = 7;// 超时
	public static final short TASK_RECEIVE_FILE_NOT_CREAT = 8;// 文件未创建
	public static final short TASK_RECEIVE_END = 9;// 任务接受结束 (接收结束)
}
