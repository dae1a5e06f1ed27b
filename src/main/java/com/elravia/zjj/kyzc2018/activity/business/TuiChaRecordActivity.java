/*
 * Shows the TuiCha records for the logged-in user's start date and train, then adds operator
 * details to each record from a second query. query_downgraded runs an RPC on a worker thread,
 * fills tuiChaRecordBeanList and posts 1 to handler. On 1, handler binds the adapter and calls
 * queryKyRecordInfo, which calls web API 14, refills recordBeanList and posts 2. On 2, handler
 * copies the matching operator details into each record and refreshes the list. A failure at any
 * step posts -1 with a message, which is shown in a dialog that cannot be cancelled. Both queries
 * share one progress dialog, and refresh runs the whole chain again.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.talterex.LogUtil;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.TuiChaRecordAdapter;
import com.elravia.zjj.kyzc2018.bean.RecordBean;
import com.elravia.zjj.kyzc2018.bean.TuiChaRecordBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 已退差记录
 */
public class TuiChaRecordActivity extends AppCompatActivity {
    private static final String TAG = "TuiChaRecordActivity";

    @BindView(R.id.listView)
    ListView listView;

    /**
     * Read once in onCreate. Its start date and train code set the parameters of both queries and
     * filter the records of the second.
     */
    private User loginUser = null;
    /**
     * Replaced whole by each successful RPC on the worker thread. The adapter built in case 1
     * holds this list, and case 2 changes its items in place.
     */
    private List<TuiChaRecordBean> tuiChaRecordBeanList;
    private TuiChaRecordAdapter adapter;
    /**
     * Created by whichever query runs first and reused afterwards. query_downgraded runs first
     * from onCreate, so its "正在查询中..." text is the one that stays.
     */
    private CustomProgressDialog dialog = null;
    /**
     * Operator records from the second query, cleared and refilled on each successful response.
     */
    private List<RecordBean> recordBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_cha_record);
        ButterKnife.bind(this);
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        query_downgraded();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception in a branch is printed and swallowed, and the UI stays as it was.
            try {
                switch (msg.what) {
                    // The RPC list is ready. The progress dialog is left open here, because
                    // queryKyRecordInfo shows it again for the second query.
                    case 1:
                        adapter = new TuiChaRecordAdapter(TuiChaRecordActivity.this, tuiChaRecordBeanList);
                        listView.setAdapter(adapter);
                        queryKyRecordInfo();
                        break;
                    case 2:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Each record is compared with every operator record. A match needs coach,
                        // seat, from station and to station all equal, and a later match
                        // overwrites an earlier one. For example, coach "05", seat "012A" from A
                        // to B matches coachNo "05", startSeatNo "012A", range A–B, and gives
                        // "bureau-dept\nname-phone". A null field on a record throws, the catch
                        // swallows it, and notifyDataSetChanged is then skipped.
                        for (TuiChaRecordBean tuiChaRecordBean : tuiChaRecordBeanList) {
                            for (RecordBean recordBean : recordBeanList) {
                                if (tuiChaRecordBean.coach_no.equals(recordBean.getCoach_no())
                                        && tuiChaRecordBean.seat_no.equals(recordBean.getStart_seat_no())
                                        && tuiChaRecordBean.from_station_name.equals(recordBean.getStation_range_begin())
                                        && tuiChaRecordBean.to_station_name.equals(recordBean.getStation_range_end())) {
                                    tuiChaRecordBean.operater_msg =
                                            recordBean.getBureau_name() + "-" + recordBean.getDept_name() + "\n"
                                                    + recordBean.getE_name() + "-" + recordBean.getPhone_no();
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    // msg.obj carries the text to show, from the server, the RPC or the exception.
                    case -1:
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // setCancelable(false) keeps the message up until the user dismisses it
                        // explicitly.
                        MessageDialog.show(TuiChaRecordActivity.this, "提示", (String) msg.obj).setCancelable(false);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 查询电子客运记录
     */
    private void queryKyRecordInfo() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(TuiChaRecordActivity.this).setMessage("请稍等...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        List<String> trainDateList = TrainUtil.getTrainDateList();
        // Used only as the fallback end date. The request's start date comes from loginUser.
        String queryStartDate = sdf.format(System.currentTimeMillis());
        // The end date is the last entry of TrainUtil's date list with the dashes removed. If the
        // list is empty, today's yyyyMMdd date is used.
        String queryEndDate = trainDateList.size() > 0 ? trainDateList.get(trainDateList.size() - 1).replace("-", "") : queryStartDate;
        String param = "{"
                + "\"startDate\":\"" + loginUser.getStartDate() + "\","
                + "\"endDate\":\"" + queryEndDate + "\","
                + "\"trainCode\":\"" + loginUser.getTrainCode() + "\""
                + "}";
        LogUtil.i(TAG, "电子客运记录入参: " + param);
        ApiUtil.web(14, param, new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String data) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Message msg = new Message();
                JSONObject jsonObject = JSON.parseObject(data);
                String resultCode = jsonObject.getString("resultCode");
                String resultMsg = jsonObject.getString("resultMsg");
                String count = jsonObject.getString("count");
                LogUtil.i(TAG, "resultCode=" + resultCode + ",resultMsg=" + resultMsg + ",count=" + count);
                // A resultCode of "0" means success, and resultMsg then holds a JSON array as
                // text. Any other code puts the error text in resultMsg, which is what gets shown.
                if ("0".equals(resultCode)) {
                    JSONArray array = JSON.parseArray(resultMsg);
                    recordBeanList.clear();
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        // Keeps only entries whose recordTypeCode is "0" and whose recordId starts
                        // with the user's start date. All other entries are skipped.
                        if ("0".equals(json.getString("recordTypeCode")) && json.getString("recordId").startsWith(loginUser.getStartDate())) {
                            RecordBean record = new RecordBean();
                            record.setCoach_no(json.getString("coachNo"));//车厢号
                            record.setStart_seat_no(json.getString("startSeatNo"));//起始座位
                            record.setE_name(json.getString("eName"));//姓名
                            record.setBureau_name(json.getString("bureauName"));//路局
                            record.setDept_name(json.getString("deptName"));//部门
                            record.setPhone_no(json.getString("phoneNo"));//电话
                            record.setStation_range_begin(json.getString("stationRangeBegin"));//区间起始站
                            record.setStation_range_end(json.getString("stationRangeEnd"));//区间终止站
                            recordBeanList.add(record);
                        }
                    }
                    // Posts 2 even if no entry passed the filter. In that case the matching step
                    // sets nothing.
                    msg.what = 2;
                } else {
                    msg.what = -1;
                    msg.obj = resultMsg;
                }
                handler.sendMessage(msg);
            }

            @Override
            public void onFailed(Exception e, String errorMsg) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Message msg = new Message();
                msg.what = -1;
                msg.obj = errorMsg;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 已退差记录 功能的接口
     */
    private void query_downgraded() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(TuiChaRecordActivity.this).setMessage("正在查询中...");
        }
        dialog.show();

        // The RPC runs off the main thread. Its result reaches the UI only through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                ZcService zcService;
                try {
                    // The fields are tab-separated: start date, train code, then a '#'-joined
                    // string of "ZCY", "93", the dept code, the IMEI and the SD card id.
                    String input = loginUser.getStartDate() + "\t" + loginUser.getTrainCode()
                            + "\t" + "ZCY#93#" + PreferenceUtils.getInstance().getDeptCode()
                            + "#" + DeviceUtil.getIMEI() + "#" + DeviceUtil.getSDcardId();
                    LogUtil.i(TAG, "已退差记录 入参：" + input);
                    zcService = new ZcService();
                    RpcResponse response = zcService.univers_command_query(29, input, "29", "V2.002.00");
                    // A retcode of 0 means the call succeeded, and the body is then parsed as a
                    // JSON array of records.
                    if (response.getRetcode() == 0) {
                        String body = response.getResponseBody().toString();
                        LogUtil.i(TAG, "已退差记录 返回: " + body);
                        JSONArray array = JSON.parseArray(body);
                        // A null or empty array is reported as a failure, not shown as an empty
                        // list.
                        if (array == null || array.size() <= 0) {
                            msg.what = -1;
                            msg.obj = "已退差记录 返回为空，请稍后重试";
                        } else {
                            tuiChaRecordBeanList = JSON.parseArray(body, TuiChaRecordBean.class);
                            // If the first element's sequence_no is "0", the response is an error,
                            // and that element's batch_no holds the message.
                            if ("0".equals(tuiChaRecordBeanList.get(0).sequence_no)) {
                                msg.what = -1;
                                msg.obj = "错误信息：" + tuiChaRecordBeanList.get(0).batch_no;
                            } else {
                                msg.what = 1;
                            }
                        }
                    } else {
                        LogUtil.e(TAG, "已退差记录: " + response.getErrorMsg());
                        msg.what = -1;
                        msg.obj = "查询失败，请重试：" + response.getErrorMsg();
                    }
                } catch (BusinessException e) {
                    msg.what = -1;
                    msg.obj = e.getBusinessExceptionMessage().getMessage();
                    e.printStackTrace();
                } catch (Exception e) {
                    msg.what = -1;
                    msg.obj = e.getMessage();
                    e.printStackTrace();
                }
                // Each run sends exactly one message: 1 on success, -1 otherwise.
                handler.sendMessage(msg);
            }
        }).start();
    }

    public void back(View v) {
        finish();
    }

    /**
     * Runs the whole chain again. On success a new adapter replaces the old one, and the operator
     * details are fetched again.
     */
    public void refresh(View v) {
        query_downgraded();
    }
}
