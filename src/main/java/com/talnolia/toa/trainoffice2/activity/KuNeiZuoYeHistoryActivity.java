/*
 * Lets the user choose a team, a group within that team and a date range, then queries in-depot
 * work records for that choice and lists them. Tapping a row opens KuNeiZuoYeInfoActivity for that
 * record. Team and group names are fetched by async tasks the first time each picker is opened,
 * and are then kept in parallel name and id lists. Changing the team clears the group choice and
 * its cached list. Any change of team, group or range empties the shown rows and shows food_center
 * again. getSingBtn checks the team, then the group, then the dates before it starts the query.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.KuNeiZuoYeAdapter;
import com.talnolia.toa.trainoffice2.async.GetBanzuAsync;
import com.talnolia.toa.trainoffice2.async.GetTeamOfbendanweiAsync;
import com.talnolia.toa.trainoffice2.async.KuNeiListAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 库内作业
 */
public class KuNeiZuoYeHistoryActivity extends BaseActivity {

    /**
     * useful_time's text is the only source of the date range: the handler parses the two dates
     * back out of it.
     */
    private  TextView useful_time,team_tv,group_tv;
    private ListView lv;

    /**
     * team, team_id, group and group_id are the values used to detect a change; team_id and group_id
     * follow each choice, starting with the employee's own. The new_
     * fields hold the current selection that the pickers and queries use.
     */
    private  String team = "";
    private  String team_id = "";
    private  String group = "";
    private  String group_id = "";
    /**
     * new_team_id and new_group_id must be non-empty: GroupBtn needs the team id, and getSingBtn
     * needs both before it queries.
     */
    private  String new_team = "";
    private  String new_team_id = "";
    private  String new_group = "";
    private  String new_group_id = "";
    /**
     * list_team and list_id are parallel lists: the same loop fills both, and showTeam reads both
     * with the same tapped position. A non-empty list_team means the teams were already fetched.
     */
    List<String> list_team = new ArrayList<String>();
    List<String> list_id = new ArrayList<String>();
    /**
     * The group lists follow the same parallel rule. They are cleared when the team changes, so
     * the next GroupBtn fetches the groups of the new team.
     */
    List<String> list_Group = new ArrayList<String>();
    List<String> list_Group_id = new ArrayList<String>();
    /**
     * food_center is shown whenever the results are cleared and hidden only when a query returns
     * rows.
     */
    private TableRow food_center;

    /**
     * stime and etime hold the last accepted range, for the comparison in case 203. new_stime and
     * new_etime are what getSingBtn sends.
     */
    private String stime = "";
    private String etime = "";
    private String new_stime = "";
    private String new_etime = "";

    private String useTtime = "";

    KuNeiZuoYeAdapter adapter = null;

    /**
     * The rows on screen. Every setArray call here passes this same object, so list positions
     * index it directly.
     */
    JSONArray array = new JSONArray();

