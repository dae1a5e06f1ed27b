/*
 * Keeps a static table of named thread pools, filled once in the static initializer, and hands out
 * a lazily created singleton instance. Callers look pools up in poolMap by key.
 */
package com.rallelin.zc.control.session;

import com.rallelin.zc.control.pool.ThreadPool;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * 功能: 控制管理 类
 */
public class ControlManage {

	/** 单例实现的类的静态实例 */
	private static ControlManage control = null;
	/** 线程池表 */
	public static Map<String, ThreadPool> poolMap = new HashMap<String, ThreadPool>();
	/** 服务处理请求时间间隔 **/
	private static int sleepLong = 2000;

	static {
		// 停车后发送数据文件
		ThreadPool sendThreadPool = new ThreadPool(1, 6, 5, new ArrayBlockingQueue<Runnable>(6), 6);
		// SEND-POOL has 1 core thread, at most 6, a 5-second idle time and a queue of 6. Its name
		// is never set, so its getPoolName returns null.
		poolMap.put("SEND-POOL", sendThreadPool);
		// 解析处理结果信息
		ThreadPool releaseThreadPool = new ThreadPool(2, 6, 5, new ArrayBlockingQueue<Runnable>(6), 6);
		releaseThreadPool.setPoolName("RELEASE-POOL");
		// RELEASE-POOL starts with 2 core threads and otherwise has the same limits.
		poolMap.put("RELEASE-POOL", releaseThreadPool);
	}

	/**
	 * 构造方法
	 */
	private ControlManage() {
	}

	/**
	 * 关闭服务
	 */
	public static void closeServer() {
		synchronized (ControlManage.class) {
		}
	}

	/**
	 * 
	 * 方法名: newInstance <br>
	 * 功能描述: 单例模式获得实例<br>
	 * 
	 * @return 返回值类型 ControlManage
	 */
	public static ControlManage newInstance() {
		// Holding the class lock makes the null check and the creation one step, so concurrent
		// callers all get the same instance.
		synchronized (ControlManage.class) {
			if (control == null)
				control = new ControlManage();
			return control;
		}
	}
}
