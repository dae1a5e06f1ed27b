/*
 * Turns received bytes into a response and finds the request context it belongs to. setDataBlock
 * must come first, because the length check and getReceivByte read that block. getResponse parses
 * the bytes through an RpcFrame that reports back via onResponse. getContext then looks the
 * response up by task id and checks its command number against the stored context, returning null
 * on any failure.
 */
package com.rallelin.zcrpc.protocol.udpclient.wrapper;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.context.RpcContext;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.protocol.constant.CmdState;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.message.IMessage;
import com.rallelin.zcrpc.protocol.message.RpcFrame;
import com.rallelin.zcrpc.protocol.udpclient.ProtocolData;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;

public abstract class WrapperResponse extends AbstractWrapper implements Runnable, IMessage.Callback<IResponse>{
	final static ILogUtils LOGGER = LogFactory.getLogger(WrapperResponse.class);
	/**
	 * Set by setDataBlock and null before that, so isCheckDelay and getReceivByte would throw.
	 */
	private ProtocolData dataBlock;
	/**
	 * Last response delivered to onResponse; getResponse returns it.
	 */
	private IResponse response;

	@Override
	public void onResponse(IResponse data) {
		this.response = data;
	}
	
	/**
	 * 延迟验证。数据长度检查通过时返回false，否则返回true。
	 * @return
	 */
	public boolean isCheckDelay() {
		if (dataBlock.isCheckLength()) {
			dataBlock.isCheckDelay();
			return false;
		}
		return true;
	}
	
	/**
	 * 设置接收的数据块
	 * @param dataBlock
	 * @return
	 */
	public final WrapperResponse setDataBlock(ProtocolData dataBlock) {
		this.dataBlock = dataBlock;
		return this;
	}
	
	/**
	 * 获取接收的字节码
	 * @return
	 */
	public final byte[] getReceivByte() {
		return dataBlock.getData();
	}
	
	/**
	 * 是否为文件类型命令，true 是，false 否
	 * @param cmd
	 * @return
	 */
	public final boolean isFileTypeCmd(CommCmd.Cmd cmd) throws RuntimeException {
		if(cmd.getCmdType()==3) {
			return true;
		}
		return false;
	}
	
	public final IResponse getResponse(byte[] receiveByte) {
		// The frame is built only for its callback; if no callback arrives, the value returned is
		// the previous response, or null on first use.
		new RpcFrame(receiveByte,this); //将值赋给response
		return response;
	}
	
	/**
	 * 返回操作验证通过的session内容引用
	 * @param response
	 * @return
	 */
	public final RpcContext getContext(IResponse response) {
		
		if(response==null) {
			return null;
		}
		int taskId = response.taskId();
		// Contexts are stored per task id, so a reply whose id has no stored context yields null
		// and is logged.
		RpcContext context = (RpcContext) sessionManager("context_cmd").getTask(taskId,"service-session003");
		
		if (context == null) {
			String message = RpcMsg.RPC_SERVER_CONTEXT_ERR.toStringMsg();
			LOGGER.error("[receive checkContext:" + message + ",[taskId:" + taskId + "],");
			return null;
		}
		
		try {
			// checkCmd throws on a command mismatch; the session is then marked as a check error
			// and null is returned instead of the context.
			response.checkCmd(context.getCmdNo());
		} catch (Exception e) {
			context.getCmdSession().setRunState(CmdState._CHECK_ERROR);
			LOGGER.error("[receive checkCmd:" + CmdState._CHECK_ERROR.toString() + e.getMessage());
			return null;
		}
		
		return context;
	}
}
