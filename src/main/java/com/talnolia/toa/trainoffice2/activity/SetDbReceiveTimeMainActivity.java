/*
 * Lists telegrams fetched from the server for a station and send date, and lets the user reset the
 * sign-off time of one of them. searchBtn reads the two inputs and runs UpdateDbReceiveTimeAsync
 * with the "flag_getdblistbytime" action. Its callback fills the shared list from the JSON "data"
 * array and posts RELOAD_LIST so mHandler rebuilds the adapter. A long press stores the row's
 * message id, aid and a computed rtime in fields and opens a confirm dialog. Confirming posts
 * WHAT_MODEL_REFERSH, which calls updateBtn to send "flag_updatedbrtime" with those fields, so a
 * search must come before any reset.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.adapter.UpDbReceiveTimeAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.UpdateDbReceiveTimeAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.DianBaoUpRtimeEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SetDbReceiveTimeMainActivity extends BaseActivity {
    EditText db_receive_time_chezhan = null;
    EditText db_receive_time_date = null;
    ListView db_receive_time_list = null;

    /**
     * The last search inputs, copied from the two EditTexts by searchBtn and read only while
     * building the query.
     */
    String chezhan = "";
    String time = "";

    //修改
    String msgid = "";
    /**
     * Together with msgid, this is the selection made by a long press: the row's aid and a reset
     * time derived from its send time. updateBtn refuses to run while any of the three is empty,
     * and they stay set after the dialog is cancelled.
     */
    String aid = "";
    String rtime = "";

    /**
     * Shared by the search callback, which appends to it, the long-press listener, which indexes
     * it by position, and the adapter. searchBtn replaces it with a fresh instance on every
     * search.
     */
    List<DianBaoUpRtimeEntity> list = null;
    UpDbReceiveTimeAdapter adapter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_db_receive_time_main);
        super.onCreate(savedInstanceState, "重置电报签收时间");

        // The handler is built before the views, so mHandler already exists when a listener set up
        // in initView posts to it.
        initHandler();
        initView();
    }

    private void initView() {
        try {
            list = new ArrayList<>();
            //控件实例
            db_receive_time_chezhan = (EditText) findViewById(R.id.db_receive_time_chezhan);
            db_receive_time_date = (EditText) findViewById(R.id.db_receive_time_date);
            db_receive_time_list = (ListView) findViewById(R.id.db_receive_time_list);

            //长摁列表
            db_receive_time_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (list != null && list.size() > 0) {
                            DianBaoUpRtimeEntity entity = list.get(position);
                            if (entity != null) {
                                msgid = entity.getMsgid();
                                aid = entity.getAid();
                                String stime = entity.getStime();
                                // The new receive time comes from dbFunction.laterTime applied to
                                // the send time, with the full date-time pattern and an offset of
                                // -5. It is computed at long-press time, not when the user
                                // confirms.
                                rtime = dbFunction.laterTime(stime, "", "", "yyyy-MM-dd HH:mm:ss", -5);

                                // The dialog shows the message id and the server's "minutes" gap
                                // between sending and signing.
                                String showMsg = "电报编号：" + entity.getMsgid();
                                showMsg = showMsg + "\n签收时差：" + entity.getMinutes() + "分钟";

                                CommonUtil.showDialog(SetDbReceiveTimeMainActivity.this, showMsg, false,
                                        "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }, "确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Confirming does not send the update directly; the
                                                // message makes mHandler call updateBtn(null), which
                                                // reads the msgid, aid and rtime stored just above.
                                                mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_REFERSH);
                                                dialog.dismiss();
                                            }
                                        }, "重置接收时间");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false leaves the long press unconsumed, so the ListView may still
                    // handle it further.
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void toastBtn(View v) {
        try {
            int vid = v.getId();
            if (vid == R.id.db_receive_time_chezhan_toast) {
                showDialog("输入车站名，例如：“济南西”，而非“济南西站”；", "关于车站");
            } else if (vid == R.id.db_receive_time_date_toast) {
                showDialog("输入发送日期，例如：“2017”或“2017-07”或“2017-07-07”，" +
                        "格式符合即可，可按照年-月-日组合进行查询；", "关于发送日期");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void gobackBtn(View v) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message codes for mHandler; handleMessage reacts only to WHAT_MODEL_REFERSH and RELOAD_LIST,
     * and any other code passes through the switch without effect.
     */
    private static class WhatHandler {
        public static final int WHAT_CHECK_BASEDATA = 50;
        public static final int WHAT_MODEL_REFERSH = 59;
        public static final int DATE_NOW = 60;
        public static final int WHAT_SUBMIT_SUCCESS = 2;
        public static final int WHAT_SUBMIT_FAILURE = 258;

        public static final int RELOAD_LIST = 66;
    }

    private void initHandler() {
        try {
            // Created in onCreate, this Handler runs its messages on that thread's looper, which
            // keeps the adapter changes posted from the async callbacks on the UI thread.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case WhatHandler.WHAT_MODEL_REFERSH:
                            try {
                                updateBtn(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case WhatHandler.RELOAD_LIST:
                            try {
                                // searchBtn replaces the list object on every search, so the
                                // adapter is rebuilt around whichever list is current rather than
                                // only notified.
                                adapter = new UpDbReceiveTimeAdapter(SetDbReceiveTimeMainActivity.this, list);
                                db_receive_time_list.setAdapter(adapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询
     *
     * @param view
     */
    public void searchBtn(View view) {
        try {
            this.chezhan = db_receive_time_chezhan.getText().toString();
            this.time = db_receive_time_date.getText().toString();
            // A fresh list is set before the query, so results never pile onto an earlier search.
            // Until RELOAD_LIST arrives, the old rows stay visible while list is empty, so long
            // presses on them do nothing.
            this.list = new ArrayList<>();
            // Both station and date must be filled in, otherwise only a prompt dialog appears. If
            // the stored web model is null, nothing happens at all.
            if (isStrNotEmpty(chezhan) && isStrNotEmpty(time)) {
                String webModel = sharePrefBaseData.getWebModel();
                if (webModel != null) {
                    ResultListener<String> listener = new ResultListener<String>() {
                        @Override
                        public void success(String s) {
                            try {
                                JSONObject objResult = new JSONObject(s);
                                JSONArray arrayData = objResult.optJSONArray("data");
                                // A missing or empty "data" array still posts RELOAD_LIST, which
                                // shows an empty list. Keys map as shown, with "mid" going into
                                // msgid, and optString yields an empty string for any absent key.
                                if (arrayData != null && arrayData.length() > 0) {
                                    for (int i = 0; i < arrayData.length(); i++) {
                                        JSONObject objData = arrayData.optJSONObject(i);
                                        DianBaoUpRtimeEntity entity = new DianBaoUpRtimeEntity();
                                        entity.setAid(objData.optString("aid"));
                                        entity.setMinutes(objData.optString("minutes"));
                                        entity.setMsgid(objData.optString("mid"));
                                        entity.setRtime(objData.optString("rtime"));
                                        entity.setStime(objData.optString("stime"));
                                        list.add(entity);
                                    }
                                }
                                mHandler.sendEmptyMessage(WhatHandler.RELOAD_LIST);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus status) {
                            try {
                                String result = status.getResult();
                                String error = status.getError();
                                String msg = result + ":" + error;
                                // On failure the status result and error are joined with a colon
                                // and shown. The view is not reloaded, so the old rows stay on
                                // screen.
                                showDialog(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    int flag = 506;

                    // Only web models "3", "6" and "7" get a SubmitReceiver; for any other value
                    // the task receives null. The inherited submitReciver field is overwritten on
                    // each request, and flag 506 goes to both the receiver and the task here and
                    // in updateBtn.
                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                        submitReciver = new SubmitReceiver(flag, this);
                    } else {
                        submitReciver = null;
                    }

                    UpdateDbReceiveTimeAsync asyncTask = new UpdateDbReceiveTimeAsync(this, listener, submitReciver, flag);
                    // This six-slot call is shared with updateBtn: the action name, then station
                    // and date, then three blanks where updateBtn puts the message id, aid and
                    // rtime.
                    asyncTask.setNewParam("flag_getdblistbytime", chezhan, time, "", "", "");
                    asyncTask.execute("正在获取电报列表，请稍等……");
                }
            } else {
                showDialog("请完善查询条件···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新时间
     *
     * @param view
     */
    public void updateBtn(View view) {
        try {
            // The three fields come only from a long press, so before one is made this shows the
            // prompt dialog. The view argument is never read, which lets mHandler call this method
            // with null.
            if (isStrNotEmpty(msgid) && isStrNotEmpty(aid) && isStrNotEmpty(rtime)) {
                String webModel = sharePrefBaseData.getWebModel();
                if (webModel != null) {
                    ResultListener<String> listener = new ResultListener<String>() {
                        @Override
                        public void success(String s) {
                            try {
                                // Success only reports the result; the list is not reloaded, so
                                // rows keep their old times until the next search.
                                showDialog("更新成功···");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus status) {
                            try {
                                String result = status.getResult();
                                String error = status.getError();
                                String msg = result + ":" + error;
                                showDialog(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    int flag = 506;

                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                        submitReciver = new SubmitReceiver(flag, this);
                    } else {
                        submitReciver = null;
                    }

                    UpdateDbReceiveTimeAsync asyncTask = new UpdateDbReceiveTimeAsync(this, listener, submitReciver, flag);
                    // Mirrors the search call under the "flag_updatedbrtime" action, with station
                    // and date left blank and the stored selection filled in.
                    asyncTask.setNewParam("flag_updatedbrtime", "", "", msgid, aid, rtime);
                    asyncTask.execute("正在更新签收时间，请稍等……");
                }
            } else {
                showDialog("请完善查询条件···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
