/*
 * Static entry point that the file services use to start transfers, plus instance methods that let
 * outside callers inspect or clear sessions. Each executeCmdFile overload converts the request's
 * bodies into the file body's tag 6 and gets a get or put session from SessionFactory. It then
 * wraps that session's progress in a new RpcResponse. Each instance method first checks rpcType
 * with the shared RpcFilter, which throws RpcException on a mismatch.
 */
package com.rallelin.zcrpc;

import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.context.SessionFactory;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.rpcproxy.request.IFileRequest;
import com.rallelin.zcrpc.task.get.IGetSession;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.put.IPutSession;

public class RpcConsumer {
	private static final RpcFilter FILTER = RpcFilter.RPCFILTER;
	
	/**
	 * The two overloads differ only in callback type and session kind. The tag-6 conversion runs
	 * first so that the fileBody handed to SessionFactory already carries it.
	 */
	protected static RpcResponse executeCmdFile(ICallback.IFileCallbackTask fileCallbackTask,IFileRequest request,FileBody fileBody)
	throws RuntimeException{
		//转换命令体
		fileBody.initTag6(request.initBodys(fileBody));
		//进度返回
		IGetSession session = SessionFactory.getFileSession(fileCallbackTask,fileBody);
		RpcResponse rpcResponse = new RpcResponse();
		// The response body holds whatever fileProgress returns at this moment.
		rpcResponse.setResponseBody(session.fileProgress());
		return rpcResponse;
	}
	
	protected static RpcResponse executeCmdFile(ICallback.IFilePutCallbackTask fileCallbackTask,IFileRequest request,FileBody fileBody)
	throws RuntimeException{
		//转换命令体
		fileBody.initTag6(request.initBodys(fileBody));
		//进度返回
		IPutSession session = SessionFactory.getFilePutSession(fileCallbackTask,fileBody);
		RpcResponse rpcResponse = new RpcResponse();
		rpcResponse.setResponseBody(session.fileProgress());
		return rpcResponse;
	}
	
	//外部调用
	public String getSessionSizeLog(String rpcType){
		// This check runs before any session access, so a wrong rpcType throws without touching
		// SessionFactory.
		FILTER.checkRpcConsumer(rpcType);
		return SessionFactory.getInstance().getSessionSizeLog();
	}
	public boolean hasTask(String rpcType){
		FILTER.checkRpcConsumer(rpcType);
		return SessionFactory.getInstance().hasTask();
	}
	public void sessionClear(String rpcType){
		FILTER.checkRpcConsumer(rpcType);
		SessionFactory.getInstance().sessionClear();
	}
}
