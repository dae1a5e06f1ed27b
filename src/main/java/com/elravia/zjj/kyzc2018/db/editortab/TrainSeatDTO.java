/*
 * Stores train seat data along one of two paths, chosen by the table name passed to doDataJob. For
 * this object's own table, each model is turned into a bean tagged with the saved train number and
 * run date, and the batch replaces the train seat table. For "rpc-train_info", the raw rows and
 * download progress are written to shared preferences as JSON, then read back and logged.
 */
package com.elravia.zjj.kyzc2018.db.editortab;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.elravia.zjj.kyzc2018.bean.TrainSeatBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcapi.model.TrainSeat;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 定员车信息
 *
 */
public class TrainSeatDTO extends SharedPTrain {

	private static ILogUtils logger= LogFactory.getLogger(TrainSeatDTO.class);


	public TrainSeatDTO(String table) {
		super(table);
	}

	@Override
	public Object doDataJob(String table, Object... param) {
		// Any other table matches neither branch and does nothing. The preferences branch reads
		// param[1] and param[2], and leaves param[0] unused.
		if (getTable().equals(table)) {
			insertTrainSeats((List<TrainSeat>) param[0]);
		} else if (table.equals("rpc-train_info")) {
			spTrainSeats((List<String[]>) param[1], (FileProgress) param[2]);
		}
		return null;
	}

	public void insertTrainSeats(List<TrainSeat> seats) {
		long startTime = System.currentTimeMillis();
		logger.info(writerLogMsg("[\u5165\u5e93\u64cd\u4f5c\u5f00\u59cb\uff1a]", getTable(), seats.size(), startTime));
		//需要把车次和信息添加到各自的表中
		String trainNoString= PreferenceUtils.getInstance().getTrainNo();
		// Hyphens are stripped, so a start date stored as yyyy-MM-dd is attached to each bean as
		// yyyyMMdd.
		String runDate=PreferenceUtils.getInstance().getStartDate().replace("-","");
		List<TrainSeatBean>trainSeatBeans=new ArrayList<>();
		for (int i = 0; i < seats.size(); i++) {
			trainSeatBeans.add(new TrainSeatBean().getTrainSeatBean(seats.get(i),trainNoString,runDate));
		}
		// The delete must run before the save so the table ends up holding exactly this batch;
		// swapping the two calls would wipe the new rows.
		DBUtil.deleteAllTrainSeat();
		DBUtil.saveTrainSeatLists(trainSeatBeans);
		logger.info(writerLogMsg("[\u5165\u5e93\u64cd\u4f5c\u7ed3\u675f\uff1a]", getTable(), seats.size(), startTime));
	}

	public void spTrainSeats(List<String[]> datas, FileProgress fp) {
		SharedPreferences sp = getSharedPreferences();
		SharedPreferences.Editor edit = sp.edit();
		String seatStr = JSONArray.toJSONString(datas);
		String fpStr = JSON.toJSONString(fp);
		edit.putString("train_seat-init", seatStr);
		edit.putString("train_seat-fp", fpStr);
		// setSpDownloadInit4 gets index 2 and the "base_data" key, and its result replaces the
		// "base_data" entry in the same commit.
		String base_data_info = setSpDownloadInit4(sp, 2 ,"base_data");
		edit.putString("base_data", base_data_info);
		edit.commit();

		//读回已保存的数据并记录日志
		String valueStr = sp.getString("train_seat-init", null);
		// A missing key yields an empty list, so the log shows 0 instead of failing on null.
		List<String[]> value = valueStr == null ? new ArrayList<String[]>() : JSONArray.parseArray(valueStr, String[].class);
		logger.warn("[\u6301\u4e45\u5316\u5b9a\u5458\u6570\u636e]spTrainSeats:" + value.size());

		valueStr = sp.getString("train_seat-fp", null);
		logger.warn("[\u6301\u4e45\u5316\u5b9a\u5458\u6570\u636e\u4e0b\u8f7d\u8fdb\u5ea6]spTrainSeats_fp:" +  valueStr);
	}

}
