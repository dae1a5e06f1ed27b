/*
 * Runs a chat screen that polls the server for messages and lets the user post new ones. onCreate
 * builds a Handler, binds the adapter to mapList and starts a Timer that every 10 seconds posts
 * message 0x120. The handler turns each tick into GetMapChatData, which appends new entries to
 * mapList. SubmitChatContent pauses polling through the flag field while a send is pending, adds
 * the sent message locally and records its id in msgList so the next poll skips it. A 1019 result
 * from either request stops the timer, empties the stored map values and closes the screen through
 * showDialogFinish.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.MapChatAdapter;
import com.talnolia.toa.trainoffice2.async.GetMapChatAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SaveMapChatAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.MapChatEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapChatActivity extends BaseActivity {
    private EditText edit_chat_message;
    private Button btn_chat_message_send;
    private ListView list_chat;
    private MapChatAdapter adapter;
    private TextView txt_chat_bubble;
    //线程是否执行
    private boolean flag = true;
    //定时器
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Ids of messages this device has sent successfully; GetMapChatData skips incoming entries
     * whose id is listed, so a just-sent message is not shown twice.
     */
    private List<String> msgList = new ArrayList<>();
    //获取的消息
    private List<MapChatEntity> mapList = new ArrayList<>();

    /**
     * Also called from onRestart; the timer task reads the mHandler field on each tick, so it
     * posts to whichever handler was built last.
     */
    private void initHandler() {
        try {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Ticks are dropped while flag is false, that is while a send is waiting for
                    // its response, and while no map message id is stored.
                    if (msg.what == 0x120 && flag) {
                        if (isStrNotEmpty(sharePrefBaseData.getMapMsgid())) {
                            GetMapChatData();
                        }
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_map_chat);
        super.onCreate(savedInstanceState, "通讯消息");
        // Handler, then views, then timer: the timer's first tick fires with no delay and the poll
        // callback writes to adapter, so mHandler and adapter must exist before setTimeFresh runs.
        initHandler();
        initView();
        setTimeFresh();
    }

    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);

            edit_chat_message = (EditText) findViewById(R.id.edit_chat_message);
            btn_chat_message_send = (Button) findViewById(R.id.btn_chat_message_send);
            list_chat = (ListView) findViewById(R.id.list_chat);
            txt_chat_bubble = (TextView) findViewById(R.id.txt_chat_bubble);

            btn_chat_message_send.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Whitespace-only input counts as empty after trim and gets the toast
                        // instead of a request.
                        String message = edit_chat_message.getText().toString().trim();
                        if (isStrNotEmpty(message)) {
                            // The box is cleared before the request, so a failed send loses the
                            // typed text; the retry dialog resends the captured message instead.
                            edit_chat_message.setText("");
                            SubmitChatContent(message);
                        } else {
                            Toast.makeText(MapChatActivity.this, "发送内容不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.e("ql-414", e.getMessage());
                        e.printStackTrace();
                    }
                }
            });

            // The adapter is given the same mapList instance that both callbacks append to, and
            // setList is later called with that same list.
            adapter = new MapChatAdapter(mapList, this, sharePrefBaseData.getCurrentEmployee());
            list_chat.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动定时器刷新数据
     */
    private void setTimeFresh() {
        try {
            if (mTimer == null) {
                mTimer = new Timer();
            }
            if (mTimerTask == null) {
                // Runs on the Timer's background thread, so it only posts a message; the fetch
                // itself starts from handleMessage on the thread that created mHandler.
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(0x120);
                    }
                };
            }
            if (mTimer != null && mTimerTask != null) {
                // Delay 0 and period 10 * 1000 ms: the first poll is posted at once, then one
                // every 10 seconds until the timer is cancelled.
                mTimer.schedule(mTimerTask, 0, 10 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据
     */
    private void GetMapChatData() {
        try {
            String Model = sharePrefBaseData.getWebModel();
            if (Model != null) {
                // Web models "3", "6" and "7" get a SubmitReceiver keyed to 0x197; any other model
                // passes null to the request, and a null model sends nothing.
                if (Model.equals("3") || Model.equals("6") || Model.equals("7"))

                {
                    submitReciver = new SubmitReceiver(0x197, this);
                } else {
                    submitReciver = null;
                }
                GetMapChatAsync getMapChatAsync = new GetMapChatAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        Log.e("ql_88_test", result);
                        try {
                            if (isStrNotEmpty(result)) {
                                JSONObject jsonObjectError = new JSONObject(result);
                                String errorData = jsonObjectError.optString("result");
                                if ("0000".equals(errorData)) {
                                    // The returned Maxid is stored and sent with the next poll
                                    // through setParam, alongside the stored map message id.
                                    sharePrefBaseData.setMapMaxid(jsonObjectError.optString("Maxid"));
                                    JSONArray jsonArray = jsonObjectError.optJSONArray("list");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        JSONObject obj;
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            obj = jsonArray.optJSONObject(i);
                                            String msgID = obj.optString("id");
                                            // This local flag shadows the field; it only marks
                                            // whether the incoming id is already in msgList.
                                            boolean flag = false;
                                            // Only msgList is checked, not mapList. Example: after
                                            // sending message "42", a poll returning ids "41" and
                                            // "42" appends only "41".
                                            if (msgList != null && msgList.size() > 0) {
                                                //通过遍历是否已经存在
                                                for (int j = 0; j < msgList.size(); j++) {
                                                    if (isStrNotEmpty(msgID) && msgID.equals(msgList.get(j))) {
                                                        flag = true;
                                                    }
                                                }
                                            }
                                            if (!flag) {
                                                //没有就加消息
                                                MapChatEntity mapChatEntity = new MapChatEntity();
                                                mapChatEntity.setId(obj.optString("id"));
                                                mapChatEntity.setEname(obj.optString("ename"));
                                                mapChatEntity.setEid(obj.optString("eid"));
                                                mapChatEntity.setMsg(obj.optString("msg"));
                                                mapChatEntity.setTime(obj.optString("time"));
                                                mapList.add(mapChatEntity);
                                            }
                                        }
                                        // msgList is emptied only after a non-empty list is
                                        // processed; an empty or missing list keeps the sent ids
                                        // for the next poll.
                                        msgList.clear();//每一次接受数据都清空
                                    }
                                    // Runs on every 0000 result, even when no new entries were
                                    // added.
                                    adapter.setList(mapList);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            String showMsg = status.getResult() + ":" + status.getError();
                            //1019 表示没有登录
                            if ("1019".equals(status.getResult())) {
                                // Nulling mTimer after cancel keeps onDestroy from cancelling it
                                // again; other failure codes are ignored here, so polling
                                // continues on the next tick.
                                if (mTimer != null) {
                                    mTimer.cancel();
                                    mTimer = null;
                                }
                                sharePrefBaseData.setMapMaxid("");
                                sharePrefBaseData.setMapMsgid("");
                                sharePrefBaseData.setMapNum("");
                                showDialogFinish(showMsg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 0x197, false);
                getMapChatAsync.setParam(sharePrefBaseData.getMapMsgid(), sharePrefBaseData.getMapMaxid());
                getMapChatAsync.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 上传消息
     *
     * @param content 消息内容
     */
    private void SubmitChatContent(final String content) {
        try {
            // Pauses polling until this request's success or failure callback sets flag back to
            // true.
            flag = false;
            String Model = sharePrefBaseData.getWebModel();
            if (Model != null) {
                if (Model.equals("3") || Model.equals("6") || Model.equals("7"))
                    submitReciver = new SubmitReceiver(0x197, this);
                else
                    submitReciver = null;
                SaveMapChatAsync saveMapChatAsync = new SaveMapChatAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        Log.e("ql_88_test", result);
                        try {
                            flag = true;
                            if (result != null && result.length() > 0) {
                                JSONObject jsonObjectError = new JSONObject(result);
                                // A response without a result field defaults to "407", so it falls
                                // through without adding a message or showing anything.
                                String errorData = jsonObjectError.optString("result", "407");
                                if (errorData != null && errorData.equals("0000")) {
                                    // The entry is built locally from the sent text, the current
                                    // employee and the current time, with the server's msgid,
                                    // instead of waiting for the next poll.
                                    MapChatEntity mapChatEntity = new MapChatEntity();
                                    mapChatEntity.setId(jsonObjectError.optString("msgid"));
                                    mapChatEntity.setEname(sharePrefBaseData.getCurrentEmployeeName());
                                    mapChatEntity.setEid(sharePrefBaseData.getCurrentEmployee());
                                    mapChatEntity.setMsg(content);
                                    mapChatEntity.setTime(DateUtil.getNowTime(1));
                                    mapList.add(mapChatEntity);
                                    // Recording the msgid lets GetMapChatData drop this same
                                    // message when the server returns it.
                                    msgList.add(jsonObjectError.optString("msgid"));
                                    adapter.setList(mapList);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            flag = true;
                            String showMsg = status.getResult() + ":" + status.getError();
                            Log.e("ql_88_test", showMsg);
                            if ("1019".equals(status.getResult())) {//1019没有登陆的情况下
                                if (mTimer != null) {
                                    mTimer.cancel();
                                    mTimer = null;
                                }
                                sharePrefBaseData.setMapMaxid("");
                                sharePrefBaseData.setMapMsgid("");
                                sharePrefBaseData.setMapNum("");
                                showDialogFinish(showMsg);
                            } else {
                                // Non-login failures offer a retry that calls SubmitChatContent
                                // again with the same text, which again pauses polling.
                                CommonUtil.showDialog(MapChatActivity.this, showMsg, false, "关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        SubmitChatContent(content);
                                        dialog.dismiss();
                                    }
                                }, "提示");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 0x197);
                // Unlike polling, the send passes the stored map message id plus the message text,
                // not Maxid.
                saveMapChatAsync.setParam(sharePrefBaseData.getMapMsgid(), content);
                saveMapChatAsync.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks so nothing posts to mHandler after the screen is gone; mTimer is
        // already null here if a 1019 result cancelled it.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
