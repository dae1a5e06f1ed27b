/*
 * Abstract request side of an RPC command. Subclasses give the task id, command and command
 * bodies, and reqLength gets the block length from CmdBody.cmdBodysLength over those bodies, cast
 * to short.
 */
package com.rallelin.zcrpc.protocol.udpclient.request;

import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.response.IBody;

import java.util.List;

/**
 * rpc协议请求cmd region
 *
 */
public abstract class IRequest implements IBody<List<ICmdBody>> {

	/**
	 * 任务id
	 */
	public abstract int taskId();

	/**
	 * cmd命令
	 * 
	 * @return
	 */
	public abstract CommCmd.Cmd cmdNo();
	
	/**
	 * 整个cmd块的长度
	 * @return
	 */
	public short reqLength() {
		return (short) CmdBody.cmdBodysLength(cmdBodys());
	}
	
}
