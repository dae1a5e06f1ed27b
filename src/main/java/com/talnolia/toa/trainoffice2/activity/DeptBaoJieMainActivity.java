/*
 * Collects the basic data for a cleaning work session (train number, origin date, formation and
 * train-set number) and then opens DeptShengChanMainActivity. Searching for a train set runs
 * SheBeiBaoXiuCheDiAsync with the typed keyword. Its success callback parses the JSON "data" array
 * into entities and posts them to mHandler, which rebuilds the list adapter. Tapping a row and
 * confirming fills the train-set field and swaps the list panel back to the form. trueBtn
 * validates the fields in a fixed order, saves them to sharePrefBaseData and replaces the stored
 * message id before leaving.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.SheBeiJianXiuCheDiAdapter;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SheBeiBaoXiuCheDiAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.DeptShengChanFunctionEntity;
import com.talnolia.toa.trainoffice2.entity.SheBeiJianXiuCheDiEntity;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.wd.unit.Uuid;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 保洁管理设备报修主界面
 * */
public class DeptBaoJieMainActivity extends BaseActivity {

    TextView dept_baoji_main_cc = null;//车次
    TextView dept_baoji_main_date = null;//车次始发日期
    TextView dept_baoji_main_chonglian = null;//重联-大小
    TextView dept_baoji_main_cdh = null;//车底号
    EditText dept_baoji_main_msgid = null;//msgid
    String checi = "";//车次
    String date = "";//日期
    String weishengCls = "";
    String rwdtag = "";
    /**
     * Formation code kept alongside the label: "0" is 单编, "1" is 重联-大 and "2" is 重联-小, the same
     * codes written to and read from the saved 编制 value.
     */
    String danbianStr = "";//单编
    List<DeptShengChanFunctionEntity> functionsList = null;
    Uuid uuidCls = null;
    ListView SheBeiJianXiuList = null;
    LinearLayout LinearLayout_base = null;
    LinearLayout food_center = null;
    LinearLayout LinearLayout_list = null;
    EditText she_bei_jian_xiu_start_cdh = null;//车底搜索
    /**
     * Replaced as a whole by each search result, never appended to.
     */
    List<SheBeiJianXiuCheDiEntity> chediList = null;
    SheBeiJianXiuCheDiAdapter adapter = null;
    String chediID = "";//车底id
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static DeptBaoJieMainActivity instence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dept_bao_jie_main);
        super.onCreate(savedInstanceState, "设置作业基础数据");
        initHandler();
        instence = this;
        btn_main_menu.setVisibility(View.GONE);
        initView();
        initTrain();
    }

    @Override
    protected void onDestroy() {
        // Clears the handle only if it still points at this screen, so a newer instance that has
        // already registered itself is not wiped.
        if (instence == this) {
            instence = null;
        }
        super.onDestroy();
    }


    private void initView() {
        this.uuidCls = new Uuid();
        this.activityCls = 61;
        dept_baoji_main_cdh = (TextView) findViewById(R.id.dept_baoji_main_cdh);
        dept_baoji_main_msgid = (EditText) findViewById(R.id.dept_baoji_main_msgid);
        dept_baoji_main_cc = (TextView) findViewById(R.id.dept_baoji_main_cc);
        dept_baoji_main_date = (TextView) findViewById(R.id.dept_baoji_main_date);
        dept_baoji_main_chonglian = (TextView) findViewById(R.id.dept_baoji_main_chonglian);
        // Defaults to single formation; a saved session below may override it.
        dept_baoji_main_chonglian.setText("单编");
        danbianStr = "0";
        dept_baoji_main_date.setText(dateNow);
        // A previous session is restored only when all five saved values are non-empty; otherwise
        // the date stays at today and the formation stays single.
        if (isStrNotEmpty(sharePrefBaseData.getDeptBjglMsgid())
                && isStrNotEmpty(sharePrefBaseData.getDeptBjglCheci())
                && isStrNotEmpty(sharePrefBaseData.getDeptBjglTime())
                && isStrNotEmpty(sharePrefBaseData.getDeptBjglChedihao())
                && isStrNotEmpty(sharePrefBaseData.getDeptBjglBianzhi())) {
            dept_baoji_main_cc.setText(sharePrefBaseData.getDeptBjglCheci());
            dept_baoji_main_cdh.setText(sharePrefBaseData.getDeptBjglChedihao());
            dept_baoji_main_date.setText(sharePrefBaseData.getDeptBjglTime());
            // A saved formation other than "0", "1" or "2" leaves the "0" default set just above.
            if (sharePrefBaseData.getDeptBjglBianzhi().equals("0")) {
                danbianStr = "0";
                dept_baoji_main_chonglian.setText("单编");
            } else if (sharePrefBaseData.getDeptBjglBianzhi().equals("1")) {
                danbianStr = "1";
                dept_baoji_main_chonglian.setText("重联-大");
            } else if (sharePrefBaseData.getDeptBjglBianzhi().equals("2")) {
                danbianStr = "2";
                dept_baoji_main_chonglian.setText("重联-小");
            }
        }

        // A fresh message id is generated on every open and overwrites the saved one. The field is
        // hidden, so trueBtn's id check passes as long as the generator returns a non-empty code.
        String msgid = uuidCls.creatNewCode_uuid();
        sharePrefBaseData.setDeptBjglMsgid(msgid);
        dept_baoji_main_msgid.setText(sharePrefBaseData.getDeptBjglMsgid());
        dept_baoji_main_msgid.setVisibility(View.GONE);
        SheBeiJianXiuList = (ListView) findViewById(R.id.SheBeiJianXiuList);
        this.LinearLayout_base = (LinearLayout) this.findViewById(R.id.LinearLayout_base);
        this.food_center = (LinearLayout) this.findViewById(R.id.food_center);
        this.LinearLayout_list = (LinearLayout) this.findViewById(R.id.LinearLayout_list);
        she_bei_jian_xiu_start_cdh = (EditText) findViewById(R.id.she_bei_jian_xiu_start_cdh);
        SheBeiJianXiuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Snapshots the list that was displayed when the row was tapped. If a new search
                // replaces chediList before the user confirms, position 3 still refers to row 3 of
                // the list the user saw.
                final List<SheBeiJianXiuCheDiEntity> shown = chediList;
                try {
                    CommonUtil.showDialog(
                            DeptBaoJieMainActivity.this,
                            "是否确认选择当前车底", true, "确定",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    chediID = shown.get(position).getNum();
                                    //车底号选择结果数据赋值
                                    dept_baoji_main_cdh.setText(shown.get(position).getChedi());
                                    // Confirming reverses setCheZuHaoBtn: the form panels return
                                    // and the search list hides.
                                    LinearLayout_base.setVisibility(View.VISIBLE);
                                    food_center.setVisibility(View.VISIBLE);
                                    LinearLayout_list.setVisibility(View.GONE);
                                    dialog.dismiss();
                                }
                            }, "取消",
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void initHandler() {
        try {
            // Built with the no-argument constructor in onCreate, so handleMessage runs on the UI
            // thread. The search callback reaches the views only through this handler.
            mHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case WhatHandler.WHAT_MODEL_REFERSH:// 设置车次
                            try {
                                dept_baoji_main_cc.setText(sharePrefBaseData.getCurrentTrain());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Sent after each successful search. chediList is replaced with the new
                        // results and a new adapter is built over it.
                        case WhatHandler.LIST:// 显示车底列表
                            try {
                                // The unchecked cast relies on the LIST message carrying the List
                                // built in jianSuoBtn's success callback.
                                chediList = (List<SheBeiJianXiuCheDiEntity>) msg.obj;
                                adapter = new SheBeiJianXiuCheDiAdapter(DeptBaoJieMainActivity.this, chediList);
                                SheBeiJianXiuList.setAdapter(adapter);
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
     * Message codes routed by handleMessage: WHAT_MODEL_REFERSH is handed to changeTrainNum, and
     * LIST is posted by the search callback.
     */
    private static class WhatHandler {
        // 车次设置
        public static final int WHAT_MODEL_REFERSH = 59;
        //列表
        public static final int LIST = 62;
    }

    
    /**
    * @Description: 设置列车
    */
    private void initTrain() {
        try {
            dept_baoji_main_cc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The handler's case for this code rereads the current train from preferences
                    // into the field.
                    changeTrainNum(WhatHandler.WHAT_MODEL_REFERSH);
                }
            });
            dept_baoji_main_cc.setText(sharePrefBaseData.getCurrentTrain());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //车底搜索
    public void jianSuoBtn(View v) {
        try {
            //搜索车底
            String cdStartStr = she_bei_jian_xiu_start_cdh.getText().toString();
            // An empty keyword only shows a prompt, and no query is started.
            if (isStrNotEmpty(cdStartStr)) {
                String webModel = sharePrefBaseData
                        .getWebModel();
                // With no web model set, the button does nothing and shows no message.
                if (webModel != null) {
                    // Only web models "3", "6" and "7" get a SubmitReceiver with code 506; every
                    // other model passes null as the receiver.
                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                        submitReciver = new SubmitReceiver(
                                506,
                                this);
                    } else {
                        submitReciver = null;
                    }
                    SheBeiBaoXiuCheDiAsync async = new SheBeiBaoXiuCheDiAsync(
                            this, new ResultListener<String>() {

                        @Override
                        public void success(String result) {
                            try {
                                final List<SheBeiJianXiuCheDiEntity> list = new ArrayList<SheBeiJianXiuCheDiEntity>();
                                    JSONObject o = new JSONObject(result);
                                    JSONArray jay = o.optJSONArray("data");
                                    // A missing or empty "data" array still posts an empty list,
                                    // which clears the previous results from the view.
                                    if (jay != null && jay.length() > 0) {
                                        for (int i = 0; i < jay.length(); i++) {
                                            JSONObject jb = jay.optJSONObject(i);
                                            // Non-object entries are skipped. Missing keys become
                                            // empty strings through optString.
                                            if (jb != null) {
                                                SheBeiJianXiuCheDiEntity entity = new SheBeiJianXiuCheDiEntity();
                                                entity.setNum(jb.optString("id"));//编号
                                                entity.setChedi(jb.optString("cd"));//车底号
                                                entity.setType(jb.optString("type"));//车型
                                                entity.setDept(jb.optString("dept"));//部门
                                                entity.setDeptid(jb.optString("deptid"));//部门id
                                                list.add(entity);
                                            }
                                        }
                                    }
                                // The list goes through the handler instead of being set on the
                                // ListView here, keeping adapter changes in handleMessage.
                                mHandler.obtainMessage(WhatHandler.LIST, list).sendToTarget();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus result) {
                            try {
                                // The dialog text is the result and the error joined by a colon,
                                // for example "500:timeout".
                                String msg = result.getResult()
                                        + ":" + result.getError();
                                showDialog(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, submitReciver,
                            506);
                    // The keyword must be set before execute. The execute argument is the
                    // please-wait text.
                    async.setNewParams(cdStartStr);
                    async.execute("正在检索车底数据，请稍等……");
                }
            } else {
                showDialog("车底信息不能空，请填写车底关键字···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点击车底号按钮
    public void setCheZuHaoBtn(View v) {
        try {
            // Swaps the form for the search panel; a confirmed row selection swaps it back.
            LinearLayout_base.setVisibility(View.GONE);
            food_center.setVisibility(View.GONE);
            LinearLayout_list.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //选择始发日期
    public void choose_date(View v) {
        try {
            showDialog(DATE_DIALOG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置编制重联
    public void choose_ChongLianBtn(View v) {
        try {
            // Parallel arrays: the tapped index picks both label and code, so which = 2 gives
            // "重联-小" and "2".
            final String[] webs = {"单编", "重联-大", "重联-小"};
            final String[] webs2 = {"0", "1", "2"};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择编制");
            builder.setItems(webs, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        String chose = webs[which];
                        String chose2 = webs2[which];
                        dept_baoji_main_chonglian.setText(chose);
                        danbianStr = chose2;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     * 选择功能
     */
    public void chooseFunctions(View v) {
    }

    //开始作业
    public void trueBtn(View v) {
        try {
            // Checks run in this order: train, date, formation, train set, message id. Only the
            // first failing check shows its prompt. The train-set field stays empty until a row is
            // confirmed or a saved session is restored.
            checi = dept_baoji_main_cc.getText().toString();//车次
            date = dept_baoji_main_date.getText().toString();//日期
            String cdhStr = dept_baoji_main_cdh.getText().toString();
            String msgidStr = dept_baoji_main_msgid.getText().toString();
            if (!isStrNotEmpty(checi)) {
                showDialog("车次数据存在异常，请检查···");
            } else if (date != null && date.length() > 0) {
                if (danbianStr != null && danbianStr.length() > 0) {
                    if (cdhStr != null && cdhStr.length() > 0) {
                        if (msgidStr != null && msgidStr.length() > 0) {
                            //设置信息赋值
                            sharePrefBaseData.setDeptBjglMsgid(msgidStr);//id
                            sharePrefBaseData.setDeptBjglCheci(checi);//车次
                            sharePrefBaseData.setDeptBjglTime(date);//日期
                            sharePrefBaseData.setDeptBjglChedihao(cdhStr);//车底号
                            sharePrefBaseData.setDeptBjglBianzhi(danbianStr);//单编
                            //会重新生成id数据
                            String s = uuidCls.creatNewCode_uuid();
                            sharePrefBaseData.setDeptBjglMsgid(s);//id
                            jump(DeptShengChanMainActivity.class, false);//页面跳转
                        } else {
                            showDialog("请填写作业标识···");
                        }
                    } else {
                        showDialog("请填写车底名称···");
                    }
                } else {
                    showDialog("请选择列车编制···");
                }
            } else {
                showDialog("车次始发日期不能为空，请检查···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    // 取消
    public void cancelBtn(View v) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 copies date_Str into the date field whatever the resultCode; other codes
        // are ignored.
        switch (requestCode) {
            case 0:

                dept_baoji_main_date.setText(date_Str);
                break;
        }
    }
}
