/*
 * Handles seat area updates for one stop, given as an InterfaceParam.IStopTime. For this object's
 * own table, each model becomes a bean carrying the stop's number and telecode, and the list is
 * saved with no delete issued first. For "rpc-train_info", the raw rows and download progress go
 * to shared preferences under keys suffixed with the stop's telecode, so each stop keeps separate
 * entries. Those entries are then read back and logged with the stop's name.
 */
package com.elravia.zjj.kyzc2018.db.editortab;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcapi.model.SeatArea;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新座位
 *
 */
public class UpdateSeatAreaDTO extends SharedPTrain {

	private static ILogUtils logger= LogFactory.getLogger(UpdateSeatAreaDTO.class);

	public UpdateSeatAreaDTO(String table) {
		super(table);
	}

	@Override
	public Object doDataJob(String table, Object... param) {
		if (getTable().equals(table)) {
			insertUpdateSeatAreas((List<SeatArea>) param[0], (InterfaceParam.IStopTime) param[1]);
		} else if (table.equals("rpc-train_info")) {
			// In this branch the list, progress and stop come from param[1] to param[3]; param[0]
			// is not read, and other tables are ignored.
			spUpdateSeatAreas((List<String[]>) param[1], (FileProgress) param[2], (InterfaceParam.IStopTime) param[3]);
		}
		return null;
	}
	public void insertUpdateSeatAreas(List<SeatArea> sas, InterfaceParam.IStopTime stopTime) {
		long startTime = System.currentTimeMillis();
		logger.info(writerLogMsg("[\u505c\u9760\u7ad9\u66f4\u65b0\u5e2d\u4f4d\u4fe1\u606f\u5165\u5e93\u64cd\u4f5c\u5f00\u59cb\uff1a]", getTable(), stopTime, sas.size(), startTime));
		List<SeatAreaBean> list = new ArrayList<SeatAreaBean>();
		for (int i = 0; i < sas.size(); i++) {
			// Every bean in the batch gets the same stop number and telecode, which ties the whole
			// list to this stop.
			list.add(new SeatAreaBean().getSeatAreaBean(sas.get(i),stopTime.getNo(),stopTime.getTeleCode()));
		}
		DBUtil.saveupdateSeatAreaLists(list);
		logger.info(writerLogMsg("[\u505c\u9760\u7ad9\u66f4\u65b0\u5e2d\u4f4d\u4fe1\u606f\u5165\u5e93\u64cd\u4f5c\u7ed3\u675f\uff1a]", getTable(), stopTime, list.size(), startTime));
	}

	public void spUpdateSeatAreas(List<String[]> datas, FileProgress fp, InterfaceParam.IStopTime stopTime) {
		SharedPreferences sp = getSharedPreferences();
		SharedPreferences.Editor edit = sp.edit();
		String seatStr = JSONArray.toJSONString(datas);
		String fpStr = JSON.toJSONString(fp);
		edit.putString("update_seat_area-init-" + stopTime.getTeleCode(), seatStr);
		edit.putString("update_seat_area-fp-" + stopTime.getTeleCode(), fpStr);
		// Unlike the base data handlers, this passes index 0 with the telecode instead of
		// "base_data", and it stores the result under a key equal to the bare telecode, so there
		// is one entry per stop.
		String info = setSpDownloadInit4(sp, 0 ,stopTime.getTeleCode());
		edit.putString(stopTime.getTeleCode(), info);
		edit.commit();
		
        //读回已保存的数据并记录日志
		String valueStr = sp.getString("update_seat_area-init-" + stopTime.getTeleCode(), null);
		// A missing key gives an empty list, so the logged count is 0.
		List<String[]> value = valueStr == null ? new ArrayList<String[]>() : JSONArray.parseArray(valueStr, String[].class);
		logger.warn("[\u6301\u4e45\u5316\u66f4\u65b0\u5e2d\u4f4d\u6570\u636e]spUpdateSeatAreas:" + stopTime.getName() + "==" + value.size());

		valueStr = sp.getString("update_seat_area-fp-" + stopTime.getTeleCode(), null);
		logger.warn("[\u6301\u4e45\u5316\u66f4\u65b0\u5e2d\u4f4d\u6570\u636e\u4e0b\u8f7d\u8fdb\u5ea6]spUpdateSeatAreas_fp:" + stopTime.getName() + valueStr);
	}
	
}
