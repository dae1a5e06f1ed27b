/*
 * Declares a command session that can be called, can build a file entity, can return an
 * asynchronous response and can report a timed-out count.
 */
package com.rallelin.zcrpc.context;

import com.rallelin.zcrpc.rpcclient.entity.RpcEntity;

public interface ICmdSessionGet {
	public void call();

	public RpcEntity onCreatFileEntity() throws RuntimeException;

	RpcEntity asynResponse() throws RuntimeException;

	int getTimedOutTimes();
}
