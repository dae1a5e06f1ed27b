/*
 * Sends a command through one shared command requester and either formats the reply directly or,
 * when the reply points to a file, opens an asynchronous file session and parses its result into
 * an RpcResponse. When the total command-body length is over 3000, execute first uploads the
 * bodies as a file through a file-put session. It then replaces them with a tag 10 and tag 12 pair
 * naming the server-side file and runs execute again. Both execute overloads call RpcFilter's
 * network-type check before any request is made.
 */
package com.rallelin.zcrpc.rpcproxy;

import com.rallelin.zcapi.model.StopTime;
import com.rallelin.zcrpc.RpcFilter;
import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.config.AbstractBase;
import com.rallelin.zcrpc.context.SessionFactory;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.protocol.constant.CommCmd;
import com.rallelin.zcrpc.protocol.udpclient.response.IResponse;
import com.rallelin.zcrpc.rpcproxy.entity.RpcEntity;
import com.rallelin.zcrpc.rpcproxy.format.IFormat;
import com.rallelin.zcrpc.rpcproxy.param.IBodyList;
import com.rallelin.zcrpc.rpcproxy.param.IRequestParam;
import com.rallelin.zcrpc.rpcproxy.request.CmdRequest;
import com.rallelin.zcrpc.rpcproxy.request.FileRequestAs;
import com.rallelin.zcrpc.rpcproxy.request.ICmdRequest;
import com.rallelin.zcrpc.rpcproxy.request.IFileRequest;
import com.rallelin.zcrpc.rpcproxy.response.FileResponse;
import com.rallelin.zcrpc.task.param.BaseParam;
import com.rallelin.zcrpc.task.param.FileAttribute;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.param.ParamCallbackPut;

import java.util.ArrayList;
import java.util.List;

/**
 * rpc 调用代理
 */
abstract class AbstractRpcClient extends AbstractBase implements IRpcClient {

	/**
	 * Created once in the constructor and reused by every call on this instance, so every caller
	 * of a shared subclass instance goes through the same requester.
	 */
	private ICmdRequest cmdRequest;

	protected AbstractRpcClient() {
		this.cmdRequest = new CmdRequest();
	}

	/**
	 * 提交文件云操作
	 * 
	 * @param cmdResponse
	 *            下达 指令结果
	 * @param fileRequest
	 *            指令请求参数
	 * @return
	 */
	@Override
	public final RpcEntity getAsyncRpcEntity(IResponse cmdResponse, IFileRequest fileRequest) throws RuntimeException {
		// The file body is built from the command reply first, because initBodys needs that body
		// to derive the bodies that initTag6 then stores into it.
		FileBody fileBody = fileRequest.initFileBody(cmdResponse);
		fileBody.initTag6(fileRequest.initBodys(fileBody));

		return SessionFactory.getFileSession(null, fileBody).asynResponse();
	}

	/**
	 * 解析文件云操作
	 * 
	 * @param tag26
	 * @param reqParam
	 * @param rpcEntity
	 * @return
	 */
	@Override
	public final RpcResponse fileResponse(short tag26, IRequestParam reqParam, RpcEntity rpcEntity) throws RuntimeException {
		return new FileResponse().getResponse(tag26, reqParam, rpcEntity);
	}

	/**
	 * 执行 命令，可以传文件<br>
	 * 指令体总长度超过 3000 时，先上传文件再执行指令。
	 * 
	 * @param cmd
	 *            指令
	 * @param reqParam
	 *            指令参数 与结果
	 * @param format
	 *            指令结果 封装样式
	 * @return
	 */
	@Override
	public final RpcResponse execute(CommCmd.Cmd cmd, IRequestParam reqParam, IBodyList iBodyList, IFormat format) throws RuntimeException {
		RpcFilter.RPCFILTER.checkNetType();
		/**
		 * byte[] 需要分割文件串进行发送
		 */
		if (CmdBody.cmdBodysLength(reqParam.cmdBodys()) > 3000) {
			return asyncUpload(cmd, reqParam, iBodyList, format);
		}
		IResponse cmdResponse = cmdRequest.cmdRequest(cmd, iBodyList, reqParam);
		// If the reply carries only a command result it is formatted here; otherwise it describes
		// a file that must be fetched through a file session.
		if (cmdRequest.isCmdOnly(cmdResponse)) {
			return cmdRequest.dataFormat(format, cmdResponse);
		}
		RpcEntity rpcEntity = getAsyncRpcEntity(cmdResponse, new FileRequestAs(reqParam));

		// The asynchronous path always passes 0 as tag26 to the file response parser.
		return fileResponse((short) 0/**
		 * 异步调用
		 */
		, reqParam, rpcEntity);
	}

