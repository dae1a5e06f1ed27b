/*
 * Runs the app's main screen after login. It is a four-page ViewPager holding a message feed, two
 * function grids and a personal settings page, plus a start-work panel that lists the crew job
 * stages and their punch-in state. A Timer ticks every 6000 ms on its own thread and posts
 * UPDATE_TEXT to mMainHandler, which reloads the feed, the badges and the train status from the
 * local database on the UI thread. Network calls run on worker threads or async tasks and return
 * through handler12 or ResultListener callbacks, which write to sharePrefBaseData and dbFunction.
 * initHandler must run before anything posts to mMainHandler, and the channel code from
 * getWebModel decides both how requests are sent and which actions are offered.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.talnolia.toa.trainoffice2.adapter.CWZYAdapter;
import com.talnolia.toa.trainoffice2.adapter.MainAppAdapter;
import com.talnolia.toa.trainoffice2.adapter.MainMsgAdapter;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.BootBroadcastReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.ActivityEntity;
import com.talnolia.toa.trainoffice2.entity.CWZYEntity;
import com.talnolia.toa.trainoffice2.entity.MainMsgEntity;
import com.talnolia.toa.trainoffice2.entity.NewTongZhiEntity;
import com.talnolia.toa.trainoffice2.entity.TestEntity;
import com.talnolia.toa.trainoffice2.listener.DakaClickListener;
import com.talnolia.toa.trainoffice2.service.HistoryProductMSGService;
import com.talnolia.toa.trainoffice2.utils.TimePublic;
import com.talnolia.toa.trainoffice2.view.BadgeView;
import com.talnolia.toa.trainoffice2.view.PopMenu;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONArray;
import org.json.JSONObject;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.text.method.ScrollingMovementMethod;
import android.widget.AdapterView;
import android.widget.Toast;
import com.talnolia.toa.trainoffice2.aa_emptypackage.ZGSOneActivity;
import com.talnolia.toa.trainoffice2.adapter.GridUIAdapter;
import com.talnolia.toa.trainoffice2.entity.TrainInfoStationEntity;
import com.talnolia.toa.trainoffice2.hangzhou.HZYingJiChatActivity;
import com.talnolia.toa.trainoffice2.hangzhou.HZYingjiMainActivity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.Utility;
import android.text.TextUtils;
import com.talterex.ApiUtil;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.StartChengwuWorkAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.net.HttpConnectionUtil;
import com.talnolia.toa.trainoffice2.utils.ButtonUtils;
import java.io.IOException;
import android.content.ComponentName;
import com.talnolia.toa.trainoffice2.TrainOfficeApplication;
import com.talnolia.toa.trainoffice2.async.CWZYDaKaAsync;
import com.talnolia.toa.trainoffice2.service.ChangeWebChannel;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.talnolia.toa.trainoffice2.wd.activity.VideosActivity;
import com.talnolia.toa.trainoffice2.wd.entity.SuYingActivity;
import com.talnolia.toa.trainoffice2.wd.activity.MainActivity;
import com.talnolia.toa.trainoffice2.async.AddGroupChatAsync;
import com.talnolia.toa.trainoffice2.async.GetYingjiHistoryDataAsync;
import com.talnolia.toa.trainoffice2.async.ReBeiSignAsync;
import com.talnolia.toa.trainoffice2.entity.PersonChatEntity;
import com.talnolia.toa.trainoffice2.hangzhou.HZYingJiActivity;
import com.talnolia.toa.trainoffice2.utils.PackageUtil;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.NotificationCompat;
import com.talnolia.toa.trainoffice2.entity.YXStatusEntity;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NewMainActivity extends BaseActivity implements DakaClickListener {
    /**
     * Log tag used by most of the Log.e calls in this class, so filtering on the simple class name
     * shows this screen's timer, handler and network messages.
     */
    String tag = NewMainActivity.class.getSimpleName();
    /**
     * Points at the most recently created main screen and is assigned in onCreate, so code outside
     * the activity can reach the live instance through the class.
     */
    public static NewMainActivity instance = null;
    Button btn_main_zc = null;
    String model = "";
    /**
     * Date helper created in onCreate; dateNow is read from it once and shown on the settings page
     * on each onResume.
     */
    public TimePublic timePub = null;
    Intent intent = null;
    TableRow main_one_TableRow_bei = null;
    TableRow main_one_TableRow_diao = null;
    TableRow main_one_TableRow_sms = null;
    public String dateNow = "";
    /**
     * Text from dbFunction.getLaterTime(0), used as the body of the new-work and unread-message
     * notifications; UPDATE_MSG_TIP reloads it just before each unread reminder, so that reminder
     * carries a fresh value.
     */
    public String timeNow = "";
    ListView msgListView = null;
    List<MainMsgEntity> mainMsgList = null;
    List<MainMsgEntity> newMainMsgList = null;
    /**
     * Unread message total returned by dbFunction.getNewMsgCountAll; showBadgeView recomputes it
     * on every call and adds it into the number on the first tab badge.
     */
    int mainMsgCount = 0;
    /**
     * Badge on the first tab icon, which shows the combined count of unread messages, unsigned
     * notices and map chat messages, or "···" when the count is large.
     */
    BadgeView badge = null;
    BadgeView badge_tz = null;
    BadgeView badge_dl = null;
    BadgeView badge_zd = null;
    BadgeView badge_wt = null;
    BadgeView badge_yj = null;
    /**
     * Created in initView only when the first database read returns messages; otherwise
     * UPDATE_TEXT creates it on a later tick, after it replaces mainMsgList with the fresh list.
     */
    MainMsgAdapter mainMsgAdapter = null;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    TextView main_set_user_name = null;
    TextView main_set_user_time = null;
    TextView main_set_user_eid = null;
    /**
     * Raised by the timer once every getLocalTipNum ticks. showBadgeView consumes it by posting
     * UPDATE_MSG_TIP and resetting it to false, so each raise yields at most one unread reminder.
     */
    boolean isShowLocalTip = false;
    TextView new_main_msg_type = null;
    TextView new_main_msg_msg = null;
    TextView new_main_msg_time = null;
    /**
     * "0" when the employee position string contains ConstantsUtil.eidPosition_pb, otherwise "2";
     * decided at the top of initView.
     */
    String dltype = "0";
    /**
     * Built by initHandler in onCreate and built again on every onResume. The timer task, worker
     * threads and network-switching code read this field at the moment they send, so their
     * messages always reach the newest handler.
     */
    public Handler mMainHandler = null;
    private Handler handler = new Handler();
    /**
     * Self-rescheduling refresh: each run posts UPDATE_TEXT to mMainHandler and then queues itself
     * on handler again 6000 ms later, so once posted it repeats until it is removed from handler.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            update();
            handler.postDelayed(this, 6000);// 6000是刷新的时间 6s一次
        }

        void update() {
            mMainHandler.sendEmptyMessage(UPDATE_TEXT);
        }
    };
    PopMenu menu;
    /**
     * Message codes for mMainHandler: UPDATE_TEXT refreshes the feed and status, CHECK_WEBCHANEEL
     * starts a network switch with msg.arg1 as the target, and CHENG_WEB_FINISHED carries the
     * result text in msg.obj. The literal codes 0, 105, 125, 126 and 127 share the same handler,
     * so new codes must not reuse any of these values.
     */
    private static final int UPDATE_TEXT = 106;
    private static final int CHECK_WEBCHANEEL = 1;
    private static final int CHENG_WEB_FINISHED = 2;
    /**
     * Created by a field initializer while the activity is constructed on the UI thread, so it
     * handles messages on that thread. Case 291 comes from showFunMenu and builds the function
     * picker, and GET_WORK_DATA_SUCCESS comes from getWorkData's worker thread with the raw
     * response under the key "string".
     */
    Handler handler12 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 291:
                    try {
                        final String string = bundle.getString("code");
                        final String name = bundle.getString("name");

                        // The duty train chooses the label set. A code containing G, D or C, for
                        // example "G123", gives selectId 1 and uses itemFunctions1, which leaves
                        // out depot inspection; any other code, for example "K45", keeps the
                        // nine-entry itemFunctions.
                        String trainStr = sharePrefBaseData.getDangtangTrain();
                        int selectId = 0;
                        if (trainStr.indexOf("G") != -1 || trainStr.indexOf("D") != -1 || trainStr.indexOf("C") != -1) {
                            selectId = 1;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewMainActivity.this);
                        builder.setTitle("请选择功能模块");
                        builder.setItems(selectId == 0 ? itemFunctions : itemFunctions1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // The tapped position is looked up directly in funlist, which
                                    // initView fills in the same order as the nine itemFunctions
                                    // labels. The launched screen reports back with request code
                                    // 4, and onActivityResult then reloads the job list.
                                    Intent intent = new Intent(NewMainActivity.this, funlist.get(which).getCls());
                                    intent.putExtra("code", string);
                                    intent.putExtra("name", name);
                                    startActivityForResult(intent, 4);
                                } catch (Exception e) {
                                    Log.e("item_function_error", e.getMessage());
                                    e.printStackTrace();
                                }
                                dialog.dismiss();// 关闭alertDialog
                            }
                        });

                        builder.create();
                        builder.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // Handles the job-stage response. Result "0000" passes the "data" array to
                // showWorkData. Any other code still calls showWorkData with an empty array, so
                // the list falls back to the plain stage template with every row uncoloured. A
                // response that is not valid JSON throws here and is only logged.
                case GET_WORK_DATA_SUCCESS:
                    try {
                        String result = bundle.getString("string");
                        JSONObject jos = new JSONObject(result);
                        // optString returns an empty string rather than null when "result" is
                        // missing, so a response without that key goes to the else branch and
                        // clears the colouring.
                        String k = jos.optString("result");
                        if (k != null) {
                            if (k.equalsIgnoreCase("0000")) {
                                JSONArray jsonArray = jos.optJSONArray("data");
                                showWorkData(jsonArray, sharePrefBaseData.getStartWorkType());
                            } else {
                                String massage = jos.optString("result") + ":" + jos.optString("error");
                                JSONArray jsonArray = new JSONArray();
                                showWorkData(jsonArray, sharePrefBaseData.getStartWorkType());
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Job-stage rows for the start-work list. CWZYAdapter holds this same list object, and
     * showWorkData clears and refills it in place before calling setList.
     */
    List<CWZYEntity> zyList = new ArrayList<CWZYEntity>();
    /**
     * Labels for the picker in handler12 case 291; they follow the same order as the nine funlist
     * entries that initView adds.
     */
    private String[] itemFunctions = {"班组交接", "乘务日志", "列车信息速报", "实名制不符管理",
            "重点关注人员管理", "危险品检查管理", "铁路电报", "库内看车作业", "上级检查"};
    private String[] itemFunctions1 = {"班组交接", "乘务日志", "列车信息速报", "实名制不符管理",
            "重点关注人员管理", "危险品检查管理", "铁路电报", "上级检查"};
    /**
     * Choices for txt_work_state; picking one only changes that label's text, and nothing is
     * stored or sent.
     */
    private String[] workstates = {"工作中", "休息中"};
    /**
     * Function targets for the case 291 picker: the label it shows, its icon and the activity
     * class to start, filled once in initView.
     */
    private List<ActivityEntity> funlist = new ArrayList<ActivityEntity>();
    /**
     * Entries for the top-right popup menu; all four are added with a null class, so showMenu1
     * answers each of them with a toast.
     */
    private List<ActivityEntity> menulist = new ArrayList<ActivityEntity>();
    private List<ActivityEntity> grid_ui_list_1 = new ArrayList<ActivityEntity>();
    private List<ActivityEntity> grid_ui_list_2 = new ArrayList<ActivityEntity>();
    /**
     * Reset to 0 before each job-list reload. showWorkData works out its scroll position in a
     * local variable of the same name.
     */
    private int dex = 0;
    private int dex1 = 0;
    /**
     * Volatile because the ApiUtil callback writes it on another thread while getWorkData polls it
     * on its worker thread. getWorkData sets it to "" before each request, so a previous response
     * is never read as the new one.
     */
    volatile String result_ZCTD = null;
    private int yxdex = 0;
    /**
     * Map chat count parsed from getMapNum in showBadgeView; 0 when the preference is empty.
     */
    private int mapNum = 0;
    /**
     * Registered in onCreate for the location alarm action and unregistered in onDestroy, so its
     * lifetime matches this screen.
     */
    public BootBroadcastReceiver receiver = new BootBroadcastReceiver();
    private int zero = 0;
    private int one, two, three, four;
    private int currIndex = 0;
    private boolean menu_display = false;
    private ViewPager mTabPager;
    private ListView list_fun, list_show;
    private LayoutInflater inflater;
    private PopupWindow menuWindow;
    private ImageView mTab1, mTab2, mTab3, mTab4, mTab41, mTab5;
    private LinearLayout ll_tab_1, ll_tab_2, ll_tab_3, ll_tab_4, ll_tab_41, ll_tab_5;
    private TextView txtTab1, txtTab2, txtTab3, txtTab4, txtTab5, txtTab41;
    private LinearLayout mCloseBtn, mClose;
    private View layout_2;
    private GridView grid_ui_1, grid_ui_2;
    private ScrollView scroll_ui_1, scroll_ui_2;
    private MainAppAdapter funAdapter;
    private CWZYAdapter cwzyAdapter;
    private LinearLayout new_tongzhi_line, ll_subao;
    private ImageView main_msg_head_newtongzhi;
    private TextView new_main_msg_time_newtongzhi, new_main_newtongzhi_msg;
    TextView new_tong_zhi_num;
    private TextView txt_train, txt_info, txt_team, txt_banzu;
    private TextView txt_work_state, alarm_pic;
    private LinearLayout ll_chedi, ll_zchc, ll_cwrz, ll_baojing, ll_ganbutiancheng, ll_SXPeople, ll_KuNeizuoye, ll_zhongdinaziliao, ll_title_zhongdian, ll_title_yingji, ll_title_problem, ll_title_diaoling, ll_question;
    private ImageView image_title_zhongdian, image_title_yingji, image_title_problem, image_title_diaoling;
    private LinearLayout ll_liecheyunxing,ll_yingji;
    private RelativeLayout rl_zhigongdian, rl_leadertiancheng, rl_yswp, rl_dianbao, rl_shimingzhi, rl_weixian, rl_gongdan, rl_title_click,
            rl_change_group, rl_banzujiaojie, rl_shangshui, rl_wandian, rl_wandian_1, rl_wnejian, rl_wnejian_1, rl_zhongdian_person, rl_jingtingzhan, rl_diaoling, rl_zhengxin,
            rl_zhengjian, rl_name_not_agree, rl_keyun, rl_keyun_1, rl_chengyixian;
    private LinearLayout chengwu_ly_lvfu;
    private Button btn_start_work, btn_end_work;
    private LinearLayout ll_start_work, ll_end_work;
    private TextView txt_title_wandian, txt_title_tiancheng, txt_title_train, txt_title_end_station, txt_title_start_station,
            txt_title_end_time, txt_title_start_time, txt_title_weather, txt_title_qujia, txt_date;
    private ImageView image_main_map_chat;
    private TextView main_map_chat_time;
    private LinearLayout ll_map_chat;
    private BadgeView mapBadge;
    HistoryProductMSGService service;
    /**
     * Unsigned notices for the current employee. updateNewTongZhiNum writes the list on the Timer
     * thread, and showBadgeView and message 125 read it on the UI thread; it stays null until the
     * first tick.
     */
    List<NewTongZhiEntity> newTongZhiList;
    /**
     * Code 292, kept apart from 291 because both codes are dispatched by handler12.
     */
    private static final int GET_WORK_DATA_SUCCESS = 292;
    /**
     * Code 206 on mMainHandler, posted by showBadgeView when a local reminder is due; its handler
     * raises the unread notification.
     */
    private static final int UPDATE_MSG_TIP = 206;

    /**
     * Setup order matters here. The layout is set before the base class's titled onCreate
     * overload, and the handlers are built before initView and before message 105 is posted. The
     * location receiver is registered before the timer starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_main_1);
        super.onCreate(savedInstanceState, "消    息");
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 软键盘

            // Every launch turns location reporting back on and stamps the login time in
            // milliseconds, whatever setChatAndGps chose in an earlier session.
            sharePrefBaseData.setIsNeedLocation(true);
            sharePrefBaseData.setLoginTime(String.valueOf(System.currentTimeMillis()));
            instance = this;
            dbFunction = new DBFunction(getApplicationContext());
            timePub = new TimePublic();
            dateNow = timePub.getDate_Now();
            timeNow = dbFunction.getLaterTime(0);
            initHandler();
            initView();
            mMainHandler.sendEmptyMessage(105);
            isLoginOk();
            IntentFilter filter = new IntentFilter();
            // The receiver listens for the location alarm action for as long as this screen lives;
            // onDestroy unregisters it.
            filter.addAction("android.alarm.tky.location.action");
            registerReceiver(receiver, filter);
        } catch (Exception ex) {
            Log.e("ql_test", ex.getMessage());
            ex.printStackTrace();
        }
        // Placed outside the try block, so the refresh timer still starts when part of the setup
        // above throws.
        setTimeFresh();
        // Serializes a one-item TestEntity list with fastjson and logs the JSON; no state changes.
        TestEntity test = new TestEntity("1", "2", "3");
        List<TestEntity> testList = new ArrayList<>();
        testList.add(test);
        String jsontest = JSON.toJSONString(testList);
        Log.e("ql_test_json", jsontest);
    }

    /**
     * Starts the periodic refresh. The Timer and its task are reused when they already exist.
     * schedule(task, 0, 60 * 100) runs the first tick at once and then one every 6000 ms on the
     * Timer's own thread. A TimerTask can be scheduled only once, so scheduling the same task
     * again throws, and the catch turns that into the error dialog.
     */
    private void setTimeFresh() {
        try {
            if (mTimer == null) {
                mTimer = new Timer();
            }
            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            // This runs on the Timer thread, so the UI refresh goes through
                            // mMainHandler and not through direct view calls.
                            mMainHandler.sendEmptyMessage(UPDATE_TEXT);
                            // Local reminder counter. With the tip enabled and an employee logged
                            // in, each tick adds one to the stored count. When the count equals
                            // getLocalTipNum the flag is raised and the count resets. For example,
                            // with a tip number of 10, ticks 1–9 leave the flag false and tick 10
                            // raises it, giving one reminder per 10 × 6 s = 60 s.
                            if (sharePrefBaseData.getIsLocalNewMsgTip() && sharePrefBaseData.getCurrentEmployee() != null &&
                                    sharePrefBaseData.getCurrentEmployee().length() > 0) {
                                int count = sharePrefBaseData.getLocalTipCount();
                                sharePrefBaseData.setLocalTipCount(++count);
                                if (sharePrefBaseData.getLocalTipCount() == sharePrefBaseData.getLocalTipNum()) {
                                    isShowLocalTip = true;
                                    sharePrefBaseData.setLocalTipCount(0);
                                } else {
                                    isShowLocalTip = false;
                                }
                            } else {
                                // With tips disabled or no employee, the count resets so counting
                                // starts again from 0 once tips are enabled.
                                isShowLocalTip = false;
                                sharePrefBaseData.setLocalTipCount(0);
                            }
                        } catch (Exception ex) {
                            Log.e(tag, "setTimeFresh:" + ex.getMessage());
                            ex.printStackTrace();
                        }
                        try {
                            // Kept in its own try block, so a failure in the counter above does
                            // not stop the notice polling.
                            updateNewTongZhiNum();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
            }
            if (mTimer != null && mTimerTask != null) {
                mTimer.schedule(mTimerTask, 0, 60 * 100);
            } else {
                showDialog("定时器启动异常，请重启软件或联系管理员···");
            }
        } catch (Exception ex) {
            showDialog("定时器启动异常，请重启软件或联系管理员···" + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Reloads unsigned notices into newTongZhiList and walks them from the start. Each leading
     * emergency entry calls getLed, and the loop moves on. The first entry of any other type hides
     * the alarm icon, posts one new-work notification and stops the loop. Examples: [emergency,
     * emergency, duty] gives two getLed calls and then one notification; [emergency] alone gives
     * one getLed call and no new-work notification. A non-empty list then posts 125, and an empty
     * or null one posts 126.
     */
    private void updateNewTongZhiNum() {
        try {
            newTongZhiList = dbFunction.getNewTongZhiList(sharePrefBaseData.getCurrentEmployee());
            if (newTongZhiList != null && newTongZhiList.size() > 0) {
                int k = 0;
                while (k < newTongZhiList.size()) {
                    if (("应急处置").equals(newTongZhiList.get(k).getType())) {
                        getLed();
                        k++;
                        continue;
                    } else {
                        alarm_pic.setVisibility(View.INVISIBLE);
                    }
                    // The preference picks the vibration-only notification or the sound one with
                    // style 0. Both use notification ID 600, so whichever is posted later replaces
                    // the earlier one.
                    if (sharePrefBaseData.getIsWebNewMsgTip()) {
                        createNewNotificationDefault("您有新作业，请注意查收···", timeNow);
                    } else {
                        createNewNotification("您有新作业，请注意查收···", timeNow, 0);
                    }
                    break;
                }
                mMainHandler.sendEmptyMessage(125);
            } else {
                mMainHandler.sendEmptyMessage(126);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the alarm icon flashing through message 127 and posts notification ID 1 for an
     * emergency. Repeat calls replace that notification because the ID stays the same, and
     * FLAG_CANCEL_CURRENT replaces the earlier PendingIntent that reopens this screen.
     */
    private void getLed() {
        try {
            mMainHandler.sendEmptyMessage(127);
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(this);
            builder.setContentText("应急处置");
            builder.setContentTitle("通知消息");
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setTicker("新消息");
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            builder.setWhen(System.currentTimeMillis());
            builder.setPriority(0);
            // The new-message preference picks the default vibration; otherwise the notification
            // plays the alarm02 raw resource through an android.resource URI.
            if (sharePrefBaseData.getIsWebNewMsgTip()) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);// 设置默认震动
            } else {
                builder.setSound(Uri.parse("android.resource://com.talnolia.toa.trainoffice2.activity/raw/alarm02")); // 设置自定义的提示音
            }
            Intent intent = new Intent(this, com.talnolia.toa.trainoffice2.activity.NewMainActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(contentIntent);
            Notification notification = builder.build();
            // Red LED on for 500 ms and off for 500 ms, so it blinks about once per second where
            // the device supports LED lights.
            notification.ledARGB = 0xffff0000; // 指定LED灯的颜色
            // 亮持续时间及暗的持续时间
            notification.ledOnMS = 500;
            notification.ledOffMS = 500;
            // FLAG_SHOW_LIGHTS 只有这个标志位才能起作用
            notification.flags = Notification.FLAG_SHOW_LIGHTS;
            nm.notify(1, notification);

        } catch (Resources.NotFoundException ex) {
            ex.printStackTrace();
        }
    }

	/**
	 * Builds the whole UI once. It finds views across the inflated pages, hides modules by
	 * position id, fills the two grid lists and funlist, binds adapters and click listeners, and
	 * sets up the pager. Everything sits in one try block, so an exception part way through skips
	 * the rest of the setup, and views after that point stay unbound.
	 */
	private void initView() {
		try {
			if( sharePrefBaseData.getCurrentEmployeePosition().indexOf(ConstantsUtil.eidPosition_pb) != -1){
				dltype = "0";
			}else{
				dltype = "2";
			}
			// The main screen is the root of the flow, so the back button from the base layout is
			// hidden.
			btn_back.setVisibility(View.GONE);
			
			
			btn_main_zc = (Button) findViewById(R.id.btn_main_zc);

			mTabPager = (ViewPager) findViewById(R.id.tabpager);

			mTab1 = (ImageView) findViewById(R.id.img_weixin);
			mTab2 = (ImageView) findViewById(R.id.img_friends);
			mTab3 = (ImageView) findViewById(R.id.img_address);
			mTab4 = (ImageView) findViewById(R.id.img_phone);
			mTab41 = (ImageView) findViewById(R.id.img_phone1);
			mTab5 = (ImageView) findViewById(R.id.img_settings);
			
			ll_tab_1 = (LinearLayout) findViewById(R.id.ll_tab_1);
			ll_tab_2 = (LinearLayout) findViewById(R.id.ll_tab_2);
			ll_tab_3 = (LinearLayout) findViewById(R.id.ll_tab_3);
			ll_tab_4 = (LinearLayout) findViewById(R.id.ll_tab_4);
			ll_tab_41 = (LinearLayout) findViewById(R.id.ll_tab_41);
			ll_tab_5 = (LinearLayout) findViewById(R.id.ll_tab_5);
			
			// Tabs 1, 3, 4 and 5 switch to pager pages 0–3, the same indexes
			// MyOnPageChangeListener uses to highlight them.
			ll_tab_1.setOnClickListener(new MyOnClickListener(0));
			ll_tab_3.setOnClickListener(new MyOnClickListener(1));
			ll_tab_4.setOnClickListener(new MyOnClickListener(2));
			ll_tab_5.setOnClickListener(new MyOnClickListener(3));
			
			txtTab1 = (TextView) findViewById(R.id.txt_tab_1);
			txtTab2 = (TextView) findViewById(R.id.txt_tab_2);
			txtTab3 = (TextView) findViewById(R.id.txt_tab_3);
			txtTab4 = (TextView) findViewById(R.id.txt_tab_4);
			txtTab41 = (TextView) findViewById(R.id.txt_tab_41);
			txtTab5 = (TextView) findViewById(R.id.txt_tab_5);

			// The first tab is marked selected to match the pager's first page, because
			// onPageSelected fires only when the page changes.
			mTab1.setSelected(true);
			txtTab1.setSelected(true);

			LayoutInflater inflater = LayoutInflater.from(this);
			// Each layout is inflated with a null parent; the pager attaches four of them in
			// instantiateItem, and main_pager2 is only searched for the start-work and job-list
			// views.
			View main_pager1 = inflater.inflate(R.layout.new_main, null);
			View main_pager2 = inflater.inflate(R.layout.viewpaper_second,
					null);
			View main_pager3 = inflater.inflate(R.layout.viewpaper_third, null);
			View main_pager4 = inflater.inflate(R.layout.viewpaper_app2, null);
			inflater.inflate(R.layout.viewpager_phone, null);
			View main_pager6 = inflater.inflate(R.layout.viewpaper_main, null);

			list_fun = (ListView) main_pager4.findViewById(R.id.list_fun);

			ll_subao = (LinearLayout) main_pager3.findViewById(R.id.ll_subao);
			// 乘务日志
			ll_cwrz = (LinearLayout) main_pager3.findViewById(R.id.ll_cwrz);
			// 电报
			rl_dianbao = (RelativeLayout) main_pager3.findViewById(R.id.rl_dianbao);
			// 上水
			rl_shangshui=(RelativeLayout) main_pager3.findViewById(R.id.rl_shangshui);
			//直供电信息
			rl_zhigongdian=(RelativeLayout) main_pager3.findViewById(R.id.rl_zhigongdian);
			// 站车互查
			ll_zchc = (LinearLayout) main_pager3.findViewById(R.id.ll_zchc);
			rl_jingtingzhan =(RelativeLayout)main_pager3.findViewById(R.id.rl_jingtingzhan);
			// 报警电话
			ll_baojing = (LinearLayout) main_pager3.findViewById(R.id.ll_baojing);
			// 晚点 
			rl_wandian = (RelativeLayout) main_pager3.findViewById(R.id.rl_wandian);
			/** 证件 */
			rl_zhengjian = (RelativeLayout) main_pager3.findViewById(R.id.rl_zhengjian);
			/** 征信 */
			rl_zhengxin = (RelativeLayout) main_pager3.findViewById(R.id.rl_zhengxin);
			/** 遗失物品 */
			rl_yswp = (RelativeLayout) main_pager3.findViewById(R.id.rl_yswp);
			/** 客运 */
			rl_keyun = (RelativeLayout) main_pager3.findViewById(R.id.rl_keyun);
			rl_wnejian = (RelativeLayout) main_pager3.findViewById(R.id.rl_wnejian);
			/** 实明制 */
			rl_shimingzhi = (RelativeLayout) main_pager3.findViewById(R.id.rl_shimingzhi);
			/** 乘意险 */
			rl_chengyixian = (RelativeLayout) main_pager3.findViewById(R.id.rl_chengyixian);
			/** 工单 */
			rl_gongdan = (RelativeLayout) main_pager3.findViewById(R.id.rl_gongdan);
			rl_title_click = (RelativeLayout) main_pager3.findViewById(R.id.rl_title_click);

			/** 旅服 */
			chengwu_ly_lvfu  = (LinearLayout)main_pager4.findViewById(R.id.chengwu_ly_lvfu);
			
			/**干部天呈*/
			ll_ganbutiancheng = (LinearLayout) main_pager4
					.findViewById(R.id.ll_ganbutiancheng);
			/**列车运行*/
			ll_liecheyunxing = (LinearLayout) main_pager4.findViewById(R.id.ll_liecheyunxing);
			/**车底信息*/
			ll_chedi = (LinearLayout) main_pager4.findViewById(R.id.ll_chedi);
			/**问卷调查 */
			ll_question = (LinearLayout) main_pager4.findViewById(R.id.ll_question);
			/**干部调令*/
			rl_diaoling = (RelativeLayout) main_pager4.findViewById(R.id.rl_diaoling);
			/**班组交接*/
			rl_banzujiaojie = (RelativeLayout) main_pager4.findViewById(R.id.rl_banzujiaojie);
			/**重点资料*/
			ll_zhongdinaziliao= (LinearLayout) main_pager4.findViewById(R.id.ll_zhongdinaziliao);
			/**库内作业*/
			ll_KuNeizuoye= (LinearLayout) main_pager4.findViewById(R.id.ll_KuNeizuoye);
			/**领导检查(上级检查)*/
			rl_leadertiancheng  = (RelativeLayout) main_pager4.findViewById(R.id.rl_leadertiancheng);
			/**实名制不符*/
			rl_name_not_agree = (RelativeLayout) main_pager4.findViewById(R.id.rl_name_not_agree);
			/**重点人员*/
			rl_zhongdian_person = (RelativeLayout) main_pager4.findViewById(R.id.rl_zhongdian_person);
			rl_weixian = (RelativeLayout) main_pager4.findViewById(R.id.rl_weixian);
			/**应急*/
			ll_yingji = (LinearLayout) main_pager4.findViewById(R.id.ll_yingji);
			/**涉稳人员*/
			ll_SXPeople = (LinearLayout) main_pager4.findViewById(R.id.ll_SXPeople);
			
			rl_wandian_1= (RelativeLayout) main_pager4.findViewById(R.id.rl_wandian_1);
			rl_keyun_1= (RelativeLayout) main_pager4.findViewById(R.id.rl_keyun_1);
			rl_wnejian_1= (RelativeLayout) main_pager4.findViewById(R.id.rl_wnejian_1);
			
			rl_change_group = (RelativeLayout) main_pager6.findViewById(R.id.rl_change_group);
			// Module visibility depends on the position id. "1" shows the late-running,
			// passenger-transport and passenger-service blocks and keeps the rest of the XML
			// layout. "3" hides nearly every module on pages three and four. Any other value hides
			// a middle set.
			if("1".equals(sharePrefBaseData.getUserPositionID())){
				//支队根据功能点 显示
				rl_wandian_1.setVisibility(View.GONE);
				rl_keyun_1.setVisibility(View.GONE);
				
				rl_wandian.setVisibility(View.VISIBLE);
				rl_keyun.setVisibility(View.VISIBLE);
				chengwu_ly_lvfu.setVisibility(View.VISIBLE);
			}else if("3".equals(sharePrefBaseData.getUserPositionID())){//表示是队主任等于3
				chengwu_ly_lvfu.setVisibility(View.VISIBLE);
				rl_change_group.setVisibility(View.GONE);
				//隐藏的模块
				ll_subao.setVisibility(View.GONE);
				// 乘务日志
				ll_cwrz.setVisibility(View.GONE);
				// 站车互查
				ll_zchc.setVisibility(View.GONE);
				ll_ganbutiancheng.setVisibility(View.GONE);
				// 列车运行
				ll_liecheyunxing.setVisibility(View.GONE);
				// 车底信息
				ll_chedi.setVisibility(View.GONE);
				ll_zhongdinaziliao .setVisibility(View.GONE);
				//库内作业
				ll_KuNeizuoye.setVisibility(View.GONE);
				//报警电话
				ll_baojing.setVisibility(View.GONE);
				//问卷调查
				ll_question.setVisibility(View.GONE);
				//应急
				ll_yingji.setVisibility(View.GONE);
				//电报
				rl_dianbao.setVisibility(View.GONE);
				//上水
				rl_shangshui.setVisibility(View.GONE);
				//直供电
				rl_zhigongdian.setVisibility(View.GONE);
				rl_jingtingzhan.setVisibility(View.GONE);
				//晚点
				rl_wandian.setVisibility(View.GONE);
				//证件
				rl_zhengjian.setVisibility(View.GONE);
				//征信
				rl_zhengxin.setVisibility(View.GONE);
				//遗失物品
				rl_yswp.setVisibility(View.GONE);
				//客运
				rl_keyun.setVisibility(View.GONE);
				rl_wnejian.setVisibility(View.GONE);
				//实名制
				rl_shimingzhi.setVisibility(View.GONE);
				//乘意险
				rl_chengyixian.setVisibility(View.GONE);
				//上级检查
				rl_leadertiancheng.setVisibility(View.GONE);
				//实名制不符
				rl_name_not_agree.setVisibility(View.GONE);
				//重点人员
				rl_zhongdian_person.setVisibility(View.GONE);
				rl_weixian .setVisibility(View.GONE);
				//干部调令
				rl_diaoling.setVisibility(View.GONE);
				//班组交接
				rl_banzujiaojie.setVisibility(View.GONE);
				rl_wandian_1.setVisibility(View.GONE);
				rl_keyun_1 .setVisibility(View.GONE);
				rl_wnejian_1.setVisibility(View.GONE);
			}else{
				ll_subao.setVisibility(View.GONE);
				// 乘务日志
				ll_cwrz.setVisibility(View.GONE);
				// 电报
				rl_dianbao.setVisibility(View.GONE);
				//班组交接
				rl_banzujiaojie.setVisibility(View.GONE);
				/**重点人员*/
				rl_zhongdian_person.setVisibility(View.GONE);
				rl_weixian.setVisibility(View.GONE);
				/**实名制不符*/
				rl_name_not_agree.setVisibility(View.GONE);
				/**上水*/
				rl_shangshui.setVisibility(View.GONE); 	
				//直供电
				rl_zhigongdian.setVisibility(View.GONE);
				rl_wandian.setVisibility(View.GONE);
				rl_keyun.setVisibility(View.GONE);
				rl_wandian_1.setVisibility(View.VISIBLE);
				rl_wnejian_1.setVisibility(View.GONE);
				//列车运行
				ll_liecheyunxing.setVisibility(View.GONE);
				//车底信息
				ll_chedi.setVisibility(View.GONE);
				ll_zhongdinaziliao.setVisibility(View.GONE);
				//应急
				ll_yingji.setVisibility(View.GONE);

				if("1".equals(sharePrefBaseData.getlvfuID())){
					chengwu_ly_lvfu.setVisibility(View.VISIBLE);
				}
			}
			scroll_ui_1 = (ScrollView) main_pager3
					.findViewById(R.id.scroll_ui_1);
			scroll_ui_2 = (ScrollView) main_pager4
					.findViewById(R.id.scroll_ui_2);
			grid_ui_1 = (GridView) main_pager3.findViewById(R.id.grid_ui_1);
			grid_ui_2 = (GridView) main_pager4.findViewById(R.id.grid_ui_2);

			txt_work_state = (TextView) main_pager6
					.findViewById(R.id.txt_work_state);
			// The work-state label opens a two-choice picker; the choice only updates the label.
			txt_work_state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							NewMainActivity.this);
					builder.setItems(workstates,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialoginterface, int i) {
									txt_work_state.setText(workstates[i]);
								}
							});
					builder.create().show();
				}
			});

			ll_cwrz = (LinearLayout) main_pager3.findViewById(R.id.ll_cwrz);
			// 第一个界面
			grid_ui_list_1
					.add(new ActivityEntity(R.drawable.grid_subao, "组织机构",
							SelectBanZuActivity.class, false));
			grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_subao, "人员信息",
					SelectPersonActivity.class, false));
			grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_subao, "车次信息",
					SelectCheciActivity.class, false));
			grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_subao, "交路计划",
					SelectJiaoluActivity.class, false));
			
			// The first grid gets entries beyond the four query entries above only for positions
			// other than "3". Position "3" gets just those four and a short second grid, while the
			// entries after the branch are added for every position.
			if(!"3".equals(sharePrefBaseData.getUserPositionID())){
				if("1".equals(sharePrefBaseData.getUserPositionID())){
					//只有支队显示如下功能点
					grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_subao, "列车速报",
							NewSuBaoMsgActivity.class, false));
					
					// 乘务日志
					grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_chengwu,
							"乘务日志", CWRZSelectActivity.class, false));
					
					grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_dianbao,
							"铁路电报", DianBaoActivity.class, false));
					grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_shangshui,
							"上水管理", WaterMainActivity.class, false));
					grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_zhigongdian,
							"直供电信息", DirectSupplyMainActivity.class, false));
				
				}
				grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_zhanche,
						"站车互查", ZhanCheHuChaAddOrEditorActivity.class, false));

				grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_jngting_phone,
						"经停站电话", DutyCallsMainActivity.class, false));
				
				grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_plice_phone,
						"报警电话", BaoJingTelActivity.class, false));
				
				// Late-running reasons and credit-information entries appear in the first grid
				// only for position "1"; other positions get late-running reasons in the second
				// grid instead.
				if("1".equals(sharePrefBaseData.getUserPositionID())){
					//只有支队显示如下功能点
					grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_wandian,
							"晚点原因", WanDianMessageActivity.class, false));
					grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_zhengxin,
							"征信信息", ZhengXinBaseMainActivity.class, false));
				}
				
				grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_zhengjian,
						"铁路证件\n查询", IDQueryActivity.class, false));
				
				grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_yishi,
						"遗失物品\n查询", YishiWupinMainActivity.class, false));
				grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_shiming,
						"车票实名制", ShiMingZhiMainActivity.class, false));
				grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_chengyixian,
						"乘意险查询", BaoXianMainActivity.class, false));

				if("1".equals(sharePrefBaseData.getUserPositionID())){
					
					grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_gongdan,
							"工单信息", GongDanListActivity.class, false));
					
					grid_ui_list_1.add(new ActivityEntity(R.drawable.icon_sbgz,
							"设备故障", SheBeiJianXiuMainActivity.class, false));
					
				}
				grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_medicines,
						"班组药箱", MedicineMainActivity.class, false));

				grid_ui_list_1.add(new ActivityEntity(R.drawable.grid_medicines,	"证件查询", CardQueryActivity.class, false));

				// 第二个界面
				if("1".equals(sharePrefBaseData.getUserPositionID())){
					//只有支队显示如下功能点
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_plice_phone, "应急处置", YingJiActivity.class,
							false));
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_dzb_icon, "值乘党支部",
							DangzhibuActivity.class, false));
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_ganbutiancheng, "干部履职",
							TianBaoActivity.class, false));
					// 列车运行状态
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_yunxingzhuangtai,
							"列车运行\n状态", TrainStatusJiankongActivity.class, false));
					// 车底信息
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_chedixinxi,
							"车底信息\n查询", GaotieBelongActivity.class, false));
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_diaoling_lishi,
							"调令历史\n数据", DiaoDuSelectHistoryActivity.class, false));
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_ys_info,	"客运记录上报",
							KeYunMainActivity.class, false));
					//上级检查
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_leader_tiancheng,	"上级检查",
							LeaderTianchengActivity.class, false));
				}else{
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_ganbutiancheng,
							"干部履职", TianBaoActivity.class, false));

					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wandian,
							"晚点原因", WanDianMessageActivity.class, false));
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_diaoling_lishi,
							"调令历史\n数据", DiaoDuSelectHistoryActivity.class, false));
				}
				
				//高铁、动车、城际车次进入高铁库内作业页面
				String t = sharePrefBaseData.getCurrentTrain();
				if (isStrNotEmpty(t) && (t.indexOf("G") != -1||t.indexOf("D") != -1||t.indexOf("C") != -1)) {
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_kuneikanche, "库内看车\n作业",
							GaoTieKuNeiWorkActivity.class, false));
				}else{
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_kuneikanche,
							"库内看车\n作业", KuNeiZuoYeBaseMainActivity.class, false));
				}
				

				grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian, "问题汇总",
						QuestionSelectActivity.class, false));

				// Position "1" always gets the passenger-service entry; other positions get it
				// only when getlvfuID is "1".
				if ("1".equals(sharePrefBaseData.getUserPositionID())) {
					grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_lvfu_icon,
							"旅服信息", LvfuReportedActivity.class, false));
				}else{
					if ("1".equals(sharePrefBaseData.getlvfuID())) {
						grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_lvfu_icon,	"旅服信息", LvfuReportedActivity.class, false));
					}
				}
				
				grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_ys_info,
						"预售信息", YXInfoActivity.class, false));
			}else{
				//只有对主任显示如下功能点
				grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_lvfu, "旅服信息", LvfuReportedActivity.class, false));
				grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_ys_info, "预售信息", YXInfoActivity.class,
						false));
			}
			
			// The entries from here on are appended for every position, after the
			// position-dependent ones, so they always come last in the second grid.
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_daofa_icon,
					"列车到发查询", StationLineActivity.class, false));

			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_hc_icon,
					"中转换乘\n信息查询", HuanChengInfoActivity.class, false));

			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_hc_icon,
					"出退乘校验", ChuchengjiaoyanActivity.class, false));

			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"热备信息", ReBeiActivity.class, false));

			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"交路认领查询", JiaoLuRenLingHistoryActivity.class, false));
			
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"卧具备品", WojuxidiActivity.class, false));
			
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"整备验收", ZhengbeiActivity.class, false));
			
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"VIP备品配送", VIPBeiPinMainActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"列车冲动记录", TrainExcitingActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"高铁服务备品", GaoTieBeiPinMainActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"动车生物防疫", BiologicalPreventionMainActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"地毯换洗单", DiTanJiaoJieMainActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"杭州应急", HZYingjiMainActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"异地卡控", YiDiKaKongMainActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"乘务党支部", ZGSOneActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"上水计划", ShangShuiplanActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"终端配备", TerminalequActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"重点工作", KeyPointworkActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"关键卡控", KeyCardcontrolActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"故障信息", BreakdowninfoActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"三乘检查", SanchengexamineActivity.class));
			grid_ui_list_2.add(new ActivityEntity(R.drawable.grid_wenjian,
					"星级会员", StarvipActivity.class));

			// Each grid takes its own list. Any change to the lists must happen before this point,
			// because the adapters are built once here.
			GridUIAdapter adapter1 = new GridUIAdapter(grid_ui_list_1, this);
			GridUIAdapter adapter2 = new GridUIAdapter(grid_ui_list_2, this);
			grid_ui_1.setAdapter(adapter1);
			grid_ui_2.setAdapter(adapter2);
			// UI type "0" shows the scroll list, and "1" shows the grid. Any other stored value
			// leaves the visibility from the XML. changeUI writes this preference and applies the
			// same toggles.
			if ("0".equals(sharePrefBaseData.getUIType())) {
				grid_ui_1.setVisibility(View.GONE);
				scroll_ui_1.setVisibility(View.VISIBLE);
				grid_ui_2.setVisibility(View.GONE);
				scroll_ui_2.setVisibility(View.VISIBLE);
			} else if ("1".equals(sharePrefBaseData.getUIType())) {
				grid_ui_1.setVisibility(View.VISIBLE);
				scroll_ui_1.setVisibility(View.GONE);
				grid_ui_2.setVisibility(View.VISIBLE);
				scroll_ui_2.setVisibility(View.GONE);
			}

			txt_title_start_station = (TextView) main_pager1
					.findViewById(R.id.txt_title_start_station);
			txt_title_start_time = (TextView) main_pager1
					.findViewById(R.id.txt_title_start_time);
			txt_title_qujia = (TextView) main_pager1
					.findViewById(R.id.txt_title_qujia);
			txt_title_end_station = (TextView) main_pager1
					.findViewById(R.id.txt_title_end_station);
			txt_title_end_time = (TextView) main_pager1
					.findViewById(R.id.txt_title_end_time);
			txt_title_train = (TextView) main_pager1
					.findViewById(R.id.txt_title_train);
			txt_title_wandian = (TextView) main_pager1
					.findViewById(R.id.txt_title_wandian);
			txt_title_weather = (TextView) main_pager1
					.findViewById(R.id.txt_title_weather);
			txt_title_tiancheng = (TextView) main_pager1
					.findViewById(R.id.txt_title_tiancheng);
			
			ll_title_diaoling = (LinearLayout) main_pager1
					.findViewById(R.id.ll_title_diaoling);
			ll_title_problem = (LinearLayout) main_pager1
					.findViewById(R.id.ll_title_problem);
			ll_title_zhongdian  = (LinearLayout) main_pager1
					.findViewById(R.id.ll_title_zhongdian);
			ll_title_yingji  = (LinearLayout) main_pager1
					.findViewById(R.id.ll_title_yingji);
			
			image_title_diaoling = (ImageView) main_pager1
					.findViewById(R.id.image_title_diaoling);
			image_title_problem = (ImageView) main_pager1
					.findViewById(R.id.image_title_problem);
			image_title_zhongdian = (ImageView) main_pager1
					.findViewById(R.id.image_title_zhongdian);
			image_title_yingji = (ImageView) main_pager1
					.findViewById(R.id.image_title_yingji);
			
			txt_title_tiancheng.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// 重点关注，问题，应急处置角标
			badge_zd = new BadgeView(this, image_title_zhongdian);
			badge_wt = new BadgeView(this, image_title_problem);
			badge_yj = new BadgeView(this, image_title_yingji);

			// The title comes from the first and last TrainInfoStationEntity of the current train.
			// The end date is the start date plus the last station's Days value, so Days "1" shows
			// the next calendar day. A Days value that is not a number throws
			// NumberFormatException, and the catch leaves the title partly filled.
			try {
				List<TrainInfoStationEntity> traininfoList = dbFunction
						.getTrainInfoStationByTrain(sharePrefBaseData
								.getCurrentTrain());
				if (traininfoList != null && traininfoList.size() > 0) {
					TrainInfoStationEntity startStation = traininfoList.get(0);
					TrainInfoStationEntity endStation = traininfoList
							.get(traininfoList.size() - 1);
					txt_title_start_station.setText(startStation
							.getStationName());
					txt_title_start_time
							.setText(sharePrefBaseData
									.getCurrentTrainStartDate()
									+ " "
									+ startStation.getStartTime());
					txt_title_end_station.setText(endStation.getStationName());
					txt_title_end_time.setText(DateUtil.AddNumberDate(
							sharePrefBaseData.getCurrentTrainStartDate(),
							"yyyy-MM-dd",
							Integer.parseInt(endStation.getDays()))
							+ " " + endStation.getArriveTime());
					txt_title_train.setText(sharePrefBaseData
							.getCurrentTrain());
				//将暂时没有用到的控件隐藏
					txt_title_wandian.setVisibility(View.GONE);
				txt_title_qujia.setVisibility(View.GONE);
				txt_title_weather.setVisibility(View.GONE);
				txt_title_tiancheng.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			ll_map_chat = (LinearLayout) main_pager1
					.findViewById(R.id.ll_map_chat);
			image_main_map_chat = (ImageView) main_pager1
					.findViewById(R.id.image_main_map_chat);
			main_map_chat_time = (TextView) main_pager1
					.findViewById(R.id.main_map_chat_time);
			// The map chat row is shown only when a map message id is stored. Its badge shows the
			// stored count unless that count is empty or "0".
			mapBadge = new BadgeView(this, image_main_map_chat);
			if (isStrNotEmpty(sharePrefBaseData.getMapMsgid())) {
				ll_map_chat.setVisibility(View.VISIBLE);
				if (isStrNotEmpty(sharePrefBaseData.getMapNum())
						&& (!"0".equals(sharePrefBaseData.getMapNum()))) {
					mapBadge.setText(sharePrefBaseData.getMapNum());
					mapBadge.show();
				} else {
					mapBadge.hide();
				}
				main_map_chat_time.setText(sharePrefBaseData.getLocationLast());
			} else {
				ll_map_chat.setVisibility(View.GONE);
			}
			// 班组名、车次
			txt_team = (TextView) main_pager2.findViewById(R.id.txt_team);
			txt_banzu = (TextView) main_pager2.findViewById(R.id.txt_banzu);
			txt_train = (TextView) main_pager2.findViewById(R.id.txt_train);
			txt_train.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(NewMainActivity.this,
							SelectTrainActivity.class);
					intent.putExtra("from", "test");
					startActivity(intent);
				}
			});
			// 时间选择
			txt_date = (TextView) main_pager2.findViewById(R.id.txt_date);
			// Starts with today's date; the tap opens the base class picker with code 295, and
			// mHandler case 295 checks and writes the chosen date back.
			txt_date.setText(DateUtil.getToday());
			txt_date.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					NewMainActivity.this.changeDate(295, 3);
				}
			});

			txt_team.setText(sharePrefBaseData.getCurrentEmployeeTeam());
			txt_banzu.setText(sharePrefBaseData.getCurrentEmployeeGroup());

			ll_start_work = (LinearLayout) main_pager2
					.findViewById(R.id.ll_start_work);
			btn_start_work = (Button) main_pager2
					.findViewById(R.id.btn_start_work);
			// Starting work needs both the date and the train label to be non-empty; otherwise a
			// toast shows and no request is sent.
			btn_start_work.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String date = txt_date.getText().toString().trim();
					String train = txt_train.getText().toString();
					if (isStrNotEmpty(date) && isStrNotEmpty(train)) {
						startWorkAsync(date, train);
					} else {
						Toast.makeText(NewMainActivity.this, "始发信息不能为空",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			ll_end_work = (LinearLayout) main_pager2
					.findViewById(R.id.ll_end_work);
			txt_info = (TextView) main_pager2.findViewById(R.id.txt_info);
			// Shows the duty train and date as "train(date)", read from preferences that
			// startWorkAsync writes.
			txt_info.setText(sharePrefBaseData.getDangtangTrain() + "("
					+ sharePrefBaseData.getDangtangDate() + ")");
			list_show = (ListView) main_pager2.findViewById(R.id.list_show);
			// The adapter receives this activity as its DakaClickListener, so taps inside the job
			// rows call back into daka here.
			cwzyAdapter = new CWZYAdapter(zyList, NewMainActivity.this, NewMainActivity.this);
			list_show.setAdapter(cwzyAdapter);
			btn_end_work = (Button) main_pager2.findViewById(R.id.btn_end_work);
			// Ending work opens EndChengwuWorkActivity; onResume swaps the start/end panels from
			// getStartWorkState when the user returns.
			btn_end_work.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					jump(EndChengwuWorkActivity.class, false);
				}
			});

			// Filled in the same order as the itemFunctions labels, because the case 291 picker
			// looks up funlist by the tapped position.
			funlist.add(new ActivityEntity(R.drawable.icon_group_change,
					"班组交接", BanzuJiaojieActivity.class));

			funlist.add(new ActivityEntity(R.drawable.icon_cwrz_main,
					"乘务日志", CWRZSelectActivity.class));
			funlist.add(new ActivityEntity(R.drawable.icon_train_subao,
					"列车信息速报", SuBaoSelectActivity.class));
			funlist.add(new ActivityEntity(R.drawable.icon_name_main,
					"实名制不符管理", NameNotAgreeActivity.class));
			funlist.add(new ActivityEntity(R.drawable.icon_zdgz_main,
					"重点关注人员管理", ZhongDianGuanZhuActivity.class));
			funlist.add(new ActivityEntity(R.drawable.icon_anjian_main,
					"危险品检查管理", AnjianDangerActivity.class));
			funlist.add(new ActivityEntity(R.drawable.icon_tldb,
					"铁路电报", DianBaoActivity.class));

			// 高铁、动车、城际车次进入高铁库内作业页面
			String t1 = sharePrefBaseData.getCurrentTrain();
			if (isStrNotEmpty(t1) && (t1.indexOf("G") != -1||t1.indexOf("D") != -1||t1.indexOf("C") != -1)) {
				funlist.add(new ActivityEntity(R.drawable.icon_kunei_main,
						"库内看车作业", GaoTieKuNeiWorkActivity.class));
			}else{
				funlist.add(new ActivityEntity(R.drawable.icon_kunei_main,
						"库内看车作业", KuNeiZuoYeBaseMainActivity.class));
			}
			

			funlist.add(new ActivityEntity(R.drawable.icon_tiancheng_main,
					"上级检查", LeaderTianchengActivity.class));

			funAdapter = new MainAppAdapter(funlist, NewMainActivity.this);
			list_fun.setAdapter(funAdapter);

			main_set_user_name = (TextView) main_pager6
					.findViewById(R.id.main_set_user_name);
			main_set_user_time = (TextView) main_pager6
					.findViewById(R.id.main_set_user_time);
			main_set_user_eid = (TextView) main_pager6
					.findViewById(R.id.main_set_user_eid);
			main_set_user_name.setText(sharePrefBaseData
					.getCurrentEmployeeName());
			main_set_user_eid.setText("工作号："
					+ sharePrefBaseData.getCurrentEmployee());

			new_main_msg_type = (TextView) main_pager1
					.findViewById(R.id.new_main_msg_type);
			new_main_msg_msg = (TextView) main_pager1
					.findViewById(R.id.new_main_msg_msg);
			new_main_msg_time = (TextView) main_pager1
					.findViewById(R.id.new_main_msg_time);
			msgListView = (ListView) main_pager1.findViewById(R.id.msgListView);
			new_tong_zhi_num = (TextView) main_pager1
					.findViewById(R.id.newtongzhi);
			new_tongzhi_line = (LinearLayout) main_pager1
					.findViewById(R.id.LinearLayout_newtongzhi);
			mainMsgList = new ArrayList<MainMsgEntity>();
			main_msg_head_newtongzhi = (ImageView) main_pager1
					.findViewById(R.id.main_msg_head_newtongzhi);
			new_main_msg_time_newtongzhi = (TextView) main_pager1
					.findViewById(R.id.new_main_msg_time_newtongzhi);
			new_main_newtongzhi_msg = (TextView) main_pager1
					.findViewById(R.id.new_main_newtongzhi_msg);
			alarm_pic = (TextView) main_pager1.findViewById(R.id.alarm_pic);

			 // Both badges must exist before showBadgeView, which sets their text and visibility.
			 badge = new BadgeView(this, mTab1);
			 badge_tz = new BadgeView(this,  main_msg_head_newtongzhi);
			showBadgeView();

			// First load of the feed. The adapter is created only when rows exist, and UPDATE_TEXT
			// covers the empty case later.
			mainMsgList = dbFunction.getMainMsgEntityList(sharePrefBaseData
					.getCurrentEmployee());
			if (mainMsgList != null && mainMsgList.size() > 0) {

				mainMsgAdapter = new MainMsgAdapter(getApplicationContext(),
						mainMsgList);
				msgListView.setAdapter(mainMsgAdapter);
				Utility.setListViewHeightBasedOnChildren(msgListView);
			}

			// 点击listview item的解析
			msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView,
						View itemView, int position, long arg3) {
					try {
						MainMsgEntity entity = mainMsgList.get(position);
						if (entity != null) {
							String type = entity.getType();
							if (!isStrNotEmpty(type)) {
								return;
							}
							final String msg = entity.getMsg();
							final String other = entity
									.getCls();
							String msgid = entity.getMsgid();
							// 如果是客运作业，判断是否已经完成
							if (type.indexOf("客运作业") != -1) {
								// A passenger-job entry counts as finished only when its text
								// splits on "#@" into exactly five parts and its cls field is "2".
								// It then shows an already-done dialog and writes status "2" for
								// that text again.
								String[] kyStr = msg.split("#@");
								if (kyStr != null && kyStr.length == 5) {
									if (isStrNotEmpty(other)) {
										if (other.equals("2")) {
											showDialog("当前作业已完成，无需重复操作："
													+ msg);
											dbFunction
													.updateMainMsgEntityByMsg(
															msg,
															sharePrefBaseData
																	.getCurrentEmployee(),"2");
										}
									}
								}
							} else if (type.indexOf("铁路电报") != -1) {
								// 电报签收
								if (isStrNotEmpty(other)) {
									if (other.equals("1")) {
										showDialog("当前电报已被签收，无需重复签收:"
												+ msg);
									}
								}
							} else if (type.indexOf("站车互查") != -1) {
								// 站车互查签收
								if (isStrNotEmpty(other)) {
									if (other.equals("1")) {
										showDialog("当前站车互查已被签收，无需重复签收:"
												+ msg);
									}
								}
							} else if (type.indexOf("值班计划") != -1) {
								// 值班计划
								showDialog(msg + "");
								// A duty-plan entry only shows its text and is marked read through
								// updateMainMsgEntity with status 2.
								dbFunction.updateMainMsgEntity(msgid, "", 2);
							} else if (type.indexOf("调令") != -1) {
								jump(DiaoDuMsgListActivity.class, false);
							} else if (type.indexOf("消息") != -1) {
								jump(MsgListActivity.class, false);
							} else if (type.indexOf("工单") != -1) {
								jump(GongDanListActivity.class, false);

							} else if (type.indexOf("晚点") != -1) {
								jump(WanDianMessageActivity.class, false);
							} else if (type.contains("应急处置")){
								if (isStrNotEmpty(sharePrefBaseData.getYingJiPosition())){
									jump(YingJiChuLiActivity.class, false);
								}else{
									GetYingjiHistoryData();
								}
							} else if (type.indexOf("应急事件") != -1) {
								// An emergency-event entry with a non-empty time opens the group
								// chat directly. One without a time first joins the chat through
								// AddGroupChat, which opens the chat once the join succeeds.
								if (isStrNotEmpty(entity.getTime())) {
									Intent it = new Intent(NewMainActivity.this,
											MorePersonGroupChatActivity.class);
									it.putExtra("msgid", entity.getMsgid());
									it.putExtra("msg", entity.getMsg());
									startActivity(it);
								}else{
									AddGroupChat(entity.getMsgid(),entity.getMsg(),entity.getType(),entity.getOther());
								}
							} else if (type.contains( "交路认领")){
								Intent it = new Intent(NewMainActivity.this,
										JiaoLuRenLingActivity.class);
								it.putExtra("from", 1);
								it.putExtra("msgid", entity.getOther());
								it.putExtra("mainMsgid",entity.getMsgid());
								it.putExtra("type",type);
								it.putExtra("status",entity.getStyle());
								startActivity(it);
							}else if(type.contains("启动热备")){
								LayoutInflater inflater = LayoutInflater.from(NewMainActivity.this);
								View view = inflater.inflate(R.layout.dialog_rebei_tongzhi_layout, null);
								AlertDialog dialog = new AlertDialog.Builder(NewMainActivity.this).setView(view).show();
								TextView txt_title = (TextView) view.findViewById(R.id.txt_title);
								TextView txt_time = (TextView) view.findViewById(R.id.txt_time);
								TextView txt_content = (TextView) view.findViewById(R.id.txt_content);
								Button btn_rebei_cancel = (Button) view.findViewById(R.id.btn_rebei_cancel);
								Button btn_detail = (Button) view.findViewById(R.id.btn_detail);
								Button btn_msg_sign = (Button) view.findViewById(R.id.btn_msg_sign);
								txt_title.setText(type);
								txt_time.setText(entity.getMintime());
								txt_content.setText(entity.getMsg());
								//文本滚动
								txt_content.setMovementMethod(ScrollingMovementMethod.getInstance());
								// Style "0" shows the sign button and hides cancel; any other
								// style shows cancel and hides sign.
								if("0".equals(entity.getStyle())){
									btn_rebei_cancel.setVisibility(View.GONE);
									btn_msg_sign.setVisibility(View.VISIBLE);
								}else{
									btn_rebei_cancel.setVisibility(View.VISIBLE);
									btn_msg_sign.setVisibility(View.GONE);
								}
								btn_rebei_cancel.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										dialog.dismiss();
									}
								});
								btn_msg_sign.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// Signs with the entry's msgid as ReBeiSign's parentid and
										// the other field as its msgid, with "1" as the time
										// argument; success refreshes the feed.
										ReBeiSign(entity.getMsgid(), entity.getOther(), entity.getType(), "1");
										dialog.dismiss();
									}
								});
								btn_detail.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										Intent it = new Intent(NewMainActivity.this,
												ReBeiInputActivity.class);
										it.putExtra("msgid", entity.getOther());
										it.putExtra("from", 2);
										startActivity(it);
										dialog.dismiss();
									}
								});
								if (Build.VERSION.SDK_INT >= 21) {
									dialog.create();
								}
								dialog.show();
							}else if (type.contains("一键速报")) {
								// Quick-report entries open the chat when a group id is cached;
								// otherwise GetHZYingjiHistoryData(1) fetches it first.
								if (isStrNotEmpty(sharePrefBaseData.getHZYingJiSuBao())) {
									intent = new Intent(NewMainActivity.this, HZYingJiChatActivity.class);
									intent.putExtra("type", 1);
									startActivity(intent);
								} else {
									//去查询一键速报群号
									GetHZYingjiHistoryData(1);
								}
							} else if (type.contains("一键启动")) {
								// Quick-start entries work the same way with type 0 and the
								// quick-start group id.
								if (isStrNotEmpty(sharePrefBaseData.getHZYingJiQiDong())) {
									intent = new Intent(NewMainActivity.this, HZYingJiChatActivity.class);
									intent.putExtra("type", 0);
									startActivity(intent);
								} else {
									//去查询一键启动群号
									GetHZYingjiHistoryData(0);
								}
							} else {
								if (!isStrNotEmpty(type)) {
									type = "提示";
								}
								// Any other type shows its text in a dialog titled with the type,
								// and only this branch marks the entry read afterwards.
								CommonUtil.showDialog(NewMainActivity.this, msg, false, "确定", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								},null,null,type);
							dbFunction.updateMainMsgEntity(msgid, "", 2);
							}
						}
					} catch (Exception e) {
						Log.e("lfkjasd", String.valueOf(e.getMessage()));
						e.printStackTrace();
					}
				}
			});
			model = sharePrefBaseData.getWebModel();
			// The pager holds these four pages in this order; tab click indexes 0–3 and
			// onPageSelected depend on it.
			final ArrayList<View> views = new ArrayList<View>();
			views.add(main_pager1);
			views.add(main_pager3);
			views.add(main_pager4);
			views.add(main_pager6);

			// All four views stay in the list; instantiateItem attaches a view and destroyItem
			// detaches it. isViewFromObject can compare identity because instantiateItem returns
			// the view itself as the key.
			PagerAdapter mPagerAdapter = new PagerAdapter() {
				@Override
				public boolean isViewFromObject(View arg0, Object arg1) {
					return arg0 == arg1;
				}

				@Override
				public int getCount() {
					return views.size();
				}

				@Override
				public void destroyItem(View container, int position,
						Object object) {
					((ViewPager) container).removeView(views.get(position));
				}

				@Override
				public Object instantiateItem(View container, int position) {
					((ViewPager) container).addView(views.get(position));
					return views.get(position);
				}
			};
			mTabPager.setAdapter(mPagerAdapter);
			mTabPager.setOnPageChangeListener(new MyOnPageChangeListener());

			btn_main_menu.setVisibility(View.VISIBLE);
			getResources().getIdentifier("", "id", getPackageName());

			menulist.add(new ActivityEntity(R.drawable.group_chat, "发起群聊", null));
			menulist.add(new ActivityEntity(R.drawable.add_friends, "添加朋友", null));
			menulist.add(new ActivityEntity(R.drawable.scan, "扫一扫", null));
			menulist.add(new ActivityEntity(R.drawable.letter, "帮助与反馈", null));

			btn_main_menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showMenu1(v);
				}
			});
			//删除旧消息
			deleteOldMsgs();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

    /**
     * Reloads the job list from the refresh button. Quick double taps on btn_fresh are ignored,
     * and the reload happens only while a job is running, that is, while getStartWorkState holds a
     * MsgID.
     */
    public void Refrush(View view) {
        try {
            if (ButtonUtils.isFastDoubleClick(R.id.btn_fresh)) {
                return;
            }
            if (isStrNotEmpty(sharePrefBaseData.getStartWorkState())) {
                dex = 0;
                newThread();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 开始作业
     */
    private void startWorkAsync(final String sftime, final String sftrain) {
        // Sends the start-work request for the chosen date and train. A null channel code sends
        // nothing. Channels "3", "6" and "7" get a SubmitReceiver with code 407, passed to the
        // task; every other channel passes null.
        try {
            String webModel =sharePrefBaseData.getWebModel();
            if(webModel!=null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }

                StartChengwuWorkAsync asyncTask = new StartChengwuWorkAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {

                            if (result != null && result.length() > 0) {
                                JSONObject json = new JSONObject(result);
                                // A missing "result" key defaults to "407", which is not "0000",
                                // so nothing in the success path below runs.
                                String flag = json.optString("result", "407");
                                if (flag != null && flag.equals("0000")) {
                                    String MsgID = json.optString("MsgID");
                                    String MsgType = json.optString("MsgType");
                                    if ("1".equals(MsgType)) {
                                        Toast.makeText(NewMainActivity.this, "开始作业，祝您工作愉快", Toast.LENGTH_SHORT).show();
                                        sharePrefBaseData.setDangtangTrain(sftrain);
                                        sharePrefBaseData.setDangtangDate(sftime);
                                        // StartWorkState holds the server's MsgID; a non-empty
                                        // value means a job is running, which onResume and Refrush
                                        // check.
                                        sharePrefBaseData.setStartWorkState(MsgID);
                                        sharePrefBaseData.setStartWorkType(MsgType);
                                        txt_info.setText(sharePrefBaseData.getDangtangTrain() + "(" + sharePrefBaseData.getDangtangDate() + ")");
                                        ll_start_work.setVisibility(View.GONE);
                                        ll_end_work.setVisibility(View.VISIBLE);
                                        // getWorkData blocks on network I/O, so it runs on a new
                                        // thread, and its result comes back through handler12.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                dex = 0;
                                                getWorkData(sftrain, sftime, MsgID);

                                            }
                                        }).start();

                                    } else if ("2".equals(MsgType)) {
                                        // MsgType=2：作业已存在，询问是否继续
                                        CommonUtil.showDialog(NewMainActivity.this, "当前作业已存在，是否继续操作", false, "取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                dialog.dismiss();
                                            }
                                        }, "继续", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                sharePrefBaseData.setDangtangTrain(sftrain);
                                                sharePrefBaseData.setDangtangDate(sftime);
                                                sharePrefBaseData.setStartWorkState(MsgID);
                                                sharePrefBaseData.setStartWorkType(MsgType);
                                                txt_info.setText(sharePrefBaseData.getDangtangTrain() + "(" + sharePrefBaseData.getDangtangDate() + ")");
                                                ll_start_work.setVisibility(View.GONE);
                                                ll_end_work.setVisibility(View.VISIBLE);
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        dex = 0;
                                                        getWorkData(sftrain, sftime, MsgID);

                                                    }
                                                }).start();
                                                dialog.dismiss();
                                            }
                                        }, "提示");
                                    } else if ("3".equals(MsgType)) {
                                        // MsgType=3：所选作业已结束
                                        showDialog("当前所选乘务作业已结束");
                                        // An ended job is still stored as the duty job, but no
                                        // stage data is fetched; StartWorkType "3" makes any later
                                        // showWorkData mark all rows with state false.
                                        sharePrefBaseData.setDangtangTrain(sftrain);
                                        sharePrefBaseData.setDangtangDate(sftime);
                                        sharePrefBaseData.setStartWorkState(MsgID);
                                        sharePrefBaseData.setStartWorkType(MsgType);
                                        ll_start_work.setVisibility(View.GONE);
                                        ll_end_work.setVisibility(View.VISIBLE);
                                    }
                                    // Any "0000" answer hides the depot-job module, whatever the
                                    // MsgType.
                                    ll_KuNeizuoye.setVisibility(View.GONE);
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus errorCode) {
                        try {
                            String error = errorCode.getResult() + ":" + errorCode.getError();
                            showDialog(error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);


                // Parameters go in as (date, train), and execute passes an empty string.
                asyncTask.setParam(sftime, sftrain);
                asyncTask.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }// 4G通道接受生数据,之后的处理相同

    /**
     * Reloads the job list on a new thread, reading the train, date and MsgID from preferences at
     * run time, so it always uses the last stored job.
     */
    private void newThread() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            getWorkData(sharePrefBaseData.getDangtangTrain(), sharePrefBaseData.getDangtangDate(), sharePrefBaseData.getStartWorkState());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

    }

    /**
     * shuju
     *
     * @param sftrain    车次
     * @param sftime     时间
     * @param MsgID      作业ID
     */
    private void getWorkData(String sftrain, String sftime, String MsgID) {
        // Fetches the job stages for one job and posts the response to handler12. It blocks for up
        // to 60 s on channel "11", so only worker threads may call it. The request carries team,
        // group, bureau and department codes, the employee and device, the train and the job id,
        // under flag "flag_kydsc_jobstream_itemlist".
        try {
            JSONObject obj = new JSONObject();

            obj.put("TeamName",sharePrefBaseData.getCurrentEmployeeTeam());
            obj.put("TeamCode", sharePrefBaseData.getCurrentEmployeeTeamCode());
            obj.put("GroupName", sharePrefBaseData.getCurrentEmployeeGroup());
            obj.put("GroupCode", sharePrefBaseData.getCurrentEmployeeGroupCode());
            obj.put("BureauCode", sharePrefBaseData.getBureauCode());
            obj.put("BureauName", sharePrefBaseData.getBureauName());
            obj.put("DeptCode", sharePrefBaseData.getDeptCode());
            obj.put("DeptName", sharePrefBaseData.getDeptName());


            // The sub-department fields repeat the department code and name.
            obj.put("DeptSonCode", sharePrefBaseData.getDeptCode());
            obj.put("DeptSonName", sharePrefBaseData.getDeptName());

            obj.put("eid", sharePrefBaseData.getCurrentEmployee());
            obj.put("ename", sharePrefBaseData.getCurrentEmployeeName());
            obj.put("phone", sharePrefBaseData.getPhoneNumber());
            obj.put("trainCode", sharePrefBaseData.getCurrentTrain());
            obj.put("trainNo", sharePrefBaseData.getCurrentTrainAllNo());
            obj.put("apkkey", ConstantsUtil.apkkey(1));
            obj.put("authcode", "FF000000");
            obj.put("WebChannels", sharePrefBaseData.getWebModel());
            obj.put("my_device", sharePrefBaseData.getdevID());
            obj.put("flag", "flag_kydsc_jobstream_itemlist");

            obj.put("sftrain", sftrain);
            obj.put("sftime", sftime);
            obj.put("MsgID", MsgID);

            obj.put("isPsDc", sharePrefBaseData.getDCPS());
            String result = null;

            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // On channels "3", "6" and "7" no request is sent here, so result stays null,
                // nothing is posted, and the list keeps its current rows.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    // 这些通道在此不发送请求
                } else if(webModel.equals("11")) {//利用新4G通道发送数据
                    Log.e(tag,"-------------2019新站车通道------------");
                    try {
                        result_ZCTD ="";
                        // Channel "11" sends through ApiUtil; the callbacks only store their
                        // answer in result_ZCTD.
                        ApiUtil.netWork(obj.toString(), 0, new ApiUtil.OnCallBack() {
                            @Override
                            public void onSucceed(String result_5G) {
                                Log.e(tag,"onSucceed: "+result_5G);
                                result_ZCTD = result_5G;
                            }

                            @Override
                            public void onFailed(Exception e, String msg) {
                                // On failure it uses the library's message when there is one;
                                // otherwise it builds a "9999" error JSON from the exception text
                                // or a timeout text.
                                result_ZCTD = msg == null ? "{\"result\":\"9999\",\"error\":\"" + (e != null ? e.getMessage() : "等待接收数据超时，稍后重试···") + "\"}" : msg;
                            }
                        });
                        long currentTimeMillis = System.currentTimeMillis();
                        currentTimeMillis = System.currentTimeMillis();
                        // 等待回调写入结果，最多60秒
                        do {
                            result = result_ZCTD;
                        } while ((result == null || result.equals("")) && (System.currentTimeMillis() - currentTimeMillis) < 60 * 1000);
                        if (result == null || result.equals("")) {
                            result = "{\"result\":\"9999\",\"error\":\"等待接收数据超时，稍后重试···\"}";
                        }else{
                            // "NoData" from the channel becomes a "9999" error JSON, so handler12
                            // sees a non-"0000" result and resets the list.
                            if(result.equals("NoData")){//无接收数据
                                result = "{\"result\":\"9999\",\"error\":\"未接收到有效数据\"}";
                            }
                            Log.e(tag,"4G通道--while (isWite)：等待数据:result:"+result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    String url = null;
                    try {
                        // Every other channel posts the JSON over HTTP to the stored server URL.
                        // If reading the preference throws, it falls back to the current server
                        // config IP with ":9002/TkyServer.asmx".
                        url = sharePrefBaseData.getServerUrl();
                    } catch (Exception e) {
                        e.printStackTrace();
                        url = com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":9002/TkyServer.asmx";
                    }
                    try {
                        Log.e("url--",obj.toString());
                        // An IOException leaves result null, so nothing is posted.
                        result = HttpConnectionUtil.getResponse(url, obj.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Log.e(tag, "缓存异常:NewMainActivity");
            }
            if (result != null) {
                try {
                    // The parsed object is not used; the parse only checks that result is JSON,
                    // and non-JSON text is dropped by the catch.
                    JSONObject jsonObject = new JSONObject(result);
                    Message msg = new Message();
                    msg.what = GET_WORK_DATA_SUCCESS;
                    Bundle bu = new Bundle();
                    bu.putString("string", result);
                    msg.setData(bu);
                    // showWorkData changes views, so the response is handed to handler12 on the UI
                    // thread, not handled here.
                    handler12.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新:展示数据
     */
    private void showWorkData(JSONArray jsonArray, String zzType) {

        // Turns the server's stage list into coloured rows. It builds one row per template stage,
        // marks the stages found in jsonArray, then colours the rows by the last stage found. The
        // adapter and the scroll position are updated last. zzType "3" makes every row's state
        // false.
        try {
            zyList.clear();
            String strTrain = sharePrefBaseData.getDangtangTrain();//车次
            // Template for trains whose code contains G, D or C: 12 stages. Other trains use a
            // 15-stage list that adds the depot, return-station depot and stock-in stages.
            String all = "[{\"JobStreamName\":\"班组出乘\",\"JobStreamCode\":\"PS_CW_CHUCHENG\"},{\"JobStreamName\":\"始发作业\",\"JobStreamCode\":\"PS_CW_SHIFA\"},{\"JobStreamName\":\"开车后作业\",\"JobStreamCode\":\"PS_CW_KAICHEHOU\"},{\"JobStreamName\":\"途中作业\",\"JobStreamCode\":\"PS_CW_TUZHONG\"},{\"JobStreamName\":\"折返站终到作业\",\"JobStreamCode\":\"PS_CW_ZHEFAN_ZHONGDAO\"},{\"JobStreamName\":\"公寓管理\",\"JobStreamCode\":\"PS_CW_GONGYU\"},{\"JobStreamName\":\"折返站站停管理\",\"JobStreamCode\":\"PS_CW_ZHEFAN_TINGKAO\"},{\"JobStreamName\":\"折返站始发作业\",\"JobStreamCode\":\"PS_CW_ZHEFAN_SHIFA\"},{\"JobStreamName\":\"折返站开车后作业\",\"JobStreamCode\":\"PS_CW_ZHEFAN_KAICHE\"},{\"JobStreamName\":\"折返站途中作业\",\"JobStreamCode\":\"PS_CW_ZHEFAN_TUZHONG\"},{\"JobStreamName\":\"终到作业\",\"JobStreamCode\":\"PS_CW_ZHONGDAO\"},{\"JobStreamName\":\"退乘管理\",\"JobStreamCode\":\"PS_CW_TUICHENG\"}]";

            if (strTrain.indexOf("G") == -1 && strTrain.indexOf("D") == -1 && strTrain.indexOf("C") == -1) {//非动车、高铁时，使用完整作业流程
                all = "[{\"JobStreamName\":\"班组出乘\",\"JobStreamCode\":\"PS_CW_CHUCHENG\"},{\"JobStreamName\":\"库内作业\",\"JobStreamCode\":\"PS_CW_KUNEI\"},{\"JobStreamName\":\"始发作业\",\"JobStreamCode\":\"PS_CW_SHIFA\"},{\"JobStreamName\":\"开车后作业\",\"JobStreamCode\":\"PS_CW_KAICHEHOU\"},{\"JobStreamName\":\"途中作业\",\"JobStreamCode\":\"PS_CW_TUZHONG\"},{\"JobStreamName\":\"折返站终到作业\",\"JobStreamCode\":\"PS_CW_ZHEFAN_ZHONGDAO\"},{\"JobStreamName\":\"公寓管理\",\"JobStreamCode\":\"PS_CW_GONGYU\"},{\"JobStreamName\":\"折返站库内整备\",\"JobStreamCode\":\"PS_CW_ZHEFAN_KUNEI\"},{\"JobStreamName\":\"折返站站停管理\",\"JobStreamCode\":\"PS_CW_ZHEFAN_TINGKAO\"},{\"JobStreamName\":\"折返站始发作业\",\"JobStreamCode\":\"PS_CW_ZHEFAN_SHIFA\"},{\"JobStreamName\":\"折返站开车后作业\",\"JobStreamCode\":\"PS_CW_ZHEFAN_KAICHE\"},{\"JobStreamName\":\"折返站途中作业\",\"JobStreamCode\":\"PS_CW_ZHEFAN_TUZHONG\"},{\"JobStreamName\":\"终到作业\",\"JobStreamCode\":\"PS_CW_ZHONGDAO\"},{\"JobStreamName\":\"车底入库管理\",\"JobStreamCode\":\"PS_CW_RUKU\"},{\"JobStreamName\":\"退乘管理\",\"JobStreamCode\":\"PS_CW_TUICHENG\"}]";
            }
            JSONArray jsonArrayAll = new JSONArray(all);
            JSONObject jsonObj = null;
            CWZYEntity cwzyEntity;
            List<Integer> list_color = new ArrayList<>();
            // true unless the job type is "3", the ended-job answer from startWorkAsync.
            boolean isSelected = !TextUtils.equals("3", zzType);


            for (int i = 0; i < jsonArrayAll.length(); i++) {
                jsonObj = jsonArrayAll.optJSONObject(i);
                String JobStreamName = jsonObj.optString("JobStreamName");//作业内容
                cwzyEntity = new CWZYEntity();
                cwzyEntity.setEid(sharePrefBaseData.getCurrentEmployee());
                cwzyEntity.setJobStreamName(JobStreamName);
                cwzyEntity.setJobStreamCode(jsonObj.optString("JobStreamCode"));
                cwzyEntity.setWorkTime("");
                String DaKaBtn = "0";
                cwzyEntity.setDaKaBtn(DaKaBtn);
                cwzyEntity.setWorkNum("0");//作业数量
                cwzyEntity.setState(isSelected);//true为正常作业
                cwzyEntity.setColor("0");//0：白色；1：绿色（完成）；2：红色（取消作业）；3：黄色（即将作业）
                if (jsonArray != null) {
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int j = 0; j < jsonArray.length(); j++) {


                            JSONObject jsonItem = jsonArray.optJSONObject(j);
                            if (jsonItem != null) {
                                String JobStreamName_each = jsonItem.optString("JobStreamName");
                                // Stages match by exact name. When the data holds the same name
                                // twice, the index is recorded twice and the later item's fields
                                // win.
                                if (TextUtils.equals(JobStreamName, JobStreamName_each)) {
                                    list_color.add(i);
                                    cwzyEntity.setWorkTime(jsonItem.optString("workTime"));
                                    cwzyEntity.setDaKaBtn(jsonItem.optString("DaKaBtn"));
                                    cwzyEntity.setWorkNum(jsonItem.optString("WorkNum"));
                                    cwzyEntity.setColor("1");//已完成打卡:绿色

                                    cwzyEntity.setList(jsonItem.optJSONArray("list"));

                                }
                            }
                        }

                    }
                }
                zyList.add(cwzyEntity);
            }

            // Local variable shadowing the dex field. Colour pass: dex is the last matched index.
            // Rows up to dex are green when matched and red when skipped, and the row after dex is
            // yellow. For example, matches at 0 and 2 give green, red, green, yellow, with the
            // rest white.
            int dex = 0;
            // When nothing matched, list_color is empty, every row keeps colour "0" and dex stays
            // 0.
            if (zyList != null && zyList.size() > 0 && list_color.size() > 0) {
                dex = list_color.get(list_color.size() - 1);
                Log.e("a1234", list_color.toString());
                Log.e("a1234--", dex + "");
                for (int i = 0; i < zyList.size(); i++) {
                    CWZYEntity cwzyEntity1 = zyList.get(i);
                    if (i <= dex) {
                        boolean isReallyColor = false;
                        for (int j = 0; j < list_color.size(); j++) {
                            if (i == list_color.get(j)) {
                                isReallyColor = true;
                            }
                        }
                        if (isReallyColor) {
                            cwzyEntity1.setColor("1");//0：白色；1：绿色（完成）；2：红色（取消作业）；3：黄色（即将作业）
                        } else {
                            cwzyEntity1.setColor("2");//0：白色；1：绿色（完成）；2：红色（取消作业）；3：黄色（即将作业）
                        }
                    } else {
                        if (i == (dex + 1)) {
                            cwzyEntity1.setColor("3");//0：白色；1：绿色（完成）；2：红色（取消作业）；3：黄色（即将作业）
                        }
                    }
                    zyList.set(i, cwzyEntity1);
                }


            }


            Log.e("data_log", zyList.toString());

            // The adapter receives the same list object it already holds, so setList is what makes
            // it redraw.
            cwzyAdapter.setList(zyList);
            // Scrolls to the last matched stage, or to the top when nothing matched.
            list_show.setSelection(dex);//将滚动条定位在dex位置
        } catch (Exception e) {
            Log.e("data_error", e.getMessage());
            e.printStackTrace();
        }


    }

	/**
	 * 处理快捷登录：把当前登录信息传给指定的外部程序并启动它
	 */
	private void dealQuestLogin() {
		// Handles a login requested by another app. When the quick-login flag is set, it starts
		// the stored external activity with the current login details. The details go into the
		// intent only when the department, bureau, server URL and employee are all non-null;
		// otherwise the intent carries isQuestLogin false.
		try {
			boolean isQuestLogin = sharePrefBaseData.getIsQuestLogin();
			Log.e(tag, "处理快捷登录问题dealQuestLogin:000");
			if (isQuestLogin) {
				Log.e(tag, "处理快捷登录问题dealQuestLogin:001");
				Intent intent = new Intent();
				try {
					if (sharePrefBaseData.getDeptCode() != null && sharePrefBaseData.getBureauCode() != null
							&& sharePrefBaseData.getServerUrl() != null) {
						if (sharePrefBaseData.getCurrentEmployee() != null) {
							Log.e(tag, "处理快捷登录问题dealQuestLogin:002-0");
							intent.putExtra(ConstantsUtil.isQuestLogin, true);
							intent.putExtra("DeptCode", sharePrefBaseData.getDeptCode());
							intent.putExtra("DeptName", sharePrefBaseData.getDeptName());
							intent.putExtra("BureauCode", sharePrefBaseData.getBureauCode());
							intent.putExtra("BureauName", sharePrefBaseData.getBureauName());
							intent.putExtra("user_id", sharePrefBaseData.getCurrentEmployee());
							intent.putExtra("user_name", sharePrefBaseData.getCurrentEmployeeName());
							intent.putExtra("user_phone", sharePrefBaseData.getPhoneNumber());
							Log.e(tag, "处理快捷登录问题dealQuestLogin:002-1");
						} else {
							Log.e(tag, "处理快捷登录问题dealQuestLogin:003");
							intent.putExtra(ConstantsUtil.isQuestLogin, false);
						}
					} else {
						Log.e(tag, "处理快捷登录问题dealQuestLogin:004");
						intent.putExtra(ConstantsUtil.isQuestLogin, false);
					}
				} catch (Exception e2) {
					Log.e(tag, "处理快捷登录问题dealQuestLogin:005:err");
					e2.printStackTrace();
					intent.putExtra(ConstantsUtil.isQuestLogin, false);
				}
				String questPacket = sharePrefBaseData.getQuestPacket();
				String questActivity = sharePrefBaseData.getQuestActivity();
				if (questPacket != null && questPacket.length() > 0 && questActivity != null
						&& questActivity.length() > 0) {
					// The stored package and activity are cleared after the launch, so the
					// hand-off happens once per request.
					intent.setComponent(new ComponentName(questPacket, questActivity));
					startActivity(intent);
					sharePrefBaseData.setQuestActivity(null);
					sharePrefBaseData.setQuestPacket(null);
				} else {
					// Without a stored target, only an error dialog shows, and the flag and target
					// are left as they are.
					CommonUtil.showDialog(this, "快捷登录的传递信息有误，请联系管理员···", true, null, null, "关闭",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}, "提示");
				}
			} else {
				Log.e(tag, "处理快捷登录问题dealQuestLogin:014");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(tag, "处理快捷登录问题dealQuestLogin:004:err");
		}
	}

	@Override
	protected void onRestart() {
		// Returning to this screen re-checks the login through the base class isLoginOk.
		super.onRestart();
		try {
			isLoginOk();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		// Refreshes state on every return. It rebuilds the handlers, broadcasts that the main
		// screen is showing, checks the network on channels "1" and "4", and syncs the start/end
		// panels and the train title from preferences.
		super.onResume();
		try {
			// Replaces both handlers; messages already queued go to the old handler objects, which
			// still run on the UI thread.
			initHandler();
			main_set_user_time.setText(dateNow);
			// 发送广播，TOA程序正常显示
			Intent intent = new Intent("com.talnolia.toa.trainoffice2.main.show");
			// An explicit component makes the broadcast reach only BootBroadcastReceiver in this
			// package.
			intent.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME, BootBroadcastReceiver.receiverName));
			TrainOfficeApplication.instance.sendBroadcast(intent);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Only channels "1" and "4" are checked. When mobile internet (state 2) is not
					// working, CHECK_WEBCHANEEL with arg1 0 asks checkAndOpen to switch to mobile
					// internet.
					if(model!=null&&(!model.equalsIgnoreCase("0"))&&(!model.equalsIgnoreCase("2"))){
						if(model.equals("1")){
							if(ChangeWebChannel.getNormalWebState(getApplicationContext(),2)==false){
								mMainHandler.obtainMessage(CHECK_WEBCHANEEL,0,0).sendToTarget();
							}	
						}else if(model.equals("4")){
							if(ChangeWebChannel.getNormalWebState(getApplicationContext(),2)==false){
								mMainHandler.obtainMessage(CHECK_WEBCHANEEL,0,0).sendToTarget();
							}	
						}
					}
				}
			}).start();

			// A non-empty StartWorkState means a job is running, so the end-work panel shows in
			// place of the start-work panel.
			if (isStrNotEmpty(sharePrefBaseData.getStartWorkState())) {
				ll_end_work.setVisibility(View.VISIBLE);
				ll_start_work.setVisibility(View.GONE);
			} else {
				ll_end_work.setVisibility(View.GONE);
				ll_start_work.setVisibility(View.VISIBLE);
			}

			// The station title is re-read each time so a train chosen on another screen shows
			// here; it uses the same start-date plus Days rule as initView.
			txt_train.setText(sharePrefBaseData.getCurrentTrain());
			try {
				List<TrainInfoStationEntity> stations = dbFunction.getTrainInfoStationByTrain(
						sharePrefBaseData.getCurrentTrain());
				if (stations != null && stations.size() > 0) {
					TrainInfoStationEntity startS = stations.get(0);
					TrainInfoStationEntity endS = stations.get(stations.size() - 1);
					txt_title_start_station.setText(startS.getStationName());// 开始站
					txt_title_start_time.setText(sharePrefBaseData.getCurrentTrainStartDate() + " " + startS.getStartTime());
					txt_title_end_station.setText(endS.getStationName());// 终到站
					String endTimePre = endS.getArriveTime();
					String endDate = DateUtil.AddNumberDate(sharePrefBaseData.getCurrentTrainStartDate(), "yyyy-MM-dd", Integer.parseInt(endS.getDays()));
					txt_title_end_time.setText(endDate + " " + endTimePre);
					txt_title_train.setText(sharePrefBaseData.getCurrentTrain());
					txt_title_wandian.setVisibility(View.GONE);
					txt_title_qujia.setVisibility(View.GONE);
					txt_title_weather.setVisibility(View.GONE);
					txt_title_tiancheng.setVisibility(View.GONE);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
			Log.e("receive--error", e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// The timer is cancelled first so no tick posts to the handler while the activity is torn
		// down. The exit broadcast goes to BaseActivity$ExitReceiver by explicit component, and
		// the location receiver is unregistered.
		try {
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			super.onDestroy();
			dismissDialog();
			// 发送退出广播
			Intent intent = new Intent("action.exit");
			intent.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME,
					"com.talnolia.toa.trainoffice2.activity.BaseActivity$ExitReceiver"));
			sendBroadcast(intent);
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}




	/**
	 * 个人信息
	 */
	public void personInf(View view) {
		try {
			jump(PersonInfActivity.class, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示菜单
	 */
	public void showMenu(View v) {

		// Builds a new popup on every call; positions 0–3 match the four item labels, so the
		// switch below must follow their order.
		menu = new PopMenu(this);
		// 菜单项类型需要和PopMenu中的保持一致
		String[] itemsStr = new String[] { "功能介绍", "注意事项", "特别提示", "开启站车交互软件" };

		menu.addItems(itemsStr);
		menu.showAsDropDown(v);

		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				menu.dismiss();
				System.out.println(position);
				switch (position) {
				case 0:// 功能介绍
					showProblemInfo();

					break;

				case 1:// 注意事项
					intent = new Intent(NewMainActivity.this, TeacherActivity.class);
					intent.putExtra("from", "Main");
					startActivity(intent);
					break;
				case 2:// 特别提示
					showFunctionInfo();
					break;
				case 3:// 开启站车交互软件
					trainTime(null);
					break;

				}
			}
		});

	}

	/**
	 * 显示菜单
	 */
	public void showMenu1(View v) {
		// Popup built from menulist; an entry with a null class shows the in-development toast
		// instead of navigating.
		try {
			menu = new PopMenu(menulist, this);
			menu.showAsDropDown(v);

			menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
					menu.dismiss();
					System.out.println(position);
					try {

						if (menulist.get(position).getCls() == null) {
							Toast.makeText(NewMainActivity.this,
									"功能开发中，请稍候", Toast.LENGTH_SHORT)
									.show();
						} else {
							jump(menulist.get(position).getCls(), false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * 打卡
	 */
	@Override
	public void daka(View v, String descStr, String flag) {
		// DakaClickListener callback from a job row. It punches in with the row's text and flag
		// against the job id stored in StartWorkState.
		try {
			DaKaAsync(descStr, flag, sharePrefBaseData.getStartWorkState());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 考勤
	 * 
	 * @param flag
	 */
	private void DaKaAsync(String employee, String flag, String factOff) {
		// Sends one punch-in. The channel choice for SubmitReceiver matches startWorkAsync. A
		// "0000" answer shows a toast and reloads the stages, so the punched stage turns green.
		try {
			String model = sharePrefBaseData.getWebModel();
			if (model != null) {
				if (model.equals("3") || model.equals("6") || model.equals("7")) {
					submitReciver = new SubmitReceiver(407, this);
				} else {
					submitReciver = null;
				}
				CWZYDaKaAsync async = new CWZYDaKaAsync(this, new ResultListener<String>() {

					@Override
					public void failure(ResultStatus status) {
						try {
							final String err = status.getResult() + ":" + status.getError();
							showDialog(err);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void success(String result) {
						try {
							if (result != null && result.length() > 0) {
								JSONObject json = new JSONObject(result);
								String code = json.optString("result", "407");
								if (code != null && code.equals("0000")) {
									Toast.makeText(NewMainActivity.this, "打卡成功", Toast.LENGTH_SHORT).show();
									dex = 0;
									newThread();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}, submitReciver, 407);
				// Parameters go in as (text, flag, job id), the same order daka passes them.
				async.setParam(employee, flag, factOff);
				async.execute("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 菜单弹出
	 * 
	 * @param button
	 */
	@Override
	public void showFunMenu(View button, String actptype, String menutpye) {
		// Called from the job-row menu. It posts code 291 with the stage code and name, so
		// handler12 builds the function picker on the UI thread.
		Message retmsg = new Message();
		retmsg.what = 291;
		Bundle sb = new Bundle();
		sb.putString("code", actptype);
		sb.putString("name", menutpye);
		retmsg.setData(sb);
		handler12.sendMessage(retmsg);
	}

	/**
	 * 调令列表
	 */
	public void diaolingList(View view) {
		try {
			jump(DiaoDuMsgListActivity.class, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 到发
	 */
	public void Daofa(View view) {
		try {
			jump(StationLineActivity.class, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 换乘信息
	 */
	public void HuanCheng(View view) {
		try {
			jump(HuanChengInfoActivity.class, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能介绍
	 * 
	 * @param view
	 */
	public void GongNengJieShaoBtn(View view) {
		try {
			showProblemInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通讯消息
	 * 
	 * @param view
	 */
	public void TongxunMsg(View view) {
		jump(MapChatActivity.class, false);
	}

	/**
	 * 注意事项
	 * 
	 * @param view
	 */
	public void ZhuYiShiXiangBtn(View view) {
		try {
			intent = new Intent(NewMainActivity.this, TeacherActivity.class);
			intent.putExtra("from", "Main");
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 特别提示
	 * 
	 * @param view
	 */
	public void TeBieTiShiBtn(View view) {
		try {
			showFunctionInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出站车平台登录
	 * 
	 * @param view
	 */
	public void resetBtn(View view) {
		try {
			// Logout from the station-train platform with mode 0, while logoutApp uses mode 1.
			// mMainHandler is passed along; its case 0 cancels notifications and alarms and closes
			// the screen.
			loginOutZcPlatform(0, this, mMainHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择功能
	 * 
	 * @param view
	 */
	public void selectFunction(View view) {
		try {
			jump(SelectFunctionActivity.class, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 改变样式
	 * 
	 * @param view
	 */
	public void changeUI(View view) {
		// Stores the chosen layout, "0" for list and "1" for grid, and applies the same visibility
		// toggles as initView, so the choice holds after a restart.
		try {
			new AlertDialog.Builder(this).setTitle("请选择界面样式").setItems(new String[] { "列表", "九宫格" },
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								sharePrefBaseData.setUIType("0");

								grid_ui_1.setVisibility(View.GONE);
								scroll_ui_1.setVisibility(View.VISIBLE);
								// 第二套样式
								grid_ui_2.setVisibility(View.GONE);
								scroll_ui_2.setVisibility(View.VISIBLE);
								break;
							case 1:
								sharePrefBaseData.setUIType("1");

								grid_ui_1.setVisibility(View.VISIBLE);
								scroll_ui_1.setVisibility(View.GONE);
								// 第二套样式
								grid_ui_2.setVisibility(View.VISIBLE);
								scroll_ui_2.setVisibility(View.GONE);
								break;

							default:
								break;
							}
						}
					}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置消息提示
	 */
	public void setMsgTipBtn(final View view) {
		try {
			jump(SettingMsgTipActivity.class, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定站车通道
	 */
	public void BangDingZhanCheBtn(final View view) {
		try {
			jump(LoginZcptActivity.class, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置站车通讯和定位是否关闭
	 */
	public void setChatAndGps() {
		// Offers to flip the location/communication preference. The dialog text and button label
		// follow the current value, and only the positive button changes it.
		try {
			final boolean isOk = sharePrefBaseData.getIsNeedLocation();
			String positiveStr;
			String text;
			if (isOk) {
				text = "通讯已开启，是否关闭···";
				positiveStr = "关闭";
			} else {
				text = "通讯已关闭，是否开启···";
				positiveStr = "开启";
			}
			CommonUtil.showDialog(this, text, true, positiveStr, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (isOk) {
						sharePrefBaseData.setIsNeedLocation(false);
					} else {
						sharePrefBaseData.setIsNeedLocation(true);
					}
				}
			}, "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}, "提示信息");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}// 获取图排数量

    // 功能介绍，包含注意事项等.
    public void showProblemInfo() {
        // Static help dialog; the text is built by concatenation and shown with a single close
        // button.
        String strInfo = "统一功能：列车速报，乘务日志，铁路电报，上水填报，缺水通知，直供电填报，站通讯录，证件查询，征信查询，车地通讯，综合管理，列车定位等；";
        strInfo += "\n[列车速报]：实时反馈列车当前信息；";
        strInfo += "\n[乘务日志]：实时查询/修改乘务信息；";
        strInfo += "\n[铁路电报]：实时发送铁路超员电报；";
        strInfo += "\n[上水填报]：实时查询填报当前车次的上水信息；";
        strInfo += "\n[缺水通知]：实时发送缺水严重的信息到前方上水站；";
        strInfo += "\n[直供电填报]：实时填报当前车次的直供电信息；";
        strInfo += "\n[站通讯录]：实时查询车次停靠站的联系方式；";
        strInfo += "\n[证件查询]：实时查询铁路证件信息；";
        strInfo += "\n[征信查询]：实时查询个人征信档案；";
        strInfo += "\n[车地通讯]：实时获取通知信息，并可返回相关信息；";
        strInfo += "\n[综合管理]：存放/查询相关文档资料；";
        strInfo += "\n[列车定位]：实时反馈列车位置信息；";
        strInfo += "\n[菜单]：菜单中的重置软件可重新选择网络服务信息；";
        strInfo += "\n[注意]：具体使用流程详见各功能内部信息；";
        strInfo += "\n[提示]：其他功能暂时关闭，如有需要，可咨询使用；选择站车交互通道的用户，如果在作业操作中持续提示超时或其他有关站车通道的错误信息，可点击重置站车通道按钮，来重新登录站车平台；或者直接退出，重新登录软件即可；";

        CommonUtil.showDialog(NewMainActivity.this, strInfo, true, null,
                null, "关闭", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "功能介绍");
    }

    // 特别提示信息
    public void showFunctionInfo() {
        String strInfo = "1，主界面向左滑动，可显示其他功能界面；";
        strInfo += "\n2，首页为铁总规定的统一功能，具体使用方式依据总公司通知；";
        strInfo += "\n3，第二页为目前可用的其他定制型功能，如需使用或定制使用，可联系开发人员；";
        if (sharePrefBaseData.getCurrentEmployee() != null && sharePrefBaseData.getCurrentEmployee().equals("admin")) {
            strInfo += "\n4，第三页为目前纯定制型功能，只对部分单位开放，如需使用，可联系开发人员；";
            strInfo += "\n5，各单位手机端负责人如有问题，可联系李工13000000000，或电邮support@mail.example；";
        }
        CommonUtil.showDialog(NewMainActivity.this, strInfo, true, null,
                null, "关闭", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "特别提示");
    }

    // 清空数据库
    public void showOtherInfo(View btnReset) {
        // Clears local data. The dispatch-order sync time resets to "0" before the database and
        // files are deleted.
        try {

            Toast.makeText(NewMainActivity.this, "正在清空数据库···", Toast.LENGTH_LONG)
                    .show();

            sharePrefBaseData.setDiaoLingLastTime("0");
            dbFunction.delAllDb();// 清空数据库
            dbFunction.delOnlyDb();
            dbFunction.delAllFile();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 重置班次按钮
    public void resetTrain(View btnReset){
        // Opens train selection with "from" = "Main".
        try {
            intent = new Intent(NewMainActivity.this, SelectTrainActivity.class);// 重定向列车车次信息设置页面；
            intent.putExtra("from", "Main");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 列车定位查询；
    public void trainLocation(View btnReset) {

        jump(TrainLocationSearchActivity.class, false);
    }


    //退出站车平台；
    public void logoutApp(View btnReset) {
        loginOutZcPlatform(1, this, mMainHandler);
    }

    // 主界面图标上的消息数量显示
    private void showBadgeView() {
        // Recomputes the tab badges. Case one: 0 < count < 100, or unsigned notices exist; for
        // example, 3 messages, 2 notices and a map count of 1 show "6" and a notice badge of "2".
        // Case two: count under 100 and notices null or at most 100 hides the tab badge.
        // Otherwise, for example 150 messages, it shows "···". Both visible cases post
        // UPDATE_MSG_TIP once when a reminder is due.
        try {
            // 小红点显示未读消息数量信息
            mainMsgCount = dbFunction.getNewMsgCountAll(sharePrefBaseData
                    .getCurrentEmployee());// 重新获取未读消息数量；
            // A map count that is not a number throws, and the catch leaves the badges unchanged.
            mapNum = isStrNotEmpty(sharePrefBaseData.getMapNum()) ? Integer
                    .parseInt(sharePrefBaseData.getMapNum()) : 0;
            if (mapNum > 0) {
                badge.setText(mapNum + "");
                badge.show();
            }

            if ((mainMsgCount > 0 && mainMsgCount < 100)
                    || (newTongZhiList != null && newTongZhiList.size() > 0)) {// 消息少于100条或有新通知

                if (newTongZhiList == null) {// 通知列表为空时
                    badge.setText((mainMsgCount + mapNum) + "");

                } else {

                    badge_tz.setText(newTongZhiList.size() + "");
                    badge.setText((mainMsgCount + newTongZhiList.size() + mapNum)
                            + "");

                }
                badge.show();
                badge_tz.show();
                if (isShowLocalTip) {
                    mMainHandler.sendEmptyMessage(UPDATE_MSG_TIP);
                    isShowLocalTip = false;
                }
            } else if (mainMsgCount < 100
                    && (newTongZhiList == null || newTongZhiList.size() <= 100)) {// 没有需要提示的消息
                // 隐藏BadgeView
                badge.hide();
            } else {// 显示···省略号，来提示有大量信息需要处理；
                badge.setText("···");
                badge.show();
                if (isShowLocalTip) {
                    mMainHandler.sendEmptyMessage(UPDATE_MSG_TIP);
                    isShowLocalTip = false;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 站车交互网和移动互联网切换；
     *
     * @param link_ChannelIndex
     *            ，1是站车交互网，其他是移动互联网；
     */
    private void checkAndOpen(final int link_ChannelIndex) {

        // Switches the data network on a background thread and reports through CHENG_WEB_FINISHED,
        // which also closes the progress dialog. It is only reached for channels "1" and "4" (from
        // trainTime and onResume), so model is non-null here.
        if (link_ChannelIndex == 1) {// 切换站车交互网

            new Thread(new Runnable() {
                @Override
                public void run() {

                    // DanKa "1" checks the station-train network through getNormalWebState(…, 1);
                    // any other value checks APN data state.
                    String tongXunNetWorkType = sharePrefBaseData.getDanKa();
                    Context appContext = getApplicationContext();

                    boolean isExternetCorrect = false;//初始化信息；
                    if (tongXunNetWorkType == null || !tongXunNetWorkType.equals("1")) {

                        isExternetCorrect = ChangeWebChannel.getApnWebDataState(appContext, null);

                    } else {

                        isExternetCorrect = ChangeWebChannel.getNormalWebState(appContext, 1);

                    }

                    //当前已为站车交互网
                    if (isExternetCorrect) {
                        mMainHandler.obtainMessage(CHENG_WEB_FINISHED, "当前网络为站车交互网").sendToTarget();

                        //启动站车交互软件；
                        openZCApk();

                        return;
                    }


                    if (tongXunNetWorkType != null && tongXunNetWorkType.equals("1")){

                        // With DanKa "1" the current APN is set to "TDBKYZC" before reconnecting.
                        ChangeWebChannel.updateCurrentAPN(getContentResolver(), "TDBKYZC");

                    }

                    // The fixed 1000 ms pauses give the APN change and the reconnect time to take
                    // effect before the next step.
                    try {
                        new Thread();
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // 重连网络
                    ChangeWebChannel.changeNormalWeb(appContext, false);

                    try {
                        new Thread();
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The argument to changeWebToApn depends on both DanKa and the channel:
                    // without DanKa "1", channel "1" uses 1 and channel "4" uses 0; with DanKa "1"
                    // these are reversed.
                    if (tongXunNetWorkType == null
                            || !tongXunNetWorkType.equals("1")) {

                        if (model.equals("1"))
                            ChangeWebChannel.changeWebToApn(appContext, 1);
                        else if (model.equals("4"))
                            ChangeWebChannel.changeWebToApn(appContext, 0);

                    } else {

                        if (model.equals("1"))
                            ChangeWebChannel.changeWebToApn(appContext, 0);
                        else if (model.equals("4"))
                            ChangeWebChannel.changeWebToApn(appContext, 1);

                    }

                    try {

                        boolean isConnect = false;

                        // 等待网络连接，最多20次
                        if (tongXunNetWorkType != null
                                && tongXunNetWorkType.equals("1")) {
                            // Checks once per second up to 20 times, so failure is reported after
                            // about 20 s.
                            for (int i = 0; !isConnect && i < 20; i++) {

                                new Thread();
                                Thread.sleep(1000);
                                isConnect = ChangeWebChannel.getNormalWebState(appContext,
                                        1);
                            }


                        } else {// 手机APN网络；

                            for (int i = 0; !isConnect && i < 20; i++) {

                                new Thread();
                                Thread.sleep(1000);
                                isConnect = ChangeWebChannel.getApnWebDataState(
                                        appContext, null);
                            }

                        }

                        // On success it waits a further 2000 ms before reporting and launching the
                        // external app.
                        if (isConnect) {

                            new Thread();
                            Thread.sleep(2000);

                            mMainHandler.obtainMessage(CHENG_WEB_FINISHED, "切换为站车交互网成功")
                                    .sendToTarget();

                            //启动站车交互软件；
                            openZCApk();

                        } else {
                            mMainHandler.obtainMessage(CHENG_WEB_FINISHED, "切换为站车交互网失败")
                                    .sendToTarget();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        mMainHandler.obtainMessage(CHENG_WEB_FINISHED, "切换为站车交互网失败")
                                .sendToTarget();
                    }
                }
            }).start();
        } else {// 上面为切换站车交互网；下面为切换移动互联网；

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The mobile-internet branch: when state 2 already works it only reports that.
                    boolean isExternetCorrect = ChangeWebChannel.getNormalWebState(
                            getApplicationContext(), 2);

                    if (isExternetCorrect) {
                        mMainHandler.obtainMessage(CHENG_WEB_FINISHED, "当前网络为移动互联网")
                                .sendToTarget();
                        return;
                    }
                    // 更改为当前移动APN网络；
                    ChangeWebChannel.updateCurrentAPN(getContentResolver(), "cmwap");
                    try {
                        new Thread();
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // 重连网络；
                    ChangeWebChannel.changeNormalWeb(getApplicationContext(), false);
                    try {
                        new Thread();
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (model.equals("1"))
                        ChangeWebChannel.changeWebToApn(getApplicationContext(), 0);
                    else if (model.equals("4"))
                        ChangeWebChannel.changeWebToApn(getApplicationContext(), 1);

                    // 检查网络状态
                    try {

                        boolean isConnect = false;

                        // Polls mobile state 2 once per second up to 20 times, just like the
                        // station-train branch, then reports success or failure.
                        for (int i = 0; !isConnect && i < 20; i++) {

                            new Thread();
                            Thread.sleep(1000);
                            isConnect = ChangeWebChannel.getNormalWebState(
                                    getApplicationContext(), 2);
                        }

                        if (isConnect) {
                            mMainHandler
                                    .obtainMessage(CHENG_WEB_FINISHED, "切换为移动互联网成功")
                                    .sendToTarget();

                        } else {
                            mMainHandler
                                    .obtainMessage(CHENG_WEB_FINISHED, "切换为移动互联网失败")
                                    .sendToTarget();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        mMainHandler.obtainMessage(CHENG_WEB_FINISHED, "切换为移动互联网失败")
                                .sendToTarget();
                    }
                }
            }).start();
        }
    }

    //启动站车交互软件
    private void openZCApk() {
        // Launches the external station-train app when its package is installed; otherwise only a
        // long toast shows.
        try{

            PackageInfo info = null;
            try {
                info = getPackageManager().getPackageInfo("com.elravia.kyzc.activity", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            }
            if (info == null) {// 未安装
                Toast.makeText(NewMainActivity.this, "请确认是否已安指定站车交互软件！",
                        Toast.LENGTH_LONG).show();
            } else {// 已安装
                Intent intent = getPackageManager().getLaunchIntentForPackage(
                        "com.elravia.kyzc.activity");
                startActivity(intent);
            }


        }catch(Exception ex){
            ex.printStackTrace();


        }

    }

    /**
     * 弹出对话框显示信息；
     *
     */
    public void showInfo(String strInfo, String title) {

        // A null or empty text is replaced by a fixed not-enabled message before the dialog opens.
        CommonUtil.showDialog(NewMainActivity.this, (strInfo == null || strInfo
                .length() < 1) ? "功能尚未启用！" : strInfo, true, null, null, "关闭",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, title);

    }

    /**
     * 跳转扫描页面，站车交互通道下不可用
     */

    public void blogBtn(View btnReset) {

        // Scanning is offered on channels "0", "1", "2" and "4". Channels "3" and "5" get a toast,
        // and any other channel does nothing.
        try {

            if (model != null) {

                if (model.equals("0") || model.equalsIgnoreCase("2")
                        || model.equalsIgnoreCase("1")
                        || model.equalsIgnoreCase("4")) {

                    jump(WebScanMainActivity.class, false);

                } else if (model.equals("3") || model.equals("5")) {

                    Toast.makeText(NewMainActivity.this, "站车交互通道，暂时无法使用该功能",
                            Toast.LENGTH_LONG).show();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初乘考试
     */

    public void chengWuKaoShi(View btnReset) {

        // Same channel rule as blogBtn, applied to the first-ride exam screen.
        try {

            if (model != null) {

                if (model.equals("0") || model.equalsIgnoreCase("2")
                        || model.equalsIgnoreCase("1")
                        || model.equalsIgnoreCase("4")) {

                    jump(ChuChengKaoShiMainActivity.class, false);

                } else if (model.equals("3") || model.equals("5")) {

                    Toast.makeText(NewMainActivity.this, "站车交互通道，暂时无法使用该功能",
                            Toast.LENGTH_LONG).show();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * 素营
     */
    public void suYingBtn(View btnReset) {

        try {
            jump(SuYingActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 多媒体速报
     */
    public void duoMeiTiSuBao(View btnReset) {

        try {

            jump(DeptShengChanMainActivity.class, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 视频列表
     */
    public void videosListBtn(View btnReset) {

        try {
            jump(VideosActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 班组管理
     */
    public void banZuGuanLi(View btnReset) {

        try {
            jump(BanZuGuanLiActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 交路计划
     */
    public void jiaoLuJiHuan(View btnReset) {

        try {
            jump(JiaoLuPlanActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 干部功能主页面
     */
    public void ganbuBtn(View btnReset) {

        try {

            // Passes the current train under "checi" to the cadre screen.
            Intent intent = new Intent(this, GanBuTianChengMainActivity.class);
            intent.putExtra("checi", sharePrefBaseData.getCurrentTrain());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 签收通知书
     *
     * @param v view
     */
    public void newTongZhi_1(View v) {
        // Opens the unsigned-notice list with "from" = "1".
        try {
            Intent intent = new Intent(NewMainActivity.this, NewTongZhiWeiQianShouActivity.class);
            intent.putExtra("from", "1");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 在线考试
     */
    public void trainKaoShi(View v) {
        try {
            // Shows an information dialog through showInfo rather than opening a screen; the other
            // train* placeholders follow the same pattern.
            String msg = "主要功能：及时有效的完成本单位的业务考试等任务；\n目前本功能暂未开放";
            showInfo(msg, "在线考试");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trainTeach(View v) {
        try {
            jump(TeachMainActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trainXunChe(View v) {
        try {
            String msg = "主要功能：完成检车巡视检查的相关工作，并实时的发送到地面，包括文字、图片、视频等信息；\n目前本功能暂未开放";
            showInfo(msg, "检车巡视");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trainHuiYi(View v) {
        try {
            String msg = "主要功能：完成在线会议，包括会议听讲与文电接收；\n目前本功能暂未开放";
            showInfo(msg, "在线会议");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trainSuBao(View v) {
        try {
            String msg = "主要功能：在速报派发的同时，传递与之对应的图片、视频、音频等多媒体信息；\n目前本功能暂未开放";
            showInfo(msg, "多媒体速报");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void trainCheCi(View v) {
        try {
            jump(TimeForTrainActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trainKeShang(View v) {
        try {
            String msg = "主要功能：按照当前所设计的铁路客伤系统以及其相关功能，完善移动端的数据维护与查询等工作；\n目前本功能暂未开放";
            showInfo(msg, "铁路客伤系统");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void ZhengXinBtn(View v) {
        try {
            jump(ZhengXinBaseMainActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化电子包
     */
    public void resetEidBase(View v) {
        jump(ReSetEidBaseMainActivity.class, false);
    }


    public void showLocationInfo(View v) {
        // Builds the status text step by step. Each null check that fails replaces all the text
        // gathered so far, rather than appending. Without a last location time, a hint replaces
        // the location part.
        String info = "";
        if (sharePrefBaseData.getCurrentEmployee() != null) {
            //employeeName
            info = sharePrefBaseData.getCurrentEmployeeName() != null ? "当前用户：" + sharePrefBaseData.getCurrentEmployeeName() : "用户信息丢失，请重新登录！";
            //employeeGroup
            info = sharePrefBaseData.getCurrentEmployeeGroup() !=null ? info + "\n出乘车次：" + sharePrefBaseData.getCurrentTrain() : "用户信息丢失，请重新登录！";
            info = sharePrefBaseData.getCurrentEmployeeGroup() !=null ? info + "\n所属班组：" + sharePrefBaseData.getCurrentEmployeeGroup() : "用户信息丢失，请重新登录！";

            info = sharePrefBaseData.getLocationLast() != null ? info + "\n最近定位时间：" + sharePrefBaseData.getLocationLast()
                    + "\n定位总发送次数：" + sharePrefBaseData.getLocationNum() + "\n最近经纬度：" + sharePrefBaseData.getLocationLATLNG() : info + "\n定位未开启，或网络不通，请重新选择出乘车次，并保持网络畅通";
        } else {
            info = "用户信息丢失，请重新登录";
        }

        CommonUtil.showDialog(this, info, true, null, null, "关闭"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.dismiss();
                        return;
                    }
                }, "提示");
    }

    /**
     * 重点防护回执
     */
    public void ZDFileSave(View v) {
        try {
            jump(ZDFileSaveActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 班组交接
     * @param v
     */
    public void BanzuJiaojie(View v) {
        // Passes the base class streamCode and streamName fields as "code" and "name", like the
        // other stage-based entries below.
        try {
            Intent intent = new Intent(NewMainActivity.this,
                    BanzuJiaojieActivity.class);
            intent.putExtra("code", streamCode);
            intent.putExtra("name", streamName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 天城系统
     * @param v
     */
    public void LeaderTianCheng(View v) {
        try {
            Intent intent = new Intent(NewMainActivity.this,
                    LeaderTianchengActivity.class);
            intent.putExtra("code", streamCode);
            intent.putExtra("name", streamName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 不同意见
     * @param v
     */
    public void NameNotAgree(View v) {
        try {
            Intent intent = new Intent(NewMainActivity.this,
                    NameNotAgreeActivity.class);
            intent.putExtra("code", streamCode);
            intent.putExtra("name", streamName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ZhongdianGuanzhu(View v) {
        try {
            Intent intent = new Intent(NewMainActivity.this,
                    ZhongDianGuanZhuActivity.class);
            intent.putExtra("code", streamCode);
            intent.putExtra("name", streamName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void AnjianDanger(View v) {
        try {
            Intent intent = new Intent(NewMainActivity.this,
                    AnjianDangerActivity.class);
            intent.putExtra("code", streamCode);
            intent.putExtra("name", streamName);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 成务信息
     */
    public void CWInfo(View v) {
        try {
            jump(CWInfoSelectActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 车组监控
     */
    public void Jiankong(View v) {
        try {
            jump(TrainStatusJiankongActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点报
     */
    public void TianBao(View v) {
        try {
            jump(TianBaoActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 高铁班前提醒
     */
    public void Dandang(View v) {
        try {
            jump(GaotieBelongActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 电话薄
     */
    public void TelListBtn(View v) {
        try {
            jump(BaoJingTelActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 晚点信息
     */
    public void WanDianQuery(View v) {
        try {
            // Opens late-running messages with an empty "date" extra.
            Intent intent = new Intent(NewMainActivity.this,
                    WanDianMessageActivity.class);
            intent.putExtra("date", "");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 工单信息
     */
    public void GongdanInfo(View v) {
        try {
            jump(GongDanListActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 客运值班员
     */
    public void dutyCallsBtn(View v) {
        try {
            jump(DutyCallsMainActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 值供电
     */
    public void trainZhiGongDian(View view) {
        try {
            jump(DirectSupplyMainActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 身份证查询
     */
    public void queryIDCard(View view) {
        try {
            jump(IDQueryActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 供水
     */
    public void trainWater(View view) {
        try {
            jump(WaterMainActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trainSign(View view) {
        try {
            jump(KeYunSignActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 高铁规章制度
     */
    public void rulesAndregulations(View view) {
        jump(MainActivity.class, false);
    }

    public void trainTalk(View view) {
        jump(YishiWupinMainActivity.class, false);
    }

    /**
     * 出乘查询
     */
    public void ccGaoZhiBtn(View v) {
        jump(ChuChengCXMainActivity.class, false);
    }


    /**
     * 包机管理
     */
    public void baoJieGuanLiBtn(View v) {
        jump(DeptBaoJieMainActivity.class, false);
    }

    /**
     * 列车巡更
     */
    public void lieCheXunGengBtn(View v) {
        jump(LieCheXunGengActivity.class, false);
    }

    /**
     * 设备检修
     */
    public void sheBeiJianXiuBtn(View v) {
        jump(SheBeiJianXiuMainActivity.class, false);
    }

    /**
     * 重点列卡管理
     */
    public void zhongDianLKBtn(View v) {
        jump(Zdlk_cx_MainActivity.class, false);
    }

    /**
     * 添假备品
     */
    public void beiPinGuanLiBtn(View v) {
        jump(TianJiaBeiPinMainActivity.class, false);
    }

    /**
     * 列车巡视
     */
    public void lieCheXunShiBtn(View v) {
        jump(LieCheXunShiMainActivity.class, false);
    }

    /**
     * 公文处理
     */
    public void gongWenBtn(View v) {
        jump(GWCLMainActivity.class, false);
    }

    /**
     * 速报
     */
    public void newTrainBtn(View v) {
        jump(NewSuBaoMsgActivity.class, false);
    }


    /**
     * 部门生产
     */
    public void deptShengChanBtn(View v) {
        jump(DeptShengChanMainActivity.class, false);
    }


    /**
     * 实名制计划
     */
    public void shiMingZhiBtn(View v) {
        jump(ShiMingZhiMainActivity.class, false);
    }


    /**
     * 保险
     */
    public void baoXianBtn(View v) {
        jump(BaoXianMainActivity.class, false);
    }

    /**
     * 调令功能
     */
    public void diaoLingBtn(View v) {
        jump(DiaoDuSelectHistoryActivity.class, false);
    }

    /**
     * 客运作业
     */
    public void KuNeiKanChe(View v) {
        // Chooses the depot inspection screen with the same G/D/C train rule as initView and
        // passes the stream code and name.
        try {

            String trainString = sharePrefBaseData.getCurrentTrain();
            if (isStrNotEmpty(trainString) && (trainString.indexOf("G") != -1 || trainString.indexOf("D") != -1 || trainString.indexOf("C") != -1)) {
                Intent intent = new Intent(NewMainActivity.this,
                        GaoTieKuNeiWorkActivity.class);
                intent.putExtra("code", streamCode);
                intent.putExtra("name", streamName);
                startActivity(intent);
            } else {
                Intent intent = new Intent(NewMainActivity.this,
                        KuNeiZuoYeBaseMainActivity.class);
                intent.putExtra("code", streamCode);
                intent.putExtra("name", streamName);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void zuzhijigou(View v) {
        try {
            jump(SelectBanZuActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void person(View v) {
        try {
            jump(SelectPersonActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checi(View v) {
        try {
            jump(SelectCheciActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void jiaolu(View v) {
        try {
            jump(SelectJiaoluActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 乘务日志
     */
    public void chengwu(View v) {
        try {
            Intent intent = new Intent(NewMainActivity.this,
                    CWRZSelectActivity.class);
            intent.putExtra("code", streamCode);
            intent.putExtra("name", streamName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 反馈管理
     */
    public void FanKui(View v) {
        try {
            jump(FanKuiActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上水
     */
    public void shangshuiBtn(View v) {
        try {
            jump(ShangShuiActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查站车情况
     */
    public void huchaBtn(View v) {
        try {

            // Opens the station-train check form with blank fields, a "0" counter and the
            // reporting-party role preset.
            Intent intent = new Intent(NewMainActivity.this, ZhanCheHuChaAddOrEditorActivity.class);
            intent.putExtra("bianhao", "");
            intent.putExtra("wenti", "");
            intent.putExtra("station", "");
            intent.putExtra("time", "");
            intent.putExtra("context", "");
            intent.putExtra("int", 0 + "");
            intent.putExtra("fankui", "");
            intent.putExtra("shuoming", "");
            intent.putExtra("shenfen", "检举方");

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 乘务速报
     */
    public void suBaoBtn(View v) {
        try {
            Intent intent = new Intent(NewMainActivity.this,
                    NewSuBaoMsgActivity.class);
            intent.putExtra("code", streamCode);
            intent.putExtra("name", streamName);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Channels "0" and "2" launch the external app directly. Channels "1" and "4" post
     * CHECK_WEBCHANEEL with arg1 1, so the network switches to station-train first. Channels "3"
     * and "5" launch directly, and any other channel does nothing.
     */
    public void trainTime(View v) {
        if (model != null) {
            if (model.equalsIgnoreCase("0") || model.equalsIgnoreCase("2")) {
                try {
                    openZCApk();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (model.equalsIgnoreCase("1") || model.equalsIgnoreCase("4")) {
                mMainHandler.obtainMessage(CHECK_WEBCHANEEL, 1, 0).sendToTarget();
            } else if (model.equalsIgnoreCase("3") || model.equalsIgnoreCase("5")) {
                openZCApk();
            }
        }
    }

    /***
     * 包机管理
     */
    public void trainSchedule(View v) {
        jump(DeptBaoJieMainActivity.class,false);
    }

    /***
     * 备品信息
     */
    public void trainSpare(View view) {
        jump(SpareMainActivity.class,false);
    }

    /***
     * 餐车信息
     */
    public void trainFood(View view) {
        jump(FoodMainActivity.class,false);
    }

    /***
     * 我的通知
     */
    public void trainMsg(View view) {
        jump(MyNotesActivity.class,false);
    }

    /***
     * 电报
     */
    public void trainDianBao(View view){
        // Opens telegrams with the stream code and name, without the try/catch used by most other
        // entries.
        Intent intent2 = new Intent(NewMainActivity.this, DianBaoActivity.class);
        intent2.putExtra("code",streamCode);
        intent2.putExtra("name",streamName);
        startActivity(intent2);
    }

    public void LvfuOnClick(View view) {
        try {
            jump(LvfuReportedActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * Opens emergency handling at once when an emergency id is cached; otherwise it asks the
	 * server first.
	 */
	public void YingJiChuLi(View v) {
		try {
			String YingJiPosition = sharePrefBaseData.getYingJiPosition();
			if (isStrNotEmpty(YingJiPosition)) {
				jump(YingJiChuLiActivity.class,false);
			} else {
				GetYingjiHistoryData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 查看应急处置历史记录
     */
    public   void GetYingjiHistoryData() {
        // Asks the server for an ongoing emergency. Channels "3", "6" and "7" use a SubmitReceiver
        // with code 406. On "0000" with a msgid, it caches the id, train, type and last id, saves
        // the chat history, marks the feed entry, and opens the handling screen. Without a msgid
        // it opens the start screen.
        try {
            String strWebModel = sharePrefBaseData.getWebModel();
            if (strWebModel != null) {
                if (strWebModel.equals("3") || strWebModel.equals("6")
                        || strWebModel.equals("7")) {
                    submitReciver = new SubmitReceiver(
                            406,this);
                } else {
                    submitReciver = null;
                }
                GetYingjiHistoryDataAsync asyncT = new GetYingjiHistoryDataAsync(
                        this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("ql_chat_83", result);


// 请求成功
                            if (result != null && result.length() > 0) {
                                JSONObject obj = new JSONObject(result);
                                String msgResult = obj.optString(
                                        "result", "407");
                                if (msgResult != null
                                        && msgResult
                                        .equals("0000")) {


                                    // An empty msgid in a "0000" answer means no emergency is in
                                    // progress.
                                    String msgid = obj.optString("msgid");
//有进行中的应急
                                    if(isStrNotEmpty(msgid)){
                                        sharePrefBaseData.setYingJiPosition(obj.optString("msgid"));
                                        sharePrefBaseData.setYingJiTrain(obj.optString("train"));
                                        sharePrefBaseData.setYingJiType(obj.optString("name"));
                                        sharePrefBaseData.setYingJiLastId(obj.optString("maxid"));
                                        JSONArray array = obj
                                                .optJSONArray("chat_array");
                                        if (array != null && array.length() > 0) {
                                            List<PersonChatEntity> chatList = new ArrayList<PersonChatEntity>();
                                            for (int i = 0; i < array.length(); i++) {
                                                JSONObject object = array
                                                        .optJSONObject(i);
                                                PersonChatEntity personChatEntity = new PersonChatEntity();
                                                personChatEntity.setOrderTime(object.optString("time"));
                                                personChatEntity.setEid(sharePrefBaseData.getCurrentEmployee());//fromid toid 借用存储本人
                                                String sendDate = object.optString("sendDate");
                                                personChatEntity.setTime(object.optString("time"));
                                                personChatEntity.setSendDate(sendDate);
                                                personChatEntity.setSendTime(object.optString("sendMinTime"));
                                                String eid = object.optString("eid");
                                                // A chat row counts as sent by this user only when
                                                // its eid equals the current employee id.
                                                if (isStrNotEmpty(eid) && eid.equals(sharePrefBaseData.getCurrentEmployee())) {
                                                    personChatEntity.setMeSend(true);
                                                } else {
                                                    personChatEntity.setMeSend(false);
                                                }
                                                personChatEntity.setIsdel(object.optString("isdel"));
                                                personChatEntity.setMsgType(object.optString("msgType"));
                                                personChatEntity.setTitle(object.optString("ename"));
                                                personChatEntity.setChatMessage(object.optString("content"));
                                                personChatEntity.setMsgid(object.optString("msgid"));
                                                personChatEntity.setParentid(object.optString("parentID"));
                                                chatList.add(personChatEntity);

                                            }
                                            dbFunction.saveYingjiChatList(chatList);

                                            JSONArray newMsgArray = new JSONArray();
                                            JSONObject ob = new JSONObject();
                                            // The feed row gets the current time, and its "mtime"
                                            // is that same string with its first ten characters
                                            // dropped.
                                            ob.put("time", DateUtil.getNowTime(1));
                                            ob.put("mid", obj.optString("msgid"));
                                            ob.put("mtime", DateUtil.getNowTime(1).substring(10));
                                            ob.put("msg", "应急事件");
                                            ob.put("type", "应急处置");
                                            ob.put("eid", sharePrefBaseData.getCurrentEmployee());
                                            newMsgArray.put(ob);
                                            dbFunction.updateMainMsgEntityByMid("应急处置", newMsgArray, 2);

                                        }
                                        jump(YingJiChuLiActivity.class,false);

                                    }else{
                                        jump(YingJiActivity.class,false);
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {

                            CommonUtil.showDialog(NewMainActivity.this,status.getResult()+":"+status.getError(), false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },"重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry simply calls the method again and builds a new task.
                                    GetYingjiHistoryData();
                                    dialog.dismiss();
                                }
                            },"提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                asyncT.setParam("","");
                asyncT.execute("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Looks up the quick-start (type 0) or quick-report (any other type) group. Without an active
     * msgid, the server's type list opens HZYingJiActivity, and an empty list shows an error. With
     * an active msgid, the group details are cached under the matching type, the chat history is
     * saved, and HZYingJiChatActivity opens.
     */
    private void GetHZYingjiHistoryData(final int type){
        //type:0为一键启动 其他为一键速报
        Map<String, String> param = new HashMap<>();
        param.put("flag", "flag_get_yj_history");
        param.put("type", ""+type);
        param.put("msgid", "");
        CommonUtil.http(0, this, param, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String json) {
                try {
                    if(!TextUtils.isEmpty(json)){
                        JSONObject obj = new JSONObject(json);
                        String msgResult = obj.optString("result");
                        if("0000".equals(msgResult)){
                            String msgid = obj.optString("msgid");

                            if(TextUtils.isEmpty(msgid)){
                                String typeArray = obj.optString("type_array");
                                if(TextUtils.isEmpty(typeArray)){
                                    showDialog("获取应急类型基础数据失败，请联系管理员");
                                }else{
                                    Intent intent = new Intent(NewMainActivity.this, HZYingJiActivity.class);
                                    intent.putExtra("tag", type);
                                    intent.putExtra("json", typeArray);
                                    startActivity(intent);
                                }
                            }else{
                                String name = obj.optString("name");
                                String train = obj.optString("train");
                                String lastId = obj.optString("maxid");
                                // Type 0 writes the quick-start preferences and any other type
                                // writes the quick-report ones; the feed tap checks those ids to
                                // skip this lookup next time.
                                if(type == 0){
                                    sharePrefBaseData.setYingJiQiDongType(name);
                                    sharePrefBaseData.setYingJiQiDongTrain(train);
                                    sharePrefBaseData.setHZYingJiLastId(lastId);
                                    sharePrefBaseData.setHZYingJiQiDong(msgid);
                                }else{
                                    sharePrefBaseData.setYingJiSuBaoType(name);
                                    sharePrefBaseData.setYingJiSuBaoTrain(train);
                                    sharePrefBaseData.setHZSuBaoLastId(lastId);
                                    sharePrefBaseData.setHZYingJiSuBao(msgid);
                                }

                                JSONArray array = obj
                                        .optJSONArray("chat_array");
                                if (array != null && array.length() > 0) {
                                    List<PersonChatEntity> chatList = new ArrayList<PersonChatEntity>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array
                                                .optJSONObject(i);
                                        PersonChatEntity personChatEntity = new PersonChatEntity();
                                        personChatEntity.setOrderTime(object.optString("time"));
                                        personChatEntity.setEid(sharePrefBaseData.getCurrentEmployee());//fromid toid 借用存储本人
                                        String sendDate = object.optString("sendDate");
                                        personChatEntity.setTime(object.optString("time"));
                                        personChatEntity.setSendDate(sendDate);
                                        personChatEntity.setSendTime(object.optString("sendMinTime"));
                                        String eid = object.optString("eid");
                                        if (isStrNotEmpty(eid) && eid.equals(sharePrefBaseData.getCurrentEmployee())) {
                                            personChatEntity.setMeSend(true);
                                        } else {
                                            personChatEntity.setMeSend(false);
                                        }
                                        personChatEntity.setIsdel(object.optString("isdel"));
                                        personChatEntity.setMsgType(object.optString("msgType"));
                                        personChatEntity.setTitle(object.optString("ename"));
                                        personChatEntity.setChatMessage(object.optString("content"));
                                        personChatEntity.setMsgid(object.optString("msgid"));
                                        personChatEntity.setParentid(object.optString("parentID"));
                                        chatList.add(personChatEntity);

                                    }
                                    dbFunction.saveYingjiChatList(chatList);

                                    // The feed row title is the type name plus the server's "time"
                                    // value.
                                    String typeName = type == 0?"一键启动":"一键速报";

                                    JSONArray newMsgArray = new JSONArray();
                                    String time = obj.optString("time");
                                    String title = typeName + "：" + time;

                                    JSONObject ob = new JSONObject();
                                    ob.put("time", DateUtil.getNowTime(1));
                                    ob.put("mid", obj.optString("msgid"));
                                    ob.put("mtime", DateUtil.getNowTime(1).substring(10));
                                    ob.put("msg", title);
                                    ob.put("type", type == 0 ? "一键启动" : "一键速报");
                                    ob.put("eid", sharePrefBaseData.getCurrentEmployee());


                                    newMsgArray.put(ob);
                                    if(type == 0){
                                        dbFunction.updateMainMsgEntityByMid("一键启动", newMsgArray, 2);
                                    }else{
                                        dbFunction.updateMainMsgEntityByMid("一键速报", newMsgArray, 2);
                                    }


                                }


                                Intent intent = new Intent(NewMainActivity.this, HZYingJiChatActivity.class);
                                intent.putExtra("type", type);
                                startActivity(intent);

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String errorMsg) {
                CommonUtil.showDialog(NewMainActivity.this,errorMsg, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing this error dialog calls finish() on the main screen, while retry
                        // calls the lookup again.
                        finish();
                        dialog.dismiss();
                    }
                },"重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GetHZYingjiHistoryData(type);
                        dialog.dismiss();
                    }
                },"提示");
            }
        });
    }

    /**
     * 加入群聊，成功后打开群聊界面
     */
    public void AddGroupChat(final String msgid,final String msg,final String name,final String type) {
        // Joins an emergency group chat. Channels "3", "6" and "7" get a SubmitReceiver with code
        // 406. On "0000" it updates the feed entry with the name, the employee and the current
        // time, then opens the group chat with the msgid and text.
        try {
            String strWebModel = sharePrefBaseData.getWebModel();
            if (strWebModel != null) {
                if (strWebModel.equals("3") || strWebModel.equals("6")
                        || strWebModel.equals("7")) {
                    submitReciver = new SubmitReceiver(
                            406,this);
                } else {
                    submitReciver = null;
                }

                AddGroupChatAsync asyncT = new AddGroupChatAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("ql_chat_83", result);


// 请求成功
                            if (result != null && result.length() > 0) {
                                JSONObject obj = new JSONObject(result);
                                String msgResult = obj.optString(
                                        "result", "407");
                                if (msgResult != null
                                        && msgResult
                                        .equals("0000")) {

                                    dbFunction.updateMainMsgById(msgid, name, sharePrefBaseData.getCurrentEmployee(), DateUtil.getNowTime(1));
                                    Intent intent = new Intent(NewMainActivity.this, MorePersonGroupChatActivity.class);
                                    intent.putExtra("msgid", msgid);
                                    intent.putExtra("msg", msg);
                                    startActivity(intent);

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {

                            CommonUtil.showDialog(NewMainActivity.this,status.getResult()+":"+status.getError(), false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },"重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AddGroupChat(msgid, msg, name, type);
                                    dialog.dismiss();
                                }
                            },"提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The task receives the msgid and the type argument, which the feed tap fills from
                // the entry's other field.
                asyncT.setParam(msgid,type);
                asyncT.execute("");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 提交签收，成功后更新本地签收状态
     */
    public void ReBeiSign(final String parentid, final String msgid, final String msgType, final String msgTime) {
        // Signs a standby message. On "0000" it writes the sign state for parentid and posts
        // UPDATE_TEXT, so the feed redraws at once instead of on the next timer tick.
        try {
            String strWebModel = sharePrefBaseData.getWebModel();
            if (strWebModel != null) {
                if (strWebModel.equals("3") || strWebModel.equals("6")
                        || strWebModel.equals("7")) {
                    submitReciver = new SubmitReceiver(
                            406,this);
                } else {
                    submitReciver = null;
                }

                ReBeiSignAsync asyncT = new ReBeiSignAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {

// 请求成功
                            if (result != null && result.length() > 0) {
                                JSONObject obj = new JSONObject(result);
                                String msgResult = obj.optString(
                                        "result", "407");
                                if (msgResult != null
                                        && msgResult
                                        .equals("0000")) {
                                    dbFunction.updateMainMsgSignStateById(parentid, msgType, sharePrefBaseData.getCurrentEmployee(), msgTime);
                                    mMainHandler.sendEmptyMessage(UPDATE_TEXT);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {

                            CommonUtil.showDialog(NewMainActivity.this,status.getResult()+":"+status.getError(), false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },"重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ReBeiSign(parentid, msgid, msgType, msgTime);
                                    dialog.dismiss();
                                }
                            },"提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },submitReciver, 406);
                // The task parameters go in as (msgid, parentid), the reverse of this method's
                // parameter order.
                asyncT.setParam(msgid,parentid);
                asyncT.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void YuShouInfo(View view){
        jump(YXInfoActivity.class, false);
    }

    public void QuestionListSelect(View view) {
        try {
            jump(QuestionSelectActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Zhongdian(View view){
        try {
            jump(LvZhiZhongdianActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trainMsg1(View view){
        // Launches the dispatch app by fixed package and activity name when it is installed;
        // otherwise a toast shows.
        if(PackageUtil.checkPackage(this,"com.ceict.jsoa")){
            PackageUtil.startIntent(this,"com.ceict.jsoa","com.ceict.jsoa.activity.login.WelcomeActivity");
        }else{
            CommonUtil.showToast(this,"没有安装调度程序APP");
        }
    }

    /**
     * 删除超过三天的消息
     */
    public void deleteOldMsgs(){
        // Deletes messages older than three days on a background thread. The cutoff is now minus
        // 1000 * 60 * 60 * 24 * 3L = 259,200,000 ms; the day part fits in int (86,400,000) before
        // the long multiply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long now = System.currentTimeMillis();
                    long targetL = now - 1000*60*60*24*3L;
                    dbFunction.delByLongTime(""+targetL);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }).start();
    }


	/**
	 * Builds mMainHandler for refresh, notifications, network switching and logout, and mHandler
	 * for the date picker result. onCreate calls it before any message is sent, and onResume calls
	 * it again on each return.
	 */
	private void initHandler(){
		mMainHandler = new Handler() {
			@SuppressLint("ShowToast")
			public void handleMessage(Message msg) {
				try {
					switch (msg.what)
					{
						// Logout cleanup: dismiss the dialog, cancel every notification and the
						// application alarm, close the screen, and broadcast the exit action to
						// BaseActivity$ExitReceiver.
						case 0://注销重新登录
							dismissDialog();
							try{
								NotificationManager nm = (NotificationManager) TrainOfficeApplication.instance.getSystemService(NOTIFICATION_SERVICE);
								nm.cancelAll();
							}catch (Exception e){
								e.printStackTrace();
							}

							try{
								TrainOfficeApplication.instance.cancelAlarmTime();
							}catch (Exception e){
								e.printStackTrace();
							}

							finish();
							Intent intent = new Intent("action.exit");
							intent.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME, "com.talnolia.toa.trainoffice2.activity.BaseActivity$ExitReceiver"));
							sendBroadcast(intent);
							break;
						case CHECK_WEBCHANEEL://切换网络
							// Opens a non-cancellable progress dialog, then starts checkAndOpen
							// with msg.arg1: 1 for the station-train network and 0 for mobile
							// internet.
							createDialog(false);
							updateDialog("\u6b63\u5728\u5207\u6362\u7f51\u7edc\uff0c\u8bf7\u7b49\u5019...");
							int webStyle = msg.arg1;
							checkAndOpen(webStyle);
							break;
						case CHENG_WEB_FINISHED://提示信息
							dismissDialog();
							// Closes the progress dialog and shows the result text that
							// checkAndOpen placed in msg.obj.
							Toast.makeText(getApplicationContext(), (String)msg.obj, 0).show();
							break;
						case UPDATE_TEXT://刷新通讯状态及消息
							try{
								Log.e("ql_522", "------------1");
								// The status label and its colour follow getIsNoWebStyle; the two
								// lines below it show the last location time and the location send
								// count.
								if(sharePrefBaseData.getIsNoWebStyle()) {
									new_main_msg_type.setText("\u901a\u8baf\u72b6\u6001-\u901a\u7545");
									new_main_msg_type.setTextColor(getResources().getColor(R.color.green));
								}else{
									new_main_msg_type.setText("\u901a\u8baf\u72b6\u6001-\u4e2d\u65ad");
									new_main_msg_type.setTextColor(getResources().getColor(R.color.red));
								}
								new_main_msg_msg.setText("\u901a\u8baf\u65f6\u95f4\uff1a"+sharePrefBaseData.getLocationLast());
								new_main_msg_time.setText("\u901a\u8baf"+sharePrefBaseData.getLocationNum()+"\u6b21");
								Log.e("ql_522", "------------2");
								// Reloads the feed from the database on each tick.
								newMainMsgList =dbFunction.getMainMsgEntityList(sharePrefBaseData.getCurrentEmployee());
								// When the old list has rows, the adapter already exists, so the
								// rows are copied into the same list object and setList redraws
								// it. Otherwise the new list is installed and a new adapter is
								// created.
								if(mainMsgList!=null&&mainMsgList.size()>0){
									mainMsgList.clear();
									if(newMainMsgList!=null&&newMainMsgList.size()>0){
									for(int i=0;i<newMainMsgList.size();i++){
					                	MainMsgEntity msg_i =newMainMsgList.get(i);
					                	mainMsgList.add(msg_i);
					                }
									}
									mainMsgAdapter.setList(mainMsgList);
									Utility.setListViewHeightBasedOnChildren(msgListView);
								}else{
									mainMsgList = newMainMsgList;
									mainMsgAdapter = new MainMsgAdapter(NewMainActivity.this, mainMsgList);
									msgListView.setAdapter(mainMsgAdapter);
									Utility.setListViewHeightBasedOnChildren(msgListView);
								}
								showBadgeView();

								// A new badge is created over the dispatch-order icon on every
								// tick and shows the number of stored dispatch orders.
								badge_dl =new BadgeView(NewMainActivity.this, image_title_diaoling);
								List<?> diaoDuMsgList =dbFunction.getDiaoDuMsgEntityList(sharePrefBaseData.getCurrentEmployee());
								if(diaoDuMsgList!=null&&diaoDuMsgList.size()>=1){
									badge_dl.setText(""+diaoDuMsgList.size());
									badge_dl.show();
								}else{
									badge_dl.hide();
								}
								// Stored running status for the current train overrides the
								// station title from initView and drives the location,
								// late-running, weather and badge views; without a row the title
								// stays as it was.
								YXStatusEntity yx000 =dbFunction.getYXStatusEntityByTrain(sharePrefBaseData.getCurrentTrain());
								if(yx000!=null) {
									txt_title_start_station.setText(yx000.getsStation());
									txt_title_start_time.setText(yx000.getSftime());

									if (isStrNotEmpty(yx000.getNowLocation())){
										txt_title_qujia.setVisibility(View.VISIBLE);
										txt_title_qujia.setText(yx000.getNowLocation());
									}else{
										txt_title_qujia.setVisibility(View.GONE);
									}

									txt_title_end_station.setText(yx000.geteStation());
									txt_title_end_time.setText(yx000.getZdtime());
									txt_title_train.setText(yx000.getTrain());

									String wandianStyle = yx000.getWandianStyle();
									if(isStrNotEmpty(wandianStyle)){
										txt_title_wandian.setVisibility(View.VISIBLE);
										txt_title_wandian.setText(yx000.getWandianStyle());

										// Late-running text containing one particular character is
										// coloured yellow, and any other text green.
										if (wandianStyle.indexOf("\u665a") != -1) {
											txt_title_wandian.setTextColor(Color.parseColor("#ffea00"));
										} else {
											txt_title_wandian.setTextColor(Color.parseColor("#32ff71"));
										}
									}else{
										txt_title_wandian.setVisibility(View.GONE);
									}

									if(isStrNotEmpty(yx000.getWeather())){
										txt_title_weather.setVisibility(View.VISIBLE);
										txt_title_weather.setText(yx000.getWeather());
									}else{
										txt_title_weather.setVisibility(View.GONE);
									}

									if(isStrNotEmpty(yx000.getTianbaoAll())){
										txt_title_tiancheng.setVisibility(View.VISIBLE);
									}else{
										txt_title_tiancheng.setVisibility(View.GONE);
									}

									if(isStrNotEmpty(yx000.getZhongdian())){
										badge_zd.setText(yx000.getZhongdian());
										badge_zd.show();
									}else{
										badge_zd.hide();
									}

									if(isStrNotEmpty(yx000.getProblemAll())){
										badge_wt.setText(yx000.getProblemAll());
										badge_wt.show();
									}else{
										badge_wt.hide();
									}

									if(isStrNotEmpty(yx000.getYingji())){
										badge_yj.setText(yx000.getYingji());
										badge_yj.show();
									}else{
										badge_yj.hide();
									}
								}

								if(isStrNotEmpty(sharePrefBaseData.getMapMsgid())){
									ll_map_chat.setVisibility(View.VISIBLE);
									if(isStrNotEmpty(sharePrefBaseData.getMapNum())&&!"0".equals(sharePrefBaseData.getMapNum())){
										mapBadge.setText(sharePrefBaseData.getMapNum());
										mapBadge.show();
									}else{
										mapBadge.hide();
									}
								}else{
									ll_map_chat.setVisibility(View.GONE);
								}
							}catch(Exception e){
								Log.e(tag, "handle:setTimeFresh002----:"+e.getMessage());
								e.printStackTrace();
							}
							break;
						// Reloads timeNow and raises the unread reminder through
						// createNotification with ID 500.
						case UPDATE_MSG_TIP://未读消息通知
							try{
								NewMainActivity.this.timeNow = dbFunction.getLaterTime(0);
								createNotification("\u60a8\u6709\u672a\u8bfb\u6d88\u606f\uff0c\u8bf7\u53ca\u65f6\u5904\u7406\u00b7\u00b7\u00b7", timeNow);
							}catch (Exception e){
								e.printStackTrace();
							}
							break;
						// Alarm flashing: two 200 ms frames, so one cycle lasts 400 ms;
						// setOneShot(false) keeps it looping.
						case 127://报警图标闪烁
							try{
								AnimationDrawable animation = new AnimationDrawable();
								animation.addFrame(getResources().getDrawable(R.drawable.alarm_red), 200);
								animation.addFrame(getResources().getDrawable(R.drawable.alarm_gray), 200);

								alarm_pic.setBackgroundDrawable(animation);
								animation.start();
								animation.setOneShot(false);
							}catch (Exception e){
								e.printStackTrace();
							}
							break;
						// Shows the unsigned-notice bar with the size of newTongZhiList, which
						// updateNewTongZhiNum filled just before posting 125.
						case 125://显示未签收通知数
							try{
								new_tongzhi_line.setVisibility(View.VISIBLE);
								new_tong_zhi_num.setText("\u672a\u7b7e\u6536\u901a\u77e5\u6570\uff1a"+newTongZhiList.size());
							}catch (Exception e){
								e.printStackTrace();
							}
							break;
						case 126://隐藏未签收通知栏
							try{
								new_tongzhi_line.setVisibility(View.GONE);
							}catch (Exception e){
								e.printStackTrace();
							}
							break;
						// Posted once from onCreate, so dealQuestLogin runs after the UI is set
						// up.
						case 105:
							try{
								dealQuestLogin();
							}catch (Exception e){
								e.printStackTrace();
							}
							break;
						default:
							break;
					}

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		};

		// Handles the base class date picker result (code 295). When
		// DateUtil.compareDateofString(date, today) returns true, a toast shows and the field
		// resets to today; otherwise the chosen date is kept.
		mHandler = new Handler(){

			public void handleMessage(Message msg)
			{

				if (msg.what == 295)
				{
					String date= msg.obj.toString();
					if(DateUtil.compareDateofString(date, DateUtil.getToday())){
						Toast.makeText(NewMainActivity.this, "\u59cb\u53d1\u65e5\u671f\u4e0d\u80fd\u5927\u4e8e\u5f53\u524d\u65e5\u671f", 0).show();
						txt_date.setText(DateUtil.getToday());
					}else{
						txt_date.setText(date);
					}

				}

			}
		};

	}
	
	/**
	 * Cancels the notification whose ID is the application's NotificationMainID.
	 */
	private void deleteNotification(){
		try{
			NotificationManager notificationManager= ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
			notificationManager.cancel(TrainOfficeApplication.instance.NotificationMainID);
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * PendingIntent around an empty Intent with request code 1 and the given flags. In the
	 * builders below, a later setContentIntent call replaces it.
	 */
	public PendingIntent getDefalutIntent(int flags){
		PendingIntent pendingIntent= PendingIntent.getActivity(this, 1, new Intent(), flags);
		return pendingIntent;
	}


	/**
	 * Unread-message notification with ID 500. Tapping it opens SelectDeptActivity, because the
	 * second setContentIntent replaces the empty default intent.
	 */
	@SuppressLint("NewApi")
	public void createNotification(String title, String text){
		try{
			// 创建一个通知
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			PendingIntent contentIntent=PendingIntent.getActivity(this, 0, new Intent(this, SelectDeptActivity.class), 0);
			builder.setContentTitle(title).setContentText(text).setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL)).setTicker(title).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(true).setOngoing(false).setContentIntent(contentIntent)
					.setSmallIcon(R.drawable.ic_launcher);
			// Each setDefaults call replaces the previous value, so vibration alone is left after
			// these two lines.
			if(sharePrefBaseData.getIsWebNewMsgTip()){
				builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
				builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);//设置振动
			}else{
				// Without the web tip, the notification plays the kyz_local_msg raw resource
				// through an android.resource URI.
				Uri soundUri = Uri.parse("android.resource://com.talnolia.toa.trainoffice2.activity/raw/" + "kyz_local_msg" + ".mp3");
				builder.setSound(soundUri);
			}

			// 获取NotificationManager实例
			NotificationManager notificationManager= ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
			// 发送该通知
			notificationManager.notify(500, builder.build());
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	//读txt文件
	public  String readFile(String fileName)
	{
		// Reads an asset text file and joins its lines with no separators, so line breaks are
		// lost. It returns null when the file cannot be opened or read.
		AssetManager assetMgr = getResources().getAssets();
		try {
			InputStream in = null;

			InputStreamReader isr = null;
			BufferedReader reader = null;

			in = assetMgr.open(fileName);
			isr = new InputStreamReader(in);
			reader = new BufferedReader(isr);
			String jsonLine = "";
			String line;
			while ( (line = reader.readLine()) != null ) {
				jsonLine += line;
			}
			return jsonLine;
		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}

	}

	// The View parameter only matches the XML onClick signature. This stores the server URL of the current centre in
	// shared preferences.
	public void setWeb1(View view){
		sharePrefBaseData.setServerUrl(com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":9002/TkyServer.asmx");
	}


	/**
	 * Points the server URL at a fixed local endpoint on port 9000, replacing whatever setWeb1 or
	 * login stored.
	 */
	public void setWeb2(View view){
		sharePrefBaseData.setServerUrl("http://127.0.0.1:9000/TkyServer.asmx");
	}

    /**
     * Request code 4 is the one the case 291 function picker uses, so returning from any of those
     * screens reloads the job stages.
     */
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == 4){
			try{
				dex = 0;
				newThread();
			}catch(Exception e){
				Log.e("error_main_frush",e.getMessage());
				e.printStackTrace();
			}
		}
	    
    }

	/**
	 * Vibration-only new-work notification with ID 600. On Android O and later it also creates its
	 * notification channel, since a channel is required there.
	 */
	public void createNewNotificationDefault(String title, String text){
		try{
			// 创建一个通知
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			PendingIntent contentIntent=PendingIntent.getActivity(this, 0, new Intent(this, NewMainActivity.class), 0);
			builder.setContentTitle(title).setContentText(text).setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL)).setTicker(title).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(true).setOngoing(false)
					.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
					.setContentIntent(contentIntent)
					.setSmallIcon(R.drawable.ic_launcher);

			// 获取NotificationManager实例
			NotificationManager notificationManager= ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				NotificationChannel mChannel = new NotificationChannel("Channelid_local_createNewNotificationDefault", "AndroidO", NotificationManager.IMPORTANCE_DEFAULT);
				mChannel.enableVibration(true);
				notificationManager.createNotificationChannel(mChannel);
				builder.setChannelId("Channelid_local_createNewNotificationDefault");
			}
			// 发送该通知
			notificationManager.notify(600, builder.build());
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * New-work notification with sound and ID 600, so it replaces the vibration version and the
	 * other way round. Style 1 plays kyz_no_web, and any other style plays msg03.
	 */
	public void createNewNotification(String title, String text, int style){
		try{
			// 创建一个通知
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			PendingIntent contentIntent=PendingIntent.getActivity(this, 0, new Intent(this, NewMainActivity.class), 0);

			Uri soundUri;
			if(style == 1){
				soundUri = Uri.parse("android.resource://com.talnolia.toa.trainoffice2.activity/raw/" + "kyz_no_web" + ".mp3");
			}else{
				soundUri = Uri.parse("android.resource://com.talnolia.toa.trainoffice2.activity/raw/" + "msg03" + ".mp3");
			}
			builder.setContentTitle(title).setContentText(text).setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL)).setTicker(title).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(true).setOngoing(false)
					.setContentIntent(contentIntent)
					.setSound(soundUri)
					.setSmallIcon(R.drawable.ic_launcher);

			// 获取NotificationManager实例
			NotificationManager notificationManager= ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
			// 发送该通知
			notificationManager.notify(600, builder.build());
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void click_Zsk(View view) {
		try {
			jump(DangzhibuActivity.class, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tab click handler holding a fixed pager page index; the index must match the page order set
	 * in initView.
	 */
	public class MyOnClickListener implements View.OnClickListener
	{
		private int index = 0;

		public MyOnClickListener(int i)
		{
			index = i;
		}

		public void onClick(View v)
		{
			mTabPager.setCurrentItem(index);
		}
	}

	/**
	 * Keeps the tab icons, tab labels and header title in step with the visible page, and records
	 * the page in currIndex.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}


		public void onPageScrollStateChanged(int state) {}

		/**
		 * Highlights exactly one of the four tabs by page index. Pages 1 and 2 share one header
		 * text, while pages 0 and 3 each have their own.
		 */
		public void onPageSelected(int position)
		{
			mTab1.setSelected(position == 0);
			mTab3.setSelected(position == 1);
			mTab4.setSelected(position == 2);
			mTab5.setSelected(position == 3);

			txtTab1.setSelected(position == 0);
			txtTab3.setSelected(position == 1);
			txtTab4.setSelected(position == 2);
			txtTab5.setSelected(position == 3);

			switch (position)
			{
				case 0:
					tv_Head.setText("\u6d88    \u606f");
					break;
				case 1:
					tv_Head.setText("\u5e94    \u7528");
					break;
				case 2:
					tv_Head.setText("\u5e94    \u7528");
					break;
				case 3:
					tv_Head.setText("\u6211    \u7684");
					break;
			}

			currIndex = position;
		}

	}

	public void onlineSearch(View view){
	}

	public void yiShiWuPin(View view){
	}

	public void shoujiDeal(View view){
	}

	public void chengWuRiZhi(View view){
	}

	public void chengWuBaoGao(View view){
	}

	public void tuFaShiJian(View view){
	}

	public void zhpjBtn(View view){
	}

	public void trainReport(View view){
	}


	public void zhongDianLvKe(View view){
	}

	public void chuChengKaoQin(View view){
	}

	public void openTkyWeiXin(View view){
	}

}
