/*
 * Forwards platform login, logout, heartbeat and business-transmit requests to a BmService shared
 * by all instances. Each method first logs its arguments as a JSON-style string. The calls that
 * carry content then reject a null or empty content with BusinessException(BM_SERVICE_PARAM_ERR),
 * and pass the content as GB2312 bytes together with the GB2312 charset.
 */
package com.rallelin.zcapi.service;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.utils.EncodingUtils;
import com.rallelin.zcrpc.BmService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.rpcproxy.format.IFormat;

import java.nio.charset.Charset;

public class PtService {
	
	private static ILogUtils LOGGER = LogFactory.getLogger(PtService.class);
	/**
	 * Static, so every PtService instance sends through the same BmService.
	 */
	private static final BmService bmService = new BmService();
	
	public RpcResponse pt_login(String content, String verDate, String sdkChannel) 
		throws RuntimeException {
		// Each field is written with a trailing comma, and the deleteCharAt below drops the last
		// one: {"verDate":"v","content":"c","sdkChannel":"s", becomes
		// {"verDate":"v","content":"c","sdkChannel":"s"}. The length check always passes here,
		// because "{" and the fields are already appended.
		StringBuffer sb = new StringBuffer();
		byte[] contents = EncodingUtils.getBytes(content, "GB2312");
		sb.append("{");
		sb.append("\"verDate\":\"" + verDate + "\",");
		sb.append("\"content\":\"" + content + "\",");
		sb.append("\"sdkChannel\":\"" + sdkChannel + "\",");
		if(sb.length() > 1) {
			sb = sb.deleteCharAt(sb.toString().length()-1);
		}
		sb.append("}");
		LOGGER.info("[平台登乘接口 入参:]" + sb.toString());
		// The check runs after logging, so an empty content still appears in the log before it is
		// rejected.
		if(content == null || content.length() == 0) {
			throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
		}
		return bmService.pt_login(Charset.forName("GB2312"), contents, verDate, sdkChannel);
	}
	
	public RpcResponse pt_logout(String content, String verDate, String sdkChannel) 
		throws RuntimeException {
		StringBuffer sb = new StringBuffer();
		byte[] contents = EncodingUtils.getBytes(content, "GB2312");
		sb.append("{");
		sb.append("\"verDate\":\"" + verDate + "\",");
		sb.append("\"content\":\"" + content + "\",");
		sb.append("\"sdkChannel\":\"" + sdkChannel + "\",");
		if(sb.length() > 1) {
			sb = sb.deleteCharAt(sb.toString().length()-1);
		}
		sb.append("}");
		LOGGER.info("[平台退乘接口 入参:]" + sb.toString());
		if(content == null || content.length() == 0) {
			throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
		}
		return bmService.pt_logout(Charset.forName("GB2312"), contents, verDate, sdkChannel);
	}
	
	public RpcResponse pt_bm_heartbeat(String locationInfo, String signalStrength, 
			String cellPhonePower, String verDate, String sdkChannel) throws RuntimeException {
		StringBuffer sb = new StringBuffer();
		// The heartbeat carries no content, so nothing is encoded and no argument is checked; the
		// strings go to BmService as given.
		sb.append("{");
		sb.append("\"sdkChannel\":\"" + sdkChannel + "\",");
		sb.append("\"verDate\":\"" + verDate + "\",");
		sb.append("\"locationInfo\":\"" + locationInfo + "\",");
		sb.append("\"signalStrength\":\"" + signalStrength + "\",");
		sb.append("\"cellPhonePower\":\"" + cellPhonePower + "\",");
		if(sb.length() > 1) {
			sb = sb.deleteCharAt(sb.toString().length()-1);
		}
		sb.append("}");
		LOGGER.info("[平台心跳接口 入参:]" + sb.toString());
		return bmService.pt_bm_heartbeat(locationInfo, signalStrength, 
				cellPhonePower, verDate, sdkChannel);
	}
	
	public RpcResponse pt_bm_transmit(int transType, String content, String verDate, 
			String sdkChannel, int bmCode, String bmType, IFormat responseFormat) 
			throws RuntimeException {
		StringBuffer sb = new StringBuffer();
		// transType and bmCode are ints but are logged as quoted strings; responseFormat is passed
		// through to BmService without being logged.
		byte[] contents = EncodingUtils.getBytes(content, "GB2312");
		sb.append("{");
		sb.append("\"verDate\":\"" + verDate + "\",");
		sb.append("\"transType\":\"" + transType + "\",");
		sb.append("\"content\":\"" + content + "\",");
		sb.append("\"sdkChannel\":\"" + sdkChannel + "\",");
		sb.append("\"bmCode\":\"" + bmCode + "\",");
		sb.append("\"bmType\":\"" + bmType + "\",");
		if(sb.length() > 1) {
			sb = sb.deleteCharAt(sb.toString().length()-1);
		}
		sb.append("}");
		LOGGER.info("[平台业务接口 入参:]" + sb.toString());
		if(content == null || content.length() == 0) {
			throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
		}
		return bmService.pt_bm_transmit(Charset.forName("GB2312"), transType, contents, verDate, 
				sdkChannel, bmCode, bmType, responseFormat);
	}

}
