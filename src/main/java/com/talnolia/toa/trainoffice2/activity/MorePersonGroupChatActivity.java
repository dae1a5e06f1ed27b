/*
 * Runs the group chat screen for one conversation, identified by the intent's "msgid" extra. It
 * shows messages kept in the local database, polls the server for newer ones, and lets the user
 * send and delete messages. A Timer thread posts message 291 every 10 seconds to mHandler, which
 * runs on the main thread and calls GetYingjiChatData unless an earlier poll is still pending.
 * Successful results are written to the database first, and the list is then rebuilt by
 * showChatList, which also refreshes maxid, the cursor sent with the next poll. A "1404" result
 * from any request deletes the conversation's stored messages, stops the timer and shows the "chat
 * has ended" dialog through showDialogFinish.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.YingjiChatAdapter;
import com.talnolia.toa.trainoffice2.async.DeleteChatMessageAsync;
import com.talnolia.toa.trainoffice2.async.GetYingjiChatArrayAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.submitChatMessageAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.PersonChatEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能: 多人协同指挥中的 聊天界面
 */
public class  MorePersonGroupChatActivity extends BaseActivity {

    private ListView list_chat;//聊天内容

    private Button btn_chat_message_send;//发送按钮

    private EditText edit_chat_message;//编辑聊天内容

    /**
     * Replaced with a fresh database read on every showChatList call and never left null there;
     * the adapter is handed the new list through setLists, so edits made directly to this list
     * last only until the next reload.
     */
    private List<PersonChatEntity> chatList = new ArrayList<PersonChatEntity>();

    private YingjiChatAdapter adapter;

    private TextView txt_chat_bubble;//聊天气泡

    /**
     * Set from the intent's "msgid" extra; it scopes every database read, poll, send and delete on
     * this screen to one conversation.
     */
    private String parentid = "";//当前聊天的窗口id

    /**
     * Id of the newest known message, passed to the poll request as its cursor; set from the last
     * database row in showChatList and overwritten by a non-empty "maxid" in a poll response.
     */
    private String maxid = "";

    /**
     * Header text taken from the intent's "msg" extra; the header keeps its default when this is
     * empty.
     */
    private String title="";

    /**
     * Created and scheduled once in setTimeFresh; cancelled and nulled on destroy or on a "1404"
     * result, which stops all further polling.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    /**
     * Message ids returned by successful sends since the last non-empty poll; the poll uses them
     * to update those rows instead of inserting the same message twice.
     */
    private List<String> msgList = new ArrayList<String>();

    /**
     * Polling guard: cleared when a poll request starts and set again when it succeeds or fails,
     * so timer ticks that arrive meanwhile skip starting a second overlapping request.
     */
    private boolean flag=true;

