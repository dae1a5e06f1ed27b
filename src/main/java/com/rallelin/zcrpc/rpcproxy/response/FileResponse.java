/*
 * Builds an RpcResponse from a file-service RpcEntity. On a non-zero code the entity becomes the
 * error message and the body is null. On zero the entity's bytes are decoded with the request's
 * encoding and formatted as a JSON array by the request's format, and the error message is null.
 * Read failures surface as RpcException.
 */
package com.rallelin.zcrpc.rpcproxy.response;

import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.rpcproxy.entity.RpcEntity;
import com.rallelin.zcrpc.rpcproxy.entity.RpcEntityUtils;
import com.rallelin.zcrpc.rpcproxy.param.IRequestParam;

import java.io.IOException;

/**
 * 文件服务返回
 * @title com.rallelin.zcrpc.rpcproxy.response.FileResponse.java
 */

public class FileResponse implements IRpcResponse<IRequestParam,RpcEntity> {
	/**
	 * 错误消息体返回
	 * @param retCode 错误码
	 * @param result 结果集
	 */
	public String errMsgResponse(int retCode, RpcEntity result) throws RuntimeException{
		try {
			String errorMsg = null;
			if (retCode != 0) {
				// Error text is always decoded as GB2312, whatever encoding the request names.
				errorMsg = RpcEntityUtils.toString(result,"GB2312");
			}
			return errorMsg;
		} catch (IOException e1) {
			e1.printStackTrace();
			// The IOException is printed and rethrown as RPC_DATA_RESPONSE_ERROR, so callers see
			// one unchecked type.
			throw new RpcException(RpcMsg.RPC_DATA_RESPONSE_ERROR);
		}
	}

	public Object dataResponse(int retCode, IRequestParam param, RpcEntity result)  throws RuntimeException{
		try {
			Object array = null;
			if (retCode == 0) {
				String oriString = RpcEntityUtils.toStringByByteArray(result,param.getEncoding());
				array = param.format().formatJsonArray(param.getEncoding(),  oriString);
			} 
			return array;
		} catch (IOException e1) {
			e1.printStackTrace();
			throw new RpcException(RpcMsg.RPC_DATA_RESPONSE_ERROR);
		}
		
	}

	public RpcResponse getResponse(short retCode, IRequestParam param, RpcEntity result) throws RuntimeException{
		RpcResponse rpcResponse = new RpcResponse();
		rpcResponse.setRetcode(retCode);
		rpcResponse.setErrorMsg(errMsgResponse(retCode, result));
		rpcResponse.setResponseBody(dataResponse(retCode, param, result));
		return rpcResponse;
	}
	
}
