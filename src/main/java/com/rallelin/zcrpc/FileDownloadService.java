package com.rallelin.zcrpc;

import com.rallelin.zcapi.model.StopTime;
import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.config.AbstractBase;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcMsg;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.rpcproxy.request.FileRequest;
import com.rallelin.zcrpc.rpcproxy.request.IFileRequest;
import com.rallelin.zcrpc.task.param.BaseParam;
import com.rallelin.zcrpc.task.param.FileAttribute;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam;

/**
 * Each public method builds a synchronous, compressed download of one BmTable and hands it to
 * downloadFile. The tables differ in TransType: _TRAIN_DIR, _TRAIN_SEAT, _WHOLE_SEAT,
 * _UPDATE_SEAT, _PASS_INFOR, _ETICKET_SEAT and _GS_INFO use _CREATE_DATE_1, while _STOP_TIME,
 * _SEAT_TYPE and _TICKET_TYPE use _NO_CREATE_DATE_2. The first six methods derive the stop time
 * from startTrain and version. Train_dir, seat_type and ticket_type have no version parameter and
 * pass null. The last four methods use the caller's stopTime as given. Every call builds a fresh
 * FileRequest and a FileAttribute with null as its second argument, where uploads pass a
 * ParamCallbackPut.
 */
class FileDownloadService extends AbstractBase {
	
	/**
	 * 下载文件服务
	 * @param fileCallbackTask
	 * @param request
	 * @param fileBody
	 * @return
	 * @throws RuntimeException
	 */
	RpcResponse downloadFile(ICallback.IFileCallbackTask fileCallbackTask,IFileRequest request,FileBody fileBody)
	throws RuntimeException{
		// All download methods funnel through here, so error translation for downloads lives in
		// this one place.
		try{
			 // The declared type IFileCallbackTask selects the executeCmdFile overload that opens
			 // a get session. Changing this parameter type could make the call resolve to a
			 // different overload.
			 return RpcConsumer.executeCmdFile(fileCallbackTask, request, fileBody);
		}catch(NullPointerException e){
			// Only NullPointerException is translated; any other RuntimeException from the session
			// layer reaches the caller unchanged. The NPE may come from anywhere inside
			// executeCmdFile, not only from null arguments, yet it is always reported as a
			// parameter-null error.
			e.printStackTrace();
			// The stack trace is printed first because the NPE is not passed to the RpcException,
			// which is built from the message code alone.
			throw new RpcException(RpcMsg.RPC_CMD_PARAM_NULL_ERR);
		}
	}
	
	/**
	 * 下载 车次表。
	 * @param fileCallbackTask
	 * @param startTrain
	 * @param ctrlDevID
	 * @return
	 * @throws RuntimeException
	 */
	public RpcResponse downloadTrain_dir(ICallback.IFileCallbackTask fileCallbackTask,
			StartTrain startTrain,int ctrlDevID) throws RuntimeException {
		//param
		BaseParam param = new BaseParam(BmType.FileType._SYNC_FILE_DOWNLOAD,
				BmType.TransType._CREATE_DATE_1,
				BmType.CompressFlag._COMPRESS,
				BmType.BmTable._TRAIN_DIR);
		//param business
		InterfaceParam.IStopTime  stopTime = StopTime.newStopTime(startTrain, null);
		//attribute
		FileAttribute fileAttribute = new FileAttribute(param,null);
		
		//request init
		IFileRequest request = new FileRequest();
		//body
		FileBody fileBody = request.initFileBody(fileAttribute,startTrain,stopTime);
		//execute
		return downloadFile(fileCallbackTask,request,fileBody);
	}

	/**
	 * 下载 停站时分表。
	 * @param fileCallbackTask
	 * @param startTrain
	 * @param version
	 * @param ctrlDevID
	 * @return
	 * @throws RuntimeException
	 */
	public RpcResponse downloadStop_time(ICallback.IFileCallbackTask fileCallbackTask,
			StartTrain startTrain,String version,int ctrlDevID) throws RuntimeException {
		//param
		BaseParam param = new BaseParam(BmType.FileType._SYNC_FILE_DOWNLOAD,
				BmType.TransType._NO_CREATE_DATE_2,
				BmType.CompressFlag._COMPRESS,
				BmType.BmTable._STOP_TIME);
		//param business
		InterfaceParam.IStopTime  stopTime = StopTime.newStopTime(startTrain, version);
		//attribute
		FileAttribute fileAttribute = new FileAttribute(param,null);
		
		//request init
		IFileRequest request = new FileRequest();
		//body
		FileBody fileBody = request.initFileBody(fileAttribute,startTrain,stopTime);
		//execute
		return downloadFile(fileCallbackTask,request,fileBody);
	}

