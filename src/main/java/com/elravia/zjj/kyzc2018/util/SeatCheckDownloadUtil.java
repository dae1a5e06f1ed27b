/*
 * Downloads boarding-registration (seat-check) records for one coach from the ZcService web API,
 * page by page. It replaces the coach's local records with the downloaded ones, then rebuilds the
 * seat-area and dining-seat rows from the stored records. It also posts dining seat-check records
 * back to the API. downLoadInfo runs on a background thread: it fetches all pages, saves them,
 * deletes the records that were uncommitted beforehand, then calls addCustomSeat and addDingSeat,
 * and reports to the caller's OnDownloadCallback on the UI thread. Paging state lives in fields of
 * the single shared instance, and DBUtil does all persistence.
 */
package com.elravia.zjj.kyzc2018.util;

import com.util.FinalKit;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaDiningBean;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.DataFormat;
import com.rallelin.zcapi.service.ZcService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Kept as one process-wide instance, so every call to downLoadInfo shares the paging fields below.
 */
public class SeatCheckDownloadUtil {
    public final String HTTP_METHODNAME_GET = "1";// GET请求
    public final String HTTP_METHODNAME_POST = "2";// POST请求

    /**
     * Transaction code passed to web_exec for the page download; the upload uses code 12.
     */
    public static final int TRANS_TYPE_DOWNLOAD = 13;//下载座签信息接口
    private Gson gson;
    /**
     * 1-based page being requested; reset to 1 on each download and left one past totalPage when
     * the loop ends.
     */
    private int pageCount;
    /**
     * Starts at 1 so the first request is always made, then overwritten from each response's
     * totalPage.
     */
    private int totalPage;
    /**
     * Records requested per page, sent as pageNum in the request body.
     */
    private int pageNum = 2000;
    private OnDownloadCallback callback;

    /**
     * The holder class is loaded when getSingleInstance first touches it, and the JVM runs its
     * initialisation only once.
     */
    private static class SingletonHandler {
        private static SeatCheckDownloadUtil seatCheckDownloadUtil = new SeatCheckDownloadUtil();
    }

    private SeatCheckDownloadUtil() {
    }

    public static SeatCheckDownloadUtil getSingleInstance() {
        return SeatCheckDownloadUtil.SingletonHandler.seatCheckDownloadUtil;
    }

