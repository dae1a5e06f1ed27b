/*
 * Downloads the stop-time file for a train, filters its rows and stores them on the shared Train,
 * then queries the stop times again by command query and replaces what was stored. downloadFile
 * passes this object to BmService and keeps the returned FileProgress. insertDb, once rows for the
 * _STOP_TIME table arrive, publishes them to the table bus and reports progress with that
 * FileProgress, so downloadFile must run first. It then runs nextDownloadFile, which re-queries,
 * republishes, and starts the chained next task. backTrainData stores an already built list
 * directly.
 */
package com.rallelin.zcapi.filetask;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.LogUtil;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bus.Table;
import com.rallelin.zcapi.LoginUser;
import com.rallelin.zcapi.Train;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.BmService;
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
import java.util.Arrays;
import java.util.List;

/**
 * 功能描述 : 车站停时, 下载文件, 入表, 使用数据, 可通过Train的getStopTimes()获取
 */
public class DbStopTime extends AbstractFileGet {

	 private static final String TAG = "DbStopTime";
	private BmType.BmTable table = BmType.BmTable._STOP_TIME;
	private IFileProgress  progress;
	static ILogUtils   LOGGER = LogFactory.getLogger(DbStopTime.class);
	/**
	 * Task started by nextDownloadFile once stop times are stored; setNextTask sets it and returns
	 * this so it can be chained after the constructor.
	 */
	private ICallback.IFileCallbackTask nextTask;
	private boolean isAuto=false;//自动请求，获取座位类型

	public DbStopTime(Train train) {
		super(train);
	}

	public DbStopTime setNextTask(ICallback.IFileCallbackTask nextTask) {
		this.nextTask = nextTask;
		return this;
	}

	@Override
	public void backTrainData(Object dataBody,InterfaceParam.IStopTime stop) {
		if(null==dataBody)
			return;

		// Stores an already built row list on the Train under the "api-train" source without the
		// empty or "*" filtering that insertDb applies; a null body leaves the Train unchanged.
		getTrain().setStopTimes((ArrayList<String[]>) dataBody, "api-train");

	}

	@Override
	public boolean insertDb(FileBody body, List<String[]> datas,
							Object... args) throws RuntimeException {
		// 判断数据归属
		if (table != body.fileAttribute().fileParam().table())
			return false;
		// Rows whose third column is empty or contains "*" are dropped here. Every row of this
		// table must have at least three columns.
		List<String[]> newStopTime=new ArrayList<String[]>();
		for (int i = 0; i < datas.size(); i++) {
			String[] data = datas.get(i);
			if(!data[2].equals("")&&!data[2].contains("*")){
				LogUtil.i(TAG, "insertDb: "+ Arrays.toString(data));
				newStopTime.add(data);
			}
		}


		// Replaces the Train's stop times with only the kept rows before publishing, so the
		// Table.callData below reads the filtered list.
		getTrain().setStopTimes(newStopTime,"api-train");

		// 车站停时,入表
		Table.callData(table.getName(), getTrain().getStopTimes());
		// Marks the FileProgress saved by downloadFile, which must have run first; the progress
		// report that follows passes the unfiltered datas, not the kept rows.
		progress.callbackTaskState();

		// 更新进度到指定服务
		Table.callData("rpc-train_info", table.getName(), datas, progress,
				getTrain().startTrain());

		// 检查获取完数据, 执行下一任务
		nextDownloadFile(getTrain().startTrain(), getTrain().getTrainDir()
				.createTrainNo(), null);
		// By this point nextDownloadFile has rerun the command query, possibly replacing the stop
		// times again, and started nextTask; only then is the seat-type step tried.
		download_seatType(getTrain().startTrain().getStartDate(),getTrain().getTrainDir()
				.createTrainNo());
		return true;
	}

