/*
 * Shows one report, loaded by the TelegraphCode from the launching Intent, and lets the user sign
 * it with feedback text while it is still unsigned. onCreate reads the code and the title and
 * binds the views in initView, which also runs getDataForWeb. That request's success callback
 * fills the form and switches between the signed and unsigned layouts. A click on getmodel_btn
 * calls tiJiaoSuBaoForWeb, which sends the code with the feedback text and closes the screen once
 * the success dialog is confirmed. Both requests rebuild the inherited submitReciver field before
 * each call, and both offer a retry dialog on failure.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.SuBaoChaXunDetailAsync;
import com.talnolia.toa.trainoffice2.async.SuBaoQianShouDetailAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChaKanSuBaoDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The fs_ sender fields are filled in both states, while the qs_ signing fields are filled
     * only when the report is already signed.
     */
    private TextView fs_danwei, fs_person, fs_checi_info, fs_type, qs_person, qs_time, qs_yijian;

    private EditText fs_muban_content, fs_beizhu_info, fs_qsfk_info;

    /**
     * These rows wrap the qs_ signing views and are hidden for an unsigned report, so empty
     * signing fields never show.
     */
    private LinearLayout qs_person_liner, qs_time_liner, qs_yijian_liner;

    /**
     * Taken from the "TelegraphCode" extra and sent with both the detail and the sign request; it
     * is null if the extra is absent.
     */
    private String TelegraphCode;

    /**
     * Holds the feedback text captured at the moment of submitting.
     */
    String signmsg = "";

    private Button getmodel_btn;

    Thread mThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the two-argument super.onCreate, which receives the
        // TeleTypeName extra as the screen title.
        setContentView(R.layout.activity_cha_kan_su_bao_detail);
        Intent intent = getIntent();
        TelegraphCode = intent.getStringExtra("TelegraphCode");
        String webtitle = intent.getStringExtra("TeleTypeName");
        super.onCreate(savedInstanceState, webtitle);
        initView();
        hide();
    }

    private void initView() {
        try {
            fs_danwei = (TextView) findViewById(R.id.fs_danwei);
            fs_person = (TextView) findViewById(R.id.fs_person);
            fs_checi_info = (TextView) findViewById(R.id.fs_checi_info);
            fs_type = (TextView) findViewById(R.id.fs_type);
            qs_person = (TextView) findViewById(R.id.qs_person);
            qs_time = (TextView) findViewById(R.id.qs_time);
            qs_yijian = (TextView) findViewById(R.id.qs_yijian);
            fs_muban_content = (EditText) findViewById(R.id.fs_muban_content);
            fs_beizhu_info = (EditText) findViewById(R.id.fs_beizhu_info);
            fs_qsfk_info = (EditText) findViewById(R.id.fs_qsfk_info);
            qs_person_liner = (LinearLayout) findViewById(R.id.qs_person_liner);
            qs_time_liner = (LinearLayout) findViewById(R.id.qs_time_liner);
            qs_yijian_liner = (LinearLayout) findViewById(R.id.qs_yijian_liner);
            // run() is called directly rather than start(), so getDataForWeb executes on the
            // calling thread here, before getmodel_btn is looked up below.
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    getDataForWeb();
                }
            });
            mThread.run();
            getmodel_btn = (Button) findViewById(R.id.getmodel_btn);
            getmodel_btn.setOnClickListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void getDataForWeb() {
        // If no web model is stored, no request is made and the views keep their layout defaults.
        String WebModel = sharePrefBaseData.getWebModel();
        if (WebModel != null) {
            // Only models "3", "6" and "7" get a SubmitReceiver, and it uses the same code 407
            // that is passed to the async task; every other model passes null.
            if (WebModel.equals("3") || WebModel.equals("6") || WebModel.equals("7")) {
                submitReciver = new SubmitReceiver(407, this);
            } else {
                submitReciver = null;
            }
            SuBaoChaXunDetailAsync suBaoChaXunDetailAsync = new SuBaoChaXunDetailAsync(this
                    , new ResultListener<String>() {
                @Override
                public void success(String result) {
                    // A null or empty result is ignored silently, while malformed JSON is caught
                    // below.
                    if (result != null) {
                        if (result.length() > 0) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                // Any value other than the string "1" counts as unsigned,
                                // including a missing key, because optString then returns an empty
                                // string.
                                if (jsonObject.optString("issign").equals("1")) {
                                    //已签收
                                    fs_qsfk_info.setVisibility(View.GONE);
                                    getmodel_btn.setVisibility(View.GONE);
                                    // For example, TeamName "T1" and GroupName "G2" give "T1  G2"
                                    // with two spaces; a missing key contributes an empty string.
                                    fs_danwei.setText(jsonObject.optString("TeamName") + "  " + jsonObject.optString("GroupName"));
                                    fs_person.setText(jsonObject.optString("E_Name"));
                                    fs_checi_info.setText(jsonObject.optString("TrainCode") + "  " + jsonObject.optString("shifatime"));
                                    fs_type.setText("已签收");
                                    fs_muban_content.setText(jsonObject.optString("Contents"));
                                    fs_beizhu_info.setText(jsonObject.optString("other"));
                                    qs_person.setText(jsonObject.optString("signName"));
                                    qs_time.setText(jsonObject.optString("signtime"));
                                    qs_yijian.setText(jsonObject.optString("pizhumsg"));
                                } else {
                                    //未签收
                                    qs_person_liner.setVisibility(View.GONE);
                                    qs_time_liner.setVisibility(View.GONE);
                                    qs_yijian_liner.setVisibility(View.GONE);
                                    fs_qsfk_info.setVisibility(View.VISIBLE);
                                    btn_main_menu.setVisibility(View.GONE);
                                    fs_danwei.setText(jsonObject.optString("TeamName") + "  " + jsonObject.optString("GroupName"));
                                    fs_person.setText(jsonObject.optString("E_Name"));
                                    fs_checi_info.setText(jsonObject.optString("TrainCode") + "  " + jsonObject.optString("shifatime"));
                                    fs_type.setText("未签收");
                                    fs_muban_content.setText(jsonObject.optString("Contents"));
                                    fs_beizhu_info.setText(jsonObject.optString("other"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void failure(ResultStatus resultStatus) {
                    try {
                        // The message takes the form "result:error" and is both logged and shown
                        // in the dialog.
                        String str = resultStatus.getResult() + ":" + resultStatus.getError();
                        Log.e("zlh", str);
                        CommonUtil.showDialog(ChaKanSuBaoDetailActivity.this, str, false, "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Retry reruns the whole method, rebuilding the receiver and
                                // creating a new async task instead of reusing the old one.
                                getDataForWeb();
                                dialog.dismiss();
                            }
                        }, "提示");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, submitReciver, 407);
            // The code must be set before execute starts the request.
            suBaoChaXunDetailAsync.setParam(TelegraphCode);
            suBaoChaXunDetailAsync.execute("正在获取本单位车队列表，请稍等···");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only getmodel_btn is handled, and clicks on any other view do nothing.
            case R.id.getmodel_btn: {
                tiJiaoSuBaoForWeb();
            }
            break;
        }
    }

    private void tiJiaoSuBaoForWeb() {
        try {
            // The feedback is read on every call, so a retry sends the text as it is currently
            // edited.
            signmsg = fs_qsfk_info.getText().toString();
            String WebModel = sharePrefBaseData.getWebModel();
            if (WebModel != null) {
                if (WebModel.equals("3") || WebModel.equals("6") || WebModel.equals("7")) {
                    submitReciver = new SubmitReceiver(407, this);
                } else {
                    submitReciver = null;
                }
                SuBaoQianShouDetailAsync suBaoQianShouDetailAsync = new SuBaoQianShouDetailAsync(this
                        , new ResultListener<String>() {
                    @Override
                    public void success(String result) {
                        try {
                            // The result content is not inspected, and this OK button is the only
                            // place where the activity finishes itself.
                            CommonUtil.showDialog(ChaKanSuBaoDetailActivity.this, "签收成功", false,
                                    "确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            ChaKanSuBaoDetailActivity.this.finish();
                                        }
                                    }, null, null, "提示");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(ResultStatus resultStatus) {
                        try {
                            final String str = resultStatus.getResult() + ":" + resultStatus.getError();
                            CommonUtil.showDialog(ChaKanSuBaoDetailActivity.this, str, false,
                                    "关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }, "重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Retry re-enters this method, which re-reads the
                                            // feedback and builds a fresh request.
                                            tiJiaoSuBaoForWeb();
                                            dialog.dismiss();
                                        }
                                    }, "提示");
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, submitReciver, 407);
                // The report code and the feedback text are sent together in a single request.
                suBaoQianShouDetailAsync.setParam(TelegraphCode, signmsg);
                suBaoQianShouDetailAsync.execute("正在提交速报，请稍等···");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void hide() {
        try {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus; the resulting exception is
            // caught and printed, leaving the keyboard as it was.
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
