/*
 * Runs a polling loop that, while a user is logged in, keeps a local table of stop-time tasks and
 * uses it to sync data with the ZcService RPC API. Each round copies stop-time rows into task
 * rows. Once stop times exist, it fetches VIP and BreakFaith lists for stations whose departure is
 * near, uploads pending e-ticket checks and pages PSR records into the local database. The four
 * sync steps do their network work on new threads that are started without waiting, so they can
 * overlap each other and the next round. Task rows carry the shared state: isVipInfo and
 * isBreakFaith change from "0" to "1" when done, and flag holds the next PSR page or a finished
 * marker.
 */
package com.elravia.zjj.kyzc2018.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.LogUtil;
import com.elravia.zjj.kyzc2018.bean.BreakFaithBean;
import com.elravia.zjj.kyzc2018.bean.CheckEticketBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeTaskBean;
import com.elravia.zjj.kyzc2018.bean.VIPInfo;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.event.EventStopTask;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.config.ZcMgr;
import com.rallelin.zcrpc.model.RpcResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * A started service whose work is all driven from onCreate; binding is rejected.
 */
public class ZC_TaskService extends Service {

    private static final String TAG = "ZC_TaskService";
    /**
     * Static, so the one worker thread and the poll loop queued on it belong to the class, not to
     * a service instance; onDestroy does not stop it.
     */
    private static ExecutorService service = Executors.newSingleThreadExecutor();

