/*
 * Collects one damaged-equipment record on a single form and submits it in the background.
 * Creating the screen builds the message handler first, then binds the views, fills the train
 * label from stored preferences and the date label from the base class, and creates one message
 * id. The train and date buttons pass WhatHandler codes to base-class helpers, and the handler's
 * cases for those codes refresh the train text or write a date. Submitting checks the required
 * fields in a fixed order, then hands all values and the message id to BeiPinSunHuaiSaveAsync,
 * whose listener reports success or failure in a dialog.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.BeiPinSunHuaiSaveAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.wd.unit.Uuid;

/**
 * 备品损坏记录
 */
public class BeiPinSunHuaiMarkMainActivity extends BaseActivity {
    /**
     * View references stay null until initView binds them, and signBtn reads each one back as
     * text, so a failed bind leads to exceptions that the catch blocks swallow.
     */
    TextView beipin_sunhuai_mark_checi = null;
    TextView beipin_sunhuai_mark_sfdate = null;
    EditText beipin_sunhuai_mark_chezuhao = null;
    EditText beipin_sunhuai_mark_cxh = null;
    EditText beipin_sunhuai_mark_bpmsg = null;
    EditText beipin_sunhuai_mark_bpjine = null;
    EditText beipin_sunhuai_mark_shmsg = null;
    EditText beipin_sunhuai_mark_name = null;
    EditText beipin_sunhuai_mark_address = null;
    EditText beipin_sunhuai_mark_chezhan = null;
    EditText beipin_sunhuai_mark_shoujuno = null;
    EditText beipin_sunhuai_mark_jixieshi = null;
    EditText beipin_sunhuai_mark_liecheyuan = null;
    EditText beipin_sunhuai_mark_zhanzhang = null;

    /**
     * Set once in initView, so every submit made from this screen instance sends the same id.
     */
    String msgid = "";
    Uuid uuid = null;

    /**
     * Message codes shared by the button handlers and mHandler; only WHAT_MODEL_REFERSH, DATE_NOW
     * and JUMP have cases, and any other code falls to default and does nothing.
     */
    private static class WhatHandler {
        public static final int WHAT_MODEL_REFERSH = 59;
        public static final int DATE_NOW = 60;
        public static final int TIME_NOW = 61;
        public static final int LIST = 62;
        public static final int JUMP = 63;
    }

