/*
 * Wraps caller data into ReqParam objects and sends them through one static BmService. Each entry
 * point logs its inputs as a hand-built JSON-like string, then rejects empty input with
 * BusinessException. It attaches the version date as command body 51, and the _loc variant also
 * attaches the product number as body 58. web_exec sends UTF-8 bytes with an inline formatter that
 * wraps the reply text. The two command queries encode text as GB2312 and take their formatter
 * from DataFormat by transType and bmType.
 */
package com.rallelin.zcapi.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.util.ServerInfoUtil;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.utils.EncodingUtils;
import com.rallelin.zcrpc.BmService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.rpcproxy.format.FormatType;
import com.rallelin.zcrpc.rpcproxy.format.IFormat;
import com.rallelin.zcrpc.rpcproxy.param.IRequestParam;
import com.rallelin.zcrpc.rpcproxy.param.ReqParam;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.param.ReqPage;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class CommandService {
	private static ILogUtils LOGGER = LogFactory.getLogger(CommandService.class);
	/**
	 * Shared by all instances and all calls, so any state BmService keeps is shared as well.
	 */
	private static final BmService bmService = new BmService();

	/**
	 * web_exec业务接口
	 * 
	 * @param transType
	 *            数据转换类型
	 * @param bytes
	 *            发送数据
	 * @param methodName
	 *            用来区分的方法名 ： 和dobm的区别是 这个字段方法名的来源于客户， dobm接口的方法名的是交易类型
	 * @return
	 * @throws RuntimeException
	 */
	public RpcResponse web_exec(int transType, byte[] bytes, String methodName, String verDate) throws RuntimeException {
		// Passes null for the start train, stop time and pagination, so ReqParam gets no train or
		// paging data.
		return web_exec(null, null, null, transType, bytes, methodName, verDate);
	}

	/**
	 * web_exec业务接口
	 * 
	 * @param startTrain
	 * @param stopTranin
	 * @param pagination
	 * @param transType
	 *            数据转换类型
	 * @param bytes
	 *            发送数据
	 * @param methodName
	 *            用来区分的方法名 ： 和dobm的区别是 这个字段方法名的来源于客户， dobm接口的方法名的是交易类型
	 * @return
	 * @throws RuntimeException
	 */
	public RpcResponse web_exec(StartTrain startTrain, InterfaceParam.IStopTime stopTranin, ReqPage pagination, int transType, byte[] bytes, String methodName, String verDate) throws RuntimeException {
		/** 开票IP以11.31结尾时,交易类型14改为28 */
		if (transType == 14 && ServerInfoUtil.getCurrentServerConfig().getKpIp().endsWith("11.31")) {
			// The rewrite happens before logging, so the log shows the changed type. For example,
			// transType 14 with a kp IP ending in "11.31" is sent and logged as 28; any other IP
			// keeps 14.
			transType = 28;
		}
		StringBuffer msg = new StringBuffer();
		msg.append("{");
		msg.append("\"verDate\":\"" + verDate + "\",");
		msg.append("\"methodNmae\":\"" + methodName + "\",");
		msg.append("\"transType\":\"" + transType + "\",");
		msg.append("\"compress\":\"" + 1 + "\",");
		// Only the payload length is logged, never its content; a null array logs length 0.
		String bytesMsg = "request param content length =" + (bytes == null ? 0 : bytes.length);
		msg.append("\"byteArrContent\":\"" + bytesMsg + "\",");
		if (msg.length() > 1) {
			// Every appended field ends with a comma, so this removes the last one before the
			// closing brace. The buffer always holds more than one character at this point.
			msg.deleteCharAt(msg.toString().length() - 1);
		}
		msg.append("}");
		LOGGER.info("[http通用接口 入参:]" + msg.toString());
		// 判断请求参数
		if (bytes == null || bytes.length == 0) {
			// The check runs after logging, so rejected calls still leave an input line in the
			// log.
			throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
		}
		// 请求参数封装
		IRequestParam reqParam = new ReqParam(startTrain, stopTranin, pagination, Charset.forName("UTF-8"), transType, bytes, 0, methodName, new IFormat() {
			// 传入包装json接口需要实现此方法，并且 formatType 返回
			// ：FormatType._ONE_COMPRESS_3
			@Override
			public <T> JSONArray formatJsonArray(String methodName, T objResp) throws RuntimeException {
				// The raw reply is expected to be a String; any other type fails this cast.
				String jsonResp = (String) objResp;
				JSONArray jsonArr = new JSONArray();
				if (jsonResp == null || jsonResp.equals("")) {
					return jsonArr;
				}
				LOGGER.debug("[web_exec]" + jsonResp);
				if (jsonResp == null || jsonResp.equals("")) {
					return jsonArr;
				} else {
					// The whole reply text becomes a single element under "data"; for example, the
					// reply abc gives [{"data":"abc"}].
					JSONObject json = new JSONObject();
					json.put("data", jsonResp);
					jsonArr.add(json);
				}
				return jsonArr;
			}

			@Override
			public FormatType formatType() {
				return FormatType._ONE_COMPRESS_3;
			}

			@Override
			public String[] formatArray() {
				return null;
			}

			@Override
			public String getEncoding() {
				return "UTF-8";
			}
		});
		// 添加接口版本号
		List<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
		/** 版本号设置 */
		CmdBody.factoryByIn((short) 51, verDate, cmdBodys, null);
		// Replaces whatever body list ReqParam held with the one containing only the version date.
		reqParam.setCmdBodys(cmdBodys);
		return bmService.web_exec(reqParam, reqParam.format());

	}

	/**
	 * 通用命令业务接口
	 * 
	 * @param transType
	 *            数据转换类型
	 * @param content
	 *            发送数据
	 * @param bmType
	 *            交易类型
	 * @return
	 * @throws RuntimeException
	 */
	public RpcResponse univers_command_query(int transType, String content, String bmType, String verDate) throws RuntimeException {

		StringBuffer msg = new StringBuffer();
		// The content is encoded before the empty check and is logged in full below, unlike the
		// length-only log in web_exec.
		byte[] bytes = EncodingUtils.getBytes(content, "GB2312");
		msg.append("{");
		msg.append("\"verDate\":\"" + verDate + "\",");
		msg.append("\"transType\":\"" + transType + "\",");
		msg.append("\"bmType\":\"" + bmType + "\",");
		msg.append("\"content\":\"" + content + "\",");
		msg.append("\"compress\":\"" + 1 + "\",");
		if (msg.length() > 1) {
			msg.deleteCharAt(msg.toString().length() - 1);
		}
		msg.append("}");
		LOGGER.info("[通用命令业务接口 入参:]" + msg.toString());
		// 判断请求参数
		if (content == null || content.length() == 0 || bmType == null || bmType.length() == 0) {
			throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
		}
		// The same formatter goes into ReqParam and into command_query, so both sides format the
		// request and the reply the same way.
		IFormat iFormat = DataFormat.getFormat(transType, bmType);
		// The GB2312 charset matches the encoding used for the bytes above.
		IRequestParam reqParam = new ReqParam(Charset.forName("GB2312"), transType, bytes, 0, bmType, iFormat);
		// 添加接口版本号
		List<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
		/** 版本号设置 */
		CmdBody.factoryByIn((short) 51, verDate, cmdBodys, null);
		reqParam.setCmdBodys(cmdBodys);
		return bmService.command_query(reqParam, iFormat);

	}

	/**
	 * 通用命令业务接口
	 * 
	 * @param transType
	 *            数据转换类型
	 * @param content
	 *            发送数据
	 * @param bmType
	 *            交易类型
	 * @param productNum
	 *            产品包编号
	 * @return
	 * @throws RuntimeException
	 */
	public RpcResponse univers_command_query_loc(int transType, String content, String bmType, String productNum, String verDate) throws RuntimeException {

		StringBuffer msg = new StringBuffer();
		byte[] bytes = EncodingUtils.getBytes(content, "GB2312");
		msg.append("{");
		msg.append("\"verDate\":\"" + verDate + "\",");
		msg.append("\"transType\":\"" + transType + "\",");
		msg.append("\"bmType\":\"" + bmType + "\",");
		msg.append("\"content\":\"" + content + "\",");
		// The product number is logged under the key nodeCode.
		msg.append("\"nodeCode\":\"" + productNum + "\",");
		msg.append("\"compress\":\"" + 1 + "\",");
		if (msg.length() > 1) {
			msg.deleteCharAt(msg.toString().length() - 1);
		}
		msg.append("}");
		LOGGER.info("[通用命令_loc业务接口 入参:]" + msg.toString());
		// 判断请求参数
		if (content == null || content.length() == 0 || bmType == null || bmType.length() == 0) {
			throw new BusinessException(RpcMsg.BM_SERVICE_PARAM_ERR);
		}
		IFormat iFormat = DataFormat.getFormat(transType, bmType);
		IRequestParam reqParam = new ReqParam(Charset.forName("GB2312"), transType, bytes, 0, bmType, iFormat);
		// 添加产品包编号和接口版本号
		List<ICmdBody> cmdBodys = new ArrayList<ICmdBody>();
		// The product number is added as body 58 before the version date as body 51; the list
		// keeps this order.
		CmdBody.factoryByIn((short) 58, productNum, cmdBodys, null);
		CmdBody.factoryByIn((short) 51, verDate, cmdBodys, null);
		reqParam.setCmdBodys(cmdBodys);
		// productNum is not checked for null or empty before it goes into body 58.
		return bmService.command_query(reqParam, iFormat);

	}

}
