/*
 * Runs one emergency event's screen, in either a start mode or a quick-report mode chosen by the
 * "type" intent extra. The screen has a two-page ViewPager: a process page with the event's
 * progress list and a feedback box, and a chat page. The event id, name and train are read from
 * sharePrefBaseData for the chosen mode and sent with the requests. A Timer posts message 291
 * every 10 seconds to a main-thread Handler, which fetches chat messages newer than a stored last
 * id, saves them to the local database and redraws the list from that database; the field flag
 * keeps a tick from starting a fetch while an earlier fetch or a send is still waiting for its
 * reply. Sending, deleting and ending go through async tasks where "0000" means success, and a
 * "1404" failure is treated as the event having ended: its per-mode preferences and local records
 * are cleared, polling stops and a closing dialog is shown.
 */
package com.talnolia.toa.trainoffice2.hangzhou;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.activity.YingjiModelDetailActivity;
import com.talnolia.toa.trainoffice2.adapter.HZYingJiProcessAdapter;
import com.talnolia.toa.trainoffice2.adapter.YingJiModelAdapter;
import com.talnolia.toa.trainoffice2.adapter.YingjiChatAdapter;
import com.talnolia.toa.trainoffice2.async.DeleteChatMessageAsync;
import com.talnolia.toa.trainoffice2.async.EndYingJiSubmitAsync;
import com.talnolia.toa.trainoffice2.async.GetChatYingjiModelAsync;
import com.talnolia.toa.trainoffice2.async.GetYingjiChatArrayAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.submitChatMessageAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.PersonChatEntity;
import com.talnolia.toa.trainoffice2.entity.YingJiModelEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.BadgeView;
import com.talnolia.toa.trainoffice2.view.FixItemListView;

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
 * Several members used here, such as mHandler, sharePrefBaseData, dbFunction, submitReciver,
 * tv_Head, btn_main_menu, btn_main_zc, isStrNotEmpty, showDialog and showDialogFinish, are not
 * declared in this class and come from BaseActivity or above.
 */
public class HZYingJiChatActivity extends BaseActivity {
    /**
     * 0 selects the start-mode (一键启动) set of preferences, header text and last-id key; any other
     * value selects the quick-report (速报) set. It is read once in onCreate and checked again in
     * every callback that touches per-mode state.
     */
    private int type = 0;
    private String type_name = "";
    /**
     * Id of the current event, read from preferences in onCreate. It is sent as msgid or parentid
     * in the requests and is the key under which chat rows are stored and queried locally.
     */
    private String parentid = "";
    private String train = "";
    private Button btn_chat_message_send;
    private ListView list_chat;
    private EditText edit_chat_message;
    /**
     * Backing list for the chat adapter. showChatList replaces it with a fresh database query each
     * time, so an entry added here only survives a reload if it was also saved to the database
     * first.
     */
    private List<PersonChatEntity> chatList = new ArrayList<>();
    private YingjiChatAdapter adapter;
    private Button btn_model;
    private TextView txt_select_model;
    /**
     * Templates last read from the local database. The picker's item click handlers index into
     * this list by position, so it has to be the same list handed to the picker's adapter.
     */
    private List<YingJiModelEntity> modelList = null;
    private TextView txt_chat_bubble;
    /**
     * Polling timer, created in setTimeFresh and cancelled through stopChatPoll on destroy or when
     * the event is found to have ended.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private BadgeView badge = null;

    /**
     * viewPager
     */
    private ViewPager viewpager;

    /**
     * tab选项卡
     */
    private TextView txt_title_yj_lc, txt_title_yj_chat;


    /**
     * Process-page views: the progress list filled by GetYingjiProcessAsync and the feedback box
     * read by SubmitSuBaoClick.
     */
    private ListView list_yj_progress;
    private EditText edit_fankui;
    private LinearLayout ll_title_yj_chat;


