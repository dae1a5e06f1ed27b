/*
 * Base class for download tasks that each fill one table of a single Train. Subclasses supply the
 * table name, the current progress and backTrainData, which puts rows into the Train. This class
 * reads cached rows and progress back through Table.callData with FILE_BACK and stores them in the
 * Train. It also records an empty finished progress for a stop that has no file. Two guards throw
 * BusinessException to block a stop's download unless the previous stop has finished or the
 * train's last stop allows it.
 */
package com.rallelin.zcapi.filetask;

import com.alibaba.fastjson.JSONObject;
import com.rallelin.register.bus.Table;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.model.StopTime;
import com.rallelin.zcrpc.common.ICallback.IFileCallbackTask;
import com.rallelin.zcrpc.common.ICallback.TaskCallbackDl;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.task.constant.ProgressState;
import com.rallelin.zcrpc.task.param.InterfaceParam.IStopTime;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;

import java.util.ArrayList;
import java.util.Date;

abstract public class AbstractFileGet implements IFileCallbackTask {
	final static String FILE_BACK = "file-back";
	/**
	 * Subclasses pass these tags to the Train setters: API_TRAIN for rows parsed in insertDb, and
	 * API_TRAIN_BACK (in most subclasses) for rows restored from the cache in backTrainData.
	 */
	public final static String API_TRAIN_BACK = "api-train-back";
	public final static String API_TRAIN = "api-train";
	/**
	 * The download by train number yields no response here; subclasses implement the StartTrain
	 * overload instead.
	 */
	@Override public RpcResponse downloadFile(String trainNo, String date, String teleCode, Object... args) throws RuntimeException {
		return null;
	}
	private Train train;
	public Train getTrain() {return train;	}
	public AbstractFileGet(Train train) {
		this.train = train;
	}
	/**
	 * trainNo为空或长度不是12位时返回true
	 ***/
	public final boolean isNullWithTrainNo(String trainNo) {
		if (trainNo == null || trainNo.length() != 12)
			return true;
		return false;

	}
	/**
	 * Builds a progress with status -1 and the "completed" text, stores it under the per-stop key,
	 * and publishes an empty row list with it. Listeners therefore see the stop as done with no
	 * data. Subclasses keep the returned object as their own progress.
	 */
	@Override public IFileProgress createEmptyProgress(IStopTime stopTime) {
		FileProgress fpGress = new FileProgress(null, new Date(), new Date(), 1);
		fpGress.setStatus(-1);
		fpGress.setPercenta("已完成");
		train.setFprog(fpGress, StopTime.getFpKey(getTableName(), stopTime));
		Table.callData("rpc-train_info", getTableName(), new ArrayList(), fpGress, stopTime);
		return fpGress;
	}
	/**
	 * Train-wide restore: the cache answer must be a JSONObject holding both "fpKey" (a
	 * FileProgress) and "dataKey" (the rows), else null is returned and nothing changes. The
	 * progress is keyed by the bare table name, not a per-stop key, and backTrainData receives a
	 * null stop.
	 */
	@Override public final Object backBmDataState() {
		Object ret = Table.callData("rpc-train_info",FILE_BACK, getTableName(), null, getTrain().startTrain());
		if (ret == null)
			return null;
		Object fpgs= ((JSONObject) ret).get("fpKey"), trainInfos = ((JSONObject) ret).get("dataKey");
		if (fpgs == null || trainInfos == null)
			return null;
		getTrain().setFprog((FileProgress) fpgs, getTableName());
		backTrainData(trainInfos, null);
		return trainInfos;
	}
	@Override public final void backBmDataState(IStopTime stopTime) {
		// The cached value goes straight into the overload below, which casts it to JSONObject, so
		// a null cache result is skipped here.
		Object trainInfos = Table.callData("rpc-train_info", FILE_BACK, getTableName(), stopTime);
		if (trainInfos != null)
			backBmDataState(stopTime, trainInfos);
	}
	/**
	 * Rows are restored before the progress. A missing "dataKey" passes null to backTrainData,
	 * which the subclasses ignore. A missing "fpKey" leaves the stored progress untouched.
	 */
	@Override public void backBmDataState(IStopTime stopTime, Object trainInfos) {
		Object fpgs= ((JSONObject) trainInfos).get("fpKey");
		backTrainData(((JSONObject) trainInfos).get("dataKey"), stopTime);
		if (fpgs != null)
			getTrain().setFprog((FileProgress) fpgs, StopTime.getFpKey(getTableName(), stopTime));
	}
	/**
	 * Receives the cached or restored rows (may be null) and the stop, which is null for
	 * train-wide tables.
	 */
	abstract void backTrainData(Object trainInfos, IStopTime stopTime);
	@Override public void nextDownloadFile(String fileName, String date, String teleCode, Object... args) throws RuntimeException {
	}
	@Override public void nextDownloadFile(StartTrain startTrain, String teleCode, IStopTime stopTime, Object... args) throws RuntimeException {
	}
	/***
	 * 回调暂停
	 **/
	@Override public void onPause(IFileProgress arg0) {
	}
	/***
	 * 回调停止
	 **/
	@Override public void onStop(IFileProgress arg0) {
		// getProgress is null until a download or empty progress has been created, so a stop
		// before that does nothing.
		if (getProgress() != null)getProgress().cancelTaskState();
	}
	/** 定时器循环调用 **/
	@Override public void onResponeTimer(TaskCallbackDl arg0) {
	}
	/**
	 * The first stop has no previous stop and always passes. Any other stop passes only if this
	 * table's progress for the previous stop exists with the _DATA_OVER status. The
	 * BusinessException key is "stopName.tableName".
	 */
	public final void checkTaskWithTopStopTime(IStopTime stopTime) throws RuntimeException {
		IStopTime topStopTime = stopTime.topStopTime();
		if (topStopTime == null)
			return;
		IFileProgress fprg = (IFileProgress) getTrain().getFprog().get(StopTime.getFpKey(getTableName(), topStopTime));
		if (fprg != null && (fprg.getStatus() == ProgressState._DATA_OVER.getStatus() || fprg.getStatus() == ProgressState._DATA_OVER.getStatus()))
			return;
		throw new BusinessException(stopTime.getName() + "." + getTableName(), "[上一停靠站没有下载完成,更新任务失败 ]");
	}
	/**
	 * Throws when the train has no last stop yet, or when StopTime.compare(lastStopTime, stopTime)
	 * is positive; otherwise returns quietly.
	 */
	public final void checkTaskWithLastStopTime(IStopTime stopTime) throws RuntimeException {
		IStopTime lastStopTime = train.getLastStopTime();
		if (lastStopTime == null) {
			throw new BusinessException(stopTime.getName() + "." + getTableName(), "[该车次未到下载时间,更新任务失败 ]");
		} else if (StopTime.compare(lastStopTime, stopTime) > 0) {
			throw new BusinessException(stopTime.getName() + "." + getTableName(), "[当前停靠站未到下载时间,更新任务失败 ]");
		}
	}
}
