/*
 * Handles real-name ticket pages. Text that arrives for one stop and one page is turned into
 * RealNameBean objects through a twelve-field JSON mapping, and matching database rows are
 * processed. Two per-stop JSON integer lists in preferences record what has been downloaded: one
 * holds the total and each page's row count, the other a 0/1 done flag per page. doDataJob runs
 * the database step, then the bookkeeping, and returns the page flags.
 */
package com.elravia.zjj.kyzc2018.db.editortab;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.elravia.zjj.kyzc2018.bean.RealNameBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.zcrpc.task.param.InterfaceParam;
import com.rallelin.zcrpc.task.param.ReqPage;

import java.util.ArrayList;
import java.util.List;

/**
 * table_realname-init-
 */
public class RealNameDTO extends SharedPTrain {

    /**
     * These names go, in this order and with their count of 12, to StringToJSONArray. The
     * resulting keys must match RealNameBean properties for the parse in RealNameTxt to fill them.
     */
    private static final String[] RealName_FieldName = {"trainNo",// "车次"
            "coachNo",// "车厢号"
            "seatNo",// "座位号"
            "seatTypeCode",// "座位等级代码"
            "startTrainDate",// "上车日期"
            "idType",// "证件类型"
            "idNumber",// "证件号码"
            "passengerName",// "旅客姓名"
            "fromStationNo",// "上车站号"
            "fromStationTelecode",// "上车站简码"
            "toStationNo",// "下车站号"
            "toStationTelecode"// "下车站简码"
    };

    /**
     * 解析实名数据文本
     *
     * @param str
     * @return
     */
    private final List<RealNameBean> RealNameTxt(String str) {
        JSONArray arr = StringToJSONArray(RealName_FieldName, str, RealName_FieldName.length);
        // Goes through JSON text so fastjson maps each object's keys onto RealNameBean properties.
        return JSONArray.parseArray(arr.toString(), RealNameBean.class);
    }

    public RealNameDTO(String talbeName) {
        super(talbeName);
    }

    private static ILogUtils LOGGER = LogFactory.getLogger(RealNameDTO.class);

    @Override
    public Object doDataJob(String table, Object... obj) {
        String msgType = (String) obj[0];
        if (getTable().equals(table) && msgType.equals("data")) {// 相应的车次信息
            List<RealNameBean> ls = new ArrayList<>();
            if (obj[1] != null)
                ls = RealNameTxt((String) obj[1]);
            InterfaceParam.IStopTime iStopTime = (InterfaceParam.IStopTime) obj[2];
            ReqPage reqPage = (ReqPage) obj[3];
            insertRealName(ls, iStopTime, reqPage);
            return spRealNames(iStopTime, reqPage);
        }
        return null;
    }

    /**
     * 入库实名票
     *
     * @param infos
     * @param iStopTime
     * @param reqPage
     */
    public void insertRealName(List<RealNameBean> infos, InterfaceParam.IStopTime iStopTime, ReqPage reqPage) {
        // Taken once so that both log lines carry the same start time.
        long time = System.currentTimeMillis();
        // Each parsed bean replaces its matching row in the database. The stop and page
        // arguments are not used here.
        LOGGER.info(writerLogMsg("[入库操作开始：]", getTable(), infos.size(), time));

        // 替换数据库中对应的实名数据
        for (RealNameBean info : infos) {
            DBUtil.deleteRealNameBean(info);
        }

        LOGGER.info(writerLogMsg("[入库操作结束：]", getTable(), infos.size(), time));
    }

    /**
     * 持久化实名数据
     *
     * @param iStopTime
     * @param reqPage
     */
    public List<Integer> spRealNames(InterfaceParam.IStopTime iStopTime, ReqPage reqPage) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // 下载信息:信息总量，已下载量
        String sizeField = "table_realname-init-" + iStopTime.getTeleCode();
        // 下载进度
        String fpField = "table_realname-fp-" + iStopTime.getTeleCode();

