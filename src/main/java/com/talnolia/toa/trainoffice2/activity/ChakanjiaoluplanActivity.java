/*
 * Screen for viewing one month of jiaolu plan entries for a chosen team and group. The user picks
 * a team through getKeshi, a group through getBanzu, and then a month through selectDate, which
 * works out the first and last day of that month and calls getCheciPlan. A successful fetch is
 * written into the local database through dbFunction, and ListShow reads that database back into
 * the ListView adapter, so the list always shows database rows rather than the raw response.
 * Long-pressing a row stores its date, train and position in fields that the half-dialog buttons
 * Dialog_btn_0 to Dialog_btn_3 act on, with flag choosing the branch. Editing, copying and pasting
 * happen in other activities started for a result, and onActivityResult refreshes the list when
 * they return OK.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.adapter.JiaoluPlanCheciAdapter;
import com.talnolia.toa.trainoffice2.async.GetBanzuAsync;
import com.talnolia.toa.trainoffice2.async.GetJiaoluPlanAsync;
import com.talnolia.toa.trainoffice2.async.GetTeamOfbendanweiAsync;
import com.talnolia.toa.trainoffice2.async.JiaoluPlanUpdateAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.JiaoluPlanEntity;
import com.talnolia.toa.trainoffice2.view.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交路计划查看界面
 *
 */
