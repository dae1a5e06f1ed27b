/*
 * Looks up an electronic ID record for a typed ID number and shows its photo, name and expiry. A
 * query click checks the number, resets the screen, shows a progress dialog and sends request 66
 * through ApiUtil.web. The callback dismisses the dialog and passes the response to resolveData,
 * which branches on rtCode. On a 20000 result a button appears that opens EticketInfoActivity with
 * the typed number.
 */
package com.elravia.zjj.kyzc2018.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;

import java.util.UUID;

public class ElecIdentifyActivity extends AppCompatActivity {

    ImageView ivIdPic;
    TextView tvMessage;
    TextView tvTitle;
    TextView etIdNo;
    TextView tvName;
    Button btnToCheck;
    /**
     * Created lazily by resetView and reused for every later query.
     */
    private CustomProgressDialog mDialog;
    private boolean isToGoCheck = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elec_identify);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("电子身份证查询");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_toCheck:
                goToEticket();
                break;
            case R.id.btn_query:
                // Empty input only shows a notice; no request is sent.
                if (TextUtils.isEmpty(etIdNo.getText())) {
                    MessageDialog.show(this, "提示", "证件号不能为空").setOkButton("确定").setOnOkButtonClickListener((baseDialog, v) -> false).setCancelable(false);
                } else {
                    // Eighteen characters after trimming queries at once. Any other length, such
                    // as 15, first asks for confirmation, and the OK callback runs the same
                    // reset-and-query steps.
                    if (etIdNo.getText().toString().trim().length() == 18) {
                        resetView();
                        downloadPicture();
                    } else {
                        MessageDialog.show(this, "提示", "证件号长度非二代证18位有校长度,确定继续查询吗").setOkButton("确定").setOnOkButtonClickListener((baseDialog, v) -> {
                            resetView();
                            downloadPicture();
                            return false;
                        }).setCancelButton("取消").setOnCancelButtonClickListener((baseDialog, v) -> false).setCancelable(false);
                    }
                }
                break;
            case R.id.iv_t0:
                finish();
                break;
        }
    }

    private void goToEticket() {
        Intent intent = new Intent(this, EticketInfoActivity.class);
        // Sends the field text as typed, without trimming, as IDno, together with a from_type
        // value that names this screen.
        intent.putExtra("IDno", etIdNo.getText().toString());
        intent.putExtra("from_type", "elec_identify");
        startActivity(intent);
    }

    /**
     * 重置页面
     */
    private void resetView() {
        // Clears the previous result and hides the check button, so the button shows again only
        // after a 20000 response.
        tvMessage.setText("");
        ivIdPic.setImageBitmap(null);
        tvName.setText("");
        btnToCheck.setVisibility(View.GONE);
        if (mDialog == null) {
            mDialog = CustomProgressDialog.createDialog(this).setMessage("正在查询中...");
        }
        mDialog.show();
    }

    /**
     * 查询图片
     */
    private void downloadPicture() {
        JSONObject biz = new JSONObject();
        biz.put("uId", etIdNo.getText().toString());
        biz.put("uname", "");
        biz.put("utype", "1");
        JSONObject json = new JSONObject();
        // bizId is a new random UUID for each query. biz carries the ID number with utype 1, and
        // the other fields are fixed values.
        json.put("bizId", UUID.randomUUID().toString());
        json.put("photoType", "");
        json.put("sceneId", "5");
        json.put("terminalId", "");
        json.put("channelId", "5");
        json.put("biz", biz);
        json.put("terminalIP", "");
        ApiUtil.web(66, json.toJSONString(), new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String data) {
                // Both callbacks dismiss the progress dialog before showing anything, so the
                // dialog closes whether the request succeeds or fails.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                resolveData(data);
            }

            @Override
            public void onFailed(Exception e, String errorMsg) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                MessageDialog.show(ElecIdentifyActivity.this, "提示", "查询失败:" + errorMsg);
            }
        });
    }

    /**
     * 解析数据
     */
    private void resolveData(String data) {
        try {
            JSONObject jsonObject = (JSONObject) JSONObject.parse(data);
            // A null parse result shows nothing further; the dialog has already been dismissed by
            // this point.
            if (jsonObject != null) {
                // rtCode 20000 is full success: the photo, name and expiry are shown along with
                // the check button.
                if (TextUtils.equals("20000", jsonObject.getString("rtCode"))) {
                    decodeElecPhotoBitmap(jsonObject);
                    btnToCheck.setVisibility(View.VISIBLE);
                    tvName.setText(jsonObject.getString("uname"));
                    tvMessage.setText("电子身份证查询成功!\n到期时间" + jsonObject.getString("expireDatetime"));

                } else if (TextUtils.equals("B0048", jsonObject.getString("rtCode"))) {
                    decodeElecPhotoBitmap(jsonObject);
                    btnToCheck.setVisibility(View.GONE);
                    tvName.setText(jsonObject.getString("uname"));
                    tvMessage.setText(jsonObject.getString("rtMsg") + "\n到期时间" + jsonObject.getString("expireDatetime"));
                    isToGoCheck = false;
                } else if (TextUtils.equals("B0049", jsonObject.getString("rtCode"))) {
                    btnToCheck.setVisibility(View.GONE);
                    tvMessage.setText(jsonObject.getString("rtMsg"));
                } else {
                    btnToCheck.setVisibility(View.GONE);
                    tvMessage.setText("查询失败:" + jsonObject.getString("rtMsg"));
                }
            }
        } catch (Exception e) {
            // Parse errors, a response that is not an object (the cast fails) and photo decode
            // errors all end up here. In the success branches decoding runs first, so a decode
            // failure leaves the button hidden.
            MessageDialog.show(this, "提示", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 解析电子身份证
     */
    private void decodeElecPhotoBitmap(JSONObject jsonObject) {
        // photoStr holds Base64 text, and invalid Base64 throws. If the bytes are not an image,
        // decodeByteArray returns null, which leaves the image view empty.
        byte[] decode = Base64.decode(jsonObject.getString("photoStr"), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        ivIdPic.setImageBitmap(bitmap);
    }
}
