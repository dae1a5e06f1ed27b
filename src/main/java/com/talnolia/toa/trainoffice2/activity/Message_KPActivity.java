package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.MainMsgAdapter;
import com.talnolia.toa.trainoffice2.async.GetYingjiHistoryDataAsync;
import com.talnolia.toa.trainoffice2.async.ReBeiSignAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.GongDanMessageEntity;
import com.talnolia.toa.trainoffice2.entity.MainMsgEntity;
import com.talnolia.toa.trainoffice2.entity.PersonChatEntity;
import com.talnolia.toa.trainoffice2.entity.WanDianInfoEntity;
import com.talnolia.toa.trainoffice2.hangzhou.HZYingJiActivity;
import com.talnolia.toa.trainoffice2.hangzhou.HZYingJiChatActivity;
import com.talnolia.toa.trainoffice2.service.HistoryProductMSGService;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.TimePublic;
import com.talnolia.toa.trainoffice2.view.BadgeView;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message screen for the current employee. It lists local main messages plus summary rows for
 * unsigned work orders and delays, routes a tapped row by its type, and reloads everything every 6
 * seconds.
 */
public class Message_KPActivity extends BaseActivity {
    String tag = "Message_KPActivity";
    /**
     * Set in onCreate so other code can reach the live screen. It is cleared when this activity
     * is destroyed.
     */
    public static Message_KPActivity instance;

    HistoryProductMSGService service;

    public TimePublic timePub = null;
    private LinearLayout linearLayout = null;

    Intent intent = null;

    public String dateNow = "";
    public String timeNow = "";

    ListView msgListView = null;
    List<MainMsgEntity> mainMsgList = null;
    List<MainMsgEntity> newMainMsgList = null;
    MainMsgAdapter mainMsgAdapter = null;

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    boolean isShowLocalTip = false;
    String dltype= "0";

