/*
 * Builds an RpcResponse whose body is one JSON object made from all tag bodies on success, or the
 * string "{}" on failure, with the error tags serialized into the message.
 */
package com.rallelin.zcrpc.rpcproxy.response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.rpcproxy.format.IFormat;

import java.util.List;

/**
 * 普通json返回(对现有协议json输出处理)
 * @title com.rallelin.zcrpc.rpcproxy.response.JsonResponse.java
 */

public class JsonResponse implements IRpcResponse<IFormat,IResponse>{
	
	public  String errMsgResponse(int retCode,IResponse result){
		String errorMsg = null;
		if (retCode != 0) {
			errorMsg = CmdBody.errorTagListToJson((List) result.cmdBodys());
		}
		return errorMsg;
	}

	public  Object dataResponse(int retCode,IFormat param,IResponse result) throws RuntimeException{
		Object paramBody = null;
		if (retCode == 0) {
			// The tag list is serialized to text and reparsed with fastjson, so a success body is
			// a JSONObject while a failure body is a plain String; callers must handle both types.
			paramBody = toJSONObject(CmdBody.tagListToJson((List) result.cmdBodys()).toString());
		}else {
			paramBody = "{}";
		}
		return paramBody;
	}
	
	private final  JSONObject toJSONObject(String json) {
		return JSON.parseObject(json);
	}

	public  RpcResponse getResponse(short retCode,IFormat param, IResponse result)throws RuntimeException {
		RpcResponse rpcResponse = new RpcResponse();
		rpcResponse.setRetcode(retCode);
		rpcResponse.setErrorMsg(errMsgResponse(retCode, result));
		rpcResponse.setResponseBody(dataResponse(retCode, param, result));
		return rpcResponse;
	}

}
