/*
 * Shows the telegraph reports a team has received and can sign for all of its unsigned ones in one
 * go. Filters come from the Intent. A query task returns JSON with a "teamlist" array and a "list"
 * array. The "list" entries are saved through dbFunction and read back per team for a two-level
 * list. Unsigned entries collect in notqsList, and the sign button walks that list one request at
 * a time, using upNum as the cursor and the Handler to start the next request.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.ListsubaoAdapter;
import com.talnolia.toa.trainoffice2.adapter.SubaoItemAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SuBaoChaXunAsync;
import com.talnolia.toa.trainoffice2.async.SuBaoQianShouDetailAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.SuBaoEntity;
import com.talnolia.toa.trainoffice2.listener.SuBaoListener;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two ListViews share one screen and are toggled with View.GONE: list_select_content shows one row
 * per team, and list_item shows one team's reports after a row's more action.
 */
public class ChaKanSuBaoActivity extends BaseActivity implements SuBaoListener, View.OnClickListener {

    private ListView list_select_content;
    private ListView list_item;
    /**
     * Holds one inner list per "teamlist" entry, in that array's order, so index i lines up with
     * teamarray index i in the adapter.
     */
    private List<List<SuBaoEntity>> arrayList = new ArrayList<>();
    private SubaoItemAdapter subaoItemAdapter;
    JSONArray teamarray, grouparray;
    ListsubaoAdapter adapter;

    /*一键签收*/
    private Button getmodel_btn; /*定义按钮*/
    /**
     * Collects only "list" entries whose issign is "0"; the sign chain submits them in index
     * order.
     */
    List<SuBaoEntity> notqsList = new ArrayList<>();   /*定义创建泛型实体类对象链表*/
    /**
     * Set by the Handler to the code of the entry about to be submitted in the chain.
     */
    private String telegraphCode;   /*当前速报标识*/

    /**
     * Scratch lists for ListShow: the totalnum lists hold every issign value per team and num
     * lists hold only the "0" ones, and the lists ending in 03 hold their per-team sizes as
     * strings.
     */
    List<String> totalnum01 = new ArrayList<String>();
    List<List<String>> totalnum02 = new ArrayList<List<String>>();
    List<String> totalnum03 = new ArrayList<String>();
    List<String> num = new ArrayList<>();
    List<List<String>> num02 = new ArrayList<List<String>>();
    List<String> num03 = new ArrayList<String>();

    private Thread mThread;  /*线程*/
    private String teamid = "";
    private String sdate = "";
    private String edate = "";
    private String signtag = "";

    Handler handler = null;                                                   /*一键签收回调消息类handler*/
    /**
     * Points at the notqsList entry to submit next; it grows by one only after the server returns
     * "0000" for the current entry.
     */
    int upNum = 0;                                                            //当前提交的速报序号
    /**
     * Message codes for the Handler below; SUBMMIT_FAILE has no case in handleMessage.
     */
    private static class WhatHandler {
        public static final int SUBMMIT_SUCCESS = 100;
        public static final int SUBMMIT_FAILE = 101;
        public static final int SUBMMIT_SUCCESS_ALL = 102;
    }

