/*
 * Downloads the train directory and settles on one TrainDir record for the shared Train. With a
 * single row it inserts that row directly. With several rows it hands all of them to the cache
 * service, then blocks and polls until the cache's default entry matches one row by its first
 * three columns. The matched row is inserted and then cached again. Insertion stores the record,
 * publishes it, marks the FileProgress saved by downloadFile and starts the chained next task, so
 * downloadFile and setNextTask must come first.
 */
package com.rallelin.zcapi.filetask;

import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bus.Table;
import com.rallelin.zcapi.DownLoadBaseDataTask;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.model.TrainDir;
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

import java.util.Arrays;
import java.util.List;

/**
 * 功能描述 : 详细车次, 下载文件, 入表, 使用数据, 可通过Train的getTrainDir()获取
 */
public class DbTrainDir extends AbstractFileGet {
	
	static ILogUtils   LOGGER = LogFactory.getLogger(DbTrainDir.class);
	private BmType.BmTable table = BmType.BmTable._TRAIN_DIR;
	private IFileProgress  progress;
	/**
	 * Task that trainDirInsert starts through nextDownloadFile; setNextTask sets it and returns
	 * this for chaining.
	 */
	private ICallback.IFileCallbackTask nextTask;

	public DbTrainDir(Train train) {
		super(train);
	}

	public DbTrainDir setNextTask(ICallback.IFileCallbackTask nextTask) {
		this.nextTask = nextTask;
		return this;
	}

	@Override
	public void backTrainData(Object dataBody,InterfaceParam.IStopTime stop) {
		if(null==dataBody)
			return;

			// Uses the "api-train-back" source tag, unlike the "api-train" tag used on insert.
			getTrain().setTrainDir((TrainDir) dataBody, "api-train-back");

	}
	
	/**
	 * Publishes the TrainDir object itself rather than rows, then starts the next task with the
	 * train number that this TrainDir builds.
	 */
	void trainDirInsert(TrainDir trainDir) {
		// 详细车次,入表
		getTrain().setTrainDir(trainDir,"api-train");
		Table.callData(table.getName(), trainDir);
		progress.callbackTaskState();
		LOGGER.info(	"1.3缓存文件下载进度:" + table.getName());
		// 更新进度到指定服务
		Table.callData("rpc-train_info", table.getName(), trainDir, progress);

		// 检查获取完数据, 执行下一任务
		nextDownloadFile(getTrain().startTrain(), trainDir.createTrainNo(),
				null);
	}

	/**
	 * Runs the full insert first, so the next task is already triggered before the chosen record,
	 * flattened to rows, is sent to the cache service.
	 */
	void dataInsertAndCache(TrainDir data) {
		trainDirInsert(data);
		// 详细车次,缓存
		List<String[]> dataCache = data.toListStringArray();

		Table.callData("rpc-train_cache", table.getName(), dataCache);

	}
	
	/** 判断列表中是否有前3个字段与车次数据相同的记录 */
	boolean isMatchSucces(List<String[]> datas, TrainDir data) {
		if (data==null) {
			return false;
		}
		for (int i = 0; i < datas.size(); i++) {
			String[] attrs = datas.get(i);
			if (data.equals(attrs[0], attrs[1], attrs[2])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a TrainDir built from the first matching row's eight columns and records that row's
	 * index with DownLoadBaseDataTask; null when data is null or no row matches. Example: with
	 * three rows where only row 2 matches, the index set is 2 and the record comes from row 2.
	 */
	TrainDir getMatchSuccesTrainDir(List<String[]> datas, TrainDir data) {
		if (data==null) {
			return null;
		}
		for (int dataIndex = 0; dataIndex < datas.size(); dataIndex++) {
			TrainDir tempDir= null;
			String[] attrs = datas.get(dataIndex);
			if (data.equals(attrs[0], attrs[1], attrs[2])) {
				DownLoadBaseDataTask.getInstance().setLocationCodeIndex(dataIndex);
				tempDir= new TrainDir(attrs[0],
						attrs[1],
						attrs[2],
						attrs[3],
						attrs[4],
						attrs[5],
						attrs[6],
						attrs[7]
				);
				return tempDir;
			}
		}
		return null;
	}
	
	@Override
	public boolean insertDb(FileBody body, List<String[]> datas,
			Object... extras) throws RuntimeException {
		// 判断数据归属
		if (table != body.fileAttribute().fileParam().table())
			return false;
		// An empty list is rejected without storing, publishing or reporting progress.
		if (datas.isEmpty())
			return false;
		// This path needs at least two rows, since it logs the first two; all rows go to the cache
		// before polling starts.
		if (datas.size()!=1) {
			LOGGER.info(Arrays.toString(datas.get(0)));
			LOGGER.info(Arrays.toString(datas.get(1)));
			// 多条车次数据, 先写入缓存
			Table.callData("rpc-train_cache", table.getName(), datas);
			// Blocks the calling thread, polling the cache default entry every 4000 ms (4 s). The
			// loop ends when that entry matches one of the rows or the thread is interrupted; there
			// is no timeout.
			while (true) {
				// 循环等待缓存中出现可匹配的车次数据
				try {
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
					return false;
				}
				// A null entry waits another cycle; a non-null entry is cast to TrainDir and must
				// match a row's first three columns, or polling continues.
				Object noCacheTrainDir = Table.callData("rpc-train_cache",
						table.getName() + "-default");
				if (noCacheTrainDir==null) {
					continue;
				}
				TrainDir noCacheTrainDir2=(TrainDir)noCacheTrainDir;
				if (isMatchSucces(datas, noCacheTrainDir2)) {// 判断是否对比下来
					// The inserted record is rebuilt from the matching row, not taken from the
					// cached entry.
					dataInsertAndCache(getMatchSuccesTrainDir(datas,noCacheTrainDir2));
					break;
				}
			}
		} else {

			// 等于1条车次数据直接入库
			String[] traindir=datas.get(0);

			// A single row needs at least eight columns; it is inserted without any cache step.
			trainDirInsert(new TrainDir(traindir[0],
					traindir[1],
					traindir[2],
					traindir[3],
					traindir[4],
					traindir[5],
					traindir[6],
					traindir[7]
			));

		}
		return true;
	}

	@Override
	public RpcResponse downloadFile(StartTrain start, String trainNo,
			InterfaceParam.IStopTime stopTime, Object... extras) throws RuntimeException {
		// trainNo and stopTime are ignored; the directory is requested only by start.
		RpcResponse response=  new ZcService().downloadTrain_dir(this,start,0);
				FileProgress responseBody=(FileProgress) response.getResponseBody();
				progress=responseBody;
				getTrain().setFprog(responseBody,table.getName());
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

		// Only RpcException from the next task is caught and logged; other exceptions propagate.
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
