/*
 * Shows the current employee's stored history records for one function class and lets the user
 * open, resend or refresh them. On create, the handler is built first, then the function class is
 * read from the intent, then the views are set up, and finally loadResult runs. loadResult sends
 * the keys of recent records with state 1 to the server to check their sign-off status, and writes
 * state 2 for each key returned. Background callbacks post codes to mHandler, which shows a dialog
 * and reloads the list through initData on the main thread.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.UploadDianBaoState;
import com.talnolia.toa.trainoffice2.async.UploadKeYunAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.EntityKeYunHistory;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KYJLHistoryActivity extends BaseActivity {

    private ListView dianbao_list;
    private View tip_view, nodata, model_content_view;
    /**
     * Tracks which panel is showing: 0 for the list, 1 for the detail panel. onKeyDown reads it to
     * decide what the back key does.
     */
    int vis_gone = 0;
    DBFunction dbf = null;
    SubmitReceiver submitReciver = null;
    /**
     * Default reference time. initView replaces it with dbFunction.getLongTime(); it is kept only
     * if that call throws first. loadResult uses it for the age cutoff, and each update call
     * receives it.
     */
    long timeLong = 100000;
    /**
     * Function class from the intent; -1 means the extra was absent. Both history queries filter
     * by it. The status check sends funCls+1 and submit sends it unchanged.
     */
    int funCls = -1;

    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class receives a content view
        // together with the title.
        setContentView(R.layout.activity_ku_nei_zuo_ye_history);

        super.onCreate(savedInstanceState, "历史记录");

        // The handler must exist before loadResult, because loadResult's async callbacks post to
        // mHandler.
        initHandler();   //初始化Handler
        getIntentFun();
        initView();
        loadResult();
    }

    protected void onResume() {
        super.onResume();
    }

    private void getIntentFun() {
        try {
            //页面跳转进行相关的参数传递
            Intent intentH = getIntent();
            // If the extra is missing, a dialog is shown but onCreate still goes on, so the later
            // queries run with -1.
            funCls = intentH.getIntExtra("funCls", -1);
            if (funCls == -1) {
                showDialogFinish("调用失败，即将返回上一页···");
                return;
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
            // initData and submit read through dbf, which is created here. loadResult and its
            // callbacks use the inherited dbFunction instead.
            dbf = new DBFunction(getApplicationContext());

            btn_back.setVisibility(View.VISIBLE);
            dianbao_list = (ListView) findViewById(R.id.dianbao_list);
            tip_view = findViewById(R.id.tip_view);
            model_content_view = findViewById(R.id.model_content_view);
            nodata = findViewById(R.id.nodata);
            // the layout's 时间 / 车队 / 班组 / 查询 bar belongs to KuNeiZuoYeHistoryActivity, which handles it
            findViewById(R.id.ll_filter).setVisibility(View.GONE);

            tip_view.setVisibility(View.VISIBLE);
            model_content_view.setVisibility(View.GONE);
            btn_main_menu.setVisibility(View.VISIBLE);
            btn_main_menu.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    showMenu(v);
                }
            });

            timeLong = dbFunction.getLongTime();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadResult() {
        try {
            // Loads the current employee's records for this function class, passing 1 as the state
            // argument. These are the candidates whose sign-off status is checked.
            List<EntityKeYunHistory> entityDianBaolist = dbFunction.getEntityKeYunHistory(sharePrefBaseData.getCurrentEmployee(), 1, funCls);
            // 存在待发送的记录，不管有没发送成功，先进行核查获取状态
            if(entityDianBaolist!=null && entityDianBaolist.size()>0){
                JSONArray jarry = new JSONArray();
                EntityKeYunHistory entityDianBao;
                String key;
                long getTime;
                for (int i = 0; i < entityDianBaolist.size(); i++) {
                    entityDianBao = entityDianBaolist.get(i);
                    if(entityDianBao!=null){
                        key = entityDianBao.getD_Key();
                        getTime = entityDianBao.getGetTime();
                        // Only records younger than ConstantsUtil.lastLong are checked. For
                        // example, with timeLong 100000 and getTime 99000 the age is 1000, so the
                        // record is included only when lastLong is above 1000.
                        if((timeLong - getTime) < ConstantsUtil.lastLong){
                            if(key!=null&&key.length()>0){
                                JSONObject jb = new JSONObject();
                                jb.put("key",key);
                                jarry.put(jb);
                            }
                        }
                    }
                }
                // No recent record has a usable key, so the list is shown without contacting the
                // server.
                if(jarry.length()==0){
                    initData();
                    return;
                }
                String onlinestring = jarry.toString();

                String sweb = sharePrefBaseData.getWebModel();

                if (sweb == null) {
                    initData();
                    return;
                }
                // A SubmitReceiver is created only for web models "3", "6" and "7". For every
                // other model a null receiver is passed to the async task.
                if (sweb.equals("3") || sweb.equals("6") || sweb.equals("7")) {
                    submitReciver = new SubmitReceiver(120,
                            KYJLHistoryActivity.this);
                } else {
                    submitReciver = null;
                }
                UploadDianBaoState dbstatesync = new UploadDianBaoState(
                        KYJLHistoryActivity.this,
                        new ResultListener<String>() {

                            @Override
                            public void success(final String response) {

                                // The response is parsed and the database is written on a plain
                                // background thread, so this work stays off the main thread.
                                // Results return only through mHandler or runOnUiThread.
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            JSONArray jsonArray;
                                            JSONObject jb = new JSONObject(response);
                                            jsonArray = jb.optJSONArray("data");
                                            if (jsonArray != null && jsonArray.length() > 0) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsKey = jsonArray.optJSONObject(i);
                                                    if (jsKey != null) {
                                                        String key = jsKey.optString("key");
                                                        String time = jsKey.optString("time","");
                                                        // Looks up the record by key alone; the id argument
                                                        // is -1 here.
                                                        EntityKeYunHistory entityDianBao = dbFunction.getKeYunHistoryById(sharePrefBaseData.getCurrentEmployee(), -1, key);
                                                        if (entityDianBao != null) {
                                                            // 标记为已签收
                                                            entityDianBao.setD_State(2);
                                                            // Only the last space-separated token of the
                                                            // returned time is kept. For example, "a b" stores
                                                            // "b", and a time with no space is stored whole.
                                                            String[] ss = time.split(" ");
                                                            if (ss != null && ss.length > 0) {
                                                                entityDianBao.setD_Date(ss[ss.length - 1]);
                                                            } else {
                                                                entityDianBao.setD_Date(time);
                                                            }
                                                            dbFunction.updateEntityKeYunHistory(entityDianBao, timeLong);
                                                        }
                                                    }
                                                }
                                                // 更新完成后通知刷新显示
                                                mHandler.sendEmptyMessage(WhatHandler.WHAT_SUBMIT_SUCCESS);
                                            }else{
                                                // initData touches views, so when the response has
                                                // no data it is run on the main thread.
                                                runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        initData();
                                                    }
                                                });
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            mHandler.obtainMessage(WhatHandler.WHAT_SUBMIT_FAILURE, e.toString()).sendToTarget();
                                        }
                                    }
                                }).start();
                            }

                            @Override
                            public void failure(ResultStatus rinfo) {
                                mHandler.obtainMessage(WhatHandler.WHAT_SUBMIT_FAILURE, rinfo.getResult() + ":" + rinfo.getError()).sendToTarget();
                            }
                        }, submitReciver, 120, funCls+1);
                dbstatesync.setParam(onlinestring);
                dbstatesync.execute("正在检索签收情况，请稍等……");
            }else{
                initData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initData() {
        try {
            // Unlike loadResult, this passes -1 as the state argument. The adapter gets whatever
            // list is returned, so the rows can show states 0, 1 and 2.
            List<EntityKeYunHistory> entityDianBaolist = dbf.getEntityKeYunHistory(sharePrefBaseData.getCurrentEmployee(), -1, funCls);
            if (entityDianBaolist != null && entityDianBaolist.size() > 0) {
                nodata.setVisibility(View.GONE);
                ListAdapter ap = new ListAdapter(entityDianBaolist);
                dianbao_list.setAdapter(ap);
            } else {
                nodata.setVisibility(View.VISIBLE);
                // Only the list is hidden here. Nothing in this method makes it visible again,
                // even when a later load finds records.
                dianbao_list.setVisibility(View.GONE);;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Message codes for mHandler.
     */
    private static class WhatHandler {
        /**
         * The codes only need to be distinct from each other. The handler dispatches on them, and
         * the list rows post WHAT_SHOWDETAIL with the record id in arg1.
         */
        public static final int WHAT_SUBMIT_FAILURE = 258;
        public static final int WHAT_SHOWDETAIL = 259;
        public static final int WHAT_SUBMIT_SUCCESS = 2;
    }

    private void initHandler() {
        try {
            // The no-argument Handler binds to the looper of the thread that creates it. That is
            // the main thread in onCreate, so handleMessage can change views even when the message
            // came from a background thread.
            mHandler = new Handler() {

                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case WhatHandler.WHAT_SUBMIT_FAILURE:
                            // The failure text is "result:error" from the async task, or the
                            // exception text from the status parser.
                            showDialog("提交失败, 请稍候重试!" + "\n" + (String) msg.obj);
                            // The list is reloaded even on failure, so rows match whatever was
                            // already written to the database.
                            initData();
                            break;

                        case WhatHandler.WHAT_SHOWDETAIL:
                            int id = msg.arg1;
                            showDetail(id);
                            break;

                        case WhatHandler.WHAT_SUBMIT_SUCCESS:
                            showDialog("网络数据操作成功!");
                            initData();
                            break;
                        default:
                            break;
                    }
                }

            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submit(int id) {
        try {
            String sweb = sharePrefBaseData.getWebModel();
            // The record is read before the web model is checked. A null web model skips the
            // upload, and nothing is shown to the user.
            EntityKeYunHistory entityKeYunHistory = dbf.getKeYunHistoryById(sharePrefBaseData.getCurrentEmployee(), id, null);
            if (sweb != null) {
                if (sweb.equals("3") || sweb.equals("6") || sweb.equals("7")) {
                    submitReciver = new SubmitReceiver(120,
                            KYJLHistoryActivity.this);
                } else {
                    submitReciver = null;
                }
                UploadKeYunAsync uploadKeYun = new UploadKeYunAsync(KYJLHistoryActivity.this,
                        new ResultListener<String>() {

                            @Override
                            public void success(String result) {
                                try {
                                    EntityKeYunHistory entityKeYunHistory1 = dbf.getKeYunHistoryById(sharePrefBaseData.getCurrentEmployee(), id, null);
                                    // The record is read again by id inside the callback, then
                                    // marked state 1. The row adapter shows state 1 as sent, in
                                    // green.
                                    entityKeYunHistory1.setD_State(1);
                                    dbf.updateEntityKeYunHistory(entityKeYunHistory1, timeLong);
                                    // WhatHandler.WHAT_SUBMIT_SUCCESS shows the
                                    // success dialog and reloads the list.
                                    BaseActivity.mHandler.sendEmptyMessage(WhatHandler.WHAT_SUBMIT_SUCCESS);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(ResultStatus rinfo) {
                                BaseActivity.mHandler.obtainMessage(WhatHandler.WHAT_SUBMIT_FAILURE, rinfo.getResult() + ":" + rinfo.getError()).sendToTarget();
                            }
                        }, submitReciver, 120, funCls);
                uploadKeYun.setParam(entityKeYunHistory);
                uploadKeYun.execute("正在提交信息，请稍等……");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDetail(final int id) {
        try {
            // Setting this to 1 makes the next back key return to the list instead of finishing
            // the screen.
            vis_gone = 1;
            nodata.setVisibility(View.GONE);
            tip_view.setVisibility(View.GONE);
            model_content_view.setVisibility(View.VISIBLE);
            EntityKeYunHistory entityKeYunHistory = dbf.getKeYunHistoryById(sharePrefBaseData.getCurrentEmployee(), id, null);
            TextView mainUnit = (TextView) findViewById(R.id.main_unit_ll);
            TextView otherUnit = (TextView) findViewById(R.id.other_unit_ll);
            TextView contentUnit = (TextView) findViewById(R.id.content_unit_ll);
            TextView username = (TextView) findViewById(R.id.username);
            TextView state = (TextView) findViewById(R.id.state_db);
            TextView time = (TextView) findViewById(R.id.time_db);
            TextView title = (TextView) findViewById(R.id.title_db);
            TextView dbstation = (TextView) findViewById(R.id.dbstation);
            Button submit_btn = (Button) findViewById(R.id.submit_btn);

            mainUnit.setText(entityKeYunHistory.getD_Main());
            otherUnit.setText(entityKeYunHistory.getD_Other());
            contentUnit.setText(entityKeYunHistory.getD_Content());
            username.setText(entityKeYunHistory.getD_User());
            time.setText(entityKeYunHistory.getD_Date());
            title.setText(entityKeYunHistory.getD_title());
            dbstation.setText(entityKeYunHistory.getD_dbstation());
            // Only state 0 shows the submit button. States 1 and 2 both display the same sent
            // text.
            if (entityKeYunHistory.getD_State() == 0) {
                state.setText("未发送");
                submit_btn.setVisibility(View.VISIBLE);
                submit_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        submit(id);
                    }
                });
            } else {
                submit_btn.setVisibility(View.GONE);
                state.setText("已发送");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            switch (keyCode) {

                case KeyEvent.KEYCODE_BACK:
                    // On the list, back sets the flag and finishes. On the detail panel, it only
                    // swaps the panels back.
                    if (vis_gone == 0) {
                        vis_gone = 1;
                        finish();
                    } else if (vis_gone == 1) {
                        vis_gone = 0;
                        tip_view.setVisibility(View.VISIBLE);
                        model_content_view.setVisibility(View.GONE);
                    }
                    break;

                default:
                    return super.onKeyDown(keyCode, event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after the back key is handled, or after an exception. Other keys return the base
        // class result earlier.
        return false;
    }

    public void showMenu(View v) {
        try {
            menu = new PopMenu(this);
            String[] str = new String[]{"操作步骤","注意事项"};
            menu.addItems(str);
            menu.showAsDropDown(v);
            menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                    menu.dismiss();
                    System.out.println(position);
                    // Position follows the order of str: 0 is the first item, which opens the
                    // steps dialog, and 1 opens the notes dialog.
                    switch (position) {
                        case 1:
                            showProblemInfo();
                            break;

                        case 0:
                            showLocationInfo();
                            break;

                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<EntityKeYunHistory> dianbaoList;

        public ListAdapter(List<EntityKeYunHistory> dianbaolist) {
            dianbaoList = dianbaolist;
            // Inflates rows with the application context rather than the activity.
            mInflater = LayoutInflater.from(getApplicationContext());
        }

        public int getCount() {

            int size = 0;
            try {
                if (dianbaoList != null) {
                    size = dianbaoList.size();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return size;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder vh;
            try {
                final EntityKeYunHistory dianbao = dianbaoList.get(position);
                if (view == null) {
                    vh = new ViewHolder();
                    // The holder is attached as a tag when a row is first inflated, so a recycled
                    // row can reuse its looked-up TextViews without calling findViewById again.
                    view = mInflater.inflate(R.layout.dianbao_histoty_items, null);
                    view.setTag(vh);
                    vh.time = (TextView) view.findViewById(R.id.time);
                    vh.title = (TextView) view.findViewById(R.id.title);
                    vh.state = (TextView) view.findViewById(R.id.state);
                } else {
                    vh = (ViewHolder) view.getTag();
                }
                // Null fields leave the text in place. On a recycled row, that means the previous
                // record's date or title stays visible.
                if (dianbao.getD_Date() != null) {
                    vh.time.setText(dianbao.getD_Date());
                }
                if (dianbao.getD_title() != null) {
                    vh.title.setText(dianbao.getD_title());
                    vh.title.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Posts the record id as arg1 so that the handler opens the detail
                            // panel on the main thread.
                            mHandler.obtainMessage(WhatHandler.WHAT_SHOWDETAIL, dianbao.get_id(), -1).sendToTarget();
                        }
                    });
                }
                // The old listener is cleared first, because a recycled row may still hold a
                // resend listener from a state 0 record.
                vh.state.setOnClickListener(null);
                // State 1 is shown as sent in green, state 0 as resend in red with a click to
                // submit, and state 2 as signed in blue. Any other state leaves the recycled text
                // as it was.
                if (dianbao.getD_State() == 1) {
                    vh.state.setText("已发送");
                    vh.state.setTextColor(getResources().getColor(R.color.green));
                } else if (dianbao.getD_State() == 0) {
                    vh.state.setText("重新发送");
                    vh.state.setTextColor(getResources().getColor(R.color.red));
                    vh.state.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Log.e(tag, "重新发送客运记录···");
                            submit(dianbao.get_id());
                        }
                    });
                }else if (dianbao.getD_State() == 2) {
                    vh.state.setText("已签收");
                    vh.state.setTextColor(getResources().getColor(R.color.blue));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        public class ViewHolder {
            TextView time, title, state;
        }
    }

    public void showProblemInfo() {

        try {
            // The help text is built with "\n" between items so that the dialog shows one item per
            // line.
            String msg = "";
            msg += "问题1：错误信息提示9999:null；";
            msg += "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
            msg += "\n问题2：错误信息提示9999:逻辑调用客户端失败；";
            msg += "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
            msg += "\n问题3：其它错误提示；";
            msg += "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";
            msg += "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";
            CommonUtil.showDialog(this, msg, true, null, null, "关闭", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "注意事项");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLocationInfo() {

        try {
            String msg = "";
            msg += "1：选择需要重新发送的数据信息；";
            msg += "\n2：点击模板标题可显示该条数据的详细信息；";
            msg += "\n3：显示重新发送的文字，可通过点击重新发送，进行数据的发送；";
            msg += "\n4：由于该功能的实时性，请及时发送相关信息；";
            msg += "\n5：列表时间显示的是最新状态时间；";
            msg += "\n6：红色表示未发送，绿色表示发送成功，蓝色表示已签收，并显示签收时间；";
            msg += "\n注：如有其他疑问，详见菜单栏“注意事项”；";
            // The dialog has a single close button that only dismisses it, and the final argument
            // is used as its title.
            CommonUtil.showDialog(this, msg, true, null, null, "关闭", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, "操作步骤");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