    /**
     * MsgID holds the id of the last tapped row and is passed on to the detail screen.
     */
    private String MsgID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.activity_ku_nei_zuo_ye_history);
            super.onCreate(savedInstanceState, "库内看车信息查询");
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            initHandle();
            initView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mHandler is rebuilt on every resume, which replaces the instance created in onCreate.
        initHandle();
    }

    /**
     * 初始化handler消息传递
     */
    private void initHandle() {
        try {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 203:   //时间控件回传
                            // The picker has already written its result into useful_time. The
                            // range is read back from that text, not from the message.
                            useTtime = useful_time.getText().toString();
                            new_stime = useTtime.substring(0, 10);
                            // Takes the first ten and the last ten characters as the two dates.
                            // For example, a 23-character text gives characters 0–9 and 13–22,
                            // whatever separator lies between them.
                            new_etime = useTtime.substring(useTtime.length() - 10, useTtime.length());
                            // The label is rewritten with single spaces around 至, unlike the
                            // initial text set in initView.
                            useful_time.setText(new_stime + " 至 " + new_etime);
                            // This compares against the previously chosen range, starting with the
                            // one set in initView. Any other range
                            // drops the shown results and shows food_center again, so rows from a
                            // different range are never on screen.
                            if(new_stime.equals(stime) && new_etime.equals(etime)){

                            }else {
                                stime = new_stime;
                                etime = new_etime;
                                array = new JSONArray();
                                adapter.setArray(array);
                                food_center.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                }
            };
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化用户界面控件
     */
    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            useful_time = (TextView) findViewById(R.id.useful_time);
            useful_time.setText(DateUtil.getToday() + "  至  " + DateUtil.getToday());
            // The stored range starts at dateNow, so the first case 203 compares against that
            // value. The label, however, uses DateUtil.getToday().
            stime=new_stime=etime=new_etime=dateNow;
            team_tv = (TextView) findViewById(R.id.team_tv);
            group_tv = (TextView) findViewById(R.id.group_tv);
            lv = (ListView) findViewById(R.id.lv);
            // Team and group start from the employee's stored values, so a query can run without
            // opening either picker. If a stored code is empty, getSingBtn asks for that choice.
            team = new_team = sharePrefBaseData.getCurrentEmployeeTeam();
            team_id = new_team_id = sharePrefBaseData.getCurrentEmployeeTeamCode();
            group =new_group = sharePrefBaseData.getCurrentEmployeeGroup();
            group_id =new_group_id = sharePrefBaseData.getCurrentEmployeeGroupCode();
            team_tv.setText(team);
            group_tv.setText(group);
            food_center = (TableRow) findViewById(R.id.food_center);

            // The adapter starts with its own empty array, so no row can be tapped until the first
            // setArray.
            adapter = new KuNeiZuoYeAdapter(this,new JSONArray());
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the field array, which the adapter also holds, so the
                    // tapped row and the record match.
                    MsgID = array.optJSONObject(position).optString("MsgID");
                    Intent intent = new Intent(KuNeiZuoYeHistoryActivity.this, KuNeiZuoYeInfoActivity.class);
                    intent.putExtra("MsgID", MsgID);
                    // Besides MsgID, a fixed MsgType, the train and the sftime value are passed as
                    // extras.
                    intent.putExtra("MsgType", "3");
                    intent.putExtra("train", array.optJSONObject(position).optString("train"));
                    intent.putExtra("time", array.optJSONObject(position).optString("sftime"));
                    startActivity(intent);
                }
            });



        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void getTime(View view) {
        try {
            // Opens the range picker on useful_time; handler case 203 then reads the chosen range
            // back from it.
            getStartOrEndDate(useful_time, null, 31);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void TeamBtn(View view){
        // The server is asked only while list_team is empty. After an empty response the list
        // stays empty, so each tap fetches again.
        if(list_team != null && list_team.size()>0){
            showTeam();
        }else{
            try {
                final String webModel = (sharePrefBaseData.getWebModel());
                if (webModel != null) {
                    // Web models "3", "6" and "7" get a SubmitReceiver built with 407, the same
                    // code given to the task; any other model passes null.
                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                        submitReciver = new SubmitReceiver(407, this);
                    } else {
                        submitReciver = null;
                    }
                    GetTeamOfbendanweiAsync task = new GetTeamOfbendanweiAsync(this, new ResultListener<String>() {
                        @Override
                        public void success(String result) {
                            try {
                                if (result == null || result.length() <= 0) {
                                    return;
                                }
                                JSONObject obj = new JSONObject(result);

                                // A missing result field defaults to "407", so it is never read as
                                // success. Any code other than "0000" is ignored without a
                                // message.
                                String resultCode = obj.optString("result", "407");
                                if (resultCode != null && resultCode.equals("0000")) {
                                    // This local array hides the field of the same name, so
                                    // fetching teams never touches the shown results.
                                    JSONArray array = obj.optJSONArray("data");
                                    if (array != null && array.length() > 0) {
                                        // The lists are cleared only when data has entries, so an
                                        // empty response keeps whatever was cached.
                                        list_team.clear();
                                        list_id.clear();
                                        for(int i=0;i<array.length();i++){
                                            JSONObject object = array.optJSONObject(i);
                                            // A null entry is skipped in both lists together,
                                            // which keeps names and ids at matching indexes.
                                            if(object != null){
                                                list_team.add(object.optString("name"));
                                                list_id.add(object.optString("id"));
                                            }
                                        }
                                    }
                                    // showTeam runs even when data was empty or missing, and then
                                    // shows whatever list_team holds.
                                    showTeam();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus status) {
                            try {
                                String msg = status.getResult() + ":" + status.getError();
                                CommonUtil.showDialog(KuNeiZuoYeHistoryActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Closing this error ends the whole activity, not just the
                                        // dialog.
                                        finish();
                                        dialogInterface.dismiss();
                                    }
                                }, "重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Retry calls TeamBtn again; list_team is still empty, so
                                        // the request is sent again.
                                        TeamBtn(null);
                                        dialogInterface.dismiss();
                                    }
                                }, "提示");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, submitReciver, 407);
                    task.setParam("'3'");
                    task.execute("正在获取本单位车队列表，请稍等···");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }
    public void showTeam() {
        try {
            // The base dialog is opened first, and then its list gets an adapter over list_team.
            showHalfDialogLv(list_team, "返回");
            ListView mDialogLv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
            mDialogLv.setAdapter(new ArrayAdapter(KuNeiZuoYeHistoryActivity.this, android.R.layout.simple_list_item_1, list_team));
            mDialogLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The same position is used in both parallel lists to pair the id with the
                    // name.
                    new_team_id = list_id.get(position);
                    new_team = list_team.get(position);
                    try {
                        team_tv.setText(new_team);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // team_id keeps the previously chosen team, starting with the employee's own,
                    // so only a choice different from that team counts as a change.
                    if(team_id.equals(new_team_id)){

                    }else{
                        team_id = new_team_id;
                        food_center.setVisibility(View.VISIBLE);
                        // Clearing new_group_id makes getSingBtn and the group picker demand a new
                        // group for this team.
                        new_group = group="";
                        new_group_id = group_id="";
                        group_tv.setText(group);
                        // 班组列表属于原车队，需要重新获取
                        list_Group.clear();
                        list_Group_id.clear();
                        array = new JSONArray();
                        adapter.setArray(array);
                    }
                    // The dialog closes whether or not the team changed.
                    half_dialog.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void GroupBtn(View view){
        try {
            // Groups are looked up per team, so without a team id the user is sent to the team
            // picker instead.
            if(isStrNotEmpty(new_team_id)){
                if(list_Group != null && list_Group.size()>0){
                    showGroup();
                }else {
                    try {
                        final String webModel = (sharePrefBaseData.getWebModel());
                        if (webModel != null) {
                            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                                // As for teams, models "3", "6" and "7" get a receiver, but here
                                // it is built with 406 to match this task.
                                submitReciver = new SubmitReceiver(406, this);
                            } else {
                                submitReciver = null;
                            }
                            GetBanzuAsync task = new GetBanzuAsync(this, new ResultListener<String>() {
                                @Override
                                public void success(String result) {
                                    Log.e("cc123",result);
                                    try {
                                        if (result == null || result.length() <= 0) {
                                            return;
                                        }
                                        JSONObject obj = new JSONObject(result);

                                        String resultCode = obj.optString("result", "407");
                                        if (resultCode != null && resultCode.equals("0000")) {
                                            JSONArray array = obj.optJSONArray("data");
                                            if (array != null && array.length() > 0) {
                                                list_Group.clear();
                                                list_Group_id.clear();
                                                for(int i=0;i<array.length();i++){
                                                    JSONObject object = array.optJSONObject(i);
                                                    if(object != null){
                                                        list_Group.add(object.optString("name"));
                                                        list_Group_id.add(object.optString("id"));
                                                    }
                                                }
                                            }
                                            showGroup();
                                        }
                                    } catch (Exception e) {
                                        Log.e("ccerror",e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                                @Override
                                public void failure(ResultStatus status) {
                                    try {
                                        String msg = status.getResult() + ":" + status.getError();
                                        CommonUtil.showDialog(KuNeiZuoYeHistoryActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                finish();
                                                dialogInterface.dismiss();
                                            }
                                        }, "重试", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                GroupBtn(null);
                                                dialogInterface.dismiss();
                                            }
                                        }, "提示");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }, submitReciver, 406);
                            // The selected team's id is the only parameter, so the cached groups
                            // always belong to new_team_id.
                            task.setParam(new_team_id);
                            task.execute("");

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            }else{
                // Confirming this prompt opens the team picker; closing it just dismisses the
                // prompt.
                CommonUtil.showDialog(this, "请选择所属车队", false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TeamBtn(null);
                        dialogInterface.dismiss();
                    }
                }, "提示");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void showGroup() {
        try {
            showHalfDialogLv(list_Group, "返回");
            ListView mDialogLv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
            mDialogLv.setAdapter(new ArrayAdapter(KuNeiZuoYeHistoryActivity.this, android.R.layout.simple_list_item_1, list_Group));
            mDialogLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    new_group_id = list_Group_id.get(position);
                    new_group = list_Group.get(position);
                    try {
                        group_tv.setText(new_group);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Picking the group already chosen keeps the current rows; any other group
                    // empties them.
                    if(group_id.equals(new_group_id)){

                    }else{
                        group_id = new_group_id;
                        food_center.setVisibility(View.VISIBLE);
                        array = new JSONArray();
                        adapter.setArray(array);
                    }
                    half_dialog.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void getSingBtn(View view){
        try {
            // The checks run in this order: team, group, then dates. The first one missing shows a
            // prompt whose confirm button opens the matching picker, and the method returns.
            if(!isStrNotEmpty(new_team_id)){
                CommonUtil.showDialog(KuNeiZuoYeHistoryActivity.this, "请选择所属车队", false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        TeamBtn(null);
                        dialogInterface.dismiss();
                    }
                }, "提示");
                return;
            }else if(!isStrNotEmpty(new_group_id)){
                CommonUtil.showDialog(KuNeiZuoYeHistoryActivity.this, "请选择所属班组", false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        GroupBtn(null);
                        dialogInterface.dismiss();
                    }
                }, "提示");
                return;
            }else if(!isStrNotEmpty(new_stime) || !isStrNotEmpty(new_etime)){
                CommonUtil.showDialog(KuNeiZuoYeHistoryActivity.this, "请选择始发日期区间", false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getTime(null);
                        dialogInterface.dismiss();
                    }
                }, "提示");
                return;
            }
            // The receiver for the query uses 406 for models "3", "6" and "7"; otherwise it is
            // null.
            final String webModel = (sharePrefBaseData.getWebModel());
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                KuNeiListAsync task = new KuNeiListAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (result == null || result.length() <= 0) {
                                return;
                            }

                            JSONObject obj = new JSONObject(result);

                            String resultCode = obj.optString("result", "407");
                            if (resultCode == null) {
                                return;
                            }
                            if (resultCode.equals("0000")) {

                                // The field array is replaced only when the response has rows,
                                // together with the adapter, and food_center is then hidden.
                                JSONArray data = obj.optJSONArray("data");
                                if(data != null && data.length()>0){
                                    // Both the field and the adapter get the same array, which
                                    // keeps the click lookup aligned with the rows.
                                    array = data;
                                    adapter.setArray(array);
                                    food_center.setVisibility(View.GONE);
                                }else{
                                    // On an empty result the current rows and food_center stay as
                                    // they are; only a toast is shown.
                                    Toast.makeText(KuNeiZuoYeHistoryActivity.this,"未获取到相关信息。。。",Toast.LENGTH_SHORT).show();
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
                            // Unlike the team and group failures, closing this error only
                            // dismisses the dialog and keeps the activity open.
                            CommonUtil.showDialog(KuNeiZuoYeHistoryActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Retry runs the whole method again, including the checks,
                                    // using the selection as it is at that moment.
                                    getSingBtn(null);
                                    dialogInterface.dismiss();
                                }
                            }, "提示");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The date range and the chosen team and group are passed to the task.
                task.setParam(new_stime,new_etime,new_team_id,new_group_id);
                task.execute("查询库内作业信息。。。");
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