    /**
     * The no-argument Handler binds to the calling thread's Looper, so handleMessage runs on the
     * main thread even though the Timer posts from its own thread, which lets the poll touch views
     * and the adapter.
     */
    private void initHandler(){

        try{

            mHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {

                    // 291 is the only code sent here, by the TimerTask in setTimeFresh; other
                    // codes are ignored.
                    if (msg.what == 291) {
                        if(flag){
                            GetYingjiChatData();
                        }
                    }
                }
            } ;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //重启
    protected void  onRestart(){

        // Replaces mHandler with a fresh instance; the timer task reads the mHandler field on
        // every tick, so ticks after a restart are delivered to the new handler.
        super.onRestart();

        initHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate, which receives the default header text;
        // tv_Head and btn_main_menu are used only after that call.
        setContentView(R.layout.activity_more_person_group_chat);
        super.onCreate(savedInstanceState, "应急协同指挥");

        try{

            Intent intent = getIntent();

            // If the extra is missing, parentid becomes null and the database and network calls
            // receive null as the conversation id.
            parentid = intent.getStringExtra("msgid");

            title=intent.getStringExtra("msg");

            if(isStrNotEmpty(title)){
                tv_Head.setText(title);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Must run before setTimeFresh: the task fires with zero delay and calls
        // mHandler.sendEmptyMessage, which would throw on the timer thread if mHandler were still
        // null.
        initHandler();

        initView();

        setTimeFresh();
    }

    //初始化控件
    private void initView() {

        try {

            btn_main_menu.setVisibility(View.GONE);

            list_chat = (ListView) findViewById(R.id.list_chat);

            btn_chat_message_send = (Button) findViewById(R.id.btn_chat_message_send);

            edit_chat_message = (EditText) findViewById(R.id.edit_chat_message);

            btn_chat_message_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Trimmed text is checked, so a message of only spaces counts as empty and
                        // triggers the toast instead of a send.
                        String message = edit_chat_message.getText().toString().trim();

                        if (isStrNotEmpty(message)) {

                            // The box is cleared right away, but the message enters the list only
                            // after the server confirms it in the send callback.
                            edit_chat_message.setText("");

                            submitChatMessageAsync(parentid,message);

                        }else {
                            Toast.makeText(MorePersonGroupChatActivity.this,"发送内容不能为空",Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        Log.e("ql-414",e.getMessage());
                        e.printStackTrace();
                    }
                }
            });

            txt_chat_bubble = (TextView) findViewById(R.id.txt_chat_bubble);

            // Loads any stored history and scrolls to the newest message before the first poll
            // result arrives.
            showChatList(true,0);

            list_chat.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                    // A long press offers a single delete option; the message id is looked up from
                    // chatList at the moment the option is tapped, using the row position captured
                    // at the press.
                    new AlertDialog.Builder(MorePersonGroupChatActivity.this).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            deleteChatMessageAsync(chatList.get(position).getMsgid(),parentid,position);

                            dialog.dismiss();
                        }
                    }).create().show();

                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });

            edit_chat_message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                     // Gaining focus, as when the user taps the input box, jumps the list to the
                     // last message so the newest content stays in view while typing.
                     if (hasFocus) {

                         if (chatList != null && chatList.size() > 0) {

                             list_chat.setSelection(chatList.size() - 1);
                          }
                     }

                }
            });

            txt_chat_bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the new-message bubble hides it and jumps to the newest row.
                    txt_chat_bubble.setVisibility(View.GONE);

                    if (chatList != null && chatList.size() > 0) {

                        list_chat.setSelection(chatList.size() - 1);
                    }

                }
            });

            list_chat.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                    // Checked only when scrolling stops: if the last row is visible the user has
                    // reached the new messages, so the bubble is hidden.
                    if (scrollState == SCROLL_STATE_IDLE) {

                        int lastItem = view.getLastVisiblePosition();

                        int realCount = view.getCount();
                        if (lastItem == realCount - 1) {

                            txt_chat_bubble.setVisibility(View.GONE);

                        }

                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });

        }catch (Exception e){
             e.printStackTrace();
        }
    }

    //设置定时刷新功能  循环监测
    private void setTimeFresh() {

        try {

            // Both the timer and the task are created lazily and only when null.
            if (mTimer == null) {
                mTimer = new Timer();
            }

            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {

                    @Override
                    public void run() {
                        // Runs on the Timer's background thread and only posts message 291; the
                        // actual poll happens on the main thread in the handler.
                        mHandler.sendEmptyMessage(291);
                    }
                };
            }

            //利用定时器循环发消息到handler中进行处理  立即执行，每10s执行一次
            if (mTimer != null && mTimerTask != null)
                mTimer.schedule(mTimerTask, 0, 10 * 1000);

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    //显示聊天消息
    private void showChatList(boolean isScroll,int size) {

        try {
            //从数据库中进行取值
            chatList = dbFunction.getYingjiChatList(sharePrefBaseData.getCurrentEmployee(),parentid);

            if(chatList==null || chatList.size()==0){

                chatList=new ArrayList<PersonChatEntity>();
            }else  {
                //取最后一条消息的id
                maxid = chatList.get(chatList.size() - 1).getMsgid();
            }

            // The adapter is created once and reused afterwards, so the ListView keeps the same
            // adapter across reloads.
            if(adapter!=null){

                adapter.setLists(chatList);

            }else {
                adapter = new YingjiChatAdapter(this, chatList);
                list_chat.setAdapter(adapter);
            }

            // isScroll picks between jumping to the bottom and leaving the position alone while
            // showing a count; for example a poll returning 3 new messages while the user reads
            // older ones leaves the view in place and shows "3" in the bubble.
            if(isScroll ) {

                txt_chat_bubble.setVisibility(View.GONE);

                if (chatList.size() > 0) {

                    list_chat.setSelection(chatList.size() - 1);
                }
            }else {

                txt_chat_bubble.setVisibility(View.VISIBLE);

                txt_chat_bubble.setText("" + size);

            }
        }catch (Exception e){
             e.printStackTrace();
        }
     }

    //发送聊天内容
    public void submitChatMessageAsync(final String parentid, final String content) {

        try {
            // When the web model is null nothing is sent and the user gets no message, although
            // the input box has already been cleared.
            String webModel = sharePrefBaseData.getWebModel();

            if (webModel != null) {

                // A SubmitReceiver with code 406 is created only for web models "3", "6" and "7";
                // for others the async task receives null.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {

                    //设置广播的接受
                    submitReciver = new SubmitReceiver(406, this);

                } else {

                    submitReciver = null;
                }


                submitChatMessageAsync async = new submitChatMessageAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String json) {

                        try {
                            Log.e("cc1234", json.toString());

                            if (json != null && json.length() > 0) {

                                JSONObject json_data = new JSONObject(json);
                                // A missing "result" field falls back to "407", which fails the
                                // "0000" check, so the message is then neither saved nor shown.
                                String result = json_data.optString("result", "407");

                                if (result != null && result.equals("0000")) {

                                    PersonChatEntity chat = new PersonChatEntity();
                                    chat.setTitle(sharePrefBaseData.getCurrentEmployeeName());
                                    chat.setEid(sharePrefBaseData.getCurrentEmployee());
                                    chat.setChatMessage(content);
                                    chat.setMeSend(true);
                                    chat.setMsgType("0");
                                    chat.setMsgid(json_data.optString("msgid"));
                                    chat.setParentid(parentid);

                                    // The server's time string is split at index 10: the first ten
                                    // characters become the send date and the rest the send time,
                                    // while the full string is also the sort time.
                                    String time = json_data.optString("time");

                                    if (isStrNotEmpty(time)) {

                                        // A time shorter than ten characters throws here, and the
                                        // catch below means the confirmed message is then neither
                                        // saved nor shown.
                                        chat.setSendDate(time.substring(0, 10));

                                        chat.setTime(time);

                                        chat.setSendTime(time.substring(10));

                                        chat.setOrderTime(time);
                                    }

                                    // Saved to the database before the list is rebuilt; the add to
                                    // chatList is replaced by the reload in showChatList.
                                    dbFunction.saveYingjiChatOneEntity(chat);

                                    chatList.add(chat);

                                    // Remembers the new id so the next poll, which will return
                                    // this same message, updates the stored row's time instead of
                                    // adding a duplicate.
                                    msgList.add(json_data.optString("msgid"));

                                    showChatList(true,0);

                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {

                        try {
                            String result=resultStatus.getResult();

                            // "1404" is handled as the conversation having ended: local messages
                            // are deleted, polling stops and the finish dialog is shown; any other
                            // failure offers close or retry.
                            if(isStrNotEmpty(result) && "1404".equals(result)){

                                dbFunction.deleteChatMsgEntityByMid("应急事件", parentid);

                                if (mTimer != null) {

                                    mTimer.cancel();
                                    mTimer = null;
                                }

                                showDialogFinish("当前聊天已结束");

                            }else {

                                CommonUtil.showDialog(MorePersonGroupChatActivity.this, resultStatus.getResult() + ":" + resultStatus.getError(), false,
                                        "关闭", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }, "重试", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                              // Retry sends the same content again with the same
                                              // conversation id through a fresh call.
                                              submitChatMessageAsync(parentid,content);

                                                dialog.dismiss();
                                            }
                                        }, "提示");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);

                async.setParam(parentid, content,  "0");

                async.execute("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //应急协同指挥获取任务  自动拉取
    public void GetYingjiChatData() {

        try {

            // Cleared before the request so timer ticks that arrive during the request are skipped
            // by the handler.
            flag=false;

            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {

                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {

                    submitReciver = new SubmitReceiver(406, this);

                } else {

                    submitReciver = null;
                }

                GetYingjiChatArrayAsync async = new GetYingjiChatArrayAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String json) {
                          try {

                              Log.e("ql_yi_83", json.toString());

                              // Set again as soon as a response arrives, even if parsing below
                              // fails.
                              flag=true;

                            if (json != null && json.length() > 0) {

                                JSONObject json_data = new JSONObject(json);
                                String result = json_data.optString("result", "407");
                                if (result != null && result.equals("0000")) {

                                    // An empty "maxid" in the response keeps the cursor set from
                                    // the database.
                                    if (isStrNotEmpty(json_data.optString("maxid"))) {
                                        maxid = json_data.optString("maxid");
                                    }

                                    JSONArray chat_array = json_data.optJSONArray("chat_array");
                                    if (chat_array != null && chat_array.length() > 0) {

                                        List<PersonChatEntity> list = new ArrayList<PersonChatEntity>();

                                        for (int i = 0; i < chat_array.length(); i++) {

                                            JSONObject object = chat_array.optJSONObject(i);
                                            // This local variable shadows the field of the same
                                            // name, so marking a duplicate here does not affect
                                            // the polling guard.
                                            boolean flag = false;
                                            String msgid = object.optString("msgid");

                                            //如果说进行拉取的数据存在的话，我们就不再 讲这些数据进行入库

                                            if (msgList != null && msgList.size() > 0) {

                                                // Every id in msgList is compared, so a returned
                                                // message that this screen sent is updated with the
                                                // server's time and left out of the insert list.
                                                for (int j = 0; j < msgList.size(); j++) {

                                                    if (isStrNotEmpty(msgid) && msgid.equals(msgList.get(j))) {

                                                        dbFunction.updateChatMessage(sharePrefBaseData.getCurrentEmployee(), msgid,parentid,object.optString("time"));

                                                        flag = true;
                                                    }
                                                }
                                            }

                                            //如果不存在的话我们进行保存
                                            if (!flag) {

                                                PersonChatEntity obj = new PersonChatEntity();

                                                obj.setOrderTime(object.optString("time"));
                                                obj.setEid(sharePrefBaseData.getCurrentEmployee());
                                                String sendDate=object.optString("sendDate");
                                                obj.setTime(object.optString("time"));
                                                obj.setSendDate(sendDate);
                                                obj.setSendTime(object.optString("sendMinTime"));
                                                String eid=object.optString("eid");

                                                // Rows whose sender id matches the current employee
                                                // are displayed as the user's own, even if they were
                                                // sent from another device.
                                                if (isStrNotEmpty(eid) && eid.equals(sharePrefBaseData.getCurrentEmployee())) {

                                                    obj.setMeSend(true);

                                                } else {

                                                    obj.setMeSend(false);
                                                }

                                                obj.setIsdel(object.optString("isdel"));

                                                obj.setMsgType(object.optString("msgType"));
                                                obj.setTitle(object.optString("ename"));

                                                obj.setChatMessage(object.optString("content"));

                                                obj.setMsgid(object.optString("msgid"));

                                                obj.setParentid(object.optString("parentID"));

                                                list.add(obj);
                                            }
                                        }

                                        // Cleared only when the response carried at least one
                                        // message; after an empty response the sent ids are kept
                                        // for the next poll.
                                        msgList.clear();

                                        Log.e("ql_test_85", list.toString());

                                        // The insert result is only logged; the list is redrawn
                                        // regardless.
                                        boolean test= dbFunction.AddYingjiChatList(list);
                                        Log.e("flag=-=-",test+"");

                                        if(list.size()>0) {

                                            // Compared against chatList before it is reloaded:
                                            // with 20 old rows and row 19 visible the user is at
                                            // the bottom and the list scrolls; otherwise the
                                            // bubble shows how many messages arrived.
                                            if (list_chat.getLastVisiblePosition() == chatList.size() - 1) {
                                                showChatList(true, 0);
                                            } else {
                                                //气泡显示新消息的数量
                                                showChatList(false, list.size());
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {

                        // Reset on failure too, so the next timer tick can retry the poll.
                        flag=true;

                        Log.e("ql_yi_83", "error：" + resultStatus.getResult() + resultStatus.getError());

                        String result=resultStatus.getResult();

                        if(isStrNotEmpty(result) && "1404".equals(result)){

                            dbFunction.deleteChatMsgEntityByMid("应急事件", parentid);

                            if (mTimer != null) {

                                mTimer.cancel();
                                mTimer = null;
                            }

                            showDialogFinish("当前聊天已结束");

                        }
                    }
                }, submitReciver, 406,false);

                // Requests messages after maxid for this conversation; the extra false constructor
                // argument goes with the comment below that background polls show no prompt.
                async.setParam( parentid, maxid);

                //异步拉取不弹出提示
                async.execute("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删除单条协同指挥消息
    public void deleteChatMessageAsync(final String msgid,final String parentID,final  int position) {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {

                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {

                    // Deletes use receiver code 117, unlike the 406 used for sending and polling.
                    submitReciver = new SubmitReceiver(117, this);

                } else {

                    submitReciver = null;
                }

                DeleteChatMessageAsync async = new DeleteChatMessageAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String json) {
                        try {
                            Log.e("cc1234", json.toString());

                            if (json != null && json.length() > 0) {

                                JSONObject json_data = new JSONObject(json);
                                String result = json_data.optString("result", "407");

                                if (result != null && result.equals("0000")) {

                                    // Only the local row is removed here, by message id; the list
                                    // is then rebuilt from the database, so position is used only
                                    // for the retry.
                                    dbFunction.deleteOneMessage(sharePrefBaseData.getCurrentEmployee(), msgid, parentID);

                                    showChatList(true,0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {

                        try {

                            String error = resultStatus.getResult() + ":" + resultStatus.getError();

                            String result=resultStatus.getResult();

                            if(isStrNotEmpty(result) && "1404".equals(result)){

                                dbFunction.deleteChatMsgEntityByMid("应急事件", parentid);

                                if (mTimer != null) {

                                    mTimer.cancel();
                                    mTimer = null;
                                }

                                showDialogFinish("当前聊天已结束");

                            }else {

                                CommonUtil.showDialog(MorePersonGroupChatActivity.this, error, false,
                                        "关闭", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }, "重试", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Retry repeats the delete with the same id,
                                                // conversation and position.
                                                deleteChatMessageAsync(msgid,parentID,position);

                                                dialog.dismiss();
                                            }
                                        }, "提示");
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 117);

                async.setParam(msgid,parentID);

                // Unlike the poll, the delete passes a "deleting, please wait" text to execute.
                async.execute("正在删除，请稍等……");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //关闭activity的时候将定时器进行关闭
    protected void onDestroy() {

        // Cancelling stops the timer thread so it no longer posts poll messages for a destroyed
        // screen; nulling it matches the checks in the failure paths.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
