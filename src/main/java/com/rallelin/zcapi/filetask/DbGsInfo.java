/*
 * Downloads the _GS_INFO table for one stop and feeds the parsed rows into the Train. downloadFile
 * first runs checkTaskWithLastStopTime, then starts the ZcService download with this object as the
 * file callback and keeps the returned progress under the per-stop key. When the file arrives,
 * insertDb stores the rows, updates and publishes the progress, and tells the callback. The
 * callback gets onRespone followed by nextTimeTask, both from insertDb and from
 * createEmptyProgress.
 */
package com.rallelin.zcapi.filetask;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bus.Table;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.model.StopTime;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.common.BmType.BmTable;
import com.rallelin.zcrpc.common.ICallback.TaskCallbackDl;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam.IStopTime;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;

import java.util.List;

public class DbGsInfo extends AbstractFileGet {
	static ILogUtils LOGGER = LogFactory.getLogger(DbGsInfo.class);
	/**
	 * Set by downloadFile or createEmptyProgress. insertDb dereferences it, so one of them must
	 * run first.
	 */
	private IFileProgress progress;
	private BmTable table=BmTable._GS_INFO;
	/**
	 * May be null when built with the one-argument constructor; onResponeTimer can set or replace
	 * it later.
	 */
	private TaskCallbackDl callback;
	public DbGsInfo(Train train) {
		super(train);
	}

	public DbGsInfo(Train train, TaskCallbackDl callback) {
		this(train);
		this.callback = callback;
	}

	@Override public void backTrainData(Object trainInfos, IStopTime stopTime) {
		if (trainInfos == null)
			return;
		getTrain().setGsInfos((List<String[]>) trainInfos, stopTime, API_TRAIN_BACK);
	}

	@Override public IFileProgress createEmptyProgress(IStopTime stopTime) {
		progress = super.createEmptyProgress(stopTime);
		if (callback != null) {
			String teleCode=stopTime.getTeleCode();
			callback.onRespone(table.getName(),teleCode );
			callback.nextTimeTask(table.getName(),teleCode);}
		return progress;
	}
	/**
	 * A file for another table returns false and leaves the Train and the callback untouched.
	 */
	@Override public boolean insertDb(FileBody fileBody, List<String[]> records, Object... args) throws RuntimeException{
		String teleCode=fileBody.stopTime().getTeleCode();
		if (table != fileBody.fileAttribute().fileParam().table())
			return false;
		getTrain().setGsInfos(records, fileBody.stopTime(), API_TRAIN);
		progress.callbackTaskState();
		Table.callData("rpc-train_info", table.getName(), records, progress,fileBody.stopTime());
		if (callback != null) {
			callback.onRespone(table.getName(),teleCode );
			callback.nextTimeTask(table.getName(),teleCode);
		}
		return true;
	}
	@Override public RpcResponse downloadFile(StartTrain startTrain, String teleCode, IStopTime stopTime, Object... args) throws RuntimeException {
		checkTaskWithLastStopTime(stopTime);
		ZcService ser = new ZcService();
		RpcResponse rs = ser.downloadGs_info(this, startTrain, stopTime, 0);
		// The response body must be a FileProgress, or this cast throws ClassCastException.
		progress = (FileProgress) rs.getResponseBody();
		// The key combines table name and stop, so each stop of the train keeps its own progress
		// entry.
		getTrain().setFprog((FileProgress) progress, StopTime.getFpKey(table.getName(), stopTime));
		LOGGER.debug("Train.getInstance().getFprog().size()=" + getTrain().getFprog().size());
		return rs;
	}
	/**
	 * The timer's callback replaces any one given to the constructor, so later completions notify
	 * it instead.
	 */
	@Override public void onResponeTimer(TaskCallbackDl arg0) {
		callback = arg0;
	}
	@Override public IFileProgress getProgress() {return progress;}
	@Override public String getTableName() {return table.getName();}

}