        // Take totalPages 3, pageNo 2, a total of 250 and 100 rows on a partial page, with nothing
        // stored yet. The size list becomes [250, 0, 100, 0] and the flag list becomes [0, 1, 0].
        String sizeFiledStr = setSizeDownloadInitX(sharedPreferences, reqPage, sizeField);
        String fpStr = setSpDownloadInitX(sharedPreferences, reqPage, fpField);

        // Both lists go into one commit, so they are stored together.
        editor.putString(sizeField, sizeFiledStr);
        editor.putString(fpField, fpStr);

        editor.commit();

        String stopTimeStr = _stationSuffix_(iStopTime.getName()) + reqPage.fileNameSuffix();

        // 下载车站的数量，以方便界面更新进度
        String init = sharedPreferences.getString(sizeField, null);
        LOGGER.warn("[持久化实名数据]" + "spRealNames:" + stopTimeStr + "==" + init);

        String fp = sharedPreferences.getString(fpField, null);
        LOGGER.warn("[持久化实名数据下载进度]" + "spRealNames_fp:" + stopTimeStr + "==" + fp);

        // Parses the flag list just committed: one Integer per page, with 1 where that page has
        // been recorded.
        return JSONArray.parseArray(fp, Integer.class);
    }

    private final String _stationSuffix_(String stName) {
        // Used only to build the label in the log lines.
        return "-" + stName + "-";
    }

    /**
     * 记录下载进度：当前页下载完成后将对应的标志位置1
     *
     * @param sharedPreferences SharedPreferences
     * @param reqPage ReqPage // 当前的页面部分
     * @param spName String
     * @return String
     */
    public final String setSpDownloadInitX(SharedPreferences sharedPreferences, ReqPage reqPage, String spName) {
        // Page numbers start at 1, and 0 is clamped, so pages 0 and 1 share flag index 0. The
        // stored list keeps the length from its first write, so a later pageNo above that length
        // throws IndexOutOfBoundsException.
        int c = reqPage.getPageNo() - 1;
        if (c < 0)
            c = 0;
        List<Integer> l = JSONArray.parseArray(sharedPreferences.getString(spName, defaultMarkInit(reqPage.getTotalPages())),
                Integer.class);
        l.set(c, 1);
        return l.toString();
    }

    /**
     * 记录下载大小：第0位为总数，当前页位置为该页的条数（全部页时为总数）
     *
     * @param sharedPreferences SharedPreferences
     * @param reqPage ReqPage 当前下来的数据总页面
     * @param spName String 下载信息（总量，已下载量）
     * @return String
     */
    public final String setSizeDownloadInitX(SharedPreferences sharedPreferences, ReqPage reqPage, String spName) {
        // Index 0 holds the total, so pages use indexes 1 to totalPages and the default list is
        // one longer; page 0 is treated as page 1. A full-set response stores the total in its
        // page slot; otherwise the slot gets that page's row count.
        int c = reqPage.getPageNo();
        if (c == 0)
            c = 1;
        List<Integer> l = JSONArray.parseArray(
                sharedPreferences.getString(spName, defaultMarkInit(reqPage.getTotalPages() + 1)), Integer.class);
        int size = reqPage.isAllPage() ? reqPage.getTotal() : reqPage.getRowsNum();
        l.set(0, reqPage.getTotal());
        l.set(c, size);
        return l.toString();
    }

    /**
     * Builds a JSON array of size zeros; for example, 3 gives [0,0,0]. A size of 0 gives [],
     * because the trailing-comma removal is skipped, and the callers' set() on that list then
     * throws.
     */
    public final String defaultMarkInit(int size) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        for (int i = 0; i < size; i++) {
            buffer.append("0,");
        }
        if (buffer.length() > 1)
            buffer.deleteCharAt(buffer.toString().length() - 1);
        buffer.append("]");
        return buffer.toString();
    }
}
