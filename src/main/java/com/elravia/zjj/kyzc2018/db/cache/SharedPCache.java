/*
 * Stores and reads train-related state as fastjson text in Android SharedPreferences: a single
 * train-directory row or a list of rows, on-time/late adjustment records keyed by stop,
 * per-station entries, and a default train directory kept in the file opened by
 * getPermanentSharedPreferences(). The other methods work on the inherited table store reached
 * through getSharedPreferences(), which clearTrain empties in one commit. doDataJob routes on a
 * case string in obj[0] to the directory writer, the default-directory reader, and the adjustment
 * writer and reader. Every write ends with commit(), so it is on disk when the method returns.
 */
package com.elravia.zjj.kyzc2018.db.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.db.editortab.SharedPTrain;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcapi.model.AdjustInfo;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcrpc.task.param.InterfaceParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车次相关数据的持久化缓存
 */
public class SharedPCache extends SharedPTrain {
    /**
     * Shared instance built with an empty table name; the constructor is public, so other
     * instances can exist beside it.
     */
    private static SharedPCache sharedPCache = new SharedPCache("");
    ILogUtils logger = LogFactory.getLogger(SharedPCache.class);

    public SharedPCache(String table) {
        super(table);
    }

    public static SharedPCache getInstance() {
        return sharedPCache;
    }

    /**
     * Opens the file on the first call and keeps it in the field, so later calls reuse the same
     * object; readTrainDir_default relies on this call to fill the field before reading it.
     */
    private SharedPreferences getPermanentSharedPreferences() {
        if (permanentSharedPreferences == null) {
            permanentSharedPreferences = App.get().getSharedPreferences("rpc-train_cache",
                    Context.MODE_PRIVATE);
        }
        return permanentSharedPreferences;
    }

    SharedPreferences permanentSharedPreferences = null;
    private static final String SUFFIX_DEFAULT = "-default";
    private static final String SUFFIX_ADJUST = "adjust";
    private static final String SUFFIX_ADJUST_BACK = "adjust-back";
    private static final String SUFFIX_MORE = "-more";

    /**
     * obj[0] must be a non-null String naming the case, and obj[1] carries the list for the write
     * cases and the adjust-back reader. Only "train_dir-default" and "adjust-back" produce a
     * value; the write cases and any unmatched case return null, and fieldName is not read.
     */
    @Override
    public Object doDataJob(String fieldName, Object... obj) {// 参数:0-要做的事情;1-参数
        logger.info("table=" + getTable() + "; objects=" + Arrays.toString(obj));
        String sCase = (String) obj[0];
        if (sCase.equals("train_dir"))
            spTrainDir((List) obj[1]);
        else if (sCase.equals("train_dir" + SUFFIX_DEFAULT))
            return readTrainDir_default();
        else if (sCase.equals(SUFFIX_ADJUST))
            adjustCache((List) obj[1]);
        else if (sCase.equals(SUFFIX_ADJUST_BACK))
            return readAdjustCache((List) obj[1]);
        return null;
    }

