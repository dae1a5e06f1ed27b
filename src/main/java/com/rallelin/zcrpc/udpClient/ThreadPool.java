/*
 * Wraps a ThreadPoolExecutor built from core and maximum thread counts, a keep-alive in seconds
 * and a bounded ArrayBlockingQueue. When every thread is busy and the queue is full, the rejection
 * policy logs the pool state and runs the task on the submitting thread. getPollMsg reports the
 * configured sizes and the executor's live counters as one line of text.
 */
package com.rallelin.zcrpc.udpClient;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {

    private static final ILogUtils LOGGER = LogFactory.getLogger(ThreadPool.class);

    /**
     * These fields keep the constructor's values. The core, max and keep-alive setters below
     * change the executor, not these fields, so getPollMsg keeps printing the values the pool was
     * built with.
     */
    private int core_pool_size = 1;
    private int max_pool_size = 1;
    private long keep_alive_time = 20;
    private int work_queue_size = 1;
    private ArrayBlockingQueue<Runnable> queue;
    public ThreadPoolExecutor executorService;
    private String poolName;

    public ThreadPool(int core, int max, int alive, int queue) {
        core_pool_size = core;
        max_pool_size = max;
        keep_alive_time = alive;
        work_queue_size = queue;

        this.queue = new ArrayBlockingQueue<>(work_queue_size);

        executorService = new ThreadPoolExecutor(core_pool_size, max_pool_size, keep_alive_time,
                TimeUnit.SECONDS, this.queue, new MyCallerRunsPolicy());
    }

    public String getPoolName() {
        return poolName;
    }

    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }

    public int getCore_pool_size() {
        return executorService.getCorePoolSize();
    }

    public void setCore_pool_size(int core_pool_size) {
        executorService.setCorePoolSize(core_pool_size);
    }

    public int getMax_pool_size() {
        return executorService.getMaximumPoolSize();
    }

    public void setMax_pool_size(int max_pool_size) {
        executorService.setMaximumPoolSize(max_pool_size);
    }

    public long getKeep_alive_time() {
        return executorService.getKeepAliveTime(TimeUnit.SECONDS);
    }

    public void setKeep_alive_time(int keep_alive_time) {
        executorService.setKeepAliveTime(keep_alive_time, TimeUnit.SECONDS);
    }

    public ArrayBlockingQueue<Runnable> getQueue() {
        return queue;
    }

    /**
     * Replaces only this field; the executor keeps the queue it was built with.
     */
    public void setQueue(ArrayBlockingQueue<Runnable> queue) {
        this.queue = queue;
    }

    public int getWork_queue_size() {
        return work_queue_size;
    }

    public void setWork_queue_size(int work_queue_size) {
        this.work_queue_size = work_queue_size;
    }

    class MyCallerRunsPolicy extends ThreadPoolExecutor.CallerRunsPolicy {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            LOGGER.error("[CallerRunsPolicy 拒绝策略方式]" + getPollMsg());
            // CallerRunsPolicy runs r on the caller's thread, or drops it if the executor is shut
            // down.
            super.rejectedExecution(r,e);
        }
    }

    public ThreadPool(String name, int core, int max, int alive, int queue) {
        this(core, max, alive, queue);
        poolName = name;
    }

    public String getPollMsg() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        // Example for pool p built with 2, 4, 20 and 10:
        // {"p":[2,4],[20,10],"pool.size":[largest,current,active],"queue.size":[queued,tasks,completed]}.
        sb.append("\"" + poolName + "\":["+core_pool_size+","+max_pool_size+"],["+keep_alive_time+","+work_queue_size+"],");
        sb.append("\"pool.size\":["+executorService.getLargestPoolSize()+","+executorService.getPoolSize()+","+executorService.getActiveCount()+"],");
        sb.append("\"queue.size\":["+executorService.getQueue().size()+","+executorService.getTaskCount()+","+executorService.getCompletedTaskCount()+",");
        // Drops the comma left after the completed count, so the closing ]} follows the last
        // number.
        if(sb.length()>1){
            sb.deleteCharAt(sb.toString().length()-1);
        }
        sb.append("]}");
        return sb.toString();
    }

    public int getActiveCount(){
        if(executorService == null){
            return 0;
        }
        return executorService.getActiveCount();
    }
}
