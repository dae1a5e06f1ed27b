/*
 * Runs a started service that keeps background loops going until onDestroy sets mDestroyed. One
 * loop fetches the train location and, five minutes later, checks whether the current server
 * center is available. Another queries business-seat service orders about every three minutes.
 * When GPS upload is configured, a third records a signal, cell and position sample about once a
 * minute and uploads once 20 are stored. Callbacks feed shared fields to that loop, and an
 * unavailable center leads to a main-thread dialog that can switch servers and restart the app.
 */
package com.elravia.zjj.kyzc2018.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.talterex.LogUtil;
import com.kongzue.dialog.v3.MessageDialog;
import com.talnolia.utils.location.GPSUtil;
import com.talnolia.utils.phonestate.PhoneStateUtil;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.travelservice.CallReceiveListActivity;
import com.elravia.zjj.kyzc2018.bean.CallReceiveBean;
import com.elravia.zjj.kyzc2018.bean.GsnBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TrainPosition;
import com.elravia.zjj.kyzc2018.bean.TransferServiceBean;
import com.elravia.zjj.kyzc2018.bean.UpdateTicketBean;
import com.elravia.zjj.kyzc2018.bean.ZcAppConfigBean;
import com.elravia.zjj.kyzc2018.net.KGApiUtil;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.NetUtils;
import com.elravia.zjj.kyzc2018.util.NotificationUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.util.ServerInfoUtil;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.LoginUser;
import com.rallelin.zcrpc.config.ZcMgr;
import com.rallelin.zcrpc.protocol.udpclient.ClientChannel;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executors;

public class GsnService extends Service {

    private static final String TAG = "GsnService";
    private TelephonyManager mTelephonyManager;
    private PhoneStatListener mListener;
    /**
     * Only onDestroy sets this flag, and every loop checks it. Volatile makes the worker threads
     * see the change.
     */
    private volatile boolean mDestroyed = false;

