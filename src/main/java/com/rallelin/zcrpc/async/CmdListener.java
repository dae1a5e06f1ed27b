/*
 * Blocks a caller until one command response arrives or a timeout passes, using a one-shot latch
 * that onResponse releases after storing the response. On timeout the session is marked timed out,
 * the task is removed from the shared "context_cmd" session manager, and onTimeout throws, first
 * rethrowing any exception queued through offerException. The queue is static, so an exception
 * offered for one command surfaces in whichever listener times out next.
 */
package com.rallelin.zcrpc.async;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.context.SessionFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.protocol.constant.CmdState;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CmdListener implements ResponseCallbackListener {
    static final ILogUtils LOGGER = LogFactory.getLogger(CmdListener.class);

    private CountDownLatch latch;
    private Object response;

    /**
     * Wait in seconds, clamped by setTime to 1–60; e.g. 0 becomes 1, 90 becomes 60, 30 stays 30.
     */
    private int default_outtime = 60;
    private static final int MAX_TIME = 60;
    private static final int MIN_TIME = 1;

    /**
     * Shared by all instances and polled once per timeout, so each queued exception is thrown at
     * most once.
     */
    private static ConcurrentLinkedQueue<RpcException> queueException = new ConcurrentLinkedQueue<>();
    private SessionFactory.SessionManager<RpcContext, Integer> manager = SessionFactory.getInstance().getManager("context_cmd");

    public CmdListener() {
        latch = new CountDownLatch(1);
    }

    @Override
    public void setDefault_outtime(int outtime) {
        setTime(outtime);
    }

    private void setTime(int outtime) {
        if (outtime <= MIN_TIME) {
            this.default_outtime = MIN_TIME;
        } else if (outtime >= MAX_TIME) {
            this.default_outtime = MAX_TIME;
        } else {
            this.default_outtime = outtime;
        }
    }

    @Override
    public Object getResponse(RpcContext context) throws RuntimeException {
        try {
            LOGGER.info("com.rallelin.zcrpc.async.CmdListener.getResponse: default_outtime=" + default_outtime);
            //超时设置
            boolean bo = latch.await(default_outtime, TimeUnit.SECONDS);

            // onTimeout always throws, so the code below runs only when the latch was released in
            // time.
            if (!bo) {
                context.getCmdSession().setRunState(CmdState._TIME_OUT);

                manager.removeTask(context, "service-session003");
                onTimeout();
            }
        } catch (InterruptedException ie) {
            //待响应的当前的线程被中断;
            ie.printStackTrace();
            LOGGER.error("cmd:" + "InterruptedException" + RpcMsg.RPC_CMD_INTERRUPTED.toStringMsg());
            // Restores the interrupt flag before converting to RpcException so callers further up
            // still see the interrupt.
            Thread.currentThread().interrupt();
            throw new RpcException(RpcMsg.RPC_CMD_INTERRUPTED);
        }
        // Leaves a timed-out state set elsewhere untouched; otherwise marks the session as
        // received.
        if (CmdState._TIME_OUT != context.getCmdSession().getRunState()) {
            //响应的线程被接收
            context.getCmdSession().setRunState(CmdState._RECEIVE_END);
        }
        return response;
    }

    @Override
    public void onResponse(Object response) {
        // Written before countDown so the waiting thread sees the value once await returns.
        this.response = response;
        latch.countDown();
    }

    @Override
    public void onTimeout() throws RuntimeException {
        onException(queueException.poll());

        LOGGER.warn("cmd" + RpcMsg.RPC_CMD_RESPONSE_OUTTIME.toStringMsg());
        throw new RpcException(RpcMsg.RPC_CMD_RESPONSE_OUTTIME);
    }

    @Override
    public void onException(RuntimeException e) {
        // A null here, meaning the queue was empty, throws nothing, and onTimeout goes on to throw
        // its own timeout error.
        if (e != null) {
            throw e;
        }
    }


    public static void offerException(RpcException e) {
        queueException.offer(e);
    }
}
