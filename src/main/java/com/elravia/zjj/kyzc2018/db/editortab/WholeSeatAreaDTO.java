/*
 * Stores the complete seat area set along one of two paths, chosen by table name. For this
 * object's own table, the models become beans that replace the whole seat area table, and then an
 * EventBaseDataFinish is posted on the default EventBus. For "rpc-train_info", the raw rows and
 * download progress are saved to shared preferences as JSON with an updated "base_data" entry,
 * then read back and logged.
 */
package com.elravia.zjj.kyzc2018.db.editortab;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.event.EventBaseDataFinish;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcapi.model.SeatArea;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 预览席位
 *
 */
public class WholeSeatAreaDTO extends SharedPTrain {

    private static ILogUtils logger = LogFactory.getLogger(WholeSeatAreaDTO.class);
    public WholeSeatAreaDTO(String table) {
        super(table);
    }

    @Override
    public Object doDataJob(String table, Object... param) {
        if (getTable().equals(table)) {
            insertWholeSeatAreas((List<SeatArea>) param[0]);
        } else if (table.equals("rpc-train_info")) {
            // Only param[1] and param[2] are read here; tables that match neither branch do
            // nothing.
            spWholeSeatAreas((List<String[]>) param[1], (FileProgress) param[2]);
        }
        return null;
    }

    public void insertWholeSeatAreas(List<SeatArea> list) {
        long startTime = System.currentTimeMillis();
        logger.info(writerLogMsg("[\u5165\u5e93\u64cd\u4f5c\u5f00\u59cb\uff1a]", getTable(), list.size(), startTime));
        List<SeatAreaBean> seatAreaBeans = new ArrayList<SeatAreaBean>();
        for (int i = 0; i < list.size(); i++) {
            // The constants "00" and "" fill the two slots that UpdateSeatAreaDTO fills with a
            // stop's number and telecode.
            seatAreaBeans.add(new SeatAreaBean().getSeatAreaBean(list.get(i), "00", ""));
        }
        // The delete comes first so only this batch remains; reversing the two calls would erase
        // the new rows.
        DBUtil.deleteAllSeatArea();
        DBUtil.saveSeatAreaLists(seatAreaBeans);
        // The finish event is posted only after the save and this log, so subscribers run once the
        // rows are written; if saving throws, no event is sent.
        logger.info(writerLogMsg("[\u5165\u5e93\u64cd\u4f5c\u7ed3\u675f\uff1a]", getTable(), list.size(), startTime));
        //下载基础数据完成
        EventBus.getDefault().post(new EventBaseDataFinish());
    }

    public void spWholeSeatAreas(List<String[]> datas, FileProgress fp) {
        SharedPreferences sp = getSharedPreferences();
        SharedPreferences.Editor edit = sp.edit();
        String seatStr = JSONArray.toJSONString(datas);
        String fpStr = JSON.toJSONString(fp);
        edit.putString("whole_seat_area-init", seatStr);
        edit.putString("whole_seat_area-fp", fpStr);
        // Index 3 with "base_data" goes to setSpDownloadInit4, and its result replaces the
        // "base_data" entry within this commit.
        String base_data_info = setSpDownloadInit4(sp, 3, "base_data");
        edit.putString("base_data", base_data_info);
        edit.commit();

        //读回已保存的数据并记录日志
        String valueStr = sp.getString("whole_seat_area-init", null);
        List<String[]> value = valueStr == null ? new ArrayList<String[]>() : JSONArray.parseArray(valueStr, String[].class);
        logger.warn("[\u6301\u4e45\u5316\u9884\u89c8\u5e2d\u4f4d\u6570\u636e]spWholeSeatAreas:" + value.size());

        valueStr = sp.getString("whole_seat_area-fp", null);
        logger.warn("[\u6301\u4e45\u5316\u9884\u89c8\u5e2d\u4f4d\u6570\u636e\u4e0b\u8f7d\u8fdb\u5ea6]spWholeSeatAreas_fp:" + valueStr);
    }


}