	/**
	 * 下载 车次站配置表（按车次）。
	 * @param fileCallbackTask
	 * @param startTrain
	 * @param version
	 * @param ctrlDevID
	 * @return
	 * @throws RuntimeException
	 */
	public RpcResponse downloadTrain_seat(ICallback.IFileCallbackTask fileCallbackTask,
			StartTrain startTrain,String version,int ctrlDevID) throws RuntimeException {
		//param
		BaseParam param = new BaseParam(BmType.FileType._SYNC_FILE_DOWNLOAD,
				BmType.TransType._CREATE_DATE_1,
				BmType.CompressFlag._COMPRESS,
				BmType.BmTable._TRAIN_SEAT);
		//param business
		InterfaceParam.IStopTime  stopTime = StopTime.newStopTime(startTrain, version);
		//attribute
		FileAttribute fileAttribute = new FileAttribute(param,null);
		
		//request init
		IFileRequest request = new FileRequest();
		//body
		FileBody fileBody = request.initFileBody(fileAttribute,startTrain,stopTime);
		//execute
		return downloadFile(fileCallbackTask,request,fileBody);
	}

	/**
	 * 下载 全网座别区域表。
	 * @param fileCallbackTask
	 * @param startTrain
	 * @param version
	 * @param ctrlDevID
	 * @return
	 * @throws RuntimeException
	 */
	public RpcResponse downloadWhole_seat_area(ICallback.IFileCallbackTask fileCallbackTask,
			StartTrain startTrain,String version,int ctrlDevID) throws RuntimeException {
		//param
		BaseParam param = new BaseParam(BmType.FileType._SYNC_FILE_DOWNLOAD,
				BmType.TransType._CREATE_DATE_1,
				BmType.CompressFlag._COMPRESS,
				BmType.BmTable._WHOLE_SEAT);
		//param business
		InterfaceParam.IStopTime  stopTime = StopTime.newStopTime(startTrain, version);
		//attribute
		FileAttribute fileAttribute = new FileAttribute(param,null);
		//request init
		IFileRequest request = new FileRequest();
		//body
		FileBody fileBody = request.initFileBody(fileAttribute,startTrain,stopTime);
		//execute
		return downloadFile(fileCallbackTask,request,fileBody);
	}

	/**
	 * 下载 车次站配置表（按类型下载）。
	 * @param fileCallbackTask
	 * @param startTrain
	 * @param ctrlDevID
	 * @return
	 * @throws RuntimeException
	 */
	public RpcResponse downloadSeat_type(ICallback.IFileCallbackTask fileCallbackTask,
			StartTrain startTrain,int ctrlDevID) throws RuntimeException {
		//param
		BaseParam param = new BaseParam(BmType.FileType._SYNC_FILE_DOWNLOAD,
				BmType.TransType._NO_CREATE_DATE_2,
				BmType.CompressFlag._COMPRESS,
				BmType.BmTable._SEAT_TYPE);
		//param business
		InterfaceParam.IStopTime  stopTime = StopTime.newStopTime(startTrain, null);
		//attribute
		FileAttribute fileAttribute = new FileAttribute(param,null);
		//request init
		IFileRequest request = new FileRequest();
		//body
		FileBody fileBody = request.initFileBody(fileAttribute,startTrain,stopTime);
		//execute
		return downloadFile(fileCallbackTask,request,fileBody);
	}

	/**
	 * 下载 车次站配置表（按车票类型下载）。
	 * @param fileCallbackTask
	 * @param startTrain
	 * @param ctrlDevID
	 * @return
	 * @throws RuntimeException
	 */
	public RpcResponse downloadTicket_type(ICallback.IFileCallbackTask fileCallbackTask,
			StartTrain startTrain,int ctrlDevID) throws RuntimeException {
		//param
		BaseParam param = new BaseParam(BmType.FileType._SYNC_FILE_DOWNLOAD,
				BmType.TransType._NO_CREATE_DATE_2,
				BmType.CompressFlag._COMPRESS,
				BmType.BmTable._TICKET_TYPE);
		//param business
		InterfaceParam.IStopTime  stopTime = StopTime.newStopTime(startTrain, null);
		//attribute
		FileAttribute fileAttribute = new FileAttribute(param,null);
		//request init
		IFileRequest request = new FileRequest();
		//body
		FileBody fileBody = request.initFileBody(fileAttribute,startTrain,stopTime);
		//execute
		return downloadFile(fileCallbackTask,request,fileBody);
	}

