/*
 * Collects the query filters for key-passenger records (a date, a train number and a name) and
 * opens Zdlk_FwglActivity with them as extras. The train number starts as the current train from
 * sharePrefBaseData. Tapping it calls changeTrainNum with WHAT_MODEL_REFERSH, and mHandler reloads
 * the current train into the field whenever it gets that code, so initHandler runs before initView
 * makes the field clickable. The date is copied from date_Str in onActivityResult.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class Zdlk_cx_MainActivity extends BaseActivity {
    /**
     * Set in onCreate to the most recently created instance, giving static access to this screen.
     */
    public static Zdlk_cx_MainActivity instence = null;
    TextView rqTextView = null;
    TextView train_num_text = null;
    EditText xmEditText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zdlk__cx__main);
        super.onCreate(savedInstanceState, "重点旅客查询");
        instence = this;

        initHandler();
        initView();
    }

    private void initView() {
        try {
            activityCls = 19;
            rqTextView = (TextView) findViewById(R.id.zdlk_date);
            train_num_text = (TextView) findViewById(R.id.train_num_text);
            xmEditText = (EditText) findViewById(R.id.zdlk_name);

            train_num_text.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    changeTrainNum(WhatHandler.WHAT_MODEL_REFERSH);
                }
            });

            // The current train is shown straight away, so the train filter is non-blank unless
            // the stored value is empty or the user resets the form.
            train_num_text.setText(sharePrefBaseData.getCurrentTrain());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initHandler() {
        try {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case WhatHandler.WHAT_MODEL_REFERSH:
                            try {
                                // Re-reads the stored current train and replaces whatever is in
                                // the field.
                                train_num_text.setText(sharePrefBaseData.getCurrentTrain());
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

    //选择日期
    public void choose_date(View view) {
        try {
            // Opens the dialog with id DATE_DIALOG; the date field itself is filled only in
            // onActivityResult, from date_Str.
            showDialog(DATE_DIALOG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重置以上所有信息
    public void cancelBtn(View view) {
        try {
            // Clears all three filters, including the train number, so nextBtn refuses until at
            // least one is filled again.
            rqTextView.setText("");
            train_num_text.setText("");
            xmEditText.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //下一步
    public void nextBtn(View view) {
        String chooseDate = rqTextView.getText().toString();
        String strCheci = train_num_text.getText().toString();
        String strName = xmEditText.getText().toString();

        try {
            // At least one filter must hold non-whitespace text, but the values are sent
            // untrimmed: a name of " abc " passes the check and arrives with its spaces, and
            // Zdlk_FwglActivity applies the same test again.
            if ((chooseDate != null && chooseDate.trim().length() > 0)
                    || (strCheci != null && strCheci.trim().length() > 0)
                    || (strName != null && strName.trim().length() > 0)) {
                Intent intent = new Intent(Zdlk_cx_MainActivity.this,
                        Zdlk_FwglActivity.class);
                // These extra keys must match the ones Zdlk_FwglActivity reads.
                intent.putExtra("chooseDate", chooseDate);
                intent.putExtra("strCheci", strCheci);
                intent.putExtra("strName", strName);
                startActivity(intent);
            } else {
                showDialog("车次 、日期、名字不能全为空，否则将造成数据量过大，影响使用···");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Copies date_Str into the field on any result, whatever the request or result code.
            rqTextView.setText(date_Str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message codes for mHandler; the handler in this screen acts only on WHAT_MODEL_REFERSH
     * (0x3b).
     */
    private static class WhatHandler {
        public static final int WHAT_TIP_UPDATE_MODEL = 0x33;
        public static final int WHAT_TIP_UPDATE_UNITS = 0x34;
        public static final int WHAT_STR_TIP = 0x35;
        public static final int WHAT_SHOW_MESSAGE_NOW = 0x36;
        public static final int WHAT_GET_MESSAGE_SUCCESS = 0x37;
        public static final int WHAT_GET_MESSAGE_FAILED = 0x38;
        public static final int WHAT_SELECTED_MODEL = 0x39;
        public static final int WHAT_MODEL_DATA_ERROR = 0x3a;
        public static final int WHAT_MODEL_REFERSH = 0x3b;
        public static final int MODEL_NO = 0x3d;
        public static final int WHAT_SUBMIT_SUCCESS = 0x02;
        public static final int WHAT_SUBMIT_FAILURE = 0x102;
        public static final int WHAT_CHECK_BASEDATA = 0x32;
    }
}
