/*
 * Runs the chat for one ongoing emergency: a ten-second timer posts a poll message to a
 * main-thread handler, the poll stores new server messages in the local database, and the list on
 * screen is always rebuilt from that database. Text is sent through async tasks, and picked images
 * or recorded files go through an upload helper whose result comes back to the same handler; the
 * screen also deletes messages, offers stored templates and ends the emergency. The field flag
 * keeps a new poll from starting while a request is pending, msgList lets a poll skip messages
 * this device just stored, and the stored last id tells the server where the previous poll
 * stopped. A server code of 0000 marks success, while 1404 from the send, delete, end or poll
 * request means the emergency is over: stored emergency values are cleared, the timer is stopped
 * and a finishing dialog is shown.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.PictureUtil;
import com.talnolia.toa.trainoffice2.utils.PostImageHttp1;
import com.talnolia.toa.trainoffice2.view.FixItemListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for the single emergency identified by parentid. Server callbacks write to the local
 * database first and then call showChatList, which re-reads from there, so what is shown always
 * reflects the database rows for this id and the current employee.
 */
public class YingJiChuLiActivity extends BaseActivity {

    private Button btn_chat_message_send,btn_model;
    private ListView list_chat;
    private EditText edit_chat_message;
    private LinearLayout ll_fun_chat;
    private ImageView image_visible, image_gone;
    /**
     * Rows currently shown, replaced wholesale by every showChatList call with a fresh database
     * read; the same list object is handed to the adapter, so positions from list clicks index
     * straight into it.
     */
    private List<PersonChatEntity> chatList = new ArrayList<>();
    private YingjiChatAdapter adapter;
    private TextView txt_chat_bubble,txt_yingji_liucheng;
    /**
     * Id of the open emergency, read from preferences in onCreate and replaced by an empty string
     * when none is stored; it scopes database reads, uploads, sends, deletes and polls.
     */
    private String parentid = "";
    private DisplayMetrics metrics;
    /**
     * Templates read from the database each time the chooser is built; item clicks index into this
     * list, so it must be the one the chooser's adapter was created with.
     */
    private List<YingJiModelEntity> modelList = null;


    /**
     * Path of the media file being uploaded. onActivityResult sets it, message 210 uploads it and
     * message 202 stores it on the new chat row, so it must stay unchanged until the upload
     * reports back.
     */
    private String fileName = "";
    /**
     * Type sent with an upload: onActivityResult sets 1 for a picked image and 2 for a file
     * returned by the video screen, while text messages always go out as type 0.
     */
    private int thisMyMsgType = 1;

    /**
     * Upload helper created at the start of initView; message 210 uses it, so no upload can start
     * before initView has run.
     */
    public PostImageHttp1 postImg = null;
    private int type = 0;

    /**
     * Polling timer; created in setTimeFresh, cancelled and set to null in onDestroy or when a
     * request reports 1404.
     */
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    // ids of messages sent locally, skipped when the next poll returns them
    private List<String> msgList = new ArrayList<>();

    // false while a request is running, so the polling timer does not start another one
    private boolean flag = true;

