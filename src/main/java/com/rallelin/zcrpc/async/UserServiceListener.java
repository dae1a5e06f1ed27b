/*
 * Hands one RPC result from the receiving thread to the waiting caller through a latch of count
 * one: onResponse stores the result and releases the latch, and getResponse waits up to
 * default_outtime seconds. A timeout sets the command session to state 4, removes it from
 * SessionFactory and throws through onTimeout; otherwise state 6 is set and the stored result is
 * returned. The latch is never reset, so after release every later wait returns at once.
 */
package com.rallelin.zcrpc.async;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.context.SessionFactory;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class UserServiceListener implements ResponseCallbackListener {
	static final ILogUtils LOGGER = LogFactory.getLogger(UserServiceListener.class);
	private Object response;
	// 使用一个计数器 ，计数周期为一次
	private CountDownLatch latch = new CountDownLatch(1);
	private int default_outtime = 5;

	public int getDefault_outtime() {
		return default_outtime;
	}

	/**
	 * 设置超时时间单位s 秒
	 */
	@Override
	public void setDefault_outtime(int default_outtime) {
		this.default_outtime = default_outtime;
	}

	/**
	 * 同步 等待执行结果
	 * 
	 * @returns: Object
	 */
	@Override
	public Object getResponse(RpcContext rpcContext) throws RuntimeException {
		// await returns false when no response came within the limit; with 5 seconds, a response
		// arriving at second 6 takes the timeout branch.
		try {
			// 调用方在默认时间内等待结果，如果超过默认时间则抛出超时异常
			if (!latch.await(default_outtime, TimeUnit.SECONDS)) {
				// 超时，从CSESSION中移除对象
				rpcContext.getCmdSession().setRunState((short) 4);
				try {
					// A failed removal is only printed, so the timeout exception below is still
					// raised.
					SessionFactory.getInstance().removeCsession(rpcContext);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				// onTimeout always throws, so the state-6 update below runs only after a response
				// arrived in time.
				onTimeout();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			LOGGER.error("cmd:InterruptedException" + RpcMsg.RPC_CMD_INTERRUPTED.toStringMsg());
			// Restores the interrupt flag cleared by await before turning the interruption into an
			// RpcException.
			Thread.currentThread().interrupt();
			throw new RpcException(RpcMsg.RPC_CMD_INTERRUPTED);
		}
		rpcContext.getCmdSession().setRunState((short) 6);
		return response;
	}

	/**
	 * 请求响应 观察者 传入请求结果
	 * 
	 * @returns: void
	 */
	@Override
	public void onResponse(Object result) {
		// Stored before countDown, which makes the value visible to the thread returning from
		// await.
		this.response = result;
		latch.countDown();// 监听动作之后让等待线程继续执行
	}

	/**
	 * 请求超时 告知调用方请求超时
	 * 
	 * @returns: void
	 */
	@Override
	public void onTimeout() throws RuntimeException {
		// 调用方在规定时间内等待结果 ，如果超时，返回给调用方提示消息
		LOGGER.warn("cmd" + RpcMsg.RPC_CMD_OUTTIME.toStringMsg());
		throw new RpcException(RpcMsg.RPC_CMD_OUTTIME);

	}

	/**
	 * 请求失败异常 告知调用方
	 * 
	 * @returns: void
	 */
	@Override
	public void onException(RuntimeException error) {
		// 当 请求执行失败的情况下 给请求方回调错误
		LOGGER.error(error.getMessage());
	}

}
