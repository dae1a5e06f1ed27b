/*
 * Collects the times needed to close an in-depot job and sends them to the server with the job ID
 * given by the menu screen. onCreate reads MsgID and the stream code and name from the intent,
 * then initView fills the header from shared preferences and builds MainMsgID from the current
 * train and the stored job date. Time fields are filled by getLastTime, and the departure date by
 * the handler set up in initHandler. nextBtn checks that four time fields are filled and posts
 * them through TuiChuKuNeiAsync; on a "0000" result it stores job type "3", so the menu screen
 * will allow a new job, and shows a closing dialog.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.TimePicker;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.TuiChuKuNeiAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * @ClassName: KuNeiZuoYeEndActivity
 * @Description: 结束库内接发作业单（库内作业）界面
 */
public class KuNeiZuoYeEndActivity extends BaseActivity {
    private TextView team_tv, group_tv, checi_tv, date_tv, time_tv, stime_tv,
            etime_tv,endtime_et;
    private TextView txt_sf_train,txt_sf_date;
    /**
     * MsgID comes from the intent; team, team_id, checi and date are copied from the preferences
     * in initView.
     */
    private String MsgID = "", team = "", team_id = "", checi = "",
            num = "", date = "", time = "";
    private String JobStreamCode = "PS_CW_RUKU";
    private String JobStreamName = "车底入库管理";
    /**
     * Built in initView as train, "@" and stored job date, so train T and date D give "T@D"; sent
     * as the last parameter of the end request.
     */
    private String MainMsgID="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            setContentView(R.layout.activity_ku_nei_zuo_ye_end);
            super.onCreate(savedInstanceState, "结束库内看车作业");
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                MsgID = getIntent().getStringExtra("MsgID");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing or empty MsgID shows a dialog that ends the screen, but setup below still
            // runs in this call, so the views are initialised while the dialog is up.
            if (MsgID == null || MsgID.length() == 0) {
                showDialogFinish("本地数据异常，即将关闭本界面。。。");
            }