    /**
     * The layout is set before the base onCreate gets the title, and initHandler runs before
     * initView because initView posts a message through mHandler.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bei_pin_sun_huai_mark_main);
        super.onCreate(savedInstanceState, "备品损坏记录");
        btn_main_menu.setVisibility(View.GONE);
        initHandler();
        initView();
        initTrainStationsData();
    }

    private void initView() {
        try {
            // The id comes from the Uuid helper when the screen opens, not when it is submitted.
            uuid = new Uuid();
            msgid = uuid.creatNewCode_uuid();
            beipin_sunhuai_mark_checi = (TextView) findViewById(R.id.beipin_sunhuai_mark_checi);
            beipin_sunhuai_mark_sfdate = (TextView) findViewById(R.id.beipin_sunhuai_mark_sfdate);
            beipin_sunhuai_mark_chezuhao = (EditText) findViewById(R.id.beipin_sunhuai_mark_chezuhao);
            beipin_sunhuai_mark_cxh = (EditText) findViewById(R.id.beipin_sunhuai_mark_cxh);
            beipin_sunhuai_mark_bpmsg = (EditText) findViewById(R.id.beipin_sunhuai_mark_bpmsg);
            beipin_sunhuai_mark_bpjine = (EditText) findViewById(R.id.beipin_sunhuai_mark_bpjine);
            beipin_sunhuai_mark_shmsg = (EditText) findViewById(R.id.beipin_sunhuai_mark_shmsg);
            beipin_sunhuai_mark_name = (EditText) findViewById(R.id.beipin_sunhuai_mark_name);
            beipin_sunhuai_mark_address = (EditText) findViewById(R.id.beipin_sunhuai_mark_address);
            beipin_sunhuai_mark_chezhan = (EditText) findViewById(R.id.beipin_sunhuai_mark_chezhan);
            beipin_sunhuai_mark_shoujuno = (EditText) findViewById(R.id.beipin_sunhuai_mark_shoujuno);
            beipin_sunhuai_mark_jixieshi = (EditText) findViewById(R.id.beipin_sunhuai_mark_jixieshi);
            beipin_sunhuai_mark_liecheyuan = (EditText) findViewById(R.id.beipin_sunhuai_mark_liecheyuan);
            beipin_sunhuai_mark_zhanzhang = (EditText) findViewById(R.id.beipin_sunhuai_mark_zhanzhang);

            // If mHandler were null here, the exception would jump to the catch and skip the date
            // line below, leaving the date label blank.
            mHandler.sendEmptyMessage(WhatHandler.WHAT_MODEL_REFERSH);
            // dateNow comes from the base class and sets the default start date; the date button
            // can overwrite it later through DATE_NOW.
            beipin_sunhuai_mark_sfdate.setText(dateNow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHandler() {
        try {
            // Runs on the thread that creates the screen; each case has its own try so one bad
            // message cannot stop the others from being handled.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case WhatHandler.WHAT_MODEL_REFERSH:
                            try {
                                // Re-reads the current train from shared preferences each time, so
                                // any code that updates the stored train and posts this code
                                // refreshes the label.
                                beipin_sunhuai_mark_checi.setText(sharePrefBaseData.getCurrentTrain());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case WhatHandler.DATE_NOW:
                            try {
                                // Expects the chosen date in msg.obj; a message with no obj
                                // throws, is caught, and leaves the label unchanged.
                                String str = msg.obj.toString();
                                beipin_sunhuai_mark_sfdate.setText(str);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case WhatHandler.JUMP:
                            try {
                                // Opens SheBeiJianXiuPostActivity; the second argument is passed
                                // through to the base jump helper unchanged.
                                jump(SheBeiJianXiuPostActivity.class, true);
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

    /**
     * Passes the refresh code so the base helper can trigger the handler's train-label reload
     * after a train change.
     */
    public void setTrain(View v) {
        try {
            changeTrainNum(WhatHandler.WHAT_MODEL_REFERSH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes DATE_NOW, so a date delivered by the base helper lands in the start-date label
     * through the handler.
     */
    public void setDateNow(View v) {
        try {
            changeDate(WhatHandler.DATE_NOW, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelBtn(View v) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each hint icon id maps to one help dialog with an input example; an id not listed does
     * nothing.
     */
    public void toastBtn(View v) {
        try {
            int id = v.getId();
            if (id == R.id.beipin_sunhuai_mark_toast01) {
                showDialog("始发车次与始发日期，例如D12，2017-07-01");
            } else if (id == R.id.beipin_sunhuai_mark_toast02) {
                showDialog("车组号与车厢号，例如“500101”，即为CRH5001动车组1车");
            } else if (id == R.id.beipin_sunhuai_mark_toast03) {
                showDialog("损坏备品部位和名称，例如“30号桌椅茶桌板”");
            } else if (id == R.id.beipin_sunhuai_mark_toast04) {
                showDialog("损坏备品的价格，请参考备品价格参照文件填写");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every field first, then validates; the carriage number is the only read field that is
     * not required, so it may be sent empty.
     */
    public void signBtn(View v) {
        try {
            String fb_train = beipin_sunhuai_mark_checi.getText().toString();
            String fb_date = beipin_sunhuai_mark_sfdate.getText().toString();
            String fb_car = beipin_sunhuai_mark_chezuhao.getText().toString();
            String fb_carriage = beipin_sunhuai_mark_cxh.getText().toString();

            String fb_name = beipin_sunhuai_mark_bpmsg.getText().toString();
            String fb_money = beipin_sunhuai_mark_bpjine.getText().toString();
            String fb_context = beipin_sunhuai_mark_shmsg.getText().toString();

            String fb_keName = beipin_sunhuai_mark_name.getText().toString();
            String fb_keAddr = beipin_sunhuai_mark_address.getText().toString();
            String fb_begStat = beipin_sunhuai_mark_chezhan.getText().toString();
            String fb_certNo = beipin_sunhuai_mark_shoujuno.getText().toString();
            String fb_traincr = beipin_sunhuai_mark_jixieshi.getText().toString();
            String fb_trainash = beipin_sunhuai_mark_liecheyuan.getText().toString();
            String fb_trdzh = beipin_sunhuai_mark_zhanzhang.getText().toString();

            // Checks run top to bottom and stop at the first empty field, showing one dialog; for
            // example, with both the train and the amount empty, only the train prompt appears.
            if (!isStrNotEmpty(fb_train)) {
                showDialog("请选择车次信息···");
            } else if (!isStrNotEmpty(fb_date)) {
                showDialog("请选择始发日期···");
            } else if (!isStrNotEmpty(fb_car)) {
                showDialog("请填写车组号···");
            } else if (!isStrNotEmpty(fb_name)) {
                showDialog("请填写备品名称···");
            } else if (!isStrNotEmpty(fb_money)) {
                showDialog("请填写备品金额···");
            } else if (!isStrNotEmpty(fb_context)) {
                showDialog("请填写备品损坏描述信息···");
            } else if (!isStrNotEmpty(fb_keName)) {
                showDialog("请填写损坏备品旅客姓名···");
            } else if (!isStrNotEmpty(fb_keAddr)) {
                showDialog("请填写损坏备品旅客地址···");
            } else if (!isStrNotEmpty(fb_begStat)) {
                showDialog("请填写接收赔偿款的车站···");
            } else if (!isStrNotEmpty(fb_certNo)) {
                showDialog("请填写收据票号···");
            } else if (!isStrNotEmpty(fb_traincr)) {
                showDialog("请填写随车机械师姓名···");
            } else if (!isStrNotEmpty(fb_trainash)) {
                showDialog("请填写列车员姓名···");
            } else if (!isStrNotEmpty(fb_trdzh)) {
                showDialog("请填写收款车站站长姓名···");
            } else {
                // A null web model ends the method silently, with no dialog and no submit.
                String webModel = sharePrefBaseData.getWebModel();
                if (webModel != null) {
                    // Only models 3, 6 and 7 get a SubmitReceiver built with code 506; for the
                    // rest null is passed, so the async task runs without one.
                    if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                        submitReciver = new SubmitReceiver(506, this);
                    } else {
                        submitReciver = null;
                    }
                    // The same code 506 goes both to the receiver and to the task, keeping them
                    // paired.
                    BeiPinSunHuaiSaveAsync async = new BeiPinSunHuaiSaveAsync(this, new ResultListener<String>() {
                        @Override
                        public void success(String msg) {
                            try {
                                // On success the screen shows a dialog through the base helper
                                // that, by its name, closes the screen afterwards.
                                showDialogFinish("数据已经提交成功，即将关闭当前界面··· ···");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(ResultStatus status) {
                            try {
                                // Shows the status result and error joined by a colon, for example
                                // "result:error", and keeps the form open for another try.
                                showDialog(status.getResult() + ":" + status.getError());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }, submitReciver, 506);
                    // Arguments are positional, so their order must match setNewParam's parameters
                    // exactly; msgid goes last.
                    async.setNewParam(fb_train, fb_date, fb_car, fb_carriage, fb_name, fb_money, fb_context, fb_keName, fb_keAddr, fb_begStat, fb_certNo, fb_traincr, fb_trainash, fb_trdzh, msgid);
                    // The string passed to execute is the progress message shown while the task
                    // runs.
                    async.execute("正在提交数据，请稍等···");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