	/**
	 * 透传命令模式下发云操作指令
	 * 
	 * @param cmd
	 * @param cmdBodys
	 * @param format
	 * @return
	 */
	@Override
	public final RpcResponse execute(CommCmd.Cmd cmd, List<ICmdBody> cmdBodys, IFormat format) throws RuntimeException {
		RpcFilter.RPCFILTER.checkNetType();
		// This pass-through overload has no size check and no file path, so the reply is always
		// formatted directly.
		IResponse cmdResponse = cmdRequest.cmdRequest(cmd, cmdBodys);

		/**
		 * 解析数据并根据format 进行转换
		 */
		return cmdRequest.dataFormat(format, cmdResponse);
	}

	/**
	 * 当指令体长度大于3000 时，先提交文件 到云端，再以 tag10、tag12 指令体重新执行
	 * 
	 * @param cmd
	 *            指令
	 * @param reqParam
	 *            指令参数 与结果
	 * @param format
	 *            指令结果 封装样式
	 * @return
	 */
	private RpcResponse asyncUpload(CommCmd.Cmd cmd, IRequestParam reqParam, IBodyList iBodyList, IFormat format) throws RuntimeException {
		// Upload settings: asynchronous file upload, uncompressed, into the command-upload table.
		BaseParam baseParam = new BaseParam(BmType.FileType._ASYNC_FILE_UPLOAD, BmType.TransType._NO_CREATE_DATE_2,
				BmType.CompressFlag._UN_COMPRESS, BmType.BmTable._CMD_UPLOAD);
		// The callback carries the request and this client's device id into the file attributes.
		ParamCallbackPut pcb = new ParamCallbackPut(reqParam, this.getDevID());
		InterfaceParam.IFileAttribute iFileAttribute = new FileAttribute(baseParam, pcb);
		// With no start train, StartTrain.DEFAULT is used, and with no stop time one is derived
		// from the chosen start, so the file body never gets a null for either.
		StartTrain strain = (reqParam.startTrain() == null) ? StartTrain.DEFAULT : reqParam.startTrain();
		InterfaceParam.IStopTime stime = (reqParam.stopTime() == null) ? StopTime.newStopTime(strain, null) : reqParam.stopTime();
		IFileRequest fileRequest = new FileRequestAs(reqParam);
		FileBody fileBody = fileRequest.initFileBody(iFileAttribute, strain, stime);
		fileBody.initTag6(fileRequest.initBodys(fileBody));

		// Only the exact string "success" counts as a successful upload; null or any other text
		// takes the error branch.
		String respondConent = SessionFactory.getFilePutSession(null, fileBody).asynResponse();

		/**
		 * 文件上传成功后，用 tag10、tag12 指令体替换原指令体并重新执行。<br>
		 */
		RpcResponse rpcResponse = new RpcResponse();
		if (respondConent != null && "success".equals(respondConent)) {
			List<ICmdBody> cmdBodys = new ArrayList<>();
			// Tag 10 has empty content and tag 12 holds the server file name; both go into the new
			// cmdBodys list.
			ICmdBody tag10 = CmdBody.factoryByIn((short) 10, new byte[0], cmdBodys, null);
			// tag12 内容为服务端文件名
			CmdBody.factoryByIn((short) 12, iFileAttribute.serverFileName(), cmdBodys, null);

			// The tag 10 body is removed from the request before the new list replaces its bodies,
			// and execute then runs again with them, checking the 3000 limit again.
			reqParam.delCmdBody(tag10);
			reqParam.setCmdBodys(cmdBodys);
			/**
			 * 提交命令 执行 execute
			 */
			rpcResponse = execute(cmd, reqParam, iBodyList, format);

		} else {
			// 提交文件异常
			rpcResponse.setRetcode(RpcMsg.RPC_SUBMIT_FILE_COTENXT_ERR.getCode());
			// On upload failure the response carries the submit-file error code and message, and
			// the command is not sent.
			rpcResponse.setErrorMsg(RpcMsg.RPC_SUBMIT_FILE_COTENXT_ERR.getMessage());
		}

		return rpcResponse;
	}

}
