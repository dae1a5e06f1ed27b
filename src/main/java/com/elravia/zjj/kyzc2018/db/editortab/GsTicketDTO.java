/*
 * Moves announced/lost-ticket (公示挂失) data into the database and records its download progress per
 * stop in the inherited preferences store. Before the table is replaced, the clicked flag is
 * copied from stored rows onto equal incoming beans, so a fresh download keeps the marks already
 * set. doDataJob chooses between the database path and the progress path by its table argument.
 */
package com.elravia.zjj.kyzc2018.db.editortab;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.elravia.zjj.kyzc2018.bean.GSTicketBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcapi.model.GsInfo;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.progress.impl.FileProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * gs_info-init-
 */
public class GsTicketDTO extends SharedPTrain {
    public GsTicketDTO(String table) {
        super(table);
    }

    private static ILogUtils logger = LogFactory.getLogger(GsTicketDTO.class);

    /**
     * When table equals getTable(), obj[0] is the GsInfo list and obj[1] is the stop. When table
     * is "rpc-train_info", obj[1] to obj[3] are the rows, the progress and the stop. The method
     * always returns null.
     */
    @Override
    public Object doDataJob(String table, Object... obj) {
        if (getTable().equals(table))
            insertUpdateGsInfo((List<GsInfo>) obj[0], (InterfaceParam.IStopTime) obj[1]);
        else if (table.equals("rpc-train_info")) {
            spGsInfos((List<String[]>) obj[1], (FileProgress) obj[2], (InterfaceParam.IStopTime) obj[3]);
        }
        return null;
    }

    /**
     * 入库 公示挂失数据
     *
     * @param obj
     * @param iStopTime
     */
    public void insertUpdateGsInfo(List<GsInfo> obj, InterfaceParam.IStopTime iStopTime) {
        long time = System.currentTimeMillis();
        logger.info(writerLogMsg("[入库操作开始：]", getTable(), iStopTime, obj.size(), time));

        List<GSTicketBean> gsTicketBeans = new ArrayList<>();
        for (int i = 0; i < obj.size(); i++) {
            gsTicketBeans.add(new GSTicketBean().getGSTicketBean(obj.get(i)));
        }

        // 在删除前，保留数据库中已点击的标记
        List<GSTicketBean> getGsTicketFormDB = DBUtil.queryGSTicketsAll();
        for (int i = 0; i < gsTicketBeans.size(); i++) {
            GSTicketBean gsticketTemp = gsTicketBeans.get(i);
            boolean isClick = false;
            for (int j = 0; j < getGsTicketFormDB.size(); j++) {
                GSTicketBean gsticketDB = getGsTicketFormDB.get(j);
                // For example, if a stored bean equals an incoming one and has isClick true, the
                // incoming one becomes clicked. When no equal stored bean is clicked, the incoming
                // bean keeps the flag that getGSTicketBean gave it and is not reset to false.
                if (gsticketDB.equals(gsticketTemp)) {
                    if (gsticketDB.getIsClick()) {
                        isClick = true;
                        break;
                    }
                }
            }

            if (isClick) {
                gsTicketBeans.get(i).setIsClick(true);
            }
        }

        DBUtil.deleteAllGSTicket();
        DBUtil.saveGSTicketLists(gsTicketBeans);
        logger.info(writerLogMsg("[入库操作结束：]", getTable(), iStopTime, obj.size(), time));
    }

    /**
     * 公示/挂失 数据进度持久化
     *
     * @param ss
     * @param fp
     * @param data
     */
    public void spGsInfos(List<String[]> ss, FileProgress fp, InterfaceParam.IStopTime data) {
        // 存储公示/挂失数据的下载进度
        getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String spDownLoadInit = JSON.toJSONString(fp);
        // The row count is kept as text; for teleCode ABC and 40 rows, "gs_info-init-ABC-size"
        // becomes "40".
        editor.putString("gs_info-init-" + data.getTeleCode() + "-size", ss.size() + "");
        editor.putString("gs_info-fp-" + data.getTeleCode(), spDownLoadInit);

        // Built from stored state before commit, so the puts above are not yet visible to it; this
        // class passes 3.
        String init = setSpDownloadInit4(sharedPreferences, 3, data.getTeleCode());
        editor.putString(data.getTeleCode(), init);
        editor.commit();

        String flnsString = sharedPreferences.getString("gs_info-init-" + data.getTeleCode(), null);
        List<String[]> ls = new ArrayList<>();
        if (flnsString == null) {
            ls = new ArrayList<>();
        } else {
            ls = JSONArray.parseArray(flnsString, String[].class);
        }

        logger.warn("[持久化挂失票数据]" + "spGsInfos:" + data.getName() + "==" + ss.size());

        // Read after commit, so the logged progress is the value now stored.
        String flnsString_fp = sharedPreferences.getString("gs_info-fp-" + data.getTeleCode(), null);
        logger.warn("[持久化挂失票数据下载进度]" + "spGsInfos_fp:" + data.getName() + flnsString_fp);
    }

}