    private LinearLayout ll_map_chat;
    private ImageView image_main_map_chat;
    private TextView main_map_chat_time;
    private BadgeView mapBadge;

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            update();
            handler.postDelayed(this, 6000);
        }

        void update() {
            mMainHandler.sendEmptyMessage(UPDATE_TEXT);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class setup so that the views it and initView look up
        // already exist.
        setContentView(R.layout.message_kp_activity);
        super.onCreate(savedInstanceState, "消    息");
        try {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            sharePrefBaseData.setIsNeedLocation(true);

            sharePrefBaseData.setLoginTime(String.valueOf(System
                    .currentTimeMillis()));
            instance = this;
            dbFunction = new DBFunction(getApplicationContext());
            timePub = new TimePublic();
            dateNow = timePub.getDate_Now();
            timeNow = dbFunction.getLaterTime(0);

            // The handler must exist before setTimeFresh below, because the timer's first tick
            // fires at once and posts to it.
            initHandler();
            initView();//初始化界面
        }catch (Exception e){e.printStackTrace();}

        // This runs outside the try, so the timer still starts if setup failed. A tick with a null
        // handler throws inside the task's own catch and is only logged.
        setTimeFresh();//设置时间刷新
    }

    /**
     * Starts the periodic refresh. The task runs on the Timer thread and only posts UPDATE_TEXT,
     * so the database reads and view changes happen on the main thread.
     */
    private void setTimeFresh()
    {
        try{
            if (mTimer == null)
            {
                mTimer = new Timer();
            }

            if (mTimerTask == null)
            {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            mMainHandler.sendEmptyMessage(UPDATE_TEXT);
                        }
                        catch(Exception ex)
                        {
                            Log.e(tag,"setTimeFresh:"+ex.getMessage());
                            ex.printStackTrace();
                        }
                    }
                };
            }

            // Delay 0 and period 6000 ms: the first refresh runs immediately, then every 6 seconds
            // until onDestroy cancels the timer. If this task is scheduled a second time, schedule
            // throws IllegalStateException, which the outer catch shows as a dialog.
            if (mTimer != null && mTimerTask != null)
                mTimer.schedule(mTimerTask, 0, 6000);
            else
                showDialog("定时器启动异常，请重启软件或联系管理员···");

        }
        catch (Exception ex)
        {
            showDialog("定时器启动异常，请重启软件或联系管理员···"+ex.getMessage());
            ex.printStackTrace();
        }
    }

    private static final int UPDATE_TEXT = 106;
    private static final int UPDATE_MSG_TIP = 206;

    public Handler mMainHandler = null;
    private void initHandler()
    {
        // The no-argument Handler binds to the looper of the calling thread. Because this is
        // called from onCreate, messages are handled on the main thread.
        mMainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    case UPDATE_TEXT:
                        try {
                            // Rebuilds the row list from scratch on every tick. The work-order
                            // summary goes in at index 0 first, then the delay summary also goes
                            // in at index 0, so the delay row ends up ahead of the work-order row.
                            newMainMsgList = dbFunction.getMainMsgEntityList(sharePrefBaseData.getCurrentEmployee());
                            List<GongDanMessageEntity> gongDanEntityList = dbFunction.getListGongDan_weiqian();
                            if(gongDanEntityList != null && gongDanEntityList.size() > 0){
                                MainMsgEntity gongDanMsgEntity = new MainMsgEntity();
                                gongDanMsgEntity.setType("工单信息");
                                gongDanMsgEntity.setMsg(gongDanEntityList.get(0).getContent());
                                gongDanMsgEntity.setStyle("0");
                                // One summary row stands for all unsigned work orders. It carries
                                // their count and the content and time of the first entry, e.g. 3
                                // unsigned orders give one row with count "3".
                                gongDanMsgEntity.setCount(gongDanEntityList.size() + "");
                                gongDanMsgEntity.setMintime(gongDanEntityList.get(0).getTime_str());
                                if(newMainMsgList != null){
                                    newMainMsgList.add(0,gongDanMsgEntity);
                                }else {
                                    newMainMsgList = new ArrayList<>();
                                    newMainMsgList.add(gongDanMsgEntity);
                                }
                            }
                            // This has its own try so that a failure while reading delays still
                            // lets the list and badge update. A failure in the work-order part
                            // above skips the whole refresh.
                            try {
                                List<WanDianInfoEntity> wanDianInfoEntityWeiqian = dbFunction.getWanDianInfoEntityWeiqian();
                                if(wanDianInfoEntityWeiqian != null && wanDianInfoEntityWeiqian.size() > 0){
                                    MainMsgEntity gongDanMsgEntity = new MainMsgEntity();
                                    gongDanMsgEntity.setType("晚点信息");
                                    gongDanMsgEntity.setMsg(wanDianInfoEntityWeiqian.get(0).getYuanyin());
                                    gongDanMsgEntity.setStyle("0");
                                    gongDanMsgEntity.setCount(wanDianInfoEntityWeiqian.size() + "");
                                    gongDanMsgEntity.setMintime(wanDianInfoEntityWeiqian.get(0).getSfdate());
                                    if(newMainMsgList != null){
                                        newMainMsgList.add(0,gongDanMsgEntity);
                                    }else {
                                        newMainMsgList = new ArrayList<>();
                                        newMainMsgList.add(gongDanMsgEntity);
                                    }
                                }
                            }catch (Exception e){e.printStackTrace();}

                            // The adapter holds the mainMsgList object itself, so on later ticks
                            // the list is cleared and refilled in place and then notified.
                            // Assigning a new list here would leave the adapter showing the old
                            // one. A non-empty mainMsgList always has an adapter, created either
                            // in initView or in the branch below.
                            if (mainMsgList != null && mainMsgList.size() > 0)
                            {
                                mainMsgList.clear();

                                //若更新获取到的消息队列 非空
                                if (newMainMsgList != null && newMainMsgList.size() > 0)
                                {
                                    // Rows are appended in order, so a new list
                                    // [delay, order, A, B] is shown as [delay, order, A, B].
                                    for (int i = 0; i < newMainMsgList.size(); i++)
                                    {
                                        MainMsgEntity mainMsg = newMainMsgList.get(i);
                                        mainMsgList.add(mainMsg);//按原顺序加入
                                    }
                                }
                                mainMsgAdapter.notifyDataSetChanged();
                            }
                            else
                            {   //第一次直接从数据库取出来 就可以用了
                                // Used when nothing is shown yet, including after a refresh
                                // emptied the list. The fresh list becomes the adapter's backing
                                // list as it is.
                                mainMsgList = newMainMsgList;
                                mainMsgAdapter = new MainMsgAdapter(Message_KPActivity.this, mainMsgList);
                                msgListView.setAdapter(mainMsgAdapter);
                            }

                            // The map chat entry is shown only while a map message id is stored.
                            // The badge shows the stored count unless it is empty or "0". The
                            // refresh does not update the time text; only initView sets it.
                            if(isStrNotEmpty(sharePrefBaseData.getMapMsgid())){
                                ll_map_chat.setVisibility(View.VISIBLE);
                                if(isStrNotEmpty(sharePrefBaseData.getMapNum())
                                        &&!"0".equals(sharePrefBaseData.getMapNum())){
                                    mapBadge.setText(sharePrefBaseData.getMapNum());
                                    mapBadge.show();
                                }else {
                                    mapBadge.hide();
                                }
                            }else {
                                ll_map_chat.setVisibility(View.GONE);
                            }
                        }
                        catch (Exception ex)
                        {
                            Log.e(tag,"handle:setTimeFresh001:"+ex.getMessage());
                            ex.printStackTrace();
                        }
                        break;

                }
                super.handleMessage(msg);
            }
        };
    }

    private void initView(){
        try{
            // dltype is "0" when the employee position contains ConstantsUtil.eidPosition_pb,
            // otherwise "2".
            if(sharePrefBaseData.getCurrentEmployeePosition().indexOf(ConstantsUtil.eidPosition_pb)!=-1){
                dltype = "0";
            }else {
                dltype = "2";
            }
            btn_back.setVisibility(View.VISIBLE);

            linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
            msgListView = (ListView) findViewById(R.id.msgListView);

            mainMsgList = new ArrayList<>();


            mainMsgList = dbFunction.getMainMsgEntityList(sharePrefBaseData.getCurrentEmployee());

            // With no rows the adapter is not created here. The first timer tick takes the "first
            // time" branch and installs it.
            if (mainMsgList != null && mainMsgList.size() > 0)
            {
                mainMsgAdapter = new MainMsgAdapter(getApplicationContext(),
                        mainMsgList);
                msgListView.setAdapter(mainMsgAdapter);
            }


            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try{
                        // position indexes mainMsgList, which must be the list the adapter is
                        // showing for the tap to hit the right row. Any exception in this handler,
                        // such as a null msg, is swallowed by the outer catch.
                        MainMsgEntity msgNew = mainMsgList.get(position);

                        if (msgNew != null)
                        {
                            String type = msgNew.getType();
                            if (isStrNotEmpty(type))
                            {
                                String msg = msgNew.getMsg();
                                // The read state checked in the next branches comes from getCls.
                                // The 交路认领 and 启动热备 branches use getStyle instead.
                                String style = msgNew.getCls();//已读  未读
                                String msgid = msgNew.getMsgid();

                                // Types are matched by substring in this order, and the first
                                // match wins. "调令消息" goes to the dispatch list because "调令" is
                                // tested before "消息". A type containing both "消息" and "工单" opens
                                // the message list. Reordering these checks changes where rows
                                // lead.
                                if (type.indexOf("客运作业") != -1)
                                {
                                    // Only a message of exactly five "#@"-separated fields marked
                                    // done ("2") reacts, by showing a dialog and re-marking it by
                                    // content. Any other 客运作业 tap does nothing.
                                    String[] msgArray = msg.split("#@");//以#@连接的字符串
                                    if (msgArray != null && msgArray.length == 5)
                                    {
                                        try{
                                            if (isStrNotEmpty(style) && style.equals("2"))
                                            {
                                                showDialog("当前作业已完成，无需重复操作："+msg);
                                                dbFunction.updateMainMsgEntityByMsg(msg, sharePrefBaseData.getCurrentEmployee(), "2");
                                            }
                                        }catch (Exception e){e.printStackTrace();}
                                    }
                                }
                                else if (type.indexOf("铁路电报") != -1)
                                {
                                    // Only an already signed telegram (cls "1") reacts. An
                                    // unsigned one does nothing here.
                                    if (isStrNotEmpty(style) && style.equals("1"))
                                    {
                                        showDialog("当前电报已被签收，无需重复签收:"+msg);
                                    }
                                }
                                else if (type.indexOf("站车互查") != -1)
                                {
                                    if (isStrNotEmpty(style) && style.equals("1"))
                                    {
                                        showDialog("当前站车互查已被签收，无需重复签收:"+msg);
                                    }
                                }
                                else if (type.indexOf("值班计划") != -1)
                                {
                                    showDialog(""+msg);
                                    // Status 2 marks the row as read, so the next refresh shows it
                                    // as read.
                                    dbFunction.updateMainMsgEntity(msgid, "", 2);//设置为已读状态
                                }
                                else if (type.indexOf("调令") != -1)
                                {
                                    Message_KPActivity.this.jump(DiaoDuMsgListActivity.class, false);
                                }
                                else if (type.indexOf("消息") != -1)
                                {
                                    Message_KPActivity.this.jump(MsgListActivity.class, false);
                                }
                                else if(type.indexOf("工单") != -1){
                                    Message_KPActivity.this.jump(GongDanListActivity.class, false);

                                }
                                else if(type.indexOf("晚点") != -1){
                                    Message_KPActivity.this.jump(WanDianMessageActivity.class, false);
                                }
                                else if(type.indexOf("应急") != -1){
                                    // A stored emergency position means history was already
                                    // loaded, so the screen opens directly. Otherwise the history
                                    // is fetched first; on success that stores the position and
                                    // opens the same screen.
                                    if(isStrNotEmpty(sharePrefBaseData.getYingJiPosition())){
                                        Message_KPActivity.this.jump(YingJiChuLiActivity.class, false);
                                    }else {
                                        GetYingjiHistoryData();
                                    }
                                }
                                else if (type.contains("交路认领")) {
                                    Intent intent = new Intent(Message_KPActivity.this,JiaoLuRenLingActivity.class);
                                    intent.putExtra("from",1);
                                    // Two different ids travel separately: "msgid" is the row's
                                    // other field and "mainMsgid" is the main message id.
                                    intent.putExtra("msgid",msgNew.getOther());
                                    intent.putExtra("mainMsgid",msgNew.getMsgid());
                                    intent.putExtra("type",type);
                                    intent.putExtra("status",msgNew.getStyle());
                                    startActivity(intent);
                                }
                                else if (type.contains("启动热备")) {
                                    View view1 = LayoutInflater.from(Message_KPActivity.this).inflate(R.layout.dialog_rebei_tongzhi_layout,null);
                                    AlertDialog.Builder rebeiDialog = new AlertDialog.Builder(Message_KPActivity.this).setView(view1);
                                    final AlertDialog alertDialog = rebeiDialog.show();
                                    TextView txt_title = (TextView) view1.findViewById(R.id.txt_title);
                                    TextView txt_time = (TextView) view1.findViewById(R.id.txt_time);
                                    TextView txt_content = (TextView) view1.findViewById(R.id.txt_content);
                                    Button btn_rebei_cancel = (Button) view1.findViewById(R.id.btn_rebei_cancel);
                                    Button btn_detail = (Button) view1.findViewById(R.id.btn_detail);
                                    Button btn_msg_sign = (Button) view1.findViewById(R.id.btn_msg_sign);
                                    txt_title.setText(type);
                                    txt_time.setText(msgNew.getMintime());
                                    txt_content.setText(msgNew.getMsg());
                                    txt_content.setMovementMethod(ScrollingMovementMethod.getInstance());
                                    // Style "0" means not yet signed, so only the sign button is
                                    // offered. Any other style offers only the cancel button.
                                    if("0".equals(msgNew.getStyle())){
                                        btn_rebei_cancel.setVisibility(View.GONE);
                                        btn_msg_sign.setVisibility(View.VISIBLE);
                                    }else {
                                        btn_rebei_cancel.setVisibility(View.VISIBLE);
                                        btn_msg_sign.setVisibility(View.GONE);
                                    }

                                    btn_rebei_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            alertDialog.dismiss();
                                        }
                                    });
                                    btn_msg_sign.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Signs with "1" as the new style. On a "0000" reply
                                            // the row is updated locally and the list refreshes.
                                            ReBeiSign(msgNew.getMsgid(),msgNew.getOther(),msgNew.getType(),"1");
                                            alertDialog.dismiss();
                                        }
                                    });
                                    btn_detail.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(Message_KPActivity.this, ReBeiInputActivity.class);
                                            // The detail screen receives the row's other field as
                                            // its msgid, with from = 2.
                                            intent.putExtra("msgid",msgNew.getOther());
                                            intent.putExtra("from",2);
                                            startActivity(intent);
                                            alertDialog.dismiss();
                                        }
                                    });
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        alertDialog.create();
                                    }
                                    alertDialog.show();
                                }else if (type.contains("一键速报")) {
                                    if (isStrNotEmpty(sharePrefBaseData.getHZYingJiSuBao())) {
                                        intent = new Intent(Message_KPActivity.this, HZYingJiChatActivity.class);
                                        intent.putExtra("type", 1);
                                        startActivity(intent);
                                    } else {
                                        GetHZYingjiHistoryData(1);
                                    }
                                }else if (type.contains("一键启动")) {
                                    if (isStrNotEmpty(sharePrefBaseData.getHZYingJiQiDong())) {
                                        intent = new Intent(Message_KPActivity.this, HZYingJiChatActivity.class);
                                        intent.putExtra("type", 0);
                                        startActivity(intent);
                                    } else {
                                        GetHZYingjiHistoryData(0);
                                    }
                                }
                                else {
                                    String content  = "";
                                    if(isStrNotEmpty(type)){
                                        content = type;
                                    }else {
                                        content = "提示";
                                    }
                                    // Any other type is shown in a plain dialog titled with the
                                    // type and then marked read (status 2).
                                    CommonUtil.showDialog(Message_KPActivity.this, msg, false, "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, null, null, content
                                    );
                                    dbFunction.updateMainMsgEntity(msgid, "", 2);//设置为已读状态
                                }
                            }
                        }
                    }catch (Exception e){e.printStackTrace();}
                }
            });


            btn_main_menu.setVisibility(View.VISIBLE);
            getResources().getIdentifier("", "id",getPackageName());
            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(v);
                }
            });

            // Runs on its own thread, so startup does not wait for the old-message purge.
            deleteOldMsgs();

            ll_map_chat = (LinearLayout) findViewById(R.id.ll_map_chat);
            image_main_map_chat = (ImageView) findViewById(R.id.image_main_map_chat);
            main_map_chat_time = (TextView) findViewById(R.id.main_map_chat_time);
            mapBadge = new BadgeView(this, image_main_map_chat);

            // Same rule as the periodic refresh: shown only while a map message id is stored, with
            // the badge hidden for an empty or "0" count.
            if(isStrNotEmpty(sharePrefBaseData.getMapMsgid())){
                ll_map_chat.setVisibility(View.VISIBLE);
                if(isStrNotEmpty(sharePrefBaseData.getMapNum())
                        &&!"0".equals(sharePrefBaseData.getMapNum())){
                    mapBadge.setText(sharePrefBaseData.getMapNum());
                    mapBadge.show();
                }else {
                    mapBadge.hide();
                }
                main_map_chat_time.setText(sharePrefBaseData.getLocationLast());
            }else {
                ll_map_chat.setVisibility(View.GONE);
            }
        }catch (Exception e){e.printStackTrace();}
    }


    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks. A tick already queued on mMainHandler can still run once
        // after this.
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
        dismissDialog();

    }

    //菜单按钮
    PopMenu menu;
    public void showMenu(View v) {
        menu = new PopMenu(this);
        // The click handler below switches on these indexes, so the order of titles must stay in
        // step with its cases.
        String[] itemsTitle = { "清空数据","调令消息","晚点消息","工单消息" };
        menu.addItems(itemsTitle);
        menu.showAsDropDown(v);
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                menu.dismiss();
                System.out.println(position);
                switch (position){
                    case 0:
                        showOtherInfo(null);
                        break;
                    case 1:
                        Message_KPActivity.this.jump(DiaoDuMsgListActivity.class, false);
                        break;
                    case 2:
                        Message_KPActivity.this.jump(WanDianMessageActivity.class, false);
                        break;
                    case 3:
                        jump(GongDanListActivity.class,false);
                        break;
                }


            }
        });
    }

    //清除数据按钮
    public void showOtherInfo(View v) {
        // Runs on the main thread, and the deletes finish before the refresh is queued. The
        // refresh therefore reads the emptied database and clears the list.
        try{
            Toast.makeText(this, "正在清空数据库···",
                    Toast.LENGTH_LONG).show();

            sharePrefBaseData.setDiaoLingLastTime("0");

            dbFunction.delAllDb();
            dbFunction.delOnlyDb();
            dbFunction.delAllFile();

            mMainHandler.sendEmptyMessage(UPDATE_TEXT);

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public void deleteOldMsgs()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 3*24*60*60*1000 = 259,200,000 ms, which fits in an int, so the int product is
                // exact before it is subtracted from the long time. A span of 25 days or more
                // would overflow int and wrap unless a long literal is used. Rows older than this
                // cut-off, passed as a decimal string, are deleted.
                try{
                    //三天前的数据全部删除
                    long tenDaysAgo = System.currentTimeMillis()-3*24*60*60*1000;
                    dbFunction.delByLongTime(tenDaysAgo+"");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends a hot-standby sign-off. Nothing is sent when the web model is null. Web models "3",
     * "6" and "7" attach a SubmitReceiver with code 406; others send without one.
     */
    public void ReBeiSign(final String mainMsgid, final String msgid, final String type, final String msg_style) {
        try {
            String webToken = sharePrefBaseData.getWebModel();
            if (webToken != null) {
                if (webToken.equals("3") || webToken.equals("6")
                        || webToken.equals("7")) {
                    submitReciver = new SubmitReceiver(406,Message_KPActivity.this);
                } else {
                    submitReciver = null;
                }
                ReBeiSignAsync task = new ReBeiSignAsync(Message_KPActivity.this,new ResultListener<String>() {
                    @Override
                    public void success(String resultData) {
                        try{
                            if (resultData != null && resultData.length() > 0) {
                                JSONObject jsonObject = new JSONObject(resultData);
                                // A reply without "result" counts as "407". Only "0000" updates
                                // the local sign state; any other result is dropped without a
                                // message.
                                String result = jsonObject.optString("result","407");
                                if (result != null && result.equals("0000")){
                                    dbFunction.updateMainMsgSignStateById(mainMsgid,type,sharePrefBaseData.getCurrentEmployee(),msg_style);
                                    mMainHandler.sendEmptyMessage(UPDATE_TEXT);
                                }
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try{
                            CommonUtil.showDialog(Message_KPActivity.this, resultStatus.getResult() + ":" + resultStatus.getError(), false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Retry repeats the request with the same arguments.
                                    ReBeiSign(mainMsgid, msgid, type, msg_style);
                                    dialog.dismiss();
                                }
                            }, "提示"
                            );
                        }catch (Exception e){e.printStackTrace();}
                    }
                },submitReciver,406);
                // The row's other field goes first and the main message id second.
                task.setParam(msgid,mainMsgid);
                task.execute("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Loads emergency history. The web-model rule for the receiver is the same as in ReBeiSign.
     */
    public void GetYingjiHistoryData() {
        try {
            String webToken = sharePrefBaseData.getWebModel();
            if (webToken != null) {
                if (webToken.equals("3") || webToken.equals("6")
                        || webToken.equals("7")) {
                    submitReciver = new SubmitReceiver(406,Message_KPActivity.this);
                } else {
                    submitReciver = null;
                }
                GetYingjiHistoryDataAsync task = new GetYingjiHistoryDataAsync(Message_KPActivity.this, new ResultListener<String>() {

                    @Override
                    public void success(String resultData) {
                        try{
                            Log.e("ql_chat_83",resultData);
                            if (resultData != null && resultData.length() > 0) {
                                JSONObject jsonObject = new JSONObject(resultData);
                                String result = jsonObject.optString("result","407");
                                if (result != null && result.equals("0000")){
                                    // A returned msgid means an emergency is open. Its id, train,
                                    // name and last chat id are stored, and the stored id lets
                                    // later 应急 taps skip this request.
                                    if(isStrNotEmpty(jsonObject.optString("msgid"))) {
                                        sharePrefBaseData.setYingJiPosition(jsonObject.optString("msgid"));
                                        sharePrefBaseData.setYingJiTrain(jsonObject.optString("train"));
                                        sharePrefBaseData.setYingJiType(jsonObject.optString("name"));
                                        sharePrefBaseData.setYingJiLastId(jsonObject.optString("maxid"));
                                        // The chat list is saved and an 应急处置 main message row is
                                        // written only when the reply has chat entries. The jump
                                        // to the handling screen happens either way.
                                        JSONArray jsonArray1 = jsonObject.optJSONArray("chat_array");
                                        if (jsonArray1 != null && jsonArray1.length() > 0) {
                                            List<PersonChatEntity> entityList = new ArrayList<>();
                                            for (int j = 0; j < jsonArray1.length(); j++) {
                                                JSONObject jsonObject1 = jsonArray1.optJSONObject(j);
                                                PersonChatEntity personChatEntity = new PersonChatEntity();
                                                String orderTime = jsonObject1.optString("time");
                                                personChatEntity.setOrderTime(orderTime);
                                                personChatEntity.setEid(sharePrefBaseData.getCurrentEmployee());
                                                String sendDate = jsonObject1.optString("sendDate");
                                                personChatEntity.setTime(jsonObject1.optString("time"));
                                                personChatEntity.setSendDate(sendDate);
                                                personChatEntity.setSendTime(jsonObject1.optString("sendMinTime"));
                                                String eid = jsonObject1.optString("eid");
                                                // A chat entry counts as sent by this user only when
                                                // its eid equals the current employee.
                                                if (isStrNotEmpty(eid) && eid.equals(sharePrefBaseData.getCurrentEmployee())) {
                                                    personChatEntity.setMeSend(true);
                                                } else {
                                                    personChatEntity.setMeSend(false);
                                                }
                                                personChatEntity.setIsdel(jsonObject1.optString("isdel"));
                                                personChatEntity.setMsgType(jsonObject1.optString("msgType"));
                                                personChatEntity.setTitle(jsonObject1.optString("ename"));
                                                personChatEntity.setChatMessage(jsonObject1.optString("content"));//内容
                                                personChatEntity.setMsgid(jsonObject1.optString("msgid"));
                                                personChatEntity.setParentid(jsonObject1.optString("parentID"));
                                                entityList.add(personChatEntity);
                                            }
                                            dbFunction.saveYingjiChatList(entityList);
                                            JSONArray newMsgArray = new JSONArray();
                                            JSONObject jsonObject1 = new JSONObject();
                                            jsonObject1.put("time", DateUtil.getNowTime(1));
                                            jsonObject1.put("mid", jsonObject.optString("msgid"));
                                            jsonObject1.put("mtime", DateUtil.getNowTime(1).substring(10));
                                            jsonObject1.put("msg", "应急事件");
                                            jsonObject1.put("type", "应急处置");
                                            jsonObject1.put("eid", sharePrefBaseData.getCurrentEmployee());
                                            newMsgArray.put(jsonObject1);
                                            dbFunction.updateMainMsgEntityByMid("应急处置", newMsgArray, 2);
                                        }
                                        Message_KPActivity.this.jump(YingJiChuLiActivity.class, false);
                                    }else {
                                        // With no open emergency, the screen for starting one
                                        // opens, using the server's title or "" if it is absent.
                                        Intent intent = new Intent(Message_KPActivity.this, YingJiActivity.class);
                                        intent.putExtra("title",jsonObject.optString("title",""));
                                        startActivity(intent);
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try{
                            CommonUtil.showDialog(Message_KPActivity.this, resultStatus.getResult() + ":" + resultStatus.getError(), false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    GetYingjiHistoryData();
                                    dialog.dismiss();
                                }
                            }, "提示"
                            );
                        }catch (Exception e){e.printStackTrace();}
                    }
                },submitReciver,406);
                task.setParam("","");
                task.execute("");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads one-key emergency history for type 0 (一键启动) or 1 (一键速报). The empty msgid asks for the
     * current one.
     */
    private void GetHZYingjiHistoryData(final int type){
        Map map = new HashMap();
        map.put("flag", "flag_get_yj_history");
        map.put("type", type+"");
        map.put("msgid", "");

        CommonUtil.http(0, this, map, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String str) {
                try {
                    if(!TextUtils.isEmpty(str)){
                        JSONObject jsonObject = new JSONObject(str);
                        String resultData = jsonObject.optString("result");
                        if ("0000".equals(resultData)) {
                            String msgId = jsonObject.optString("msgid");
                            // No open event: the reply's type_array is needed to start one, and
                            // without it only an error dialog is shown.
                            if(TextUtils.isEmpty(msgId)){
                                String json = jsonObject.optString("type_array");
                                if(TextUtils.isEmpty(json)){
                                    showDialog("获取应急类型基础数据失败，请联系管理员");
                                }else {
                                    Intent intent = new Intent(Message_KPActivity.this, HZYingJiActivity.class);
                                    intent.putExtra("tag", type);
                                    intent.putExtra("json",json);
                                    startActivity(intent);
                                }

                            }else {
                                String yingJiType = jsonObject.optString("name");
                                String train = jsonObject.optString("train");
                                String maxid = jsonObject.optString("maxid");
                                // Each type stores its id, name, train and last chat id under
                                // separate keys, so a 启动 event and a 速报 event can be open at the
                                // same time.
                                if(type == 0){
                                    sharePrefBaseData.setYingJiQiDongType(yingJiType);
                                    sharePrefBaseData.setYingJiQiDongTrain(train);
                                    sharePrefBaseData.setHZYingJiLastId(maxid);
                                    sharePrefBaseData.setHZYingJiQiDong(msgId);
                                }else {
                                    sharePrefBaseData.setYingJiSuBaoType(yingJiType);
                                    sharePrefBaseData.setYingJiSuBaoTrain(train);
                                    sharePrefBaseData.setHZSuBaoLastId(maxid);
                                    sharePrefBaseData.setHZYingJiSuBao(msgId);
                                }

                                JSONArray chat_array = jsonObject.optJSONArray("chat_array");

                                if (chat_array != null && chat_array.length() > 0) {
                                    List<PersonChatEntity> entityList = new ArrayList<>();
                                    for (int j = 0;j<chat_array.length();j++){
                                        JSONObject jsonObject1 = chat_array.optJSONObject(j);
                                        PersonChatEntity personChatEntity = new PersonChatEntity();
                                        String orderTime = jsonObject1.optString("time");
                                        personChatEntity.setOrderTime(orderTime);
                                        personChatEntity.setEid(sharePrefBaseData.getCurrentEmployee());
                                        String sendDate = jsonObject1.optString("sendDate");
                                        personChatEntity.setTime(jsonObject1.optString("time"));
                                        personChatEntity.setSendDate(sendDate);
                                        personChatEntity.setSendTime(jsonObject1.optString("sendMinTime"));
                                        String eid = jsonObject1.optString("eid");
                                        if (isStrNotEmpty(eid) && eid.equals(sharePrefBaseData.getCurrentEmployee())) {
                                            personChatEntity.setMeSend(true);
                                        } else {
                                            personChatEntity.setMeSend(false);
                                        }
                                        personChatEntity.setIsdel(jsonObject1.optString("isdel"));
                                        personChatEntity.setMsgType(jsonObject1.optString("msgType"));

                                        personChatEntity.setTitle(jsonObject1.optString("ename"));
                                        personChatEntity.setChatMessage(jsonObject1.optString("content"));//内容
                                        personChatEntity.setMsgid(jsonObject1.optString("msgid"));
                                        personChatEntity.setParentid(jsonObject1.optString("parentID"));
                                        entityList.add(personChatEntity);
                                    }
                                    dbFunction.saveYingjiChatList(entityList);
                                    // The row text is the type label plus the server time, e.g.
                                    // "一键启动：" followed by the "time" field.
                                    String msgStr = type == 0 ? "一键启动"+"："+jsonObject.optString("time"): "一键速报"+"："+jsonObject.optString("time");
                                    JSONArray newMsgArray = new JSONArray();
                                    JSONObject oldjsonObject1 = new JSONObject();
                                    oldjsonObject1.put("time", DateUtil.getNowTime(1));
                                    oldjsonObject1.put("mid", jsonObject.optString("msgid"));
                                    oldjsonObject1.put("mtime", DateUtil.getNowTime(1).substring(10));
                                    oldjsonObject1.put("msg", msgStr);
                                    oldjsonObject1.put("type", type == 0 ? "一键启动" : "一键速报");
                                    oldjsonObject1.put("eid",sharePrefBaseData.getCurrentEmployee());
                                    newMsgArray.put(oldjsonObject1);
                                    dbFunction.updateMainMsgEntityByMid(type == 0 ? "一键启动" : "一键速报", newMsgArray, 2);
                                }

                                // The chat opens whether or not the reply held chat entries.
                                Intent intent = new Intent(Message_KPActivity.this, HZYingJiChatActivity.class);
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
            public void failure(String exceptionData) {
                CommonUtil.showDialog(Message_KPActivity.this, exceptionData, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing the failure dialog also closes this screen. Retry repeats the
                        // request with the same type.
                        finish();
                        dialog.dismiss();
                    }
                }, "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GetHZYingjiHistoryData(type);
                        dialog.dismiss();
                    }
                }, "提示"
                );
            }
        });

    }


    /**
     * Opens the map chat only while a map message id is stored, the same condition that makes its
     * entry visible.
     */
    public void TongxunMsg(View view) {
        if(isStrNotEmpty(sharePrefBaseData.getMapMsgid())){
            jump(MapChatActivity.class,false);
        }
    }
}