    /**
     * 下载登乘信息
     */
    public void downLoadInfo(final Context context, final String boardStation, final String coachno, OnDownloadCallback callback) {
        // Read before the download so that, after the new records are saved, only these earlier
        // uncommitted records are deleted.
        final List<SeatCheckBean> unUploadList = DBUtil.queryUnCommitSeatCheck(coachno);

        final CustomProgressDialog dialog = CustomProgressDialog.createDialog(context)
                .setMessage("正在更新登记信息...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        gson = new GsonBuilder().serializeNulls().create();
        pageCount = 1;
        totalPage = 1;

        new Thread(new Runnable() {
            @Override
            public void run() {
                User user = SharedPCache.getInstance().readLoginUser_init();
                // Without a logged-in user there is no train number or date to query, so the
                // dialog closes and onError fires on the UI thread.
                if (user == null) {
                    dialog.dismiss();
                    ((Activity) context).runOnUiThread(() -> callback.onError("登录用户信息为空"));
                    return;
                }
                JSONObject jo = new JSONObject(true);
                try {
                    final List<SeatCheckBean> datas = new ArrayList<>();
                    // Runs while pageCount <= totalPage. Example: the first response reports
                    // totalPage 3, so pages 1, 2 and 3 are fetched and pageCount ends at 4.
                    while (pageCount < totalPage + 1) {
                        // The same JSONObject is reused for each page; every key is overwritten,
                        // so only pageCount changes between requests.
                        jo.put("trainNo", user.getTrainNo());
                        jo.put("trainDate", user.getStartDate());
                        jo.put("arriveStation", boardStation);
                        jo.put("coachNo", coachno);
                        jo.put("pageCount", pageCount);
                        jo.put("pageNum", pageNum);
                        String postdata = jo.toString();
                        JSONArray array = new JSONArray();
                        ZcService api = new ZcService();
                        // The request body is encoded as GB2312; the response is parsed as a JSON
                        // array of wrappers whose data field holds an escaped JSON string.
                        JSONArray jsonArray = JSONArray.parseArray(api.web_exec(TRANS_TYPE_DOWNLOAD, postdata.getBytes("GB2312"), HTTP_METHODNAME_POST, "V2.002.00").getResponseBody().toString());

                        int size = jsonArray.size();
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                // Backslashes are stripped so the escaped inner string parses as
                                // an object holding totalPage and a data string.
                                JSONObject jsonObject = JSONObject.parseObject(jsonArray.getJSONObject(i).getString("data").replace("\\", ""));
                                String strArr = jsonObject.getString("data");
                                totalPage = jsonObject.getInteger("totalPage");
                                // A totalPage of 0 skips the records; the loop then ends after
                                // this page, and whatever was collected, possibly nothing, is
                                // saved.
                                if (totalPage > 0) {
                                    // Records are separated by ';' and their fields by ','.
                                    String[] strArrPSR = strArr.split(";");
                                    Log.i("seat_check_strArrPSR ", "run: " + strArrPSR.length);
                                    for (int j = 0; j < strArrPSR.length; j++) {
                                        // The limit keeps any extra commas inside the last field;
                                        // a record with fewer fields than
                                        // CMD_UNIVERS_KY15_SEATCHECK throws on split[k], which
                                        // ends the whole download through the catch below.
                                        String[] split = strArrPSR[j].split(",", DataFormat.CMD_UNIVERS_KY15_SEATCHECK.length);

                                        JSONObject joo = new JSONObject();
                                        // Keys follow the CMD_UNIVERS_KY15_SEATCHECK order, so
                                        // these names must match SeatCheckBean's fields for gson
                                        // to fill them.
                                        for (int k = 0; k < DataFormat.CMD_UNIVERS_KY15_SEATCHECK.length; k++) {
                                            joo.put(DataFormat.CMD_UNIVERS_KY15_SEATCHECK[k], split[k].trim());

                                            String key = DataFormat.CMD_UNIVERS_KY15_SEATCHECK[k];
                                            if (TextUtils.equals("flag2", key)) {
                                                joo.put(DataFormat.CMD_UNIVERS_KY15_SEATCHECK[k], "200");//下载旧数据，跳过面板打印。
                                            }
                                        }
                                        array.add(joo);
                                    }
                                }
                            }

                            // Progress is posted only while the activity is alive, and the
                            // runnable returns early if the dialog is already closed.
                            if (context instanceof Activity) {
                                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                                    ((Activity) context).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (!dialog.isShowing()) {
                                                    return;
                                                }
                                                // Percentage of pages fetched; for example, page 2
                                                // of 4 gives 50.
                                                dialog.setMessage("正在更新登记信息(" + (int) (pageCount * 100.0 / totalPage) + "%)", -1);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            }

                            Log.i("seat_check_download ", "run: json " + array.size() + "  " + totalPage + "  " + pageCount);
                            Log.i("seat_check_totalPage ", "run: " + totalPage + "  " + pageCount);
                            // The fastjson array is written out as text and read back through gson
                            // to get typed SeatCheckBean objects.
                            List<SeatCheckBean> lists = gson.fromJson(array.toJSONString(), new TypeToken<List<SeatCheckBean>>() {
                            }.getType());
                            int size1 = lists.size();
                            // Sets flag2 to 200 on the beans as well, so every downloaded record
                            // carries that value whatever the field mapping produced.
                            for (int i = 0; i < size1; i++) {
                                lists.get(i).setFlag2("200");
                            }
                            datas.addAll(lists);
                        }
                        // Advanced even when a response is empty, so the loop always moves on to
                        // the next page.
                        pageCount++;
                    }
                    // Reached when the loop exits normally. All pages are saved in one call, then
                    // the earlier uncommitted records are deleted, then custom and dining seats
                    // are rebuilt from the saved data, in that order.
                    if (pageCount > totalPage) {
                        dialog.dismiss();
                        DBUtil.saveSeatAllCheck(coachno, datas);

                        for (int k = 0; k < unUploadList.size(); k++) {
                            SeatCheckBean bean = unUploadList.get(k);
                            DBUtil.deleteSeatCheck(bean);
                        }

                        addCustomSeat(coachno);
                        // The stored coachnoNo decides, inside addDingSeat, whether this coach
                        // gets dining-seat processing.
                        String coachnoNo = FinalKit.fetchString("coachnoNo");
                        addDingSeat(coachnoNo, coachno);
                        ((Activity) context).runOnUiThread(() -> callback.onSuccess());
                    }
                } catch (Exception e) {
                    // A failure in the request, parsing or saving closes the dialog and passes the
                    // exception message to onError; records fetched so far are not saved.
                    if (dialog != null)
                        dialog.dismiss();
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e.getMessage());
                        }
                    });

                }
            }
        }).start();
    }

    /*
     * 指定席固定席转餐席
     * */
    public void addDingSeat(String coachnoNo, String coachno) {
        // Runs only when coachno is empty or equals coachnoNo; otherwise nothing changes.
        if (TextUtils.isEmpty(coachno) || TextUtils.equals(coachno, coachnoNo)) {
            List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatCheck(coachno);
            if (seatCheckBeans == null || seatCheckBeans.isEmpty()) {
                return;
            }
            List<SeatAreaDiningBean> seatAreaDiningBeans = new ArrayList<>();
            for (int i = 0; i < seatCheckBeans.size(); i++) {
                SeatCheckBean bean = seatCheckBeans.get(i);
                // With psgSex 6, existing dining-seat rows for the same coach, seat and station
                // pair are removed and nothing is added.
                if (TextUtils.equals(bean.getPsgSex(), "6")) {
                    List<SeatAreaDiningBean> seatAreaDiningBeans1 = DBUtil.querySeatDiningArea(bean.getCoachNo(), bean.getSeatNo(), bean.getBoardStation(), bean.getArriveStation());
                    if (seatAreaDiningBeans1 != null && seatAreaDiningBeans1.size() > 0) {
                        for (int k = 0; k < seatAreaDiningBeans1.size(); k++) {
                            DBUtil.deleteSeatDiningArea(seatAreaDiningBeans1.get(k)); //删除已经有的餐席固定座
                        }
                    }
                } else if (!TextUtils.equals(bean.getPsgSex(), "5") && !TextUtils.equals(bean.getPsgSex(), "6") && !TextUtils.equals(bean.getPsgSex(), "7") && !TextUtils.equals(bean.getPsgSex(), "8") && !TextUtils.equals(bean.getPsgSex(), "9")) {
                    // Reached for any psgSex other than 5 to 9: old dining rows for the seat and
                    // station pair are replaced by one new row. Codes 5, 7, 8 and 9 leave the rows
                    // untouched.
                    List<SeatAreaDiningBean> seatAreaDiningBeans1 = DBUtil.querySeatDiningArea(bean.getCoachNo(), bean.getSeatNo(), bean.getBoardStation(), bean.getArriveStation());
                    if (seatAreaDiningBeans1 != null && seatAreaDiningBeans1.size() > 0) {
                        for (int k = 0; k < seatAreaDiningBeans1.size(); k++) {
                            DBUtil.deleteSeatDiningArea(seatAreaDiningBeans1.get(k)); //删除已经有的餐席固定座
                        }
                    }
                    SeatAreaDiningBean seatAreaDiningBean = new SeatAreaDiningBean();
                    seatAreaDiningBean.setBoardStation(bean.getBoardStation());  //上车站
                    seatAreaDiningBean.setArriveStation(bean.getArriveStation());  // 下车站
                    seatAreaDiningBean.setCoachNo(bean.getCoachNo()); // 车厢号
                    seatAreaDiningBean.setSeatNo(bean.getSeatNo()); // 座位号
                    seatAreaDiningBean.setSeatType(bean.getSeatType()); // 座位类型
                    seatAreaDiningBean.setLimitStation(bean.getArriveStation()); // 限制区间
                    seatAreaDiningBean.setTicketType("1"); // 票据类型
                    seatAreaDiningBean.setTrainNo(bean.getTrainNo());// 列车号
                    seatAreaDiningBean.setStartTraindate(bean.getTrainDate());// 开行日期
                    seatAreaDiningBeans.add(seatAreaDiningBean);
                }
            }
            // New rows are saved in one call after the loop; if no seat qualified, an empty list
            // is passed.
            DBUtil.saveSeatAreaDiningBeans(seatAreaDiningBeans);
        }
    }

    /**
     * For each custom seat-check record of the coach, replaces any matching seat-area row (same
     * coach, seat, boarding and arrival station) with one rebuilt from that record, then saves all
     * rebuilt rows in one call.
     */
    public void addCustomSeat(String coachno) {
        List<SeatCheckBean> seatCheckBeans = DBUtil.queryCustomSeatFromSeatCheck(coachno);
        List<SeatAreaBean> seatAreaBeanArrayList = new ArrayList<>();
        for (int i = 0; i < seatCheckBeans.size(); i++) {
            SeatCheckBean bean = seatCheckBeans.get(i);
            SeatAreaBean seatAreaBean = DBUtil.querySeatAreaBean1(bean.getCoachNo(), bean.getSeatNo(), bean.getBoardStation(), bean.getArriveStation());
            if (seatAreaBean != null) {
                DBUtil.deleteSeatArea(seatAreaBean);  //删除已经有的独占座及特殊座
            }
            SeatAreaBean seatAreaBean1 = new SeatAreaBean();
            seatAreaBean1.setBoardStation(bean.getBoardStation());  //上车站
            seatAreaBean1.setArriveStation(bean.getArriveStation());  // 下车站
            seatAreaBean1.setCoachNo(bean.getCoachNo()); // 车厢号
            seatAreaBean1.setSeatNo(bean.getSeatNo()); // 座位号
            seatAreaBean1.setLimitStation(bean.getArriveStation()); // 限制区间
            // The seat-area flag is taken from psgFolk.
            seatAreaBean1.setFlag(bean.getPsgFolk()); // 标记
            // Seat type comes from the train seat table for the coach, not from the seat-check
            // record.
            seatAreaBean1.setSeatType(DBUtil.querySeatTypeInTrainSeat(bean.getCoachNo())); // 座位类型
            seatAreaBean1.setTicketType("1"); // 票据类型
            // Needs at least one stop-time row, because train number and start date are taken from
            // the first row; the list is queried again for each record.
            List<StopTimeBean> stopTimeBeans = DBUtil.queryAllStopTimes();
            seatAreaBean1.setTrainNo(stopTimeBeans.get(0).getTrainNo());// 列车号
            seatAreaBean1.setStartTraindate(stopTimeBeans.get(0).getStartTraindate());// 开行日期

            seatAreaBean1.setGmNo(bean.getGmNo());
            seatAreaBean1.setNoteInfo(bean.getNoteInfo());
            seatAreaBeanArrayList.add(seatAreaBean1);
        }
        DBUtil.saveupdateSeatAreaLists1(seatAreaBeanArrayList);
    }

    /**
     * Stores a callback in the field; downLoadInfo reports to the callback passed as its own
     * argument.
     */
    public void setOnDownloadCallback(OnDownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Results of downLoadInfo are delivered on the activity's UI thread.
     */
    public interface OnDownloadCallback {
        void onSuccess();

        void onError(String msg);

        void onTime();
    }

    /**
     * 上传登乘信息
     */
    public static void uploadData(String coachno, Context context) {
        // Any field named id is left out of the JSON sent, and null fields are written as JSON
        // null.
        Gson gson = new GsonBuilder().serializeNulls()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                        if (fieldAttributes.getName().equals("id")) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> aClass) {
                        return false;
                    }
                })
                .create();
        // A new pool of five threads is made on each call, so up to five records upload at once.
        ExecutorService executorService = Executors.newFixedThreadPool(5);
        final List<SeatCheckBean> checkBeanList = DBUtil.queryAllDiningSeatCheckBean(coachno);

        int size = checkBeanList.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Each record is serialised on the calling thread, so each task only sends its
                // prepared string.
                String check = gson.toJson(checkBeanList.get(i));
                Log.i("seat_check ", " uploadData: " + checkBeanList.get(i).getCoachNo());
                // A copy of i is needed because the anonymous runnable can only capture
                // effectively final locals.
                int finalI = i;
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ZcService api = new ZcService();
                            //0:成功
                            if (api.web_exec(12, check.getBytes("UTF-8"), "2", "V2.002.00").getRetcode() == 0) {
                                // On return code 0 the record gets flag2 200 and is updated with
                                // the argument "1"; any other code or an exception shows a toast
                                // from the worker thread.
                                checkBeanList.get(finalI).setFlag2("200");
                                DBUtil.updateSeatCheckBean(checkBeanList.get(finalI), "1");
                            } else {
                                ToastUtils.showToast(context, "清除失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(context, "清除失败");
                        }
                    }
                });
            }
            // shutdown accepts no new tasks but lets queued uploads finish; the method returns
            // without waiting for them.
            executorService.shutdown();
        } else {
            Log.i("seat_check ", " uploadData: 暂无数据上传");
            // With no records the pool never ran a task, so it is shut down at once.
            if (executorService != null && !executorService.isShutdown()) {
                executorService.shutdown();
            }
        }

    }

}
