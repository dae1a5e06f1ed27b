/*
 * Downloads e-ticket seat data for one stop at a time and stores it on the shared Train for that
 * stop. Each download registers its FileProgress under a per-stop key. Both a stored result and an
 * empty progress send the same two notifications to an optional timer callback, keyed by the
 * stop's telecode. That callback comes from the constructor or from onResponeTimer.
 */
package com.rallelin.zcapi.filetask;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bus.Table;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.model.StopTime;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.common.ICallback;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;

import java.util.List;

/**
 * 功能描述 : 电子票功能, 下载文件, 使用数据, 可通过Train的getEtickets()获取
 */
public class DbeTicket extends AbstractFileGet {
	
	static ILogUtils   LOGGER = LogFactory.getLogger(DbeTicket.class);
	private BmType.BmTable table = BmType.BmTable._ETICKET_SEAT;
	private IFileProgress  progress;
	/**
	 * When null, no notifications are sent; onResponeTimer replaces any value given to the
	 * constructor.
	 */
	private ICallback.TaskCallbackDl callback;

	public DbeTicket(Train train, ICallback.TaskCallbackDl callback) {
		this(train);
		this.callback = callback;
	}

	public DbeTicket(Train train) {
		super(train);
	}

	@Override
	public void backTrainData(Object dataBody,InterfaceParam.IStopTime stop) {
		if(null==dataBody)
			return;

		// Stores rows against the given stop, tagged "api-train-back", unlike insertDb's
		// "api-train".
		getTrain().setEtickets((List<String[]>) dataBody,stop, "api-train-back");

	}


	@Override
	public IFileProgress createEmptyProgress(InterfaceParam.IStopTime stopTime) {
		// Keeps the base empty progress as the current one, then sends the same onRespone and
		// nextTimeTask pair that insertDb sends, so the callback advances for this stop either
		// way.
		progress = super.createEmptyProgress(stopTime);
		if (callback!=null) {
			String buss=stopTime.getTeleCode();
			callback.onRespone(table.getName(), buss);
			callback.nextTimeTask(table.getName(),buss);
		}
		return progress;
	}

	@Override
	public boolean insertDb(FileBody body, List<String[]> datas,
			Object... extras) throws RuntimeException {
		String buss = body.stopTime().getTeleCode();
		// 判断数据归属
		if (table != body.fileAttribute().fileParam().table())
			return false;
		// Rows are stored per stop; unlike the other tasks, nothing is published under the table
		// name and no next download is started here.
		getTrain().setEtickets(datas, body.stopTime(),"api-train");
		progress.callbackTaskState();
		// 更新进度到指定服务

		Table.callData("rpc-train_info", table.getName(), datas, progress,body.stopTime());

		if (callback!=null) {
			callback.onRespone(table.getName(),buss);
			callback.nextTimeTask(table.getName(),buss);
		}
		return true;
	}

	@Override
	public RpcResponse downloadFile(StartTrain start, String trainNo,
			InterfaceParam.IStopTime stopTime, Object... extras) throws RuntimeException {
		checkTaskWithLastStopTime(stopTime);
		RpcResponse response =new ZcService().downloadEticket_seat(this, start, stopTime,0);
		 FileProgress responseBody=(FileProgress) response.getResponseBody();
		 progress=responseBody;
				// Progress is keyed per stop through StopTime.getFpKey, so each stop's download
				// gets its own entry; the progress field holds only the latest one.
				getTrain().setFprog(responseBody,StopTime.getFpKey(table.getName(),stopTime));
		LOGGER.debug("Train.getInstance().getFprog().size()=" + getTrain().getFprog().size());
		return  response;

	}

	@Override
	public void onResponeTimer(ICallback.TaskCallbackDl callback) {
		this.callback = callback;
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