    public ZC_TaskService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started use works: any bind attempt reaches this exception.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i(TAG, "ZC_Task轮询服务被创建");
        // The whole poll loop is one task on the single-thread executor, so rounds never run in
        // parallel with each other on this thread.
        service.execute(new Runnable() {
            @Override
            public void run() {
                // The loop ends only when the worker thread is interrupted. An exception in a
                // round is printed and the next round starts at once, with no sleep.
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        //a.当前用户已登录
                        User u = SharedPCache.getInstance().readLoginUser_init();
                        if (u != null && u.isLogin()) {
                            //b.根据停靠站数据生成服务任务
                            insertStopTimeTask();

                            List<StopTimeBean> stbs = DBUtil.queryAllStopTimes();
                            // Until stop times have been downloaded, all four sync steps are
                            // skipped and the round is retried after ten seconds.
                            if (stbs == null || stbs.size() == 0) {
                                LogUtil.i(TAG, "停靠站未下载完成");
                                SystemClock.sleep(10000);
                                continue;
                            }

                            //c.有效时间内未下载的站下载vip信息
                            downloadVip();

                            //d.有效时间内未下载的站下载失信人员信息
                            downloadBreakFaith();

                            //e.上传还未上传PSR的电子票
                            uploadPsr();

                            //f.有效时间内未下载的站下载电子票信息
                            downloadPsr();

                            // Round interval is three minutes, or two minutes on a J20 device.
                            // Threads started by the steps above may still be running during this
                            // sleep.
                            if (!DeviceUtil.isJ20Device())
                                SystemClock.sleep(180000);
                            else
                                SystemClock.sleep(120000);
                        } else {
                            // Not logged in: check again in ten seconds.
                            SystemClock.sleep(10000);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(TAG, "ZC_Task轮询服务被销毁");
    }

    /**
     * Copies stop-time rows into new task rows. The value from QueryStopTimeTaskDescTopTimeId
     * selects, through queryStopTimeGtid, which stop times are copied, and each task keeps its
     * source row id in stopTimeId. The returned list must not be null, since size() is called on
     * it directly.
     */
    private void insertStopTimeTask() {
        String trainNo_pre = DBUtil.QueryStopTimeTaskDescTopTimeId();
        List<StopTimeBean> stopTimeBeans = DBUtil.queryStopTimeGtid(trainNo_pre);
        if (stopTimeBeans.size() > 0) {
            for (int i = 0; i < stopTimeBeans.size(); i++) {
                StopTimeBean stopTimeBean = stopTimeBeans.get(i);
                StopTimeTaskBean stopTimeTaskBean = new StopTimeTaskBean();
                // A null id leaves the key for the database to assign.
                stopTimeTaskBean.setId(null);
                stopTimeTaskBean.setTrainNo(stopTimeBean.getTrainNo());
                stopTimeTaskBean.setTrainCode(stopTimeBean.getTrainCode());
                stopTimeTaskBean.setStationName(stopTimeBean.getStationName());
                stopTimeTaskBean.setStartTraindate(stopTimeBean.getStartTraindate());
                stopTimeTaskBean.setArriveTime(stopTimeBean.getArriveTime());
                stopTimeTaskBean.setStartTime(stopTimeBean.getStartTime());
                stopTimeTaskBean.setDayDifference(stopTimeBean.getDayDifference());
                // Starting state read by the sync steps: flag "1" is the first PSR page to
                // request, and the two "0" markers mean VIP and BreakFaith data are still to
                // fetch.
                stopTimeTaskBean.setFlag("1");
                stopTimeTaskBean.setIsVipInfo("0");
                stopTimeTaskBean.setIsBreakFaith("0");
                stopTimeTaskBean.setRealNameFlag("1");
                stopTimeTaskBean.setStopTimeId(stopTimeBean.getId());
                stopTimeTaskBean.setStationNo(stopTimeBean.getStationNo());
                stopTimeTaskBean.setStationCode(stopTimeBean.getStationCode());
                DBUtil.insertStopTimeTask(stopTimeTaskBean);
            }
        }
    }

    /**
     * Handles at most one station per round. Walking tasks from last to first, it stops at the
     * first one that TimeDifference reports as due (five minutes before its start time or later).
     * If that station's VIP data is not fetched yet, a download thread is started for it;
     * otherwise nothing is done. Earlier stations are not reached in that round. An empty task
     * list or coach list ends the call early.
     */
    private void downloadVip() {
        LogUtil.i(TAG, "downloadVip: start");
        // Final so the download thread can read it.
        final List<String> coachNoList = DBUtil.queryCoachnos();
        List<StopTimeTaskBean> stbs = DBUtil.QueryAllStopTimeTask();
        if (stbs == null || stbs.size() == 0) {
            LogUtil.e(TAG, "downloadVip: stbs == null || stbs.size() == 0");
            return;
        }
        if (coachNoList.size() == 0) {
            LogUtil.e(TAG, "downloadVip: coachNoList.size() == 0");
            return;
        }
        // Walking backwards means the last due task in list order is the one handled.
        for (int i = stbs.size() - 1; i >= 0; i--) {
            final StopTimeTaskBean sttb = stbs.get(i);
            boolean isT = TimeDifference(sttb.getStartTraindate(), sttb.getStartTime(), sttb.getDayDifference(), 5);
            if (isT && !"1".equals(sttb.getIsVipInfo())) {
                LogUtil.i(TAG, sttb.getStationName() + "站需要下载");
                //新起线程下载
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            List<VIPInfo> vipInfos = new ArrayList<>();
                            int count = coachNoList.size();
                            String str_coach = "";
                            for (int j = 0; j < count; j++) {
                                // Coach numbers are sent in batches of four joined by "#", and the
                                // last batch may be shorter. With six coaches A to F: j=3 sends
                                // "A#B#C#D" and j=5 sends "E#F", so two requests are made.
                                if ((j + 1) % 4 != 0 && (j != count - 1)) {
                                    str_coach += (coachNoList.get(j) + "#");
                                } else {
                                    str_coach += coachNoList.get(j);
                                    // Tab-separated request: a leading "1", the train date, the
                                    // train number, the coach batch, then four empty trailing
                                    // fields.
                                    String content = "1" + '\t'
                                            + sttb.getStartTraindate() + '\t'
                                            + sttb.getTrainNo() + '\t'
                                            + str_coach + '\t' + '\t' + '\t' + '\t';
                                    LogUtil.i(TAG, "downloadVip:content=" + content);
                                    ZcService api = new ZcService();
                                    //VIP信息查询
                                    RpcResponse response = api.univers_command_query(8, content, "1", "V2.002.00");
                                    // A failed batch is skipped silently; records from the other
                                    // batches are still kept.
                                    if (response.getRetcode() == 0) {
                                        List<VIPInfo> mVIPInfoList = JSON.parseArray(response.getResponseBody().toString(), VIPInfo.class);
                                        vipInfos.addAll(mVIPInfoList);
                                    }
                                    // Reset so the next batch starts empty.
                                    str_coach = "";
                                }
                            }
                            // The task is marked done only if at least one record came back, so an
                            // empty or fully failed download is tried again next round.
                            if (vipInfos.size() > 0) {
                                for (VIPInfo vipInfo : vipInfos) {
                                    vipInfo.setFromStationNo(codeToNo(vipInfo.getFrom_telecode()));
                                    vipInfo.setToStationNo(codeToNo(vipInfo.getTo_telecode()));
                                    // Removing the matching record before inserting keeps repeated
                                    // downloads from stacking duplicates.
                                    DBUtil.repeatDel(vipInfo);
                                    DBUtil.insertVIPInfo(vipInfo);
                                }
                                sttb.setIsVipInfo("1");
                                DBUtil.updateStopTimeTask(sttb);
                                LogUtil.i(TAG, "更新VIP信息成功，个数：" + vipInfos.size());
                            } else {
                                LogUtil.i(TAG, "更新VIP信息: 暂未查到会员信息");
                            }
                        } catch (Exception ex) {
                            LogUtil.e(TAG, "更新VIP信息失败: " + ex.getMessage());
                            ex.printStackTrace();
                        }
                    }
                };
                Thread t = new Thread(runnable);
                t.start();
                break;
            } else if (isT && "1".equals(sttb.getIsVipInfo())) {
                LogUtil.i(TAG, "downloadVip: 最新站已经下载完成");
                break;
            }
        }
    }

