/*
 * Sets up app storage paths and the local database, runs one background polling round at a time,
 * raises notifications, and clears cached login data on logout. getData starts a worker thread
 * with its own Looper. That thread builds a request from preferences and the database, sends it
 * through ApiUtil, waits up to 60 seconds for the reply and stores each kind of returned message.
 * When a train and start date are cached, it also starts work-order and delay lookups. Each step
 * posts HAS_DIAODU_NEWS to a main-thread handler, which counts the steps, notifies on new or
 * unread messages and calls clear() to end the round.
 */
package com.talnolia.toa.trainoffice2.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talterex.ApiUtil;
import com.talnolia.toa.trainoffice2.TrainOfficeApplication;
import com.talnolia.toa.trainoffice2.activity.Message_KPActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.async.GongDanLunXunAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.WANDianInfAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.EntityDiaoDu;
import com.talnolia.toa.trainoffice2.entity.EntitySysMsgDb;
import com.talnolia.toa.trainoffice2.entity.GongDanMessageEntity;
import com.talnolia.toa.trainoffice2.service.TrainSpeedService;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil.FilePath;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps a single object in instance, created by getData or TuiCheng. context and sharePrefBaseData
 * are static so the static helpers getKPIMEI and TuiCheng can use them. The constructor overwrites
 * both with its own values.
 */
public class KPUtil {
    /**
     * Set by getApplication and by the constructor. Notifications, sounds, preferences and the
     * async tasks all use it, so a call made before either has run gets a null context.
     */
    public static Context context = null;
    public static KPUtil instance = null;

    /**
     * getKPIMEI relies on getApplication or the constructor having set this first. TuiCheng
     * creates it when it is still null.
     */
    static SharePrefBaseData sharePrefBaseData;
    String tag = "KPUtil";
    /**
     * Reply slot for the ApiUtil callback. callSend empties it before each request, the callback
     * writes the reply or an error JSON, and the waiting loop in callSend reads it. volatile makes
     * the callback's write visible to the polling thread.
     */
    volatile String result_ZCTD = null;

    /**
     * Always null in this class. gongdan and wandian reset it and pass it to their async tasks.
     */
    SubmitReceiver submitReciver = null;
    /**
     * Both keep their initial 0.0 in this class. setSendGspThread copies them into the cell, and
     * makeWIFIStr puts them into the request.
     */
    private double lng = 0.0;
    private double lat = 0.0;
    DBFunction dbf = null;

    /**
     * Cell and location record that each polling thread builds fresh with zero IDs. makeWIFIStr
     * reads only CID, MNC and LAC from it.
     */
    public class SCell {
        public int CID;
        public int MNC;
        public int LAC;
        public double LNG = 0.0;
        public double LAT = 0.0;
        public int MCC;
        public String PHONENUM = null;
    }

