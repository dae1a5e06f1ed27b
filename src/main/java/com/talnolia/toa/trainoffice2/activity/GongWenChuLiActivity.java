/*
 * Lists documents received within a chosen date range and opens one for handling. The two date
 * fields are filled from the shared date dialog, and tuZhongDateCls records which field asked for
 * it so that onActivityResult knows where to write date_Str. The query button checks both dates,
 * runs GongWenChuLiAsync and turns the JSON "data" array into a list of GongWeiChuLiEntity. The
 * callback then posts message 100, so textData binds the list on the thread that built mHandler.
 * Tapping a row passes its name, jstime, msgid and sign to GongWenDetailActivity.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.GongWenChuLiAdapter;
import com.talnolia.toa.trainoffice2.async.GongWenChuLiAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.GongWeiChuLiEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GongWenChuLiActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    /**
     * Set to the current screen in onCreate and cleared in onDestroy.
     */
    public static GongWenChuLiActivity instence = null;

    /**
     * Query bounds are copied from the two date fields each time getWebDatas runs, and stay empty
     * until the first query.
     */
    String startDate = "";
    String endDate = "";
    String num = "";
    String name = "";
    /**
     * These hold the tapped row's values between reading them from list and putting them into the
     * detail Intent, and are overwritten on every tap.
     */
    String jstime = "";
    String msgid = "";
    String sign = "";

    TextView sTimeTextView = null;
    TextView eTimeTextView = null;
    ListView listView = null;

    GongWenChuLiAdapter adapter = null;
    /**
     * Rows of the latest query, in server order. A fresh list is built for each non-empty response
     * and set to null when the server returns no rows; textData checks this before binding.
     */
    List<GongWeiChuLiEntity> list = null;
    GongWeiChuLiEntity entity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_gong_wei_chu_li);
        super.onCreate(savedInstanceState, "公文列表");

        instence = GongWenChuLiActivity.this;

        initView();
        initHandle();
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared only if it still points to this screen, so destroying an
        // older instance cannot wipe a newer one that has already set itself.
        if (instence == this) {
            instence = null;
        }
        super.onDestroy();
    }


    //初始化控件
    private void initView() {
        activityCls = 12;

        listView = (ListView)findViewById(R.id.gwcl_list);
        // Row taps go to this activity's onItemClick, which reads from list by position.
        listView.setOnItemClickListener(this);
        sTimeTextView = (TextView) findViewById(R.id.gwcl_startdate);
        eTimeTextView = (TextView) findViewById(R.id.gwcl_enddate);



    }


    //起始时间
    public void startDate(View v){
        try {
            // Marks the start field as the target; onActivityResult reads this flag to decide
            // which TextView receives the chosen date.
            tuZhongDateCls = 1;
            showDialog(DATE_DIALOG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //终止时间
    public void endDate(View v){
        try {
            // Opens the same dialog as startDate; the value 2 routes the result to the end-date
            // field instead.
            tuZhongDateCls = 2;
            showDialog(DATE_DIALOG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * 获取服务器信息
     */
    public void getWebDatas(){
        try {
            startDate = sTimeTextView.getText().toString();
            endDate = eTimeTextView.getText().toString();

            // Both dates must be non-empty. The start date is checked first, so when both are
            // empty only the start-date message appears. TextView.length() gives the length of its
            // text.
            if(sTimeTextView!= null && sTimeTextView.length() > 0){
                if(eTimeTextView!= null && eTimeTextView.length() > 0){
                    String cururl = sharePrefBaseData.getWebModel();
                    // With no stored web model, the method returns without querying or showing
                    // anything.
                    if (cururl != null) {
                        // Only web models 3, 6 and 7 get a SubmitReceiver; every other model
                        // passes null to the async task. The same code 112 is given to both the
                        // receiver and the task.
                        if (cururl.equals("3") || cururl.equals("6") || cururl.equals("7")) {
                            submitReciver = new SubmitReceiver(112, GongWenChuLiActivity.this);
                        }else{
                            submitReciver = null;
                        }

                        GongWenChuLiAsync async = new GongWenChuLiAsync(GongWenChuLiActivity.this, new ResultListener<String>() {
                            @Override
                            public void success(String result) {
                                try {
                                    if(result != null && result.length() > 0){
                                        JSONObject tempJsonObject = new JSONObject(result);
                                        JSONArray tempJsonArray = tempJsonObject.optJSONArray("data");
                                        // A missing or empty "data" array clears the list from the
                                        // previous query and shows a message.
                                        if(tempJsonArray != null && tempJsonArray.length() > 0){
                                            // A new list is built for each response, so rows from
                                            // the previous query are never mixed in.
                                            list = new ArrayList<>();
                                            for(int i = 0; i < tempJsonArray.length(); i++){
                                                JSONObject itemJSON = tempJsonArray.getJSONObject(i);
                                                if(itemJSON != null) {
                                                    entity = new GongWeiChuLiEntity();
                                                    // Row numbers are the array index plus one, so the
                                                    // first entry shows "1" and the tenth "10".
                                                    entity.setNum(i + 1  + "");
                                                    // optString yields an empty string for a missing
                                                    // key. onItemClick rejects such a row before opening
                                                    // the detail screen.
                                                    entity.setName(itemJSON.optString("name"));
                                                    entity.setJstime(itemJSON.optString("jstime"));
                                                    entity.setMsgid(itemJSON.optString("msgid"));
                                                    entity.setSign(itemJSON.optString("sign"));
                                                    list.add(entity);
                                                }
                                            }
                                            if(list == null || list.size() <=0){
                                                showDialogFinish("未获取到对应的数据，请重试···");
                                            }else{
                                                // Binding is left to mHandler rather than done here;
                                                // textData runs when message 100 is handled.
                                                mHandler.sendEmptyMessage(100);
                                            }
                                        }else{
                                            list = null;
                                            mHandler.sendEmptyMessage(100);
                                        }
                                    }else{
                                        showDialogFinish("未获取到对应的数据，请重试···");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void failure(ResultStatus status) {
                                try {
                                    // The failure dialog shows the status result and error joined
                                    // by a colon, below the heading line.
                                    showDialogFinish("操作失败\n" + status.getResult() + ":" + status.getError());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, submitReciver, 112);

                        async.setParam(startDate, endDate);
                        async.execute("正在获查公文信息，请稍等···");
                    }
                }else{
                    showDialog("截止日期不能为空，请选择截止日期...");
                }
            }else{
                showDialog("始发日期不能为空，请选择始发日期...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 初始化句柄
     */
    private void initHandle() {
        try {
            // A Handler built without a Looper argument uses the Looper of the thread that creates
            // it, here the one running onCreate, so textData runs on that thread.
            mHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    try {
                        switch (msg.what) {
                            case 100:
                                textData();
                                break;

                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
    数据的显示
     */
    private void textData(){
        try {
            // A null list and an empty list both clear the ListView and show the notice, so rows
            // from an earlier query never stay on screen after an empty one.
            if(list != null && list.size() > 0){
                initAdapter();
            }else{
                listView.setAdapter(null);
                showDialog("尚未获取公文信息···");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter初始化
     */
    private void initAdapter() {
        // A new adapter is created for every successful query instead of refreshing the old one.
        adapter = new GongWenChuLiAdapter(this, list);
        listView.setAdapter(adapter);
    }

    public void cancelBtn(View v){
        finish();
    }

    public void queryBtn(View v){
        getWebDatas();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position indexes list directly, and this matches the rows because the adapter was
            // built from this same list.
            name = list.get(position).getName();
            jstime = list.get(position).getJstime();
            msgid = list.get(position).getMsgid();
            sign = list.get(position).getSign();

            // All four values must be non-empty, checked in the order name, jstime, msgid, sign.
            // The first empty one stops navigation and shows its own message.
            if(name != null && name.length() > 0){
                if(jstime != null && jstime.length() > 0){
                    if(msgid != null && msgid.length() > 0){
                        if(sign != null && sign.length() > 0){
                            Intent intent = new Intent(GongWenChuLiActivity.this, GongWenDetailActivity.class);
                            // GongWenDetailActivity.initView reads these extra keys, and there the
                            // sign value decides whether the signing controls are shown.
                            intent.putExtra("name", name);
                            intent.putExtra("jstime", jstime);
                            intent.putExtra("msgid", msgid);
                            intent.putExtra("sign", sign);
                            startActivity(intent);
                        }else{
                            showDialog("获得巡视开始时间数据异常");
                        }
                    }else{
                        showDialog("获得始发时刻数据异常");
                    }
                }else{
                    showDialog("获得始发日期数据异常");
                }
            }else{
                showDialog("获得车次数据异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    日历的回调方法
     */
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent bundle)

    {

        super.onActivityResult(requestCode,resultCode,bundle);

        // Only request code 0 is treated as a date result. tuZhongDateCls then picks the field,
        // and any other flag value leaves both fields unchanged.
        if(requestCode == 0)

        {

            if(tuZhongDateCls == 1){
                sTimeTextView.setText(date_Str);
            }else if(tuZhongDateCls == 2){
                eTimeTextView.setText(date_Str);
            }
        }
    }
}
