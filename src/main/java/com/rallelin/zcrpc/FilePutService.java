/*
 * Builds and runs asynchronous file uploads. asyncUpload assembles the upload parameters, a file
 * attribute, the train and stop-time values (with defaults for nulls), a FileRequestAs request and
 * a file body. It then replaces the command bodies held by the request param and passes everything
 * to uploadFile. uploadFile hands off to RpcConsumer's put overload and reports any
 * NullPointerException as a parameter-null RpcException.
 */
package com.rallelin.zcrpc;

import com.rallelin.zcapi.model.StopTime;
import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.config.AbstractBase;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.protocol.body.CmdBody;
import com.rallelin.zcrpc.protocol.body.ICmdBody;
import com.rallelin.zcrpc.rpcproxy.param.IRequestParam;
import com.rallelin.zcrpc.rpcproxy.request.FileRequestAs;
import com.rallelin.zcrpc.rpcproxy.request.IFileRequest;
import com.rallelin.zcrpc.task.param.BaseParam;
import com.rallelin.zcrpc.task.param.FileAttribute;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.param.ParamCallbackPut;

import java.util.ArrayList;

public class FilePutService extends AbstractBase {
	
	/**
	 * 上传文件服务
	 * @param fileCallbackTask
	 * @param request
	 * @param fileBody
	 * @return
	 * @throws RuntimeException
	 */
	public RpcResponse uploadFile(ICallback.IFilePutCallbackTask fileCallbackTask,IFileRequest request,FileBody fileBody)
	throws RuntimeException{
		try{
			// The callback is typed IFilePutCallbackTask, so this call always resolves to the put
			// overload of executeCmdFile, even when the callback is null.
			return RpcConsumer.executeCmdFile(fileCallbackTask, request, fileBody);
		}catch(NullPointerException e){
			// A NullPointerException from anywhere in the session setup ends up here. Its stack
			// trace is printed before it is replaced by the generic parameter-null error.
			e.printStackTrace();
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}
	
	/* 
	 * 上传文件服务（通用）
	 */
	
	/***
	 * 通用文件上传
	 * @param param
	 * @return
	 * @throws RuntimeException
	 */
	public RpcResponse asyncUpload(IRequestParam param) throws RuntimeException{
		// The download methods use sync download and compression. Here the file type is async
		// upload, the data is uncompressed and the table is _TABLE_BM_PUT.
		BaseParam p = new BaseParam(BmType.FileType._ASYNC_FILE_UPLOAD,
				BmType.TransType._TRANSTYPE_3,
				BmType.CompressFlag._UN_COMPRESS,
				BmType.BmTable._TABLE_BM_PUT);
		ParamCallbackPut ps = new ParamCallbackPut(param,getDevID());
		InterfaceParam.IFileAttribute fileAttribute = new FileAttribute(p,ps);
		// A request without a train falls back to StartTrain.DEFAULT. The stop time below is then
		// derived from that train with a null version.
		StartTrain startTrain = param.startTrain() == null ? StartTrain.DEFAULT : param.startTrain();
		InterfaceParam.IStopTime  stopTime = param.stopTime() == null ? StopTime.newStopTime(startTrain, null) : param.stopTime() ;
		
		//request init
		IFileRequest request = new FileRequestAs(param);
		//body
		FileBody fileBody = request.initFileBody(fileAttribute,startTrain,stopTime);
		// Both command bodies, tag 10 with an empty payload and tag 12 with the server file name,
		// are built against this new list. The tag-10 reference is kept so it can be given to
		// delCmdBody.
		ArrayList<ICmdBody> cmds = new ArrayList<ICmdBody>();
		ICmdBody cmdBody = CmdBody.factoryByIn((short) 10, new byte[0],cmds,null);
		CmdBody.factoryByIn((short) 12, fileAttribute.serverFileName(),cmds,null);
		//请求中命令信息属性 参数覆盖
		param.delCmdBody(cmdBody); //默认移除掉命令体
		// The new list replaces the param's command bodies before the upload runs.
		param.setCmdBodys(cmds); //替换命令体

		return new FilePutService().uploadFile(null, request, fileBody);
	}
}