    /**
     * Unlike downloadVip, this checks every task, on one new thread. Each due station whose
     * isBreakFaith is set and not "1" is queried in turn. Tasks with an empty or null isBreakFaith
     * are skipped.
     */
    private void downloadBreakFaith() {
        LogUtil.i(TAG, "downloadBreakFaith: start");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<StopTimeTaskBean> stbs = DBUtil.QueryAllStopTimeTask();
                    if (stbs == null || stbs.size() == 0) {
                        LogUtil.e(TAG, "downloadBreakFaith: stbs == null || stbs.size() == 0");
                        return;
                    }
                    for (StopTimeTaskBean sttb : stbs) {
                        String traindate = sttb.getStartTraindate();
                        String time = sttb.getStartTime();
                        String dayDiff = sttb.getDayDifference();
                        boolean isT = TimeDifference(traindate, time, dayDiff, 5);
                        if (isT) {
                            if (!TextUtils.isEmpty(sttb.getIsBreakFaith())) {
                                if (!sttb.getIsBreakFaith().equals("1")) {
                                    JSONObject reqJson = new JSONObject();
                                    reqJson.put("startTrainDate", sttb.getStartTraindate());
                                    reqJson.put("trainNo", sttb.getTrainNo());
                                    reqJson.put("stationCode", sttb.getStationCode());
                                    String json_jkml = reqJson.toJSONString();
                                    LogUtil.i(TAG, "downloadBreakFaith:json=" + json_jkml);
                                    try {
                                        ZcService zcservice = new ZcService();
                                        //失信人员信息查询
                                        RpcResponse response = zcservice.web_exec(17, json_jkml.getBytes("UTF-8"), "2", Infos.PACKAGEDATE);
                                        if (response.getRetcode() == 0) {
                                            LogUtil.i(TAG, response.getResponseBody().toString());
                                            JSONArray jsonArray = JSONArray.parseArray(response.getResponseBody().toString());
                                            if (jsonArray.size() > 0) {
                                                // Only the first array element is read. Its data
                                                // object holds a flag, and a msg that is either the
                                                // record list as JSON text or a not-found message.
                                                JSONObject data = jsonArray.getJSONObject(0).getJSONObject("data");
                                                String flag = data.getString("flag");
                                                String msg = data.getString("msg");
                                                // Any flag other than "0" leaves the task unmarked,
                                                // so it is queried again next round.
                                                if (flag.equals("0")) {
                                                    // For a not-found message, parsing is skipped, but
                                                    // the task is still marked done below.
                                                    if (!msg.contains("未查询到失信人员信息")) {
                                                        List<BreakFaithBean> breakFaithBeans = JSONObject.parseArray(msg, BreakFaithBean.class);
                                                        for (BreakFaithBean breakFaithBean : breakFaithBeans) {
                                                            breakFaithBean.setFromStationNo(codeToNo(breakFaithBean.getFromStationTelecode()));
                                                            breakFaithBean.setToStationNo(codeToNo(breakFaithBean.getToStationTelecode()));
                                                            DBUtil.insertBreakFait(breakFaithBean);
                                                        }
                                                    }
                                                    sttb.setIsBreakFaith("1");
                                                    DBUtil.updateStopTimeTask(sttb);
                                                }
                                            }
                                        } else {
                                            LogUtil.e(TAG, response.getErrorMsg());
                                            // A failed call moves on to the next task; this one
                                            // stays pending.
                                            continue;
                                        }
                                    } catch (Exception ex) {
                                        // An exception here affects only this task; the loop goes
                                        // on to the next.
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        t.start();
    }


    /**
     * Sends each e-ticket check row with flag "0" through univers_command_query_loc, using that
     * row's own node code. One call is made per row, all on a single new thread.
     */
    public void uploadPsr() {

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<CheckEticketBean> ceb = DBUtil.CheckEticketQueryFlag("0");
                    if (ceb != null && ceb.size() != 0) {
                        for (CheckEticketBean eticketBean : ceb) {
                            LogUtil.i(TAG, "uploadPsr 请求的数据：" + eticketBean.queryString());
                            ZcService mZCService = new ZcService();
                            RpcResponse response = mZCService.univers_command_query_loc(16, eticketBean.queryString(), "16", eticketBean.getNode_code(), "V2.002.00");
                            if (response.getRetcode() == 0) {
                                String strResponse = response.getResponseBody().toString();
                                LogUtil.i(TAG, "uploadPsr 返回的数据：" + strResponse);
                                if (strResponse.length() > 0) {
                                    // Both branches set flag "1", so a ticket the server reports
                                    // as having no PSR record is not sent again. Only a failed
                                    // call or an empty reply leaves the flag at "0" for the next
                                    // round.
                                    if (!strResponse.contains("该票没有PSR记录！")) {
                                        eticketBean.setFlag("1");
                                        DBUtil.CheckEticketUpdate(eticketBean);
                                    } else {
                                        eticketBean.setFlag("1");
                                        DBUtil.CheckEticketUpdate(eticketBean);
                                    }
                                }
                            } else {
                                LogUtil.e(TAG, "uploadPsr: " + response.getErrorMsg());
                            }
                        }
                    } else {
                        LogUtil.e(TAG, "uploadPsr: 暂无可上传的psr数据");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();

    }

    /**
     * Pages PSR records for due stations into the database. A task's flag is the next page to
     * request; "-1" means all pages were fetched while still more than five minutes before
     * departure; "0" means the download is finished. Every page fetched is saved and recorded on
     * the task at once, so a later round resumes where this one stopped.
     */
    public void downloadPsr() {
        LogUtil.i(TAG, "downloadPsr: start");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<StopTimeTaskBean> sttBeans = DBUtil.QueryAllStopTimeTask();
                    // A null list is not checked here; the exception would be caught below and end
                    // the pass.
                    if (sttBeans.size() <= 0) {
                        LogUtil.i(TAG, "downloadPsr: sttBeans.size==0");
                        return;
                    }
                    // The bound is size minus one, so the final task in the list is not visited
                    // here.
                    for (int i = 0; i < sttBeans.size() - 1; i++) {
                        StopTimeTaskBean stb = sttBeans.get(i);
                        String traindate = stb.getStartTraindate();
                        String time = stb.getStartTime();
                        String dayDiff = stb.getDayDifference();
                        // isT means five minutes before start or later; isThirty means thirty
                        // minutes before or later. isT therefore always implies isThirty.
                        boolean isT = TimeDifference(traindate, time, dayDiff, 5);
                        boolean isThirty = TimeDifference(traindate, time, dayDiff, 30);
                        if ("0".equals(stb.getFlag())) {
                            LogUtil.i(TAG, "downloadPsr " + stb.getStationName() + "站Psr已下载完成");
                            continue;
                        } else if ((i == 0 || isT) && (isT || isThirty) && (isT || !stb.getFlag().equals("-1")) && !stb.getFlag().equals("0")) {
                            LogUtil.i(TAG, "downloadPsr 开始下载" + stb.getStationName() + "站数据");
                            // "-1" restarts at page 1, so a task fully fetched early is fetched
                            // again once it becomes due. A non-numeric flag throws, and the outer
                            // catch ends the whole pass.
                            int flag = Integer.parseInt(stb.getFlag().equals("-1") ? "1" : stb.getFlag());
                            int countInPage = 40;
                            // Smaller pages when ZcMgr reports a GSM-R network type.
                            if (ZcMgr.getInstance().isGsmrNetType()) {
                                countInPage = 20;
                            }
                            List<ZcPsrBean> zcPsrBeans = new ArrayList<>();
                            boolean isRes = true;
                            // Counts failures over this task's whole paging run, not consecutive
                            // ones; it is never reset on success.
                            int iError = 0;
                            int totalPage = 0;
                            while (isRes) {
                                try {
                                    String content = stb.queryStringDB(flag, countInPage);
                                    LogUtil.i(TAG, "downloadPsr 请求的数据：" + content);
                                    ZcService mZcService = new ZcService();
                                    //按车次下载PSR信息
                                    RpcResponse response = mZcService.univers_command_query(15, content, "0", "V2.002.00");
                                    if (response.getRetcode() == 0) {
                                        List<Object> lis = parsePSRResponse(response);
                                        String retCode = lis.get(0).toString();
                                        if (retCode.equals("0")) {
                                            List<ZcPsrBean> zpbTemp = (List<ZcPsrBean>) lis.get(1);
                                            zcPsrBeans.addAll(zpbTemp);
                                            String retInfo = zpbTemp.get(0).getRetInfo();
                                            // retInfo in the first bean is
                                            // "totalPages#totalCount".
                                            int startTotalPage = Integer.parseInt(retInfo.split("#")[0]);
                                            int startTotalCount = Integer.parseInt(retInfo.split("#")[1]);
                                            totalPage = startTotalPage;
                                            LogUtil.i(TAG, zpbTemp.get(0).getFromStationName() + "站:共" + startTotalPage + "页," + startTotalCount + "条");
                                            // Advancing and storing the page: with totalPage 3 and
                                            // flag 1, pages 1 to 3 leave flag at 4, which is past
                                            // the total, so paging stops.
                                            flag++;
                                            stb.setFlag(String.valueOf(flag));
                                            DBUtil.saveZcPsrBean1(zcPsrBeans, "", "");
                                            zcPsrBeans.clear();
                                            //判断是否已下载完所有页
                                            if (flag > totalPage) {
                                                // All pages fetched: "-1" if the station is not yet
                                                // due, or "0" (final) plus an EventStopTask post if
                                                // it is.
                                                stb.setFlag("-1");
                                                isRes = false;
                                                if (isT) {
                                                    stb.setFlag("0");
                                                    EventBus.getDefault().post(new EventStopTask());
                                                }
                                            }
                                            // Saved after every page, so an interrupted run
                                            // resumes from the stored page next round.
                                            DBUtil.updateStopTimeTask(stb);

                                        } else if (retCode.equals("1")) {
                                            //暂无数据
                                            stb.setFlag("-1");
                                            // "1" means no data; the task is closed the same way
                                            // as after the last page.
                                            if (isT) {
                                                stb.setFlag("0");
                                            }
                                            DBUtil.updateStopTimeTask(stb);
                                            isRes = false;
                                        } else if (retCode.equals("2")) {
                                            // "2" stops paging without changing the task, so the
                                            // same page is asked for next round.
                                            isRes = false;
                                        } else if (retCode.equals("3")) {
                                            // "3", which also covers an empty reply from
                                            // parsePSRResponse, is retried until three failures in
                                            // total.
                                            iError++;
                                            LogUtil.i(TAG, "数据异常次数：" + iError);
                                            if (iError >= 3) {
                                                isRes = false;
                                            }
                                        } else {
                                            isRes = false;
                                        }
                                    } else {
                                        Log.e(TAG, "downloadPsr: " + response.getErrorMsg());
                                        // A failed RPC call leaves the paging loop at once, skips
                                        // the pause and leaves the flag unchanged.
                                        break;
                                    }
                                } catch (Exception ex) {
                                    LogUtil.i(TAG, "网络异常");
                                    // Exceptions share the same three-failure limit as a "3"
                                    // reply.
                                    iError++;
                                    LogUtil.i(TAG, "请求异常次数：" + iError);
                                    if (iError >= 3) {
                                        isRes = false;
                                    }
                                    ex.printStackTrace();
                                }
                                // Pause between page requests.
                                SystemClock.sleep(200);
                            }
                        } else {
                            continue;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        t.start();
    }

    /**
     * Returns a list whose first entry is the retCode of the first parsed bean as a String, and
     * whose second entry is the full bean list. A null or empty parse yields only "3", so callers
     * must check the first entry before reading the second.
     */
    public List<Object> parsePSRResponse(RpcResponse response) {
        String strResponse = response.getResponseBody().toString();
        List<ZcPsrBean> zpbTemp = JSON.parseArray(strResponse, ZcPsrBean.class);
        List<Object> lis = new ArrayList<>();
        if (zpbTemp != null && zpbTemp.size() > 0) {
            lis.add(String.valueOf(zpbTemp.get(0).getRetCode()));
            lis.add(zpbTemp);
        } else {
            lis.add("3");
        }
        return lis;
    }

    /**
     * Linear scan over all stop times on every call. It returns the stationNo of the first row
     * whose station code equals the argument, or "" when none matches; a null argument matches
     * nothing.
     */
    private String codeToNo(String stationNameOrTelecode) {
        String res = "";
        List<StopTimeBean> stbs = DBUtil.queryAllStopTimes();
        for (StopTimeBean stb : stbs) {
            if (stb.getStationCode().equals(stationNameOrTelecode)) {
                res = stb.getStationNo();
                break;
            }
        }
        return res;
    }

    /**
     * Returns true once the current time has reached the stop's start time moved by dayDiff days,
     * minus min minutes. traindate and time are joined and parsed as yyyyMMddHHmm. For example,
     * time "1430", dayDiff "1" and min 5 give 14:25 on the day after traindate; from that moment
     * on the result is true. Any parse failure, including a null or non-numeric dayDiff, leaves
     * the result true, so such a stop always counts as due.
     */
    public boolean TimeDifference(String traindate, String time, String dayDiff, int min) {
        boolean isT = true;
        try {
            StringBuffer sbDate = new StringBuffer();
            sbDate.append(traindate).append(time);
            SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmm");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(s.parse(sbDate.toString()));
            calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(dayDiff));
            long stopTurnTime = calendar.getTimeInMillis() - min * 60 * 1000;
            long systemTime = System.currentTimeMillis();
            if (stopTurnTime - systemTime > 0) {
                isT = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isT;

    }

}
