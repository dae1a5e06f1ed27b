/*
 * Turns a protocol response into an RpcResponse whose body is the same IResponse object, with each
 * tag's bytes rewritten as its payload. getResponse builds the error text from the bodies first,
 * then dataResponse converts integer-typed tags to the decimal text of their value and rewrites
 * every other tag from its own bytes, whatever the return code.
 */
package com.rallelin.zcrpc.rpcproxy.response;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.rpcproxy.format.IFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * TAG字节内容返回
 * @title com.rallelin.zcrpc.rpcproxy.response.BtResponse.java
 */

public class BtResponse implements IRpcResponse<IFormat,IResponse>{
	static final ILogUtils LOGGER =LogFactory.getLogger(BtResponse.class);
	/**
	 * 错误消息体返回
	 * @param retCode 错误码
	 * @param result 结果集
	 */
	public String errMsgResponse(int retCode,IResponse result){
		String errorMsg = null;
		if (retCode != 0) {
			// Only a non-zero code yields an error message; on success it stays null.
			errorMsg = CmdBody.tagListToJson((List) result.cmdBodys()).toString();
		}
		return errorMsg;
	}

	public Object dataResponse(int retCode,IFormat format, IResponse result) throws RuntimeException {
		List<ICmdBody> newbodys = new ArrayList<ICmdBody>();
		for (ICmdBody subBody : (List<ICmdBody>) (List) result.cmdBodys()) {
			if (subBody.tagParam().getDataType() == 2) { // 整型内容转为字符串字节
				// For example, a tag holding 42 gets the bytes of "42" in the platform default
				// charset.
				byte[] intbuffer = String.valueOf(((Integer)subBody.getTagContext()).intValue()).getBytes();
				subBody.setTagByte(subBody.getTag(), intbuffer);
			}else {
				subBody.setTagByte(subBody.getTag(), subBody.getTagByte());
			}
			newbodys.add(subBody);
		}
		// Clearing and refilling with the same objects keeps their order, so the caller gets back
		// the original response altered in place.
		result.cmdBodys().clear();
		((List) result.cmdBodys()).addAll(newbodys);
		return result;
	}

	public RpcResponse getResponse(short retCode, IFormat format, IResponse result) throws RuntimeException{
		RpcResponse rpcResponse = new RpcResponse();
		rpcResponse.setRetcode(retCode);
		rpcResponse.setErrorMsg(errMsgResponse(retCode, result));
		rpcResponse.setResponseBody(dataResponse(retCode, format, result));
		return rpcResponse;
	}
}
