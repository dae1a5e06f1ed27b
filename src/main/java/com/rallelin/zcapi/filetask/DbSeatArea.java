/*
 * Loads seat-area rows in one of two modes chosen by the constructor. The one-argument constructor
 * sets up a single train-wide _WHOLE_SEAT download. After it is stored, that download removes the
 * base task and starts the timed polling. The two-argument constructor sets up _UPDATE_SEAT, a
 * per-stop refresh that notifies its callback. downloadFile chooses between the two by whether a
 * stop is given. insertDb accepts only files of the mode's own table, and backTrainData restores
 * cached rows by the same switch.
 */
package com.rallelin.zcapi.filetask;

import android.text.TextUtils;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bus.Table;
import com.rallelin.zcapi.LoginUser;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.backapp.TaskPolling;
import com.rallelin.zcapi.model.StopTime;
import com.rallelin.zcapi.service.DbService;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.common.BmType.BmTable;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.common.ICallback.TaskCallbackDl;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam.IStopTime;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;

import java.util.List;

public class DbSeatArea extends AbstractFileGet {
	static ILogUtils LOGGER = LogFactory.getLogger(DbSeatArea.class);
	private IFileProgress progress;
	/**
	 * _WHOLE_SEAT by default; the callback constructor switches it to _UPDATE_SEAT, and the mode
	 * then stays fixed for this object.
	 */
	private BmTable table=BmTable._WHOLE_SEAT;
	private TaskCallbackDl callback;
	
	public DbSeatArea(Train train) {
		super(train);
	}
	public DbSeatArea(Train train, ICallback.TaskCallbackDl callback) {
		this(train);
		this.callback = callback;
		 table=BmTable._UPDATE_SEAT;
	}
	@Override public void backTrainData(Object trainInfos, IStopTime stopTime) {
		if (trainInfos == null)return;
		// Whole-seat rows go into the train-wide list with no stop, tagged API_TRAIN. Update rows
		// go into the stop's list, tagged API_TRAIN_BACK.
		switch (table) {
			case _WHOLE_SEAT:
				getTrain().setSeatAreas((List<String[]>) trainInfos, API_TRAIN);
				break;
			case _UPDATE_SEAT:
				getTrain().setStationSeatAreas((List<String[]>) trainInfos, stopTime, API_TRAIN_BACK);
				break;
		}
	}
	@Override public IFileProgress createEmptyProgress(IStopTime stopTime) {
		progress = super.createEmptyProgress(stopTime);
		if (callback != null) {
			String teleCode=stopTime.getTeleCode();
			callback.onRespone(table.getName(),teleCode );
			callback.nextTimeTask(table.getName(),teleCode);}
		return progress;
	}
	@Override public boolean insertDb(FileBody fileBody, List<String[]> records, Object... args) throws RuntimeException{
		BmTable fileType = fileBody.fileAttribute().fileParam().table();
		String teleCode=fileBody.stopTime().getTeleCode();
		// Both the file's table and this object's mode must match. A whole-seat file reaching an
		// update-mode task falls through to false.
		if (fileType == table && table == BmTable._UPDATE_SEAT) {
			getTrain().setStationSeatAreas(records, fileBody.stopTime(), API_TRAIN);
			progress.callbackTaskState();
			Table.callData("rpc-train_info", table.getName(), records, progress,fileBody.stopTime());
			if (callback != null) {
				callback.onRespone(table.getName(),teleCode );
				callback.nextTimeTask(table.getName(),teleCode);
			}
			return true;
		} else if (fileType == table && table == BmTable._WHOLE_SEAT) {
			getTrain().setSeatAreas(records, API_TRAIN);
			// Publishes the Train's full seat-area list under the table name, followed by the raw
			// rows with the progress and no stop.
			Table.callData(table.getName(), getTrain().getSeatAreas());
			progress.callbackTaskState();
			Table.callData("rpc-train_info", table.getName(), records, progress);
			// Passes no stop, so the override below runs its whole-seat branch and starts the
			// polling.
			nextDownloadFile(getTrain().startTrain(), getTrain().getTrainDir().createTrainNo(), null);
			return true;
		}
		return false;
	}
	@Override 
	public RpcResponse downloadFile(StartTrain startTrain, String teleCode, IStopTime stopTime, Object... args) {
		 // A given stop means a per-stop update. A null stop means the whole-train download, whose
		 // teleCode argument is used as the train number.
		 if(stopTime!=null)
			 return download_update(startTrain,stopTime);
		return  downloadWhole_seat_area(startTrain, teleCode);
	}
	
	@Override public void nextDownloadFile(StartTrain startTrain, String teleCode, IStopTime stopTime, Object... args) {
		LOGGER.info(table.toString() + "下载完成");
		// Only whole-seat mode continues here: it drops the base task, starts the onload timer for
		// this train, and then runs the timer tasks.
		if (table == BmTable._WHOLE_SEAT) {
			DbService.getInstance().removeBaseTask();
			new TaskPolling(getTrain()).startOnloadTimerTask();
			DbService.getInstance().runTimerTask();
		}
	}
	/** 下载全部座位区域信息*/
	public RpcResponse downloadWhole_seat_area(StartTrain startTrain, String trainNo)
			throws RuntimeException {
		// An empty argument falls back to the logged-in user's train number, which must then have
		// 12 characters.
		trainNo = TextUtils.isEmpty(trainNo) ? LoginUser.getInstance().getUser().getTrainNo() : trainNo;
		if (isNullWithTrainNo(trainNo)) 
			return null;
		// Returns null with no request when the train has no seats loaded yet, so callers must
		// allow a null response.
		if (getTrain().getTrainSeats().size() == 0) 
			return null;
		ZcService ser = new ZcService();
		RpcResponse rs = ser.downloadWhole_seat_area(this, startTrain, trainNo, 0);
		progress = (FileProgress) rs.getResponseBody();
		// Keyed by the bare table name because this download covers the whole train rather than
		// one stop.
		getTrain().setFprog((FileProgress) progress, table.getName());
		LOGGER.debug("Train.getInstance().getFprog().size()=" + getTrain().getFprog().size());
		return rs;
	}
	
	public RpcResponse download_update(StartTrain startTrain, IStopTime stopTime)
			throws RuntimeException {
		ZcService ser = new ZcService();
		// No stop check here; the update download starts for any stop passed in.
		RpcResponse rs = ser.downloadUpdate_seat_area(this, startTrain, stopTime, 0);
		progress = (FileProgress) rs.getResponseBody();
		getTrain().setFprog((FileProgress) progress, StopTime.getFpKey(table.getName(), stopTime));
		LOGGER.debug("Train.getInstance().getFprog().size()=" + getTrain().getFprog().size());
		return rs;
	}
	/**
	 * Sets or replaces the callback that insertDb and createEmptyProgress notify.
	 */
	@Override public void onResponeTimer(TaskCallbackDl arg0) {
		callback = arg0;
	}
	@Override public IFileProgress getProgress() {
		return progress;
	}
	@Override public String getTableName() {
		return table.getName();
	}
}
