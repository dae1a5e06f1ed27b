/*
 * Ends an in-progress crew work session. On creation, a stored start-work id decides the screen:
 * if one exists, the team, group, train and date fields are bound and filled; if not, only a
 * finish dialog is shown. A date picked in the picker comes back to the handler as message 293.
 * The train is chosen on a separate screen and reloaded from preferences on every resume. The end
 * button sends train, date and the stored id through an async task, and a "0000" result clears the
 * stored session state.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.async.EndChengwuWorkAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.DateUtil;

import org.json.JSONObject;

public class EndChengwuWorkActivity extends BaseActivity implements View.OnClickListener {
    private TextView txt_team;
    private TextView txt_banzu;
    private TextView txt_train;
    private TextView txt_date;
    private Button btn_end_work;


    private String msgid = "";
    private String train = "";
    private String time = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_end_chengwu_work);
        super.onCreate(savedInstanceState, "结束乘务作业");
        initView();
        initHandler();
    }

    private void initHandler() {
        try {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // 293 is the same code that onClick passes to changeDate, so the picked
                        // date arrives here as a string in msg.obj.
                        case 293:
                            String date = msg.obj.toString();

                            // 判断时间不能大于当前时间
                            if (DateUtil.compareDateofString(date, DateUtil.getToday())) {
                                Toast.makeText(EndChengwuWorkActivity.this, "乘车日期不能大于当前日期",
                                        Toast.LENGTH_SHORT).show();
                                txt_date.setText(com.talnolia.toa.trainoffice2.utils.DateUtil.getToday());
                            } else {
                                txt_date.setText(date);
                            }
                            break;
                    }
                }
            };
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void initView() {

        try {
            // This id is kept in msgid and sent with the end request, so it must be read before
            // any click can reach endWorkAsync.
            msgid = sharePrefBaseData.getStartWorkState();
            if (isStrNotEmpty(msgid)) {
                // 车队
                txt_team = (TextView) findViewById(R.id.txt_team);
                // 班组
                txt_banzu = (TextView) findViewById(R.id.txt_banzu);
                // 车队
                txt_team.setText(sharePrefBaseData.getCurrentEmployeeTeam());
                // 班组
                txt_banzu.setText(sharePrefBaseData.getCurrentEmployeeGroup());
                // 车次
                txt_train = (TextView) findViewById(R.id.txt_train);
                // The train field is not typed into; tapping it opens the selection screen, and
                // the chosen train is shown later by onResume.
                txt_train.setOnClickListener(this);
                // 日期
                txt_date = (TextView) findViewById(R.id.txt_date);
                txt_date.setText(DateUtil.getToday());
                txt_date.setOnClickListener(this);
                // 退乘按钮
                btn_end_work = (Button) findViewById(R.id.btn_end_work);
                btn_end_work.setOnClickListener(this);
                //不需要显示 主界面按钮了
                btn_main_menu.setVisibility(View.GONE);
            } else {
                showDialogFinish("结束乘务作业成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void endWorkAsync(String train, String time, String msgId) {
        try {
            // Only web models "3", "6" and "7" get a SubmitReceiver bound to code 407, and every
            // other model passes null. When the stored model is null, no request is sent at all.
            String webModel = sharePrefBaseData.getWebModel();

            if (null != webModel) {
                if (webModel.equals("3") ||
                        webModel.equals("6")||
                        webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, EndChengwuWorkActivity.this);
                } else {
                    submitReciver = null;
                }

                EndChengwuWorkAsync endChengwuWorkAsync = new EndChengwuWorkAsync(this, new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            if (null != result && result.length() > 0) {
                                JSONObject jsonObject = new JSONObject(result);
                                // A response without a "result" key falls back to "407", so only
                                // an explicit "0000" counts as success. An empty response or any
                                // other code shows no dialog.
                                String res = jsonObject.optString("result", "407");
                                if (res != null && res.equals("0000")) {
                                    // Clearing the start-work state removes the id that initView
                                    // checks, together with the stored work type and DCPS value.
                                    sharePrefBaseData.setStartWorkState(null);
                                    sharePrefBaseData.setStartWorkType(null);
                                    sharePrefBaseData.setDCPS(null);
                                    showDialogFinish("退乘成功");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            // The failure message joins the result and the error with a colon; for
                            // example, result 500 and error "timeout" display as "500:timeout".
                            String res = resultStatus.getResult() + ":" + resultStatus.getError();
                            showDialog(res);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                endChengwuWorkAsync.setParam(train, time, msgId);
                endChengwuWorkAsync.execute("");

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.txt_date:
                    // 293 links the picker result to the handler case above, and 3 is passed
                    // through unchanged.
                    changeDate(293, 3);
                    break;
                case R.id.txt_train:
                    Intent i = new Intent(EndChengwuWorkActivity.this, SelectTrainActivity.class);
                    // The "from" extra names this screen as the caller of the selection screen.
                    i.putExtra("from", "EndChengwuWorkActivity");
                    startActivity(i);
                    break;

                case R.id.btn_end_work:
                    // Both values are trimmed first, so a field that holds only spaces is treated
                    // as empty and produces the toast instead of a request.
                    train = txt_train.getText().toString().trim();
                    time = txt_date.getText().toString().trim();
                    if (isStrNotEmpty(train) && isStrNotEmpty(time)) {
                        endWorkAsync(train, time, msgid);
                    } else {
                        Toast.makeText(EndChengwuWorkActivity.this, "终到信息不能为空",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // This runs on every resume, including the return from the selection screen, so the
            // field always shows the train currently stored in preferences.
            txt_train.setText(sharePrefBaseData.getCurrentTrain());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
