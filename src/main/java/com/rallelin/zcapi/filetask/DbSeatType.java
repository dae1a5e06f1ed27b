/*
 * Downloads the train-wide _SEAT_TYPE table once and stores it in the Train. downloadFile starts
 * the ZcService download with no stop check and keeps its progress under the bare table name.
 * insertDb accepts only a _SEAT_TYPE file. It stores the rows, publishes the Train's seat types
 * and then the raw rows with the progress, and asks for the next download. That next step, a
 * DbTickeType download for the same train, runs only when isAuto is true.
 */
package com.rallelin.zcapi.filetask;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bus.Table;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.common.BmType.BmTable;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.task.param.FileBody;
import com.rallelin.zcrpc.task.param.InterfaceParam.IStopTime;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;
import com.rallelin.zcrpc.task.progress.impl.IFileProgress;

import java.util.ArrayList;
import java.util.List;

public class DbSeatType extends AbstractFileGet {
	static ILogUtils LOGGER = LogFactory.getLogger(DbSeatType.class);
	/**
	 * Starts false; nextDownloadFile returns at once unless it is true.
	 */
	private boolean isAuto = false;
	private IFileProgress progress;
	private BmTable table=BmTable._SEAT_TYPE;
	public DbSeatType(Train train) {
		super(train);
	}
	@Override public void backTrainData(Object trainInfos, IStopTime stopTime) {
		if (trainInfos == null)return ;
		// The cached rows must be an ArrayList, not just any List, or this cast throws
		// ClassCastException.
		getTrain().setSeatTypes((ArrayList<String[]>) trainInfos, API_TRAIN);
	}
	
	@SuppressWarnings("unchecked")
	@Override public boolean insertDb(FileBody fileBody, List<String[]> records, Object... args) throws RuntimeException{
		// A file for another table returns false with no side effects.
		if (table != fileBody.fileAttribute().fileParam().table())
			return false;
		getTrain().setSeatTypes(records, API_TRAIN);
		// Publishes the seat types as the Train holds them after the set, not the raw records
		// passed in.
		Table.callData(table.getName(), getTrain().getSeatTypes());
		progress.callbackTaskState();
		Table.callData("rpc-train_info", table.getName(), records, progress);
		nextDownloadFile(getTrain().startTrain().getStartDate(), getTrain().getTrainDir().createTrainNo(), null);
		return true;
	}
	@Override 
	public RpcResponse downloadFile(StartTrain startTrain, String teleCode, IStopTime stopTime, Object... args) throws RuntimeException {
		RpcResponse rs = new ZcService().downloadSeat_type(this, startTrain, 0);
		progress = (FileProgress) rs.getResponseBody();
		// progress must be a FileProgress; it is stored before insertDb can run, since insertDb
		// calls callbackTaskState on it.
		getTrain().setFprog((FileProgress) progress, table.getName());
		LOGGER.debug("Train.getInstance().getFprog().size()=" + getTrain().getFprog().size());
		return rs;
	}

	@Override public void nextDownloadFile(StartTrain startTrain, String teleCode, IStopTime stopTime, Object... args) {
		if (!isAuto)
			return;
		DbTickeType dtype = new DbTickeType(getTrain());
		dtype.downloadFile(startTrain, teleCode, null);
	}

	@Override public IFileProgress getProgress() {
		return progress;
	}

	@Override public String getTableName() {
		return table.getName();
	}


}
