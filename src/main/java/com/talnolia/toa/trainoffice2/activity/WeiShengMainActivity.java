/*
 * Gathers four inputs for a lookup: the current train from sharePrefBaseData, a date and a time
 * written in by onActivityResult from the inherited date_Str and timeStr, and a carriage number
 * picked from a list of 1 to 25. trueBtn checks that none is empty, then getDataFromWeb sends them
 * through WSMainAsync. On success jumpToNext opens WeiShengChildActivity with the same four values
 * as extras. On failure a dialog shows the returned result and error. Tapping the train field
 * calls changeTrainNum, and the handler built in initHandler writes the current train back into
 * that field.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.WSMainAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

public class WeiShengMainActivity extends BaseActivity {
    TextView weisheng_main_cc = null, weisheng_main_date = null, weisheng_main_sk = null, weisheng_main_cxh = null;
    String checi = "", date = "", time = "", cxh = "";
    /**
     * Assigned in onCreate, so it points to the most recently created instance of this screen.
     */
    public static WeiShengMainActivity instence;
    /**
     * Message codes for the inherited mHandler. The handler in initHandler acts only on
     * WHAT_MODEL_REFERSH; any other code falls to the default case and is ignored.
     */
    private static class WhatHandler{
        public static final int WHAT_SUBMIT_FAILURE = 258;
        public static final int WHAT_SUBMIT_SUCCESS = 2;
        public static final int WHAT_CHECK_BASEDATA = 50;
        public static final int WHAT_TIP_UPDATE_MODEL = 51;
        public static final int WHAT_TIP_UPDATE_UNITS = 52;
        public static final int WHAT_STR_TIP = 53;
        public static final int WHAT_SHOW_MESSAGE_NOW = 54;
        public static final int WHAT_GET_MESSAGE_SUCCESS = 55;
        public static final int WHAT_GET_MESSAGE_FAILED = 56;
        public static final int WHAT_SELECTED_MODEL = 57;
        public static final int WHAT_MODEL_DATA_ERROR = 58;
        public static final int WHAT_MODEL_REFERSH = 59;// 选择车次后刷新
        public static final int MODEL_NO = 61;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weisheng_main);
        super.onCreate(savedInstanceState, "查询界面");
        // The handler is built before the views are looked up. Handler() binds to the looper of
        // the thread running onCreate, so no message is handled before onCreate returns, and
        // initView has run by then.
        initHandler();
        instence = this;
        // initView must run before initTrain, which uses weisheng_main_cc; in the other order the
        // NullPointerException is caught and only printed, and the field gets no click listener.
        initView();
        initTrain();
    }

    private void initView(){
        this.activityCls = 13;
        weisheng_main_cc = (TextView) findViewById(R.id.weisheng_main_cc);
        weisheng_main_date = (TextView) findViewById(R.id.weisheng_main_date);
        weisheng_main_sk = (TextView) findViewById(R.id.weisheng_main_sk);
        weisheng_main_cxh = (TextView) findViewById(R.id.weisheng_main_cxh);
    }

    private void initHandler(){
        try {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case WhatHandler.WHAT_MODEL_REFERSH:
                            try {
                                // The message carries no data used here; the field just shows the
                                // current value held in sharePrefBaseData.
                                weisheng_main_cc.setText(sharePrefBaseData.getCurrentTrain());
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

    private void initTrain(){
        try{
            weisheng_main_cc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the refresh code, the one case handleMessage acts on, so a change of
                    // train can update this field.
                    changeTrainNum(WhatHandler.WHAT_MODEL_REFERSH);
                }
            });
            // Shows the stored train when the screen opens, before any change is made.
            weisheng_main_cc.setText(sharePrefBaseData.getCurrentTrain());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void choose_date(View view) {
        try {
            showDialog(DATE_DIALOG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void choose_time(View view) {
        try {
            showDialog(TIME_DIALOG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void choose_warehouse(View view) {
        try {
            // Labels run from "1" to "25", and row index which gives label which+1; for example,
            // tapping the third row (which = 2) gives "3".
            final String[] webs = new String[25];
            for (int i = 0; i < webs.length; i++){
                webs[i] = "" + (i + 1);
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_menu_more);
            builder.setTitle("请选择车厢号");
            builder.setItems(webs,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which){
                            try{
                                // selectedWeb keeps the last pick, but trueBtn and getDataFromWeb
                                // read the carriage number from the TextView.
                                selectedWeb = webs[which];
                                System.out.print(selectedWeb);
                                weisheng_main_cxh.setText(selectedWeb);
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
            builder.create();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    String[] web = null;
    String weishengCls = "", rwdtag = "";

    public void jumpToNext(){
        try{
            // The four extras use the same keys as the field names and carry the values last read
            // from the views.
            Intent intent = new Intent(this,WeiShengChildActivity.class);
            intent.putExtra("checi", checi);
            intent.putExtra("date", date);
            intent.putExtra("time", time);
            intent.putExtra("cxh", cxh);
            startActivity(intent);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void trueBtn(View view) {
        try{
            // Values are copied from the views here so that the checks below and the request use
            // the same text.
            checi = weisheng_main_cc.getText().toString();
            time = weisheng_main_sk.getText().toString();
            cxh = weisheng_main_cxh.getText().toString();
            date = weisheng_main_date.getText().toString();

            // Checks run in the order train, date, time, carriage. Only the first empty one is
            // reported, and no request is sent until all four are filled.
            if (checi != null && checi.length() > 0){
                if (date != null && date.length() > 0){
                    if (time != null && time.length() > 0){
                        if (cxh != null && cxh.length() > 0) {
                            getDataFromWeb();
                        }else{
                            showDialog("仓库名称不能为空，请检查···");
                        }
                    }else{
                        showDialog("车次始发时刻不能为空，请检查···");
                    }
                }else{
                    showDialog("车次始发日期不能为空，请检查···");
                }
            }else{
                showDialog("车次数据存在异常，请检查···");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void cancelBtn(View view) {
        try {
            // After clearing, trueBtn refuses at the first check until a train is set again
            // through the train field.
            weisheng_main_cc.setText("");
            weisheng_main_cxh.setText("");
            weisheng_main_date.setText("");
            weisheng_main_sk.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String selectedWeb = "";

    public void getDataFromWeb() {
        // checi, date and cxh are read again from the views. time is not, so it keeps the value
        // trueBtn last stored.
        checi = weisheng_main_cc.getText().toString();
        date = weisheng_main_date.getText().toString();
        cxh = weisheng_main_cxh.getText().toString();

        try{
            // With a null model the method ends without sending a request and without showing a
            // message.
            String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Models "3", "6" and "7" get a SubmitReceiver built with code 112; any other
                // model passes a null receiver. WSMainAsync gets the same code 112.
                if ("3".equals(webModel) || "6".equals(webModel) || "7".equals(webModel)
                        ) {
                    submitReciver = new SubmitReceiver(112, this);
                } else {
                    submitReciver = null;
                }

                WSMainAsync wsMainAsync = new WSMainAsync(WeiShengMainActivity.this, new ResultListener<String>() {

                    @Override
                    public void success(String str) {
                        try {
                            // The result string is not used; the next screen receives only the
                            // four inputs.
                            jumpToNext();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showDialog("数据加载异常，请联系管理员···");
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            // Puts the result code and the error text, joined by a colon, on the
                            // line below the retry prompt.
                            showDialog("获取数据失败，请重试···" + "\n" + resultStatus.getResult() + ":"
                                    + resultStatus.getError());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, submitReciver, 112);
                wsMainAsync.setParam(checi
                        , date
                        , time
                        , cxh);
                wsMainAsync.execute("正在获取备品信息，请稍等···");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent intent) {
        super.onActivityResult(reqCode, resultCode, intent);
        // Request code 0 copies the inherited date_Str into the date field and code 1 copies
        // timeStr into the time field. Any other code is handled only by super.
        switch (reqCode) {
            case 0:
                weisheng_main_date.setText(date_Str);
                break;
            case 1:
                weisheng_main_sk.setText(timeStr);
                break;
        }
    }
}
