/*
 * Gathers what is needed to bind a scanned code to a seat: text typed into et_cd, the c parameter
 * of a scanned 12306.cn link, and a coach and seat picked from local database lists. scan starts
 * Activity5 with request code 101, and onActivityResult keeps the parameter in qrCode. selectCoach
 * fills seatList and preselects a seat, and selectSeat picks from that list. commit(View) checks
 * the inputs and posts a flag-3 JSON request through ApiUtil.web. A returnCode of 1 closes the
 * screen, 2 offers to resend with force set, and anything else shows the server's message.
 */
package com.elravia.zjj.kyzc2018.activity.reserved;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.talterex.LogUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.BaseActivity;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class Activity4 extends BaseActivity {

    private static final String TAG = "Activity4";

    @BindView(R.id.et_cd)
    EditText et_cd;
    @BindView(R.id.tv_br)
    TextView tv_br;
    @BindView(R.id.tv_dept)
    TextView tv_dept;
    @BindView(R.id.tv_qrcode)
    TextView tv_qrcode;
    @BindView(R.id.tv_coach)
    TextView tv_coach;
    @BindView(R.id.tv_seat)
    TextView tv_seat;
    @BindView(R.id.tv_seat_type)
    TextView tv_seat_type;

    private ArrayList<String> coachList;//车厢
    private List<String> seatList;//席位

    /**
     * Set only by a successful scan; commit refuses to send while it is empty.
     */
    private String qrCode;
    /**
     * Set by selectCoach; selectSeat and commit both refuse to act while it is empty.
     */
    private String coachNo;
    /**
     * Defaults to the first seat of the chosen coach and is overwritten by selectSeat; commit does
     * not check it separately.
     */
    private String seatNo;
    /**
     * Read from et_cd on each commit(View); the forced resend reuses the last value.
     */
    private String carCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_4);
        ButterKnife.bind(this);
        
        tv_br.setText(PreferenceUtils.getInstance().getBureauName());
        tv_dept.setText(PreferenceUtils.getInstance().getDeptName());

        coachList = DBUtil.queryCoachnos();
        // An empty coach list makes the screen unusable, so a non-cancelable dialog asks the user
        // to wait for the download and closes the screen on OK.
        if(coachList.size() == 0){
            MessageDialog.show(this, "提示", "请等待定员信息下载完成").setCancelable(false).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    finish();
                    return false;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 matches the request code used by scan; Activity5 returns the raw scan text under the
        // data extra.
        if(requestCode == 101){//扫一扫
            if(resultCode == RESULT_OK){
                //扫码成功
                String str = data.getStringExtra("data");
                if(!TextUtils.isEmpty(str)){
                    Uri uri = Uri.parse(str);
                    // A null authority covers text that is not a hierarchical URI. Only hosts
                    // containing 12306.cn that carry a c query parameter are accepted: a link
                    // ending in ?c=ABC stores ABC.
                    if(uri.getAuthority() != null && uri.getAuthority().contains("12306.cn") && uri.getQueryParameterNames().contains("c")){
                        qrCode = uri.getQueryParameter("c");
                        tv_qrcode.setText(qrCode);
                        toast("识别成功");
                    }else{
                        toast("二维码错误");
                    }
                }else{
                    toast("扫到的内容为空");
                }

            }else{
                toast("扫码失败");
            }
        }
    }

    /**
     * The result comes back through onActivityResult with request code 101.
     */
    public void scan(View view) {
        Intent intent = new Intent(this, Activity5.class);
        startActivityForResult(intent, 101);
    }

    public void selectSeat(View view) {
        // seatList exists only after a coach is picked, so this check also keeps the menu from
        // getting a null list.
        if(TextUtils.isEmpty(coachNo)){
            toast("请先选择车厢");
            return;
        }

        BottomMenu.show(this, "选择席位", seatList, (text, index) -> {
            seatNo = text;
            tv_seat.setText(seatNo);
            // The seat type depends only on the coach, so it is looked up from coachNo rather than
            // from the chosen seat.
            tv_seat_type.setText(StaticCode.getSeatNameById(DBUtil.querySeatTypeInTrainSeat(coachNo)));
        });

    }

    public void selectCoach(View view) {
        BottomMenu.show(this, "选择车厢", coachList, (text, index) -> {
            coachNo = text;
            tv_coach.setText(coachNo);

            List<SeatAreaBean> seatAreaBeanList = DBUtil.queryAllSeatAreasByCoach(coachNo);
            // get(0) needs at least one seat area for the coach; picking a coach preselects its
            // first seat.
            seatNo = seatAreaBeanList.get(0).getSeatNo();
            tv_seat.setText(seatNo);

            // Rebuilt on each coach choice so that selectSeat offers only this coach's seats.
            seatList = new ArrayList<>();

            for(int i = 0;i < seatAreaBeanList.size();i++){
                seatList.add(seatAreaBeanList.get(i).getSeatNo());
            }

        });
    }

    //绑定
    public void commit(View view) {
        // Trimmed so that whitespace-only input counts as empty.
        carCode = et_cd.getText().toString().trim();
        if (TextUtils.isEmpty(carCode)) {
            toast("请输入车底号");
            return;
        }

        if(TextUtils.isEmpty(qrCode)){
            toast("请先扫描二维码");
            return;
        }

        if(TextUtils.isEmpty(coachNo)){
            toast("请先选择车厢");
            return;
        }

        // A first submit is never forced; force is set only after the server reports a repeated
        // binding.
        commit(false);
    }

    /**
     * Shared by the first submit and the forced resend. The values are read from the fields at
     * call time, so the resend posts the same binding with force true.
     */
    private void commit(boolean isForce) {
        WaitDialog.show(this, "正在提交");

        // The payload carries the operator's bureau, department and name from PreferenceUtils,
        // plus the binding fields.
        JSONObject json = new JSONObject();
        json.put("bureauCode", PreferenceUtils.getInstance().getBureauCode());
        json.put("deptName", PreferenceUtils.getInstance().getDeptName());
        json.put("deptCode", PreferenceUtils.getInstance().getDeptCode() );
        json.put("operator", PreferenceUtils.getInstance().getName() );
        json.put("qrCode", qrCode);
        json.put("carCode", carCode);
        json.put("coachNo", coachNo);
        json.put("seatNo", seatNo);
        json.put("force", isForce);

        JSONObject jsonAll = new JSONObject();
        // The payload is wrapped under data, e.g. {"flag":"3","data":{...,"force":false}}.
        jsonAll.put("flag", "3");
        jsonAll.put("data", json);

        String data = jsonAll.toJSONString();
        LogUtil.i(TAG, "commit: " + data);

        // Both callbacks dismiss the wait dialog before showing a result dialog.
        ApiUtil.web(40, data, new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String result) {
                WaitDialog.dismiss();
                JSONObject jsonObject = JSON.parseObject(result);
                // returnCode is compared as a string, so a missing code reads as null and falls to
                // the last branch.
                String returnCode = jsonObject.getString("returnCode");
                String message = jsonObject.getString("message");

                if("1".equals(returnCode)){
                    MessageDialog.show(Activity4.this, "绑定成功", "绑定成功", "确定").setCancelable(false).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            finish();
                            return false;
                        }
                    });
                }else if("2".equals(returnCode)){
                    //重复绑定
                    MessageDialog.show(Activity4.this, message, "确定", "取消").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        // Confirming resends with force true, and the wait dialog shows again for
                        // the second request.
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            commit(true);
                            return false;
                        }
                    }).setCancelable(false);
                }else{
                    // Any other code, including null, shows the server's message and keeps the
                    // screen open.
                    MessageDialog.show(Activity4.this, "绑定失败", message, "确定").setCancelable(false);
                }
            }

            @Override
            public void onFailed(Exception e, String result) {
                WaitDialog.dismiss();
                // On failure, the result text from ApiUtil is shown as the message.
                MessageDialog.show(Activity4.this, "绑定失败", result, "确定").setCancelable(false);
            }
        });

    }

}
