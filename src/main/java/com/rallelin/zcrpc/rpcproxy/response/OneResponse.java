/*
 * Decodes compressed responses. On success the bytes of the first body with tag 10 are
 * decompressed into text using the request's encoding, then the IFormat turns that text into a
 * JSON array; on failure the body is "[]" and the error tags go into the message. A missing tag or
 * empty decompressed text is logged and passed on as an empty string rather than raised.
 */
package com.rallelin.zcrpc.rpcproxy.response;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.utils.JzlibTools;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.rpcproxy.format.IFormat;

import java.util.List;

/**
 * 压缩数据返回
 * @title com.rallelin.zcrpc.rpcproxy.response.OneResponse.java
 */

public class OneResponse implements IRpcResponse<IFormat,IResponse>{
	static final ILogUtils LOGGER =LogFactory.getLogger(OneResponse.class);
	/**
	 * 错误消息体返回
	 * @param retCode 错误码
	 * @param result 结果集
	 */
	public String errMsgResponse(int retCode,IResponse result){
		String errorMsg = null;
		if (retCode != 0) {
			errorMsg = CmdBody.errorTagListToJson((List) result.cmdBodys());
		}
		return errorMsg;
	}

	public Object dataResponse(int retCode,IFormat param, IResponse result) throws RuntimeException {
		Object array = null;
		if (retCode == 0) {
			String oriString = unCompressToString(param.getEncoding(),result);
			array = param.formatJsonArray(param.getEncoding(),  oriString);
		} else {
			array = "[]";
		}
		return array;
	}

	public RpcResponse getResponse(short retCode, IFormat param, IResponse result) throws RuntimeException{
		RpcResponse rpcResponse = new RpcResponse();
		rpcResponse.setRetcode(retCode);
		rpcResponse.setErrorMsg(errMsgResponse(retCode, result));
		rpcResponse.setResponseBody(dataResponse(retCode, param, result));
		return rpcResponse;
	}
	/**
	 * 数据解压缩
	 * @param encoding 编码格式
	 * @param result 协议返回结果
	 * @return decompress后的字符串
	 * @throws RuntimeException 
	 */
	private final  String unCompressToString(String encoding, IResponse result) throws RuntimeException {
		byte[] context = new byte[0];
		boolean fileFlag = false;
		List<ICmdBody> bodys = (List) result.cmdBodys();
		// 查找文件数据TAG(10),获取压缩数据
		for (ICmdBody subBody : bodys) {
			// Only the first tag-10 body is used; the break skips any later ones.
			if (subBody.getTag() == 10) {
				context = subBody.getTagByte();
				fileFlag = true;
				break;
			}
		}
		if (fileFlag != true) {
			LOGGER.error("[result format error]协议约定数据TAG_FILE_DATA,TAG未返回");
			// Returning empty text instead of throwing leaves it to formatJsonArray to handle "".
			return "";
		}
		// The same encoding decodes the decompressed bytes here and is later passed to
		// formatJsonArray.
		String oriString = JzlibTools.unjzlibCompress(context, encoding);
		if (oriString.equals("")) {
			LOGGER.warn("[result content]数据解压缩后内容为空");
			return "";
		}
		return oriString;
	}
}
