/*
 * Builds an RpcResponse from protocol tag bodies. On success the caller's IFormat turns the bodies
 * into a JSON array and the error message is null; on failure the error tags are serialized into
 * the message.
 */
package com.rallelin.zcrpc.rpcproxy.response;

import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.rpcproxy.format.IFormat;

import java.util.List;

/**
 * json数组返回(对现有协议json输出处理)
 * @title com.rallelin.zcrpc.rpcproxy.response.JsonArrayResponse.java
 */

public class JsonArrayResponse implements IRpcResponse<IFormat,IResponse> {
	
	public String errMsgResponse(int retCode, IResponse result) {
		String errorMsg = null;
		if (retCode != 0) {
			errorMsg = CmdBody.errorTagListToJson((List) result.cmdBodys());
		}
		return errorMsg;
	}

	public Object dataResponse(int retCode, IFormat param, IResponse result) throws RuntimeException{
		Object paramBody = null;
		if (retCode == 0) {
			paramBody = param.formatJsonArray(param.getEncoding(), (List) result.cmdBodys());
		}else {
			// The failure body is the literal string "[]" rather than null, so consumers get
			// array-shaped text even when the call failed.
			paramBody = "[]";
		}
		return paramBody;
	}

	public RpcResponse getResponse(short retCode, IFormat param, IResponse result) throws RuntimeException{
		RpcResponse rpcResponse = new RpcResponse();
		rpcResponse.setRetcode(retCode);
		rpcResponse.setErrorMsg(errMsgResponse(retCode, result));
		rpcResponse.setResponseBody(dataResponse(retCode, param, result));
		return rpcResponse;
	}
	
}