    /**
     * success callbacks in getDataForWeb and tiJiaoSuBaoForWeb both use this Handler, so it must
     * already be assigned when either task returns.
     */
    private void initHandle() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case WhatHandler.SUBMMIT_SUCCESS:
                        // msg.obj carries the raw "list" array placed there by getDataForWeb.
                        JSONArray groupNameList = (JSONArray) msg.obj;
                        for (int i = 0; i < groupNameList.length(); i++) {
                            try {
                                JSONObject item = groupNameList.getJSONObject(i);
                                // optString gives an empty string for a missing key, so entries
                                // with no "issign" are not treated as unsigned.
                                if (item.optString("issign").equals("0")) {
                                    SuBaoEntity tmp = new SuBaoEntity();
                                    tmp.setTelegraphCode(item.optString("TelegraphCode"));
                                    tmp.setMsgId(item.optString("MsgId"));
                                    tmp.setTeleTypeName(item.optString("TeleTypeName"));
                                    tmp.setSendTime(item.optString("SendTime"));
                                    tmp.setTeamName(item.optString("TeamName"));
                                    tmp.setGroupName(item.optString("GroupName"));
                                    tmp.setIssign(item.optString("issign"));
                                    notqsList.add(tmp);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // btn_main_menu is not declared here, so it comes from BaseActivity.
                        btn_main_menu.setVisibility(View.GONE);     /*隐藏主页面按钮*/
                        getmodel_btn.setVisibility(View.GONE);      /*隐藏模版按钮*/
                        break;
                    case WhatHandler.SUBMMIT_SUCCESS_ALL:           /*一键提交成功回调更新*/
                        // Example with three unsigned entries: the click sends index 0; each
                        // "0000" bumps upNum to 1, then 2, and so on. When upNum reaches 3, which
                        // is not less than 3, the done dialog shows instead.
                        if (upNum < notqsList.size()) {
                            telegraphCode = notqsList.get(upNum).getTelegraphCode();
                            // Entries after the first are sent with "提交", while the button click
                            // sends the first one with "签收".
                            tiJiaoSuBaoForWeb(telegraphCode,"提交");     /*执行递归循环直到列表遍历完毕*/
                        } else {
                            try {
                                // The dialog has a single button, and that button closes the
                                // screen.
                                CommonUtil.showDialog(ChaKanSuBaoActivity.this,
                                        "签收全部速报成功", false,
                                        "确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        }, null, null, "提示");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before the base onCreate so that views looked up during setup
        // already exist.
        setContentView(R.layout.activity_cha_kan_su_bao);
        try {
            super.onCreate(savedInstanceState, "速报接收列表");
            Intent intent = getIntent();
            // These four extras are the query filters passed on to SuBaoChaXunAsync.setParam.
            // edate is not checked for emptiness below, but the other three are.
            teamid = intent.getStringExtra("teamid");
            sdate = intent.getStringExtra("sdate");
            edate = intent.getStringExtra("edate");
            signtag = intent.getStringExtra("signtag");

            // initView starts the query, so initHandle is placed right after it and sets the
            // handler before control returns to the looper.
            initView();
            initHandle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        try {
            list_select_content = (ListView) findViewById(R.id.list_select_content);
            list_item = (ListView) findViewById(R.id.list_item);
            list_select_content.setVisibility(View.VISIBLE);
            list_item.setVisibility(View.GONE);

            getmodel_btn = (Button) findViewById(R.id.getmodel_btn);
            getmodel_btn.setOnClickListener(this);

            // Checks the required filters and then either queries or shows a hint.
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // If all three required filters are non-empty, the query is sent.
                    if (isStrNotEmpty(teamid) && isStrNotEmpty(sdate)
                            && isStrNotEmpty(signtag)) {
                        getDataForWeb();
                    } else {
                        // Only the first missing filter is reported, checked in the order team,
                        // start date, sign state.
                        if (!isStrNotEmpty(teamid)) {
                            Toast.makeText(ChaKanSuBaoActivity.this, "请选择发送单位", Toast.LENGTH_SHORT).show();
                        } else if (!isStrNotEmpty(sdate)) {
                            Toast.makeText(ChaKanSuBaoActivity.this, "请选择发送日期", Toast.LENGTH_SHORT).show();
                        } else if (!isStrNotEmpty(signtag)) {
                            Toast.makeText(ChaKanSuBaoActivity.this, "请选择签收状态", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            // run() rather than start() executes the Runnable directly on the calling thread, so
            // the check and the task launch finish inside initView.
            mThread.run();
            // Installs the default back behaviour, which returns from the item list or otherwise
            // closes the screen.
            back();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the report query and, on success, fills arrayList and notqsList. When getWebModel
     * returns null, no request is made at all.
     */
    private void getDataForWeb() {
        try {
            String modelCode = sharePrefBaseData.getWebModel();
            if (modelCode != null) {
                // For model codes "3", "6" or "7", a SubmitReceiver for request code 407 is
                // created and handed to the task; any other code passes null.
                if (modelCode.equals("3") || modelCode.equals("6") ||
                        modelCode.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }

                SuBaoChaXunAsync queryAsync = new SuBaoChaXunAsync(ChaKanSuBaoActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String json) {
                        // A null or empty body is ignored silently: no list is shown and no dialog
                        // appears.
                        if (json != null && json.length() > 0) {
                            try {

                                Message msg = new Message();

                                JSONObject getJsonObject = new JSONObject(json);
                                //参数组合列表
                                teamarray = getJsonObject.getJSONArray("teamlist");
                                // getJSONArray throws when a key is missing; the catch below only
                                // logs it, and neither ListShow nor the Handler runs.
                                grouparray = getJsonObject.getJSONArray("list");

                                //保存
                                if (grouparray != null) {
                                    // The whole "list" array is stored first, so the per-team
                                    // reads that follow see this response's entries.
                                    dbFunction.saveSuBaoList(grouparray);
                                }
                                if (teamarray != null && teamarray.length() > 0) {
                                    for (int i = 0; i < teamarray.length(); i++) {
                                        JSONObject center;
                                        center = teamarray.optJSONObject(i);
                                        // Reads back stored reports by the team's "TeamValue",
                                        // giving one inner list per team.
                                        List<SuBaoEntity> subao2 = dbFunction.getSuBaoByTeamid(center.optString("TeamValue"));
                                        arrayList.add(subao2);
                                    }
                                }
                                ListShow();
                                msg.what = WhatHandler.SUBMMIT_SUCCESS;
                                msg.obj = grouparray;
                                // Calling handleMessage directly runs the SUBMMIT_SUCCESS branch
                                // at once on this thread, without going through the message queue.
                                handler.handleMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(ResultStatus error) {
                        try {
                            // The text shows the result code and the error joined by a colon.
                            String msg = error.getResult() + ":" + error.getError();
                            CommonUtil.showDialog(ChaKanSuBaoActivity.this, msg, false,
                                    "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            finish();

                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // Retry sends the same query again with the current
                                            // filter fields.
                                            getDataForWeb();

                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // setParam runs before execute, so the task has its filters when it starts.
                queryAsync.setParam(teamid, sdate, edate, signtag);
                queryAsync.execute("正在获取本单位车队列表，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds per-team counts and attaches the team adapter. The adapter receives arrayList,
     * teamarray and the two count lists side by side.
     */
    private void ListShow() {
        try {
            for (int i = 0; i < arrayList.size(); i++) {
                // 每个车队单独统计
                totalnum01 = new ArrayList<String>();
                num = new ArrayList<>();
                for (int j = 0; j < arrayList.get(i).size(); j++) {
                    String item = arrayList.get(i).get(j).getIssign();

                    totalnum01.add(item);
                    // For example, a team with issign values "1", "0", "0", "1", "1" yields five
                    // in totalnum01 and two in num, which later become "5" and "2".
                    if (arrayList.get(i).get(j).getIssign().equals("0")) {
                        num.add(arrayList.get(i).get(j).getIssign());
                    }
                }
                totalnum02.add(totalnum01);
                num02.add(num);
            }

            // Turns each team's lists into size strings for the adapter.
            for (int i = 0; i < totalnum02.size(); i++) {
                totalnum03.add(totalnum02.get(i).size() + "");
            }
            for (int i = 0; i < num02.size(); i++) {
                num03.add(num02.get(i).size() + "");
            }

            // With no teams, no adapter is set and the current visibility is left as it is.
            if (arrayList.size() > 0) {
                adapter = new ListsubaoAdapter(thisContext, arrayList, teamarray, this, totalnum03, num03);
                list_select_content.setAdapter(adapter);
                list_select_content.setVisibility(View.VISIBLE);
                list_item.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called by the team adapter when a team's more action is used; switches the screen to that
     * team's reports.
     */
    @Override
    public void SubaoMoreClick(View view, final List<SuBaoEntity> array, int teamidindex) {
        try {
            // The list's own size is passed in, so every report in the team is shown.
            subaoItemAdapter = new SubaoItemAdapter(array, this, array.size(), "more");
            list_item.setAdapter(subaoItemAdapter);
            list_item.setVisibility(View.VISIBLE);
            list_select_content.setVisibility(View.GONE);

            // position indexes straight into array, because the adapter was built from that same
            // list.
            list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ChaKanSuBaoActivity.this, ChaKanSuBaoDetailActivity.class);
                    intent.putExtra("TelegraphCode", array.get(position).getTelegraphCode());
                    intent.putExtra("TeleTypeName", array.get(position).getTeleTypeName());
                    startActivity(intent);
                }
            });

            // Replaces the default back handler while the item list is shown.
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ListShow restores the team list, and back() then puts the default handler
                    // back, so the next back press closes the screen.
                    ListShow();
                    back();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SubaoItemClick(View view, SuBaoEntity item) {
        try {

            Intent intent = new Intent(this, ChaKanSuBaoDetailActivity.class);
            intent.putExtra("TelegraphCode", item.getTelegraphCode());
            intent.putExtra("TeleTypeName", item.getTeleTypeName());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * code holds the telegraph code of the first entry signed by the button.
     */
    private String code = "", msgSign = "";

    @Override
    public void onClick(View v) {                                                                                         /*按钮链接*/
        try {
            if (v.getId() == R.id.getmodel_btn) {
                try {
                    // An empty notqsList makes get throw IndexOutOfBoundsException; the inner
                    // catch only logs it, so nothing is sent.
                    code = notqsList.get(upNum).getTelegraphCode();    /*获取提交列表标识*/
                    if (isStrNotEmpty(code)) {
                        // Only this first request is started here; later ones are started by the
                        // Handler after each success.
                        tiJiaoSuBaoForWeb(code, "签收");                    /*调用签收方法*/
                    } else {
                        Toast.makeText(ChaKanSuBaoActivity.this, "标识为空", Toast.LENGTH_SHORT).show(); /*提示标识为空*/
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one sign request for telegraphCode. The modelCode and receiver choice work as in
     * getDataForWeb.
     */
    private void tiJiaoSuBaoForWeb(String telegraphCode, String issign) {                                                 /*签收速报方法*/
        try {
            String modelCode = sharePrefBaseData.getWebModel();
            if (modelCode != null) {
                if (modelCode.equals("3") || modelCode.equals("6") ||
                        modelCode.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }

                SuBaoQianShouDetailAsync submitAsync = new SuBaoQianShouDetailAsync(ChaKanSuBaoActivity.this, new ResultListener<String>() {
                    @Override
                    public void success(String json) {
                        try {
                            JSONObject item = new JSONObject(json);
                            String result = item.optString("result");
                            // Any result other than "0000" stops the chain without a message, and
                            // upNum stays on the same entry.
                            if (result.equals("0000")) {
                                upNum++;                                /*执行更新递归*/
                                // Sent through the queue, so the next request starts from the
                                // Handler rather than from inside this callback.
                                handler.sendEmptyMessage(WhatHandler.SUBMMIT_SUCCESS_ALL);      /*循环判断标识*/
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void failure(ResultStatus error) {
                        try {
                            String msg = error.getResult() + ":" + error.getError();
                            CommonUtil.showDialog(ChaKanSuBaoActivity.this, msg, false,
                                    "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            finish();
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // Retry resends the same code and label, and upNum is
                                            // unchanged.
                                            tiJiaoSuBaoForWeb(telegraphCode, issign);
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }, submitReciver, 407);
                // setParam runs before execute so the task has the code and label when it starts.
                submitAsync.setParam(telegraphCode, issign);
                submitAsync.execute("正在提交速报，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            // Every list is cleared before the new query, because getDataForWeb and ListShow only
            // append.
            arrayList.clear();
            notqsList.clear();
            totalnum01.clear();
            totalnum02.clear();
            totalnum03.clear();
            num.clear();
            num02.clear();
            num03.clear();
            // Runs the query again with the filters stored in onCreate.
            getDataForWeb();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Makes the back button close the item list if it is showing, or close the screen if the team
     * list is showing.
     */
    public void back() {
        try {
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // list_select_content is GONE only after SubaoMoreClick has switched to
                    // list_item.
                    if (list_select_content.getVisibility() == View.GONE) {
                        list_select_content.setVisibility(View.VISIBLE);
                        list_item.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