            try{
                // Extra names match those the menu screen sends; a missing or empty value falls
                // back to the defaults.
                JobStreamCode = getIntent().getStringExtra("JobStreamCode");
                if(!isStrNotEmpty(JobStreamCode)){
                    JobStreamCode = "PS_CW_RUKU";
                }
                JobStreamName=getIntent().getStringExtra("JobStreamName");
                if(!isStrNotEmpty(JobStreamName)){
                    JobStreamName = "车底入库管理";
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            initView();
            initHandler();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);
            team_tv = findViewById(R.id.team_tv);
            group_tv = findViewById(R.id.group_tv);
            checi_tv = findViewById(R.id.checi_tv);
            date_tv = findViewById(R.id.date_tv);
            time_tv = findViewById(R.id.time_tv);
            stime_tv = findViewById(R.id.stime_tv);
            etime_tv = findViewById(R.id.etime_tv);
            endtime_et = findViewById(R.id.endtime_et);
            team = sharePrefBaseData.getCurrentEmployeeTeam();
            team_id = sharePrefBaseData.getCurrentEmployeeTeamCode();
            checi = sharePrefBaseData.getCurrentTrain();
            date = sharePrefBaseData.getZuoYeDate();
            // Relies on the job date the menu screen stored after a successful start query; it is
            // computed only when onCreate runs initView, so picking another train through
            // changeTrain does not rebuild it while this screen stays open.
            MainMsgID=checi+"@"+date;
            team_tv.setText(team);
            group_tv.setText(sharePrefBaseData.getCurrentEmployeeGroup());
            checi_tv.setText(checi);
            date_tv.setText(date);
            txt_sf_train=findViewById(R.id.txt_sf_train);
            txt_sf_date=findViewById(R.id.txt_sf_date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a time picker preset to the current time and writes the choice into the clicked view,
     * which must be a TextView. Hour and minute are zero-padded, so 9 and 5 become "09:05"; the
     * listener reports hours 0 to 23, so the text is in 24-hour form even though the picker is
     * opened with 24-hour view off.
     */
    public void getLastTime(View v) {
        try {
            c = Calendar.getInstance();
            TimePickerDialog dialog = new TimePickerDialog(this,
                    TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {

                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    try {
                        String hour = hourOfDay + "";
                        if (hourOfDay < 10) {
                            hour = "0" + hourOfDay;
                        }
                        String minu = minute + "";
                        if (minute < 10) {
                            minu = "0" + minute;
                        }
                        String time = hour + ":" + minu;
                        ((TextView) v).setText(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fields are checked in the order stime_tv, etime_tv, endtime_et, time_tv; the first empty one
     * shows its prompt and nothing is sent. With a null web model the press does nothing.
     */
    public void nextBtn(View view) {
        try {
            String stime = stime_tv.getText().toString();
            String etime = etime_tv.getText().toString();
            String endtime = endtime_et.getText().toString();
            String shitiaodate = time_tv.getText().toString();
            if (isStrNotEmpty(stime)) {
                if (isStrNotEmpty(etime)) {
                    if (isStrNotEmpty(endtime)) {
                        if (isStrNotEmpty(shitiaodate)) {
                            String webModel = sharePrefBaseData.getWebModel();
                            if (webModel != null) {
                                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                                    // Receiver with code 406 only for web models 3, 6 and 7; other
                                    // models pass null to the task.
                                    submitReciver = new SubmitReceiver(406, this);
                                } else {
                                    submitReciver = null;
                                }
                                TuiChuKuNeiAsync tuiChuKuNeiAsync = new TuiChuKuNeiAsync(this, new ResultListener<String>() {

                                    @Override
                                    public void success(String s) {
                                        try {
                                            if (s != null && s.length() > 0) {
                                                JSONObject jsonObject = new JSONObject(s);
                                                // A reply without a result key counts as "407", so
                                                // only an explicit "0000" takes the success path;
                                                // other results and parse errors leave the screen
                                                // open with no message.
                                                String result = jsonObject.optString("result", "407");
                                                if (result != null) {
                                                    if (result.equals("0000")){
                                                        // Storing "3" is what lets the menu screen's addBtn
                                                        // start a new job and makes its EndBtn refuse, once
                                                        // its onResume reloads the type.
                                                        sharePrefBaseData.setKuNeiZuoYeTpye("3");
                                                        showDialogFinish("成功结束库内作业信息,即将关闭本界面。。。");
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
                                            String msg = resultStatus.getResult() + ":" + resultStatus.getError();
                                            CommonUtil.showDialog(KuNeiZuoYeEndActivity.this, msg, false, "关闭", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    dialogInterface.dismiss();
                                                }
                                            }, "重试", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // Retry re-reads every field, so edits made after
                                                    // the failure are sent; the view argument is never
                                                    // used, so null is allowed.
                                                    nextBtn(null);
                                                    dialogInterface.dismiss();
                                                }
                                            }, "提示");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, submitReciver, 406);
                                // Passed in this order: job ID, the three time fields, the
                                // scheduled departure time, stream code and name, then MainMsgID.
                                tuiChuKuNeiAsync.setParam(MsgID, stime, etime, endtime, shitiaodate, JobStreamCode, JobStreamName,MainMsgID);
                                String[] params = {"正在查询相关详细信息。。。"};
                                tuiChuKuNeiAsync.execute(params);
                            }
                        } else {
                            showDialog("请选择图定始发时间");
                        }
                    } else {
                        showDialog("请选择出库时间");
                    }
                } else {
                    showDialog("请选择出库截止时间");
                }
            } else {
                showDialog("请选择出库开始时间");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens train selection with this screen's name in the "from" extra; the header and MainMsgID
     * are not refreshed here when it returns.
     */
    public void changeTrain(View view){
        try {
            Intent intent = new Intent(this, SelectTrainActivity.class);
            intent.putExtra("from", "KuNeiZuoYeEndActivity");
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 291 is the same what-code that the handler from initHandler handles by writing msg.obj into
     * txt_sf_date.
     */
    public void changeEndDate(View view){
        try {
            changeDate(291,3);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only what-code 291 is acted on and other messages are ignored; the handler is kept in the
     * inherited mHandler field.
     */
    private void initHandler() {
        try {
            mHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 291:
                            String str = msg.obj.toString();
                            txt_sf_date.setText(str);
                            break;

                        default:
                            break;
                    }

                }

            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
