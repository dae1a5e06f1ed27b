/*
 * Hands RPC results to the waiting thread through ThreadLocal futures. The thread that will wait
 * first stores a future with setFuture (download, RpcEntity) or setFuturePut (upload, String). The
 * same thread then calls getEntity or putResult, which waits up to timeOut milliseconds. Each
 * failure mode sets the session's task state, then throws an RpcException built from a RpcMsg
 * constant.
 */
package com.rallelin.zcrpc.task;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.rpcproxy.entity.RpcEntity;
import com.rallelin.zcrpc.task.concurrent.BasicFuture;
import com.rallelin.zcrpc.task.constant.JobState;
import com.rallelin.zcrpc.task.constant.ProgressState;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * rpc 调用get方法接受
 */
public class ResponseFuture {
    private static ILogUtils LOGGER = LogFactory.getLogger(ResponseFuture.class);
    // 存放Future 监听远程结果
    public ThreadLocal<Future<RpcEntity>> futureThreadLocal = new ThreadLocal<>();
    // 存放Future 监听远程结果
    public ThreadLocal<BasicFuture<String>> futureThreadLocalPut = new ThreadLocal<>();

    public void setFuture(Future<RpcEntity> future) {
        futureThreadLocal.set(future);
    }
    public RpcEntity getEntity(long timeOut, InterfaceTask.IFileSession session) throws RuntimeException {
        Future<RpcEntity> future = futureThreadLocal.get();
        // A missing future throws without changing the session's task state.
        if (future == null) {
            LOGGER.error("Thread [" + Thread.currentThread() + "] have not set the response future!");
            throw new RpcException(RpcMsg.RPC_SUBMIT_HAVE_NOT_SET_ERR);
        }
        RpcEntity entity;
        try {
            // ExecutionException and InterruptedException mark the task _ERROR, while a timeout
            // marks it _TIME_OUT. All three use _ERR_BREAK_3 and discard the caught exception
            // apart from its logged message.
            entity = future.get(timeOut, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            LOGGER.error("ExecutionException: " + e.getMessage());
            session.setTaskState(ProgressState._ERROR, JobState._ERR_BREAK_3);
            throw new RpcException(RpcMsg.RPC_SUBMIT_EXECUTIONEXCEPTION);
        } catch (TimeoutException e) {
            LOGGER.error("[TimeoutException:" + timeOut +"ms] file download time out!");
            session.setTaskState(ProgressState._TIME_OUT, JobState._ERR_BREAK_3);
            throw new RpcException(RpcMsg.RPC_SUBMIT_TIMEOUTEXCEPTION);
        } catch (InterruptedException e) {
            LOGGER.error("InterruptedException: " + e.getMessage());
            session.setTaskState(ProgressState._ERROR, JobState._ERR_BREAK_3);
            throw new RpcException(RpcMsg.RPC_SUBMIT_INTERRUPTEDEXCEPTION);
        }
        return entity;
    }

    public void setFuturePut(BasicFuture<String> future) {
        futureThreadLocalPut.set(future);
    }
    /**
     * 用于上传回调
     * @param timeOut
     * @param session
     * @return
     * @throws RuntimeException
     */
    public String putResult(long timeOut, InterfaceTask.IFileSession session) throws RuntimeException {
        BasicFuture<String> future = futureThreadLocalPut.get();
        // Same check as the download path: a thread that never called setFuturePut gets an
        // RpcException.
        if (future == null) {
            LOGGER.error("Thread [" + Thread.currentThread() + "] have not set the response future!");
            throw new RpcException(RpcMsg.RPC_SUBMIT_HAVE_NOT_SET_ERR);
        }
        String entity;
        try {
            entity =  future.get(timeOut, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            LOGGER.error("ExecutionException: " + e.getMessage());
            session.setTaskState(ProgressState._ERROR, JobState._ERR_BREAK_3);
            throw new RpcException(RpcMsg.RPC_SUBMIT_EXECUTIONEXCEPTION);
        } catch (TimeoutException e) {
            LOGGER.error("[TimeoutException:" + timeOut +"ms] file upload time out!");
            session.setTaskState(ProgressState._TIME_OUT, JobState._ERR_BREAK_3);
            // On the upload path the future is also cancelled before throwing; the download path
            // leaves its future as it is.
            future.cancel();
            throw new RpcException(RpcMsg.RPC_SUBMIT_TIMEOUTEXCEPTION);
        } catch (InterruptedException e) {
            LOGGER.error("InterruptedException: " + e.getMessage());
            session.setTaskState(ProgressState._ERROR, JobState._ERR_BREAK_3);
            throw new RpcException(RpcMsg.RPC_SUBMIT_INTERRUPTEDEXCEPTION);
        }
        return entity;
    }


}
