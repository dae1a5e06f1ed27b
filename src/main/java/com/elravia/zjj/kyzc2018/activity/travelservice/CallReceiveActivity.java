/*
 * Shows one of two kinds of record and lets the user sign for the first kind. When the launching
 * Intent carries a callId, the call record is loaded from the local database and shown in the call
 * panel. Otherwise, an update-ticket bean taken from the Intent fills the ticket-update panel with
 * passenger, old-ticket and new-ticket details. init runs on creation and again on each new
 * Intent. Signing flows from onClick through a confirmation dialog to receive(), which sends a
 * request. resolveData then reads the server reply, marks the record signed, saves it and redraws
 * it; it relies on mCallId and callReceiveBean that init set earlier.
 */
package com.elravia.zjj.kyzc2018.activity.travelservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.talterex.LogUtil;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.CallReceiveBean;
import com.elravia.zjj.kyzc2018.bean.UpdateTicketBean;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

public class CallReceiveActivity extends AppCompatActivity {

    private static final String TAG = "CallReceiveActivity";
    /**
     * These fields are package-private, with no annotations, because
     * CallReceiveActivity_ViewBinding assigns them directly when ButterKnife.bind runs.
     */
    TextView tvTitle;
    TextView tvDate;
    TextView tvTime;
    TextView tvCoachAndSeat;
    TextView tvTrainCode;
    TextView tvRemark;
    LinearLayout ll_remark;
    TextView tvStatus;
    TextView btnReceive;
    TextView tvOpenId;
    TextView tv_name;
    TextView tv_idNo;
    TextView tv_coachNo;
    TextView tv_seatNo;
    TextView tv_from;
    TextView tv_to;
    TextView tv_from_new;
    TextView tv_to_new;
    TextView tv_seatType;
    TextView tv_type;
    View rl_call;
    View ll_update;
    View v_bp;
    View ll_bp;

    /**
     * Set only in the callId branch of init; resolveData updates and saves this same object after
     * a successful sign.
     */
    private CallReceiveBean callReceiveBean;
    private UpdateTicketBean updateTicketBean;
    private String mCallId;//呼叫单id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_receive);
        // Binding must come before init, because init writes to tvTitle and the panel views at
        // once.
        ButterKnife.bind(this);
        init(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init(intent);
    }

