/*
 * Shows the current employee's train message history records for the function class passed in the
 * launching intent, and lets the user open a record's detail or resend one that was not sent. On
 * start it collects keys of recent records, asks the server for their sign-for status through
 * UploadDianBaoState, writes state 2 and the returned time back on a worker thread, then rebuilds
 * the list through initData. Resending goes through UploadTrainMsgAsync and marks the record state
 * 1 on success. Callbacks report to the main thread through mHandler, and vis_gone tracks the
 * visible panel so the back key can step back.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.UploadDianBaoState;
import com.talnolia.toa.trainoffice2.async.UploadTrainMsgAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.NewTrainMsgHistoryEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The screen has two panels: tip_view holds the record list (or the nodata hint) and
 * model_content_view holds one record's detail; only one is visible at a time.
 */
public class NewTrainMsgHistoryActivity extends BaseActivity {

    private ListView dianbao_list;

    private View model_content_view;
    private View tip_view;
    private View nodata;

    /**
     * 0 while the list panel is showing, 1 while the detail panel is showing; onKeyDown reads it
     * to decide whether back closes the screen or returns to the list.
     */
    int vis_gone = 0;// 是否消失

    /**
     * Opened in initView and used by initData, submit and showDetail, while loadResult and its
     * callback use the inherited dbFunction instead.
     */
    DBFunction dbf = null;
    /**
     * Rebuilt before each upload: a SubmitReceiver for web model "3", "6" or "7", otherwise null;
     * it is handed to the async task.
     */
    SubmitReceiver submitReciver = null;
    /**
     * Message codes for mHandler; WHAT_SHOWDETAIL carries the record id in arg1,
     * WHAT_SUBMIT_FAILURE carries the error text in obj.
     */
    private interface WhatHandler {
        public static final int WHAT_SUBMIT_SUCCESS = 2;
        public static final int WHAT_SUBMIT_FAILURE = 258;
        public static final int WHAT_SHOWDETAIL = 259;
    }
    /**
     * Reference time taken from dbFunction.getLongTime() in initView; the 100000 default holds
     * only if that call throws. loadResult compares record times against it, and updates pass it
     * to the database.
     */
    long timeLong = 100000;
    /**
     * Function class from the launching intent; -1 means it was missing. It filters the queries
     * and is passed to the uploads.
     */
    int funCls = -1;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_train_msg_history);
        super.onCreate(savedInstanceState, "历史记录");
        // The handler must exist before loadResult starts, because the async callbacks post their
        // results to mHandler.
        initHandler();

        // Reads funCls before initView and loadResult, since both the history queries and the
        // uploads use it.
        getIntentFun();
        initView();

        //进来时先检索已发送数据的签收情况
        loadResult();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void getIntentFun(){
        try {
            Intent intent = getIntent();
            // A missing extra yields the default -1, which triggers the failure dialog below.
            funCls = intent.getIntExtra("funCls", -1);
            if (funCls==-1){
                showDialogFinish("调用失败，即将返回上一页···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    protected void onDestory() {

        super.onDestroy();
    }

    private void initView() {
        try {
            dbf = new DBFunction(getApplicationContext());

            btn_back.setVisibility(View.VISIBLE);

            dianbao_list = (ListView) findViewById(R.id.dianbao_list);

            tip_view = findViewById(R.id.tip_view);
            model_content_view = findViewById(R.id.model_content_view);
            nodata = findViewById(R.id.nodata);
            tip_view.setVisibility(View.VISIBLE);
            model_content_view.setVisibility(View.GONE);

            btn_main_menu.setVisibility(View.VISIBLE);
            btn_main_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenu(v);
                }
            });
            // Replaces the default timeLong with the stored value; if an earlier step throws, this
            // line is skipped and the default stays.
            timeLong = dbFunction.getLongTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 需要上传服务器的结果
     */
    private void loadResult() {
        try {
            // Queries with 1 as the second argument, where initData passes -1; only the records
            // this returns have their sign-for status checked.
            List<NewTrainMsgHistoryEntity> list = dbFunction.getNewTrainMsgHistoryEntity(sharePrefBaseData.getCurrentEmployee(), 1,funCls);
            if (list != null && list.size() > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    NewTrainMsgHistoryEntity entity = list.get(i);
                    if (entity != null) {
                        String key = entity.getD_Key();
                        long getTime = entity.getGetTime();
                        // Keeps a record only if it is recent and has a non-empty key. Example:
                        // timeLong 1000 and getTime 400 give 600, so the key is sent when lastLong
                        // is greater than 600 and skipped otherwise.
                        if (timeLong - getTime < ConstantsUtil.lastLong && key != null && key.length() > 0) {
                            JSONObject object = new JSONObject();
                            object.put("key", key);
                            array.put(object);
                        }
                    }
                }
                // If no record passed the filter, no request is made and the local list is shown
                // straight away.
                if (array.length() > 0) {
                    String param = array.toString();
                    String models = sharePrefBaseData.getWebModel();
                    // With no web model configured, no status request is made and the list is
                    // shown from local data.
                    if (models != null) {
                        if (models.equals("3") || models.equals("6") || models.equals("7")) {
                            submitReciver = new SubmitReceiver(120, this);
                        } else {
                            submitReciver = null;
                        }
                        UploadDianBaoState uploadDianBaoState = new UploadDianBaoState(this, new ResultListener<String>() {
                            @Override
                            public void success(final String result) {
                                // The reply is parsed and the database updated on a new thread;
                                // results return to the UI through mHandler or runOnUiThread,
                                // since view changes must run on the main thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            JSONArray array = jsonObject.optJSONArray("data");
                                            if (array != null && array.length() > 0) {
                                                for (int i = 0; i < array.length(); i++) {
                                                    JSONObject object = array.optJSONObject(i);
                                                    if (object != null) {
                                                        String key = object.optString("key");
                                                        String time = object.optString("time", "");
                                                        // Looks the record up by key (the id argument is
                                                        // -1); keys with no matching record are skipped.
                                                        NewTrainMsgHistoryEntity entity = dbFunction.getNewTrainMsgHistoryEntityById(sharePrefBaseData.getCurrentEmployee(), -1, key);
                                                        if (entity != null) {
                                                            entity.setD_State(2);
                                                            // Stores only the last space-separated part of the
                                                            // server time: "d 08:15" becomes "08:15", and a
                                                            // string with no space is stored whole.
                                                            String[] times = time.split(" ");
                                                            if (times != null && times.length > 0) {
                                                                entity.setD_Date(times[times.length - 1]);
                                                            } else {
                                                                entity.setD_Date(time);
                                                            }
                                                            dbFunction.updateNewTrainMsgHistoryEntity(entity,timeLong);
                                                        }
                                                    }
                                                }
                                                // Sent once after the whole array is processed, so
                                                // the success dialog and the list reload happen once
                                                // per reply.
                                                mHandler.sendEmptyMessage(WhatHandler.WHAT_SUBMIT_SUCCESS);
                                            } else {
                                                //显示本地记录（界面操作需在主线程执行）
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        initData();
                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            // A parse or database error reports its message as a
                                            // failure; String.valueOf turns a null message into
                                            // "null" text.
                                            mHandler.obtainMessage(WhatHandler.WHAT_SUBMIT_FAILURE, String.valueOf(e.getMessage()))
                                                    .sendToTarget();
                                        }
                                    }
                                }).start();
                            }

                            @Override
                            public void failure(ResultStatus resultStatus) {
                                mHandler.obtainMessage(WhatHandler.WHAT_SUBMIT_FAILURE, resultStatus.getResult() + ":" + resultStatus.getError())
                                        .sendToTarget();
                            }
                        }, submitReciver, 120,funCls+1);
                        uploadDianBaoState.setParam(param);
                        uploadDianBaoState.execute("正在检索签收情况，请稍等……");
                    } else {
                        initData();
                    }
                } else {
                    initData();
                }
            } else {
                //显示本地记录
                initData();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        try {
            // Loads the records for display with -1 as the second argument; an empty or null
            // result shows the nodata hint and hides the list.
            List<NewTrainMsgHistoryEntity> list = dbf.getNewTrainMsgHistoryEntity(sharePrefBaseData.getCurrentEmployee(), -1,funCls);
            if (list != null && list.size() > 0) {
                nodata.setVisibility(View.GONE);
                // A new adapter is built on every reload, so the list always reflects the latest
                // database rows after a submit or a status check.
                ListAdapter baseAdapter = new ListAdapter(list);
                dianbao_list.setAdapter(baseAdapter);
            } else {
                nodata.setVisibility(View.VISIBLE);
                dianbao_list.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHandler() {
        try {
            // Runs on the thread that calls initHandler (the main thread from onCreate), so posts
            // from the worker thread and async callbacks land safely on the UI thread.
            mHandler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    switch (msg.what) {
                        case WhatHandler.WHAT_SUBMIT_SUCCESS:
                            showDialog("网络数据操作成功!");
                            // Reloads from the database so rows changed by the upload show their
                            // new state.
                            initData();
                            break;
                        case WhatHandler.WHAT_SHOWDETAIL:
                            showDetail(msg.arg1);
                            break;
                        case WhatHandler.WHAT_SUBMIT_FAILURE:
                            showDialog("提交失败, 请稍候重试!\n" + (String) msg.obj);
                            // The list is reloaded even on failure, so the screen still shows
                            // local records.
                            initData();
                            break;
                    }
                }


            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resends one record by database id; nothing is sent when no web model is configured. On
     * success the record is read again, set to state 1 and saved, and the handler shows the result
     * and reloads the list.
     */
    public void submit(final int id) {
        try {
            String models = sharePrefBaseData.getWebModel();
            NewTrainMsgHistoryEntity dianbao = dbf.getNewTrainMsgHistoryEntityById(sharePrefBaseData.getCurrentEmployee(), id, null);
            if (models != null) {
                if (models.equals("3") || models.equals("6") || models.equals("7")) {
                    submitReciver = new SubmitReceiver(120, this);

                } else {
                    submitReciver = null;
                }
                UploadTrainMsgAsync uploadTrailmsgAsync = new UploadTrainMsgAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            NewTrainMsgHistoryEntity dianbao = dbf.getNewTrainMsgHistoryEntityById(sharePrefBaseData.getCurrentEmployee(), id, null);
                            dianbao.setD_State(1);
                            dbf.updateNewTrainMsgHistoryEntity(dianbao,timeLong);
                            mHandler.sendEmptyMessage(WhatHandler.WHAT_SUBMIT_SUCCESS);
                        } catch (Exception e) {
                            // If the reload or update throws here, the error is only printed and
                            // no message reaches the handler, so no dialog appears for that case.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        mHandler.obtainMessage(WhatHandler.WHAT_SUBMIT_FAILURE, resultStatus.getResult() + ":" + resultStatus.getError())
                                .sendToTarget();
                    }
                }, submitReciver, 120,funCls);

                uploadTrailmsgAsync.setParams(dianbao);
                uploadTrailmsgAsync.execute("正在提交信息，请稍等……");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only through WHAT_SHOWDETAIL; it switches to the detail panel, fills it from the
     * record with this id, and shows the submit button only for state 0.
     */
    private void showDetail(int id) {
        try {
            vis_gone = 1;
            nodata.setVisibility(View.GONE);
            tip_view.setVisibility(View.GONE);
            model_content_view.setVisibility(View.VISIBLE);

            NewTrainMsgHistoryEntity dianbao = dbf.getNewTrainMsgHistoryEntityById(sharePrefBaseData.getCurrentEmployee(), id, null);
            // 查询结果

            TextView main_unit = (TextView) findViewById(R.id.main_unit_ll);
            TextView other_unit = (TextView) findViewById(R.id.other_unit_ll);
            TextView content_unit = (TextView) findViewById(R.id.content_unit_ll);

            TextView username = (TextView) findViewById(R.id.username);
            TextView state = (TextView) findViewById(R.id.state_db);
            TextView dbtime = (TextView) findViewById(R.id.time_db);
            TextView dbtitle = (TextView) findViewById(R.id.title_db);

            TextView dbstation = (TextView) findViewById(R.id.dbstation);

            Button sumbit_btn = (Button) findViewById(R.id.submit_btn);

            main_unit.setText(dianbao.getD_Main());
            other_unit.setText(dianbao.getD_Other());
            content_unit.setText(dianbao.getD_Content());
            username.setText(dianbao.getD_User());
            dbtime.setText(dianbao.getD_Date());
            dbtitle.setText(dianbao.getD_title());
            dbstation.setText(dianbao.getD_dbstation());

            // Any state other than 0 (1 or 2) is labelled as sent here, though the list tells
            // state 2 apart as signed-for.
            if (dianbao.getD_State() == 0) {
                state.setText("未发送");
                sumbit_btn.setVisibility(View.VISIBLE);
                // The id comes from the enclosing call, so pressing submit resends the record
                // being shown.
                sumbit_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit(id);
                    }
                });
            } else {
                sumbit_btn.setVisibility(View.GONE);
                state.setText("已发送");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                // From the list, back closes the screen; from the detail panel it only switches
                // back to the list. Back returns false after handling; other keys go to the base
                // class.
                if (vis_gone == 0) {
                    vis_gone = 1;
                    finish();
                } else if (vis_gone == 1) {
                    vis_gone = 0;
                    tip_view.setVisibility(View.VISIBLE);
                    model_content_view.setVisibility(View.GONE);
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }


    /**
     * Builds a new drop-down menu on each press, with positions 0 and 1 matching the two item
     * labels in order.
     */
    public void showMenu(View v) {
        try {
            menu = new PopMenu(this);
            String[] items = {"操作步骤", "注意事项"};
            menu.addItems(items);
            menu.showAsDropDown(v);
            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menu.dismiss();
                    System.out.println(position);
                    switch (position) {
                        case 0:
                            showLocationInfo();
                            break;
                        case 1:
                            showProblemInfo();
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows fixed troubleshooting text for common upload errors in a dialog whose close button
     * only dismisses it.
     */
    public void showProblemInfo() {
        String info = "";
        info += "问题1：错误信息提示9999:null；\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
        info += "\n问题2：错误信息提示9999:逻辑调用客户端失败；\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
        info += "\n问题3：其它错误提示；\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
        info += "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";
        CommonUtil.showDialog(this, info, true, null, null, "关闭", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "注意事项");
    }

    /**
     * Shows fixed usage steps, including the red, green and blue colour scheme the adapter uses
     * for each state.
     */
    public void showLocationInfo() {
        String info = "";
        info += "1：选择需要重新发送的数据信息；";
        info += "\n2：点击模板标题可显示该条数据的详细信息；";
        info += "\n3：显示重新发送的文字，可通过点击重新发送，进行数据的发送；";
        info += "\n4：由于该功能的实时性，请及时发送相关信息；";
        info += "\n5：列表时间显示的是最新状态时间；";
        info += "\n6：红色表示未发送，绿色表示发送成功，蓝色表示已签收，并显示签收时间；";
        info += "\n注：如有其他疑问，详见菜单栏“注意事项”；";
        CommonUtil.showDialog(this, info, true, null, null, "关闭", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "操作步骤");
    }

    /**
     * Binds records to rows using the ViewHolder pattern: a row's holder is stored as its tag when
     * inflated and read back when the row is recycled.
     */
    private class ListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        private List<NewTrainMsgHistoryEntity> dianbaoList;

        public ListAdapter(List<NewTrainMsgHistoryEntity> list) {
            this.dianbaoList = list;
            mInflater = LayoutInflater.from(getApplicationContext());
        }

        public class ViewHolder {
            TextView title;
            TextView time;
            TextView state;
        }

        @Override
        public int getCount() {
            if (dianbaoList != null) {
                return dianbaoList.size();
            }
            return 0;
        }

        /**
         * getItem and getItemId are not used here; taps are handled by listeners set on each row's
         * own views.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                final NewTrainMsgHistoryEntity dianbao = dianbaoList.get(position);
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(
                            R.layout.dianbao_histoty_items, null);
                    // The tag is set before the holder fields are filled; this works because the
                    // same holder object is stored and then filled in.
                    convertView.setTag(holder);

                    holder.time = (TextView) convertView.findViewById(R.id.time);
                    holder.title = (TextView) convertView
                            .findViewById(R.id.title);
                    holder.state = (TextView) convertView
                            .findViewById(R.id.state);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                if (dianbao.getD_Date() != null) {
                    holder.time.setText(dianbao.getD_Date());
                }
                if (dianbao.getD_title() != null) {
                    holder.title.setText(dianbao.getD_title());
                    holder.title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tap is routed through mHandler with the record id in arg1 rather
                            // than calling showDetail directly.
                            mHandler.obtainMessage(WhatHandler.WHAT_SHOWDETAIL, dianbao.get_id(), -1).sendToTarget();
                        }
                    });
                }
                if (dianbao.getD_State() == 1) {
                    holder.state.setText("已发送");
                    // States 1 and 2 clear the listener so a recycled row that earlier showed a
                    // resend button does not keep it.
                    holder.state.setOnClickListener(null);
                    holder.state.setTextColor(getResources().getColor(
                            R.color.green));
                } else if (dianbao.getD_State() == 0) {// 发送失败
                    holder.state.setText("重新发送");
                    holder.state.setTextColor(getResources().getColor(R.color.red));
                    holder.state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e(tag, "重新发送列车速报···");
                            // Resends the record for this row; on success submit marks it state 1
                            // and the list reloads, turning this row green.
                            submit(dianbao.get_id());
                        }
                    });
                } else if (dianbao.getD_State() == 2) {// 已签收
                    holder.state.setText("已签收");
                    holder.state.setOnClickListener(null);
                    holder.state.setTextColor(getResources().getColor(
                            R.color.blue));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If binding throws, the partly filled or recycled view is still returned, so the list
            // keeps its row count.
            return convertView;
        }
    }
}
