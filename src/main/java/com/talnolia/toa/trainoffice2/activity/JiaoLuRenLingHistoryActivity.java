/*
 * Lets the user pick a date and list the 交路认领 records for it. The date field starts at today;
 * tapping it calls changeDate with 292, and the handler's case 292 writes msg.obj into that field.
 * SelectJiaoLuBtn copies the field into time, and GetJialuRenLingData then requests that date's
 * records. One result opens JiaoLuRenLingActivity directly, several fill the list, and tapping a
 * row opens the same detail screen with that row's JSON and from set to 0.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talnolia.toa.trainoffice2.adapter.JiaoLuRenLingAdapter;
import com.talnolia.toa.trainoffice2.async.GetJiaoLuRenLingDetailAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.SendBackBean;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 交路认领 历史 选择日期 查看
 */
public class JiaoLuRenLingHistoryActivity extends BaseActivity {
    private TextView txt_banzu, txt_team, txt_time;
    private ListView list_jiaolu;
    private JiaoLuRenLingAdapter adapter;
    /**
     * Backs both the adapter and the row click handler; a reply with several records replaces the
     * field and the adapter's array together, so a clicked position maps to the record shown.
     */
    private JSONArray array = new JSONArray();

    /**
     * The query date is set to today at start and is overwritten from the date field only when the
     * query button is pressed, so picking a date alone sends nothing.
     */
    private String time = "";

    /**
     * mHandler is inherited; only code 292 is handled, and its msg.obj text becomes the displayed
     * date, while other codes are ignored.
     */
    private void initHandler() {
        try {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 292:
                            String d = msg.obj.toString();
                            txt_time.setText(d);
                            break;
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        // A new handler replaces the previous one after every restart, in addition to the one
        // installed in onCreate.
        super.onRestart();
        initHandler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set before the base onCreate and initView so that the views exist when
        // initView looks them up.
        setContentView(R.layout.activity_jiao_lu_ren_ling_history);
        super.onCreate(savedInstanceState, "交路认领查询");
        initView();
        initHandler();
    }

    /**
     * 初始化控件信息
     */
    private void initView() {

        btn_main_menu.setVisibility(View.GONE);

        txt_team = (TextView) findViewById(R.id.txt_team);
        txt_banzu = (TextView) findViewById(R.id.txt_banzu);
        txt_time = (TextView) findViewById(R.id.txt_time);

        list_jiaolu = (ListView) findViewById(R.id.list_jiaolu);

        // Team and group come from stored preferences and are for display only; the query does not
        // send them.
        txt_team.setText(sharePrefBaseData.getCurrentEmployeeTeam());
        txt_banzu.setText(sharePrefBaseData.getCurrentEmployeeGroup());

        time = DateUtil.getToday();
        txt_time.setText(time);

        adapter = new JiaoLuRenLingAdapter(this, array);
        list_jiaolu.setAdapter(adapter);

        txt_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeDate(292, 3);
            }
        });

        list_jiaolu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(JiaoLuRenLingHistoryActivity.this, JiaoLuRenLingActivity.class);
                intent.putExtra("json", array.optJSONObject(position).toString());
                // from 0 makes the detail screen draw this JSON directly, with signing hidden.
                intent.putExtra("from", 0);
                startActivity(intent);
            }
        });
    }

    /**
     * 按日期获取交路认领信息列表
     */
    public void GetJialuRenLingData() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }

                GetJiaoLuRenLingDetailAsync asyncTask = new GetJiaoLuRenLingDetailAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (result != null) {
                                if (result.length() > 0) {
                                    JSONObject json = new JSONObject(result);
                                    String str_result = json.optString("result", "407");
                                    if (str_result != null && str_result.equals("0000")) {
                                        JSONArray array = json.optJSONArray("list");
                                        if (array != null && array.length() > 0) {
                                            // A single record skips the list and opens the detail
                                            // screen, leaving the list and array as an earlier
                                            // query left them. Two or more make the list visible
                                            // and replace its contents. An empty or missing list,
                                            // or a code other than "0000" (a missing code defaults
                                            // to "407"), changes nothing.
                                            if (array.length() == 1) {
                                                Intent intent = new Intent(JiaoLuRenLingHistoryActivity.this, JiaoLuRenLingActivity.class);
                                                intent.putExtra("json", array.optJSONObject(0).toString());
                                                intent.putExtra("from", 0);
                                                startActivity(intent);
                                            } else {
                                                list_jiaolu.setVisibility(View.VISIBLE);
                                                JiaoLuRenLingHistoryActivity.this.array = array;
                                                adapter.setArray(array);
                                            }

                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            // Here 关闭 only dismisses, keeping the page open to try another date;
                            // 重试 repeats the request with the current time value.
                            CommonUtil.showDialog(
                                    JiaoLuRenLingHistoryActivity.this,
                                    resultStatus.getResult() + ":"
                                            + resultStatus.getError(),
                                    false,
                                    "关闭",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                        }
                                    },
                                    "重试",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            GetJialuRenLingData();
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                // An empty id with a date asks for all of that date's records instead of a single
                // record.
                asyncTask.setParam("", time);
                asyncTask.execute("");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据时间查询交路认领
     *
     * @param view
     */
    public void SelectJiaoLuBtn(View view) {
        try {
            // The query uses whatever date the field shows, so a date chosen in the picker takes
            // effect only once this runs.
            time = txt_time.getText().toString();
            GetJialuRenLingData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 测试网络请求
     */
    private void testAsync() {
        // Sends a fixed request (a flag, an empty msgid and a set date) through CommonUtil.http
        // and parses the reply with fastjson into SendBackBean. On "0000" its list string becomes
        // the adapter's array, without making the list visible or opening a detail screen. Only
        // org.json's JSONException from building the array is caught, and failures go to
        // showDialog.
        Map<String, String> params = new HashMap<>();
        params.put("flag", "flag_jiaolu_renling_detail");
        params.put("msgid", "");
        params.put("date", "2020-11-04");

        CommonUtil.http(1, JiaoLuRenLingHistoryActivity.this, params, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        SendBackBean obj = JSON.parseObject(result, SendBackBean.class);
                        String str_result = obj.getResult();
                        if ("0000".equals(str_result)) {
                            //成功后得到的数据
                            String list = obj.getList();
                            if (isStrNotEmpty(list)) {
                                array = new JSONArray(list);
                                adapter.setArray(array);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String error) {
                showDialog(error);
            }
        });
    }
}