    private void init(Intent intent) {
        // The title is reset on every init because the update-ticket branch overwrites it.
        tvTitle.setText("呼叫单签收");
        if (intent != null) {
            mCallId = intent.getStringExtra("callId");
            // A serializable bean is read first; a non-empty JSON string overrides it. If the JSON
            // fails to parse, the serializable value is kept.
            updateTicketBean = (UpdateTicketBean) intent.getSerializableExtra("updateTicketBean");
            String updateTicketJson = intent.getStringExtra("updateTicketJson");
            Log.i(TAG, "init: updateTicketJson：" + updateTicketJson);
            if (!TextUtils.isEmpty(updateTicketJson)) {
                Log.i(TAG, "init: " + intent.getStringExtra("updateTicketJson"));
                try {
                    updateTicketBean = JSONObject.parseObject(intent.getStringExtra("updateTicketJson"), UpdateTicketBean.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // A callId wins over any update-ticket data, so only the call panel is shown then.
            if (!TextUtils.isEmpty(mCallId)) {
                ll_update.setVisibility(View.GONE);
                rl_call.setVisibility(View.VISIBLE);
                LogUtil.d("CallReceive", mCallId);
                callReceiveBean = DBUtil.getCallReceiveBeanByCallID(mCallId);
                // With no stored record for the id, the call panel stays visible but keeps its
                // previous or layout text.
                if (callReceiveBean != null) {
                    showDetails(callReceiveBean);
                }
            } else if (updateTicketBean != null) {
                rl_call.setVisibility(View.GONE);
                ll_update.setVisibility(View.VISIBLE);
                // updateType "0" titles the screen 补票 and shows the extra rows; any other value,
                // including null, is treated as 升舱 and hides them.
                tvTitle.setText(("0".equals(updateTicketBean.getUpdateType()) ? "补票" : "升舱") + "服务单");
                if ("0".equals(updateTicketBean.getUpdateType())) {
                    tv_type.setText("补票席别");
                    v_bp.setVisibility(View.VISIBLE);
                    ll_bp.setVisibility(View.VISIBLE);
                } else {
                    tv_type.setText("升舱类型");
                    v_bp.setVisibility(View.GONE);
                    ll_bp.setVisibility(View.GONE);
                }
                JSONObject newTicketInfo = JSON.parseObject(updateTicketBean.getNewTicketInfo());
                String name = newTicketInfo.getString("passengerName");
                String idNo = newTicketInfo.getString("idcardNo");
                String from = newTicketInfo.getString("fromStatioName");
                String to = newTicketInfo.getString("toStationName");
                // Old-ticket details are read only when the string is longer than five characters;
                // otherwise the old-ticket views keep their current text. Missing name and ID on
                // the new ticket fall back to the old ticket's values.
                if (!TextUtils.isEmpty(updateTicketBean.getOldTicketInfo()) && updateTicketBean.getOldTicketInfo().length() > 5) {
                    JSONObject oldTicketInfo = JSON.parseObject(updateTicketBean.getOldTicketInfo());
                    String coachNo = oldTicketInfo.getString("coachNo");
                    String seatType = oldTicketInfo.getString("seatTypeCode");
                    String seatNo = oldTicketInfo.getString("seatNo");
                    if(TextUtils.isEmpty(name)){
                        name = oldTicketInfo.getString("passengerName");
                    }
                    if(TextUtils.isEmpty(idNo)){
                        idNo = oldTicketInfo.getString("idcardNo");
                    }
                    // Each fix call is caught on its own, so a bad coach number still lets the
                    // seat number be formatted, and the raw value is shown on failure.
                    try {
                        coachNo = TrainUtil.fixCoachNo(coachNo);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        // Seat numbers are formatted only when a seat-type code is present, since
                        // the formatting takes that code.
                        if(!TextUtils.isEmpty(seatType)){
                            seatNo = TrainUtil.fixSeatNo(seatNo, seatType);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    String from1 = oldTicketInfo.getString("fromStatioName");
                    String to1 = oldTicketInfo.getString("toStationName");
                    tv_coachNo.setText(coachNo);
                    tv_seatNo.setText(seatNo);
                    tv_from.setText(from1);
                    tv_to.setText(to1);
                }
                // Keeps the first six and last four characters: "123456789012345678" becomes
                // "123456****5678". IDs of six characters or fewer are shown unmasked. For seven
                // to ten characters the kept ends overlap, so "12345678" becomes "123456****5678".
                String hideidNo = idNo;
                if (idNo != null && idNo.length() > 6) {
                    hideidNo = idNo.substring(0, 6) + "****" + idNo.substring(idNo.length() - 4);
                }
                tv_name.setText(name);
                tv_idNo.setText(hideidNo);
                tv_from_new.setText(from);
                tv_to_new.setText(to);
                // The new ticket's seat-type code is turned into a display name through the static
                // code table.
                String seatName = StaticCode.getSeatNameById(newTicketInfo.getString("seatTypeCode"));
                tv_seatType.setText(seatName);
            }
        }
    }

    /**
     * Status "2" counts as signed: white status text and no receive button. Any other status,
     * including null, shows red text and the button. For a signed record with a responder name,
     * the name is put before the status name in 【】.
     */
    private void showDetails(CallReceiveBean bean) {
        String coachNo = bean.getCoachNo();
        String seatNo = bean.getSeatNo();
        String seatTypeCode = bean.getSeatTypeCode();
        String callRemark = bean.getCallRemark();
        String status = bean.getStatus();
        String trainCode = bean.getTrainCode();
        String startTrainDate = bean.getStartTrainDate();
        String startTrainTime = bean.getStartTrainTime();

        if (!TextUtils.equals(status, "2")) {
            tvStatus.setTextColor(android.graphics.Color.RED);
            btnReceive.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setTextColor(android.graphics.Color.WHITE);
            btnReceive.setVisibility(View.GONE);
        }
        tvDate.setText(TimeUtil.getymdDate(startTrainDate));
        // Unlike init, these fix calls are not wrapped in try, so a failure here propagates out of
        // showDetails.
        tvCoachAndSeat.setText(TrainUtil.fixCoachNo(coachNo) + "车" + TrainUtil.fixSeatNo(seatNo, seatTypeCode));
        tvTime.setText(TimeUtil.getTicketTime(startTrainTime));
        tvTrainCode.setText(trainCode);
        tvRemark.setText(callRemark);
        String statusName = StaticCode.getStatusName(status);
        String responseName = bean.getResponseName();
        if(TextUtils.equals(status, "2") && !TextUtils.isEmpty(responseName)){
            statusName = "【" + responseName + "】" + statusName;
        }
        tvStatus.setText(statusName);
    }

    /**
     * Called by the view binding for the receive button and the back icon; any other id does
     * nothing.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btn_receive) {
             // setCancelable(false) means the user must choose a button; only OK triggers
             // receive().
             MessageDialog.show(this, "提示", "您确定要签收吗？")
                    .setCancelButton("取消")
                    .setOnCancelButtonClickListener((dialog, v1) -> {
                        return false;
                    })
                    .setOkButton("确定")
                    .setOnOkButtonClickListener((dialog, v1) -> {
                        receive();
                        return false;
                    })
                    .setCancelable(false);
        } else if (v.getId() == R.id.iv_t0) {
            finish();
        }
    }

    /**
     * Builds the sign request from the current call id and the current date and time.
     * responseContent carries the device IMEI, and responseName is the stored user name. Success
     * goes to resolveData; failure only shows the error text.
     */
    private void receive() {
        JSONObject object = new JSONObject();
        object.put("callId", mCallId);// 呼叫单ID
        object.put("responseDate", TimeUtil.getCurrentTime2());
        object.put("responseTime", TimeUtil.getCurrentTime7());
        object.put("responseContent", DeviceUtil.getIMEI());
        object.put("salesChannels", "L");
        object.put("responseName", PreferenceUtils.getInstance().getName());
        ApiUtil.web(38, object.toJSONString(), new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String s) {
                resolveData(s);
            }

            @Override
            public void onFailed(Exception e, String s) {
                MessageDialog.show(CallReceiveActivity.this,"提示","签收失败:" + s);
            }
        });
    }

    /**
     * Only returnCode "1" counts as success. Any other code shows the server's message. A parse
     * error, a reply that is not a JSON object, or any other exception is caught and its message
     * shown.
     */
    private void resolveData(String s) {
        try {
            JSONObject data = (JSONObject) JSONObject.parse(s);
            if (data != null) {
                String returnCode = data.getString("returnCode");
                if (TextUtils.equals("1", returnCode)) {
                    MessageDialog.show(this,"提示","签收成功!");
                    // The local record is updated to match the server, saved, and redrawn, which
                    // hides the receive button because the status is now "2".
                    callReceiveBean.setResponseName(PreferenceUtils.getInstance().getName());
                    callReceiveBean.setStatus("2");
                    DBUtil.insertOrUpdateCallReceiveBean(callReceiveBean);
                    showDetails(callReceiveBean);
                } else {
                    MessageDialog.show(this,"提示","签收失败:" + data.getString("message"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MessageDialog.show(this,"提示",e.getMessage());
        }
    }

}
