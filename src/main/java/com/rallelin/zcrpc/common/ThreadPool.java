/*
 * Wraps a ThreadPoolExecutor built from a core size, a max size, a keep-alive in seconds and a
 * bounded ArrayBlockingQueue, with an optional pool name. When the workers and the queue are both
 * full, the rejection policy logs a status summary from getPollMsg and then runs the task on the
 * submitting thread. The size and keep-alive getters and setters go to the live executor.
 * getPollMsg, by contrast, prints the values kept in the fields since construction, so it does not
 * reflect later setter calls.
 */
package com.rallelin.zcrpc.common;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {
    private static final ILogUtils LOGGER = LogFactory.getLogger(ThreadPool.class);

    /**
     *  线程池维护线程的最少数量
     */
    private int core_pool_size = 1;

    /**
     *  线程池维护线程的最大数量
     */
    private int max_pool_size = 1;

    /**
     * 线程池维护线程所允许的空闲时间，默认的是20秒
     */
    private long keep_alive_time = 20L;
    /**
     *  线程池缓存队列的排队任务的个数
     */
    private int work_queue_size = 1;

    /**
     * Created in the constructor and handed to the executor. setQueue replaces only this field;
     * the executor keeps the queue it was built with.
     */
    private ArrayBlockingQueue<Runnable> queue;

    /**
     * 线程池
     */
    public ThreadPoolExecutor executorService;

    private String poolName;

    /**
     * ThreadPoolExecutor throws IllegalArgumentException for a negative core size, a max size
     * below 1 or below the core size, or a negative keep-alive, and the queue needs a capacity of
     * at least 1. With the arguments 1, 1, 20, 1, the first task runs on the worker, the second
     * waits in the queue and the third runs on the caller.
     */
    public ThreadPool(int core_pool_size, int max_pool_size, int keep_alive_time, int work_queue_size) {
        this.core_pool_size = core_pool_size;
        this.max_pool_size = max_pool_size;
        this.keep_alive_time = keep_alive_time;
        this.work_queue_size = work_queue_size;
        this.queue = new ArrayBlockingQueue<>(this.work_queue_size);
        this.executorService = new ThreadPoolExecutor(this.core_pool_size, this.max_pool_size,
                this.keep_alive_time, TimeUnit.SECONDS,
                this.queue, new MyCallerRunsPolicy());
    }

    public String getPoolName() {
        return this.poolName;
    }

    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }

    public int getCore_pool_size() {
        return this.executorService.getCorePoolSize();
    }

    public void setCore_pool_size(int core_pool_size) {
        this.executorService.setCorePoolSize(core_pool_size);
    }

    public int getMax_pool_size() {
        return this.executorService.getMaximumPoolSize();
    }

    public void setMax_pool_size(int max_pool_size) {
        this.executorService.setMaximumPoolSize(max_pool_size);
    }

    public long getKeep_alive_time() {
        return this.executorService.getKeepAliveTime(TimeUnit.SECONDS);
    }

    public void setKeep_alive_time(int keep_alive_time) {
        this.executorService.setKeepAliveTime(keep_alive_time, TimeUnit.SECONDS);
    }

    public ArrayBlockingQueue<Runnable> getQueue() {
        return this.queue;
    }

    public void setQueue(ArrayBlockingQueue<Runnable> queue) {
        this.queue = queue;
    }

    public int getWork_queue_size() {
        return this.work_queue_size;
    }

    /**
     * Updates only the field; the queue's capacity is fixed at construction.
     */
    public void setWork_queue_size(int work_queue_size) {
        this.work_queue_size = work_queue_size;
    }

    public ThreadPool(String poolName, int core_pool_size, int max_pool_size, int keep_alive_time, int work_queue_size) {
        this(core_pool_size, max_pool_size, keep_alive_time, work_queue_size);
        this.poolName = poolName;
    }

    public String getPollMsg() {
        StringBuffer poll = new StringBuffer();
        poll.append("{");
        poll.append("\"" + this.poolName + "\":[" + this.core_pool_size + "," + this.max_pool_size + "],[" +
                this.keep_alive_time + "," + this.work_queue_size + "],");
        poll.append("\"pool.size\":[" + this.executorService.getLargestPoolSize() + "," +
                this.executorService.getPoolSize() + "," + this.executorService.getActiveCount() + "],");
        poll.append("\"queue.size\":[" + this.executorService
                .getQueue().size() + "," + this.executorService
                .getTaskCount() + "," + this.executorService
                .getCompletedTaskCount() + ",");

        // Drops the trailing comma. With a queue size of 0, 3 tasks and 2 completed, the string
        // ends with "queue.size":[0,3,2]}.
        StringBuffer stringBuffer = (poll.length() > 1) ? poll.deleteCharAt(poll.toString().length() - 1) : poll;
        return stringBuffer.append("]}").toString();
    }

    public int getActiveCount() {
        if (this.executorService == null) {
            return 0;
        }
        return this.executorService.getActiveCount();
    }

    /**
     * An inner class, so it can reach ThreadPool.this for getPollMsg. CallerRunsPolicy runs the
     * task on the calling thread, or drops it if the executor is shut down.
     */
    class MyCallerRunsPolicy extends ThreadPoolExecutor.CallerRunsPolicy {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            LOGGER.error("[CallerRunsPolicy 拒绝策略方式]" + ThreadPool.this
                    .getPollMsg());
            super.rejectedExecution(r, e);
        }
    }
}