	@Override
	public RpcResponse downloadFile(StartTrain start, String trainNo, InterfaceParam.IStopTime stopTime,Object... args)
			throws RuntimeException {
		// An empty train number falls back to the logged-in user's; if it is still null-like per
		// isNullWithTrainNo, no request is made and null is returned.
		if(TextUtils.isEmpty(trainNo)){
			trainNo= LoginUser.getInstance().getUser().getTrainNo();
		}
			if (isNullWithTrainNo(trainNo)) {
				return null;
			}
			RpcResponse response = new BmService().downloadStop_time(this,
					start, trainNo,0);
			// The response body is this download's FileProgress; it is kept for insertDb and
			// getStopTimes and registered on the Train under the table name.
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
			// getStopTimes catches its own errors, so a failed query still lets the next task
			// start.
			try {
				getStopTimes();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only RpcException is caught here; other exceptions from nextTask reach the caller.
			try {
				// 执行下一个下载任务
				nextTask.downloadFile(start, trainNo, null);
			} catch (RpcException e) {
				LOGGER.error("["+table.getName()+"]"+e.getMessage());
			}

	}
	private void getStopTimes() {
		try {
			// 通过univers_command_query查询停时, 内容为 日期\t车次
			User user= LoginUser.getInstance().getUser();
			// The query content is the start date, a tab, then the train number, both taken from
			// the logged-in user rather than the trainNo argument.
			String attachContent= user.getStartDate() + '\t' + user.getTrainNo() ;
			LogUtil.i(TAG, "getStopTime: content="+attachContent);
			RpcResponse response =new ZcService().univers_command_query(03,attachContent, "AD", "V2.002.00");
			Log.i(TAG, "getStopTimes getRetcode: "+response.getRetcode()+",getErrorMsg: "+response.getErrorMsg());
			// Only a zero return code is parsed; the body must be a JSON array, and only the first
			// element's "data" string is read.
			if (response.getRetcode()==0) {
				JSONArray jsonArray = JSON.parseArray(response.getResponseBody().toString());
				if (jsonArray.size() > 0) {
					JSONObject jsonObj = jsonArray.getJSONObject(0);
					String datas = jsonObj.getString("data");
					String[] data = datas.split("\n");                    //按行分割车站数据
					List<String[]> newstopTimeList=new ArrayList<String[]>();
					String[] station;
					for (int i = 0; i < data.length; i++) {      //循环组合String[]数据
						String lineData=data[i];
						// Each line must split into at least eight tab fields; String.split drops
						// trailing empty fields, so a shorter line throws, and the outer catch
						// abandons the whole result without storing anything.
						station = lineData.split("\t");
						if(!station[3].equals("")&&!station[3].contains("*")){
							// Keeps source fields 0,1,3,4,6,5,7: field 2 is dropped and fields 5
							// and 6 swap. Example: "a\tb\tc\td\te\tf\tg\th" becomes [a, b, d, e,
							// g, f, h]. The filter on field 3 therefore checks what lands in
							// column 2, the column insertDb checks.
							String[] stopArray = new String[]{station[0].trim(),
									station[1].trim(),
									station[3].trim(),
									station[4].trim(),
									station[6].trim(),
									station[5].trim(),
									station[7].trim(),
							};
							LogUtil.i(TAG, "getStopTime返回: "+Arrays.toString(stopArray));
							newstopTimeList.add(stopArray);
						}
					}
					// 车站停时入表
					getTrain().setStopTimes(newstopTimeList,"api-train");

					// Publishes and reports the rebuilt list the same way insertDb does, using the
					// progress from downloadFile.
					Table.callData(table.getName(), getTrain().getStopTimes());
					Table.callData("rpc-train_info", table.getName(),newstopTimeList ,progress, getTrain().startTrain());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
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

	private void download_seatType(String startDate,String trainNo) {
		// The seat-type download runs only when isAuto is true; otherwise insertDb ends after the
		// re-query and the next task.
		if (!isAuto) {
			return;
		}
		DbSeatType dbSeatType=new DbSeatType(getTrain());
		dbSeatType.downloadFile(startDate,trainNo,null);

	}
}
