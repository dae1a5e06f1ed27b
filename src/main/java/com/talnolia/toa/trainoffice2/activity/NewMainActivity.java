package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.app.Notification;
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

/**
 * Main screen. It shows messages and work state, polls for new notices every 6 s and raises
 * notifications for them.
 */
public class NewMainActivity extends BaseActivity implements DakaClickListener {
    String tag = NewMainActivity.class.getSimpleName();
    /**
     * Set to the most recently created instance in onCreate.
     */
    public static NewMainActivity instance = null;
    Button btn_main_zc = null;
    String model = "";
    public TimePublic timePub = null;
    Intent intent = null;
    TableRow main_one_TableRow_bei = null;
    TableRow main_one_TableRow_diao = null;
    TableRow main_one_TableRow_sms = null;
    public String dateNow = "";
    public String timeNow = "";
    ListView msgListView = null;
    List<MainMsgEntity> mainMsgList = null;
    List<MainMsgEntity> newMainMsgList = null;
    int mainMsgCount = 0;
    BadgeView badge = null;
    BadgeView badge_tz = null;
    BadgeView badge_dl = null;
    BadgeView badge_zd = null;
    BadgeView badge_wt = null;
    BadgeView badge_yj = null;
    MainMsgAdapter mainMsgAdapter = null;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    TextView main_set_user_name = null;
    TextView main_set_user_time = null;
    TextView main_set_user_eid = null;
    boolean isShowLocalTip = false;
    TextView new_main_msg_type = null;
    TextView new_main_msg_msg = null;
    TextView new_main_msg_time = null;
    String dltype = "0";
    public Handler mMainHandler = null;
    private Handler handler = new Handler();
    /**
     * Reposts itself after each run, so once posted it sends UPDATE_TEXT every 6 s until removed
     * from handler. mMainHandler must already be set by initHandler.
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
    private static final int UPDATE_TEXT = 106;
    private static final int CHECK_WEBCHANEEL = 1;
    private static final int CHENG_WEB_FINISHED = 2;
    Handler handler12 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            switch (msg.what) {
                // Expects "code" and "name" in the bundle; both are passed unchanged to the
                // activity picked in the dialog.
                case 291:
                    try {
                        final String string = bundle.getString("code");
                        final String name = bundle.getString("name");

                        String trainStr = sharePrefBaseData.getDangtangTrain();
                        int selectId = 0;
                        // Any G, D or C anywhere in the train string picks the shorter list, which
                        // lacks 库内看车作业.
                        if (trainStr.indexOf("G") != -1 || trainStr.indexOf("D") != -1 || trainStr.indexOf("C") != -1) {
                            selectId = 1;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewMainActivity.this);
                        builder.setTitle("请选择功能模块");
                        builder.setItems(selectId == 0 ? itemFunctions : itemFunctions1, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // The chosen position indexes funlist directly, whichever of
                                    // the two arrays was shown, so funlist order has to line up
                                    // with the shown list position by position.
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
                case GET_WORK_DATA_SUCCESS:
                    try {
                        String result = bundle.getString("string");
                        JSONObject jos = new JSONObject(result);
                        String k = jos.optString("result");
                        // Only result 0000 uses the returned data. Any other code still redraws
                        // the work view, with an empty array.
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
    List<CWZYEntity> zyList = new ArrayList<CWZYEntity>();
    private String[] itemFunctions = {"班组交接", "乘务日志", "列车信息速报", "实名制不符管理",
            "重点关注人员管理", "危险品检查管理", "铁路电报", "库内看车作业", "上级检查"};
    private String[] itemFunctions1 = {"班组交接", "乘务日志", "列车信息速报", "实名制不符管理",
            "重点关注人员管理", "危险品检查管理", "铁路电报", "上级检查"};
    private String[] workstates = {"工作中", "休息中"};
    private List<ActivityEntity> funlist = new ArrayList<ActivityEntity>();
    private List<ActivityEntity> menulist = new ArrayList<ActivityEntity>();
    private List<ActivityEntity> grid_ui_list_1 = new ArrayList<ActivityEntity>();
    private List<ActivityEntity> grid_ui_list_2 = new ArrayList<ActivityEntity>();
    private int dex = 0;
    private int dex1 = 0;
    String result_ZCTD = null;
    private int yxdex = 0;
    private int mapNum = 0;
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
    List<NewTongZhiEntity> newTongZhiList;
    private static final int GET_WORK_DATA_SUCCESS = 292;
    private static final int UPDATE_MSG_TIP = 206;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_main_1);
        super.onCreate(savedInstanceState, "消    息");
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 软键盘

            sharePrefBaseData.setIsNeedLocation(true);
            sharePrefBaseData.setLoginTime(String.valueOf(System.currentTimeMillis()));
            instance = this;
            dbFunction = new DBFunction(getApplicationContext());
            timePub = new TimePublic();
            dateNow = timePub.getDate_Now();
            timeNow = dbFunction.getLaterTime(0);
            initHandler();
            initView();
            // Sent only after initHandler and initView, since the handler and the views it updates
            // must exist first.
            mMainHandler.sendEmptyMessage(105);
            isLoginOk();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.alarm.tky.location.action");
            // Any exception earlier in this try skips the receiver registration, but the timer
            // below still starts.
            registerReceiver(receiver, filter);
        } catch (Exception ex) {
            Log.e("ql_test", ex.getMessage());
            ex.printStackTrace();
        }
        setTimeFresh();
        TestEntity test = new TestEntity("1", "2", "3");
        List<TestEntity> testList = new ArrayList<>();
        testList.add(test);
        String jsontest = JSON.toJSONString(testList);
        Log.e("ql_test_json", jsontest);
    }

    private void setTimeFresh() {
        try {
            // A TimerTask can be scheduled only once. Calling this method a second time throws
            // IllegalStateException, which reaches the outer catch and shows the error dialog.
            if (mTimer == null) {
                mTimer = new Timer();
            }
            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            mMainHandler.sendEmptyMessage(UPDATE_TEXT);
                            if (sharePrefBaseData.getIsLocalNewMsgTip() && sharePrefBaseData.getCurrentEmployee() != null &&
                                    sharePrefBaseData.getCurrentEmployee().length() > 0) {
                                int count = sharePrefBaseData.getLocalTipCount();
                                sharePrefBaseData.setLocalTipCount(++count);
                                // Only an exact match fires the tip. With a limit of 10 and the 6
                                // s tick, the tip fires every 60 s. A stored count already past
                                // the limit never matches until it is reset below.
                                if (sharePrefBaseData.getLocalTipCount() == sharePrefBaseData.getLocalTipNum()) {
                                    isShowLocalTip = true;
                                    sharePrefBaseData.setLocalTipCount(0);
                                } else {
                                    isShowLocalTip = false;
                                }
                            } else {
                                // The count is reset whenever the tip is off or the current
                                // employee is empty, so counting restarts from zero when the tip
                                // comes back on.
                                isShowLocalTip = false;
                                sharePrefBaseData.setLocalTipCount(0);
                            }
                        } catch (Exception ex) {
                            Log.e(tag, "setTimeFresh:" + ex.getMessage());
                            ex.printStackTrace();
                        }
                        // This is kept in its own try, so a failure in the tip counting above
                        // still lets the notice count refresh.
                        try {
                            updateNewTongZhiNum();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
            }
            if (mTimer != null && mTimerTask != null) {
                // The task runs at once, then every 60 * 100 = 6000 ms on the Timer thread, not
                // the UI thread.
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
     * Refreshes the notice list from the database for the current employee. Sends 125 when there
     * are new notices and 126 when there are none.
     */
    private void updateNewTongZhiNum() {
        try {
            newTongZhiList = dbFunction.getNewTongZhiList(sharePrefBaseData.getCurrentEmployee());
            if (newTongZhiList != null && newTongZhiList.size() > 0) {
                int k = 0;
                // Leading entries of type 应急处置 each trigger getLed and are skipped. The first
                // entry of any other type hides alarm_pic, raises one new-work notification and
                // ends the loop. If every entry is 应急处置, no new-work notification is raised.
                while (k < newTongZhiList.size()) {
                    if (("应急处置").equals(newTongZhiList.get(k).getType())) {
                        getLed();
                        k++;
                        continue;
                    } else {
                        alarm_pic.setVisibility(View.INVISIBLE);
                    }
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
     * Fires the 应急处置 alert. It tells the UI through message 127, then posts notification id 1, so
     * repeated calls replace one notification rather than stacking. Only
     * Resources.NotFoundException is caught here; other exceptions go up to updateNewTongZhiNum
     * and stop its loop.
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
            // Vibrates only when the web tip setting is on; otherwise the bundled alarm sound
            // plays.
            if (sharePrefBaseData.getIsWebNewMsgTip()) {
                builder.setDefaults(Notification.DEFAULT_VIBRATE);// 设置默认震动
            } else {
                builder.setSound(Uri.parse("android.resource://com.talnolia.toa.trainoffice2.activity/raw/alarm02")); // 设置自定义的提示音
            }
            Intent intent = new Intent(this, com.talnolia.toa.trainoffice2.activity.NewMainActivity.class);
            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 0 for this
            // activity before making the new one.
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(contentIntent);
            Notification notification = builder.build();
            // Red LED, blinking 500 ms on and 500 ms off.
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

}
