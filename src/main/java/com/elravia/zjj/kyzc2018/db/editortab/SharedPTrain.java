/*
 * Keeps the train cache in one Android SharedPreferences file, "rpc-train_cache", which is opened
 * lazily and shared with the subclasses that write to it. doDataJob dispatches on the string in
 * args[0] to readers that rebuild values from fastjson strings: the login User, the TrainDir,
 * FileProgress records and per-station String[] row lists. Keys are a data name plus "-init" or
 * "-fp", or for per-station data "-init-" or "-fp-" followed by the stop's tele code. BASE_DATA
 * and each tele code hold a four-slot 0/1 list of downloaded files, and setSpDownloadInit4 flips
 * one slot. clearTrain wipes the whole file.
 */
package com.elravia.zjj.kyzc2018.db.editortab;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.App;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bus.TableObject;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.DbService;
import com.rallelin.zcrpc.common.BmType;
import com.rallelin.zcrpc.model.StartTrain;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharedPTrain extends TableObject {

    /**
     * Key suffixes built by keyInit and keyProgress: with name "a" and no stop the keys are
     * "a-init" and "a-fp", and with a stop whose tele code is "B" they are "a-init-B" and
     * "a-fp-B".
     */
    public static final String SUFFIX_INIT = "-init";
    public static final String SUFFIX_INIT_REGEX = "-init-";
    public static final String SUFFIX_FP = "-fp";
    public static final String SUFFIX_FP_REGEX = "-fp-";
    /**
     * Appended to an init key; the two-argument readDownload_init reads it only to log a size when
     * the stored list is empty.
     */
    public static final String SUFFIX_SIZE = "-size";

    public static final String SUFFIX_TIMER_CANCELALL = "timer_cancel-all";//定时器取消

    public static final String BASE_DATA = "base_data";//基础数据文件下载进度表
    /**
     * Default when a flag list is missing; fastjson parses it into a List<Integer> of four zeros.
     */
    public static final String MARK_INIT4 = "[0,0,0,0]";//4阶段常用标识
    public static final int BASE_LEN = 4;//基础数据文件数目

    public static final String SUFFIX_DOWNLOAD_INIT4 = "download_init4";//获取4阶段下载进度表
    public static final String SUFFIX_STOPTIME_INDEX = "download_init4_index";

    public static final int TRAIN_DIR_INDEX_0 = 0;//车次目录文件下载进度表下标:0
    public static final int PASS_INFOR_INDEX_1 = 1;//途径信息文件下载进度表下标:1
    public static final int ETICKET_INDEX_2 = 2;//电子车票文件下载进度表下标:2
    public static final int GS_INFO_INDEX_3 = 3;//工实数据文件下载进度表下标:3

    /**
     * StopTimeDTO sets this slot in the BASE_DATA list, not in a per-station list.
     */
    public static final int STOPTIME_INDEX_1 = 1;//停靠站文件下载进度表下标:1
    public static final int STOPTIME_LEN = 4;//station时刻表文件数目

    public static final int TRAIN_SEAT_INDEX_2 = 2;//车次文件下载进度表下标:2
    public static final int UPDATE_SEAT_INDEX_0 = 0;//升级文件下载进度表下标:0
    public static final int WHOLE_SEAT_INDEX_3 = 3;//整车文件下载进度表下标:3

    ILogUtils logger = LogFactory.getLogger(SharedPTrain.class);
    public SharedPTrain(String table) {
        super(table);
    }
    /**
     * Cache filled by getSharedPreferences, and null until that first call, so reads go through
     * the getter rather than this field.
     */
    public SharedPreferences sharedPreferences = null;

    /**
     * args[0] must be a String data type, and the action parameter is not read. Branches that do
     * not return a value fall through to null.
     */
    @Override
    public Object doDataJob(String action, Object... args) {
        String dataType = (String) args[0];
        System.out.println("table="+ getTable()+";"+" dataType=" + dataType );
        if (dataType.equals("train-init-clear")) {
            clearTrain();
        } else if (dataType.equals("login-user-init")) {
            // One argument means read; a second argument is taken as the User to store.
            if (args.length == 1) {
                return readSpLoginUser();
            } else {
                spLoginUser((User) args[1]);
            }
        } else if (dataType.equals("file-back")) {
            return readFile_sp(args);
        } else if (dataType.equals("file-back-all")) {
            return readFile_all(args);
        } else if (dataType.equals("page-back")) {
            return readPage_sp(args);
        } else if (dataType.equals(SUFFIX_DOWNLOAD_INIT4)) {
            return readSpDownloadInit4((List) args[1]);
        } else if (dataType.equals(SUFFIX_STOPTIME_INDEX)) {
            Integer downloadIndex = (Integer) args[1];
            StartTrain startTrain = (StartTrain) args[2];
        } else if (dataType.equals(SUFFIX_TIMER_CANCELALL)) {
            StartTrain startTrain = (StartTrain) args[2];
        }
        return null;
    }

    /**
     * args[1] is used as the name part of the keys and args[2] is the stop list. For each visited
     * stop it reads name-init-<tele code> and name-fp-<tele code> and maps the stop object to both
     * raw strings. A stop missing either string is left out. The loop stops before the last
     * element, so with three stops only indices 0 and 1 are read.
     */
    public Map readPage_sp(Object... args) {
        String teleCode = (String) args[1];
        List<InterfaceParam.IStopTime> listStopTime = (List<InterfaceParam.IStopTime>) args[2];
        Map reVal = new HashMap();
        for (int i = 0; i < listStopTime.size() - 1; i++) {
            InterfaceParam.IStopTime stopTime = listStopTime.get(i);
            String keyFp = keyProgress(teleCode, stopTime);
            String keyInit = keyInit(teleCode, stopTime);
            String dataVal = getSharedPreferences().getString(keyInit, null);
            String dataFp = getSharedPreferences().getString(keyFp, null);
            if (dataVal == null || dataFp == null) {
            } else {
                Map mapTeleCode = new HashMap();
                mapTeleCode.put("fpKey", dataFp);
                mapTeleCode.put("sizeKey", dataVal);
                logger.warn("[读取持久化:" + teleCode + "文件进度] [" + stopTime.getName() + "]" + mapTeleCode.toString());
                reVal.put(stopTime, mapTeleCode);
            }
        }
        return reVal;
    }

    /**
     * args[1] is the stop list and args[2] maps tele codes to four-slot flag lists, as
     * readSpDownloadInit4 returns. For each stop except the last, every slot equal to 1 reads the
     * name at the same index of BmType.ST_BMARR; flags [1,0,1,0] read the names at indices 0 and
     * 2. The outer map is keyed by stop keyString and the inner one by name-keyString.
     */
    public Map readFile_all(Object... args) {
        List<InterfaceParam.IStopTime> stopTimes = (List<InterfaceParam.IStopTime>) args[1];
        HashMap<String, List<Integer>> mapDownloadIndex4 = (HashMap<String, List<Integer>>) args[2];
        Map reMap = new HashMap();
        for (int i = 0; i < stopTimes.size() - 1; i++) {
            InterfaceParam.IStopTime stopTime = stopTimes.get(i);
            Map mapTeleCode = new HashMap();
            List<Integer> itemDownindex = mapDownloadIndex4.get(stopTime.getTeleCode());
            boolean isDownLoad;
            for (int j = 0; j < itemDownindex.size(); j++) {
                isDownLoad = itemDownindex.get(j) == 1;
                if (isDownLoad) {
                    // readFile_sp reads only args[1] and args[2], so this string just fills
                    // position 0.
                    JSONObject mapTeleCode_j = readFile_sp("file-back", BmType.ST_BMARR[j], stopTime);
                    mapTeleCode.put(BmType.ST_BMARR[j] + "-" + stopTime.keyString(), mapTeleCode_j);
                }
            }
            reMap.put(stopTime.keyString(), mapTeleCode);
        }
        return reMap;
    }

    /**
     * FileProgress
     */
    public JSONObject readFile_sp(Object... args) {
        String name = (String) args[1];
        InterfaceParam.IStopTime stopTime = null;
        if (args[2] != null) {
            stopTime = (InterfaceParam.IStopTime) args[2];
        }
        FileProgress fileProgress = readDownload_sp(name, stopTime);
        JSONObject jsonObject = new JSONObject();
        if (name.equals("train_dir")) {
            jsonObject.put("dataKey", readTrainDir());
        } else {
            jsonObject.put("dataKey", readDownload_init(name, stopTime));
        }
        jsonObject.put("fpKey", fileProgress);
        return jsonObject;
    }

    /**
     * Every reader and writer in this class and its subclasses calls this, so they all share one
     * instance; mode 0 is Context.MODE_PRIVATE.
     */
    public SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = App.get().getSharedPreferences("rpc-train_cache", 0);
        }
        return sharedPreferences;
    }

    /**
     * Clears every key in the file, including the login user and all download flags, and commit
     * writes synchronously.
     */
    public void clearTrain() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        //清空旧的train
        editor.clear();
        editor.commit();
        logger.warn("[持久化数据] 车次退乘清除完毕");
    }

    /**
     * Stored as fastjson JSON under "loginUser-init"; readSpLoginUser reads the same key.
     */
    public void spLoginUser(User user) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String objStr = JSON.toJSONString(user);
        editor.putString("loginUser" + SUFFIX_INIT, objStr);
        editor.commit();
        logger.warn("[持久化用户数据 保存]" + objStr);
    }

    public User readSpLoginUser() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        String readString = sharedPreferences.getString("loginUser" + SUFFIX_INIT, null);
        if (readString == null) {
            return null;
        }
        User user = JSON.toJavaObject(JSON.parseObject(readString), User.class);
        logger.warn("[读取持久化:用户数据]" + JSON.toJSONString(user));
        return user;
    }

    /**
     * Splits value on ';' into records and each record on ',' into at most length fields, mapping
     * arr[j] to trimmed field j. With arr {"a","b"}, value "1, 2;3,4" and length 2 it gives
     * [{a:"1",b:"2"},{a:"3",b:"4"}]. Because of the limit, "1,2,3" with length 2 puts "2,3" in b.
     * A record with fewer fields than arr throws ArrayIndexOutOfBoundsException, and null or ""
     * gives an empty array.
     */
    public JSONArray StringToJSONArray(String[] arr, String value, int length) {
        JSONArray jsonArray = new JSONArray();
        if (value == null || value.equals("")) {
            return jsonArray;
        }
        String strStations[] = value.split(";");
        for (int i = 0; i < strStations.length; i++) {
            String[] temp_values = strStations[i].split(",", length);
            JSONObject object = new JSONObject();
            for (int j = 0; j < arr.length; j++) {
                object.put(arr[j], temp_values[j].trim());
            }
            jsonArray.add(object);
        }
        return jsonArray;
    }

    /**
     * Reads the flag list from the stored file, defaulting to four zeros, sets slot index to 1 and
     * returns List.toString, for example "[0, 1, 0, 0]". It does not write anything, so the caller
     * must put the result itself. Because it reads committed data, the caller's earlier edits on
     * its editor are invisible unless they were committed first.
     */
    public String setSpDownloadInit4(SharedPreferences sharedPreferences, int index, String suffix_stopTime_init) {
        String readInit4_ = sharedPreferences.getString(suffix_stopTime_init, "[0,0,0,0]");
        List<Integer> downInit4_0 = JSONArray.parseArray(readInit4_, Integer.class);
        downInit4_0.set(index, 1);
        return downInit4_0.toString();
    }

    //读取持久化停靠车站文件下载Integer集合
    public HashMap<String, List<Integer>> readSpDownloadInit4(List<InterfaceParam.IStopTime> stopTimes) {
        HashMap<String, List<Integer>> mapDownloadIndex4 = new HashMap();
        String base = BASE_DATA;
        String readInit4_ = getSharedPreferences().getString(base, MARK_INIT4);//[1,1,0,0]
        List<Integer> downInit4_ = JSONArray.parseArray(readInit4_, Integer.class);
        logger.warn("[读取持久化基础数据文件下载进度表int[4] 初始化]" + readInit4_);
        mapDownloadIndex4.put(base, downInit4_);
        for (int i = 0; i < stopTimes.size() - 1; i++) {
            InterfaceParam.IStopTime stopTime = stopTimes.get(i);
            String key = stopTime.getTeleCode();
            String readInit4 = getSharedPreferences().getString(key, MARK_INIT4);//[1,1,0,0]
            List<Integer> downInit4 = JSONArray.parseArray(readInit4, Integer.class);
            mapDownloadIndex4.put(key, downInit4);
            logger.warn("[读取持久化停靠站文件下载进度表int[4] " + stopTimes.get(i).getName() + " 序号" + i + " 初始化]" + readInit4);
        }
        return mapDownloadIndex4;
    }

    /**
     * Reads "train_dir-init", which TrainDirDTO writes, and returns null when the key is absent.
     */
    public TrainDir readTrainDir() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        String readString = sharedPreferences.getString("train_dir" + SUFFIX_INIT, null);
        if (readString == null) {
            return null;
        }
        TrainDir trainDir = JSON.toJavaObject(JSON.parseObject(readString), TrainDir.class);
        logger.warn("[读取持久化:车次数据]" + JSON.toJSONString(trainDir));
        return trainDir;
    }

    /**
     * A null stop selects the base key "name-fp", and null is returned when nothing is stored.
     */
    public FileProgress readDownload_sp(String name, InterfaceParam.IStopTime stopTime) {
        String keyFp = keyProgress(name, stopTime);
        String readString = getSharedPreferences().getString(keyFp, null);
        if (readString == null) {
            return null;
        }
        FileProgress fileProgress = JSON.toJavaObject(JSON.parseObject(readString), FileProgress.class);
        String station = stopTime != null ? stopTime.getName() : "基础数据";
        logger.warn("[读取持久化:" + name + "文件进度] [" + station + "]" + JSON.toJSONString(fileProgress));
        return fileProgress;
    }

    private String keyProgress(String name, InterfaceParam.IStopTime stopTime) {
        if (stopTime == null) {
            return name + SUFFIX_FP;
        } else {
            return name + SUFFIX_FP_REGEX + stopTime.getTeleCode();
        }
    }

    private String keyInit(String name, InterfaceParam.IStopTime stopTime) {
        if (stopTime == null) {
            return name + SUFFIX_INIT;
        } else {
            return name + SUFFIX_INIT_REGEX + stopTime.getTeleCode();
        }
    }

    /**
     * Uses name itself as the key, and an absent key gives an empty list. When name splits on '-'
     * into exactly three parts, the third is looked up in DbService's stop map only to label the
     * log line.
     */
    public List<String[]> readDownload_init(String name) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        String readString = sharedPreferences.getString(name, null);
        List<String[]> reList = null;
        if (readString == null) {
            reList = new ArrayList<>();
        } else {
            reList = JSONArray.parseArray(readString, String[].class);
        }
        String[] keys = name.split("-");
        String station = keys.length == 3 ? DbService.getInstance().getMapStopTimes().get(keys[2]) : name;
        logger.warn("[读取持久化" + keys[0] + "文件数据][" + station + "]list.size()=" + reList.size());
        return reList;
    }

    /**
     * When the list is empty, the logged size comes from keyInit plus "-size" (default "0"), but
     * the returned list stays empty.
     */
    public List<String[]> readDownload_init(String name, InterfaceParam.IStopTime stopTime) {
        String keyInit = keyInit(name, stopTime);
        String readValString = getSharedPreferences().getString(keyInit, null);
        List<String[]> reList = null;
        if (readValString == null) {
            reList = new ArrayList<>();
        } else {
            reList = JSONArray.parseArray(readValString, String[].class);
        }
        String listSize = reList.size() + "";
        if (reList.size() == 0) {
            listSize = getSharedPreferences().getString(keyInit + SUFFIX_SIZE, "0");
        }
        String station = stopTime != null ? stopTime.getName() : "基础数据";
        logger.warn("[读取持久化:" + name + "文件数据] [" + station + "]list.size()=" + listSize);
        return reList;
    }

    /**
     * Builds a JSON-like log line with unquoted values; the deleteCharAt drops the trailing comma.
     * Prefix "P", table "t", size 3 and 5 ms elapsed give P{"table":t,"size":3,"耗时":5}.
     */
    public String writerLogMsg(String prefix, String table, int size, long startTime) {
        StringBuffer usual = new StringBuffer();
        usual.append(prefix);
        usual.append("{");
        usual.append("\"table\":" + table + ",");
        usual.append("\"size\":" + size + ",");
        usual.append("\"耗时\":" + (System.currentTimeMillis() - startTime) + ",");
        if (usual.length() > 1) {
            usual.deleteCharAt(usual.toString().length() - 1);
        }
        usual.append("}");
        return usual.toString();
    }
    /**
     * Same format with a "station" field of no-telecode-name inserted before the elapsed time.
     */
    public String writerLogMsg(String prefix, String table, InterfaceParam.IStopTime stopTime, int size, long startTime) {
        StringBuffer usual = new StringBuffer();
        usual.append(prefix);
        usual.append("{");
        usual.append("\"table\":" + table + ",");
        usual.append("\"size\":" + size + ",");
        usual.append("\"station\":" + stopTime.getNo() + "-" + stopTime.getTeleCode() + "-" + stopTime.getName() + ",");
        usual.append("\"耗时\":" + (System.currentTimeMillis() - startTime) + ",");
        if (usual.length() > 1) {
            usual.deleteCharAt(usual.toString().length() - 1);
        }
        usual.append("}");
        return usual.toString();
    }
}
