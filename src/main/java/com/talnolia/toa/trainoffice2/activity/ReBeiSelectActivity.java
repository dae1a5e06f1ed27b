/*
 * Looks up the record for a chosen date and, depending on the type extra, either opens it for
 * editing or shows that day's notice. The date lives in txt_time, which starts as today and is
 * rewritten through mHandler. SelectReBeiBtn copies it into date, and GetReBeiDetail sends date
 * through GetReBeiDetailDataAsync and handles the first returned record. A failed request offers a
 * retry that repeats the same query.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.GetReBeiDetailDataAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReBeiSelectActivity extends BaseActivity {

    private TextView txt_team;
    private TextView txt_banzu;
    private TextView txt_time;

    private TextView txt_tz_time;
    private TextView txt_tz_content;
    private LinearLayout LinearLayout_data;

    private String date = "";
    /**
     * 0 opens the found record in ReBeiInputActivity, and any other value shows its notice fields
     * on this screen. type also picks the title in onCreate.
     */
    private int type=0;

    /**
     * Builds mHandler so that each message's obj text replaces the shown date. obj must not be
     * null, since toString would throw inside the callback, outside this try. The handler is
     * rebuilt in onRestart as well as in onCreate.
     */
    private void initHandler() {
        try {
            mHandler = new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    String sendText = msg.obj.toString();
                    txt_time.setText(sendText);
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initHandler();
    }

    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_re_bei_select);
        // Read before the inherited onCreate because the title passed to it depends on type.
        type=getIntent().getIntExtra("type",0);
        if(type==0){
            super.onCreate(savedInstanceState, "热备班组信息查询");
        }else{
            super.onCreate(savedInstanceState, "热备通知单查询");
        }

        initView();
        initHandler();
    }

    private void initView() {
        try {

            //隐藏首页按钮
            btn_main_menu.setVisibility(View.GONE);

            txt_team = findViewById(R.id.txt_team);
            txt_banzu = findViewById(R.id.txt_banzu);
            txt_time = findViewById(R.id.txt_time);

            txt_team.setText(sharePrefBaseData.getCurrentEmployeeTeam());
            txt_banzu.setText(sharePrefBaseData.getCurrentEmployeeGroup());
            // The date starts as today, so a query can run without the user picking a date.
            txt_time.setText(DateUtil.getToday());

            txt_tz_time= findViewById(R.id.txt_tz_time);
            txt_tz_content= findViewById(R.id.txt_tz_content);
            LinearLayout_data = findViewById(R.id.LinearLayout_data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The notice panel is hidden before querying. This keeps an earlier notice from staying on
     * screen when the new query finds nothing or the day is not enabled.
     */
    public void SelectReBeiBtn(View view) {

        try {
            date = txt_time.getText().toString();
            if (!isStrNotEmpty(date)) {
                showDialog("请选择值班日期");
                return;
            }
            if (type != 0) {
                LinearLayout_data.setVisibility(View.GONE);
            }
            GetReBeiDetail();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 选择时间
     *
     */
    public void ChooseTime(View view) {
        changeDate(292, 3);
    }

    /**
     * Sends the date field, not txt_time, so the retry button resends the date of the last
     * SelectReBeiBtn even if the shown date has changed since. When webModel is null, no request
     * is sent and nothing is shown. Web models 3, 6 and 7 get a SubmitReceiver with the same code,
     * 406, that the task receives.
     */
    public void GetReBeiDetail() {
        try {
            String webModel = sharePrefBaseData.getWebModel();
            if (null != webModel) {
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(406, this);
                } else {
                    submitReciver = null;
                }
                GetReBeiDetailDataAsync getReBeiDetailDataAsync = new GetReBeiDetailDataAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String s) {
                        try {
                            if (s != null && s.length() > 0) {
                                JSONObject obj = new JSONObject(s);
                                String result = obj.optString("result", "407");
                                if (null != result && result.equals("0000")) {

                                    // Only the first element of list is used. An empty or missing
                                    // list, or a result other than 0000, ends with nothing shown
                                    // and no message.
                                    JSONArray array = obj.optJSONArray("list");
                                    if(array!=null && array.length()>0) {
                                        JSONObject jsonObject = array.optJSONObject(0);
                                        if (null != jsonObject) {

                                            //跳转到热备录入页面
                                            if(type==0) {
                                                Intent intent = new Intent(ReBeiSelectActivity .this, ReBeiInputActivity.class);
                                                intent.putExtra("from", 1);
                                                intent.putExtra("json", jsonObject.toString());
                                                startActivity(intent);
                                            }else {
                                                // optString gives an empty string when qiyong is
                                                // missing, and that is not 0, so the notice is
                                                // shown. Only an explicit 0 brings up the
                                                // not-enabled dialog. For example, qiyong "1" shows
                                                // QDtime and TongZhi.
                                                String qiyong = jsonObject.optString("qiyong");
                                                if (!"0".equals(qiyong)) {
                                                    LinearLayout_data.setVisibility(View.VISIBLE);
                                                    txt_tz_time.setText(jsonObject.optString("QDtime"));
                                                    txt_tz_content.setText(jsonObject.optString("TongZhi"));
                                                }else{
                                                    showDialog("当日未启用热备");
                                                }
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
                        // The retry button calls GetReBeiDetail again, which builds a new listener
                        // and task and resends the same date.
                        try {
                            //重发对话框
                            CommonUtil.showDialog(ReBeiSelectActivity.this, resultStatus.getResult() + ":" + resultStatus.getError(), false, "关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //关闭
                                    dialog.dismiss();
                                }
                            }, "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    GetReBeiDetail();
                                    dialog.dismiss();
                                }
                            }, "提示");


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 406);
                getReBeiDetailDataAsync.setParam("", date);
                getReBeiDetailDataAsync.execute("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
