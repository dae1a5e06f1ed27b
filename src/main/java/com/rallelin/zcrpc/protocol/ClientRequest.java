/*
 * Sends an RPC command built from a list of tag bodies, either without waiting or waiting for a
 * reply. Each send runs three filter checks, wraps the bodies in a new session and request
 * wrapper, and stores that wrapper. The waiting variant then reads the reply from the stored
 * wrapper.
 */
package com.rallelin.zcrpc.protocol;

import com.talterex.LogUtil;
import com.rallelin.zcrpc.RpcFilter;
import com.rallelin.zcrpc.async.ResponseCallbackListener;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.CmdSession;
import com.rallelin.zcrpc.protocol.udpclient.wrapper.DefaultRequest;
import com.rallelin.zcrpc.protocol.udpclient.wrapper.WrapperRequest;

import java.util.List;

public class ClientRequest {
	private static final String TAG = "ClientRequest";

	private static final RpcFilter FILTER = RpcFilter.RPCFILTER;

	/**
	 * Passed unchanged to getResponse as the wait limit. It starts at 5 and changes only through
	 * setReadTimeout.
	 */
	private int readTimeout;
	private WrapperRequest wrapperSend;

	public ClientRequest() {
		this.readTimeout = 5;

	}

	/**
	 * 发命令，不管结果
	 */
	public void request(final CommCmd.Cmd rpcMethod, List<ICmdBody> bodys) {
		FILTER.checkNetType();
		FILTER.checkLocalhostIp();
		FILTER.checkRpcCmdPermission(rpcMethod);
		RpcContext context = new RpcContext(rpcMethod, "service-context002");
		CmdSession cmdSession = new CmdSession().initCmd(context, bodys, true);
		// Overwritten on every send, so getResponse reads the wrapper of the most recent request
		// made on this instance.
		wrapperSend = new DefaultRequest(cmdSession);
		wrapperSend.sendRequest();
	}

	/**
	 * 发命令，并等待结果
	 */
	public Object request(final CommCmd.Cmd rpcMethod, List<ICmdBody> bodys, ResponseCallbackListener listener)
			throws RpcException, InterruptedException {
		// Must run first, because it creates the wrapper that the next line reads.
		this.request(rpcMethod, bodys);
		return wrapperSend.getResponse(listener, readTimeout);
	}

	public void setReadTimeout(int timeout) {
		LogUtil.i(TAG, "com.rallelin.zcrpc.protocol.ClientRequest.setReadTimeout: readTimeout=" + timeout);
		this.readTimeout = timeout;
	}

}
