/*
 * Moves e-ticket data to two places: EticketBean rows for the database table, and per-stop
 * download-progress bookkeeping in the inherited preferences store. doDataJob picks the path from
 * its table argument and reads the other arguments from different obj slots on each path.
 */
package com.elravia.zjj.kyzc2018.db.editortab;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcapi.model.Eticket;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * eticket_seat-init-
 */
public class EticketDTO extends SharedPTrain {
    public EticketDTO(String table) {
        super(table);
    }

    private static ILogUtils logger = LogFactory.getLogger(EticketDTO.class);

    /**
     * When table equals getTable(), obj[0] is the Eticket list and obj[1] is the stop. When table
     * is "rpc-train_info", obj[1] is the row list, obj[2] is the progress and obj[3] is the stop,
     * and obj[0] is not read. The method always returns null.
     */
    @Override
    public Object doDataJob(String table, Object... obj) {
        if (getTable().equals(table))
            insertUpdateEtickets((List<Eticket>) obj[0], (InterfaceParam.IStopTime) obj[1]);
        else if (table.equals("rpc-train_info")) {
            spEtickets((List<String[]>) obj[1], (FileProgress) obj[2], (InterfaceParam.IStopTime) obj[3]);
        }
        return null;
    }

    /**
     * 入库电子票数据
     *
     * @param obj
     * @param iStopTime
     */
    public void insertUpdateEtickets(List<Eticket> obj, InterfaceParam.IStopTime iStopTime) {
        long time = System.currentTimeMillis();
        logger.info(writerLogMsg("[入库操作开始：]", getTable(), iStopTime, obj.size(), time));

        List<EticketBean> eticketBeans = new ArrayList<>();
        for (int i = 0; i < obj.size(); i++) {
            eticketBeans.add(new EticketBean().getEticketBean(obj.get(i)));
        }

        // The delete comes before the save, so this batch takes the place of earlier data instead
        // of adding to it.
        DBUtil.deleteAllEticket();
        DBUtil.saveEticketLists(eticketBeans);
        logger.info(writerLogMsg("[入库操作结束：]", getTable(), iStopTime, obj.size(), time));
    }

    /**
     * 持久化电子票数据
     *
     * @param ss
     * @param fp
     * @param data
     */
    public void spEtickets(List<String[]> ss, FileProgress fp, InterfaceParam.IStopTime data) {
        // 存储电子票数据的下载进度
        getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String spDownLoadInit = JSON.toJSONString(fp);
        // For a teleCode ABC and 120 rows, the key "eticket_seat-init-ABC-size" gets the text
        // "120".
        editor.putString("eticket_seat-init-" + data.getTeleCode() + "-size", ss.size() + "");
        editor.putString("eticket_seat-fp-" + data.getTeleCode(), spDownLoadInit);

        // Computed from the stored values before commit, so it sees earlier calls' state and not
        // the puts above; this class passes 2, where the notice class passes 1 and the lost-ticket
        // class passes 3.
        String init = setSpDownloadInit4(sharedPreferences, 2, data.getTeleCode());
        editor.putString(data.getTeleCode(), init);
        editor.commit();

        String flnsString = sharedPreferences.getString("eticket_seat-init-" + data.getTeleCode(), null);
        List<String[]> ls = new ArrayList<>();
        if (flnsString == null) {
            ls = new ArrayList<>();
        } else {
            ls = JSONArray.parseArray(flnsString, String[].class);
        }

        logger.warn("[持久化电子票数据]" + "spEtickets:" + data.getName() + "==" + ss.size());

        // Read back after commit, so the log shows the progress as it was stored.
        String flnsString_fp = sharedPreferences.getString("eticket_seat-fp-" + data.getTeleCode(), null);
        logger.warn("[持久化电子票数据下载进度]" + "spEtickets_fp:" + data.getName() + flnsString_fp);
    }

}
