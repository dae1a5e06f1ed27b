/*
 * Downloads station lists for the train numbers stored in the local database and marks each number
 * as done once its stations are saved. A plain start runs one background thread that walks the
 * database list in up to three passes, while a "getOneTrainStation" start fetches a single number
 * named by its "nums" extra on its own thread. getOneNumStation builds the JSON request and picks
 * a transport from the stored web model: chunked packets sent over sendZC or over a bound
 * Messenger service, a 4G socket, or a direct HTTP call. Replies land either in zcResultStr,
 * written by the Messenger handler on the main thread, or in the preference slot read by getZtxl,
 * and the sending thread polls one of them. A partial wake lock and any Messenger binding are both
 * held until onDestroy.
 */
package com.talnolia.toa.trainoffice2.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.util.Base64;
import android.util.Log;

import com.talnolia.toa.trainoffice2.baseinfo.entity.ZcJsonMsgEntity;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.TimeOnlineEntity;
import com.talnolia.toa.trainoffice2.entity.TrainNumEntity;
import com.talnolia.toa.trainoffice2.net.HttpConnectionUtil;
import com.talnolia.toa.trainoffice2.net.SocketTcpFor4G;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.LogUtil;
import com.talnolia.toa.trainoffice2.wd.unit.Uuid;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTrainStationsServer extends Service {

    /**
     * Batch thread. onStartCommand creates it only while this is null, and the shown code never
     * resets it, so later plain starts on the same service instance do not start another batch.
     */
    private Thread getStation = null;
    /**
     * Registered for one web model "3" request and unregistered once its packets are exchanged;
     * the 4G path registers whatever this field holds at that moment.
     */
    SubmitReceiver submitReciver = null;
    /**
     * Volatile because the Messenger handler writes it on the main thread while a worker thread
     * spins on it in getOneNumStation and reads the new value.
     */
    volatile String zcResultStr = "";//发送当前数据包，返回的反馈数据
    /**
     * Only written, on each failure path of the Messenger transport.
     */
    String srrStr = "";//非正常返回的错误信息
    String tag = "GetTrainStationsServer";
    Uuid getUid = null;
    /**
     * Assigned at the start of each request in getOneNumStation, before initSharePrefForUDP reads
     * it.
     */
    SharePrefBaseData sharePrefBaseData = null;
    /**
     * Created in onCreate, which runs before any onStartCommand, so both kinds of worker thread
     * find it set.
     */
    DBFunction dbf = null;
    SocketTcpFor4G socketTcp = null;
    protected int activityCls = 119;

    PowerManager.WakeLock wakeLock = null; //手机休眠状态唤醒
    private static final int HAS_COMMAND = 111;

    /**
     * Takes the wake lock before anything else so the CPU stays on for the download threads, then
     * opens the database helper those threads share.
     */
    @Override
    public void onCreate() {
        acquireWakeLock();
        super.onCreate();
        dbf = new DBFunction(getApplicationContext());
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Read without a null check. With START_NOT_STICKY the system does not restart a killed
        // service with a null intent.
        String action = intent.getAction();
        // The action name is compared without regard to case. Each such intent starts its own
        // thread, and the synchronized request method queues it behind any request already
        // running.
        if (action != null && action.equalsIgnoreCase("getOneTrainStation")) {
            String nums = intent.getExtras().getString("nums");
            getStationByNum(nums);
        } else {
            // Only one batch thread is created per service instance; repeated plain starts while
            // it exists are ignored.
            if (getStation == null) {
                getStation = setThread();
                getStation.start();
            }
        }
        return START_NOT_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: no client can bind to it.
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds only when bindService earlier reported success. Unbinding a connection that was
        // never bound throws IllegalArgumentException.
        if (zcBound) {
            getApplicationContext().unbindService(serviceConnection);
            zcBound = false;
        }
        releaseWakeLock();
    }


    /**
     * 获取power_cpu电源锁
     *
     * @Description: PowerManager.PARTIAL_WAKE_LOCK锁住cpu，使cpu一直工作
     */
    @SuppressLint("WakelockTimeout")
    private void acquireWakeLock() {
        // The null check makes sure only one lock is created and acquired per service instance.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService"); // 第二个参数为唤醒锁标签
            if (null != wakeLock) {
                // Acquired with no timeout (hence the lint suppression), so it is held until
                // releaseWakeLock runs in onDestroy.
                wakeLock.acquire(); // 获得锁,若不调用此方法则wakeLock不起作用
            }
        }
    }

    /**
     * 释放power_cpu电源锁
     */
    private void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();// 释放电源锁
            // Cleared after release so a second call does nothing. Releasing an already released
            // lock would throw.
            wakeLock = null;
        }
    }


    /**
     * Returns an unstarted thread; onStartCommand starts it.
     */
    private Thread setThread() {
        return new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Each entry with a non-zero state still needs its stations. A successful
                    // getOneNumStation sets the state to 0 and saves it, so later passes skip that
                    // entry.
                    List<TrainNumEntity> listTrainNums = dbf.getTrainNumList();
                    if (listTrainNums != null && listTrainNums.size() > 0) {
                        boolean isReallyUnNetWork;
                        int j = 0;
                        do {
                            // The first entry is passed with isFirst true and all the others with
                            // false.
                            TrainNumEntity t1 = listTrainNums.get(0);
                            if (t1.getState() != 0) {
                                getOneNumStation(t1, true);
                            }
                            for (int i = 1; i < listTrainNums.size(); i++) {
                                TrainNumEntity t2 = listTrainNums.get(i);
                                if (t2.getState() != 0) {
                                    getOneNumStation(t2, false);
                                }
                            }
                            //每次执行后重新检索列表，查看是否还有没执行完的车次
                            listTrainNums = dbf.getTrainNumList();
                            // Whether another pass runs depends only on the re-read list being
                            // non-empty, not on how many entries still have a non-zero state.
                            if (listTrainNums != null && listTrainNums.size() > 0)
                                isReallyUnNetWork = true;
                            else
                                isReallyUnNetWork = false;
                            // j is 1, 2, 3 after successive passes, so at most three passes run
                            // even if the list never empties.
                            j++;
                        } while (isReallyUnNetWork && j < 3);
                    }
                } catch (Exception e) {
                    // Any runtime exception that escapes getOneNumStation ends the whole batch,
                    // including the passes that remain.
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 清空通道返回的结果，便于下一次请求
     */
    private void initSharePrefForUDP() {
        // Empties the shared reply slot that getZtxl reads. Without this, the reply to the
        // previous packet would end the next wait loop at once.
        sharePrefBaseData.setZtxl("");
    }


    @SuppressLint("ApplySharedPref")
    private synchronized void getOneNumStation(TrainNumEntity numEntity, boolean isFirst) {
        try {

            String nums = numEntity.getTrainNum();
            String allno = numEntity.getAllno();
            if (nums != null && nums.length() > 0) {
                if (allno != null && allno.length() > 0) {
                    sharePrefBaseData = new SharePrefBaseData(this);
                    JSONObject json = new JSONObject();
                    json.put("flag", "flag_getstation30");
                    json.put("user_id", sharePrefBaseData.getCurrentEmployee());
                    json.put("traincode", nums);
                    json.put("allno", allno);
                    json.put("apkkey", 0);
                    json.put("DeptCode", sharePrefBaseData.getDeptCode());
                    json.put("BureauCode", sharePrefBaseData.getBureauCode());
                    json.put("TeamCode", sharePrefBaseData.getCurrentEmployeeTeamCode());
                    //判断是用中车统一通道还是传统上传模式
                    getUid = new Uuid();
                    // A new id for each request. Every data packet and the end packet carry it,
                    // and the stored reply is looked up by it.
                    String mid = getUid.creatNewCode_uuid();
                    String result = "";
                    // Transport choice: "3" sends through sendZC and reads the reply from
                    // preferences; "5" and "9" send through the bound Messenger service and read
                    // zcResultStr; "6" and "7" use the 4G socket; any other non-null value makes a
                    // direct HTTP call. A null value only logs, so result stays "" and nothing is
                    // saved.
                    String webModel = sharePrefBaseData.getWebModel();
                    if (webModel != null) {
                        if (webModel.equals("3") || webModel.equals("5") || webModel.equals("9")) {
                            //中车接口
                            if (webModel.equals("3")) {
                                //插件处理
                                IntentFilter i = new IntentFilter();
                                i.addAction("com.ptmit.hj.zc");
                                submitReciver = new SubmitReceiver(10, getApplicationContext());
                                this.registerReceiver(submitReciver, i);
                            }

                            // The request is turned into bytes with the platform default charset,
                            // and those bytes are what gets split into packets.
                            InputStream in = new ByteArrayInputStream(json.toString().getBytes());  //字符串转换成byte[]
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            if (webModel.equals("3") || webModel.equals("5") || webModel.equals("9")) {
                                // Each read fills at most 768 bytes, and each read becomes one
                                // packet whose Base64 text goes in "js". A 1,800-byte request
                                // gives packets of 768, 768 and 264 bytes, tagged "0", "1" and
                                // "2".
                                byte[] i_b = new byte[128 * 6];
                                int read;
                                int i = 0;
                                String time1 = dbf.getTimeNow(0);
                                int sendCount = 0;
                                Log.e(tag, "while (isWite)：正在发送-time:" + time1);
                                result = "";
                                while ((read = in.read(i_b)) >= 0) {
                                    bos.write(i_b, 0, read);
                                    JSONObject jsob_Send = new JSONObject();
                                    String jsonBase = new String(Base64.encode(i_b, 0, read, Base64.DEFAULT));
                                    try {
                                        // Cleared before sending so the wait below only ends on
                                        // this packet's reply.
                                        zcResultStr = "";//先清空返回的数据
                                        jsob_Send.put("mid", mid);
                                        jsob_Send.put("dc", sharePrefBaseData.getDeptCode());
                                        jsob_Send.put("bc", sharePrefBaseData.getBureauCode());
                                        jsob_Send.put("js", jsonBase);
                                        String eid = sharePrefBaseData.getCurrentEmployee();
                                        // When no employee is stored, "0000" is sent as the id.
                                        if (eid == null || eid.length() <= 0)
                                            eid = "0000";
                                        jsob_Send.put("eid", eid);
                                        jsob_Send.put("tag", "" + i);
                                        // Start values mean "not sent". The wait only runs when
                                        // sendZC returns 0 or the Messenger send reports true;
                                        // otherwise i still advances but sendCount does not.
                                        int sendResult = -5;
                                        boolean isSent = false;
                                        if (webModel.equals("3")) {
                                            initSharePrefForUDP();
                                            sendResult = HttpConnectionUtil.sendZC("" + jsob_Send.toString(), getApplicationContext());
                                        } else if (webModel.equals("5") || webModel.equals("9"))
                                            isSent = sendMessageByZCPlat(jsob_Send.toString());
                                        else
                                            return;
                                        if (sendResult == 0 || isSent) {
                                            long currentTs = System.currentTimeMillis();
                                            boolean isTimeout = false;
                                            // Spins with no sleep, for up to 30 seconds, until the
                                            // reply source for this transport holds a non-empty
                                            // string.
                                            while (true) {
                                                if (isSent) {
                                                    result = zcResultStr;
                                                } else
                                                    result = sharePrefBaseData.getZtxl();
                                                if (result != null && !result.equals("")) {
                                                    break;
                                                }
                                                if (System.currentTimeMillis() - currentTs >= 30000) {
                                                    isTimeout = true;
                                                    break;
                                                }
                                            }//等待返回，准备下一个数据包的发送

                                            //超时或返回"null"时停止发送后续数据包
                                            if (isTimeout || result.equals("null")) {
                                                break;
                                            }
                                            // A reply counts as acknowledged when "0000" appears
                                            // anywhere in it.
                                            if (result.indexOf("0000") != -1) {
                                                sendCount++;
                                                Log.e(tag, "发送数据包阶段---sendCount:" + sendCount + "   i:" + i);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    i++;
                                }
                                in.close();
                                // sendCount counts acknowledged replies and i counts finished loop
                                // rounds. For example, three packets that are all acknowledged
                                // give 3 and 3, so the end packet follows. A packet that failed to
                                // send leaves sendCount behind i, so the end packet is skipped.
                                if (sendCount > 0 && sendCount == i) {
                                    //所有数据包都已送达，发送结束包
                                    JSONObject jsonEnd = new JSONObject();
                                    try {
                                        boolean isWite = true;
                                        jsonEnd.put("mid", mid);
                                        jsonEnd.put("dc", sharePrefBaseData.getDeptCode());
                                        jsonEnd.put("bc", sharePrefBaseData.getBureauCode());
                                        jsonEnd.put("js", "");
                                        String eid = sharePrefBaseData.getCurrentEmployee();
                                        if (eid == null || eid.length() <= 0)
                                            eid = "0000";
                                        jsonEnd.put("eid", eid);
                                        // The end packet has an empty "js" and tag "-1".
                                        jsonEnd.put("tag", "-1");
                                        long createdTs = System.currentTimeMillis();
                                        // Each round resends the end packet and waits for a reply.
                                        // Rounds stop on a send failure, a missing or
                                        // unacknowledged reply, a reply tagged "-1", or once 45
                                        // seconds have passed since createdTs.
                                        while (isWite) {
                                            zcResultStr = "";//先清空返回的数据
                                            boolean isSent = false;
                                            int sendResult = -5;
                                            if (webModel.equals("3")) {
                                                initSharePrefForUDP();
                                                sendResult = HttpConnectionUtil.sendZC("" + jsonEnd.toString(), getApplicationContext());
                                            } else if (webModel.equals("5") || webModel.equals("9"))
                                                isSent = sendMessageByZCPlat(jsonEnd.toString());
                                            else
                                                return;
                                            // When the send fails, result keeps the last data
                                            // packet's reply, and that reply goes on to the
                                            // response parsing below.
                                            if (sendResult != 0 && !isSent) {
                                                break;
                                            }
                                            long nowTs_t = System.currentTimeMillis();
                                            while (true) {
                                                if (isSent) {
                                                    result = zcResultStr;
                                                } else
                                                    result = sharePrefBaseData.getZtxl();
                                                if (result != null && !result.equals("")) {
                                                    Log.e(tag, "while (isWite)：等待数据:result:" + result);
                                                    break;
                                                }
                                                // Each round waits at most 15 seconds. Because the
                                                // 45-second limit is checked only after a round, the
                                                // total time can run past it.
                                                if (System.currentTimeMillis() - nowTs_t >= 15000) {
                                                    break;
                                                }
                                            }

                                            //超时、返回"null"或返回内容不含0000时结束等待
                                            if (result == null || result.equals("") || result.equals("null")
                                                    || result.indexOf("0000") == -1) {
                                                break;
                                            }
                                            try {
                                                JSONObject jsonRebate = new JSONObject(result);
                                                String tag_ = jsonRebate.optString("tag", "");
                                                String mid_ = jsonRebate.optString("mid", "");
                                                String js_ = jsonRebate.optString("js", "");
                                                // Every reply is stored before its tag is checked.
                                                // At tag "-1", the message JSON stored for mid_
                                                // replaces result. If none is stored, result becomes
                                                // "null", which then fails JSON parsing below; the
                                                // exception is caught and nothing is saved.
                                                dbf.saveZcJson(result);
                                                if (tag_ != null && tag_.equals("-1")) {//发送完结来取值
                                                    isWite = false;
                                                    ZcJsonMsgEntity z = dbf.getZcJsonMsgEntity(mid_);
                                                    if (z != null) {
                                                        result = z.getMsg_json();
                                                    } else {
                                                        result = "null";
                                                    }
                                                    break;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if ((System.currentTimeMillis() - createdTs) >= 45000) {
                                                break;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (webModel.equals("3")) {
                                    // Matches the registration made for model "3" before any
                                    // packet was sent.
                                    this.unregisterReceiver(submitReciver);
                                }
                            }
                        } else if (webModel.equals("6") || webModel.equals("7")) {
                            //4G通道
                            Log.e(tag, "-------------4G通道------------");
                            try {
                                IntentFilter i = new IntentFilter();
                                i.addAction("KYGL.4G");
                                registerReceiver(submitReciver, i);
                                // A new socket helper per request. The slot is cleared before
                                // sending so the wait only sees the reply to this request.
                                socketTcp = new SocketTcpFor4G(getApplicationContext());
                                initSharePrefForUDP();
                                socketTcp.send(json.toString(), sharePrefBaseData.getSDIDHex(), 0);
                                long ts = System.currentTimeMillis();
                                result = "";
                                while (true) {
                                    result = sharePrefBaseData.getZtxl();
                                    if (result != null && !result.equals("")) {
                                        // A "NoData" reply and the 30-second timeout are both
                                        // turned into a "9999" result. The parser below treats
                                        // that as not "0000", so nothing is saved and the train
                                        // number stays pending.
                                        if (result.equals("NoData"))
                                            result = "{\"result\":\"9999\",\"error\":\"未接收到有效数据\"}";
                                        Log.e(tag, "4G通道--while (isWite)：等待数据:result:" + result);
                                        break;
                                    }
                                    if (System.currentTimeMillis() - ts >= 30000) {
                                        result = "{\"result\":\"9999\",\"error\":\"等待接收数据超时，稍后重试···\"}";
                                        break;
                                    }
                                }//等待返回
                                this.unregisterReceiver(submitReciver);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            String url = "";
                            try {
                                url = sharePrefBaseData.getServerUrl();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // When reading the stored URL throws, the HTTP address from the
                                // current server config is used, with the fixed port and path
                                // shown.
                                url = com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":9002/TkyServer.asmx";
                            }
                            Log.e(tag, "getOneNumStation:trainNum-url:" + url);
                            result = HttpConnectionUtil.getResponse(url, json.toString());
                        }
                    } else {
                        Log.e(tag, "缓存故障，请清除后重新进入");
                    }
                    // Shared handling for every transport. getString throws JSONException when
                    // "result" is missing, and only a "0000" result leads to stations being
                    // stored.
                    if (null != result && result.length() > 0) {
                        JSONObject json_log = new JSONObject(result);
                        String re = json_log.getString("result");
                        LogUtil.logInfo(this.getClass(), numEntity.getTrainNum() + "result: " + result);
                        if (re.equals("0000")) {
                            // getJSONArray throws when "data" is absent; the exception is caught
                            // at the end of the method and leaves the state unchanged.
                            JSONArray array = json_log.getJSONArray("data");
                            if (null != array && array.length() > 0) {
                                List<TimeOnlineEntity> list = new ArrayList<>();
                                TimeOnlineEntity entity;
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.optJSONObject(i);
                                    if (null != object) {
                                        entity = new TimeOnlineEntity();
                                        entity.setBureauCode(object.optString("BureauShortName", ""));//局简写
                                        String stationID = object.optString("StationID", "");
                                        //进行站码的统一，站码统一补足三位
                                        if (stationID != null && stationID.length() > 0) {
                                            // Pads station codes to three characters: "7" becomes
                                            // "007" and "42" becomes "042". Longer codes and empty
                                            // codes are left as they are.
                                            if (stationID.length() == 2)
                                                stationID = "0" + stationID;
                                            else if (stationID.length() == 1)
                                                stationID = "00" + stationID;
                                        }
                                        entity.setStationID(stationID);//站码
                                        entity.setStationName(object.optString("StationName", ""));//站名
                                        entity.setTrainName(numEntity.getTrainNum());
                                        list.add(entity);
                                    }
                                }
                                // Stations are saved under this train number, and its state is set
                                // to 0 so batch passes skip it. When no object in the array is
                                // valid, the state stays non-zero and the number is retried.
                                if (list.size() > 0) {
                                    dbf.saveTimeOnlineEntity(list, nums);
                                    numEntity.setState(0);//根据返回的数据报文，置当前车次的“车站信息已下载”标志为0
                                    dbf.saveTrainNumsEntity(numEntity);
                                }
                            }
                        }
                    }
                } else {
                    Log.e(tag, "getOneNumStation:trainNum:" + nums + "对应的全车次码为空");
                }
            } else {
                Log.e(tag, "getOneNumStation:trainNum == null");
            }
        } catch (SocketTimeoutException e1) {
            // The listed exceptions are only logged and the state stays unchanged. Other runtime
            // exceptions reach the calling thread's catch-all.
            e1.printStackTrace();
        } catch (ConnectException e2) {
            e2.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    private void getStationByNum(String num) {
        // Runs on a new thread so onStartCommand, on the main thread, returns at once. The
        // database lookup by number and the request both happen off the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    TrainNumEntity tEntity = dbf.getTimeByNum(num);
                    if (tEntity != null) {
                        getOneNumStation(tEntity, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Volatile because onServiceConnected sets it on the main thread while a worker thread spins
     * on it in sendMessageByZCPlat.
     */
    private volatile Messenger mService = null;
    private volatile boolean zcBound = false;
    /**
     * On disconnect, mService is cleared but zcBound stays true, so the next send does not bind
     * again and instead waits up to 10 seconds for a reconnect.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e(tag, "无法连接到指定站车通道或服务···onServiceDisconnected");
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e(tag, "创建mService···onServiceConnected");
            mService = new Messenger(service);
            if (mService == null) {
                Log.e(tag, "创建mService···失败");
            }
        }
    };

    /**
     * Returns true only when sendMessage reports true. It returns false when binding fails, when
     * the service does not connect within 10 seconds, or when an exception is thrown.
     */
    private boolean sendMessageByZCPlat(String c_json) {
        boolean isSend = false;
        try {
            Log.e(tag, "sendMessageByZCPlat---001");

            // Binds once with BIND_AUTO_CREATE and keeps the binding until onDestroy. Once an
            // earlier binding has set mService, the wait below ends at once.
            if (!zcBound)
                zcBound = this.getApplicationContext().bindService(new Intent("com.elravia.kyzc.service.MyTrainService"), serviceConnection, Context.BIND_AUTO_CREATE);
            if (zcBound) {//初始化服务成功了，准备发送数据信息
                // Binding callbacks arrive on the main thread, so this wait must run on a worker
                // thread; on the main thread it would block the very callback it waits for.
                long nowTs_s = System.currentTimeMillis();
                //最多等待10秒，直到服务连接成功
                while (mService == null && System.currentTimeMillis() - nowTs_s < 10000) {
                }

                if (mService != null) {
                    Log.e(tag, "sendMessageByZCPlat---mService初始化成功，正在发送数据···");
                    isSend = sendMessage(c_json);
                }
            } else {
                Log.e(tag, "sendMessageByZCPlat---无法连接到指定站车通道或服务···");
                srrStr = "无法连接到指定站车通道或服务···";
            }
        } catch (Exception e) {
            Log.e(tag, "sendMessageByZCPlat---003");
            e.printStackTrace();
        }
        return isSend;
    }

    /**
     * 将数据发送出去
     *
     * @param c_json
     * @return
     */
    private boolean sendMessage(String c_json) {
        // Wraps the packet as the only element of "data" in an envelope with msgtype and
        // comandtype "1". It is sent as message 1001 with the envelope under "commandTS", and
        // replyTo is set to mMessenger so the reply reaches the handler below.
        boolean isSend = false;
        JSONObject jObj = new JSONObject();
        try {
            JSONArray rm = new JSONArray();
            JSONObject content = null;
            content = new JSONObject(c_json);
            jObj.put("msgtype", "1");
            jObj.put("comandtype", "1");
            rm.put(content);
            jObj.put("data", rm);
            Log.e(tag, "sendMessage···" + jObj.toString());

            Bundle bundle = new Bundle();
            bundle.putString("commandTS", "" + jObj.toString());
            Message msg = Message.obtain(null, 1001, 0, 0);
            msg.setData(bundle);
            msg.replyTo = mMessenger;
            try {
                // With no service, an error JSON is written to zcResultStr and isSend still
                // becomes true. The caller's wait loop then ends at once on that error instead of
                // waiting out its timeout.
                if (mService == null) {
                    Log.e(tag, "mService···is null");
                    srrStr = "mService初始化失败···";
                    zcResultStr = "{\"result\":\"99999\",\"error\":\"mService初始化失败···\"}";
                } else
                    mService.send(msg);
                isSend = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            // Reached when c_json is not valid JSON: an error is stored and false is returned.
            srrStr = "发送数据格式存在异常···";
            zcResultStr = "{\"result\":\"99999\",\"error\":\"发送数据格式存在异常\"" + e.getMessage() + "}";
            e.printStackTrace();
        }
        return isSend;
    }

    /**
     * 接收返回消息的Handler
     */
    private Messenger mMessenger = new Messenger(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int id = msg.what;
            String data = "";
            switch (id) {
                // Only message 1004 is handled. Here success is a "result" of "0", not "0000". The
                // first object in "data" becomes zcResultStr, and the sender then checks that
                // object for "0000" and, for the end packet, for tag "-1". Every other case writes
                // an error JSON so the waiting sender stops.
                case 1004:
                    try {
                        data = msg.getData().getString("string");
                        if (data != null) {
                            Log.e(tag, "站车统一登录获取的数据信息string:" + data);
                            JSONObject json = new JSONObject(data);
                            String result = json.optString("result", "9999");
                            if (result != null && result.equals("0")) {
                                JSONArray dc = json.optJSONArray("data");
                                if (dc != null && dc.length() > 0) {
                                    JSONObject d = dc.optJSONObject(0);
                                    if (d != null) {
                                        zcResultStr = d.toString();
                                    } else {
                                        srrStr = "站车统一通道传递空数据·····";
                                        zcResultStr = "{\"result\":\"99999\",\"error\":\"站车统一通道传递空数据\"}";
                                    }
                                } else {
                                    srrStr = "站车统一通道传递空数据·····";
                                    zcResultStr = "{\"result\":\"99999\",\"error\":\"站车统一通道传递空数据\"}";
                                }
                            } else {
                                String errorStr = json.optString("error", "站车统一通道获取未知错误信息······");
                                srrStr = errorStr;
                                zcResultStr = "{\"result\":\"99999\",\"error\":\"站车统一通道获取未知错误信息···\"" + data + "}";
                            }
                        } else {
                            srrStr = "站车统一通道获取到空数据·····";
                            zcResultStr = "{\"result\":\"99999\",\"error\":\"站车统一通道获取到空数据···\"}";
                        }
                        Log.e(tag, "Messager接收到的数据：" + data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            // Other message ids fall through to the base Handler, which does nothing with them.
            super.handleMessage(msg);
        }
    });


}
