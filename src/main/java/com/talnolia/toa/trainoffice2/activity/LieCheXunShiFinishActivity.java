/*
 * Ends a patrol (巡视) whose train number, start date, start time and UUID are already stored in
 * sharePrefBaseData. initView shows the three start values, or closes with a message when any of
 * them is missing or blank. nextBtn sends the stored values through LieCheXunShiFinishAsync, with
 * the current time as the end time. Only a successful send updates the local record and clears the
 * four stored values, so a failure or a cancel leaves the patrol open.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.LieCheXunShiFinishAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

public class LieCheXunShiFinishActivity extends BaseActivity {
    TextView ccTextView = null;
    TextView sfrqTextView = null;
    TextView sfskTextView = null;

    String strCheci = "";
    String strBeginTime = "";
    String strBeginDate = "";
    String strEndTime = "";
    String strCls = "";
    String strUuid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lie_che_xun_shi_finish_activity);
        super.onCreate(savedInstanceState, "结束巡视界面");

        btn_main_menu.setVisibility(View.GONE);
        initView();
    }

    private void initView() {
        // Each value must be non-null and non-blank after trimming. The views are looked up only
        // in this branch, and nextBtn reads the stored values rather than these views.
        try {
            if (sharePrefBaseData.getLCXSCheci() != null
                    && sharePrefBaseData.getLCXSCheci().trim().length() > 0
                    && sharePrefBaseData.getLCXSDate() != null
                    && sharePrefBaseData.getLCXSDate().trim().length() > 0
                    && sharePrefBaseData.getLCXSTime() != null
                    && sharePrefBaseData.getLCXSTime().trim().length() > 0) {
                ccTextView = (TextView) findViewById(R.id.tjbp_checi);
                sfrqTextView = (TextView) findViewById(R.id.tjbp_begin_date);
                sfskTextView = (TextView) findViewById(R.id.tjbp_begin_time);

                ccTextView.setText(sharePrefBaseData.getLCXSCheci());
                sfrqTextView.setText(sharePrefBaseData.getLCXSDate());
                sfskTextView.setText(sharePrefBaseData.getLCXSTime());
            } else {
                showDialogFinish("巡视开始状态未开启，请先操作开始巡视功能···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void nextBtn(View v) {
        try {
            strCheci = sharePrefBaseData.getLCXSCheci();
            strBeginDate = sharePrefBaseData.getLCXSDate();
            strBeginTime = sharePrefBaseData.getLCXSTime();
            // The end time is taken when the button is pressed, and strCls is always sent as "0".
            strEndTime = dbFunction.getTimeNow(2);
            strCls = "0";
            // strUuid is not checked and is passed to setParam exactly as read, which may be null.
            strUuid = sharePrefBaseData.getLCXSUuidStr();

            // Checks run in the order train, start time, start date, and only the first missing
            // value is reported. Unlike initView they do not trim, so a value made only of
            // whitespace passes here.
            if (strCheci != null && strCheci.length() > 0) {
                if (strBeginTime != null && strBeginTime.length() > 0) {
                    if (strBeginDate != null && strBeginDate.length() > 0) {
                        String webModel = sharePrefBaseData.getWebModel();

                        // Web models "3", "6" or "7" get a SubmitReceiver with code 112, and
                        // others pass null; a null web model sends nothing and shows no message.
                        if (webModel != null) {
                            if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                                submitReciver = new SubmitReceiver(
                                        112, LieCheXunShiFinishActivity.this);
                            } else {
                                submitReciver = null;
                            }

                            LieCheXunShiFinishAsync lcxs = new LieCheXunShiFinishAsync(
                                    LieCheXunShiFinishActivity.this, new ResultListener<String>() {

                                @Override
                                public void success(String result) {
                                    // The local record is matched by train, start date and start
                                    // time, and given the end time. The stored values are cleared
                                    // only after this, so reopening the screen shows the
                                    // not-started message.
                                    dbFunction.updateLieCheXunShiLRXXEntity(strCheci,
                                            strBeginDate,
                                            strBeginTime,
                                            strEndTime);

                                    sharePrefBaseData.setLCXSCheci(null);
                                    sharePrefBaseData.setLCXSDate(null);
                                    sharePrefBaseData.setLCXSTime(null);
                                    sharePrefBaseData.setLCXSUuidStr(null);

                                    showDialogFinish("数据发送成功，即将关闭当前界面···");
                                }

                                @Override
                                public void failure(ResultStatus status) {
                                    try {
                                        // The stored values are kept on failure, so pressing next
                                        // again resends the same patrol with a new end time.
                                        showDialog("操作失败\n" + status.getResult() + ":" + status.getError());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, submitReciver, 112);

                            lcxs.setParam(strCheci, strBeginDate, strBeginTime, strCls, strEndTime, strUuid);
                            lcxs.execute("正在发送数据，请稍等···");
                        }
                    } else {
                        showDialog("无始发日期数据，请重新加载···");
                    }
                } else {
                    showDialog("无始发时间数据，请重新加载···");
                }
            } else {
                showDialog("无车次数据，请重新加载···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelBtn(View v) {
        try {
            // Closes without clearing the stored values, so the patrol stays open.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
