/*
 * Drives the first step of adding spare items. The screen shows the current train from shared
 * preferences and loads a warehouse list from the server as soon as it is created. The user picks
 * the departure date, departure time and warehouse, and all four values then go to
 * TjbpDetailActivity. The query's success callback fills the parallel web and webValues arrays
 * that choose_warehouse reads, so the picker works only after that callback has run. Train changes
 * go through changeTrainNum with WHAT_MODEL_REFERSH, the one code the handler from initHandler
 * acts on, which redraws the stored train. A static instence points at the live screen until it is
 * destroyed.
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

import com.talnolia.toa.trainoffice2.async.CangKuQueryAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

import org.json.JSONArray;
import org.json.JSONObject;

public class TianJiaBeiPinMainActivity extends BaseActivity {
    TextView ccTextView = null;
    TextView sfrqTextView = null;
    TextView sfskTextView = null;
    TextView ckTextView = null;
    String strCheci = "";
    String strBeginTime = "";
    String strBeginDate = "";
    String strCangKu = "";
    /**
     * Set in onCreate and cleared in onDestroy, and only while it still refers to that same
     * instance.
     */
    public static TianJiaBeiPinMainActivity instence = null;
    String[] web = null;//list中的显示数据
    String[] webValues = null; //与文字对应的value
    String rwdtag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate overload, which also takes the screen title.
        // The views are looked up before getDataFromWeb runs last, so its callbacks can rely on
        // them.
        setContentView(R.layout.activity_tjbp_main);
        super.onCreate(savedInstanceState, "添加备品");
        initHandler();
        instence = this;
        initView();
        initTrain();
        getDataFromWeb();
    }

    private void initHandler() {
        try {
            // Replaces the inherited mHandler. Only WHAT_MODEL_REFERSH is acted on, and every
            // other message code is ignored.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case WhatHandler.WHAT_MODEL_REFERSH:
                            try {//在主线程中刷新应显示的信息
                                ccTextView.setText(sharePrefBaseData
                                        .getCurrentTrain());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化View控件
     */
    private void initView() {
        activityCls = 11;
        ccTextView = (TextView) findViewById(R.id.tjbp_checi);
        sfrqTextView = (TextView) findViewById(R.id.tjbp_begin_date);
        sfskTextView = (TextView) findViewById(R.id.tjbp_begin_time);
        ckTextView = (TextView) findViewById(R.id.tjbp_cangku);
    }

    /**
     * 设置车次是否可改变
     */
    private void initTrain() {
        try {
            // A tap on the train number calls changeTrainNum with the same code the handler
            // listens for.
            ccTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeTrainNum(WhatHandler.WHAT_MODEL_REFERSH);
                }
            });
            ccTextView.setText(sharePrefBaseData.getCurrentTrain());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //选择开车日期
    public void choose_date(View v) {
        try {
            showDialog(DATE_DIALOG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void choose_time(View v) {
        try {
            showDialog(TIME_DIALOG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When no web model is stored, nothing is sent and web stays null, so choose_warehouse then
     * reports a load failure.
     */
    public void getDataFromWeb() {
        try {
            final String webModel = sharePrefBaseData.getWebModel();
            if (webModel != null) {
                // Web models 3, 6 and 7 get a SubmitReceiver tagged 112, and the same 112 is the
                // last argument to CangKuQueryAsync. Any other model passes a null receiver.
                if (webModel.equals("3") || webModel.equals("6") || webModel.equals("7")) {
                    submitReciver = new SubmitReceiver(112, this);

                } else {
                    submitReciver = null;
                }
                CangKuQueryAsync cangKuQueryAsync = new CangKuQueryAsync(this,
                        new ResultListener<String>() {
                            @Override
                            public void success(String data) {
                                try {//获取返回信息并提取其中需要的数据
                                    if (data != null && data.length() > 0) {
                                        JSONObject json = new JSONObject(data);
                                        // Expects a body like {"data":[{"name":...,"value":...}]}.
                                        // A missing or empty array gets the same message as an
                                        // empty reply.
                                        JSONArray jsonArray = json
                                                .optJSONArray("data");
                                        if (jsonArray != null
                                                && jsonArray.length() > 0) {
                                            // Both arrays get the array's length and are filled by
                                            // the same index, so web[i] and webValues[i] always
                                            // come from the same element.
                                            web = new String[jsonArray.length()];
                                            webValues = new String[jsonArray
                                                    .length()];
                                            for (int i = 0;
                                                 i < jsonArray.length(); i++) {
                                                JSONObject FenXiangJson = jsonArray
                                                        .getJSONObject(i);
                                                if (FenXiangJson != null) {
                                                    web[i] = FenXiangJson
                                                            .optString("name");
                                                    webValues[i] = FenXiangJson
                                                            .optString("value");
                                                }
                                            }
                                        } else {
                                            showDialogFinish("未获取到对应的数据，请重试···");
                                        }
                                    } else {
                                        showDialogFinish("未获取到对应的数据，请重试···");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Malformed JSON ends up here and shows a different message
                                    // from the empty-reply case.
                                    showDialogFinish("数据加载异常，请联系管理员···");
                                }
                            }

                            @Override
                            public void failure(ResultStatus result) {
                                try {
                                    // Appends the status on a second line as result:error, taken
                                    // from the ResultStatus.
                                    showDialogFinish("获取数据失败，请重试···\n"
                                            + result.getResult() + ":"
                                            + result.getError());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, submitReciver, 112);
                // When this is called from onCreate, all four parameters are still their initial
                // empty strings, because only nextBtn and the warehouse picker assign them.
                cangKuQueryAsync.setParam(strCheci, strBeginTime, strBeginDate,
                        strCangKu);
                cangKuQueryAsync.execute("正在获取仓库信息，请稍等···");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //选择仓库
    public void choose_warehouse(View v) {
        try {
            // The length check protects the index-aligned arrays, and the dialog lists the display
            // names from web.
            if (web != null && webValues != null
                    && webValues.length == web.length) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_menu_more);
                builder.setTitle("请选择仓库");
                builder.setItems(web, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Stores the display name, not the matching webValues entry. nextBtn
                            // later reads it back from ckTextView.
                            strCangKu = web[which];
                            ckTextView.setText(strCangKu);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
                builder.create();
                builder.show();
            } else {
                showDialog("仓库加载失败，请检查网络...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads all four fields fresh from the views and checks them in the order train, date, time,
     * warehouse, reporting only the first empty one. For example, an empty date and an empty
     * warehouse show only the date message, and the detail screen opens only when all four are
     * filled.
     */
    public void nextBtn(View v) {
        try {
            strCheci = ccTextView.getText().toString();
            strBeginTime = sfskTextView.getText().toString();
            strBeginDate = sfrqTextView.getText().toString();
            strCangKu = ckTextView.getText().toString();
            if (strCheci == null || strCheci.equals("")) {
                showDialog("车次数据存在异常，请检查···");
            } else if (strBeginDate == null || strBeginDate.equals("")) {
                showDialog("车次始发日期不能为空，请检查···");
            } else if (strBeginTime == null || strBeginTime.equals("")) {
                showDialog("车次始发时刻不能为空，请检查···");
            } else if (strCangKu == null || strCangKu.equals("")) {
                showDialog("仓库名称不能为空，请检查···");
            } else {
                Intent intent = new Intent(this, TjbpDetailActivity.class);
                intent.putExtra("strCheci", strCheci);
                intent.putExtra("strBeginDate", strBeginDate);
                intent.putExtra("strBeginTime", strBeginTime);
                intent.putExtra("strCangKu", strCangKu);
                startActivity(intent);
            }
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

    @Override
    protected void onDestroy() {
        // The identity check keeps a newer instance that has already replaced the static reference
        // from being cleared.
        if (instence == this) {
            instence = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 copies the inherited date_Str into the date field, and code 1 copies
        // timeStr into the time field. Any other code changes nothing.
        switch (requestCode) {
            case 0:
                sfrqTextView.setText(date_Str);
                break;
            case 1:
                sfskTextView.setText(timeStr);
                break;
        }
    }

    /**
     * Message codes for mHandler. Of these, this class uses only WHAT_MODEL_REFERSH.
     */
    private static class WhatHandler {
        public static final int WHAT_SUBMIT_SUCCESS = 2;
        public static final int WHAT_SUBMIT_FAILURE = 258;
        public static final int WHAT_CHECK_BASEDATA = 50;
        public static final int WHAT_TIP_UPDATE_MODEL = 51;
        public static final int WHAT_TIP_UPDATE_UNITS = 52;
        public static final int WHAT_STR_TIP = 53;
        public static final int WHAT_SHOW_MESSAGE_NOW = 54;
        public static final int WHAT_GET_MESSAGE_SUCCESS = 55;
        public static final int WHAT_GET_MESSAGE_FAILED = 56;
        public static final int WHAT_SELECTED_MODEL = 57;
        public static final int WHAT_MODEL_DATA_ERROR = 58;
        public static final int WHAT_MODEL_REFERSH = 59;
        public static final int MODEL_NO = 61;
    }
}
