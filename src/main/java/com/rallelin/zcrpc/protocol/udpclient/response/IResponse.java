package com.rallelin.zcrpc.protocol.udpclient.response;

import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;

import java.util.List;

/**
 * cmd
 * 
 * rpc响应区域
 * 
 */
public interface IResponse extends IBody<List<ICmdBody>> {

	/**
	 * 
	 * 检索cmdNo
	 * 
	 * @param requestCmd
	 */
	void checkCmd(CommCmd.Cmd requestCmd);

	/**
	 * 任务ID
	 * 
	 * @return
	 */
	int taskId();


}
