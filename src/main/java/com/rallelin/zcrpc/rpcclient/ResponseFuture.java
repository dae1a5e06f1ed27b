/*
 * Passes a Future from the code that submits a call to the same thread's later wait, using a
 * ThreadLocal, so setFuture must run on that thread before getEntity. getEntity waits up to the
 * given milliseconds and converts each failure kind into an RpcException with its own message
 * code.
 */
package com.rallelin.zcrpc.rpcclient;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.rpcclient.entity.RpcEntity;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ResponseFuture {

  private static ILogUtils LOGGER= LogFactory.getLogger(ResponseFuture.class);

  /**
   * Per-thread slot; getEntity does not clear it, so a later call on the same thread without
   * setFuture reads the previous future.
   */
  public ThreadLocal<Future<RpcEntity>> futureThreadLocal  = new ThreadLocal<Future<RpcEntity>>();

  /**
   * 与线程参数相关的设值
   * @param future
   */
  public void setFuture(Future<RpcEntity> future){
    futureThreadLocal.set(future);
  }

  /**
   * 获取响应结果
   * @return
   * @throws RuntimeException
   */
  public RpcEntity getEntity(long timeout) throws RuntimeException {
    // Null means this thread never called setFuture.
    Future<RpcEntity> future = futureThreadLocal.get();
    if (future == null) {
      LOGGER.error("Thread ["+Thread.currentThread()+"] have not set the response future!");
      throw new RpcException(RpcMsg.RPC_SUBMIT_HAVE_NOT_SET_ERR);
    }
    try {
      // For a timeout of 5000 the wait lasts at most five seconds.
      return future.get(timeout, TimeUnit.MILLISECONDS);
    } catch (ExecutionException e) {
      LOGGER.error("ExecutionException: "+e.getMessage());
      throw new RpcException(RpcMsg.RPC_SUBMIT_EXECUTIONEXCEPTION);
    } catch (TimeoutException e){
      LOGGER.error("["+"TimeoutException:"+timeout+"ms"+"] file download time out!");
      throw new RpcException(RpcMsg.RPC_SUBMIT_TIMEOUTEXCEPTION);
    } catch (InterruptedException e){
      LOGGER.error("InterruptedException: "+e.getMessage());
      throw new RpcException(RpcMsg.RPC_SUBMIT_INTERRUPTEDEXCEPTION);
    }
  }

}
