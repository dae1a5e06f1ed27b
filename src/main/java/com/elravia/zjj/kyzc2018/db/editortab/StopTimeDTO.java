/*
 * Handles stop-time data in two ways. When the data type equals the table name, it replaces the
 * stop-time rows in the database. For "rpc-train_info" it caches the raw stop rows in the
 * preferences file inherited from SharedPTrain: filtered rows go under "stop_time-init" and the
 * FileProgress under "stop_time-fp". Each stop's flag list, keyed by column 3, is reset to zeros,
 * and slot 1 of BASE_DATA is marked.
 */
package com.elravia.zjj.kyzc2018.db.editortab;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StopTimeDTO extends SharedPTrain {
    private static ILogUtils logger = LogFactory.getLogger(StopTimeDTO.class);
    public StopTimeDTO(String table) {
        super(table);
    }

    /**
     * The table path takes the stop list in args[0], and "rpc-train_info" takes rows, progress and
     * StartTrain in args[1] to args[3]; it always returns null.
     */
    @Override
    public Object doDataJob(String dataType, Object... args) {
        logger.info("StopTimeDTO table="+ getTable()+"; "+"objects="+ Arrays.toString(args) );
        if(getTable().equals(dataType)){
            insertStopTimes((List<InterfaceParam.IStopTime>)args[0]);//权威表
        }else if(dataType.equals("rpc-train_info")) {
            spStopTimes((List<String[]>)args[1], (FileProgress) args[2], (StartTrain) args[3]);
        }
        return null;
    }


    /**
     * Builds one bean per stop with the start date stripped of dashes, then deletes all stored
     * stop times before saving, so the table holds only this list.
     */
    public  void insertStopTimes(List<InterfaceParam.IStopTime> datas) {
        long startTime = System.currentTimeMillis();
        StopTimeBean stopTimeBean;
        logger.info(writerLogMsg("[入库操作开始：]", getTable(), datas.size(), startTime));
        List<StopTimeBean> lists = new ArrayList<StopTimeBean>();
        for (int i = 0; i < datas.size(); i++) {
            stopTimeBean = new StopTimeBean().getStopTimeBean(datas.get(i), PreferenceUtils.getInstance().getStartDate().replace("-", ""), PreferenceUtils.getInstance().getTrainCode());
            lists.add(stopTimeBean);
        }
        DBUtil.deleteAllStopTime();
        DBUtil.saveStopTimeLists(lists);
        logger.info(writerLogMsg("[入库操作结束：]", getTable(), datas.size(), startTime));
    }

    public  void spStopTimes(List<String[]> listStopTime, FileProgress fileProgress, StartTrain startTrain) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // This overload commits the filtered row list itself before the loop below.
        spStopTimes(editor, listStopTime, startTrain);

        editor.putString( "stop_time" + SUFFIX_FP, JSON.toJSONString(fileProgress));

        // The last row is skipped. Each other row's column 3 key gets "[0, 0, 0, 0]", the
        // Arrays.toString form that fastjson parses back.
        for (int i = 0; i < listStopTime.size() - 1; i++) {
            int[] initInt = new int[4];

            String[] initStopTime = listStopTime.get(i);
            String key = initStopTime[3];
            String manyInit = Arrays.toString(initInt);
            editor.putString(key, manyInit);
            logger.warn("[持久化停靠站业务数据文件下载进度表int[4] 初始化 "+
                    initStopTime[2]+ " 序号" + i + " ]=" + manyInit);
        }
        // BASE_DATA is not pending in this editor, so setSpDownloadInit4 reads the last committed
        // value and only slot 1 changes.
        String setSpDownloadInit4 = setSpDownloadInit4(sharedPreferences, STOPTIME_INDEX_1, BASE_DATA);
        editor.putString(BASE_DATA, setSpDownloadInit4);
        editor.commit();

        // These read-backs only feed the log lines.
        String readInit_spStopTimeData = sharedPreferences.getString("stop_time" + SUFFIX_INIT, null);
        List<String[]> reList_spStopTimeData = null;
        if (readInit_spStopTimeData == null) {
            reList_spStopTimeData = new ArrayList<>();
        } else {
            reList_spStopTimeData = JSONArray.parseArray(readInit_spStopTimeData, String[].class);
        }
        logger.warn("[持久化停靠站数据]spStopTimes:" + reList_spStopTimeData.size());
        String readInit_spStopTimeData_fp = sharedPreferences.getString("stop_time" + SUFFIX_FP, null);
        logger.warn("[持久化停靠站数据下载进度]spStopTimes_fp:" + readInit_spStopTimeData_fp);
    }

    /**
     * Drops rows whose column 2 is empty or contains '*', stores the rest as a JSON array and
     * commits at once.
     */
    public final void spStopTimes(SharedPreferences.Editor editor, List<String[]> listStopTime, StartTrain startTrain) {
        List<String[]> listStopTime_spAll = new ArrayList<String[]>();
        String[] stations;
        for (int i = 0; i < listStopTime.size(); i++) {
            stations = listStopTime.get(i);
            if (stations[2].equals("") || stations[2].contains("*")) {
                continue;
            }
            listStopTime_spAll.add(listStopTime.get(i));
        }

        editor.putString( "stop_time" + SUFFIX_INIT, JSONArray.toJSONString(listStopTime_spAll));
        editor.commit();
    }


}