    private void ILog(String str) {
        LogUtil.i(TAG, str);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ILog("GsnUpload轮询服务被创建");

        // Clears the saved location at creation; it is stored again only when getLocation receives
        // a valid, non-empty position.
        PreferenceUtils.getInstance().setLocation("");

        try {
            // Loop runs until the service is destroyed; each call has its own try so one exception
            // does not stop the cycle. getAvailableServer first runs five minutes after creation,
            // then every five minutes.
            Executors.newSingleThreadExecutor().execute(() -> {
                while (!mDestroyed) {
                    try {
                        getLocation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Checking again after the five-minute sleep keeps a destroyed service from
                    // sending one more server-center request.
                    SystemClock.sleep(300000);
                    if (mDestroyed) {
                        break;
                    }

                    try {
                        getAvailableServer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Each cycle is 10 s plus 170 s of sleep, so the first query runs 10 s after creation
            // and later ones about every 180 s plus the request time.
            Executors.newSingleThreadExecutor().execute(() -> {
                while (!mDestroyed) {
                    SystemClock.sleep(10000);
                    if (mDestroyed) {
                        break;
                    }

                    try {
                        queryBusinessSeatServiceList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    SystemClock.sleep(170000);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 是否上传GPS位置
        if (ZcAppConfigBean.getInstance().isUploadGPS()) {
            try {
                // Each init sits in its own try, so a failure in GPS setup does not prevent
                // phone-state setup or the callback registration below.
                GPSUtil.getInstance().initGPS(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                PhoneStateUtil.getInstance().initPhone(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Runs whenever phone state is reported; e.g. lac 4660 and cid 12 store "4660_12",
                // which the sampling loop copies into each saved GsnBean.
                PhoneStateUtil.getInstance().setPhoneStateCallback(phoneStateBean -> {
                    if (phoneStateBean != null) {
                        lac_cid = phoneStateBean.getLac() + "_" + phoneStateBean.getCid();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 获取TelephonyManager对象
            mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            mListener = new PhoneStatListener();
            // The listener keeps dbm current; onDestroy unregisters it with LISTEN_NONE.
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

            new Thread(() -> {
                // The config flag is read again on every pass, so turning GPS upload off ends this
                // thread after its current sleep.
                while (!mDestroyed && ZcAppConfigBean.getInstance().isUploadGPS()) {
                    try {
                        List<StopTimeBean> data = DBUtil.queryAllStopTimes();
                        int position = TrainUtil.getCurrentStop(DBUtil.queryAllStopTimes());

                        // At the last stop the thread returns for good, ending sampling and upload
                        // for this service instance.
                        if (position == data.size() - 1) {
                            LogUtil.i(TAG, "已到终点站，结束上传位置");
                            return;
                        }

                        // prev is the current stop and next the following one. next falls back to
                        // the current stop when nothing follows; e.g. position 3 of 10 labels the
                        // segment with the names of stops 3 and 4.
                        StopTimeBean prev = data.get(position);
                        StopTimeBean next = data.get(position);
                        if ((position + 1) < data.size()) {
                            next = data.get(position + 1);
                        }

                        // "0" stays in place if reading the GPS position throws.
                        String longitude = "0";
                        String latitude = "0";
                        try {
                            //获取经度
                            longitude = GPSUtil.getInstance().getLongitude();
                            //获取纬度
                            latitude = GPSUtil.getInstance().getLatitude();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String cellInfo = "";
                        try {
                            cellInfo = NetUtils.getNetworkState(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A sample is stored only when a train code is saved and dbm lies in
                        // [-500, -10]. The initial -9999 fails this test, so nothing is recorded
                        // until the listener reports a reading; a reading of e.g. -85 passes.
                        if (!TextUtils.isEmpty(PreferenceUtils.getInstance().getTrainCode())
                                && dbm >= -500 && dbm <= -10) {
                            GsnBean gsn = new GsnBean();
                            gsn.setTrainCode(PreferenceUtils.getInstance().getTrainCode());
                            gsn.setStartDate(PreferenceUtils.getInstance().getStartDate());
                            gsn.setLocationStop(prev.getStationName() + "-" + next.getStationName());
                            // This is the last position from getLocation, or empty when none has
                            // been received.
                            gsn.setLocation(location);
                            gsn.setDateTime(DateHelper.getNowDateString("yyyy年MM月dd日HH:mm:ss"));
                            gsn.setLongitude(longitude);
                            gsn.setLatitude(latitude);
                            gsn.setNetType(cellInfo);
                            gsn.setName(PhoneStateUtil.getInstance().getOperatorName());
                            gsn.setSignal(dbm);
                            gsn.setLac_cid(lac_cid);
                            DBUtil.insertGsn(gsn);

                            ILog(gsn.toString());
                        }

                        // The stored list is checked on every pass, even when no new sample was
                        // added. At 20 or more rows it is handed to UploadDataUtil.uploadGPSInfo,
                        // or deleted if GPS upload was switched off after the loop check; with
                        // fewer rows it waits for later passes.
                        List<GsnBean> gsnList = DBUtil.getGsnList();
                        if (gsnList != null) {
                            ILog("gsnList.size()=" + gsnList.size());
                            if (gsnList.size() >= 20) {
                                // 是否上传GPS位置
                                if (ZcAppConfigBean.getInstance().isUploadGPS()) {
                                    UploadDataUtil.uploadGPSInfo(gsnList);
                                } else {
                                    DBUtil.deleteAllGsn();
                                }
                            }
                        } else {
                            ILog("gsn列表为空或数据不够十条，无需上传");
                        }
                    } catch (Exception e) {
                        // Any failure in a pass is logged, and the loop still sleeps 60 s and
                        // tries again; only the last-stop return ends it early.
                        e.printStackTrace();
                    }
                    // 每60秒记录一次Gsn信息
                    SystemClock.sleep(60000);
                }
            }).start();
        }
    }

    /**
     * These fields are shared across threads: dbm comes from PhoneStatListener, location from
     * getLocation's callback and lac_cid from the phone-state callback, and the sampling thread
     * reads all three. -9999 marks that no reading has arrived yet.
     */
    private int dbm = -9999;
    private String location = "";
    private String lac_cid = "";

    /**
     * 查询商务座服务单
     */
    private void queryBusinessSeatServiceList() {
        // 是否查询商务座服务单
        if (ZcAppConfigBean.getInstance().isGetBusinessSeatService() && !TextUtils.isEmpty(PreferenceUtils.getInstance().getTrainCode())
                && LoginUser.isLogin() && TrainUtil.isGDC(PreferenceUtils.getInstance().getTrainCode())) {
            // Runs only when the config allows it, a train code is saved, a user is logged in and
            // TrainUtil.isGDC accepts the code. The start date is sent with its dashes removed.
            JSONObject params = new JSONObject();
            params.put("startTrainDate", PreferenceUtils.getInstance().getStartDate().replace("-", ""));
            params.put("trainCode", PreferenceUtils.getInstance().getTrainCode());
            ApiUtil.web(39, params.toJSONString(), new ApiUtil.OnCallBack() {
                @Override
                public void onSucceed(String response) {
                    JSONObject jsobj = JSON.parseObject(response);
                    // A returnCode of "1" means success. The three lists in returnData are each
                    // parsed in their own try, so one bad list does not stop the others.
                    if ("1".equals(jsobj.getString("returnCode"))) {
                        JSONObject datajsobj = jsobj.getJSONObject("returnData");

                        try {
                            List<CallReceiveBean> callReceiveBeanList = JSON.parseArray(datajsobj.getString("callOrderList"), CallReceiveBean.class);
                            if (callReceiveBeanList != null && callReceiveBeanList.size() > 0) {
                                LogUtil.d(TAG, "轮询到：" + callReceiveBeanList.size() + "条商务座服务单");
                                // Local rows are replaced only when a non-empty list arrives; a
                                // missing or empty list leaves the earlier rows in place.
                                DBUtil.deleteCallReceiveBeanList();
                                DBUtil.insertCallReceiveBeanList(callReceiveBeanList);

                                // Counts the orders whose status is "1"; e.g. 5 orders with 2 of
                                // them at status "1" produce a notification for 2 orders, carrying
                                // the full list as JSON under "list". With none, no notification
                                // is shown.
                                int count = 0;
                                for (int i = 0; i < callReceiveBeanList.size(); i++) {
                                    CallReceiveBean callReceiveBean = callReceiveBeanList.get(i);
                                    // 待签收条数
                                    if ("1".equals(callReceiveBean.getStatus())) {
                                        count++;
                                    }
                                }
                                if (count > 0) {
                                    NotificationUtil.showNotification("服务单信息", count + "个服务单信息待签收",
                                            "list", JSON.toJSONString(callReceiveBeanList),
                                            "business_seat_service", "商务座服务单",
                                            0, CallReceiveListActivity.class);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            List<UpdateTicketBean> updateTicketBeanList = JSON.parseArray(datajsobj.getString("updateTicketList"), UpdateTicketBean.class);
                            if (updateTicketBeanList != null && updateTicketBeanList.size() > 0) {
                                LogUtil.d(TAG, "轮询到：" + updateTicketBeanList.size() + "条" + " 升舱/补票" + " 服务单");
                                DBUtil.deleteUpdateTicketBeanList();
                                DBUtil.insertUpdateTicketBeanList(updateTicketBeanList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            List<TransferServiceBean> transferServiceBeanList = JSON.parseArray(datajsobj.getString("transferServiceList"), TransferServiceBean.class);
                            if (transferServiceBeanList != null && transferServiceBeanList.size() > 0) {
                                LogUtil.d(TAG, "轮询到：" + transferServiceBeanList.size() + "条" + " 接送站" + " 服务单");
                                DBUtil.deleteTransferServiceBeanList();
                                DBUtil.insertTransferServiceBeanList(transferServiceBeanList);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e(TAG, "查询商务座服务单 错误: " + jsobj.getString("message"));
                    }
                }

                @Override
                public void onFailed(Exception er, String json) {
                    Log.e(TAG, "查询商务座服务单 onFailed: " + json);
                }
            });
        }
    }

    /**
     * Asks the server for heart-beat center availability, but only when the net type is not GSM-R,
     * so the netType parameter is always "GSM" here. For each returned row that describes the
     * center named in the current server's displayed name and marks it unavailable, a restart
     * dialog is posted to the main looper, because the dialog needs the UI thread.
     */
    private void getAvailableServer() {
        // 非 GSM-R 才获取
        if (!ZcMgr.getInstance().isGsmrNetType()) {
            LogUtil.i(TAG, "getAvailableServer");
            JSONObject params = new JSONObject();
            params.put("type", "heartBeatCenter");
            params.put("netType", ZcMgr.getInstance().isGsmrNetType() ? "GSMR" : "GSM");
            ApiUtil.web(85, params.toJSONString(), new ApiUtil.OnCallBack() {
                @Override
                public void onSucceed(String response) {
                    JSONObject resp = JSON.parseObject(response);
                    // A flag of "0" means success. Rows for other centers, or with available other
                    // than "0", are ignored.
                    if ("0".equals(resp.getString("flag"))) {
                        JSONArray jsonArray = JSON.parseArray(resp.getString("rows"));
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // 服务器中心：1：一中心 2：二中心
                            String serverCenter = jsonObject.getString("serverCenter");
                            // 是否可用：0：不可用
                            String available = jsonObject.getString("available");
                            String displayedName = ZcMgr.getInstance().getNetInfo().getDisplayedName();
                            if (displayedName.contains("一中心")) {
                                if ("1".equals(serverCenter)) {
                                    if ("0".equals(available)) {
                                        LogUtil.e(TAG, "一中心不可用，需要切换中心");
                                        // Index 1 is passed when center one is down and index 0
                                        // when center two is down; showRestartDialog uses it to
                                        // pick from ServerInfoUtil.getNetList().
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showRestartDialog("一中心不可用，需要切换为二中心", 1);
                                            }
                                        });
                                    }
                                }
                            } else if (displayedName.contains("二中心")) {
                                if ("2".equals(serverCenter)) {
                                    if ("0".equals(available)) {
                                        LogUtil.e(TAG, "二中心不可用，需要切换中心");
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                showRestartDialog("二中心不可用，需要切换为一中心", 0);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailed(Exception er, String json) {

                }
            });
        }
    }

    /**
     * Shows a non-cancelable prompt on the last activity in App.activityList, which must not be
     * empty. It uses MessageDialog for an AppCompatActivity and a plain AlertDialog otherwise.
     * Confirming stores ServerInfoUtil.getNetList().get(position) as the current server config and
     * restarts the app; cancelling leaves the config unchanged.
     */
    private void showRestartDialog(String msg, int position) {
        Activity activity = App.activityList.get(App.activityList.size() - 1);
        if (activity instanceof AppCompatActivity) {
            MessageDialog.show((AppCompatActivity) activity, "提示", msg,
                    "切换并重启", "取消")
                    .setOnOkButtonClickListener((baseDialog, v) -> {
                        ServerInfoUtil.updateCurrentServerConfig(ServerInfoUtil.getNetList().get(position));
                        FinalKit.restartApplication(this);
                        return false;
                    })
                    .setCancelable(false);
        } else {
            new AlertDialog.Builder(activity)
                    .setIcon(R.drawable.ic_kyzc)
                    .setTitle("提示")
                    .setMessage(msg)
                    .setPositiveButton("切换并重启", (dialog, which) -> {
                        ServerInfoUtil.updateCurrentServerConfig(ServerInfoUtil.getNetList().get(position));
                        FinalKit.restartApplication(this);
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    /**
     * Fetches the train position only when a train code is saved, a user is logged in and the UDP
     * state is 1; otherwise it does nothing. A reply is used only if it is non-empty, lacks the
     * client-service failure text and has result "0000".
     */
    public void getLocation() {
        if (TextUtils.isEmpty(PreferenceUtils.getInstance().getTrainCode())
                || !LoginUser.isLogin()
                || ClientChannel.getInstance().getUdpState() != 1) {
            return;
        }
        KGApiUtil.getInstance().getLocation(new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String json) {
                Log.e(TAG, "getLocation onSucceed: " + json);
                if (TextUtils.isEmpty(json) || json.contains("逻辑调用客户端服务失败") || !"0000".equals(JSON.parseObject(json).getString("result"))) {
                    return;
                }

                TrainPosition bean = JSON.parseObject(json, TrainPosition.class);
                // location takes the parsed value even when it is empty; only a non-empty value
                // also saves the whole JSON reply to preferences.
                location = bean.getLocation();
                if (TextUtils.isEmpty(location)) {
                    return;
                }

                PreferenceUtils.getInstance().setLocation(json);
            }

            @Override
            public void onFailed(Exception er, String json) {
                er.printStackTrace();
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start request fetches the location at once, in addition to the five-minute loop.
        getLocation();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Each loop stops at its next check; a loop that is sleeping finishes its sleep first,
        // which can take up to 300 s.
        mDestroyed = true;
        if (mTelephonyManager != null && mListener != null) {
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can be started but not bound.
        return null;
    }

    /**
     * 继承PhoneStateListener获取信号强弱
     */
    private class PhoneStatListener extends PhoneStateListener {

        @Override
        public void onSignalStrengthChanged(int asu) {
            super.onSignalStrengthChanged(asu);

        }

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            try {
                // getDbm is looked up by reflection; if the lookup, the call or the parse throws,
                // dbm keeps its previous value.
                Method method = signalStrength.getClass().getMethod("getDbm");
                Object dbmO = method.invoke(signalStrength);
                int tmp = Integer.parseInt(dbmO.toString());
                // A reading of -1 is skipped, which keeps the last valid dbm.
                if (tmp != -1)
                    dbm = tmp;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