    /**
     * 正晚点调整信息读取缓存
     *
     * @param obj
     */
    public Map readAdjustCache(List<InterfaceParam.IStopTime> obj) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        Map map = new HashMap();
        for (InterfaceParam.IStopTime stopTime : obj) {
            String adjust = sharedPreferences.getString(stopTime.keyString(), null);
            if (adjust == null)
                continue;
            AdjustInfo adjustInfo = JSON.parseObject(adjust, AdjustInfo.class);
            map.put(adjustInfo.getStKey(), adjustInfo);
            logger.warn("[读取持久化:正晚点调整信息] " + adjust);
        }
        return map;
    }

    /**
     * 正晚点调整信息缓存
     *
     * @param obj
     */
    public void adjustCache(List<AdjustInfo> obj) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        for (AdjustInfo adjustInfo : obj) {
            String adjust = JSON.toJSONString(adjustInfo);
            editor.putString(adjustInfo.getStKey(), adjust);
        }
        editor.commit();
        logger.warn("[持久化数据] 正晚点调整信息");
    }

    /**
     * 读取登录信息 field=loginUser-init
     *
     * @return 保存的登录用户信息，没有则为null
     */
    public User readLoginUser_init() {
        // Fills the inherited sharedPreferences field that the next line reads.
        getSharedPreferences();
        String initUser = sharedPreferences.getString("loginUser-init", null);
        if (initUser == null)
            return null;
        JSONObject jsonObject = JSON.parseObject(initUser);
        return JSON.toJavaObject(jsonObject, User.class);
    }

    /**
     * 持久化车次目录信息
     * 一条时 field=train_dir-init；多条时 field=train_dir-more
     *
     * @param ss
     */
    public void spTrainDir(List<String[]> ss) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // 只有一条时单独存储，否则整体存储为列表
        if (ss.size() == 1) {
            // A single row must hold at least eight strings, passed in order to the TrainDir
            // constructor; fewer throws ArrayIndexOutOfBoundsException.
            String[] ls = ss.get(0);
            String trainDir = JSON.toJSONString(new TrainDir(ls[0], ls[1], ls[2], ls[3], ls[4], ls[5], ls[6], ls[7]));
            editor.putString("train_dir-init", trainDir);
            editor.commit();
        } else {
            // Any other size, an empty list included, stores the raw rows as one JSON array of
            // string arrays. The "train_dir-init" key is left as it was, so both keys can hold
            // values at once until clearTrain.
            editor.putString("train_dir" + SUFFIX_MORE, JSONArray.toJSONString(ss));
            editor.commit();
        }
    }

    /**
     * 读取车次目录 field=train_dir-init
     *
     * @return
     */
    public TrainDir readTrainDir_init() {
        getSharedPreferences();
        String str = sharedPreferences.getString("train_dir-init", null);
        if (str == null)
            return null;
        JSONObject jsonObject = JSON.parseObject(str);
        TrainDir t = JSON.toJavaObject(jsonObject, TrainDir.class);
        logger.warn("[读取持久化:车次目录数据]" + JSON.toJSONString(t));
        return t;
    }

    // 读取多条车次目录 field=train_dir-more
    public List<TrainDir> readTrainDir_more() {
        getSharedPreferences();
        // Holds what spTrainDir wrote for a list whose size was not one; null comes back when
        // nothing is saved.
        String str = sharedPreferences.getString("train_dir" + SUFFIX_MORE, null);
        if (str == null)
            return null;
        List<String[]> ls;
        if (str == null)
            ls = new ArrayList<String[]>();
        else
            ls = JSONArray.parseArray(str, String[].class);
        logger.warn("[读取持久化:多列车次信息数据]" + "list.size()=" + ls.size());
        if (ls == null)
            return null;
        List<TrainDir> trainDirs = new ArrayList<TrainDir>();
        for (int i = 0; i < ls.size(); i++) {
            String[] lsi = ls.get(i);
            TrainDir td = new TrainDir(lsi[0], lsi[1], lsi[2], lsi[3], lsi[4], lsi[5], lsi[6], lsi[7]);
            trainDirs.add(td);
        }
        return trainDirs;
    }

    /**
     * 永久保存指定车次目录 field=train_dir-default
     *
     * @param trainDir 车次目录信息
     */
    public void spTrainDir_default(TrainDir trainDir) {
        // Goes through getPermanentSharedPreferences(), while clearTrain clears only the store
        // from getSharedPreferences().
        SharedPreferences.Editor editor = getPermanentSharedPreferences().edit();
        String trainDirStr = JSON.toJSONString(trainDir);
        editor.putString("train_dir" + SUFFIX_DEFAULT, trainDirStr);
        editor.commit();
        logger.warn("[持久化数据:永久保存指定车次信息数据]" + trainDirStr);
    }

    /**
     * 读取默认指定的车次目录 field=train_dir-default
     *
     * @return 车次目录信息
     */
    public TrainDir readTrainDir_default() {
        getPermanentSharedPreferences();
        String str = permanentSharedPreferences.getString("train_dir" + SUFFIX_DEFAULT, null);
        if (str == null)
            return null;
        JSONObject jsonObject = JSON.parseObject(str);
        TrainDir t = JSON.toJavaObject(jsonObject, TrainDir.class);
        logger.warn("[读取持久化:默认指定的车次目录数据]" + str);
        return t;
    }

    /**
     * 通过DB的最新数据得到车站信息
     */
    public List<StopTimeBean> readStopTimes_init() {
        // A new list is returned, so callers can add or remove items without changing the list the
        // query returned.
        List<StopTimeBean> stopTimeInfos = new ArrayList<StopTimeBean>();
        stopTimeInfos.addAll(DBUtil.queryAllStopTimes());
        return stopTimeInfos;
    }

    /**
     * 保存车站的ztytk数据（取数组的第一条）
     */
    public void spStation_ztytk(JSONArray arrStopTime, String stationNo) {
        // Writes only when both the station key and the array are non-empty. The first element's
        // text is saved under the bare stationNo key, in the same store that clearTrain empties.
        if (stationNo != null && stationNo.length() != 0 && arrStopTime != null && arrStopTime.size() != 0) {
            getSharedPreferences();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(stationNo, arrStopTime.get(0).toString());
            editor.commit();
        }
    }

    /**
     * Returns null for a null or empty key; a key with nothing saved passes null text to
     * JSON.parseObject.
     */
    JSONObject read_stationZtytk(String stationNo) {
        if (stationNo == null || stationNo.length() == 0)
            return null;
        if (sharedPreferences == null)
            getSharedPreferences();
        String strs = sharedPreferences.getString(stationNo, null);
        return JSON.parseObject(strs);
    }

    /**
     * 读取各车站已保存的ztytk数据（不含最后一站）
     */
    public JSONArray readStopTimes_allZtytk(List<StopTimeBean> list) {
        JSONArray jsonArray = new JSONArray();
        if (list == null || list.size() == 0)
            return jsonArray;
        // Stops before the last index, so the last stop is never read; for example, four stops
        // read only the first three. Lookups use getStationName(), so spStation_ztytk entries are
        // found only when the station name was passed to it as stationNo. Stops with nothing saved
        // are left out.
        for (int i = 0; i < list.size() - 1; i++) {
            JSONObject jsonObject = read_stationZtytk(list.get(i).getStationName());
            if (jsonObject == null)
                continue;
            jsonArray.add(jsonObject);
        }
        return jsonArray;
    }

    /**
     * 退乘清除持久化数据
     */
    @Override
    public void clearTrain() {
        // Removes every key in the table store in one commit, including adjustment records, train
        // directory rows and station entries.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.clear();
        editor.commit();
        logger.warn("[持久化数据] 车次退乘清除完毕");
    }
}
