/*
 * Handles the train directory. For the table's own data type it stores the train number in
 * PreferenceUtils when none is set, then replaces the database row. For "rpc-train_info" it caches
 * the TrainDir and its FileProgress as JSON in the shared preferences file and restarts the base
 * download flags with slot 0 marked.
 */
package com.elravia.zjj.kyzc2018.db.editortab;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.elravia.zjj.kyzc2018.bean.TrainDirBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrainDirDTO extends SharedPTrain {
    private static ILogUtils logger = LogFactory.getLogger(TrainDirDTO.class);
    public TrainDirDTO(String table) {
        super(table);
    }

    /**
     * A train number that is already set is kept; createTrainNo's value is stored only when the
     * preference is empty.
     */
    @Override
    public Object doDataJob(String dataType, Object... args) {
        if(getTable().equals(dataType)){
            TrainDir trainDir = (TrainDir) args[0];
            String trainNo = trainDir.createTrainNo();
            if(TextUtils.isEmpty(PreferenceUtils.getInstance().getTrainNo())) {
                PreferenceUtils.getInstance().setTrainNo(trainNo);
            }
            insertTrainDir(trainDir);//权威表
        }else if(dataType.equals("rpc-train_info")) {
            spTrainDir((TrainDir) args[1], (FileProgress) args[2]);
        }
        return null;
    }

    /**
     * Wraps the single TrainDir in a one-element list and deletes all rows first, so the table
     * ends with exactly one row.
     */
    public  void insertTrainDir(TrainDir datas) {
        long startTime = System.currentTimeMillis();
        logger.info(writerLogMsg("[入库操作开始：]", getTable(), startTime));
        List<TrainDirBean> trainDirBeanList = new ArrayList<>();
        TrainDirBean trainDirBean = new TrainDirBean().getTrainDirBean(datas, PreferenceUtils.getInstance().getStartDate().replace("-", ""));
        trainDirBeanList.add(trainDirBean);
        DBUtil.deleteAllTrainDir();
        DBUtil.saveTrainDirLists(trainDirBeanList);
        logger.info(writerLogMsg("[入库操作结束：]", getTable(), startTime));
    }

    public  void spTrainDir(TrainDir dataTrainDir, FileProgress dataFileProgress) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String trainDir = JSON.toJSONString(dataTrainDir);
        String fileProgress = JSON.toJSONString(dataFileProgress);
        editor.putString( "train_dir" + SUFFIX_INIT, trainDir);
        editor.putString( "train_dir" + SUFFIX_FP, fileProgress);
        // BASE_DATA is reset to "[0, 0, 0, 0]" and committed before setSpDownloadInit4, because
        // that method reads the committed file. Without this commit it would mark slot 0 on the
        // old flags. This reset also clears slot 1, so stop times cached before this call lose
        // their mark.
        int[] allInit = new int[4];
        String initString = Arrays.toString(allInit);
        editor.putString(BASE_DATA, initString);
        editor.commit();

        logger.warn("[持久化基础数据文件下载进度表int[4] 初始化 ]" + initString);
        // After this step BASE_DATA reads "[1, 0, 0, 0]".
        String setSpDownloadInit4 = setSpDownloadInit4(sharedPreferences, TRAIN_DIR_INDEX_0, BASE_DATA);
        editor.putString(BASE_DATA, setSpDownloadInit4);
        editor.commit();
        String readInit_train_info = sharedPreferences.getString("train_dir" + SUFFIX_INIT, null);
        logger.warn("[持久化车次目录数据]spTrainDir:" + readInit_train_info);
        String readInit_train_info_fp = sharedPreferences.getString("train_dir" + SUFFIX_FP, null);
        logger.warn("[持久化车次目录数据下载进度]spTrainDir_fp:" + readInit_train_info_fp);
    }

    /**
     * Private overload without a size field: prefix "P" and table "t" give P{"table":t,"耗时":<ms>}.
     */
    private final String writerLogMsg(String prefix, String table, long startTime) {
        StringBuffer usual = new StringBuffer();
        usual.append(prefix);
        usual.append("{");
        usual.append("\"table\":" + table + ",");
        usual.append("\"耗时\":" + (System.currentTimeMillis() - startTime) + ",");
        if (usual.length() > 1) {
            usual.deleteCharAt(usual.toString().length() - 1);
        }
        usual.append("}");
        return usual.toString();
    }


}
