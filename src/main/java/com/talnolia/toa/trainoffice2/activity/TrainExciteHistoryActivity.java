/*
 * Queries the server for the excite records of one train over a date range and lists them.
 * initView sets both date fields to today and binds a TrainExciteAdapter to an empty array. The
 * pick handlers fill the train and date views, and TrainExciteClick checks the dates, sets dex to
 * 1 and calls GetHistoryData, which hands the returned list to the adapter. After the first query,
 * onResume runs the query again with the stored values.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.TrainExciteAdapter;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.DialogUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainExciteHistoryActivity extends BaseActivity {
    private TextView txt_excite_train;//冲动列车车次显示
    private TextView txt_start_time;//开始查询日期
    private TextView txt_end_time;//结束查询日期
    private ListView list_history;//历史记录列表

    private JSONArray array = new JSONArray();
    private TrainExciteAdapter adapter;
    private String train = "";
    private String start_time = "";
    private String end_time = "";

    /**
     * Stays 0 until a query passes the date checks, so onResume fetches nothing before the user
     * has searched once.
     */
    private int dex = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_train_excite_history);
        super.onCreate(savedInstanceState,"列车冲动记录");
        initView();
        initTrainStationsData();
    }

    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            txt_excite_train = (TextView) findViewById(R.id.txt_excite_train);
            txt_start_time = (TextView) findViewById(R.id.txt_start_time);
            txt_end_time = (TextView) findViewById(R.id.txt_end_time);
            list_history = (ListView) findViewById(R.id.list_history);
            // Both ends default to today, so a search without picking dates covers one day.
            start_time = end_time = DateUtil.getToday();
            txt_start_time.setText(start_time);
            txt_end_time.setText(end_time);

            adapter = new TrainExciteAdapter(this,array);
            list_history.setAdapter(adapter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //选择车次
    public void SelectTrainClick(View v){
        // trainNums is inherited from the base class; the picked name goes into train, which stays
        // an empty string and is still sent when nothing was picked.
        DialogUtils.showListDialog(this, Arrays.asList(trainNums), new DialogUtils.OnListDialogClick() {
            @Override
            public void itemClick(int n, String selected) {
                train = selected;
                txt_excite_train.setText(train);
            }
        });
    }

    //选择开始时间
    public void StartDateClick(View v){
        getDialogDate(txt_start_time);
    }

    //选择结束时间
    public void EndDateClick(View v){
        getDialogDate(txt_end_time);
    }

    //查询
    public void TrainExciteClick(View v){
        // The query uses whatever the date views show, so the fields are refreshed from them
        // before the checks.
        start_time = txt_start_time.getText().toString();
        end_time = txt_end_time.getText().toString();
        if(TextUtils.isEmpty(start_time)){
            showDialog("请选择开始日期");
        }else if(TextUtils.isEmpty(end_time)){
            showDialog("请选择结束日期");
        }else if(DateUtil.compareDateofString(start_time,end_time)){
            showToastMsg("结束时间不能大于开始时间");
        }else{
            dex = 1;
            GetHistoryData();
        }
    }

    private void GetHistoryData(){//"flag":"flag_train_exicting_history","startdate":"","enddate":"","train":""
        Map<String,String> map = new HashMap<>();
        map.put("flag","flag_train_exicting_history");
        map.put("startdate",start_time);
        map.put("enddate",end_time);
        map.put("train",train);
        // Only a "0000" result changes the list; other results, an empty reply or bad JSON keep
        // the current rows, and failure shows the message in a dialog.
        CommonUtil.http(0, TrainExciteHistoryActivity.this, map, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String json) {
                try {
                    if(!TextUtils.isEmpty(json)){
                        JSONObject object = new JSONObject(json);
                        if("0000".equals(object.optString("result"))){
                            // optJSONArray gives null when "list" is absent, and that null is
                            // passed to setArray.
                            array = object.optJSONArray("list");
                            adapter.setArray(array);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String msg) {
                showDialog(msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the last search with the stored train and dates, so the list refreshes when the
        // user comes back to this screen.
        if(dex == 1){
            GetHistoryData();
        }
    }
}