public class ChakanjiaoluplanActivity extends BaseActivity {
    /**
     * Query and display state. These start as the extras passed in by the caller and are later
     * overwritten by the team, group and month pickers. stime and etime hold "yyyy-MM-dd" bounds,
     * and team_id and group_id must both be non-empty before selectDate will fetch anything.
     */
    private String stime = "",etime = "",team_name = "",team_id = "",group_name = "",group_id = "",partid = "";
    private ListView train_lv;
    private TextView txt_jiaolu_team,txt_jiaolu_banzu,txt_plan_time;
    /**
     * Chooses which branch the half-dialog buttons run. The long-press handler sets it to 1 (copy,
     * clear cache, paste), and 0 selects the per-entry edit actions.
     */
    private int flag = 0;
    private JiaoluPlanCheciAdapter adapter;
    private List<JiaoluPlanEntity> list = new ArrayList<>();
    /**
     * Date and train of the row that was last long-pressed. Dialog_btn_0, Dialog_btn_1 and
     * Dialog_btn_2 use them as the key for database updates or pass them to the editor. TrainSign
     * is passed through unchanged to saveJiaoluPlan.
     */
    private String ccdate="",train="",TrainSign = "";
    /**
     * Position of the last long-pressed row in list. Dialog_btn_3 starts its "休" marking from
     * here.
     */
    private int index = 0;
    private LinearLayout ll_jiaolu_banzu;
    /**
     * trainArray keeps the last plan array from getCheciPlan. cheduiArray keeps the team records
     * from getKeshi, so a dialog choice can look up the id and partid at the same index as its
     * name.
     */
    private JSONArray trainArray,cheduiArray;
    private int dayLength = 0;
    /**
     * Month (1 to 12), year and month length from the last date picked. The copy and paste intents
     * forward these to CopyAndPasteActivity.
     */
    private int month11 = 0;
    private int year = 0 ;
    private int day = 0 ;
    private Handler handler = null;
    /**
     * Group names filled by getBanzu before it posts message 0. The handler then reads them on the
     * UI thread to build the picker.
     */
    String [] groups = null;
    /**
     * Team names, kept in the same order as cheduiArray so a dialog index maps straight back to
     * the matching JSON record.
     */
    private String[]arr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the two-argument base onCreate, which also receives the screen
        // title.
        setContentView(R.layout.activity_chakanjiaoluplan);
        super.onCreate(savedInstanceState,"查看交路计划");
        Intent intent = getIntent();
        try {
            // Any extra that is missing comes back as null and replaces the field's "" default.
            // For example, initView would then set a null team_name on the text view.
            TrainSign = intent.getStringExtra("TrainSign");
            stime = intent.getStringExtra("stime");
            etime = intent.getStringExtra("etime");
            team_name = intent.getStringExtra("team_name");
            team_id = intent.getStringExtra("team_id");
            group_name = intent.getStringExtra("group_name");
            group_id = intent.getStringExtra("group_id");
            Log.e("intent_data","TrainSign:" + TrainSign + "stime:" + stime + "etime:" + etime + "team_name:" + team_name + "team_id" + team_id + "group_name" + group_name +"group_id" + group_id);
        }catch (Exception e){
            e.printStackTrace();
        }
        // initView runs before initHandler. The handler only has to exist before getBanzu can
        // finish, and that cannot happen until the user taps to choose a group.
        initView();
        initHandler();
    }

    private void initHandler() {
        try {
            // Created during onCreate on the main thread, so the handler is bound to the main
            // looper. getBanzu's callback posts to it so the group list dialog is built on that
            // thread.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Only message 0 is handled. It shows the names in groups, or a "groups is
                    // null" dialog when the array is missing or empty.
                    if (msg.what == 0) {
                        try {
                            if (groups != null && groups.length > 0) {
                                new AlertDialog.Builder(ChakanjiaoluplanActivity.this).setTitle("banzu").setItems(groups, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create().show();
                            } else {
                                showDialog("groups is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        train_lv = (ListView) findViewById(R.id.train_lv);
        txt_jiaolu_team = (TextView) findViewById(R.id.txt_jiaolu_team);
        txt_jiaolu_banzu = (TextView) findViewById(R.id.txt_jiaolu_banzu);
        txt_plan_time = (TextView) findViewById(R.id.txt_plan_time);


        txt_jiaolu_team.setText(team_name);
        txt_jiaolu_banzu.setText(group_name);
        txt_plan_time.setText("请选择计划时间");
        // The menu button and the confirm button both start hidden. The confirm button still gets
        // its listener here, so it works as soon as some code makes it visible.
        btn_main_menu.setVisibility(View.GONE);
        btn_main_zc.setText("确定");
        btn_main_zc.setVisibility(View.GONE);
        btn_main_zc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Rebuilds the upload payload from the database rather than from list, so it
                    // includes every row the database returns. Each row becomes {"train": ...,
                    // "time": ...}, and an empty or null result sends an empty array.
                    List<JiaoluPlanEntity> jiaolist = dbFunction.getJiaoLuPlanCheciList();
                    JSONArray planlist = new JSONArray();
                    if(jiaolist != null && jiaolist.size() >0){
                        for(int i = 0;i < jiaolist.size();i ++){
                            JiaoluPlanEntity entity = jiaolist.get(i);
                            JSONObject object = new JSONObject();
                            object.put("train",entity.getTrain());
                            object.put("time",entity.getTime());
                            planlist.put(object);
                        }
                    }
                    saveJiaoluPlan(TrainSign,stime,etime,team_id,group_id,planlist);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        ll_jiaolu_banzu = (LinearLayout) findViewById(R.id.ll_jiaolu_banzu);


        // Returning true consumes the long press. The half dialog offers three labels here, which
        // map to Dialog_btn_0 (copy), Dialog_btn_1 (clear the copy cache) and Dialog_btn_2 (paste)
        // while flag is 1.
        train_lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    flag = 1;
                    ccdate = list.get(position).getTime();
                    train = list.get(position).getTrain();
                    index = position;
                    String[] strings = new String[]{"复制交路计划", "清空复制缓存", "粘贴交路计划"};
                    showHalfDialog(strings, null, "返回继续编辑");
                }catch (Exception e){
                    e.printStackTrace();
                }

                return true;
            }
        });
    }

    /**
     * 选择月份
     * @param v
     */
    public void selectDate(View v) {

        // Both ids must be set first, so a month is never queried without a team and a group.
        // Otherwise only a toast is shown.
        if (isStrNotEmpty(team_id) && isStrNotEmpty(group_id)) {
            try {
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog dateDialog = new DatePickerDialog(ChakanjiaoluplanActivity.this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, so 1 is added. Picking March 2024
                        // arrives as month 2 and becomes 3, which gives "2024-03".
                        month = month + 1;
                        StringBuffer sb = null;

                        ChakanjiaoluplanActivity.this.month11 = month;
                        ChakanjiaoluplanActivity.this.year = year;

                        if (month < 10) {
                            sb = new StringBuffer().append(year).append("-").append("0").append(month);
                        } else {
                            sb = new StringBuffer().append(year).append("-").append(month);
                        }
                        txt_plan_time.setText(sb + "");

                        // Builds the month's inclusive range. For 2024-03, stime is "2024-03-01",
                        // getDay returns 31 and etime is "2024-03-31". For 2023-02, getDay returns
                        // 28, so etime is "2023-02-28".
                        stime = new StringBuffer().append(sb).append("-").append("01").toString();
                        day = getDay(year, month);
                        if (day < 10) {
                            etime = new StringBuffer().append(sb).append("-").append("0").append(day).toString();
                        } else {
                            etime = new StringBuffer().append(sb).append("-").append(day).toString();
                        }
                        Log.e("time_test",stime + "      " + etime);
                        // Each month pick starts a new fetch, and that fetch replaces what
                        // ListShow displays once it succeeds.
                        getCheciPlan(team_id,group_id,stime,etime);
                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                        .get(Calendar.DAY_OF_MONTH));
                dateDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            Toast.makeText(ChakanjiaoluplanActivity.this,"请先选择担当车队和担当班组",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Per-entry action when flag is 0: clears the stored value for the selected date and train,
     * then reloads. Copy action when flag is 1: opens CopyAndPasteActivity with request code 3.
     */
    @Override
    public void Dialog_btn_0(View v) {
        super.Dialog_btn_0(v);
        try{
            if (flag == 0) {
                // An empty string is written as the entry's value, in contrast to "休" in
                // Dialog_btn_2.
                dbFunction.updateJiaoluCheci(ccdate, train, "");
                ListShow();
            } else if (flag == 1) {//复制交路计划
                Intent intent = new Intent(this, CopyAndPasteActivity.class);
                intent.putExtra("year", year);
                intent.putExtra("month", month11);
                intent.putExtra("day", dayLength);
                // "day" carries dayLength, and "dayofLength" carries the month length from getDay.
                // The receiving activity reads them under these exact keys.
                intent.putExtra("dayofLength", day);
                intent.putExtra("flag", "copy");
                startActivityForResult(intent, 3);
            }
            // The dialog is closed after either branch. If an exception is thrown, the dismiss is
            // skipped and the dialog stays open.
            half_dialog.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When flag is 0, opens the editor for the selected train and date with request code 1. When
     * flag is 1, empties the copy buffer kept in shared preferences.
     */
    @Override
    public void Dialog_btn_1(View v) {
        super.Dialog_btn_1(v);
        try{
            if (flag == 0) {
                Intent intent = new Intent(this, JiaoluPlanEditorCheciActivity.class);
                intent.putExtra("checi", train);
                intent.putExtra("time", ccdate);
                startActivityForResult(intent, 1);
            } else if (flag == 1) {
                sharePrefBaseData.setJiaoluPlan("");
            }
            half_dialog.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When flag is 0, marks the selected entry as "休" and reloads. When flag is 1, opens
     * CopyAndPasteActivity in paste mode with request code 2.
     */
    @Override
    public void Dialog_btn_2(View v) {
        super.Dialog_btn_2(v);

        try{
            if (flag == 0) {
                dbFunction.updateJiaoluCheci(ccdate, train, "休");
                ListShow();
            } else if (flag == 1) {//粘贴交路计划
                Intent intent = new Intent(this, CopyAndPasteActivity.class);
                intent.putExtra("year", year);
                intent.putExtra("month", month11);
                intent.putExtra("day", dayLength);
                intent.putExtra("dayofLength", day);
                intent.putExtra("flag", "paste");
                startActivityForResult(intent, 2);
            }
            half_dialog.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Marks every entry from the long-pressed row to the end of the list as "休". With 31 rows and
     * index 10, len is 21 and rows 10 through 30 are updated, after which the list is reread once.
     */
    @Override
    public void Dialog_btn_3(View v) {
        super.Dialog_btn_3(v);
        try{
            if (flag == 0) {
                int len = list.size() - index;
                for (int i = 0; i < len; i++) {
                    JiaoluPlanEntity entity = list.get(index + i);
                    dbFunction.updateJiaoluCheci(entity.getTime(), entity.getTrain(), "休");
                }
                ListShow();
            }
            half_dialog.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取某年某月的天数
     *
     * @param year  年份
     * @param month 月份
     * @return 该月天数
     */
    private int getDay(int year, int month) {
        // 30 is the fallback returned if anything below throws.
        int day = 30;
        try {
            boolean flag = false;
            // Any year divisible by 4 counts as a leap year, so 2024 gives 29 days for February
            // and 2023 gives 28.
            switch (year % 4) {
                case 0:
                    flag = true;
                    break;
                default:
                    flag = false;
                    break;
            }
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    day = 31;
                    break;
                case 2:
                    day = flag ? 29 : 28;
                    break;
                // Months 4, 6, 9 and 11, and any value outside 1 to 12, get 30.
                default:
                    day = 30;
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return day;
    }

    /**
     * Click handler for the team row. It always fetches a fresh team list rather than reusing arr.
     */
    public void chooseTeam(View v){
        try {
            getKeshi();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void chooseGroup(View v){
        try{
            // The group list depends on the selected team's id, so without one the user is only
            // prompted to choose a team.
            if (isStrNotEmpty(team_id)){
                getBanzu(team_id);
            }else{
                Toast.makeText(ChakanjiaoluplanActivity.this,"请选择车队",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * 获取车队科室
     */
    public void getKeshi() {
        try {
            // A null web model skips the request entirely and gives no feedback. The models "3",
            // "6" and "7" get a SubmitReceiver tagged 406, and the others pass null to the async
            // task.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                GetTeamOfbendanweiAsync Asyc = new GetTeamOfbendanweiAsync(this, new ResultListener<String>() {

                    @Override
                    public void success(String result) {
                        try {
                            Log.e("cc12345", result);
                            if (result != null && result.length() > 0) {
                                JSONObject responseObject = new JSONObject(result);
                                // A missing "result" key defaults to "407", so only an explicit
                                // "0000" counts as success. Any other code is ignored silently.
                                String code = responseObject.optString("result", "407");
                                if (code != null && code.equals("0000")) {
                                    cheduiArray = responseObject.optJSONArray("data");
                                    // A null "data" array gives a zero-length arr and falls
                                    // through to the "missing department info" toast below.
                                    arr = new String[cheduiArray == null ? 0 : cheduiArray.length()];

                                    if (cheduiArray != null && cheduiArray.length() > 0) {
                                        for (int i = 0; i < cheduiArray.length(); i++) {
                                            JSONObject object = cheduiArray.optJSONObject(i);
                                            arr[i] = object.optString("name");
                                        }

                                        if (arr != null && arr.length > 0) {
                                            AlertDialog.Builder dialog = new AlertDialog.Builder(ChakanjiaoluplanActivity.this);
                                            dialog.setTitle("请选择车队科室");
                                            dialog.setItems(arr, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    try {
                                                        txt_jiaolu_team.setText(arr[which]);
                                                        try {
                                                            // Choosing a different team clears the group name,
                                                            // id and label, because a group belongs to a team.
                                                            // Choosing the same team keeps the current group.
                                                            if (!team_name.equals(arr[which])){
                                                                txt_jiaolu_banzu.setText("");
                                                                group_name = "";
                                                                group_id = "";
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        team_name = arr[which];
                                                        team_id = cheduiArray.optJSONObject(which).optString("id");
                                                        partid = cheduiArray.optJSONObject(which).optString("partid");
                                                        // The group row is shown only for teams whose partid
                                                        // is "3". For other teams it stays hidden, and
                                                        // group_id is empty unless the same team was
                                                        // reselected.
                                                        if ("3".equals(partid)){
                                                            ll_jiaolu_banzu.setVisibility(View.VISIBLE);
                                                        }else{
                                                            ll_jiaolu_banzu.setVisibility(View.GONE);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            dialog.create();
                                            dialog.show();
                                        }

                                    } else {
                                        Toast.makeText(ChakanjiaoluplanActivity.this, "科室信息缺失，请重试", Toast.LENGTH_SHORT).show();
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
                            showDialog(status.getResult() + ":" + status.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The literal "'3'", quotes included, is passed as the request parameter.
                Asyc.setParam("'3'");
                Asyc.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取班组
     */
    public void getBanzu(String team_id) {
        // Follows the same pattern as getKeshi but tags the receiver with 408. On success it fills
        // groups and leaves the dialog to the handler instead of showing it here.
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(408, this);
                } else {
                    submitReciver = null;
                }
                GetBanzuAsync Asyc = new GetBanzuAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("ljdslkfjalds", result);
                            if (result != null && result.length() > 0) {
                                JSONObject responseObject = new JSONObject(result);
                                String code = responseObject.optString("result", "407");
                                if (code != null && code.equals("0000")) {
                                    JSONArray array = responseObject.optJSONArray("data");
                                    // A "0000" response without a "data" array throws here. The
                                    // catch below swallows it, and no dialog appears.
                                    groups = new String[array.length()];
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject bean = array.optJSONObject(i);
                                        String name = bean.optString("name");
                                        groups[i] = name;
                                    }
                                    // Hands off to the handler's message 0, which shows the group
                                    // dialog or the "groups is null" message.
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            showDialog(status.getResult() + ":" + status.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 408);
                Asyc.setParam(team_id);
                Asyc.execute("正在提交，请稍侯···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 交路计划更新
     */
    public void saveJiaoluPlan(String TrainSign, final String stime,String etime,String teamid,String banzuid,JSONArray data) {
        // Uploads the whole month's plan along with the team and group names taken from the
        // fields, not from the parameters. A "0000" reply shows a toast and closes the screen, and
        // any other code leaves the screen open with no message.
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                JiaoluPlanUpdateAsync Asyc = new JiaoluPlanUpdateAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("cc12345++",result);
                            if (result != null && result.length() > 0){
                                JSONObject responseObject = new JSONObject(result);
                                String code = responseObject.optString("result","407");
                                if (code != null && code.equals("0000")){
                                    Toast.makeText(ChakanjiaoluplanActivity.this,"交路计划更新成功",Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus status) {
                        try {
                            Log.e("al--",status.getResult() + ":" + status.getError());
                            showDialog(status.getResult() + ":" + status.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // The parameters are passed positionally. Their order must match what
                // JiaoluPlanUpdateAsync.setParam expects.
                Asyc.setParam(TrainSign,stime,etime,teamid,banzuid,team_name,group_name,data);
                Asyc.execute("");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 交路计划获取
     * @param team_id 车队ID
     * @param group_id 班组ID
     * @param stime    开始时间
     * @param etime     结束时间
     */
    public void getCheciPlan(String team_id,String group_id,String stime,String etime) {
        // Fetches the plan rows for the team, group and date range. A "0000" reply with a
        // non-empty "list" is saved to the database before ListShow reads it back. An empty list
        // leaves the database and the display unchanged.
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                GetJiaoluPlanAsync Asyc = new GetJiaoluPlanAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            Log.e("cc12345++",result);
                            if (result != null && result.length() > 0){
                                JSONObject responseObject = new JSONObject(result);
                                String code = responseObject.optString("result","407");
                                if (code != null && code.equals("0000")){
                                    trainArray = responseObject.optJSONArray("list");
                                    if(trainArray != null && trainArray.length() > 0){
                                        dbFunction.saveJiaoluPlanArray(trainArray);
                                        ListShow();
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
                            Log.e("al--",status.getResult() + ":" + status.getError());
                            // When the error is "无交路计划", a hint to use the create-plan screen is
                            // added. Both branches use showDialogFinish, which is the finishing
                            // variant of the error dialog.
                            if ("无交路计划".equals(status.getError())){
                                showDialogFinish(status.getResult() + ":" + status.getError() + "\n请到新建交路计划界面进行添加");
                            }else{
                                showDialogFinish(status.getResult() + ":" + status.getError());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, submitReciver, 406);
                Asyc.setParam(team_id,group_id,stime,etime);
                    Asyc.execute("");
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always rereads the database so that writes from the dialog buttons and other activities
     * appear. The adapter is created once and then updated through setArray. When the read returns
     * null or no rows, the adapter keeps its previous contents.
     */
    private void ListShow() {
        try {
            list = dbFunction.getJiaoLuPlanCheciList();
            if (list != null && list.size() > 0) {
                if (adapter == null) {
                    adapter = new JiaoluPlanCheciAdapter(ChakanjiaoluplanActivity.this, list);
                    train_lv.setAdapter(adapter);
                } else {
                    adapter.setArray(list);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code (1 for the editor, 2 for paste, 3 for copy) that returns RESULT_OK
        // triggers a reload. Other result codes leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            ListShow();
        }
    }
}
