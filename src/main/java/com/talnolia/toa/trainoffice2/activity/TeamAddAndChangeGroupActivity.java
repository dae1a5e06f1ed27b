/*
 * Lets the user create a new team department under a section, or view and change an existing one.
 * The mode depends on whether the incoming "bname" extra is empty. In view mode, getData fetches
 * the record from the server and, on success, locks the form. The save button checks the input and
 * opens a half-height confirmation list. That list calls SavedataInf for a new record or UpdataInf
 * for a change. The async success callbacks post message codes to mHandler, which shows a toast
 * and then finishes, resets the form or shows a closing dialog.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.DeptTeamGroupAddInfDetailAsync;
import com.talnolia.toa.trainoffice2.async.DeptTeamGroupUpdateInfDetailAsync;
import com.talnolia.toa.trainoffice2.async.GroupInfAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds both the original values (bname, stime, etime, usefulTime) and the edited values (the new_
 * fields). The save listener compares the two sets to reject unchanged input and to build the
 * change summary.
 */
public class TeamAddAndChangeGroupActivity extends BaseActivity {
    /**
     * Message codes handled in initHandle: 102 follows a successful update and 103 follows a
     * successful create-and-continue, while a plain create-and-exit posts the literal 100.
     */
    private static final int UpdataAsyncSuccess = 102;
    private static final int continueAsyncSuccess = 103;
    //班组ID
    private String bid = "";
    //部门ID
    private String teamid = "";
    //订单id
    private String orderid = "";
    //班组名称
    private String bname = "";
    /**
     * Edited name read from group_name on each save click; it is sent as the name by both
     * SavedataInf and UpdataInf.
     */
    private String new_bname="";
    //"所属科室"
    public String name = "";
    /**
     * Full original validity text, built in getData as start, "至" and end, each with its time
     * part; the diff shows it as the old value and the continue-create handler writes it back into
     * useful_time.
     */
    private String usefulTime = "";
    private String new_usefulTime="";
    /**
     * Original start value: first the "time" extra, then overwritten by the server's stime in
     * getData; passed as the first UpdataInf parameter and compared with new_stime.
     */
    private String stime="";
    private String new_stime="";
    /**
     * Original end value; it stays empty unless getData succeeds.
     */
    private String etime="";
    private String new_etime="";
    private String upstime="";
    private TextView team_name = null;
    private TextView group_name_num = null;
    /**
     * Upper limit shown in the name counter, which group_name_num displays as current length
     * "/20".
     */
    private int name_num = 20;
    private TextView useful_time = null;
    private EditText group_name = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before the base onCreate runs, so the title set through
        // super.onCreate applies to an activity whose content view already exists.
        setContentView(R.layout.activity_team_add_and_change_group);
        try {
            Intent getIntent = getIntent();
            /*接收传入的科室名、部门id及班组名称*/
            name = getIntent.getStringExtra("name");
            teamid = getIntent.getStringExtra("teamid");
            bname = getIntent.getStringExtra("bname");
            // An empty or missing bname selects add mode; any other value selects view mode, which
            // also reads the group id and time extras and starts the detail request.
            if(!isStrNotEmpty(bname)){
                /*设置标题*/
                super.onCreate(savedInstanceState, "添加班组部门");
            }else{
                super.onCreate(savedInstanceState, "查看"+bname+"信息");
                // bid identifies the group in both the detail request and the update request; in
                // add mode it stays empty.
                bid = getIntent.getStringExtra("groupid");
                stime = getIntent.getStringExtra("time");
                /*获取该班组的详细信息*/
                getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            /*初始化消息处理*/
            initHandle();
            /*初始化界面*/
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 此方法作用：           获取该班组的详细信息
     */
    private void getData() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            // When no web model is stored, the method returns before any request is made, so the
            // form stays editable.
            if (webModel != null) {
            }else return;
            // Web models 3, 6 and 7 get a SubmitReceiver built with code 407, the same value later
            // passed to the async task; every other model passes null instead. The same choice is
            // repeated in SavedataInf and UpdataInf.
            if(webModel.equals("3")||webModel.equals("6")||
                    webModel.equals("7")){
                submitReciver = new SubmitReceiver(407,this);
            }else
                submitReciver = null;
            /*调用同步网络访问部门、班组详细信息*/
            GroupInfAsync async = new GroupInfAsync(this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    Log.e("1031", "------得到班组的信息------" + result);
                    try {
                        if (result != null && result.length() > 0) {
                            JSONObject jsonObject = new JSONObject(result);
                            // A reply without a "result" key counts as 407, so only an explicit
                            // "0000" updates the fields; any other code is silently ignored.
                            String Result = jsonObject.optString("result", "407");
                            if (Result != null && Result.equals("0000")) {
                                /*部门订单号*/
                                orderid=jsonObject.optString("orderid");
                                stime = jsonObject.optString("stime");
                                etime = jsonObject.optString("etime");
                                // usefulTime keeps the full server strings, while useful_time
                                // shows only the text before the first space of each, so the
                                // displayed dates and the stored original differ in length.
                                usefulTime = stime + "    至    " + etime ;
                                // indexOf(" ") returning -1 makes substring throw; the catch below
                                // then prints it, leaving orderid, stime and etime already updated
                                // but the form still editable.
                                useful_time.setText(stime.substring(0,stime.indexOf(" "))+ "  至  " +
                                        etime.substring(0,etime.indexOf(" ")));
                                /*不许填写有效期*/
                                useful_time.setEnabled(false);
                                useful_time.setClickable(false);
                                /*不许保存*/
                                btn_main_zc.setVisibility(View.GONE);
                                btn_main_zc.setClickable(false);
                                /*不可编辑班组名称*/
                                group_name.setFocusable(false);
                                group_name.setEnabled(false);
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
                        // Close finishes the activity, and Retry calls getData again, which builds
                        // a new receiver and a new async task each time.
                        CommonUtil.showDialog(TeamAddAndChangeGroupActivity.this, msg, false, "关闭",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                        dialog.dismiss();
                                    }
                                }, "重试",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getData();
                                        dialog.dismiss();
                                    }
                                }, "提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 407);
            // The third parameter is stime, the value from the "time" extra, because the server
            // response has not arrived yet.
            async.setParam(teamid, bid,stime);
            async.execute("正在获取" + bname + "班组部门详细信息，请稍等···");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 此方法作用：           初始化消息处理
     */
    private void initHandle() {
        try {
            // Runs on the thread that created it, so the async callbacks only post codes here and
            // the toasts and view changes happen in the handler.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Code 100 comes from SavedataInf(false): the record was created and the
                        // screen closes.
                        case 100:
                            try {
                                Toast.makeText(thisContext, "创建成功。。。",
                                        Toast.LENGTH_LONG).show();
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Create-and-continue keeps the screen open and writes bname, usefulTime
                        // and name back into the form. In add mode bname and usefulTime are still
                        // their initial values, so the form returns to its starting state for the
                        // next entry.
                        case continueAsyncSuccess:
                            try {
                                Toast.makeText(TeamAddAndChangeGroupActivity.this, "创建成功。。。",
                                        Toast.LENGTH_LONG).show();
                                group_name.setText(bname);
                                useful_time.setText(usefulTime);
                                team_name.setText(name);
                                // The counter is recomputed here because the text was set
                                // programmatically after the reset.
                                group_name_num.setText(group_name.getText().length() + "/" + name_num);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        // Code 102 comes from UpdataInf. The toast and showDialogFinish both show
                        // the same message.
                        case UpdataAsyncSuccess:
                            try {
                                Toast.makeText(thisContext, "更改信息上传成功。。。",
                                        Toast.LENGTH_LONG).show();
                                // showDialogFinish is called while the activity is still
                                // active.
                                showDialogFinish("更改信息上传成功。。。");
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
     * 此方法作用：           初始化界面
     */
    public void initView() {
        try {
            // Views are bound here, after getData has already started its request; the detail
            // callback writes into useful_time, group_name and btn_main_zc.
            team_name = (TextView) findViewById(R.id.team_name);
            group_name_num = (TextView) findViewById(R.id.group_name_num);
            useful_time = (TextView) findViewById(R.id.useful_time);
            group_name = (EditText) findViewById(R.id.group_name);
            /*如果班组名称有内容则显示班组名称内容、有效期*/
            if(isStrNotEmpty(bname)){
                group_name.setText(bname);
                useful_time.setText(usefulTime);
            }
            team_name.setText(name);
            group_name_num.setText(group_name.getText().length() + "/" + name_num);
            /*显示保存按钮*/
            btn_main_menu.setVisibility(View.GONE);
            btn_main_zc.setVisibility(View.VISIBLE);
            /*保存按钮的点击监听*/
            btn_main_zc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hide();
                    final List<String> mList = new ArrayList<String>();

                    String tips = "";

                    // Each click rereads both inputs, so edits made after a cancelled confirmation
                    // are picked up.
                    new_bname=group_name.getText().toString();
                    new_usefulTime = useful_time.getText().toString();
                    // new_stime and new_etime are only assigned when the date text is non-empty;
                    // an empty field keeps the values from the previous click, which start as
                    // empty strings.
                    if (isStrNotEmpty(new_usefulTime)) {
                        /*有效开始日期、有效结束日期*/
                        new_stime = new_usefulTime.substring(0, 10);
                        new_etime = new_usefulTime.substring(new_usefulTime.length() - 10, new_usefulTime.length());
                    }

                    new_bname=group_name.getText().toString();
                    /*如果班组名称为空*/
                    if (!isStrNotEmpty(new_bname)) {
                        showDialog("请填写班组部门名称");
                        return;
                    }
                    /*如果有效开始日期没选择*/
                    if (!isStrNotEmpty(new_stime) || !isStrNotEmpty(new_etime)) {
                        // The OK button opens the date picker on useful_time through usefTimeBtn,
                        // and Cancel only closes the dialog; either way the save stops here.
                        CommonUtil.showDialog(TeamAddAndChangeGroupActivity.this, "请选择有效期限", false, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                /*有效期期的日期拾取按钮点击*/
                                usefTimeBtn(useful_time);
                                dialog.dismiss();
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, null);
                        return;
                    }
                    /*如果新填写的信息与旧的信息相等，提示信息未更改*/
                    if(bname.equals(new_bname)&&stime.equals(new_stime)&&etime.equals(new_etime)){
                        showDialog("班组部门信息并未更改");
                        return;
                    }

                    // An empty bname builds a summary and three entries. Entry 0 is a heading,
                    // entries 1 and 2 submit, and the summary is added last.
                    if(!isStrNotEmpty(bname)){//添加新班组
                        tips = "班组部门名称：" + "    " + new_bname + "\n"
                                + "所属科室：" + "        " + name + "\n"
                                + "有效期：" + "          " + new_usefulTime;
                        mList.add("新建班组部门");
                        mList.add("提交并继续创建");
                        mList.add("提交并退出");
                    }else{//查看班组部门详情
                        // A diff of old and new values is built here. This branch runs only
                        // with a non-empty bname.
                        tips += bname.equals(new_bname)?"":"班组部门名称：" + "    " + bname + "\n" +
                                "                 ->    " + new_bname + "\n";
                        tips += stime.equals(new_stime)&&etime.equals(new_etime)?"":"有效期：" + "          " + usefulTime + "\n" +
                                "                 ->    " + new_usefulTime;
                        mList.add("更改信息");
                    }

                    // The summary is always appended last: at index 3 in add mode and at index 1
                    // in view mode.
                    mList.add(tips);

                    showHalfDialogLv(mList, "取消");
                    // The list view inside half_dialog gets a new adapter after showHalfDialogLv
                    // so the rows use the left-aligned item layout.
                    ListView lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
                    lv.setAdapter(new ArrayAdapter<String>(TeamAddAndChangeGroupActivity.this, R.layout.half_dialog_list_item_left, mList));
                    if(!isStrNotEmpty(bname)){//添加新班组
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Positions 0 and 3 (the heading and the summary) fall through the
                                // switch with no action.
                                switch (position) {
                                    case 0:
                                        break;
                                    case 1:
                                        SavedataInf(true);
                                        break;
                                    case 2:
                                        SavedataInf(false);
                                        break;
                                }
                            }
                        });
                    }else{//查看班组部门详情
                        // In view mode the rows have no click listener, so the extra dialog_btn_2,
                        // relabelled "提交", is the only way to send the update.
                        Button dialog_btn_2 = (Button) half_dialog
                                .findViewById(R.id.dialog_btn_2);
                        dialog_btn_2.setText("提交");
                        dialog_btn_2.setVisibility(View.VISIBLE);
                        dialog_btn_2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                /*提交信息*/
                                UpdataInf();
                            }
                        });
                    }
                }
            });
            EditTextChenged(group_name, group_name_num, name_num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 此方法作用：           上传新建班组部门信息
     */
    public void SavedataInf(final boolean i) {
        // The parameter i decides what happens after success: true sends continueAsyncSuccess and
        // keeps the screen open, false sends 100 and finishes.
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
            }else return;
            if(webModel.equals("3")||webModel.equals("6")||
                    webModel.equals("7")){
                submitReciver = new SubmitReceiver(407,this);
            }else
                submitReciver = null;
            /*调用同步网络访问部门、班组新建部门信息*/
            DeptTeamGroupAddInfDetailAsync async = new DeptTeamGroupAddInfDetailAsync(this, new ResultListener<String>() {
                @Override
                public void success(String result) {

                    try {
                        if (result != null && result.length() > 0) {


                            JSONObject jsonObject = new JSONObject(result);
                            /*结果码*/
                            String ret = jsonObject.optString("result", "407");
                            if (ret != null && ret.equals("0000")) {
                                /*是否关闭此界面0：关闭1：不关闭*/
                                if(i){
                                    mHandler.sendEmptyMessage(continueAsyncSuccess);
                                }else
                                    mHandler.sendEmptyMessage(100);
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
                        CommonUtil.showDialog(TeamAddAndChangeGroupActivity.this, msg, false, "关闭",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                        dialog.dismiss();
                                    }
                                }, "重试",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry passes the same i, so a retried request keeps the
                                        // original close-or-continue choice.
                                        SavedataInf(i);
                                        dialog.dismiss();
                                    }
                                }, "提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver,407);
            // The order is teamid, name, start, end, and it must match
            // DeptTeamGroupAddInfDetailAsync.setParam. The name sent is the edited
            // new_bname.
            async.setParam(teamid, new_bname, new_stime,new_etime);
            async.execute("正在上传班组部门详细信息，请稍等···");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 此方法作用：           上传班组部门修改信息
     */
    public void UpdataInf() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
            }else return;
            if(webModel.equals("3")||webModel.equals("6")||
                    webModel.equals("7")){
                submitReciver = new SubmitReceiver(407,this);
            }else
                submitReciver = null;
            /*调用同步网络更新部门、班组信息*/
            DeptTeamGroupUpdateInfDetailAsync async = new DeptTeamGroupUpdateInfDetailAsync(this, new ResultListener<String>() {
                @Override
                public void success(String result) {
                    try {
                        if (result != null && result.length() > 0) {
                            JSONObject jsonObject = new JSONObject(result);
                            /*结果码*/
                            String ret = jsonObject.optString("result", "407");
                            if (ret != null && ret.equals("0000")) {
                                // Only a "0000" result posts a message; any other result code
                                // leaves the screen unchanged without telling the user.
                                mHandler.sendEmptyMessage(UpdataAsyncSuccess);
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
                        // Same dialog as the other failure handlers, except the closing button is
                        // labelled "取消"; it still finishes the activity.
                        CommonUtil.showDialog(TeamAddAndChangeGroupActivity.this, msg, false, "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                        dialog.dismiss();
                                    }
                                }, "重试",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        UpdataInf();
                                        dialog.dismiss();
                                    }
                                }, "提示");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, submitReciver, 407);
            // Parameter order must match DeptTeamGroupUpdateInfDetailAsync.setParam: old stime,
            // teamid, bid, new name, orderid, new start, new end. orderid is set only by a successful
            // detail load and is empty otherwise.
            async.setParam(stime,teamid,bid,new_bname,orderid, new_stime, new_etime);
            async.execute("正在上传班组部门详细信息，请稍等···");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 此方法作用：           打开有效期限日期选择
     */
    public void ReusefTimeBtn(View view) {
        try {
            // The view argument is not used; useful_time is always passed as the target, with null
            // as the second argument.
            getStartOrEndDate(useful_time, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 此方法作用：           隐藏键盘
     */
    public void hide() {
        try {
            // getCurrentFocus() returns null when no view has focus; the resulting exception is
            // caught, so the keyboard is simply left as it is.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
