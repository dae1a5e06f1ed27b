/*
 * Handles notice (通知单) data: incoming PassInfo records become PassInfoBean rows saved to the
 * database, and per-stop download progress goes into the inherited preferences store. doDataJob
 * selects the path by comparing its table argument with getTable() or with "rpc-train_info".
 */
package com.elravia.zjj.kyzc2018.db.editortab;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.elravia.zjj.kyzc2018.bean.PassInfoBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcapi.model.PassInfo;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * pass_infor_2011_07-init-
 */
public class PassInfoDTO extends SharedPTrain {
    public PassInfoDTO(String table) {
        super(table);
    }

    private static ILogUtils logger = LogFactory.getLogger(PassInfoDTO.class);

    /**
     * On the table path, obj[0] is the PassInfo list and obj[1] is the stop. On the
     * "rpc-train_info" path, obj[1] is the rows, obj[2] the progress and obj[3] the stop. The
     * method always returns null.
     */
    @Override
    public Object doDataJob(String table, Object... obj) {
        if (getTable().equals(table))
            insertUpdatePassInfos((List<PassInfo>) obj[0], (InterfaceParam.IStopTime) obj[1]);
        else if (table.equals("rpc-train_info")) {
            spPassInfos((List<String[]>) obj[1], (FileProgress) obj[2], (InterfaceParam.IStopTime) obj[3]);
        }
        return null;
    }

    /**
     * 入库通知单数据
     *
     * @param obj
     * @param iStopTime
     */
    public void insertUpdatePassInfos(List<PassInfo> obj, InterfaceParam.IStopTime iStopTime) {
        long time = System.currentTimeMillis();
        logger.info(writerLogMsg("[入库操作开始：]", getTable(), iStopTime, obj.size(), time));

        List<PassInfoBean> passInfoBeans = new ArrayList<>();
        for (int i = 0; i < obj.size(); i++) {
            passInfoBeans.add(new PassInfoBean().getPassInfoBean(obj.get(i)));
        }

        // No delete call comes first, unlike the e-ticket and lost-ticket classes, so what becomes
        // of earlier rows rests on savePassInfoLists.
        DBUtil.savePassInfoLists(passInfoBeans);
        logger.info(writerLogMsg("[入库操作结束：]", getTable(), iStopTime, obj.size(), time));
    }

    /**
     * 通知单数据进度持久化
     *
     * @param ss
     * @param fp
     * @param data
     */
    public void spPassInfos(List<String[]> ss, FileProgress fp, InterfaceParam.IStopTime data) {
        // 存储通知单数据的下载进度
        getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String spDownLoadInit = JSON.toJSONString(fp);
        // The count is stored as text; for teleCode ABC and 75 rows, the key gets "75".
        editor.putString("pass_infor_2011_07-init-" + data.getTeleCode() + "-size", ss.size() + "");
        editor.putString("pass_infor_2011_07-fp-" + data.getTeleCode(), spDownLoadInit);

        // Computed from stored state before commit, so the puts above are not yet visible to it;
        // this class passes 1.
        String init = setSpDownloadInit4(sharedPreferences, 1, data.getTeleCode());
        editor.putString(data.getTeleCode(), init);
        editor.commit();

        String flnsString = sharedPreferences.getString("pass_infor_2011_07-init-" + data.getTeleCode(), null);
        List<String[]> ls = new ArrayList<>();
        if (flnsString == null) {
            ls = new ArrayList<>();
        } else {
            ls = JSONArray.parseArray(flnsString, String[].class);
        }

        logger.warn("[持久化通知单数据]" + "spPassInfos:" + data.getName() + "==" + ss.size());

        // Read after commit, so the log reflects the stored progress.
        String flnsString_fp = sharedPreferences.getString("pass_infor_2011_07-fp-" + data.getTeleCode(), null);
        logger.warn("[持久化通知单数据下载进度]" + "spPassInfos_fp:" + data.getName() + flnsString_fp);
    }

}
