/*
 * Screen that binds a scanned 车底 QR code to a car code the user types in. Opening it starts the
 * scan at once. A failed, empty or rejected scan closes the screen, while a valid one stores the
 * code and asks the server about it. The reply decides whether the user goes on, is asked to
 * confirm, or is sent back. commit then sends the code and car code with flag "2", offering a
 * forced overwrite when a binding already exists.
 */
package com.elravia.zjj.kyzc2018.activity.reserved;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.talterex.LogUtil;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.BaseActivity;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;


/**
 * 扫描二维码并绑定车底号
 */
public class Activity2 extends BaseActivity {
    private static final String TAG = "Activity2";
    TextView tv_qrcode;
    EditText et_cd;

    /**
     * The c parameter of the last accepted scan; cleared after a successful bind, so binding again
     * needs a new scan.
     */
    private String qrCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_2);
        ButterKnife.bind(this);
        // The scan starts without a click; the view argument goes unused, so null is passed.
        scan(null);
    }

    /**
     * 扫描车底二维码
     */
    public void scan(View view) {
        startActivityForResult(new Intent(this, Activity5.class), 101);
    }

    /*
     * 提交车底信息
     */
    public void commit(View view) {
        commit(false);
    }

    /**
     * The car code is checked before the scan, so an empty field is reported first; force is true
     * only when resent from the overwrite dialog.
     */
    public void commit(boolean force) {
        // Trimmed, so input of only spaces counts as empty.
        String carCode = et_cd.getText().toString().trim();
        if (TextUtils.isEmpty(carCode)) {
            toast("请输入车底号");
            return;
        }
        if (TextUtils.isEmpty(qrCode)) {
            toast("请先扫描二维码");
            return;
        }

        WaitDialog.show(this, "正在提交");

        // Unlike Activity1's request, this one carries only operator, code, car code and force.
        JSONObject data = new JSONObject();
        data.put("operator", PreferenceUtils.getInstance().getName());
        data.put("qrCode", qrCode);
        data.put("carCode", carCode);
        data.put("force", force);

        JSONObject json = new JSONObject();
        json.put("flag", "2");
        json.put("data", data);

        String jsonString = json.toJSONString();
        LogUtil.i(TAG, "commit: " + jsonString);

        ApiUtil.web(40, jsonString, new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String result) {
                WaitDialog.dismiss();
                JSONObject object = JSON.parseObject(result);
                String returnCode = object.getString("returnCode");
                String message = object.getString("message");
                String errorCode = object.getString("errorCode");
                if ("1".equals(returnCode)) {
                    MessageDialog.show(Activity2.this, "绑定成功", "绑定成功", "确定")
                            .setCancelable(false);
                    // Clears the code but not the typed car code, so the next bind needs a fresh
                    // scan.
                    qrCode = "";
                } else if ("1002".equals(errorCode)) {
                    // 覆盖 calls commit(true), which reads the car code field again before sending.
                    MessageDialog.show(Activity2.this, "绑定失败", "已经绑定过，是否覆盖绑定？", "覆盖", "取消")
                            .setOnOkButtonClickListener((baseDialog, v) -> {
                                commit(true);
                                return false;
                            })
                            .setCancelable(false);
                } else {
                    MessageDialog.show(Activity2.this, "绑定失败", message, "确定")
                            .setCancelable(false);
                }
            }

            @Override
            public void onFailed(Exception e, String errorMsg) {
                WaitDialog.dismiss();
                // A failure reported by ApiUtil shows its error text and leaves the screen open.
                MessageDialog.show(Activity2.this, "绑定失败", errorMsg, "确定")
                        .setCancelable(false);
            }
        });
    }

    /**
     * 扫码返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every non-success branch below finishes the activity, since the screen needs a scanned
        // code.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                String data1 = data.getStringExtra("data");
                if (!TextUtils.isEmpty(data1)) {
                    Uri parse = Uri.parse(data1);
                    // A scan is accepted only when the authority contains the expected host text
                    // and a c parameter exists; with ?c=ABC, qrCode becomes ABC and queryQRCode
                    // then checks it.
                    if (parse.getAuthority() != null && parse.getAuthority().contains("12306.cn") && parse.getQueryParameterNames().contains("c")) {
                        qrCode = parse.getQueryParameter("c");
                        tv_qrcode.setText(qrCode);
                        toast("识别成功");

                        queryQRCode();
                    } else {
                        toast("二维码错误");
                        finish();
                    }
                } else {
                    toast("扫到的内容为空");
                    finish();
                }
            } else {
                toast("扫码失败");
                finish();
            }
        }
    }

    /**
     * Sends the flag "2" request without carCode or force, so the server only reports on the
     * scanned code. On "0" the screen stays open. On "1" 取消 closes it and 确认 keeps it. Any other
     * value closes it on OK.
     */
    private void queryQRCode() {
        WaitDialog.show(this, "正在查询");

        JSONObject data = new JSONObject();
        data.put("operator", PreferenceUtils.getInstance().getName());
        data.put("qrCode", qrCode);

        JSONObject json = new JSONObject();
        json.put("flag", "2");
        json.put("data", data);

        String jsonString = json.toJSONString();
        LogUtil.i(TAG, "queryQRCode: " + jsonString);

        ApiUtil.web(40, jsonString, new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String result) {
                WaitDialog.dismiss();
                JSONObject object = JSON.parseObject(result);
                String returnCode = object.getString("returnCode");
                String message = object.getString("message");
                // Nothing to do; the user goes on to type the car code.
                if ("0".equals(returnCode)) {
                } else if ("1".equals(returnCode)) {
                    // Only the cancel button has a handler; confirming just dismisses the dialog
                    // and keeps the scanned code.
                    MessageDialog.show(Activity2.this, "提示", message, "确认", "取消")
                            .setOnCancelButtonClickListener((baseDialog, v) -> {
                                finish();
                                return false;
                            })
                            .setCancelable(false);
                } else {
                    MessageDialog.show(Activity2.this, "失败", message, "确定")
                            .setOnOkButtonClickListener((baseDialog, v) -> {
                                finish();
                                return false;
                            })
                            .setCancelable(false);
                }
            }

            @Override
            public void onFailed(Exception e, String errorMsg) {
                WaitDialog.dismiss();
                // 重试 repeats this query with the stored code, and 取消 closes the screen.
                MessageDialog.show(Activity2.this, "查询失败", errorMsg, "重试", "取消")
                        .setOnOkButtonClickListener((baseDialog, v) -> {
                            queryQRCode();
                            return false;
                        })
                        .setOnCancelButtonClickListener((baseDialog, v) -> {
                            finish();
                            return false;
                        })
                        .setCancelable(false);
            }
        });
    }


}
