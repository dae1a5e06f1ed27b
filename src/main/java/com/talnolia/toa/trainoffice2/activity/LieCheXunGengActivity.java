/*
 * Records a luggage-car patrol check (行李车巡更). The screen shows the current train number and opens
 * the NFC reader at once, then collects a start date, a start time and the scanned tag UUID.
 * onResume takes the UUID left in sharePrefBaseData and clears it, onActivityResult fills the date
 * and time, and tapping the train number leads to mHandler. commitBtn checks all four values and
 * sends them through LCXunGengAsync. On success it saves a local row that includes the "local"
 * value from the server's JSON reply.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.LCXunGengAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.wd.unit.Uuid;

import org.json.JSONObject;

public class LieCheXunGengActivity extends BaseActivity {

    TextView lcxg_checi = null;
    TextView lcxg_sdate = null;
    TextView lcxg_stime = null;
    TextView lcxg_uuid = null;

    String checi = ""; // 车次
    String date = "";  // 日期
    String time = "";  // 时分
    String uuid = "";  // UUID

    Uuid uidUuid = null;

    /**
     * Public static handle to the live screen, so code outside this class can reach it while it
     * exists.
     */
    public static LieCheXunGengActivity instence = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lieche_xungeng);
        super.onCreate(savedInstanceState, "行李车巡更");

        // The static reference is replaced on every create and cleared on destroy.
        instence = this;

        // initView must run first, because initTrain immediately sets a listener and text on
        // lcxg_checi, which stays null until initView finds it.
        initView();
        initHandler();
        initTrain();
        // Opens the NFC reader straight away; when the user comes back, onResume shows whatever
        // tag UUID is stored at that point.
        scanBtn(null);
    }

    @Override
    protected void onDestroy() {
        // The reference is cleared only if it still points here, so a newer instance created
        // before this one is destroyed keeps its handle.
        if (instence == this) {
            instence = null;
        }
        super.onDestroy();
    }

    public void scanBtn(View v) {
        try {
            // 跳转至NFC识别界面
            jump(NfcReaderMainActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView() {
        uidUuid = new Uuid();
        activityCls = 16;

        lcxg_checi = (TextView) findViewById(R.id.lcxg_checi);
        lcxg_sdate = (TextView) findViewById(R.id.lcxg_sdate);
        lcxg_stime = (TextView) findViewById(R.id.lcxg_stime);
        lcxg_uuid = (TextView) findViewById(R.id.lcxg_uuid);
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // The stored UUID is shown only when it is non-empty, so coming back without a scan
            // keeps any UUID already on screen. It is then cleared so that a later resume does not
            // apply the same scan again.
            uuid = sharePrefBaseData.getNfcUUID();
            if (uuid != null && uuid.length() > 0) {
                lcxg_uuid.setText(uuid);
            }
            sharePrefBaseData.setNfcUUID(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message codes for mHandler; only WHAT_MODEL_REFERSH is handled, and every other code falls
     * through to the default case.
     */
    private static class WhatHandler {
        public static final int WHAT_SUBMIT_SUCCESS = 2;
        public static final int WHAT_SUBMIT_FAILURE = 258;

        public static final int WHAT_TIP_UPDATE_MODEL = 51;
        public static final int WHAT_TIP_UPDATE_UNITS = 52;

        public static final int WHAT_STR_TIP = 53;      // 顶部提示

        public static final int WHAT_SHOW_MESSAGE_NOW = 54;
        public static final int WHAT_GET_MESSAGE_SUCCESS = 55;
        public static final int WHAT_GET_MESSAGE_FAILED = 56;

        // 模组已选择
        public static final int WHAT_SELECTED_MODEL = 57;
        // 模组数据错误
        public static final int WHAT_MODEL_DATA_ERROR = 58;
        // 模组刷新
        public static final int WHAT_MODEL_REFERSH = 59;

        // 基础数据异常
        public static final int WHAT_CHECK_BASEDATA = 50;

        // 未选择模组
        public static final int MODEL_NO = 61;
    }

    private void initHandler() {
        try {
            mHandler = new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // Rereads the current train into the field, the same value initTrain shows
                        // at start. initTrain passes this code to changeTrainNum when the field is
                        // tapped.
                        case WhatHandler.WHAT_MODEL_REFERSH: // changeTrainNum
                            try {
                                lcxg_checi.setText(sharePrefBaseData.getCurrentTrain());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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

    private void initTrain() {
        try {
            lcxg_checi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    changeTrainNum(WhatHandler.WHAT_MODEL_REFERSH);
                }
            });
            lcxg_checi.setText(sharePrefBaseData.getCurrentTrain());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sDateBtn(View v) {
        try {
            showDialog(DATE_DIALOG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sTimeBtn(View v) {
        try {
            showDialog(TIME_DIALOG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void commitBtn(View v) {
        // Values are read from the views, not the fields, so the UUID on screen is what gets sent.
        // Checks run in the order train, date, time, UUID, and only the first empty one is
        // reported. For example, with a train and a date but no time, the user sees the start-time
        // message even if no tag was scanned.
        checi = lcxg_checi.getText().toString();
        date = lcxg_sdate.getText().toString();
        time = lcxg_stime.getText().toString();
        uuid = lcxg_uuid.getText().toString();

        try {
            if (checi != null && checi.length() > 0) {
                if (date != null && date.length() > 0) {
                    if (time != null && time.length() > 0) {
                        if (uuid != null && uuid.length() > 0) {
                            // Web models "3", "6" or "7" get a SubmitReceiver with code 112, and
                            // any other model passes null. If getWebModel returns null, nothing is
                            // submitted and no message appears.
                            String webModel = sharePrefBaseData.getWebModel();

                            if (webModel != null) {
                                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                                    submitReciver = new SubmitReceiver(112,
                                            LieCheXunGengActivity.this);
                                } else {
                                    submitReciver = null;
                                }

                                LCXunGengAsync lcxg = new LCXunGengAsync(LieCheXunGengActivity.this,
                                        new ResultListener<String>() {

                                            @Override
                                            public void success(String data) {
                                                try {
                                                    // optString yields an empty string when "local" is
                                                    // missing, so the row is still saved. An empty or
                                                    // null reply saves nothing and shows no dialog. A
                                                    // reply that is not valid JSON lands in the catch
                                                    // and shows the error dialog.
                                                    if (data != null && data.length() > 0) {
                                                        JSONObject object = new JSONObject(data);
                                                        String local = object.optString("local");
                                                        dbFunction.saveLCXunGengEntity(checi, date, time, local, uuid);
                                                        showDialogFinish("数据提交成功");
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    showDialogFinish("数据加载异常，请联系管理员···");
                                                }
                                            }

                                            @Override
                                            public void failure(ResultStatus status) {
                                                try {
                                                    showDialogFinish(
                                                            "获取数据失败，请重试···\n" + status.getResult() + ":" + status.getError());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, submitReciver, 112);

                                // The fifth parameter is a fresh value from creatNewCode_uuid for
                                // each submission, separate from the scanned tag uuid.
                                lcxg.setParam(checi, date, time, uuid, uidUuid.creatNewCode_uuid());
                                lcxg.execute("正在获取行李车巡更信息，请稍等···");
                            }
                        } else {
                            showDialog("RFID标签未扫描，请检查...");
                        }
                    } else {
                        showDialog("始发时刻数据异常，请检查...");
                    }
                } else {
                    showDialog("始发日期数据异常，请检查...");
                }
            } else {
                showDialog("车次数据异常，请检查...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void queryBtn(View v) {
        try {
            jump(XunGengQueryActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 copies date_Str into the start-date field and code 1 copies timeStr into
        // the start-time field; commitBtn later validates these two fields. Other codes change
        // nothing.
        switch (requestCode) {
            case 0:
                lcxg_sdate.setText(date_Str);
                break;
            case 1:
                lcxg_stime.setText(timeStr);
                break;
            default:
                break;
        }
    }
}
