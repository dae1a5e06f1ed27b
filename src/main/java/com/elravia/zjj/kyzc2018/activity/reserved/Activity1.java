/*
 * Screen that collects a scanned 车底 QR code, a coupling role and a coach order, then submits them
 * in one flag "1" request. The request also carries a coach list built from the local seat
 * database in onCreate. If onCreate finds no coach rows, a blocking dialog closes the screen. The
 * scan result is kept only when its URI passes the host and c-parameter check. Server error codes
 * lead either to a forced overwrite or to asking for the real car code before resending.
 */
package com.elravia.zjj.kyzc2018.activity.reserved;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.talterex.LogUtil;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.BaseActivity;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;

import java.util.List;
import java.util.Map;

/**
 * 扫描二维码绑定车底及车厢信息
 */
public class Activity1 extends BaseActivity {
    private static final String TAG = "Activity1";
    TextView tv_TrainDate;
    TextView tv_TrainCode;
    TextView tv_chedi;
    TextView tv_chognlian;
    TextView tv_order;

    //重联标识 0、非重连 1、头车 2、尾车
    private String repeat = "0";
    //0、正序 1、倒序
    private String order = "0";
    /**
     * The c query parameter of the last accepted scan; commit refuses to run while this is empty.
     */
    private String qrCode = "";
    /**
     * Car code typed into the dialog for server error 1005; sent empty until then and reset to
     * empty after a successful bind.
     */
    private String carCode = "";
    /**
     * One object per coach row, holding coachNo and that coach's seatType; built once in onCreate
     * and sent unchanged with every commit.
     */
    private JSONArray coachsInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_1);
        ButterKnife.bind(this);


        tv_TrainCode.setText(PreferenceUtils.getInstance().getTrainCode());
        tv_TrainDate.setText(PreferenceUtils.getInstance().getStartDate());

        // With no rows coachsInfo cannot be built, so the non-cancelable dialog asks the user to
        // wait for the 定员 download and its OK closes the screen; the return skips the loop.
        List<Map<String, Object>> maps = DBUtil.querySumByCoachnoAndDining();
        if (maps.size() == 0) {
            MessageDialog.show(this, "提示", "请等待定员信息下载完成")
                    .setCancelable(false)
                    .setOnOkButtonClickListener((baseDialog, v) -> {
                        finish();
                        return false;
                    });
            return;
        }
        coachsInfo = new JSONArray();
        for (Map<String, Object> map : maps) {
            // Each coach costs one more seat-type query, so N coaches mean N extra database calls.
            String coachno = (String) map.get("coachno");
            JSONObject coachinfo = new JSONObject();
            coachinfo.put("coachNo", coachno);
            coachinfo.put("seatType", DBUtil.querySeatTypeInTrainSeat(coachno));
            coachsInfo.add(coachinfo);
        }

    }

    /**
     * 扫描车底二维码
     */
    public void scan(View view) {
        startActivityForResult(new Intent(this, Activity5.class), 101);
    }

    /**
     * 选择重连
     */
    public void chonglian(View view) {
        // The menu index is stored as text, so picking 尾车 (index 2) sets repeat to "2", matching
        // the meanings noted on repeat.
        BottomMenu.show(this, new String[]{"非重连", "头车", "尾车"}, (text, index) -> {
            tv_chognlian.setText(text);
            repeat = String.valueOf(index);
        });
    }

    /**
     * 选择车厢顺序
     */
    public void order(View view) {
        // 正序 stores "0" and 倒序 stores "1".
        BottomMenu.show(this, new String[]{"正序", "倒序"}, (text, index) -> {
            tv_order.setText(text);
            order = String.valueOf(index);
        });
    }

    /**
     * 设置座席
     */
    public void seat(View view) {
        Intent intent = new Intent(this, Activity3.class);
        startActivity(intent);
    }

    /**
     * 提交车底信息
     */
    public void commit(View view) {
        commit(false);
    }

    /**
     * Builds the request from the saved user, train code and start date, plus the scan, car code,
     * coupling and order choices; force is true only when resent from the 1002 dialog.
     */
    public void commit(boolean force) {
        if (TextUtils.isEmpty(qrCode)) {
            toast("请先扫描二维码");
            return;
        }

        WaitDialog.show(this, "正在提交");

        JSONObject data = new JSONObject();
        data.put("createUser", PreferenceUtils.getInstance().getName());
        data.put("trainCode", PreferenceUtils.getInstance().getTrainCode());
        // The stored start date carries dashes, so yyyy-MM-dd is sent as yyyyMMdd.
        data.put("runningDay", PreferenceUtils.getInstance().getStartDate().replace("-", ""));
        data.put("qrCode", qrCode);
        data.put("carCode", carCode);
        data.put("force", force);
        data.put("trainRepeat", repeat);
        data.put("coachOrder", order);
        data.put("coachsInfo", coachsInfo);

        JSONObject json = new JSONObject();
        json.put("flag", "1");
        json.put("data", data);

        String jsonString = json.toJSONString();
        LogUtil.i(TAG, "commit: " + jsonString);

        ApiUtil.web(40, jsonString, new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String result) {
                // returnCode "1" is tested first; errorCode matters only when the bind did not
                // succeed.
                WaitDialog.dismiss();
                JSONObject object = JSON.parseObject(result);
                String returnCode = object.getString("returnCode");
                String message = object.getString("message");
                String errorCode = object.getString("errorCode");
                if ("1".equals(returnCode)) {
                    MessageDialog.show(Activity1.this, "绑定成功", "绑定成功", "确定")
                            .setCancelable(false);
                    // Only the car code is cleared; qrCode stays, so another commit resubmits the
                    // same scan.
                    carCode = "";
                } else if ("1002".equals(errorCode)) {
                    // Error 1002 means a binding already exists; 覆盖 resends the same data with
                    // force true.
                    MessageDialog.show(Activity1.this, "绑定失败", "已经绑定过，是否覆盖绑定？", "覆盖", "取消")
                            .setOnOkButtonClickListener((baseDialog, v) -> {
                                commit(true);
                                return false;
                            })
                            .setCancelable(false);
                } else if ("1005".equals(errorCode)) {
                    // Error 1005 asks for the actual car code, which is stored in carCode and sent
                    // again without force.
                    InputDialog.show(Activity1.this, "提示", "请输入实际车底号", "确定", "取消")
                            .setCancelable(false)
                            .setOnOkButtonClickListener((baseDialog, v, inputStr) -> {
                                if (TextUtils.isEmpty(inputStr)) {
                                    toast("请输入实际车底号");
                                    // Returning true here, unlike the false returned otherwise,
                                    // keeps the Kongzue input dialog open so the user can type
                                    // again.
                                    return true;
                                } else {
                                    carCode = inputStr;
                                    commit(false);
                                }
                                return false;
                            });
                } else {
                    MessageDialog.show(Activity1.this, "绑定失败", message, "确定")
                            .setCancelable(false);
                }
            }

            @Override
            public void onFailed(Exception e, String errorMsg) {
                WaitDialog.dismiss();
                // A failure reported by ApiUtil shows its error text; nothing is retried.
                MessageDialog.show(Activity1.this, "绑定失败", errorMsg, "确定")
                        .setCancelable(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                String data1 = data.getStringExtra("data");
                if (!TextUtils.isEmpty(data1)) {
                    Uri parse = Uri.parse(data1);
                    // A scan is accepted only when the URI authority contains the expected host
                    // text and a c parameter exists; for example ?c=ABC on such a host stores ABC.
                    // Any rejection keeps the earlier qrCode.
                    if (parse.getAuthority() != null && parse.getAuthority().contains("12306.cn") && parse.getQueryParameterNames().contains("c")) {
                        qrCode = parse.getQueryParameter("c");
                        tv_chedi.setText(qrCode);
                        toast("识别成功");
                    } else {
                        toast("二维码错误");
                    }
                } else {
                    toast("扫到的内容为空");
                }
            } else {
                toast("扫码失败");
            }
        }
    }


}
