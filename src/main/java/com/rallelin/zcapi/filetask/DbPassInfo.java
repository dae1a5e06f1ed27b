/*
 * Downloads the _PASS_INFOR table for one stop and hands the rows to the Train. It works like the
 * other per-stop tasks, with two differences. downloadFile uses checkTaskWithTopStopTime, so a
 * stop can only start once the previous stop's file has finished. insertDb keeps only rows with a
 * usable fourth column, both for the Train and for the published data. Each finished or empty stop
 * notifies the callback with onRespone and then nextTimeTask.
 */
package com.rallelin.zcapi.filetask;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bus.Table;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.model.StopTime;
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

import java.util.ArrayList;
import java.util.List;

public class DbPassInfo extends AbstractFileGet {
	static ILogUtils LOGGER = LogFactory.getLogger(DbPassInfo.class);
	/**
	 * Assigned by downloadFile; insertDb calls callbackTaskState on it, so a download must have
	 * started first.
	 */
	private IFileProgress progress;
	private BmTable table=BmTable._PASS_INFOR;
	private TaskCallbackDl callback;
	public DbPassInfo(Train train) {
		super(train);
	}

	public DbPassInfo(Train train, ICallback.TaskCallbackDl callback) {
		this(train);
		this.callback = callback;
	}

	@Override public void backTrainData(Object trainInfos, IStopTime stopTime) {
		if (trainInfos == null)
			return;
		getTrain().setPassInfos((List<String[]>) trainInfos, stopTime, API_TRAIN_BACK);
	}
	@Override public boolean insertDb(FileBody fileBody, List<String[]> records, Object... args) throws RuntimeException{
		String teleCode=fileBody.stopTime().getTeleCode();
		// A file for another table returns false before any row is read.
		if (table != fileBody.fileAttribute().fileParam().table())
			return false;
		List<String[]> insLst = new ArrayList<String[]>();
		// Drops rows whose fourth column is empty or contains "*". Every row of this table needs
		// at least four columns, or this throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < records.size(); i++) {
			String[] strs = records.get(i);
			if (strs[3].equals("") || strs[3].contains("*"))
				continue;
			insLst.add(strs);
		}
		// An input where every row is filtered out still stores and publishes an empty list and
		// completes the progress.
		getTrain().setPassInfos(insLst, fileBody.stopTime(), API_TRAIN);
		progress.callbackTaskState();
		// Passes the same filtered list that the train keeps.
		Table.callData("rpc-train_info", table.getName(), insLst, progress,fileBody.stopTime());
		if (callback != null) {
			callback.onRespone(table.getName(),teleCode );
			callback.nextTimeTask(table.getName(),teleCode);
		}
		return true;
	}
	@Override public RpcResponse downloadFile(StartTrain startTrain, String teleCode, IStopTime stopTime, Object... args) throws RuntimeException {
		// The first stop always passes this check; later stops throw BusinessException until the
		// previous stop is finished.
		checkTaskWithTopStopTime(stopTime);
		ZcService ser = new ZcService();
		RpcResponse rs = ser.downloadPass_infor(this, startTrain, stopTime, 0);
		progress = (FileProgress) rs.getResponseBody();
		getTrain().setFprog((FileProgress) progress, StopTime.getFpKey(table.getName(), stopTime));
		LOGGER.debug("Train.getInstance().getFprog().size()=" + getTrain().getFprog().size());
		return rs;
	}
	/**
	 * Replaces the callback, so the timer's callback receives the next onRespone and nextTimeTask
	 * calls.
	 */
	@Override public void onResponeTimer(TaskCallbackDl arg0) {
		callback = arg0;
	}
	@Override public IFileProgress getProgress() {return progress;}
	@Override public String getTableName() {return table.getName();}

}
