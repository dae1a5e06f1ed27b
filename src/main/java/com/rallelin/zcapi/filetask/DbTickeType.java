/*
 * Downloads the ticket-type file through ZcService. When its rows arrive, it stores them unchanged
 * on the shared Train, publishes them to the table bus and reports progress. downloadFile must run
 * first because it saves the FileProgress that insertDb marks. backTrainData stores an already
 * built list directly, and the follow-up seat download happens only when isAuto is true.
 */
package com.rallelin.zcapi.filetask;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bus.Table;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述 : 票种下载, 下载文件, 入表, 使用数据, 可通过Train的getTickeTypes()获取
 */
public class DbTickeType extends AbstractFileGet {
	
	static ILogUtils   LOGGER = LogFactory.getLogger(DbTickeType.class);

	private BmType.BmTable table = BmType.BmTable._TICKET_TYPE;
	private IFileProgress  progress;
	private boolean isAuto=false;//自动请求，获取车次座位

	public DbTickeType(Train train) {
		super(train);
	}

	@Override
	public void backTrainData(Object dataBody,InterfaceParam.IStopTime stop) {
		if(null==dataBody)
			return;
		// Stores the list as given under the "api-train" source; a null body leaves the Train
		// unchanged.
		getTrain().setTickeTypes((ArrayList<String[]>) dataBody, "api-train");

	}

	@Override
	public boolean insertDb(FileBody body, List<String[]> datas,
			Object... extras) throws RuntimeException {
		// 判断数据归属
		if (table != body.fileAttribute().fileParam().table())
			return false;
		// 车票类型, 入表
		getTrain().setTickeTypes(datas,"api-train");
		// Reads the list back from the Train after storing it, so the table receives what the
		// Train now holds.
		Table.callData(table.getName(), getTrain().getTickeTypes());
		progress.callbackTaskState();

		// Unlike the stop-time task, this progress report carries no StartTrain.
		Table.callData("rpc-train_info", table.getName(), datas, progress);

		// 检查获取完数据, 执行下一任务
		nextDownloadFile(getTrain().startTrain().getStartDate(), getTrain().getTrainDir().createTrainNo(),  null);
		
		return true;
	}

	@Override
	public RpcResponse downloadFile(StartTrain start, String trainNo,
			InterfaceParam.IStopTime stopTime,Object... extras) throws RuntimeException {
		// trainNo, stopTime and extras are ignored; the request depends only on start.
		RpcResponse response =new ZcService().downloadTicket_type(this, start, 0);
      FileProgress responseBody=(FileProgress) response.getResponseBody();
      progress=responseBody;
				getTrain().setFprog(responseBody,table.getName());
		LOGGER.debug("Train.getInstance().getFprog().size()=" + getTrain().getFprog().size());
		return response;

	}

	@Override
	public void nextDownloadFile(StartTrain start, String trainNo,
			InterfaceParam.IStopTime stopTime,Object... extras) {
		// With isAuto false this returns at once; otherwise a new DbTrainSeat on the same Train
		// downloads seats for the given train number and stop.
		if (!isAuto) {
			return;
		}
		// 执行下一个下载任务
		new DbTrainSeat(getTrain()).downloadFile(start, trainNo, stopTime);

	}

	@Override
	public IFileProgress getProgress() {
		return progress;
	}

	@Override
	public String getTableName() {
		return table.getName();
	}
}
