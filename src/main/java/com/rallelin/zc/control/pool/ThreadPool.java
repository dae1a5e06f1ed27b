/*
 * Wraps a ThreadPoolExecutor built from caller-given core and maximum sizes, a keep-alive time in
 * seconds and a caller-supplied queue. When the pool is at its maximum size and the queue is full,
 * a new task runs on the submitting thread (CallerRunsPolicy). The size and keep-alive getters and
 * setters read and write the executor directly. The queue, queue size and name are only stored as
 * fields on the wrapper.
 */
package com.rallelin.zc.control.pool;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {
	/**
	 * Public, so callers submit tasks straight to the executor; the wrapper itself has no submit
	 * method.
	 */
	public ThreadPoolExecutor threadPool;
	// 核心池大小
	private int core_pool_size = 0;
	// 最大线程池数
	private int max_pool_size = 0;
	// 线程最大空闲时间（秒）
	private long keep_alive_time = 0;
	// 工作队列大小
	private int work_queue_size = 0;
	// 线程池名字
	private String poolName;
	// 线程池任务队列
	private ArrayBlockingQueue<Runnable> queue;

	/**
	 * 构造函数
	 * 
	 * @param core_pool_size
	 * @param max_pool_size
	 * @param keep_alive_time
	 * @param queue
	 * @param work_queue_size
	 */
	public ThreadPool(int core_pool_size, int max_pool_size, int keep_alive_time, ArrayBlockingQueue<Runnable> queue,
			int work_queue_size) {
		// ThreadPoolExecutor throws IllegalArgumentException if core is negative, max is zero or
		// below core, or keep-alive is negative, so these arguments must satisfy 0 <= core <= max
		// and max > 0.
		this.core_pool_size = core_pool_size;
		this.max_pool_size = max_pool_size;
		this.keep_alive_time = keep_alive_time;
		this.queue = queue;
		this.work_queue_size = work_queue_size;
		// 创建一个线程池，
		threadPool = new ThreadPoolExecutor(this.core_pool_size, this.max_pool_size, this.keep_alive_time,
				TimeUnit.SECONDS, this.queue, new ThreadPoolExecutor.CallerRunsPolicy());
	}

	public int getCore_pool_size() {
		// Reads the live executor value, so a later setCore_pool_size is reflected here rather
		// than the constructor argument.
		return threadPool.getCorePoolSize();
	}

	public long getKeep_alive_time() {
		return threadPool.getKeepAliveTime(TimeUnit.SECONDS);
	}

	public int getMax_pool_size() {
		return threadPool.getMaximumPoolSize();
	}

	public String getPoolName() {
		return poolName;
	}

	public ArrayBlockingQueue<Runnable> getQueue() {
		return queue;
	}

	public int getWork_queue_size() {
		return work_queue_size;
	}

	public void setCore_pool_size(int core_pool_size) {
		threadPool.setCorePoolSize(core_pool_size);
	}

	public void setKeep_alive_time(int keep_alive_time) {
		threadPool.setKeepAliveTime(keep_alive_time, TimeUnit.SECONDS);
	}

	public void setMax_pool_size(int max_pool_size) {
		threadPool.setMaximumPoolSize(max_pool_size);
	}

	public void setPoolName(String poolName) {
		this.poolName = poolName;
	}

	/**
	 * Only replaces the stored reference; the executor keeps the queue it was constructed with.
	 */
	public void setQueue(ArrayBlockingQueue<Runnable> queue) {
		this.queue = queue;
	}

	/**
	 * Only updates the stored number; the executor's queue capacity is fixed by the queue object
	 * itself.
	 */
	public void setWork_queue_size(int work_queue_size) {
		this.work_queue_size = work_queue_size;
	}
}
