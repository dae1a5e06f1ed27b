package com.rallelin.zcrpc.rpcproxy.response;

import com.rallelin.zcrpc.model.RpcResponse;

/**
 * 返回参数
 * @param <C> 解析方法,IFormat...
 * @param <T> 结果集,RpcEntity,IResponse
 *
 */

public abstract interface IRpcResponse<C,T> {
	/**
	 * 错误消息体返回
	 * @param retCode 错误码
	 * @param result 结果集
	 * @return errMsg 错误信息
	 */
	public String errMsgResponse(int retCode,T result);
	
	/**
	 * 数据体返回
	 * @param retCode 错误码
	 * @param param 方法 
	 * @param result 结果集
	 * @return responseBody 返回结果
	 */
	public Object dataResponse(int retCode,C param,T result) throws RuntimeException;
	
	/**
	 * 返回对象
	 * @param retCode 错误码
	 * @param param 方法 
	 * @param result 结果集
	 * @return rpcResponse 出口对象
	 */
	public RpcResponse getResponse(short retCode,C param,T result)throws RuntimeException;
}
