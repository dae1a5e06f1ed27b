/*
 * Creates or edits one train excite report and posts it to the server. With a "json" extra,
 * showContentDetail loads that record, locks the train view and shows its values; without one it
 * uses the current train, its start date, the current minute and the first two stations. The user
 * picks the time, the stations, a two-state keshang value and a three-state level, or asks the
 * server to fill both stations from the shown time. A click on the train view opens
 * SelectTrainActivity, and onResume then loads the newly chosen train. The submit click splits the
 * shown time into date and time for SubmitTrainExcite, which closes the screen on a "0000" result.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.GetTrainStationAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateTimePickDialogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainExciteSubmitActivity extends BaseActivity {
    private TextView txt_excite_train;//冲动列车车次显示
    private TextView txt_excite_time;//冲动时间显示
    private TextView txt_start_station;//起始站选择
    private TextView txt_end_station;//结束站选择
    private Button btn_ks_no;//可上否 否
    private Button btn_ks_yes;//可上否 是
    private Button btn_level_common;//一般等级
    private Button btn_level_second;//较重等级
    private Button btn_level_serious;//严重等级
    private TextView txt_excite_search;//冲动时间查询位置
    private TextView txt_excite_submit;//提交冲动数据

    private String time = "";
    /**
     * Event time as "yyyy-MM-dd HH:mm". The submit click splits the shown text at a space, so the
     * text must keep a space between date and time.
     */
    private String dateTime = "";
    private String sf_date = "";
    private String train = "";
    private String start_station = "";
    private String end_station = "";
    /**
     * "0" or "1" as set by the keshang buttons and sent as keshang; a new record starts with "0".
     */
    private String keshang = "0";
    /**
     * Level code "0", "1" or "2" from the three level buttons, sent as the level parameter; a new
     * record starts with "0".
     */
    private String excite_id = "0";
    /**
     * Record passed in the "json" extra; a non-empty value puts the screen in edit mode.
     */
    private String json = "";
    /**
     * Id of the edited record. It stays empty for a new record but is still sent as msgid.
     */
    private String msgid = "";

    /**
     * Set to 1 once SelectTrainActivity is opened and never reset, so every later onResume loads
     * the train again from shared preferences.
     */
    private int trainFlag = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_train_excite_submit);
        super.onCreate(savedInstanceState,"列车冲动上报");
        initView();
        initTrainStationsData();
    }

    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            txt_excite_train = (TextView) findViewById(R.id.txt_excite_train);
            txt_excite_time = (TextView) findViewById(R.id.txt_excite_time);
            txt_start_station = (TextView) findViewById(R.id.txt_start_station);
            txt_end_station = (TextView) findViewById(R.id.txt_end_station);
            txt_excite_search = (TextView) findViewById(R.id.txt_excite_search);
            btn_ks_no = (Button) findViewById(R.id.btn_ks_no);
            btn_ks_yes = (Button) findViewById(R.id.btn_ks_yes);
            txt_excite_submit = (TextView) findViewById(R.id.txt_excite_submit);
            btn_level_common = (Button) findViewById(R.id.btn_level_common);
            btn_level_second = (Button) findViewById(R.id.btn_level_second);
            btn_level_serious = (Button) findViewById(R.id.btn_level_serious);

            // In edit mode showContentDetail disables this view, so it takes no clicks and the
            // record's train can't be changed.
            txt_excite_train.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TrainExciteSubmitActivity.this, SelectTrainActivity.class);
                    intent.putExtra("from", "LvZhiStartActivity");
                    startActivity(intent);
                    // startActivity returns at once and the new screen starts after this handler
                    // returns, so the flag is already 1 when this activity resumes.
                    trainFlag = 1;
                }
            });

            // getStringExtra returns null when the extra is absent; showContentDetail's
            // isStrNotEmpty check on json then picks edit or new mode.
            json = getIntent().getStringExtra("json");
            showContentDetail();
        } catch (Exception ex) {
            Log.e("ql_test>error", ex.getMessage());
            ex.printStackTrace();
        }
    }

    private void showContentDetail(){
        try {
            if(isStrNotEmpty(json)){
                txt_excite_train.setEnabled(false);
                tv_Head.setText("列车冲动编辑");
                JSONObject object = new JSONObject(json);
                msgid = object.optString("msgid");
                // This local shadows the field, hence this.dateTime below. A "yyyy-MM-dd" date, a
                // space and an "HH:mm:ss" time make 19 characters, more than 18, so
                // substring(0,16) keeps "yyyy-MM-dd HH:mm". A 16-character "yyyy-MM-dd HH:mm" is
                // kept whole.
                String dateTime = object.optString("date") + " " + object.optString("time");
                if (dateTime.length() > 18)
                {
                    this.dateTime = dateTime.substring(0,16);
                }else
                {
                    this.dateTime = dateTime;
                }
                train = object.optString("train");
                sf_date = object.optString("sf_date");
                start_station = object.optString("s_station");
                end_station = object.optString("e_station");
                keshang = object.optString("keshang");
                excite_id = object.optString("level");

                // Selected style is bg_round_tb2 with white text, the other button gets
                // bg_round_tb1 with orange. Any keshang except "0", even an empty one from
                // optString, marks the yes button, and keshang keeps the received value.
                if("0".equals(keshang)){
                    btn_ks_no.setBackgroundResource(R.drawable.bg_round_tb2);
                    btn_ks_no.setTextColor(getResources().getColor(R.color.white));
                    btn_ks_yes.setBackgroundResource(R.drawable.bg_round_tb1);
                    btn_ks_yes.setTextColor(getResources().getColor(R.color.orange));
                }else{
                    btn_ks_no.setBackgroundResource(R.drawable.bg_round_tb1);
                    btn_ks_no.setTextColor(getResources().getColor(R.color.orange));
                    btn_ks_yes.setBackgroundResource(R.drawable.bg_round_tb2);
                    btn_ks_yes.setTextColor(getResources().getColor(R.color.white));
                }

                // A level outside "0" to "2" leaves all three buttons in their layout style, and
                // excite_id keeps that value for the submit.
                if("0".equals(excite_id)){
                    btn_level_common.setBackgroundResource(R.drawable.bg_round_tb2);
                    btn_level_common.setTextColor(getResources().getColor(R.color.white));
                    btn_level_second.setBackgroundResource(R.drawable.bg_round_tb1);
                    btn_level_second.setTextColor(getResources().getColor(R.color.orange));
                    btn_level_serious.setBackgroundResource(R.drawable.bg_round_tb1);
                    btn_level_serious.setTextColor(getResources().getColor(R.color.orange));
                }else if("1".equals(excite_id)){
                    btn_level_common.setBackgroundResource(R.drawable.bg_round_tb1);
                    btn_level_common.setTextColor(getResources().getColor(R.color.orange));
                    btn_level_second.setBackgroundResource(R.drawable.bg_round_tb2);
                    btn_level_second.setTextColor(getResources().getColor(R.color.white));
                    btn_level_serious.setBackgroundResource(R.drawable.bg_round_tb1);
                    btn_level_serious.setTextColor(getResources().getColor(R.color.orange));
                }else if("2".equals(excite_id)){
                    btn_level_common.setBackgroundResource(R.drawable.bg_round_tb1);
                    btn_level_common.setTextColor(getResources().getColor(R.color.orange));
                    btn_level_second.setBackgroundResource(R.drawable.bg_round_tb1);
                    btn_level_second.setTextColor(getResources().getColor(R.color.orange));
                    btn_level_serious.setBackgroundResource(R.drawable.bg_round_tb2);
                    btn_level_serious.setTextColor(getResources().getColor(R.color.white));
                }

                // Stations are fetched from the server only when the record's train differs from
                // the current train; getStationByNum replaces stations when its reply arrives.
                if(!TextUtils.equals(train,sharePrefBaseData.getCurrentTrain())){
                    getStationByNum(train);
                }

            }else{
                // New record: the time is the current minute in the same format that the submit
                // click splits.
                Calendar c = Calendar.getInstance();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                dateTime = formatter.format(c.getTime());
                train = sharePrefBaseData.getCurrentTrain();
                sf_date = sharePrefBaseData.getCurrentTrainStartDate();

                // Falls back to the database when the inherited stations array is null or empty.
                if (stations == null || stations.length < 1){
                    stations = dbFunction.getTrainStations(sharePrefBaseData.getCurrentTrain());
                }
                // The first station becomes the start and the second the end; with a single
                // station end_station stays empty.
                if (stations != null && stations.length > 0){
                    start_station = stations[0];
                    if (stations.length>1){
                        end_station = stations[1];
                    }
                }
            }
            // In edit mode the station views show the record's stations, not entries from any
            // reloaded list.
            txt_excite_train.setText(train + "（" + sf_date + "始发）");
            txt_excite_time.setText(dateTime);
            txt_start_station.setText(start_station);
            txt_end_station.setText(end_station);
        }catch (Exception ex){
            Log.e("ql_date",ex.getMessage());
            ex.printStackTrace();
        }

    }

    //页面点击事件
    public void onClick(View view){
        try {
            switch (view.getId()) {
                //选择冲动时间
                case R.id.txt_excite_time:
                    // time is seeded from dateTime only while it is empty. Later picks change the
                    // text view but not time; the location query reads the text view.
                    if (!isStrNotEmpty(time)){
                        time = dateTime;
                    }
                    new DateTimePickDialogUtil(TrainExciteSubmitActivity.this, time).dateTimePicKDialog(txt_excite_time);
                    break;
                //起始站选择
                case R.id.txt_start_station:
                    // The dialog lists the stations array as it is at click time, so a list loaded
                    // later by getStationByNum or onResume is used. A pick changes only the text
                    // view, which the submit click reads back.
                    new AlertDialog.Builder(TrainExciteSubmitActivity.this).setItems(stations, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            txt_start_station.setText(stations[which]);
                        }
                    }).create().show();
                    break;
                //结束站选择
                case R.id.txt_end_station:
                    new AlertDialog.Builder(TrainExciteSubmitActivity.this).setItems(stations, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            txt_end_station.setText(stations[which]);
                        }
                    }).create().show();
                    break;
                //可上否 否
                case R.id.btn_ks_no:
                    // keshang holds the value that is sent; the button styles only show the
                    // choice.
                    btn_ks_no.setBackgroundResource(R.drawable.bg_round_tb2);
                    btn_ks_no.setTextColor(getResources().getColor(R.color.white));
                    btn_ks_yes.setBackgroundResource(R.drawable.bg_round_tb1);
                    btn_ks_yes.setTextColor(getResources().getColor(R.color.orange));
                    keshang = "0";
                    break;
                //可上否 是
                case R.id.btn_ks_yes:
                    btn_ks_no.setBackgroundResource(R.drawable.bg_round_tb1);
                    btn_ks_no.setTextColor(getResources().getColor(R.color.orange));
                    btn_ks_yes.setBackgroundResource(R.drawable.bg_round_tb2);
                    btn_ks_yes.setTextColor(getResources().getColor(R.color.white));
                    keshang = "1";
                    break;
                //一般等级
                case R.id.btn_level_common:
                    // Same style scheme over three buttons: the clicked one gets bg_round_tb2 with
                    // white text, the other two bg_round_tb1 with orange.
                    btn_level_common.setBackgroundResource(R.drawable.bg_round_tb2);
                    btn_level_common.setTextColor(getResources().getColor(R.color.white));
                    btn_level_second.setBackgroundResource(R.drawable.bg_round_tb1);
                    btn_level_second.setTextColor(getResources().getColor(R.color.orange));
                    btn_level_serious.setBackgroundResource(R.drawable.bg_round_tb1);
                    btn_level_serious.setTextColor(getResources().getColor(R.color.orange));
                    excite_id = "0";
                    break;
                //较重等级
                case R.id.btn_level_second:
                    btn_level_common.setBackgroundResource(R.drawable.bg_round_tb1);
                    btn_level_common.setTextColor(getResources().getColor(R.color.orange));
                    btn_level_second.setBackgroundResource(R.drawable.bg_round_tb2);
                    btn_level_second.setTextColor(getResources().getColor(R.color.white));
                    btn_level_serious.setBackgroundResource(R.drawable.bg_round_tb1);
                    btn_level_serious.setTextColor(getResources().getColor(R.color.orange));
                    excite_id = "1";
                    break;
                //严重等级
                case R.id.btn_level_serious:
                    btn_level_common.setBackgroundResource(R.drawable.bg_round_tb1);
                    btn_level_common.setTextColor(getResources().getColor(R.color.orange));
                    btn_level_second.setBackgroundResource(R.drawable.bg_round_tb1);
                    btn_level_second.setTextColor(getResources().getColor(R.color.orange));
                    btn_level_serious.setBackgroundResource(R.drawable.bg_round_tb2);
                    btn_level_serious.setTextColor(getResources().getColor(R.color.white));
                    excite_id = "2";
                    break;
                //查询位置
                case R.id.txt_excite_search:
                    GetTrainLocationByTime();
                    break;
                //冲动上报提交
                case R.id.txt_excite_submit:
                    // Stations and time come from the text views, so dialog picks, the location
                    // query and the time picker all reach the request.
                    start_station = txt_start_station.getText().toString();
                    end_station = txt_end_station.getText().toString();
                    dateTime = txt_excite_time.getText().toString();
                    // "yyyy-MM-dd HH:mm" splits into "yyyy-MM-dd" and "HH:mm". Text without a
                    // space makes datetime[1] throw, the catch below takes it, and nothing is
                    // sent.
                    String[] datetime = dateTime.split(" ");
                    SubmitTrainExcite(datetime[0],datetime[1]);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void GetTrainLocationByTime(){
        /**
         * flag=flag_train_location&
         * train=train&
         * sf_date=YYYY-MM-DD&
         * time='当前时分秒'
         */
        Map<String,String> map = new HashMap<>();
        // train and sf_date are read from the fields, which onResume updates after a new train is
        // picked.
        map.put("flag","flag_train_location");
        map.put("train",train);
        map.put("sf_date",sf_date);
        // Sends the time currently shown in the time view.
        map.put("time",txt_excite_time.getText().toString());
        // On "0000" both station views are overwritten with previous_station and next_station;
        // start_station and end_station change only when the submit click reads the views.
        CommonUtil.http(0, TrainExciteSubmitActivity.this, map, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String json) {
                if(!TextUtils.isEmpty(json)){
                    try {
                        JSONObject object = new JSONObject(json);
                        if("0000".equals(object.optString("result"))){
                            txt_end_station.setText(object.optString("next_station"));
                            txt_start_station.setText(object.optString("previous_station"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(String msg) {
                // Retry calls this method again, which reads the time view anew, so a time changed
                // meanwhile is used.
                CommonUtil.showDialog(TrainExciteSubmitActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GetTrainLocationByTime();
                        dialog.dismiss();
                    }
                }, "提示");
            }
        });
    }

    private void SubmitTrainExcite(String date,String time){
        /**
         * msgid="编号"&
         * train=""&
         * date="yyyy-MM-dd"&
         * sf_date=""&
         * time="hh:mm:ss"&
         * s_station=""&
         * e_station=""&
         * keshang ="0 否，1是"&
         * level ="0 一般 1 较重 2 严重"
         */
        Map<String,String> map = new HashMap<>();
        // The map is built from the fields when the call is made, so each call sends their values
        // at that moment.
        map.put("flag","flag_train_exicting_submit");
        map.put("msgid",msgid);
        map.put("train",train);
        map.put("date",date);
        map.put("sf_date",sf_date);
        // Adds seconds: "HH:mm" from the split becomes "HH:mm:00".
        map.put("time",time+":00");
        map.put("s_station",start_station);
        map.put("e_station",end_station);
        map.put("keshang",keshang);
        map.put("level",excite_id);
        CommonUtil.http(0, TrainExciteSubmitActivity.this, map, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String json) {
                // An empty reply shows no message and keeps the screen open.
                if(!TextUtils.isEmpty(json)){
                    try {
                        JSONObject object = new JSONObject(json);
                        // Only "0000" counts as success, showing a toast and closing the screen.
                        // Any other result leaves the screen open with a failure message.
                        if("0000".equals(object.optString("result"))){
                            Toast.makeText(TrainExciteSubmitActivity.this,"提交成功",Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(TrainExciteSubmitActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unreadable JSON gets the same failure toast as a rejected result.
                        Toast.makeText(TrainExciteSubmitActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void failure(String msg) {
                CommonUtil.showDialog(TrainExciteSubmitActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry sends the same date and time again but reads train, stations,
                        // keshang and level from the fields anew.
                        SubmitTrainExcite(date,time);
                        dialog.dismiss();
                    }
                }, "提示");
            }
        });
    }
    //根据车次号查询车次运行图，车站
    private void getStationByNum(String trainnum) {
        // With a null webModel no request is made and stations stay as they are.
        String webModel = sharePrefBaseData.getWebModel();
        final GetTrainStationAsync asyncRun;
        if (webModel != null) {
            // For "3", "6" and "7" the task gets a new SubmitReceiver built with 10 and this
            // context; for other values it gets null.
            if (webModel.equals("3") || webModel.equals("6") ||webModel.equals("7")) {
                submitReciver = new SubmitReceiver(10, this.thisContext);
            } else {
                submitReciver = null;
            }
            asyncRun = new GetTrainStationAsync(this, new ResultListener<String>() {

                @Override
                public void success(String result) {
                    try {
                        // getString and getJSONArray throw when a key is missing; the catch below
                        // takes that and stations stay unchanged.
                        if (result != null && result.length() > 0) {
                            JSONObject _object = new JSONObject(result);
                            String _result = _object.getString("result");
                            if ("0000".equals(_result)) {
                                JSONArray _array = _object.getJSONArray("data");
                                if (_array != null && _array.length() > 0) {
                                    // The whole array is replaced, one StationName per entry of
                                    // data in order; a missing name becomes an empty string.
                                    stations = new String[_array.length()];
                                    for (int i = 0; i < _array.length(); i++)
                                    {
                                        final JSONObject _jsonObject = _array.optJSONObject(i);
                                        stations[i] = _jsonObject.optString("StationName");
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    try {
                        // Cancel closes the whole screen; retry asks again for the same train.
                        CommonUtil.showDialog(TrainExciteSubmitActivity.this, resultStatus.getResult() + ":" + resultStatus.getError(), false, "取消", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface paramDialogInterface, int paramInt)
                            {
                                TrainExciteSubmitActivity.this.finish();
                                paramDialogInterface.dismiss();
                            }
                        }, "重试", new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface paramDialogInterface, int paramInt)
                            {
                                getStationByNum(trainnum);
                                paramDialogInterface.dismiss();
                            }
                        }, "提示");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, this.submitReciver, 10);
            // The task gets the current employee, the train and the dept code before execute
            // starts it.
            asyncRun.setParam(sharePrefBaseData.getCurrentEmployee(), trainnum, sharePrefBaseData.getDeptCode());
            asyncRun.execute("正在加载车次信息···");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reloads train, start date and stations for the newly picked train. When the train
            // changed, the station text views are reset to its first two stations.
            if(trainFlag == 1){
                // lastTrain keeps the previous value so the stations are reset only when the train
                // actually changed; with the same train, stations the user picked stay in the
                // views.
                String lastTrain = train;
                train = sharePrefBaseData.getCurrentTrain();
                sf_date = sharePrefBaseData.getCurrentTrainStartDate();
                txt_excite_train.setText(train + "（" + sf_date + "始发）");
                // stations is replaced from the database on each such resume, even when the train
                // is the same.
                stations = dbFunction.getTrainStations(sharePrefBaseData.getCurrentTrain());
                if (!TextUtils.equals(lastTrain, train)){
                    // A train with one station sets start_station to it and end_station to an
                    // empty string; a null or empty list clears both.
                    start_station = (stations != null && stations.length > 0) ? stations[0] : "";
                    end_station = (stations != null && stations.length > 1) ? stations[1] : "";
                    txt_start_station.setText(start_station);
                    txt_end_station.setText(end_station);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
