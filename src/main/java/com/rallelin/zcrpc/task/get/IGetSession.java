/*
 * Download-session contract that adds an asynchronous response accessor to the file session. It
 * also nests a statistics interface for recording requests, responses, timeouts and multi-block
 * requests, and for reading an average time.
 */
package com.rallelin.zcrpc.task.get;

import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.rpcproxy.entity.RpcEntity;
import com.rallelin.zcrpc.task.InterfaceTask;
import com.rallelin.zcrpc.transrate._GetCounter;
import com.rallelin.zcrpc.transrate._RateContext;

public interface IGetSession extends InterfaceTask.IFileSession {
	RpcEntity asynResponse() throws RuntimeException;
	
	interface IStatistic {
		public _GetCounter counter();
		public void reqOnce(CommCmd.Cmd request, boolean hasBegin);
		public void responseRecord(boolean timeOut, int addTransBlkSize);
		public void timeOutNumRecord(int timeOutAdd);
		public long aveTime();
		public void offerRequest(_RateContext.ReqMoreBlkData blkMoreData);
		public abstract void countMdata(RpcContext context, int lastBlock);
	}
}
