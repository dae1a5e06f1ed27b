/*
 * Sizing settings for two thread pools, named SEND-POOL and RELEASE-POOL: core size, maximum size,
 * keep-alive time and work queue capacity, plus two counts of 5000.
 */
package com.rallelin.zc.control.param;

public class PoolCommon {
	// 线程池的基本大小
	public static final int SEND_CORE_POOL_SIZE = 1;// 1
	// 线程池最大数量
	public static final int SEND_MAX_POOL_SIZE = 6;// 6
	// 线程池活动保持时间
	public static final int SEND_KEEP_ALIVE_TIME = 5;// 5
	// 任务队列
	public static final int SEND_WORK_QUEUE_SIZE = 6;// 6

	// 线程池的基本大小
	public static final int RELEASE_CORE_POOL_SIZE = 2;
	// 线程池最大数量
	public static final int RELEASE_MAX_POOL_SIZE = 6;
	// 线程池活动保持时间
	public static final int RELEASE_KEEP_ALIVE_TIME = 5;
	// 任务队列
	public static final int RELEASE_WORK_QUEUE_SIZE = 6;
	// pool name
	public static final String SEND_POOL = "SEND-POOL";
	public static final String RELEASE_POOL = "RELEASE-POOL";

	public static final int SENG_NUM = 5000;
	public static final int RESIEVE_NUM = 5000;
}