	/**
	 * 下载 改签座别区域数据。
	 * @param fileCallbackTask
	 * @param startTrain
	 * @param stopTime
	 * @param ctrlDevID
	 * @return
	 * @throws RuntimeException
	 */
	public RpcResponse downloadUpdate_seat_area(ICallback.IFileCallbackTask fileCallbackTask, StartTrain startTrain, InterfaceParam.IStopTime stopTime,int ctrlDevID)
			throws RuntimeException {
		//param
		BaseParam param = new BaseParam(BmType.FileType._SYNC_FILE_DOWNLOAD,
				BmType.TransType._CREATE_DATE_1,
				BmType.CompressFlag._COMPRESS,
				BmType.BmTable._UPDATE_SEAT);
		//attribute
		FileAttribute fileAttribute = new FileAttribute(param,null);
		//request init
		IFileRequest request = new FileRequest();
		//body
		FileBody fileBody = request.initFileBody(fileAttribute,startTrain,stopTime);
		//execute
		return downloadFile(fileCallbackTask,request,fileBody);
	}

	/**
	 * 下载 安检数据。
	 * @param fileCallbackTask
	 * @param startTrain
	 * @param stopTime
	 * @param ctrlDevID
	 * @return
	 * @throws RuntimeException
	 */
	public RpcResponse downloadPass_infor(ICallback.IFileCallbackTask fileCallbackTask, StartTrain startTrain, InterfaceParam.IStopTime stopTime,int ctrlDevID)
			throws RuntimeException {
		//param
		BaseParam param = new BaseParam(BmType.FileType._SYNC_FILE_DOWNLOAD,
				BmType.TransType._CREATE_DATE_1,
				BmType.CompressFlag._COMPRESS,
				BmType.BmTable._PASS_INFOR);
		//attribute
		FileAttribute fileAttribute = new FileAttribute(param,null);
		//request init
		IFileRequest request = new FileRequest();
		//body
		FileBody fileBody = request.initFileBody(fileAttribute,startTrain,stopTime);
		//execute
		return downloadFile(fileCallbackTask,request,fileBody);
	}

	/**
	 * 下载 电子客票车次站数据。
	 * @param fileCallbackTask
	 * @param startTrain
	 * @param stopTime
	 * @param ctrlDevID
	 * @return
	 * @throws RuntimeException
	 */
	public RpcResponse downloadEticket_seat(ICallback.IFileCallbackTask fileCallbackTask, StartTrain startTrain,InterfaceParam.IStopTime stopTime,int ctrlDevID)
			throws RuntimeException {
		//param
		BaseParam param = new BaseParam(BmType.FileType._SYNC_FILE_DOWNLOAD,
				BmType.TransType._CREATE_DATE_1,
				BmType.CompressFlag._COMPRESS,
				BmType.BmTable._ETICKET_SEAT);
		//attribute
		FileAttribute fileAttribute = new FileAttribute(param,null);
		//request init
		IFileRequest request = new FileRequest();
		//body
		FileBody fileBody = request.initFileBody(fileAttribute,startTrain,stopTime);
		//execute
		return downloadFile(fileCallbackTask,request,fileBody);
	}

	/**
	 * 下载 公色车辆列车编组表。
	 * @param fileCallbackTask
	 * @param startTrain
	 * @param stopTime
	 * @param ctrlDevID
	 * @return
	 * @throws RuntimeException
	 */
	public RpcResponse downloadGs_info(ICallback.IFileCallbackTask fileCallbackTask, StartTrain startTrain, InterfaceParam.IStopTime stopTime,int ctrlDevID)
			throws RuntimeException {
		//param
		BaseParam param = new BaseParam(BmType.FileType._SYNC_FILE_DOWNLOAD,
				BmType.TransType._CREATE_DATE_1,
				BmType.CompressFlag._COMPRESS,
				BmType.BmTable._GS_INFO);
		//attribute
		FileAttribute fileAttribute = new FileAttribute(param,null);
		//request init
		IFileRequest request = new FileRequest();
		//body
		FileBody fileBody = request.initFileBody(fileAttribute,startTrain,stopTime);
		//execute
		return downloadFile(fileCallbackTask,request,fileBody);
	}
}
