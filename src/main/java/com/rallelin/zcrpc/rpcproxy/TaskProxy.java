/*
 * Shared client that maps each operation onto a fixed command and passes it to the inherited
 * execute methods. Every request-based method hands execute an IBodyList that ignores its argument
 * and returns the captured request's bodies. Because that list is read at call time, it gives the
 * tag 10/12 bodies once an oversized request has been replaced after upload.
 */
package com.rallelin.zcrpc.rpcproxy;

import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.rpcproxy.format.IFormat;
import com.rallelin.zcrpc.rpcproxy.param.IBodyList;
import com.rallelin.zcrpc.rpcproxy.param.IRequestParam;

import java.util.List;

public class TaskProxy extends AbstractRpcClient {

	/**
	 * Created eagerly when the class loads; getDefaultRpcClient returns this one instance, so all
	 * its callers share one command requester.
	 */
	private static final TaskProxy DEFAULT_TASKPROXY = new TaskProxy();

	public static TaskProxy getDefaultRpcClient() {
		return TaskProxy.DEFAULT_TASKPROXY;
	}

	/**
	 * Pass-through mode: no size check and no file download, just the command and its bodies.
	 */
	public final RpcResponse cmdExecute(CommCmd.Cmd cmd, List<ICmdBody> cmdBodys, IFormat format) {
		return execute(cmd, cmdBodys, format);
	}

	public final RpcResponse webExecute(IRequestParam reqParam, IFormat format) throws RuntimeException {

		// transBodys reads reqParam.cmdBodys() on each call rather than a copy made here.
		return execute(CommCmd.Cmd.WEB_EXEC, reqParam, new IBodyList() {

			@Override
			public List<ICmdBody> transBodys(IRequestParam param) throws RuntimeException {
				return reqParam.cmdBodys();
			}
		}, format);
	}

	public final RpcResponse commonExecute(IRequestParam reqParam, IFormat format) throws RuntimeException {

		return execute(CommCmd.Cmd.UNIVERS_COMMAND, reqParam, new IBodyList() {

			@Override
			public List<ICmdBody> transBodys(IRequestParam param) throws RuntimeException {
				return reqParam.cmdBodys();
			}
		}, format);
	}

	public final RpcResponse ptLogin(IRequestParam reqParam, IFormat format) throws RuntimeException {

		return execute(CommCmd.Cmd.LOGIN_PT, reqParam, new IBodyList() {

			@Override
			public List<ICmdBody> transBodys(IRequestParam param) throws RuntimeException {
				return reqParam.cmdBodys();
			}
		}, format);
	}

	public final RpcResponse ptLogout(IRequestParam reqParam, IFormat format) throws RuntimeException {

		return execute(CommCmd.Cmd.LOGOUT_PT, reqParam, new IBodyList() {

			@Override
			public List<ICmdBody> transBodys(IRequestParam param) throws RuntimeException {
				return reqParam.cmdBodys();
			}
		}, format);
	}

	public final RpcResponse ptHeartbeat(IRequestParam reqParam, IFormat format) throws RuntimeException {

		return execute(CommCmd.Cmd.HEARTBEAT_PT, reqParam, new IBodyList() {

			@Override
			public List<ICmdBody> transBodys(IRequestParam param) throws RuntimeException {
				return reqParam.cmdBodys();
			}
		}, format);
	}

	public final RpcResponse ptSubmit(IRequestParam reqParam, IFormat format) throws RuntimeException {

		return execute(CommCmd.Cmd.TRANSMIT_PT, reqParam, new IBodyList() {

			@Override
			public List<ICmdBody> transBodys(IRequestParam param) throws RuntimeException {
				return reqParam.cmdBodys();
			}
		}, format);
	}

}