    /**
     * Builds the handler that receives every internal message: 291 from the poll timer, 210 to
     * start an upload, and 202 or 201 as the upload result. Created on the main thread, it lets
     * the timer thread and the upload helper reach the views only through posted messages.
     */
    private void initHandler() {
        try {
            // Replaces the inherited mHandler; the timer task reads that field on every tick, so
            // after onRestart its messages go to the new handler.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Poll tick: skipped while flag is false, that is while a send or an
                        // earlier poll still waits for its callback, so requests do not pile up
                        // every ten seconds.
                        case 291:
                            try {
                                if(flag)
                                GetYingjiChatData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Upload failure: cancel drops the pending file and resets the type, while
                        // retry posts 210 again and reuses the same fileName and thisMyMsgType.
                        case 201:
                            try {
                                // Closes the progress display opened by message 210 before the
                                // dialog appears.
                                dismessProgress();
                                CommonUtil.showDialog(YingJiChuLiActivity.this, "发送失败，是否重新发送···", false, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        fileName = null;
                                        thisMyMsgType = 0;
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mHandler.sendEmptyMessage(210);
                                        dialog.dismiss();
                                    }
                                }, "提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Upload success: the message data carries a DownToken and a msgid, and
                        // nothing is stored unless the token is non-empty.
                        case 202:
                            try {
                                dismessProgress();
                                String msgid = msg.getData().getString("DownToken").trim();
                                String msgid2 = msg.getData().getString("msgid");
                                if(msgid!=null&&msgid.length()>0){
                                    // The row is built locally instead of waiting for the next
                                    // poll. The token is split: its first ten characters become
                                    // the send date, the remainder the send time, and the whole
                                    // string the time and ordering key; e.g. a 16-character token
                                    // gives a 10-character date and a 6-character time.
                                    PersonChatEntity entity = new PersonChatEntity();
                                    entity.setTitle(sharePrefBaseData.getCurrentEmployeeName());
                                    entity.setEid(sharePrefBaseData.getCurrentEmployee());
                                    entity.setFileName(fileName);
                                    entity.setMeSend(true);
                                    entity.setSendDate(DateUtil.getNowTime(1).substring(0, 10));
                                    entity.setMsgType("" + thisMyMsgType);
                                    entity.setSendDate(msgid.substring(0, 10));
                                    entity.setTime(msgid);
                                    entity.setSendTime(msgid.substring(10));
                                    entity.setOrderTime(msgid);
                                    entity.setMsgid(msgid2);
                                    entity.setParentid(parentid);
                                    // Saved before showChatList so the reload, which reads only
                                    // the database, contains the new row; the msgid goes into
                                    // msgList so the next poll does not store the server's copy
                                    // again, and becomes the stored last id.
                                    dbFunction.saveYingjiChatOneEntity(entity);
                                    chatList.add(entity);
                                    msgList.add(msgid2);
                                    showChatList(true, 0);
                                    sharePrefBaseData.setYingJiLastId(msgid2);
                                    edit_chat_message.setText("");
                                    showDialog("多媒体上传成功···");
                                    Log.e(tag, "多媒体上传成功：:imgUrl:" + downLoadImgPath);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Starts the upload of fileName with thisMyMsgType for this parentid; the
                        // codes 202 and 201 passed to the helper are the ones this handler treats
                        // as upload success and failure.
                        case 210:
                            try {
                                showProgress("开始上传多媒体文件···");
                                postImg.SendFileThread(sharePrefBaseData.getCurrentEmployee(), sharePrefBaseData.getCurrentEmployeeName(), parentid, thisMyMsgType + "", "001", fileName, thisMyMsgType, mHandler, sharePrefBaseData.getDeptCode(), sharePrefBaseData.getBureauCode(), sharePrefBaseData.getServerUrl(), 202, 201, "YingJi");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            };
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the handler on restart; the timer keeps running and reaches the new handler through
     * the mHandler field.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initHandler();
    }

    /**
     * Order matters: the handler must exist before setTimeFresh, because the first timer tick
     * fires with zero delay and posts to mHandler, and initView must run before that poll's
     * callback touches list_chat and chatList.
     */
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ying_ji_chu_li);
        // The title passed to the base class joins a fixed label with the stored emergency type.
        super.onCreate(savedInstanceState,"应急处置："+sharePrefBaseData.getYingJiType());
        parentid = sharePrefBaseData.getYingJiPosition();
        metrics = getResources().getDisplayMetrics();
        // An absent position becomes an empty string so later concatenation and intent extras
        // never carry null.
        if (parentid==null){
            parentid="";
        }
        initHandler();
        initView();
        setTimeFresh();
    }

    /**
     * Reloads the chat list from the database; either scrolls to the end or shows the count of new messages.
     */
    private void showChatList(boolean flag, int num) {
        // Always re-reads the rows for the current employee and parentid, so anything added to
        // chatList in memory beforehand is replaced by the database result. A null result becomes
        // an empty list so the size checks below stay valid.
        try {
            chatList = dbFunction.getYingjiChatList(sharePrefBaseData.getCurrentEmployee(), parentid);
            if(chatList ==null){
                chatList = new ArrayList<>();
            }
            Log.e("ql_826_data",chatList.toString());
            // The adapter is created once, on the first call, and afterwards only given the new
            // list.
            if (adapter != null) {
                adapter.setLists(chatList);
            } else {
                adapter = new YingjiChatAdapter(YingJiChuLiActivity.this, chatList);
                list_chat.setAdapter(adapter);
            }
            // The parameter flag here shadows the field. True hides the new-message bubble and
            // jumps to the last row; false keeps the scroll position and shows num in the bubble,
            // e.g. a poll that stores 3 rows while the user reads older messages shows 3.
            if (flag) {
                txt_chat_bubble.setVisibility(View.GONE);
                if (chatList.size() > 0) {
                    list_chat.setSelection(chatList.size() - 1);
                }
            } else {
                txt_chat_bubble.setVisibility(View.VISIBLE);
                txt_chat_bubble.setText(num + "");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Creates the timer and task only when absent, then schedules the task with no delay and a
     * 10000 ms period, so the first poll request is posted at once and then every ten seconds. The
     * task runs on the timer thread and therefore only posts 291 to the handler.
     */
    private void setTimeFresh() {
        try {
            if (mTimer==null){
                mTimer = new Timer();
            }
            if (mTimerTask==null){
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(291);
                    }
                };
            }
            if(mTimer!=null&&mTimerTask!=null)
                mTimer.schedule(mTimerTask, 0, 10000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            // Created before anything else here because every 210 message depends on it.
            postImg = new PostImageHttp1(YingJiChuLiActivity.this);
            // The header's right button is reused as the end-emergency control; confirming the
            // dialog ends the emergency stored in preferences.
            btn_main_menu.setVisibility(View.GONE);
            btn_main_zc.setVisibility(View.VISIBLE);
            btn_main_zc.setText("结束\n应急");
            btn_main_zc.setTextSize(16);
            btn_main_zc.setTextColor(Color.parseColor("#fcf907"));
            btn_main_zc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtil.showDialog(YingJiChuLiActivity.this, "是否结束应急", false, "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The id is read again from preferences instead of using parentid;
                            // both come from the same stored value, except that parentid is an
                            // empty string when nothing is stored.
                            EndYingjiAsync(sharePrefBaseData.getYingJiPosition());
                            dialog.dismiss();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, "提示");
                }
            });
            list_chat = (ListView) findViewById(R.id.list_chat);
            btn_chat_message_send = (Button) findViewById(R.id.btn_chat_message_send);
            btn_model = (Button) findViewById(R.id.btn_model);
            edit_chat_message = (EditText) findViewById(R.id.edit_chat_message);
            // Blank or whitespace-only input only raises a toast. The box is cleared before the
            // request, and the trimmed text is kept by the request's callbacks, so a retry after
            // failure resends the same text.
            btn_chat_message_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String msg = edit_chat_message.getText().toString().trim();
                        if(isStrNotEmpty(msg)){
                            edit_chat_message.setText("");
                            submitChatMessageAsync(parentid, msg);
                        }else {
                            Toast.makeText(YingJiChuLiActivity.this,"发送内容不能为空",Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Log.e("ql-414",e.getMessage());
                        e.printStackTrace();
                    }
                }
            });

            // With templates already in the database the chooser opens directly; with none it
            // fetches them first through GetModel, which opens the same chooser on success.
            btn_model.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        modelList = dbFunction.getYingJiModelEntityList();
                        if(modelList!=null&&modelList.size()>0){
                            View view = LayoutInflater.from(YingJiChuLiActivity.this).inflate(R.layout.dialog_model_view,null);
                            final AlertDialog dialog = new AlertDialog.Builder(YingJiChuLiActivity.this).setView(view).show();
                            Button btn_update_model = (Button)view.findViewById(R.id.btn_update_model);
                            Button btn_cancel = (Button)view.findViewById(R.id.btn_cancel);
                            FixItemListView list_model = (FixItemListView) view.findViewById(R.id.list_model);
                            list_model.setFixItemCount(10);
                            // Picking a template opens its detail screen with request code 0; the
                            // text it returns under msg is sent as a chat message in
                            // onActivityResult.
                            list_model.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(YingJiChuLiActivity.this,YingjiModelDetailActivity.class);
                                    intent.putExtra("modelID",modelList.get(position).get_id());
                                    startActivityForResult(intent,0);
                                    dialog.dismiss();
                                }
                            });
                            list_model.setAdapter(new YingJiModelAdapter(YingJiChuLiActivity.this,modelList));
                            btn_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            // Refreshing closes this chooser and calls GetModel, which fetches
                            // from the server and opens a new chooser afterwards.
                            btn_update_model.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    GetModel();
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }else {
                            GetModel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            txt_chat_bubble = (TextView)findViewById(R.id.txt_chat_bubble);

            // The first list load comes after txt_chat_bubble is found, because showChatList
            // changes that view's visibility.
            showChatList(true, 0);

            list_chat.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    AlertDialog dialog = new AlertDialog.Builder(YingJiChuLiActivity.this).setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The local row is removed only after the server confirms the
                            // deletion, in deleteChatMessageAsync's success callback.
                            deleteChatMessageAsync(chatList.get(position).getMsgid(), parentid);
                            dialog.dismiss();
                        }
                    }).create();
                    dialog.show();
                    return false;
                }
            });

            ll_fun_chat = (LinearLayout) findViewById(R.id.ll_fun_chat);
            image_visible = (ImageView) findViewById(R.id.image_visible);
            image_gone = (ImageView) findViewById(R.id.image_gone);
            image_visible.findViewById(R.id.image_visible);
            image_gone.findViewById(R.id.image_gone);
            // The two icons toggle the extra function panel so that only one icon shows at a time;
            // opening the panel hides the keyboard first.
            image_visible.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hintKeyBoard();
                    image_visible.setVisibility(View.GONE);
                    image_gone.setVisibility(View.VISIBLE);
                    ll_fun_chat.setVisibility(View.VISIBLE);
                }
            });
            image_gone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    image_visible.setVisibility(View.VISIBLE);
                    image_gone.setVisibility(View.GONE);
                    ll_fun_chat.setVisibility(View.GONE);
                }
            });

            txt_yingji_liucheng = (TextView)findViewById(R.id.txt_yingji_liucheng);

            // Opens the process screen for this emergency, passing parentid as msgid and the
            // stored type as name.
            txt_yingji_liucheng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(YingJiChuLiActivity.this,YingjiProcessActivity.class);
                    intent.putExtra("msgid",parentid);
                    intent.putExtra("name",sharePrefBaseData.getYingJiType());
                    startActivity(intent);
                }
            });

            // Focusing the text box collapses the function panel and scrolls to the newest row;
            // losing focus calls hintKeyBoard.
            edit_chat_message.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        image_visible.setVisibility(View.VISIBLE);
                        image_gone.setVisibility(View.GONE);
                        ll_fun_chat.setVisibility(View.GONE);
                        if(chatList !=null&& chatList.size()>0){
                            list_chat.setSelection(chatList.size()-1);
                        }
                    } else {
                        hintKeyBoard();
                    }
                }
            });

            // Tapping the new-message bubble hides it and jumps to the newest row.
            txt_chat_bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txt_chat_bubble.setVisibility(View.GONE);
                    if(chatList !=null&&chatList.size()>0){
                        list_chat.setSelection(chatList.size()-1);
                    }
                }
            });

            // Scroll state 0 is AbsListView.SCROLL_STATE_IDLE: once scrolling stops with the last
            // row visible, the bubble is hidden because the user has reached the new rows.
            list_chat.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    if(scrollState == 0){
                        if(view.getLastVisiblePosition()==view.getCount()-1){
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

    /**
     * Fetches templates from the server, replaces the stored ones and opens the chooser. Nothing
     * happens when the web model setting is null; for models 3, 6 and 7 a SubmitReceiver with code
     * 117 is handed to the task, for any other value none is.
     */
    public void GetModel() {
        try {
            String module = sharePrefBaseData.getWebModel();
            if (module != null) {
                if (module.equals("3") || module.equals("6") || module.equals("7")) {
                    submitReciver = new SubmitReceiver(117, this);
                } else {
                    submitReciver = null;
                }
                GetChatYingjiModelAsync async = new GetChatYingjiModelAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("cc1234", result);
                            if (result != null && result.length() > 0) {
                                // A missing result key reads as 407, so only an explicit 0000
                                // counts as success; other codes and empty replies are ignored
                                // without a message.
                                JSONObject json = new JSONObject(result);
                                String r = json.optString("result", "407");
                                if (r != null && r.equals("0000")) {
                                    JSONArray array = json.optJSONArray("data");
                                    // The server array is saved first and the list re-read from
                                    // the database, so the chooser shows what was stored, not the
                                    // raw reply.
                                    dbFunction.saveYingJiModelEntityList(array);

                                    modelList = dbFunction.getYingJiModelEntityList();
                                    if(modelList!=null&&modelList.size()>0){
                                        View view = LayoutInflater.from(YingJiChuLiActivity.this).inflate(R.layout.dialog_model_view,null);
                                        final AlertDialog dialog = new AlertDialog.Builder(YingJiChuLiActivity.this).setView(view).show();
                                        Button btn_update_model = (Button)view.findViewById(R.id.btn_update_model);
                                        Button btn_cancel = (Button)view.findViewById(R.id.btn_cancel);
                                        FixItemListView list_model = (FixItemListView) view.findViewById(R.id.list_model);
                                        list_model.setFixItemCount(10);
                                        list_model.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                Intent intent = new Intent(YingJiChuLiActivity.this,YingjiModelDetailActivity.class);
                                                intent.putExtra("modelID",modelList.get(position).get_id());
                                                startActivityForResult(intent,0);
                                                dialog.dismiss();
                                            }
                                        });
                                        list_model.setAdapter(new YingJiModelAdapter(YingJiChuLiActivity.this,modelList));

                                        btn_cancel.setOnClickListener(new View.OnClickListener(){
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });

                                        btn_update_model.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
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
                            String msg = status.getResult() + ":" + status.getError();
                            CommonUtil.showDialog(YingJiChuLiActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    GetModel();
                                    dialog.dismiss();
                                }
                            }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 117);
                async.setParam();
                async.execute("正在获取模板信息，请稍等……");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one text message as type 0. The field flag is cleared first to hold back polling and
     * is set again in both callbacks, so no poll starts while this send is outstanding.
     */
    public void submitChatMessageAsync(final String parentId, final String content) {
        try {
            flag = false;
            String module = sharePrefBaseData.getWebModel();
            if (module != null) {
                if (module.equals("3") || module.equals("6") || module.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                submitChatMessageAsync async = new submitChatMessageAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        flag = true;

                        try {
                            Log.e("cc1234", result);
                            if (result != null && result.length() > 0) {
                                JSONObject json = new JSONObject(result);
                                String r = json.optString("result", "407");
                                if (r != null && r.equals("0000")) {
                                    // On 0000 the row is built from the server's msgid and time.
                                    // The time string is split like an upload token: characters 0
                                    // to 9 are the date and the rest the time; with no time
                                    // returned those fields stay unset.
                                    PersonChatEntity entity = new PersonChatEntity();
                                    entity.setTitle(sharePrefBaseData.getCurrentEmployeeName());
                                    entity.setEid(sharePrefBaseData.getCurrentEmployee());
                                    entity.setChatMessage(content);
                                    entity.setMeSend(true);
                                    entity.setMsgType("0");
                                    entity.setMsgid(json.optString("msgid"));
                                    entity.setParentid(parentId);
                                    String time = json.optString("time");
                                    if (isStrNotEmpty(time)) {
                                        entity.setSendDate(time.substring(0, 10));
                                        entity.setTime(time);
                                        entity.setSendTime(time.substring(10));
                                        entity.setOrderTime(time);
                                    }
                                    // Saved before showChatList, which rebuilds chatList from the
                                    // database; the msgid is added to msgList so the next poll
                                    // skips the server's copy, and it becomes the stored last id.
                                    dbFunction.saveYingjiChatOneEntity(entity);
                                    chatList.add(entity);
                                    msgList.add(json.optString("msgid"));
                                    showChatList(true, 0);

                                    sharePrefBaseData.setYingJiLastId(json.optString("msgid"));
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
                            String result = status.getResult();
                            if(isStrNotEmpty(result)&&"1404".equals(result)){
                                // the emergency has already ended on the server: clear local state
                                sharePrefBaseData.setYingJiPosition(null);
                                sharePrefBaseData.setYingJiTrain(null);
                                sharePrefBaseData.setYingJiType(null);
                                sharePrefBaseData.setYingJiLastId(null);

                                dbFunction.deleteChatMsgEntityByMid("应急事件", parentId);
                                // Stopping the timer here keeps it from polling a parentid whose
                                // stored values have just been cleared.
                                if(mTimer!=null){
                                    mTimer.cancel();
                                    mTimer = null;
                                }
                                showDialogFinish("当前聊天已结束");
                            }else{
                                CommonUtil.showDialog(YingJiChuLiActivity.this, status.getResult() + ":" + status.getError(), false, "关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        submitChatMessageAsync(parentId, content);
                                        dialog.dismiss();
                                    }
                                }, "提示");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The 0 sent with the parent and content matches the type 0 stored on the local
                // row.
                async.setParam(parentId, content, "0");
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to end emergency msgid. On 0000 the four stored emergency values are
     * cleared, the main-list entry for the current employee is removed and a finishing dialog is
     * shown; the timer is left running here and onDestroy cancels it.
     */
    public void EndYingjiAsync(final String msgid) {
        try {
            String module = sharePrefBaseData.getWebModel();
            if (module != null) {
                if (module.equals("3") || module.equals("6") || module.equals("7")) {
                    submitReciver = new SubmitReceiver(117, this);
                } else {
                    submitReciver = null;
                }

                EndYingJiSubmitAsync async = new EndYingJiSubmitAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("cc1234", result);
                            if (result != null && result.length() > 0) {
                                JSONObject json = new JSONObject(result);
                                String r = json.optString("result", "407");
                                if (r != null && r.equals("0000")) {
                                    sharePrefBaseData.setYingJiPosition(null);
                                    sharePrefBaseData.setYingJiTrain(null);
                                    sharePrefBaseData.setYingJiType(null);
                                    sharePrefBaseData.setYingJiLastId(null);

                                    dbFunction.deleteMainMsgEntityByMid("应急处置", sharePrefBaseData.getCurrentEmployee());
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
                            String s = status.getResult();
                            // A 1404 reply gets the same local cleanup as in the send path, and
                            // any other failure offers a retry with the same msgid.
                            if(isStrNotEmpty(s)&&"1404".equals(s)){
                                // the emergency has already ended on the server: clear local state
                                sharePrefBaseData.setYingJiPosition(null);
                                sharePrefBaseData.setYingJiTrain(null);
                                sharePrefBaseData.setYingJiType(null);
                                sharePrefBaseData.setYingJiLastId(null);
                                dbFunction.deleteChatMsgEntityByMid("应急事件", parentid);
                                if(mTimer!=null){
                                    mTimer.cancel();
                                    mTimer = null;
                                }
                                showDialogFinish("当前聊天已结束");
                            }else {
                                String msg = status.getResult() + ":" + status.getError();
                                CommonUtil.showDialog(YingJiChuLiActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        EndYingjiAsync(msgid);
                                        dialog.dismiss();
                                    }
                                }, "提示");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 117);
                async.setParam(msgid);
                async.execute("正在结束应急事件，请稍等……");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes one message on the server, then the matching local row for the current employee, and
     * reloads the list with a jump to the end. If the reply is not 0000 the local row stays.
     */
    public void deleteChatMessageAsync(final String msgid, final String parentID) {
        try {
            String module = sharePrefBaseData.getWebModel();
            if (module != null) {
                if (module.equals("3") || module.equals("6") || module.equals("7")) {
                    submitReciver = new SubmitReceiver(117, this);
                } else {
                    submitReciver = null;
                }
                DeleteChatMessageAsync async = new DeleteChatMessageAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("cc1234", result);
                            if (result != null && result.length() > 0) {
                                JSONObject json = new JSONObject(result);
                                String r = json.optString("result", "407");
                                if (r != null && r.equals("0000")) {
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
                            String msg = status.getResult() + ":" + status.getError();
                            String result = status.getResult();
                            if(isStrNotEmpty(result)&&"1404".equals(result)){
                                // the emergency has already ended on the server: clear local state
                                sharePrefBaseData.setYingJiPosition(null);
                                sharePrefBaseData.setYingJiTrain(null);
                                sharePrefBaseData.setYingJiType(null);
                                sharePrefBaseData.setYingJiLastId(null);
                                dbFunction.deleteChatMsgEntityByMid("应急事件", parentid);
                                if(mTimer!=null){
                                    mTimer.cancel();
                                    mTimer = null;
                                }
                                showDialogFinish("当前聊天已结束");
                            }else {
                                CommonUtil.showDialog(YingJiChuLiActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteChatMessageAsync(msgid, parentID);
                                        dialog.dismiss();
                                    }
                                }, "提示");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 117);
                async.setParam(msgid, parentID);
                async.execute("正在删除，请稍等……");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the video screen with request code 12; its returned path is uploaded as type 2 in
     * onActivityResult. The View parameter gives the signature Android requires of a layout
     * onClick handler.
     */
    public void startVideo(View view) {
        try {
            Log.e("ql_424--","---------");
            Intent intent = new Intent(this, VideoMainActivity.class);
            startActivityForResult(intent, 12);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled picker leaves fileName and
        // thisMyMsgType as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 0 comes from the template detail screen; its msg extra is sent as a text
                // message.
                case 0:
                    try {
                        String msg = data.getStringExtra("msg");
                        submitChatMessageAsync(parentid, msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Request 12: the file is uploaded only if the returned path is non-null and
                // exists on disk.
                case 12:
                    try {
                        fileName = data.getStringExtra("path");
                        Log.e("ql-429--",fileName+"");
                        if (fileName != null) {
                            File file = new File(fileName);
                            if (file.exists()) {
                                thisMyMsgType = 2;
                                mHandler.sendEmptyMessage(210);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Request 102 comes from the gallery pick: the content Uri is resolved to a file
                // path, and an empty result uploads nothing.
                case 102:
                    try {
                        Uri uri = data.getData();
                        String resultPath = PictureUtil.getFilePathByUri(this, uri);
                        if (isStrNotEmpty(resultPath)) {
                            fileName = resultPath;
                            thisMyMsgType = 1;
                            mHandler.sendEmptyMessage(210);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Only shows a toast; no camera screen is started.
     */
    public void startCamera(View view) {
        Toast.makeText(YingJiChuLiActivity.this,"暂不支持图片上传",Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a picker for images in external storage with request code 102.
     */
    public void startPicture(View view) {
        try {
            Intent intentPic = new Intent(Intent.ACTION_PICK, null);
            intentPic.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intentPic, 102);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls the server for chat messages newer than the last stored id.
     */
    public void GetYingjiChatData() {
        // The field flag is cleared here and set again in both callbacks; the 291 handler case
        // checks it, so a new poll is not started while this one is outstanding.
        try {
            flag = false;
            String module = sharePrefBaseData.getWebModel();
            if (module != null) {
                if (module.equals("3") || module.equals("6") || module.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                // The poll sends parentid and the stored last id; the reply's maxid, when present,
                // becomes the new last id, so the next poll asks only for later messages.
                GetYingjiChatArrayAsync async = new GetYingjiChatArrayAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("ql_yi_83", result);
                            flag = true;
                            if (result != null && result.length() > 0) {
                                JSONObject json = new JSONObject(result);
                                String r = json.optString("result", "407");
                                if (r != null && r.equals("0000")) {
                                    // maxid is stored before the array is looked at, so it
                                    // advances even when the array is empty.
                                    if(isStrNotEmpty(json.optString("maxid"))){
                                        sharePrefBaseData.setYingJiLastId(json.optString("maxid"));
                                    }
                                    JSONArray array = json.optJSONArray("chat_array");
                                    if (array != null && array.length() > 0) {
                                        List<PersonChatEntity> list = new ArrayList<>();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject jsonObject = array.optJSONObject(i);
                                            // skip messages this device has already stored
                                            String msgid = jsonObject.optString("msgid");
                                            // This local flag shadows the field and only marks
                                            // whether this msgid was stored locally since the last
                                            // poll; e.g. after sending id A, a reply holding A and
                                            // B stores only B.
                                            boolean flag = false;
                                            if (msgList !=null&& msgList.size()>0){
                                                for (int j = 0; j < msgList.size(); j++) {
                                                    if (isStrNotEmpty(msgid)&&msgid.equals(msgList.get(j))){
                                                        flag = true;
                                                    }
                                                }
                                            }
                                            if(!flag){
                                                PersonChatEntity entity = new PersonChatEntity();
                                                entity.setOrderTime(jsonObject.optString("time"));
                                                entity.setEid(sharePrefBaseData.getCurrentEmployee());

                                                String replaceTime = jsonObject.optString("sendDate");
                                                entity.setTime(jsonObject.optString("time"));
                                                entity.setSendDate(replaceTime);
                                                entity.setSendTime(jsonObject.optString("sendMinTime"));
                                                String eid = jsonObject.optString("eid");
                                                // A row counts as sent by this user when its eid
                                                // equals the current employee, which sets its meSend
                                                // marker.
                                                if (isStrNotEmpty(eid) && eid.equals(sharePrefBaseData.getCurrentEmployee()))
                                                    entity.setMeSend(true);
                                                else
                                                    entity.setMeSend(false);
                                                entity.setIsdel(jsonObject.optString("isdel"));
                                                entity.setMsgType(jsonObject.optString("msgType"));
                                                entity.setTitle(jsonObject.optString("ename"));
                                                entity.setChatMessage(jsonObject.optString("content"));
                                                entity.setMsgid(jsonObject.optString("msgid"));
                                                entity.setParentid(jsonObject.optString("parentID"));
                                                list.add(entity);
                                            }
                                        }
                                        // msgList is cleared after any non-empty reply, whether or
                                        // not its ids appeared in it, so each locally stored id is
                                        // checked against one reply only.
                                        msgList.clear();
                                        Log.e("ql_test_85",list.toString());
                                        // AddYingjiChatList writes the new rows; its return value
                                        // is only logged.
                                        Log.e("flag=-=-",dbFunction.AddYingjiChatList(list)+"");

                                        if(list.size()>0){
                                            // chatList still holds the rows from before this poll,
                                            // so this checks whether the user was looking at the
                                            // last old row: if so the list jumps to the new end,
                                            // otherwise the bubble shows how many rows arrived.
                                            if(list_chat.getLastVisiblePosition()==chatList.size()-1){
                                                showChatList(true,0);
                                            }else {
                                                showChatList(false,list.size());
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
                        // Only 1404 is acted on; other poll failures are silent, and the next tick
                        // tries again because flag is back to true.
                        flag = true;
                        String result = status.getResult();
                        // Unlike the other 1404 handlers, this one removes the main-list entry for
                        // the current employee and not the chat rows for parentid.
                        if(isStrNotEmpty(result)&&"1404".equals(result)){
                            // the emergency has already ended on the server: clear local state
                            sharePrefBaseData.setYingJiPosition(null);
                            sharePrefBaseData.setYingJiTrain(null);
                            sharePrefBaseData.setYingJiType(null);
                            dbFunction.deleteMainMsgEntityByMid("应急处置", sharePrefBaseData.getCurrentEmployee());
                            sharePrefBaseData.setYingJiLastId(null);
                            if(mTimer!=null){
                                mTimer.cancel();
                                mTimer = null;
                            }
                            showDialogFinish("当前应急事件已结束");
                        }
                    }
                }, submitReciver, 406,false);
                async.setParam(parentid,sharePrefBaseData.getYingJiLastId());
                async.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further 291 posts to the handler once the activity is gone.
        if(mTimer!=null){
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }
}
