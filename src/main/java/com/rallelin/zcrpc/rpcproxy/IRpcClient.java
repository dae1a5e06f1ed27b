package com.rallelin.zcrpc.rpcproxy;

import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.rpcproxy.entity.RpcEntity;
import com.rallelin.zcrpc.rpcproxy.format.IFormat;
import com.rallelin.zcrpc.rpcproxy.param.IBodyList;
import com.rallelin.zcrpc.rpcproxy.param.IRequestParam;
import com.rallelin.zcrpc.rpcproxy.request.IFileRequest;

import java.util.List;

/**
 * Two ways to run a command. The request-parameter execute may upload large bodies first and may
 * fetch its result as a file. The body-list execute sends the bodies as given and formats the
 * reply directly.
 */
public interface IRpcClient {

	/**
	 * 提交文件云操作
	 * 
	 * @param cmdResponse
	 *            下达 指令结果
	 * @param fileRequest
	 *            指令请求参数
	 * @return
	 */
	public RpcEntity getAsyncRpcEntity(IResponse cmdResponse, IFileRequest fileRequest);

	/**
	 * 解析文件云操作
	 * 
	 * @param tag26
	 * @param reqParam
	 * @param rpcEntity
	 * @return
	 */
	public RpcResponse fileResponse(short tag26, IRequestParam reqParam, RpcEntity rpcEntity) throws RuntimeException;

	/**
	 * 执行 命令，可以传文件<br>
	 * 
	 * @param cmd
	 *            指令
	 * @param reqParam
	 *            指令参数 与结果
	 * @param format
	 *            指令结果 封装样式
	 * @return
	 */
	public RpcResponse execute(CommCmd.Cmd cmd, IRequestParam reqParam, IBodyList iBodyList, IFormat format) throws RuntimeException;

	/**
	 * 透传命令模式下发云操作指令
	 * 
	 * @param cmd
	 * @param cmdBodys
	 * @param format
	 * @return
	 */
	public RpcResponse execute(CommCmd.Cmd cmd, List<ICmdBody> cmdBodys, IFormat format) throws RuntimeException;

}
