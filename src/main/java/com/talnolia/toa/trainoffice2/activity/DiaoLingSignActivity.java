/*
 * Shows the details of one dispatch order and lets the user sign for it. onCreate reads mainMsgid,
 * msgid and state from the intent; with a non-empty msgid it binds the views, derives dlType from
 * state and posts a detail query through CommonUtil.http. A "0000" reply fills the text fields and
 * either shows the sign button or marks the order as signed. Tapping sign posts a second request
 * with the same msgid, dlType and position; on a "0000" reply the screen switches to signed and
 * the local record is updated. A missing msgid goes straight to showDialogFinish.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.utils.CommonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调令签收
 */

public class DiaoLingSignActivity extends BaseActivity {
    private String mainMsgid = "";//交路ID
    private String msgid = "";//调令ID
    private int state;//1接收；0发出
    /**
     * Nothing here changes this value, so both requests send "1".
     */
    private String isTiXingStr = "1";//调令是否提醒过1提醒过；0未提醒
    private String dlType;

    private TextView txt_dl_number;//调令号
    private TextView txt_dl_type;//调令类型
    private TextView txt_dl_fl_time;//分令时间
    private TextView txt_dl_zx_time;//执行时间
    private TextView txt_dl_jz_time;//截止时间
    private TextView txt_dl_content;//调令内容
    private TextView txt_dl_state;//签收状态
    private TextView txt_dl_sign;//签收按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diao_ling_sign);
        super.onCreate(savedInstanceState, "调度信息签收");
        Intent intent = getIntent();
        mainMsgid = intent.getStringExtra("mainMsgid");
        msgid = intent.getStringExtra("msgid");
        // A missing extra defaults to 0.
        state = intent.getIntExtra("state", 0);
        // initView must run before GetDiaoLingDetail, because it sets dlType, which the query
        // sends as dlcls.
        if (isStrNotEmpty(msgid)) {
            initView();
            GetDiaoLingDetail();
        } else {
            showDialogFinish("数据传输异常，请退出重试");
        }
    }

    private void initView() {
        btn_main_menu.setVisibility(View.GONE);
        txt_dl_number = (TextView) findViewById(R.id.txt_dl_number);
        txt_dl_type = (TextView) findViewById(R.id.txt_dl_type);
        txt_dl_fl_time = (TextView) findViewById(R.id.txt_dl_fl_time);
        txt_dl_zx_time = (TextView) findViewById(R.id.txt_dl_zx_time);
        txt_dl_jz_time = (TextView) findViewById(R.id.txt_dl_jz_time);
        txt_dl_content = (TextView) findViewById(R.id.txt_dl_content);
        txt_dl_state = (TextView) findViewById(R.id.txt_dl_state);

        txt_dl_sign = (TextView) findViewById(R.id.txt_dl_sign);
        // state 0 maps to dlType "2" and state 1 to "3"; any other value leaves dlType null.
        if (state == 0) {
            dlType = "2";
        } else if (state == 1) {
            dlType = "3";
        }
    }

    /**
     * 调令签收
     */
    public void DLSignClick(View view) {
        // Public with a View parameter so it can serve as a click handler; each tap sends a new
        // sign request.
        SignDiaolingAsync();
    }

    //查询调令详情
    private void GetDiaoLingDetail() {
        // The detail query sends dltype "0" while the sign request sends "3"; both carry msgid,
        // isTiXingStr, dlcls and the current employee position.
        Map<String, String> params = new HashMap<>();
        params.put("flag", "flag_getdlmsg2_30");
        params.put("msgid", msgid);
        params.put("dltype", "0");
        params.put("isTiXingStr", isTiXingStr);
        params.put("dlcls", dlType);
        params.put("zhiwei", sharePrefBaseData.getCurrentEmployeePosition());

        CommonUtil.http(1, this, params, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        String result = object.optString("result");
                        // Only result "0000" updates the screen; an empty response or any other
                        // result leaves the fields as the layout set them.
                        if ("0000".equals(result)) {
                            String sign = object.optString("sign");//1：已签收
                            // sign "1" shows the signed text in green and hides the sign button;
                            // any other value, including a missing key, shows the unsigned text in
                            // red and shows the button.
                            if (sign != null && sign.equals("1")) {
                                txt_dl_state.setText("已签收");
                                txt_dl_state.setTextColor(getResources().getColor(R.color.green));
                                txt_dl_sign.setVisibility(View.GONE);
                            } else {
                                txt_dl_state.setText("未签收");
                                txt_dl_state.setTextColor(getResources().getColor(R.color.red));
                                txt_dl_sign.setVisibility(View.VISIBLE);
                            }
                            txt_dl_number.setText(object.optString("reportid"));
                            txt_dl_type.setText(object.optString("msgtype"));
                            txt_dl_fl_time.setText(object.optString("fltime"));
                            txt_dl_zx_time.setText(object.optString("zxtime"));
                            txt_dl_jz_time.setText(object.optString("jztime"));
                            txt_dl_content.setText(object.optString("detail"));
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged and the screen is not updated.
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String s) {
                // A request failure passes its message to showDialogFinish, the same path as a
                // missing msgid.
                showDialogFinish(s);
            }
        });
    }

    //签收调令
    private void SignDiaolingAsync() {
        Map<String, String> params = new HashMap<>();
        params.put("flag", "flag_updatedltype30");
        params.put("msgid", msgid);
        params.put("dltype", "3");
        params.put("isTiXingStr", isTiXingStr);
        params.put("dlcls", dlType);
        params.put("zhiwei", sharePrefBaseData.getCurrentEmployeePosition());
        CommonUtil.http(1, this, params, "", new CommonUtil.OnHttpCallBack() {
            @Override
            public void success(String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject object = new JSONObject(response);
                        String result = object.optString("result");
                        // Other results leave the screen and the local database unchanged.
                        if ("0000".equals(result)) {
                            Toast.makeText(DiaoLingSignActivity.this, "签收成功", Toast.LENGTH_SHORT).show();
                            txt_dl_sign.setVisibility(View.GONE);
                            txt_dl_state.setText("已签收");
                            txt_dl_state.setTextColor(getResources().getColor(R.color.green));
                            // Stores state "1" for this order in the local database, keyed by both
                            // mainMsgid and msgid.
                            dbFunction.updateJiaoluDLStateByid(mainMsgid, msgid, "1");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(String s) {
                showDialogFinish(s);
            }
        });
    }

}
