/*
 * Collects the details needed to start an in-depot job for the current train, shows them in a form
 * and submits them. initView fills team, group, train and date from shared preferences and the
 * base class's current date. Pickers and a list dialog let the user change the date, group and end
 * time, and onResume re-reads the train. GroupBtn loads group names and ids into two parallel
 * lists that showGroup presents. nextBtn reads every field and checks it in a fixed order, and
 * after confirmation Start sends the values; on a "0000" result it saves the returned MsgID and
 * MsgType, opens KuNeiZuoYeInfoActivity and closes this screen.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.talnolia.toa.trainoffice2.async.GetBanzuAsync;
import com.talnolia.toa.trainoffice2.async.KuNeiZuoYeStartAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 开始库内作业界面
 */

public class KuNeiZuoYeActivity extends BaseActivity {
    private EditText gudao_et, bianzu_et, chezhang_et, num_et, other_et;
    private TextView team_tv, group_tv, checi_tv, date_tv, stime_tv, time_et, etime_tv,
            endtime_et;
    /**
     * Every string field starts as an empty string, not null, so the isStrNotEmpty checks and
     * string concatenations never see null from these defaults.
     */
    private String MsgID = "", MsgType = "", team = "", team_id = "", group = "", group_id = "";
    private String checi = "", date = "", stime = "", etime = "", gudao = "";
    private String tuding_time = "", bianzu = "", endtime = "";
    /**
     * JobStreamCode and JobStreamName hold defaults that onCreate restores whenever the matching
     * intent extra is absent or empty.
     */
    private String name = "", num = "", other = "",JobStreamCode="PS_CW_RUKU",JobStreamName="车底入库管理";
    private String MainMsgID="";
    /**
     * list_Group and list_Group_id are parallel lists: index i in both describes the same group,
     * so they must always be filled, cleared and read together.
     */
    List<String> list_Group = new ArrayList<>();
    List<String> list_Group_id = new ArrayList<>();

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.activity_ku_nei_zuo_ye);
            // The base-class setup runs before initView, which hides btn_main_menu, a field of the
            // base class.
            super.onCreate(savedInstanceState, "开始库内看车作业");
            try {
                // getStringExtra returns null when the extra was not passed, so each value is
                // re-checked and the default put back if the check fails.
                JobStreamCode=getIntent().getStringExtra("code");
                if(!isStrNotEmpty(JobStreamCode))
                    JobStreamCode="PS_CW_RUKU";
                JobStreamName=getIntent().getStringExtra("name");
                if(!isStrNotEmpty(JobStreamName))
                    JobStreamName="车底入库管理";
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The keyboard stays hidden on entry, so the form opens without any field taking input
            // focus.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            // 隐藏软键盘
            initView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 初始化控件
    @SuppressLint("SetTextI18n")
    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            team_tv = (TextView) findViewById(R.id.team_tv);
            group_tv = (TextView) findViewById(R.id.group_tv);
            checi_tv = (TextView) findViewById(R.id.checi_tv);
            date_tv = (TextView) findViewById(R.id.date_tv);
            stime_tv = (TextView) findViewById(R.id.stime_tv);
            etime_tv = (TextView) findViewById(R.id.etime_tv);
            gudao_et = (EditText) findViewById(R.id.gudao_et);
            time_et = (TextView) findViewById(R.id.time_et);
            bianzu_et = (EditText) findViewById(R.id.bianzu_et);
            endtime_et = (TextView) findViewById(R.id.endtime_et);
            chezhang_et = (EditText) findViewById(R.id.chezhang_et);
            num_et = (EditText) findViewById(R.id.num_et);
            other_et = (EditText) findViewById(R.id.other_et);
            // Team, group and train come from the values stored for the current employee; group
            // and group_id can later be replaced through showGroup.
            team = sharePrefBaseData.getCurrentEmployeeTeam();
            team_id = sharePrefBaseData.getCurrentEmployeeTeamCode();
            group = sharePrefBaseData.getCurrentEmployeeGroup();
            group_id = sharePrefBaseData.getCurrentEmployeeGroupCode();
            checi = sharePrefBaseData.getCurrentTrain();
            // The date starts as the base class's dateNow and changes only when the date picker is
            // confirmed.
            date = dateNow;
            team_tv.setText(team);
            group_tv.setText(group);
            checi_tv.setText(checi);
            date_tv.setText(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 车次按钮
    public void CheciBtn(View v) {
        try {
            // The "from" extra tells SelectTrainActivity which screen opened it.
            Intent intent = new Intent(this, SelectTrainActivity.class);
            intent.putExtra("from","KuNeiZuoYeActivity");
            startActivity(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so a train stored in preferences
        // while another screen was in front shows up here.
        checi = sharePrefBaseData.getCurrentTrain();
        checi_tv.setText(checi);
    }

    // 开始时间选择
    public void onClickStartTimeSelect(View v) {
        try {
            // c is refreshed on each tap so the picker opens on the current date.
            c = Calendar.getInstance();
            // 展示日期选择dialog
            new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                public void onDateSet(DatePicker picker, int year, int month, int day) {
                    try {
                        // DatePicker months are zero-based, so one is added and month and day are
                        // zero-padded; month 2 and day 5 give "Y-03-05" for year Y.
                        month += 1;
                        String str_month = "" + month;
                        String str_day = "" + day;
                        if (month < 10)
                            str_month = "0" + month;
                        if (day < 10)
                            str_day = "0" + day;
                        date = year + "-" + str_month + "-"
                                + str_day;
                        date_tv.setText(date);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    // 班组按钮
    public void GroupBtn(View v) {
        try {
            if (isStrNotEmpty(team_id)) {
                // Groups are fetched from the server only while the cached list is empty; after a
                // fetch that filled it, later taps reuse it without a request.
                if (list_Group != null && list_Group.size() > 0) {
                    showGroup();
                } else {
                    try {
                        // When the web model is null no request is made and the tap does nothing.
                        String model = sharePrefBaseData.getWebModel();
                        if (model != null) {
                            // submitReciver is reset on each tap and created with code 406 only
                            // for models "3", "6" or "7"; for any other model the task gets null.
                            submitReciver = null;
                            if (model.equals("3") || model.equals("6")
                                    || model.equals("7")) {
                                submitReciver = new SubmitReceiver(406, KuNeiZuoYeActivity.this);
                            }
                            GetBanzuAsync GetBanzuAsync = new GetBanzuAsync(
                                    KuNeiZuoYeActivity.this, new ResultListener<String>() {
                                @Override
                                public void success(String oData) {
                                    Log.e("cc123", oData);
                                    if (oData != null) {
                                        if (oData.length() > 0) {
                                            try {
                                                JSONObject obj = new JSONObject(oData);
                                                // A missing "result" defaults to "407", so only an
                                                // explicit "0000" counts as success; other results
                                                // are logged nowhere and show no dialog.
                                                String result = obj.optString("result", "407");
                                                if (result != null && result.equals("0000")) {
                                                    JSONArray arr = obj.optJSONArray("data");
                                                    if (arr != null && arr.length() > 0) {
                                                        // Both lists are cleared before refilling so a
                                                        // repeat fetch never leaves duplicates, and a null
                                                        // entry is skipped in both at once so the indexes
                                                        // stay aligned.
                                                        list_Group.clear();
                                                        list_Group_id.clear();
                                                        for (int i = 0; i < arr.length(); i++) {
                                                            JSONObject obj1 = arr.optJSONObject(i);
                                                            if (obj1 != null) {
                                                                list_Group.add(obj1.optString("name"));
                                                                list_Group_id.add(obj1.optString("id"));
                                                            }
                                                        }
                                                    }
                                                    // The dialog opens on any "0000" reply, even when
                                                    // "data" is empty or missing, and then it lists no
                                                    // groups.
                                                    showGroup();
                                                }
                                            } catch (Exception ex) {
                                                Log.e("ccerror", ex.getMessage());
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void failure(ResultStatus rs) {
                                    try {
                                        // The dialog text joins the failure's result and error
                                        // with a colon, for example "500:timeout".
                                        String tempText = rs.getResult() + ":" + rs.getError();
                                        CommonUtil.showDialog(
                                                KuNeiZuoYeActivity.this,
                                                tempText,
                                                false, "关闭",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogInterface.dismiss();
                                                    }
                                                }, "重试", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        // GroupBtn does not use its View argument, so
                                                        // retrying with null is fine; because the list is
                                                        // still empty, the fetch runs again.
                                                        GroupBtn(null);
                                                        dialogInterface.dismiss();
                                                    }
                                                }, "提示");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }, submitReciver, 406);
                            GetBanzuAsync.setParam(team_id);
                            GetBanzuAsync.execute("");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                // Without a team id no groups can be requested, so the screen is closed through
                // showDialogFinish.
                showDialogFinish("车队数据缺失，即将关闭本界面。。。");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    // 显示班组
    public void showGroup() {
        try {
            // The list view inside the base class's half_dialog gets a fresh adapter over
            // list_Group, so a tapped position indexes list_Group and list_Group_id alike.
            showHalfDialogLv(list_Group, "返回");
            ListView lv = (ListView) half_dialog.findViewById(R.id.dialog_lv);
            lv.setAdapter(new ArrayAdapter<>(
                    KuNeiZuoYeActivity.this,
                    android.R.layout.simple_list_item_1, list_Group));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // With groups "A","B" and ids "1","2", tapping position 1 sets group "B" and
                    // group_id "2".
                    group_id = list_Group_id.get(position);
                    group = list_Group.get(position);
                    try {
                        group_tv.setText(group);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    half_dialog.dismiss();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void eTimeBtn(View v) {
        try {
            // c is refreshed so the picker starts at the current hour and minute.
            c = Calendar.getInstance();
            // hour arrives in 24-hour form even though the dialog shows a 12-hour clock, and both
            // parts are zero-padded: 9 and 5 give "09:05", 14 and 30 give "14:30".
            new TimePickerDialog(this, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                    try {
                        String str_hour = hour + "";
                        if (hour < 10)
                            str_hour = "0" + hour;
                        String str_minute = minute + "";
                        if (minute < 10)
                            str_minute = "0" + minute;
                        String str_time = str_hour + ":" + str_minute;
                        etime_tv.setText(str_time);
                        // One pick fills both etime_tv and endtime_et, so nextBtn's etime and
                        // endtime checks both pass after a single selection.
                        endtime_et.setText(str_time);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //下一步按钮
    public void nextBtn(View v) {
        try {
            // Every field is re-read from the form on each tap, so Start, including its retry
            // path, sends the values as they were at the last tap.
            stime = stime_tv.getText().toString();
            etime = etime_tv.getText().toString();
            gudao = gudao_et.getText().toString();
            tuding_time = time_et.getText().toString();
            bianzu = bianzu_et.getText().toString();
            endtime = endtime_et.getText().toString();
            name = chezhang_et.getText().toString();
            num = num_et.getText().toString();
            other = other_et.getText().toString();
            // MainMsgID joins train and date with "@", for example train "K1" with date "Y-03-05"
            // gives "K1@Y-03-05"; it is built before validation but sent only if every check
            // passes.
            MainMsgID=checi+"@"+date;
            // Checks run top to bottom and only the first failing one shows its message; the phone
            // number must be non-empty and exactly 11 characters, and only its length is checked.
            if (!isStrNotEmpty(checi))
                showDialog("请选择车次");
            else if (!isStrNotEmpty(date))
                showDialog("请选择始发时间");
            else if (!isStrNotEmpty(stime))
                showDialog("请选择入库开始时间");
            else if (!isStrNotEmpty(etime))
                showDialog("请选择入库截止时间");
            else if (!isStrNotEmpty(gudao))
                showDialog("请填写股道");
            else if (!isStrNotEmpty(tuding_time))
                showDialog("请选择图定终到时间");
            else if (!isStrNotEmpty(bianzu))
                showDialog("请填写编组");
            else if (!isStrNotEmpty(endtime))
                showDialog("请选择入库时间");
            else if (!isStrNotEmpty(name))
                showDialog("请填写看车车长姓名");
            else if (!isStrNotEmpty(num) || num.length() != 11)
                showDialog("请输入正确的手机号码");
            else {
                // Nothing is sent until the user confirms, since the dialog says submitted data
                // cannot be changed; "关闭" just dismisses it.
                CommonUtil.showDialog(this, "作业信息提交后不可修改，请检查作业信息是否正确，是否确认提交", false, "关闭",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }, "确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Start reads the fields captured above, so the request matches
                                // what was validated unless onResume has since changed checi.
                                Start();
                                dialogInterface.dismiss();
                            }
                        }, "提示");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
     //开始作业
    public void Start() {
        try {
            String model = sharePrefBaseData.getWebModel();
            if (model != null) {
                // The receiver is chosen by the same web-model rule as in GroupBtn; a null model
                // sends nothing.
                submitReciver = null;
                if (model.equals("3") || model.equals("6")
                        || model.equals("7")) {
                    submitReciver = new SubmitReceiver(406, KuNeiZuoYeActivity.this);
                }
                KuNeiZuoYeStartAsync KuNeiZuoYeStartAsync = new KuNeiZuoYeStartAsync(
                        this, new ResultListener<String>() {
                    @Override
                    public void success(String oData) {
                        try {
                            if (oData != null) {
                                if (oData.length() > 0) {
                                    JSONObject obj = new JSONObject(
                                            oData);
                                    // As with the group request, only a "0000" result moves on;
                                    // any other result leaves the user on this screen with no
                                    // message.
                                    String result = obj.optString("result","407");
                                    if(result!=null&&result.equals("0000")){
                                        MsgID = obj.optString("MsgID");
                                        // MsgID, MsgType and the job date are saved in preferences
                                        // and also passed as extras, so the next screen can find
                                        // them either way.
                                        sharePrefBaseData.setKuNeiZuoYeMsgID(MsgID);
                                        MsgType = obj.optString("MsgType");
                                        sharePrefBaseData.setKuNeiZuoYeTpye(MsgType);
                                        sharePrefBaseData.setZuoYeDate(date);
                                        Intent intent = new Intent(
                                                KuNeiZuoYeActivity.this,
                                                KuNeiZuoYeInfoActivity.class);
                                        intent.putExtra("MsgID", MsgID);
                                        intent.putExtra("MsgType", MsgType);
                                        startActivity(intent);
                                        // finish removes this form from the back stack, so
                                        // pressing back on the info screen does not return to a
                                        // form that was already submitted.
                                        finish();
                                    }

                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus rs) {
                        try {
                            CommonUtil.showDialog(
                                    KuNeiZuoYeActivity.this,
                                    rs.getResult() + ":" + rs.getError(),
                                    false, "关闭",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // Retry calls Start again with the field values from
                                            // the last nextBtn, without validating or asking for
                                            // confirmation again.
                                            Start();
                                            dialogInterface.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The values are passed by position, so their order here must match the parameter
                // order that setParam expects.
                KuNeiZuoYeStartAsync.setParam(checi, date, gudao, tuding_time, bianzu, stime, etime,
                        endtime, name, num, other,JobStreamCode,JobStreamName,MainMsgID);
                KuNeiZuoYeStartAsync.execute("正在查询相关详细信息。。。");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