    /**
     * Counts polling rounds since the last notification. setSendGspThread adds one per round, and
     * the handler resets it when it notifies; the unread reminder fires only once it reaches 2.
     * Example: the first round sets it to 1, so there is no reminder; the second round sets 2, so
     * the handler checks the unread count and resets it to 0.
     */
    int count = 0;
    /**
     * ================================轮询模块====================================
     **/
    private int count_asy = 3;//一次轮询异步任务总数，不会轻易改变，这里等于3
    /**
     * Set back to count_asy at the start of each round. It is lowered by 2 when no train or start
     * date is cached, because gongdan and wandian are then skipped. The handler then ends the
     * round when count_handler equals 1 instead of 3.
     */
    private int count_need_asy = 3;//一次轮询异步任务是需要执行的个数，中途可能会多次改变
    static int count_handler = 0;//handler中，记录本次轮询异步任务的个数
    /**
     * The current polling thread; static so the static clear() can stop it.
     */
    static Thread sendGsm = null;
    /**
     * Looper of the polling thread, published from that thread and read on the main thread by
     * clear(). volatile makes the value set after Looper.prepare visible there.
     */
    static volatile Looper sendLooper = null;
    /**
     * Set false at the start of callSend and true by any step that stored a new message. While it
     * is true, the handler notifies instead of ending the round.
     */
    private boolean has_message = false;
    /**
     * Limits the new-message notification to once per round; setSendGspThread resets it.
     */
    private boolean has_tixing = false;
    /**
     * The only message code handleMessage acts on. Each step of a round posts it on success or
     * failure, apart from the success cases without new data noted in gongdan and wandian.
     */
    private static final int HAS_DIAODU_NEWS = 0x72;
    /**
     * Used only inside handleMessage, which runs on the main thread, to put the current time in
     * the notification text.
     */
    private SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Bound to the main Looper, so messages posted from the polling thread and the async callbacks
     * are handled on the main thread, where notifications are built and clear() runs.
     */
    private Handler serverHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String showTime = format2.format(new Date());
            // Broadcast locally on every message, before the code check, so listeners hear of
            // every handled message, whatever its code.
            Intent intent = new Intent("com.talnolia.toa.trainoffice2.util");
            LocalBroadcastUtils.getInstance().sendBroadcast(intent);
            if (msg.what == HAS_DIAODU_NEWS) {
                try {
                    // Counts finished steps in this round; compared below with count_need_asy to
                    // decide when the round is complete.
                    count_handler++;
                    // New messages take priority: this path does not end the round, and only the
                    // first such message in a round notifies, with sound 0.
                    if (has_message) {
                        if (!has_tixing) {
                            // Resetting count here delays the next unread reminder by two more
                            // rounds.
                            count = 0;
                            has_tixing = true;
                            String title_ = "您有新消息，请注意查收···";
                            createNewNotificationDefault(title_, showTime, 0);
                        }
                    } else {
                        // The round ends only on the message that brings count_handler exactly to
                        // the expected number of steps.
                        if (count_handler == count_need_asy) {
                            try {
                                // The reminder comes at most every second round. For example,
                                // count 2 with 3 unread messages in the database gives the unread
                                // notification with sound 1 and resets count to 0.
                                if (count >= 2) {
                                    count = 0;
                                    // Unread total for the current employee, read from the
                                    // database.
                                    int count_msg = dbf.getNewMsgCountAll(sharePrefBaseData.getCurrentEmployee());
                                    if (count_msg > 0) {
                                        String title_ = "您有未读消息，请注意查收···";
                                        createNewNotificationDefault(title_, showTime, 1);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Ends the round by quitting the polling thread's Looper, so its run()
                            // returns.
                            clear();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Private, so objects come only from getData and TuiCheng. Assigns the static context and
     * sharePrefBaseData, replacing the values getApplication set.
     */
    private KPUtil(Context context) {
        this.context = context;
        dbf = new DBFunction(context);
        sharePrefBaseData = new SharePrefBaseData(context);
    }

    /**
     * Startup setup that must run before polling. Paths come first, since initConstantData builds
     * every storage path from PATH_APP_STORAGE_BASE and DB_ABSOLUTE_PATH; the database comes
     * after, since it needs DB_PATH. Without an SD card nothing is set up and only a dialog is
     * shown.
     */
    public static void getApplication(Context context) {
        try {
            if (com.talnolia.toa.trainoffice2.utils.CommonUtil.checkSDCard()) {// 判断SDCard存在与否
                FilePath.DB_ABSOLUTE_PATH = Constant.getDBAbsolutePath(context);//需要传入上下文作参数
                FilePath.PATH_APP_STORAGE_BASE = FilePath.DB_ABSOLUTE_PATH + "/kyd/";
                CommonUtil.createFolder(FilePath.PATH_APP_STORAGE_BASE);
                initConstantData();


                KPUtil.context = context;
                // Creates the application object directly and stores it in the static
                // TrainOfficeApplication.instance before calling its getTrainOfficeApplication.
                TrainOfficeApplication.instance = new TrainOfficeApplication();
                TrainOfficeApplication.instance.getTrainOfficeApplication();
                sharePrefBaseData = new SharePrefBaseData(context);
                // Runs last because initDB checks FilePath.DB_PATH, which initConstantData has
                // just set.
                initDB(context);
            } else {
                CommonUtil.showDialog(context, "未正常获取到SDCard信息，请检查", false, "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, null, null, "提示");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts one polling round. The singleton is created on first use, and each call replaces any
     * thread still running from the previous round.
     */
    public static void getData(Context context) {
        try {
            if (instance == null) {
                instance = new KPUtil(context);
            }
            instance.setSendGspThread();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Derives the storage layout. Every path below comes from PATH_APP_STORAGE_BASE or
     * PATH_DOANLOAD_FILE, and DB_PATH comes from DB_ABSOLUTE_PATH plus DB_NAME, so both bases must
     * be set before the call. The results are plain string copies, so later changes to the bases
     * are not picked up unless this runs again.
     */
    private static void initConstantData() {
        FilePath.BASEPATH = FilePath.PATH_APP_STORAGE_BASE + "/";
        FilePath.MAINPICPATH = FilePath.BASEPATH + "basefiles/images/";
        FilePath.FILEPATH = FilePath.BASEPATH + "basefiles/files/";
        FilePath.MYCREATEPATH = FilePath.BASEPATH + "mycreate/";
        FilePath.PATH_INIT_FILE_PATH = FilePath.PATH_APP_STORAGE_BASE + "/ini";

        FilePath.PATH_SIGN_FILE = FilePath.PATH_APP_STORAGE_BASE + "/sign/";
        FilePath.PATH_DOANLOAD_FILE = FilePath.PATH_APP_STORAGE_BASE + "/download";
        // Depends on PATH_DOANLOAD_FILE from the line before, so the order of these assignments
        // matters.
        FilePath.PATH_DOANLOAD_IMG_TITLE = FilePath.PATH_DOANLOAD_FILE + "/title";
        FilePath.PATH_LOG = FilePath.PATH_APP_STORAGE_BASE + "/log";

        FilePath.PATH_FILE_INIT_ZIP = FilePath.PATH_APP_STORAGE_BASE + "/KydUpLoad.zip";
        FilePath.PATH_FILE_RULES = FilePath.PATH_APP_STORAGE_BASE + "/basefiles";

        FilePath.PATH_FILE_UPDATE_APK = FilePath.PATH_DOANLOAD_FILE + "/version";

        FilePath.RenYuan_ImgUrl = FilePath.PATH_DOANLOAD_FILE + "/renyuan";
        FilePath.ZHIWEI = FilePath.PATH_DOANLOAD_FILE + "/ZhiWei";

        FilePath.MEDIA_FOLDER = FilePath.PATH_APP_STORAGE_BASE + "/medias";


        FilePath.TRAINLEVEL = FilePath.PATH_DOANLOAD_FILE + "/TrainLevel";

        FilePath.SPARE = FilePath.PATH_DOANLOAD_FILE + "/SpareBase";
        FilePath.SPARE_COACH = FilePath.PATH_DOANLOAD_FILE + "/SpareCoach";

        FilePath.SPARE_NEED = FilePath.PATH_DOANLOAD_FILE + "/SpareNeed/";
        FilePath.SPARE_HISTORY = FilePath.PATH_DOANLOAD_FILE + "/SpareHistory/";

        FilePath.FOOD_NEED = FilePath.PATH_DOANLOAD_FILE + "/FoodNeed";
        FilePath.FOOD_NEED_HISTORY = FilePath.PATH_DOANLOAD_FILE + "/FoodNeedHistory";

        FilePath.FOOD_NAME = FilePath.PATH_DOANLOAD_FILE + "/FoodName";

        FilePath.NOTE = FilePath.PATH_APP_STORAGE_BASE + "/Note";

        FilePath.SMS_PATH = FilePath.PATH_APP_STORAGE_BASE + "/sms";
        FilePath.DB_PATH = FilePath.DB_ABSOLUTE_PATH + FilePath.DB_NAME;
        Log.e("db_path_", "-----" + FilePath.DB_PATH);
    }

    /**
     * 功  能：获取手机IMEI
     * 参数一：如果为空，则走获取设备ID的流程；如果有值，则直接用这个值作设备ID
     */
    public static void getKPIMEI(String imei) {
        try {
            // A non-empty argument is stored as the device ID; null or empty falls back to
            // CommonUtil.getDeviceId. Both branches write through the static sharePrefBaseData, so
            // a call made before it is set ends in an exception that is only printed.
            if (!TextUtils.isEmpty(imei)) {
                sharePrefBaseData.setdevID(imei);
            } else {
                String deviceId = CommonUtil.getDeviceId(context);
                sharePrefBaseData.setdevID(deviceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the database file only when isFileExist reports 2 (absent, per the comments); 1 or
     * any other code leaves it untouched. Failures are printed, and a missing SD card only shows a
     * toast.
     */
    private static void initDB(Context context) {
        try {
            DBFunction dbf = new DBFunction(context);
            if (dbf.isSdCardExist()) {
                try {
                    dbf.isFolderExist(FilePath.DB_ABSOLUTE_PATH);// 判断db文件夹是否存在，不存在就创建
                    int panDuanLogpath_ = dbf.isFileExist(FilePath.DB_PATH);//判断数据库是否存在，1:存在；2:不存在
                    Log.e("ql_db_test", panDuanLogpath_ + "-----" + FilePath.DB_PATH);
                    if (panDuanLogpath_ != 1) {// 1:存在；2:不存在
                        if (panDuanLogpath_ == 2) {// 1:存在；2:不存在
                            dbf.creatDB(context);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "请安装SD卡", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //停止轮询线程
    public static void clear() {
        // Runs on the main thread at the end of a round. quitSafely lets the polling thread's
        // Looper deliver messages already due and then makes Looper.loop() return, so run()
        // finishes; interrupt is an extra signal. When no thread is recorded, the Looper is left
        // alone. count_handler is reset either way.
        try {
            count_handler = 0;
            if (sendGsm != null) {
                if (sendLooper != null) {
                    sendLooper.quitSafely();
                    sendLooper = null;
                }
                sendGsm.interrupt();
                sendGsm = null;
            }
            Log.e("轮询通知===", "停止线程,gc()");
            // System.gc() only requests a collection; nothing here depends on it running.
            System.gc();
        } catch (Exception err) {
            Log.e("轮询通知===gc（）", err.getMessage());
            err.printStackTrace();
        }
    }

    /**
     * Resets per-round state, then replaces the polling thread. count goes up by one per round
     * toward the two-round unread reminder, and count_need_asy returns to 3 before the thread may
     * lower it.
     */
    private void setSendGspThread() {
        try {
            count++;
            count_handler = 0;
            has_tixing = false;
            count_need_asy = count_asy;
            // A thread left from an earlier round is stopped first, so sendGsm tracks only this
            // round's thread.
            if (sendGsm != null) {
                sendGsm.interrupt();
                sendGsm = null;
                if (sendLooper != null) {
                    sendLooper.quitSafely();
                    sendLooper = null;
                }
                System.gc();
            }
            // Always true here, since the block above nulls sendGsm.
            if (sendGsm == null) {
                sendGsm = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The cell carries zeros plus the current lat and lng; this class
                            // reads no real cell data.
                            KPUtil.SCell cell = new KPUtil.SCell();
                            cell.CID = 0;
                            cell.LAC = 0;
                            cell.LAT = lat;
                            cell.LNG = lng;
                            cell.MCC = 0;
                            cell.MNC = 0;
                            cell.PHONENUM = "0";
                            // 创建Looper消息通信对象
                            Looper.prepare();
                            // Published so clear() on the main thread can quit this Looper.
                            // prepare runs before the async tasks and callSend. loop() starts only
                            // after callSend returns, because callSend blocks until a reply
                            // arrives or the wait times out.
                            sendLooper = Looper.myLooper();
                            //每次取工单、晚点接口的时候先判断车次、运行日期是否为空
                            try {
                                String currentTrain = sharePrefBaseData.getCurrentTrain();
                                String trainDate = sharePrefBaseData.getCurrentTrainStartDate();//运行日期
                                // Work orders and delays are per train, so both need a cached
                                // train number and start date. Otherwise two expected steps are
                                // dropped from the count.
                                if (currentTrain != null && currentTrain.length() > 0
                                        && trainDate != null && trainDate.length() > 0) {
                                    gongdan();
                                    wandian();
                                } else {
                                    count_need_asy = count_need_asy - 2;
                                }
                            } catch (Exception e) {
                                Log.e("轮询通知===工单、晚点调用", e.getMessage());
                                e.printStackTrace();
                            }
                            // Runs after the async tasks are started, and blocks this thread for
                            // up to 60 seconds.
                            callSend(cell);
                            // Keeps the thread alive processing its queue until clear() or the
                            // next setSendGspThread quits the Looper.
                            Looper.loop();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                sendGsm.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //记录最后一次请求的时间
    private void rememberLastTimeTest() {
        // Stores the local time as the last report time and adds one to the report count, through
        // a fresh SharePrefBaseData.
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String lastdate_ = format1.format(new Date());
            SharePrefBaseData shareperfer = new SharePrefBaseData(context);
            shareperfer.setLocationLast(lastdate_);//记录最后一次位置上报的时间
            int count = shareperfer.getLocationNum();
            shareperfer.setLocationNum(count + 1);//记录上报次数
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //记录最后一次请求的时间
    private void rememberLastTime(String lastdate_) {
        // Overwrites the last report time with the server's jobtime and adds one more to the
        // report count. A reply that carries jobtime therefore raises the count by 2 in total,
        // together with rememberLastTimeTest.
        try {
            sharePrefBaseData.setLocationLast(lastdate_);//记录最后一次位置上报的时间
            int count = sharePrefBaseData.getLocationNum();
            sharePrefBaseData.setLocationNum(count + 1);//记录上报次数
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //上报位置并处理轮询返回的各类消息
    private void callSend(KPUtil.SCell cell) {
        // One position report and message fetch. The request is saved locally by saveGPS before it
        // is sent. Only web model "11" sends; with any other non-null model the reply stays null
        // and nothing is parsed, but the handler is still notified. A reply whose result is "0000"
        // is unpacked field by field, with each non-empty array stored under its own message type
        // and marking has_message.
        try {
            JSONObject data = makeWIFIStr(cell);
            // Reset before any reply, so only messages stored in this round count as new.
            has_message = false;
            if (data != null && !data.equals("")) {
                String result = null;
                try {
                    dbf.saveGPS(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("model--", "sharePrefBaseData.getWebModel()  " + sharePrefBaseData.getWebModel());
                // TuiCheng sets the web model to null, so after logout no request is sent and only
                // the log line is written.
                if (sharePrefBaseData.getWebModel() != null) {
                    if (sharePrefBaseData.getWebModel().equals("11")) {
                        //4G通道
                        Log.e(tag, "-------------2019新站车通道------------");
                        try {
                            // Emptied before sending, so a reply left over from an earlier round
                            // is not taken for this one.
                            result_ZCTD = "";
                            ApiUtil.netWork(data.toString(), 0, new ApiUtil.OnCallBack() {
                                @Override
                                public void onSucceed(String result) {
                                    Log.e(tag, "onSucceed: " + result);
                                    KPUtil.this.result_ZCTD = result;
                                }

                                @Override
                                public void onFailed(Exception ex, String errMsg) {
                                    // Errors become a reply with result 9999, which the parse
                                    // below skips because only 0000 is stored.
                                    KPUtil.this.result_ZCTD = "{\"result\":\"9999\",\"error\":\"等待接收数据超时，稍后重试···\"}";
                                }
                            });
                            // Start time for the 60 second timeout. The loop below re-reads the
                            // volatile result_ZCTD until the callback has written a non-empty
                            // value.
                            long lastTime_ = System.currentTimeMillis();
                            long currentTime_ = System.currentTimeMillis();
                            // 等待回调返回数据，最多60秒
                            while (result == null || result.equals("")) {
                                result = result_ZCTD;
                                if (result != null && !result.equals("")) {
                                    // NoData from the server becomes a 9999 error reply, so it is
                                    // treated like a failure.
                                    if (result.equals("NoData")) {
                                        result = "{\"result\":\"9999\",\"error\":\"未接收到有效数据\"}";
                                    }
                                    Log.e(tag, "4G通道--while (isWite)：等待数据:result:" + result);
                                    break;
                                }
                                currentTime_ = System.currentTimeMillis();
                                // After 60000 ms without a reply, the loop stops with a 9999
                                // timeout reply; a reply that arrives later is not read in this
                                // round.
                                if (currentTime_ - lastTime_ >= 60 * 1000) {
                                    result = "{\"result\":\"9999\",\"error\":\"等待接收数据超时，稍后重试···\"}";
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Log.e(tag, "缓存故障，请清除后重新进入");
                }
                //读取完毕
                if (result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        Log.e("ql_test_server_data", result);
                        String resultValue = json.optString("result");
                        // Any other result, including 9999, skips all storing; only the handler
                        // message after the parse is sent.
                        if (resultValue != null && resultValue.equalsIgnoreCase("0000")) {
                            try {
                                rememberLastTimeTest();//记录最后一次请求的时间、次数
                                SharePrefBaseData shareperfer = new SharePrefBaseData(context);
                                // Records true for IsNoWebStyle after every successful reply.
                                shareperfer.setIsNoWebStyle(true);
                                String last = json.optString("jobtime");//最后一次位置上传时间
                                if (last != null && last.length() > 0) {
                                    rememberLastTime(last);
                                }
                                String data_ = json.optString("data");
                                if (data_ != null && data_.length() > 0) {
                                    try {
                                        // data holds commands: they are saved to the chat list
                                        // under the current employee and to the message center as
                                        // type 6.
                                        JSONArray array = new JSONArray(data_);
                                        insertCommand(array, shareperfer.getCurrentEmployee());
                                        insertMainMsgs(array, 6);//插入调度命令消息中心
                                        has_message = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                //记录kyrw的最新时间
                                shareperfer.setLunXunLastTime(json.optString("kyrwtime"));
                                String kyrw = json.optString("kyrw");
                                String info = json.optString("info");
                                String db = json.optString("db");
                                String zchc = json.optString("zchc");
                                String dl = json.optString("dl");
                                String dltx = json.optString("dltx");
                                //缓存消息中心id值
                                shareperfer.setMapMsgid(json.optString("mapid"));
                                // mapid and map are cached, and mapid is sent back as mid in the
                                // next request. A non-empty mapid on its own counts as a new
                                // message.
                                shareperfer.setMapNum(json.optString("map"));

                                if (!TextUtils.isEmpty(json.optString("mapid"))) {
                                    has_message = true;
                                }

                                // Message-center types used here: db 1, kyrw 3, zchc 4, data 6, tz
                                // 7. dl and dltx go to the dispatch table and info to the notice
                                // table. A field that fails to parse is printed and skipped
                                // without stopping the others.
                                if (db != null && db.length() > 0) {
                                    try {
                                        insertMainMsgs(new JSONArray(db), 1);
                                        has_message = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (zchc != null && zchc.length() > 0) {
                                    try {
                                        insertMainMsgs(new JSONArray(zchc), 4);
                                        has_message = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (dl != null && dl.length() > 0) {
                                    try {
                                        insertDiaoDuMsgEntity(new JSONArray(dl));
                                        has_message = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (dltx != null && dltx.length() > 0) {
                                    try {
                                        Log.e(tag, "ddtxStr:" + dltx);
                                        insertDiaoDuMsgEntity(new JSONArray(dltx));
                                        has_message = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (kyrw != null && kyrw.length() > 0) {
                                    try {
                                        insertMainMsgs(new JSONArray(kyrw), 3);
                                        has_message = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (info != null && info.length() > 0) {
                                    try {
                                        JSONArray array_ = new JSONArray(info);
                                        dbf.saveNewTongZhiEntityList(array_);
                                        has_message = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                String tz = json.optString("tz");
                                if (tz != null && tz.length() > 0) {
                                    try {
                                        JSONArray tzJa = new JSONArray(tz);
                                        // Notices are saved with saveNewMainMsgEntity, without the
                                        // delete step the other types use.
                                        insertTongZhiToMainMsgs(tzJa, 7);

                                        // Posts an extra handler message with the notice count in
                                        // arg1. handleMessage does not read arg1 and counts this
                                        // like any other step.
                                        Message msgg = new Message();
                                        msgg.what = HAS_DIAODU_NEWS;
                                        msgg.arg1 = tzJa.length();
                                        serverHandler.sendMessage(msgg);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Posted on success even when no field was present. With the post
                                // after the parse, a 0000 reply posts two messages, or three when
                                // tz is present.
                                serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Also posted when storing fails part way, so the handler still
                                // hears from this step.
                                serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
                                LogUtil.logException(getClass(),e);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.logException(getClass(),e);
                    }
                }
                // Posted whenever the request was built, whatever the reply.
                serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
            }

        } catch (Exception e) {
            Log.e("ql-=-=-err", e.getMessage());
            // An unexpected failure still reports to the handler.
            serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
            e.printStackTrace();
        }
    }


    //组装轮询请求参数
    private JSONObject makeWIFIStr(KPUtil.SCell cell) {
        // Builds the polling request from cached login, train and message-center state. If an
        // exception occurs after the object is created, the fields put so far are kept and the
        // partly filled object is returned; the result is null only if the SharePrefBaseData
        // constructor throws.
        JSONObject jObject = null;
        try {
            SharePrefBaseData shareperfer = new SharePrefBaseData(context);
            jObject = new JSONObject();
            jObject.put("flag", "flag_kyd_locations40");
            jObject.put("apkkey", ConstantsUtil.apkkey(1));
            jObject.put("cid", cell.CID);
            jObject.put("mnc", cell.MNC);
            jObject.put("lac", cell.LAC);

            jObject.put("user_id", shareperfer.getCurrentEmployee());
            jObject.put("ztcheci", shareperfer.getCurrentTrain());
            jObject.put("allno", shareperfer.getCurrentTrainAllNo());
            jObject.put("zttel", shareperfer.getPhoneNumber());
            jObject.put("zhiwei", shareperfer.getCurrentEmployeePosition());
            jObject.put("dltime", shareperfer.getDiaoLingLastTime());
            //经纬度
            jObject.put("lng", lat);
            jObject.put("lat", lng);

            //消息中心显示缓存,mid消息中心最新id[避免重复显示],xid消息中心表最大id[去除冗余消息]
            jObject.put("mid", shareperfer.getMapMsgid());
            jObject.put("xid", shareperfer.getMapMaxid());

            jObject.put("Train", shareperfer.getCurrentTrain());
            jObject.put("SFDate", shareperfer.getCurrentTrainStartDate());
            jObject.put("DeptCode", shareperfer.getDeptCode());
            jObject.put("BureauCode", shareperfer.getBureauCode());

            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            // commandid is the cached max command id when today's dispatch list (date as
            // yyyy-MM-dd) has entries, and "-1" otherwise.
            List<EntityDiaoDu> lstDiaoDuItem = dbf.getDiaoDuList(today);

            if (lstDiaoDuItem != null && lstDiaoDuItem.size() > 0) {
                jObject.put("commandid", shareperfer.getMaxId());
            } else {
                jObject.put("commandid", "-1");
            }
            jObject.put("TeamCode", shareperfer.getCurrentEmployeeTeamCode());
            jObject.put("GroupCode", shareperfer.getCurrentEmployeeGroupCode());
            jObject.put("BureauNameCode", shareperfer.getBureauCode());
            jObject.put("username", shareperfer.getCurrentEmployeeName());

            // from_time is the send time of the employee's latest stored message, or "0" when none
            // is stored.
            EntitySysMsgDb sysMsg = dbf.getLastMsg(shareperfer.getCurrentEmployee());
            if (sysMsg != null) {
                jObject.put("from_time", sysMsg.getMsgSendTime());
            } else {
                jObject.put("from_time", "0");
            }
            jObject.put("my_device", shareperfer.getdevID());


        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logException(getClass(),e);
        }
        return jObject;
    }

    /**
     * 按消息类型写入消息中心
     * @param array
     * @param msgtype
     * @return
     */
    private boolean insertMainMsgs(JSONArray array, int msgtype) {
        // Calls delMainMsgEntity with the same array and type before saving it. Returns the save
        // result, or false if either call throws.
        boolean result = false;
        try {
            dbf.delMainMsgEntity(array, msgtype);
            result = dbf.saveMainMsgEntity(array, msgtype);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean insertTongZhiToMainMsgs(JSONArray array, int msgtype) {
        // Saves through saveNewMainMsgEntity with no delete first; false if it throws.
        boolean result = false;
        try {
            result = dbf.saveNewMainMsgEntity(array, msgtype);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean insertDiaoDuMsgEntity(JSONArray array) {
        // Same delete-then-save order for dispatch entries; false on any exception.
        boolean result = false;
        try {
            dbf.delDiaoDuMsgEntity(array);
            result = dbf.saveDiaoDuMsgEntity(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean insertCommand(JSONArray array, String ordby) {
        // ordby receives the current employee from callSend; false if the save throws.
        try {
            return dbf.saveChatList(array, ordby);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 轮询工单信息
     */
    private void gongdan() {
        // Starts the work-order poll. The request carries the ids of stored work orders whose
        // status is not A07, joined by '#': stored orders 5 (A07), 8 and 9 give "8#9", and none
        // gives an empty string. The reply's ids are marked A07 and its list is added. A
        // successful reply that is not 0000, or has an empty list, posts nothing to the handler;
        // failures and exceptions do post.
        try {
            // With no web model cached, the step is skipped but still reported, so the round can
            // complete.
            if (sharePrefBaseData.getWebModel() != null) {
                submitReciver = null;
                final GongDanLunXunAsync asyncGongDan = new GongDanLunXunAsync(context, new ResultListener<String>() {
                    @Override
                    public void success(String t) {
                        try {
                            if (t != null && t.length() > 0) {
                                JSONObject jesab = new JSONObject(t);
                                String result = jesab.optString("result");
                                if (result != null && result.length() > 0) {
                                    if (result.equals("0000")) {
                                        try {
                                            String id_ss = jesab.optString("ids");
                                            if (!TextUtils.isEmpty(id_ss)) {
                                                String[] ids = id_ss.split("#");
                                                if (ids != null && ids.length > 0) {
                                                    for (int i = 0; i < ids.length; i++) {
                                                        String tempId = ids[i];
                                                        dbf.UpdateGongDanMessageEntityStatus(tempId, "A07");
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        JSONArray array = jesab.optJSONArray("list");
                                        if (array != null && array.length() > 0) {
                                            // The callback runs after the task finishes, so this
                                            // post may arrive after callSend's own messages.
                                            dbf.AddGongDanMessageEntity(array);
                                            has_message = true;
                                            serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("轮询通知===工单接收成功", e.getMessage());
                            serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus ex) {
                        try {
                            String erros = ex.getResult() + ":" + ex.getError();
                            serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
                            Log.e("工单。。。经过utf-8解析的数据", erros);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);

                String id_str_condition = "";
                List<GongDanMessageEntity> lst = dbf.getListGongDan_Eid();
                if (lst != null && lst.size() > 0) {
                    for (int i = 0; i < lst.size(); i++) {
                        if (!"A07".equals(lst.get(i).getStatus())) {//没有接收、接收方没有处理
                            if (TextUtils.isEmpty(id_str_condition)) {
                                id_str_condition = id_str_condition + lst.get(i).getId();
                            } else {
                                id_str_condition = id_str_condition + "#" + lst.get(i).getId();
                            }
                        }
                    }
                }
                // setParam must come before execute, which starts the task with these ids.
                asyncGongDan.setParam(id_str_condition);
                asyncGongDan.execute("正在轮询工单信息。。。");
            } else {
                serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
            }
        } catch (Exception e) {
            serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
            Log.e("轮询通知===工单方法失败", e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 轮询晚点信息
     */
    private void wandian() {
        // Starts the delay poll for the cached train and start date. A 0000 reply posts to the
        // handler whether or not any delay was stored, and only a true result from
        // AddWanDianInfoEntity marks a new message. A reply with any other result posts nothing.
        try {
            if (sharePrefBaseData.getWebModel() != null) {
                submitReciver = null;
                final WANDianInfAsync asyncWanDian = new WANDianInfAsync(context, new ResultListener<String>() {
                    @Override
                    public void success(String t) {
                        try {
                            if (t != null && t.length() > 0) {
                                JSONObject jesab = new JSONObject(t);
                                String result = jesab.optString("result");
                                if (result != null && result.length() > 0) {
                                    if (result.equals("0000")) {
                                        boolean tempReuslt = false;
                                        JSONArray array = jesab.optJSONArray("list");
                                        tempReuslt = dbf.AddWanDianInfoEntity(array);
                                        if (tempReuslt) {
                                            Log.e("轮询通知===有晚点", "11111");
                                            has_message = tempReuslt;
                                        }
                                        serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("轮询通知===晚点接收成功", e.getMessage());
                            serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus ex) {
                        try {
                            String erros = ex.getResult() + ":" + ex.getError();
                            serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                String startDate = sharePrefBaseData.getCurrentTrainStartDate();
                // The date is sent without dashes, so yyyy-MM-dd becomes yyyyMMdd. A null start
                // date throws here, and the catch below still reports the step.
                startDate = startDate.replace("-", "");
                asyncWanDian.setParam("", "", "1", sharePrefBaseData.getCurrentTrain(), startDate);
                asyncWanDian.execute("正在轮询晚点信息。。。");
            } else {
                Log.e("轮询通知===无晚点", "11111");
                serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
            }
        } catch (Exception e) {
            Log.e("轮询通知===无晚点", "11111");
            serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
            Log.e("轮询通知===晚点方法失败", e.getMessage());
            e.printStackTrace();
        }
    }

    //跟通知相关
    public PendingIntent getDefalutIntent(int flags) {
        // Wraps an empty Intent with request code 1; the caller passes FLAG_AUTO_CANCEL as the
        // flags argument. In createNewNotificationDefault, the later setContentIntent(pi) replaces
        // this one, so a tap opens Message_KPActivity.
        return PendingIntent.getActivity(context, 1, new Intent(), flags);
    }

    /**
     * 创建新通知
     *
     * @param title_：标题
     * @param mContent：内容
     * @param contentId：0播放新消息提示音，1播放未读消息提示音
     */
    public void createNewNotificationDefault(String title_, String mContent, int contentId) {
        // Shows the message notification and plays the matching sound. On API 26 and above, the
        // channel is registered with the default notification sound before use; below that,
        // default vibration is set. The fixed id 0x258 means each call replaces the previous
        // notification instead of adding one.
        try {
            //Notification的实例化;
            Notification.Builder builder = new Notification.Builder(context);
            Intent intentAction = new Intent(context, Message_KPActivity.class);
            PendingIntent pi = PendingIntent.getActivity(context, 0, intentAction, 0);
            NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT < 26) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);//设置默认震动
            } else {
                String channelId = "Channel_id_server_02";
                CharSequence name = "Android0";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel channel = new NotificationChannel(channelId, name, importance);
                channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                        .build());
                channel.getAudioAttributes();
                // Register the channel with the system; you can't change the importance
                // or other notification behaviors after this
                mNotifyManager.createNotificationChannel(channel);
                builder.setChannelId(channelId);
            }

            // The raw-file sound plays separately from any channel or system sound, before the
            // notification is posted.
            playFromRawFile(context, contentId);

            //发送通知，通知id是600
            // 通知构造器设置相关参数
            builder.setContentTitle(title_)
                    .setContentText(mContent)
                    .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL))
                    .setTicker(title_)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{0, 1000, 500, 1000})//设置震动频率
                    .setOngoing(false)
                    .setContentIntent(pi)
                    .setSmallIcon(R.drawable.ic_launcher_kg);
            mNotifyManager.notify(0x258, builder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context_：上下文
     * @param contentId：0播放新消息提示音，1播放未读消息提示音
     */
    private void playFromRawFile(Context context_, int contentId) {
        // Only 0 and 1 select a sound; any other value leaves fileDescriptor null, and the
        // resulting exception is printed by the outer catch. On success the player releases itself
        // in onCompletion; an IOException releases it at once.
        AssetFileDescriptor fileDescriptor = null;
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            if (contentId == 0) {
                fileDescriptor = context_.getResources().openRawResourceFd(R.raw.msg03);
            } else if (contentId == 1) {
                fileDescriptor = context_.getResources().openRawResourceFd(R.raw.kyz_local_msg);
            }
            try {
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
                // The descriptor can be closed once setDataSource has taken it.
                fileDescriptor.close();
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                }
            } catch (IOException e) {
                mediaPlayer.release();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //退出登录，清除缓存中存在的数据
    public static void TuiCheng(Context context) {
        // Logout reset: creates the preference object and the singleton if needed, then blanks the
        // login, train, task and polling caches. dltime goes back to "0" and the message-center
        // ids to empty, so the first request after the next login uses those reset values. Errors
        // are only logged.
        try {
            if (sharePrefBaseData == null) {
                sharePrefBaseData = new SharePrefBaseData(context);
            }
            if (instance == null) {
                instance = new KPUtil(context);
            }
            sharePrefBaseData.setDeptCode(null);
            sharePrefBaseData.setBureauCode(null);
            sharePrefBaseData.setDeptName(null);
            sharePrefBaseData.setBureauName(null);
            sharePrefBaseData.setWebModel(null);
            sharePrefBaseData.setServerUrl(null);

            sharePrefBaseData.setAllDY("");
            sharePrefBaseData.setIsQuestLogin(false);

            sharePrefBaseData.setCurrentEmployee(null);
            sharePrefBaseData.setCurrentPassword(null);

            sharePrefBaseData.setCurrentTrain(null);
            sharePrefBaseData.setCurrentTrainAllNo(null);
            sharePrefBaseData.setCurrentWaterTrain(null);

            sharePrefBaseData.setTrainReportLast(null);
            sharePrefBaseData.setLocationLast(null);

            sharePrefBaseData.setCurrentEmployeeGroup(null);
            sharePrefBaseData.setCurrentEmployeeName(null);
            sharePrefBaseData.setCurrentEmployeeTeam(null);
            sharePrefBaseData.setQuestPlat(false);


            sharePrefBaseData.setCurrentWaterTrain("");
            sharePrefBaseData.setDeptBjglMsgid("");
            sharePrefBaseData.setDeptBjglCheci("");
            sharePrefBaseData.setDeptBjglTime("");
            sharePrefBaseData.setDeptBjglChedihao("");
            sharePrefBaseData.setDeptBjglBianzhi("");
            //调度命令时间
            sharePrefBaseData.setDiaoLingLastTime("0");
            //保洁信息
            sharePrefBaseData.setBaoJieMsg("");
            sharePrefBaseData.setCurrentTrainStartDate("");
            sharePrefBaseData.setCurrentTrainStartStation("");


            //当前操作员业务信息缓存数据
            sharePrefBaseData.setCurrentEmployeeZhengJianNumber("");
            sharePrefBaseData.setCurrentEmployeeCardType("");
            sharePrefBaseData.setCurrentEmployeeCls("");

            sharePrefBaseData.setStartWorkState(null);
            sharePrefBaseData.setStartWorkType(null);

            sharePrefBaseData.setDangtangDate(null);
            sharePrefBaseData.setDangtangTrain(null);


            sharePrefBaseData.setDCPS(null);
            sharePrefBaseData.setUserCls(null);
            sharePrefBaseData.setKuNeiZuoYeMsgID(null);
            sharePrefBaseData.setKuNeiZuoYeTpye(null);


            sharePrefBaseData.setStartTianBaoId(null);

            sharePrefBaseData.setUserPosition(null);
            sharePrefBaseData.setUserPositionID(null);

            sharePrefBaseData.setlvfuID(null);

            sharePrefBaseData.setUIType(null);


            //应急相关
            sharePrefBaseData.setYingJiPosition(null);
            sharePrefBaseData.setYingJiTrain(null);
            sharePrefBaseData.setYingJiLastId(null);


            sharePrefBaseData.setCWRZZhongdian(null);

            //轮询缓存的
            sharePrefBaseData.setMapNum("");
            sharePrefBaseData.setMapMaxid("");
            sharePrefBaseData.setMapMsgid("");
            sharePrefBaseData.setDenglu(null);

            // deleteOld removes the stored speed data, per its comment.
            TrainSpeedService trainService = new TrainSpeedService(context);
            trainService.deleteOld();//删除旧的时速数据
            sharePrefBaseData.setZhanTXL(false);

            //清除轮询接口的本地存储位置信息
            sharePrefBaseData.setLocationLATLNG(null);
            //上报成功次数
            sharePrefBaseData.setLocationNum(0);


            //设备检修相关
            sharePrefBaseData.setSheBeiJianXiu("");

            // FOOD_NEED, FOOD_NAME and PATH_SIGN_FILE come from initConstantData, so
            // getApplication must have run for them to point at the app folders.
            FileUtil.deleteFile(FilePath.FOOD_NEED);
            FileUtil.deleteFile(FilePath.FOOD_NAME);
            FileUtil.deleteFile(FilePath.IMG_FOLDER_PATH);
            FileUtil.deleteFile(FilePath.PATH_SIGN_FILE);


        } catch (Exception e) {
            Log.e("ql_tuicheng", "" + e.getMessage());
            e.printStackTrace();

        }
    }

}