    /**
     * 初始化Handler
     */
    private void initHandler() {
        // Handler() with no Looper argument binds to the calling thread's looper. This runs from
        // onCreate and onRestart on the main thread, so handleMessage runs there too, which lets
        // the poll update views even though the timer fires on its own background thread.
        try {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // 291 is the only message the timer sends. The flag check skips a tick while
                    // an earlier fetch or a send is still waiting for its callback, so ticks do
                    // not stack up requests.
                    if (msg.what == 291) {
                        if (flag) {
                            GetYingjiChatData();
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
        // A new handler is built when the activity restarts; the timer task reads the mHandler
        // field each time it fires, so later ticks go to this new instance.
        initHandler();
    }

    /**
     * Cancelling the timer also drops its scheduled task; mTimer is then nulled so a repeated call
     * does nothing. Used on destroy and whenever a 1404 failure shows the event has ended.
     */
    private void stopChatPoll() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Polling is stopped before the base teardown so the timer thread does not keep posting
        // messages for a screen that is gone.
        stopChatPoll();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before the base class's two-argument onCreate, which takes the
        // screen title; the inherited header view tv_Head is only written after that call.
        setContentView(R.layout.activity_h_z_yijian_qidong);
        super.onCreate(savedInstanceState, "应急处置");
        type = getIntent().getIntExtra("type", 0);
        // Mode 0 reads the start-mode event id, name and train; any other value reads the
        // quick-report ones. The header shows the matching prefix followed by the event name.
        if (type == 0) {
            type_name = sharePrefBaseData.getYingJiQiDongType();
            parentid = sharePrefBaseData.getHZYingJiQiDong();
            train = sharePrefBaseData.getYingJiQiDongTrain();
            tv_Head.setText("一键启动：" + type_name);
        } else {
            type_name = sharePrefBaseData.getYingJiSuBaoType();
            parentid = sharePrefBaseData.getHZYingJiSuBao();
            train = sharePrefBaseData.getYingJiSuBaoTrain();
            tv_Head.setText("一键速报：" + type_name);
        }
        // The handler must exist before setTimeFresh, whose first tick fires with no delay, and
        // initView must have created list_chat, the bubble and the adapter before any fetch result
        // tries to use them.
        initHandler();
        initView();
        // The process page is loaded once here; it is not part of the 10-second poll.
        GetYingjiProcessAsync();
        setTimeFresh();
    }


    /**
     * The task runs on the timer's background thread and only posts message 291, leaving the
     * network request and view updates to the handler on the main thread. With delay 0 and period
     * 10000 ms the first fetch is requested at once, then roughly at 10 s, 20 s and so on.
     */
    private void setTimeFresh() {
        try {
            // Objects are only created when missing. A TimerTask can be scheduled only once, so
            // scheduling the same task again would throw IllegalStateException, which the catch
            // below would print.
            if (mTimer == null) {
                mTimer = new Timer();
            }
            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(291);
                    }
                };
            }
            if (mTimer != null && mTimerTask != null) {
                mTimer.schedule(mTimerTask, 0, 10000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds both pages by hand: turns the inherited header button into the end-event button,
     * inflates the process and chat layouts, wires their listeners, shows the stored chat history
     * and finally attaches both pages to the ViewPager. An exception anywhere stops the rest of
     * the setup and is only printed.
     */
    private void initView() {
        try {
            // The base header's right-hand button is reused as a two-line "结束应急" (end emergency)
            // button in yellow text; the menu button is hidden.
            btn_main_menu.setVisibility(View.GONE);
            btn_main_zc.setVisibility(View.VISIBLE);
            btn_main_zc.setText("结束\n应急");
            btn_main_zc.setTextSize(16);
            btn_main_zc.setTextColor(Color.parseColor("#fcf907"));
            btn_main_zc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtil.showDialog(HZYingJiChatActivity.this, "是否结束应急", false, "确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The event id passed to EndYingjiAsync is read again from
                                    // preferences for the current mode at click time, not taken
                                    // from the parentid field.
                                    if (type == 0) {
                                        EndYingjiAsync(sharePrefBaseData.getHZYingJiQiDong());
                                    } else {
                                        EndYingjiAsync(sharePrefBaseData.getHZYingJiSuBao());
                                    }

                                    dialogInterface.dismiss();
                                }
                            }, "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }, "提示");
                }
            });

            viewpager = (ViewPager) findViewById(R.id.tabpager);
            txt_title_yj_lc = (TextView) findViewById(R.id.txt_title_yj_lc);
            txt_title_yj_chat = (TextView) findViewById(R.id.txt_title_yj_chat);
            ll_title_yj_chat = (LinearLayout) findViewById(R.id.ll_title_yj_chat);
            // Both pages are inflated without a parent and kept in views; the pager adapter below
            // adds and removes these same two instances instead of inflating new ones.
            ArrayList<View> views = new ArrayList<>();
            LayoutInflater lf = LayoutInflater.from(HZYingJiChatActivity.this);
            View view1 = lf.inflate(R.layout.hz_yj_liucheng_view, null);
            View view2 = lf.inflate(R.layout.hz_yj_chat_view, null);


            // Widgets are looked up inside the inflated page views, not the activity, because the
            // pages are not attached to the window yet.
            list_yj_progress = (ListView) view1.findViewById(R.id.list_yj_progress);
            edit_fankui = (EditText) view1.findViewById(R.id.edit_fankui);

            list_chat = (ListView) view2.findViewById(R.id.list_chat);
            btn_chat_message_send = (Button) view2.findViewById(R.id.btn_chat_message_send);
            btn_model = (Button) view2.findViewById(R.id.btn_model);
            edit_chat_message = (EditText) view2.findViewById(R.id.edit_chat_message);

            btn_chat_message_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Input is trimmed before the empty check, so whitespace alone shows the
                        // "发送内容不能为空" toast. The box is cleared before the request returns; if the
                        // send fails, the text only lives on in the retry dialog's callback.
                        String msg = edit_chat_message.getText().toString().trim();
                        if (isStrNotEmpty(msg)) {
                            edit_chat_message.setText("");
                            submitChatMessageAsync(parentid, msg);
                        } else {
                            Toast.makeText(HZYingJiChatActivity.this, "发送内容不能为空", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            /**
             * 模板
             */
            btn_model.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // 从本地数据库获取模板数据，没有时从服务器获取
                        modelList = dbFunction.getYingJiModelEntityList();

                        // A non-empty local template list opens the picker straight away; a null
                        // or empty one calls GetModel, which downloads and saves templates and
                        // then opens the same picker.
                        if (modelList != null && modelList.size() > 0) {
                            View layout = LayoutInflater.from(HZYingJiChatActivity.this).inflate(R.layout.dialog_model_view, null);
                            final AlertDialog dialog = new AlertDialog.Builder(HZYingJiChatActivity.this).setView(layout).show();
                            Button btn_update_model = (Button) layout.findViewById(R.id.btn_update_model);
                            Button btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
                            FixItemListView list_model = (FixItemListView) layout.findViewById(R.id.list_model);
                            list_model.setFixItemCount(10);
                            list_model.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                    //点击模板名称进入模板详情
                                    Intent intent = new Intent(HZYingJiChatActivity.this, YingjiModelDetailActivity.class);
                                    // position indexes modelList, the same list given to the
                                    // adapter below, so the tapped row and the looked-up template
                                    // match. The detail screen is started with request code 0 and
                                    // the picker is closed.
                                    intent.putExtra("modelID", modelList.get(position).get_id());
                                    startActivityForResult(intent, 0);
                                    dialog.dismiss();
                                }
                            });
                            list_model.setAdapter(new YingJiModelAdapter(HZYingJiChatActivity.this, modelList));

                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            // The update button fetches templates from the server again; GetModel
                            // opens a fresh picker on success, so this one is dismissed.
                            btn_update_model.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    GetModel();
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                        } else {
                            GetModel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });


            txt_chat_bubble = (TextView) view2.findViewById(R.id.txt_chat_bubble);

            // Shows whatever chat history is already stored locally, scrolled to the newest row,
            // before the first poll result arrives.
            showChatList(true, 0);

            // Long-pressing a row offers a single 删除 (delete) item. position is final so the
            // dialog callback can read that row's msgid from chatList when the item is chosen;
            // returning false leaves the long press unconsumed.
            list_chat.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                    new AlertDialog.Builder(HZYingJiChatActivity.this).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The row is only removed locally after the server confirms, inside
                            // deleteChatMessageAsync's success callback.
                            deleteChatMessageAsync(chatList.get(position).getMsgid(), parentid);
                            dialogInterface.dismiss();
                        }
                    }).create().show();
                    return false;
                }
            });

            // When the input box gains focus the list jumps to its last row, so the newest message
            // stays in view while typing; an empty list is skipped.
            edit_chat_message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (b) {
                        if (chatList != null && chatList.size() > 0) {
                            list_chat.setSelection(chatList.size() - 1);
                        }

                    }
                }
            });

            // The bubble carries the count of messages that arrived while the user was scrolled
            // up; tapping it hides it and jumps to the end.
            txt_chat_bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    txt_chat_bubble.setVisibility(View.GONE);
                    if (chatList != null && chatList.size() > 0) {
                        list_chat.setSelection(chatList.size() - 1);
                    }
                }
            });

            list_chat.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    // Once scrolling stops with the last row visible, the new messages have been
                    // reached, so the bubble is hidden without a tap. Example: with getCount() 25,
                    // a last visible position of 24 hides it, while 22 leaves it shown.
                    if (i == SCROLL_STATE_IDLE) {
                        if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                            txt_chat_bubble.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                }
            });

            // Tab indices 0 and 1 match the order in which the two pages are added to views just
            // below.
            txt_title_yj_lc.setOnClickListener(new MyOnClickListener(0));
            txt_title_yj_chat.setOnClickListener(new MyOnClickListener(1));

            views.add(view1);
            views.add(view2);

            // Uses the older View-container overloads of PagerAdapter. instantiateItem returns the
            // page view itself as its key object, which is why isViewFromObject can compare by
            // identity.
            PagerAdapter pagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return views.size();
                }

                // Removes the same view that instantiateItem added for this position, so each page
                // can be added again later.
                @Override
                public void destroyItem(View container, int position, Object object) {
                    ((ViewPager) container).removeView(views.get(position));

                }

                @Override
                public Object instantiateItem(View container, int position) {
                    ((ViewPager) container).addView(views.get(position));
                    return views.get(position);
                }

                @Override
                public boolean isViewFromObject(View arg0, Object arg1) {
                    return arg0 == arg1;
                }
            };
            viewpager.setAdapter(pagerAdapter);
            // The page change listener updates the tab highlight whether the page changed by
            // swiping or by tapping a tab title.
            viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reloads the chat from the database for the current employee and event, so the list mirrors
     * stored rows rather than in-memory changes. The flag parameter, which hides the field of the
     * same name, picks between scrolling to the newest row with the bubble hidden and keeping the
     * scroll position while the bubble shows bubbleNum. The adapter is created once and afterwards
     * only given the new list.
     */
    private void showChatList(boolean flag, int bubbleNum) {
        try {
            chatList = dbFunction.getYingjiChatList(sharePrefBaseData.getCurrentEmployee(), parentid);
            // A null query result becomes an empty list so the later size checks and the adapter
            // never get null.
            if (chatList == null) {
                chatList = new ArrayList<>();
            }
            Log.e("ql_826_data", chatList.toString());
            if (adapter != null) {
                adapter.setLists(chatList);
            } else {
                adapter = new YingjiChatAdapter(HZYingJiChatActivity.this, chatList);
                list_chat.setAdapter(adapter);
            }
            if (flag) {
                txt_chat_bubble.setVisibility(View.GONE);
                if (chatList.size() > 0) {
                    // setSelection(size - 1) brings the newest message into view; an empty list is
                    // skipped because it has no last row.
                    list_chat.setSelection(chatList.size() - 1);
                }
            } else {
                txt_chat_bubble.setVisibility(View.VISIBLE);
                txt_chat_bubble.setText(bubbleNum + "");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Poll gate shared by the handler, GetYingjiChatData and submitChatMessageAsync: true means no
     * fetch or send is waiting. Each of those requests sets it false before starting, and their
     * success and failure callbacks set it back to true.
     */
    private boolean flag = true;

    /**
     * 获取应急处理聊天组
     */
    public void GetYingjiChatData() {
        // Fetches the messages newer than this mode's stored last id and merges them into the
        // local database. It is started from a poll tick only when flag is true, and clears flag
        // until the listener answers.
        try {
            flag = false;
            String versionType = sharePrefBaseData.getWebModel();
            if (versionType == null) {
                return;
            }
            // Web model values "3", "6" and "7" get a SubmitReceiver created with code 406 that is
            // passed to the task; any other value passes null. A null web model returns without
            // sending.
            if (versionType.equals("3") || versionType.equals("6") || versionType.equals("7")) {
                submitReciver = new SubmitReceiver(406, this);
            } else {
                submitReciver = null;
            }
            GetYingjiChatArrayAsync getYingjiChatArrayAsync = new GetYingjiChatArrayAsync(this, new ResultListener<String>() {
                @Override
                public void success(String data) {
                    try {

                        Log.e("ql_yi_83", data);
                        flag = true;
                        if (data != null && data.length() > 0) {
                            JSONObject jsonObject = new JSONObject(data);
                            // A missing result key defaults to "407", so only an explicit "0000"
                            // counts as success.
                            String result = jsonObject.optString("result", "407");
                            if (result != null && result.equals("0000")) {
                                // The server's maxid becomes this mode's last id, so the next poll
                                // asks only for messages after it. It is stored even when
                                // chat_array then turns out to be empty.
                                if (isStrNotEmpty(jsonObject.optString("maxid"))) {
                                    if (type == 0) {
                                        sharePrefBaseData.setHZYingJiLastId(jsonObject.optString("maxid"));
                                    } else {
                                        sharePrefBaseData.setHZSuBaoLastId(jsonObject.optString("maxid"));
                                    }
                                }
                                JSONArray jsonArray = jsonObject.optJSONArray("chat_array");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    List<PersonChatEntity> pcList = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject job_i = jsonArray.optJSONObject(i);
                                        String msgid_temp = job_i.optString("msgid");
                                        // 跳过本机刚发送过的消息
                                        boolean flag = false;
                                        // Messages sent from this device were already saved by the
                                        // send callback, which also put their msgid in msgList, so
                                        // they are skipped here to avoid a second copy. Example:
                                        // msgList holds "m2" and chat_array has m1, m2 and m3;
                                        // only m1 and m3 are built and saved.
                                        if (msgList != null && msgList.size() > 0) {
                                            for (int j = 0; j < msgList.size(); j++) {
                                                if (isStrNotEmpty(msgid_temp) && msgid_temp.equals(msgList.get(j))) {
                                                    flag = true;
                                                }
                                            }
                                        }
                                        if (!flag) {

                                            PersonChatEntity pce = new PersonChatEntity();
                                            pce.setOrderTime(job_i.optString("time"));
                                            // Every row is stored under the current employee, the
                                            // key showChatList queries by; the payload's eid only
                                            // decides whether the row is marked as sent by this
                                            // user.
                                            pce.setEid(sharePrefBaseData.getCurrentEmployee());
                                            String date = job_i.optString("sendDate");
                                            pce.setTime(job_i.optString("time"));
                                            pce.setSendDate(date);
                                            pce.setSendTime(job_i.optString("sendMinTime"));
                                            String eid = job_i.optString("eid");
                                            if (isStrNotEmpty(eid) && eid.equals(sharePrefBaseData.getCurrentEmployee())) {
                                                pce.setMeSend(true);
                                            } else {
                                                pce.setMeSend(false);
                                            }
                                            pce.setIsdel(job_i.optString("isdel"));
                                            pce.setMsgType(job_i.optString("msgType"));
                                            pce.setTitle(job_i.optString("ename"));
                                            pce.setChatMessage(job_i.optString("content"));
                                            pce.setMsgid(job_i.optString("msgid"));
                                            pce.setParentid(job_i.optString("parentID"));
                                            pcList.add(pce);
                                        }

                                    }
                                    // msgList is cleared only after a non-empty chat_array has
                                    // been checked; an empty reply keeps the sent ids for the next
                                    // poll.
                                    msgList.clear();

                                    Log.e("ql_test_85", pcList.toString());
                                    // New rows are written to the database before any reload,
                                    // since showChatList reads only from the database.
                                    Log.e("flag=-=-", "" + dbFunction.AddYingjiChatList(pcList));
                                    if (pcList.size() > 0) {

                                        // The test uses chatList as it was before the reload, so
                                        // it asks whether the user was already at the bottom.
                                        // Example: with 20 rows, a last visible position of 19
                                        // means the bottom, so the list scrolls to the new end; at
                                        // position 12 with 3 new rows the list stays put and the
                                        // bubble shows 3.
                                        if (list_chat.getLastVisiblePosition() == chatList.size() - 1) {
                                            showChatList(true, 0);
                                        } else {
                                            showChatList(false, pcList.size());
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
                public void failure(ResultStatus status) {
                    flag = true;
                    String str_tip = status.getResult();
                    // 1404 means the event has ended on the server: its local main and chat
                    // records and its per-mode preferences are removed, polling stops and a
                    // closing dialog is shown. Other failure codes only reopen the gate, and the
                    // next tick tries again.
                    if (isStrNotEmpty(str_tip) && "1404".equals(str_tip)) {
                        dbFunction.deleteMainMsgEntityByMid(type == 0 ? "一键启动" : "一键速报", sharePrefBaseData.getCurrentEmployee());
                        dbFunction.deleteChatMsgEntityByMid(type == 0 ? "一键启动" : "一键速报", parentid);
                        if (type == 0) {
                            sharePrefBaseData.setHZYingJiQiDong(null);
                            sharePrefBaseData.setYingJiQiDongTrain(null);
                            sharePrefBaseData.setYingJiQiDongType(null);
                            sharePrefBaseData.setHZYingJiLastId(null);
                        } else {
                            sharePrefBaseData.setHZYingJiSuBao(null);
                            sharePrefBaseData.setYingJiSuBaoTrain(null);
                            sharePrefBaseData.setYingJiSuBaoType(null);
                            sharePrefBaseData.setHZSuBaoLastId(null);
                        }
                        stopChatPoll();
                        showDialogFinish("当前应急事件已结束");
                    }
                }
            }, submitReciver, 406, false);
            // The task gets the event id and this mode's last id, the value that maxid on success
            // and the send callback both advance.
            getYingjiChatArrayAsync.setParam(parentid, type == 0 ? sharePrefBaseData.getHZYingJiLastId() : sharePrefBaseData.getHZSuBaoLastId());
            getYingjiChatArrayAsync.execute("");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发布聊天内容
     */
    public void submitChatMessageAsync(final String parentid, final String content) {
        // Posts one text message, type "0", to the event's chat. On success the message is built
        // locally from the server's msgid and time, saved, shown and recorded in msgList so the
        // next poll does not add it twice. flag stays cleared until the reply, so no poll fetch
        // starts in the meantime.
        try {
            flag = false;
            String versionType = sharePrefBaseData.getWebModel();
            if (versionType == null) {
                return;
            }
            if (versionType.equals("3") || versionType.equals("6") || versionType.equals("7")) {
                submitReciver = new SubmitReceiver(406, this);
            } else {
                submitReciver = null;
            }
            submitChatMessageAsync submitChatMessageAsync = new submitChatMessageAsync(this, new ResultListener<String>() {
                @Override
                public void success(String data) {
                    flag = true;
                    try {
                        Log.e("cc1234", data);
                        if (data != null && data.length() > 0) {
                            JSONObject jsonObject = new JSONObject(data);
                            String result = jsonObject.optString("result", "407");
                            if (result != null && result.equals("0000")) {
                                PersonChatEntity pce = new PersonChatEntity();
                                pce.setTitle(sharePrefBaseData.getCurrentEmployeeName());
                                pce.setEid(sharePrefBaseData.getCurrentEmployee());
                                pce.setChatMessage(content);
                                pce.setMeSend(true);
                                pce.setMsgType("0");
                                pce.setMsgid(jsonObject.optString("msgid"));
                                pce.setParentid(parentid);
                                // The server time is split by position: the first 10 characters
                                // become the send date and the rest the send time, while the whole
                                // string is kept as display and order time. A non-empty value
                                // shorter than 10 characters throws in substring before the save,
                                // and the catch leaves the message unsaved; an empty value skips
                                // the block and saves the row without times.
                                String time = jsonObject.optString("time");
                                if (isStrNotEmpty(time)) {
                                    pce.setSendDate(time.substring(0, 10));
                                    pce.setTime(time);
                                    pce.setSendTime(time.substring(10));
                                    pce.setOrderTime(time);
                                }
                                // Saving comes first; adding to chatList is then replaced by
                                // showChatList, which reloads from the database and picks up the
                                // saved row.
                                dbFunction.saveYingjiChatOneEntity(pce);
                                chatList.add(pce);
                                msgList.add(jsonObject.optString("msgid"));
                                showChatList(true, 0);
                                // The new msgid becomes this mode's last id, so the next poll
                                // starts after it.
                                if (type == 0) {
                                    sharePrefBaseData.setHZYingJiLastId(jsonObject.optString("msgid"));
                                } else {
                                    sharePrefBaseData.setHZSuBaoLastId(jsonObject.optString("msgid"));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void failure(ResultStatus status) {
                    flag = true;
                    try {
                        String str_tip = status.getResult();
                        // 1404 means the chat has ended and gets the same cleanup as the poll
                        // failure. Any other code shows the result and error text with a retry
                        // that resends the same text to the same event.
                        if (isStrNotEmpty(str_tip) && "1404".equals(str_tip)) {
                            if (type == 0) {
                                sharePrefBaseData.setHZYingJiQiDong(null);
                                sharePrefBaseData.setYingJiQiDongTrain(null);
                                sharePrefBaseData.setYingJiQiDongType(null);
                                sharePrefBaseData.setHZYingJiLastId(null);
                            } else {
                                sharePrefBaseData.setHZYingJiSuBao(null);
                                sharePrefBaseData.setYingJiSuBaoTrain(null);
                                sharePrefBaseData.setYingJiSuBaoType(null);
                                sharePrefBaseData.setHZSuBaoLastId(null);
                            }
                            dbFunction.deleteMainMsgEntityByMid(type == 0 ? "一键启动" : "一键速报", sharePrefBaseData.getCurrentEmployee());
                            dbFunction.deleteChatMsgEntityByMid(type == 0 ? "一键启动" : "一键速报", parentid);
                            stopChatPoll();
                            showDialogFinish("当前聊天已结束");
                        } else {
                            CommonUtil.showDialog(HZYingJiChatActivity.this, status.getResult() + ":" + status.getError(), false, "关闭",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }, "重试",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Retry goes back through this method, so flag and the
                                            // receiver are set up again before the new request.
                                            submitChatMessageAsync(parentid, content);
                                            dialogInterface.dismiss();
                                        }
                                    }, "提示");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 406);

            submitChatMessageAsync.setParam(parentid, content, "0");
            submitChatMessageAsync.execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Msgids of messages sent from this device since the last non-empty poll; GetYingjiChatData
     * skips rows with these ids and then clears the list.
     */
    private List<String> msgList = new ArrayList<>();

    /**
     * 结束应急事件
     */
    public void EndYingjiAsync(final String msgid) {
        // Asks the server to end the event with the given id, showing a progress message while it
        // runs. On "0000" this mode's preferences and the main message entry are cleared and a
        // closing dialog is shown. A 1404 failure is treated as already ended and also deletes the
        // chat records and stops polling; other failures offer a retry with the same id.
        try {
            String versionType = sharePrefBaseData.getWebModel();
            if (versionType == null) {
                return;
            }
            // This request and the delete and template requests create the receiver with code 117,
            // while the chat fetch and send use 406.
            if (versionType.equals("3") || versionType.equals("6") || versionType.equals("7")) {
                submitReciver = new SubmitReceiver(117, this);
            } else {
                submitReciver = null;
            }
            EndYingJiSubmitAsync endYingJiSubmitAsync = new EndYingJiSubmitAsync(this, new ResultListener<String>() {
                @Override
                public void success(String data) {
                    try {
                        Log.e("cc1234", data);
                        if (data != null && data.length() > 0) {
                            JSONObject jsonObject = new JSONObject(data);
                            String result = jsonObject.optString("result", "407");
                            if (result != null && result.equals("0000")) {
                                if (type == 0) {
                                    sharePrefBaseData.setHZYingJiQiDong(null);
                                    sharePrefBaseData.setYingJiQiDongTrain(null);
                                    sharePrefBaseData.setYingJiQiDongType(null);
                                    sharePrefBaseData.setHZYingJiLastId(null);
                                } else {
                                    sharePrefBaseData.setHZYingJiSuBao(null);
                                    sharePrefBaseData.setYingJiSuBaoTrain(null);
                                    sharePrefBaseData.setYingJiSuBaoType(null);
                                    sharePrefBaseData.setHZSuBaoLastId(null);
                                }
                                dbFunction.deleteMainMsgEntityByMid(type == 0 ? "一键启动" : "一键速报", sharePrefBaseData.getCurrentEmployee());
                                showDialogFinish("结束应急成功");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus status) {
                    try {
                        String str_tip = status.getResult();
                        if (isStrNotEmpty(str_tip) && "1404".equals(str_tip)) {
                            if (type == 0) {
                                sharePrefBaseData.setHZYingJiQiDong(null);
                                sharePrefBaseData.setYingJiQiDongTrain(null);
                                sharePrefBaseData.setYingJiQiDongType(null);
                                sharePrefBaseData.setHZYingJiLastId(null);
                            } else {
                                sharePrefBaseData.setHZYingJiSuBao(null);
                                sharePrefBaseData.setYingJiSuBaoTrain(null);
                                sharePrefBaseData.setYingJiSuBaoType(null);
                                sharePrefBaseData.setHZSuBaoLastId(null);
                            }
                            dbFunction.deleteMainMsgEntityByMid(type == 0 ? "一键启动" : "一键速报", sharePrefBaseData.getCurrentEmployee());
                            dbFunction.deleteChatMsgEntityByMid(type == 0 ? "一键启动" : "一键速报", parentid);
                            stopChatPoll();
                            showDialogFinish("当前聊天已结束");
                        } else {
                            String str_dis = status.getResult() + ":" + status.getError();
                            CommonUtil.showDialog(HZYingJiChatActivity.this, str_dis, false, "关闭",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }, "重试",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            EndYingjiAsync(msgid);
                                            dialogInterface.dismiss();
                                        }
                                    }, "提示");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 117);
            endYingJiSubmitAsync.setParam(msgid);
            endYingJiSubmitAsync.execute("正在结束应急事件，请稍等……");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 删除聊天记录
     */
    public void deleteChatMessageAsync(final String msgid, final String parentID) {
        // Deletes one chat message on the server, then removes the same message locally by
        // employee, msgid and event id and reloads the list scrolled to the end. Nothing is
        // removed locally unless the server answers "0000".
        try {
            String versionType = sharePrefBaseData.getWebModel();
            if (versionType == null) {
                return;
            }
            if (versionType.equals("3") || versionType.equals("6") || versionType.equals("7")) {
                submitReciver = new SubmitReceiver(117, this);
            } else {
                submitReciver = null;
            }
            DeleteChatMessageAsync deleteChatMessageAsync = new DeleteChatMessageAsync(this, new ResultListener<String>() {
                @Override
                public void success(String data) {
                    try {
                        Log.e("cc1234", data);
                        if (data != null && data.length() > 0) {
                            JSONObject jsonObject = new JSONObject(data);
                            String result = jsonObject.optString("result", "407");
                            if (result != null && result.equals("0000")) {
                                dbFunction.deleteOneMessage(sharePrefBaseData.getCurrentEmployee(), msgid, parentID);
                                showChatList(true, 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void failure(ResultStatus status) {
                    try {
                        String str_discription = status.getResult() + ":" + status.getError();
                        String str_tip = status.getResult();
                        // 1404 gets the same event-ended cleanup as the other requests; other
                        // failures show the error with a retry that repeats the call with the same
                        // ids.
                        if (isStrNotEmpty(str_tip) && "1404".equals(str_tip)) {
                            if (type == 0) {
                                sharePrefBaseData.setHZYingJiQiDong(null);
                                sharePrefBaseData.setYingJiQiDongTrain(null);
                                sharePrefBaseData.setYingJiQiDongType(null);
                                sharePrefBaseData.setHZYingJiLastId(null);
                            } else {
                                sharePrefBaseData.setHZYingJiSuBao(null);
                                sharePrefBaseData.setYingJiSuBaoTrain(null);
                                sharePrefBaseData.setYingJiSuBaoType(null);
                                sharePrefBaseData.setHZSuBaoLastId(null);
                            }
                            dbFunction.deleteMainMsgEntityByMid(type == 0 ? "一键启动" : "一键速报", sharePrefBaseData.getCurrentEmployee());
                            dbFunction.deleteChatMsgEntityByMid(type == 0 ? "一键启动" : "一键速报", parentid);
                            stopChatPoll();
                            showDialogFinish("当前聊天已结束");
                        } else {
                            CommonUtil.showDialog(HZYingJiChatActivity.this, str_discription, false, "关闭",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }, "重试",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            deleteChatMessageAsync(msgid, parentID);
                                            dialogInterface.dismiss();
                                        }
                                    }, "提示");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 117);
            deleteChatMessageAsync.setParam(msgid, parentID);
            deleteChatMessageAsync.execute("正在删除，请稍等……");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取应急聊天模板
     */
    public void GetModel() {
        // Downloads the chat templates, hands the returned data array to the database, then reads
        // the list back so the picker shows what was stored. The picker matches the one opened by
        // the template button, and its update button calls this method again. A success that
        // leaves no stored templates opens nothing.
        try {
            String versionType = sharePrefBaseData.getWebModel();
            if (versionType == null) {
                return;
            }
            if (versionType.equals("3") || versionType.equals("6") || versionType.equals("7")) {
                submitReciver = new SubmitReceiver(117, this);
            } else {
                submitReciver = null;
            }
            GetChatYingjiModelAsync getChatModelAsync = new GetChatYingjiModelAsync(this, new ResultListener<String>() {
                @Override
                public void success(String data) {
                    try {
                        Log.e("cc1234", data);
                        if (data != null && data.length() > 0) {
                            JSONObject jsonObject = new JSONObject(data);
                            String result = jsonObject.optString("result", "407");
                            if (result != null && result.equals("0000")) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                dbFunction.saveYingJiModelEntityList(jsonArray);
                                modelList = dbFunction.getYingJiModelEntityList();


                                if (modelList != null && modelList.size() > 0) {
                                    View layout = LayoutInflater.from(HZYingJiChatActivity.this).inflate(R.layout.dialog_model_view, null);
                                    final AlertDialog dialog = new AlertDialog.Builder(HZYingJiChatActivity.this).setView(layout).show();
                                    Button btn_update_model = (Button) layout.findViewById(R.id.btn_update_model);
                                    Button btn_cancel = (Button) layout.findViewById(R.id.btn_cancel);
                                    FixItemListView list_model = (FixItemListView) layout.findViewById(R.id.list_model);
                                    list_model.setFixItemCount(10);
                                    list_model.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                            //点击模板名称进入模板详情
                                            Intent intent = new Intent(HZYingJiChatActivity.this, YingjiModelDetailActivity.class);
                                            intent.putExtra("modelID", modelList.get(position).get_id());
                                            startActivityForResult(intent, 0);
                                            dialog.dismiss();
                                        }
                                    });
                                    list_model.setAdapter(new YingJiModelAdapter(HZYingJiChatActivity.this, modelList));

                                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    });
                                    btn_update_model.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            GetModel();
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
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
                        String str_dis = status.getResult() + ":" + status.getError();
                        // Every failure, 1404 included, only shows the result and error with close
                        // and retry; no event cleanup happens here.
                        CommonUtil.showDialog(HZYingJiChatActivity.this, str_dis, false, "关闭",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }, "重试",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        GetModel();
                                        dialogInterface.dismiss();
                                    }
                                }, "提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 117);
            getChatModelAsync.setParam();
            getChatModelAsync.execute("正在获取模板信息，请稍等……");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选项卡点击事件
     */
    public class MyOnClickListener implements View.OnClickListener {
        /**
         * Page index shown when this tab title is tapped: 0 for the process page, 1 for the chat
         * page.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View arg0) {
            viewpager.setCurrentItem(index);
        }
    }

    /**
     * viewPager改变监听器
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Only page selection is acted on; the scroll callbacks are required by the interface and
         * left empty.
         */
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // The selected tab gets the cd7d7d7 background and the other tab white; indices follow
            // the order of pages added to views in initView.
            if (arg0 == 0) {
                txt_title_yj_lc.setBackgroundColor(getResources().getColor(R.color.cd7d7d7));
                txt_title_yj_chat.setBackgroundColor(getResources().getColor(R.color.white));
            } else if (arg0 == 1) {
                txt_title_yj_chat.setBackgroundColor(getResources().getColor(R.color.cd7d7d7));
                txt_title_yj_lc.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }


    /**
     * Loads the event's progress steps for the process page by posting the event id, name and
     * train with the flag_hz_get_yj_progress action. A "0000" reply's data array goes to a new
     * HZYingJiProcessAdapter together with the event id; other result codes leave the list as it
     * was. On failure, the dialog's close button finishes the whole activity and retry repeats
     * this request.
     */
    private void GetYingjiProcessAsync() {
        Map<String, String> params = new HashMap<>();
        params.put("flag", "flag_hz_get_yj_progress");
        params.put("msgid", parentid);
        params.put("name", type_name);
        params.put("train", train);
        CommonUtil.http(0, HZYingJiChatActivity.this, params, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String data) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String result = jsonObject.optString("result");
                        if ("0000".equals(result)) {
                            JSONArray data_array = jsonObject.optJSONArray("data");
                            HZYingJiProcessAdapter adapter = new HZYingJiProcessAdapter(HZYingJiChatActivity.this, data_array, parentid);
                            list_yj_progress.setAdapter(adapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String message) {

                CommonUtil.showDialog(HZYingJiChatActivity.this, message, false, "关闭",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                                dialogInterface.dismiss();
                            }
                        }, "重试",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                GetYingjiProcessAsync();
                                dialogInterface.dismiss();
                            }
                        }, "提示");
            }
        });
    }

    /**
     * The public (View) signature is the form an android:onClick layout attribute calls. Only
     * empty text is rejected; unlike the chat input it is not trimmed, so spaces alone are sent.
     */
    public void SubmitSuBaoClick(View view) {
        String fankui_content = edit_fankui.getText().toString();
        if (TextUtils.isEmpty(fankui_content)) {
            showDialog("请输入速报内容");
        } else {
            SubmitSuBaoContentAsync(fankui_content);
        }
    }

    /**
     * 上报输入框中的内容
     */
    private void SubmitSuBaoContentAsync(final String fankui_content) {
        // Submits the feedback text for this event with the flag_hz_submit_remark action. On
        // "0000" the feedback box is disabled and a dialog says the report succeeded and that
        // ending the whole event needs the 结束应急 button. On failure, close finishes the activity
        // and retry resends the same text.
        Map<String, String> params = new HashMap<>();
        params.put("flag", "flag_hz_submit_remark");
        params.put("msgid", parentid);
        params.put("content", fankui_content);
        CommonUtil.http(0, HZYingJiChatActivity.this, params, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String data) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        String result = jsonObject.optString("result");
                        if ("0000".equals(result)) {
                            showDialog("上报成功，如需结束整个事件，请点击结束应急按钮");
                            edit_fankui.setEnabled(false);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String message) {

                CommonUtil.showDialog(HZYingJiChatActivity.this, message, false, "关闭",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                                dialogInterface.dismiss();
                            }
                        }, "重试",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                SubmitSuBaoContentAsync(fankui_content);
                                dialogInterface.dismiss();
                            }
                        }, "提示");
            }
        });
    }

}
