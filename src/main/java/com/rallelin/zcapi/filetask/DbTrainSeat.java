/*
 * Downloads the train-seat file for one train number through ZcService and keeps the returned
 * FileProgress. When the rows arrive, insertDb stores them unchanged on the shared Train,
 * publishes them to the table bus and reports progress. It then starts the chained next task with
 * the train number from the Train's directory. downloadFile must run before insertDb, and
 * setNextTask before nextDownloadFile reaches its call.
 */
package com.rallelin.zcapi.filetask;

import android.text.TextUtils;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bus.Table;
import com.rallelin.zcapi.LoginUser;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述 : 车次座位, 下载文件, 入表, 使用数据, 可通过Train的getTrainSeats()获取
 */
public class DbTrainSeat extends AbstractFileGet {
	
	static ILogUtils   LOGGER = LogFactory.getLogger(DbTrainSeat.class);
	private BmType.BmTable table = BmType.BmTable._TRAIN_SEAT;
	private IFileProgress  progress;
	private ICallback.IFileCallbackTask nextTask;

	public DbTrainSeat(Train train) {
		super(train);
	}

	/**
	 * Returns this so the next task can be chained; nextDownloadFile calls it after rows are
	 * stored.
	 */
	public DbTrainSeat setNextTask(ICallback.IFileCallbackTask nextTask) {
		this.nextTask = nextTask;
		return this;
	}

	@Override
	public void backTrainData(Object dataBody,InterfaceParam.IStopTime stop) {
		if(null==dataBody)
			return;

		// Stores an already built list under the "api-train" source; a null body leaves the Train
		// unchanged.
		getTrain().setTrainSeats((ArrayList<String[]>) dataBody, "api-train");

	}

	@Override
	public boolean insertDb(FileBody body, List<String[]> datas,
			Object... extras) throws RuntimeException {
		// 判断数据归属
		if (table != body.fileAttribute().fileParam().table())
			return false;


        // Rows are stored as received, with no column filtering, unlike the stop-time task.
        getTrain().setTrainSeats(datas,"api-train");

        // 车次座位, 入表
        Table.callData(table.getName(), getTrain().getTrainSeats());
		// progress is the FileProgress saved by downloadFile, so that call must precede this one.
		progress.callbackTaskState();

		Table.callData("rpc-train_info", table.getName(), datas, progress);
		
		// 检查获取完数据, 执行下一任务
		nextDownloadFile(getTrain().startTrain(), getTrain().getTrainDir().createTrainNo(), null);
		return true;
	}

	@Override
	public RpcResponse downloadFile(StartTrain start, String trainNo,
			InterfaceParam.IStopTime stopTime,Object... extras) throws RuntimeException {
		// An empty train number falls back to the logged-in user's; if it is still null-like per
		// isNullWithTrainNo, no request is made and null is returned.
		if(TextUtils.isEmpty(trainNo)){
			trainNo= LoginUser.getInstance().getUser().getTrainNo();
		}
		if (isNullWithTrainNo(trainNo)) {
			return null;
		}
		RpcResponse response =new ZcService().downloadTrain_seat(this,start,trainNo,0);
			// The body is this download's FileProgress; it is kept for insertDb and registered on
			// the Train under the table name.
			FileProgress responseBody = (FileProgress) response.getResponseBody();
			progress = responseBody;
			getTrain().setFprog(responseBody, table.getName());
		LOGGER.debug("Train.getInstance().getFprog().size()=" + getTrain().getFprog().size());
		return response;


	}

	@Override
	public void nextDownloadFile(StartTrain start, String trainNo,
			InterfaceParam.IStopTime stopTime, Object... extras) {
		// 如果没有获取到车次数据, 直接返回
		if (isNullWithTrainNo(trainNo)) {
			return;
		}
		// Only RpcException is caught and logged; other exceptions propagate to the caller.
		try {
			// 执行下一个下载任务
			nextTask.downloadFile(start, trainNo, null);
		} catch (RpcException e) {
			LOGGER.error("["+table.getName()+"]"+e.getMessage());
		}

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
