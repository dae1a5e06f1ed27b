/*
 * Waits for one file-transfer response with a timeout that adapts across all instances, since
 * default_outtime is a public static. A semaphore starting at zero is released by onResponse;
 * getResponse waits on it and, on timeout or a null response, removes the task from the
 * "context_cmd" manager, lengthens the timeout, logs, and marks the session timed out, then
 * returns null without throwing. When a response is present it may shorten the timeout and marks
 * the session received.
 */
package com.rallelin.zcrpc.async;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.context.SessionFactory;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.protocol.constant.CmdState;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class FileListener implements ResponseCallbackListener {
    static ILogUtils LOGGER = LogFactory.getLogger(FileListener.class);
    private Semaphore semp;
    private Object response;
    /**
     * Milliseconds, kept within 500–2000 by getResponse; each change affects every later file
     * wait.
     */
    public static long default_outtime = 500L;
    private static volatile boolean isDo = false;

    private SessionFactory.SessionManager<RpcContext, Integer> manager = SessionFactory.getInstance().getManager("context_cmd");
    private static final long MAX_OUTTIME = 2000L;
    private static final long MIN_OUTTIME = 500L;

    public FileListener() {
        semp = new Semaphore(0);
    }

    /**
     * Intentionally empty: the wait is driven only by the adaptive static timeout.
     */
    @Override
    public void setDefault_outtime(int outtime) {

    }

    @Override
    public Object getResponse(RpcContext context) throws InterruptedException {
        long startDate = context.getStartDate();
        boolean bo = semp.tryAcquire(default_outtime, TimeUnit.MILLISECONDS);
        // Timeout example: 500 becomes 550; 1980 becomes 2030 and is capped at 2000.
        if (!bo || null == response) {

            try {
                // Removal failures are printed and swallowed so the rest of the timeout handling
                // still runs.
                manager.removeTask(context, "service-session003");
            } catch (RuntimeException e) {
                e.printStackTrace();
            }

            if (!bo) {
                LOGGER.error("超时丢包taskId:" + context.getFileTaskId() + ","
                        + context.getTaskId() + "," +
                        context.getCmdSession().getRunState().getName() + ","
                        + "bo=" + bo + ",default_outtime=" + default_outtime);
            }
            // 超时后延长等待时间
            default_outtime = default_outtime + 50;
            if (default_outtime > MAX_OUTTIME) default_outtime = MAX_OUTTIME;
            // Only logs a warning, so the method carries on and returns null instead of throwing.
            onTimeout();
            context.getCmdSession().setRunState(CmdState._TIME_OUT);
        }

        if (null != response) {
            //未超时
            long coast = System.currentTimeMillis() - startDate;
            long outtime = default_outtime;
            if (coast < default_outtime) {
                // 按时接收则缩短等待时间
                default_outtime = outtime - 50;
            }
            if (default_outtime < MIN_OUTTIME) default_outtime = MIN_OUTTIME;
            LOGGER.debug(context.getFileTaskId() + "," + context.getTaskId() + ",实际接收用时coast:" + coast + "," +
                    "原计划超时时间:" + outtime + ",修改后目前超时时间:" + default_outtime);
        }
        if (null != response) context.getCmdSession().setRunState(CmdState._RECEIVE_END);
        return response;
    }

    @Override
    public void onResponse(Object response) {
        this.response = response;
        semp.release();
    }

    @Override
    public void onTimeout() {
        LOGGER.warn("cmd:" + RpcMsg.RPC_FILE_TASK_OUTTIME.toStringMsg());
    }

    @Override
    public void onException(RuntimeException e) {
        LOGGER.error(e.getMessage());
    }
}
