/*
 * Files a passenger record for a ticket-purchase ID that has been lost, on the train the conductor
 * is logged in to. onCreate checks the cached login. initData then loads the operator, bureau,
 * train and stop-time values and sets up the list. onResume fetches this train's existing records
 * so the adapter can mark them. A query runs on a worker thread and posts its result to the
 * Handler, which keeps only tickets for the logged-in train and chosen date and fills the shared
 * seat fields. upload reads those fields on another worker thread, sends one tab-separated record,
 * and saves it locally only when the server accepts it.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.talterex.LogUtil;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.ConductorActivity;
import com.elravia.zjj.kyzc2018.adapter.CheckAndBuPiaoAdapter;
import com.elravia.zjj.kyzc2018.bean.RecordBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * The seat fields coachNo, seatNo, seatTypecode, from and to are written on the UI thread by the
 * Handler and by the row click listener. The upload worker thread reads them, so they must be set
 * before upload starts.
 */
public class CertificateLostActivity extends AppCompatActivity {

    private static final String TAG = "CertificateLostActivity";
    /**
     * Stays null until onCreate reads the cache; initData, upload and queryKyRecordInfo all
     * dereference it.
     */
    private User loginUser = null;
    EditText et_idNo;
    EditText et_traindate;
    TextView et_trainCode;
    TextView tvT0;
    ListView listView;
    private String idNo;
    private String dateStr;
    /**
     * Rebuilt on every upload with a single bean, and written to the local database only after the
     * server replies with data "0".
     */
    private List<RecordBean> recordList;
    private CheckAndBuPiaoAdapter adapter;
    /**
     * One progress dialog is shared by upload, queryPSRInfo and queryKyRecordInfo. It is created
     * by whichever of them runs first, so its message is fixed from then on. For example, after
     * onResume creates it with "请稍等...", the query also shows that text rather than "正在查询中...".
     */
    private CustomProgressDialog dialog;
    // 上传参数
    private String opNo; // 操作人工号
    private String opName; // 操作人姓名
    private String bureau_name; // 所属铁路局
    private String bureau_code; // 所属铁路局编号
    private String dept_code; // 所属段编号
    private String dept_name; // 所属段名称
    private String coachNo;// 车厢号
    private String seatNo;// 席位号
    private String seatTypecode; // 席位等级
    private String from; // 上车站
    private String to; // 下车站
    private String trainno; // 车次号
    private String traincode; // 车次号编码
    private String startdate; // 始发日期
    /**
     * initData replaces this list. upload treats entry 0 and the last entry as the route ends, so
     * an empty list makes get(0) throw, which the generic catch in upload shows as a failure.
     */
    private List<StopTimeBean> stopTimeBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_lost);
        ButterKnife.bind(this);

        // -----step1.获得乘务员登录信息
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        // Both a missing user and a user who fails isDbczLogin are sent to ConductorActivity.
        // finish() only schedules closing, so onCreate still goes on into step 2 below.
        if (!(loginUser != null && loginUser.isDbczLogin())) {
            Intent intent = new Intent(this, ConductorActivity.class);
            intent.putExtra("title", "请实名登乘");
            startActivity(intent);
            ToastUtils.showNew("未登乘，请登乘后操作");
            this.finish();
        }

        // -----step2.初始化数据
        try {
            // The catch below logs any exception from initData and closes the activity, so it
            // never stays open with fields left unset.
            initData();
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, including right after onCreate, so the record
        // marks in the list stay current.
        queryKyRecordInfo();
    }

    // 上传数据
    private void upload() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("请稍等...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // A 14-digit timestamp string that is used in three places: the content prefix,
                // the flag1 field and the second-to-last positional field.
                String recordId = DateHelper.getStringByDate("yyyyMMddHHmmss", new Date());
                LogUtil.e(TAG, "upload: 当前时间：" + recordId);
                try {
                    //根据中转停车站获取出发时间
                    String startTime = "0900";
                    // The loop keeps the start time of the last stop whose name equals from. If no
                    // stop matches, the default "0900" is sent.
                    for (int i = 0; i < stopTimeBeanList.size(); i++) {
                        StopTimeBean stopTimeBean = stopTimeBeanList.get(i);
                        if (stopTimeBean.getStationName().equals(from)) {
                            startTime = stopTimeBean.getStartTime();
                        }
                    }
                    String startStation = stopTimeBeanList.get(0).getStationName();
                    String endStation = stopTimeBeanList.get(stopTimeBeanList.size() - 1).getStationName();
                    // The content opens with startdate, trainno and recordId joined with no
                    // separator, followed by tab-separated fields in a fixed order. Empty fields
                    // show up as "" pieces or as doubled tabs, so adding or removing a single tab
                    // shifts every later field. The record type "4" and its name are taken from
                    // the same map that upload uses for the bean.
                    String bpContent = startdate + trainno + recordId + "\t"
                            + startdate + "\t" + startTime + "\t"
                            + traincode + "\t" + trainno + "\t"
                            + startStation + "\t" + endStation + "\t"
                            + bureau_name + "\t" + bureau_code + "\t" + dept_name + "\t" + dept_code + "\t" + "" + "\t" + "" + "\t"
                            + opName + "\t" + opNo + "\t" + coachNo + "\t" + seatNo + "\t\t" + from + "\t" + to + "\t\t"
                            + seatTypecode + "\t" + seatTypecode + "\t" + "4" + "\t" + Infos.recordTypeMap.get("4") + "\t\t"
                            + "购票证件丢失" + "\t" + recordId + "\t\t\t\t\t0";

                    // The bean carries the same values as the sent string so they can be stored
                    // locally. Note that phone_no receives opNo and e_name comes straight from
                    // loginUser.
                    recordList = new ArrayList<RecordBean>();
                    RecordBean recordBean = new RecordBean();
                    recordBean.setDepart_date(startdate);
                    recordBean.setRecord_id("4");
                    recordBean.setStart_time(startTime);
                    recordBean.setTrain_code(traincode);
                    recordBean.setTrain_no(trainno);
                    recordBean.setStart_station_name(startStation);
                    recordBean.setEnd_station_name(endStation);
                    recordBean.setBureau_name(bureau_name);
                    recordBean.setBureau_code(bureau_code);
                    recordBean.setDept_name(dept_name);
                    recordBean.setDept_code(dept_code);
                    recordBean.setTeam_name("");
                    recordBean.setGroup_name("");
                    recordBean.setE_name(loginUser.getUserNanme());
                    recordBean.setPhone_no(opNo);
                    recordBean.setCoach_no(coachNo);
                    recordBean.setStart_seat_no(seatNo);
                    recordBean.setEnd_seat_no("");
                    recordBean.setStation_range_begin(from);
                    recordBean.setStation_range_end(to);
                    recordBean.setA_stations("");
                    recordBean.setOld_seat_type(seatTypecode);
                    recordBean.setNew_seat_type(seatTypecode);
                    recordBean.setRecord_type_code("4");
                    recordBean.setRecord_type_name(Infos.recordTypeMap.get("4"));
                    recordBean.setTicket_no("");
                    recordBean.setOther("");
                    recordBean.setFlag1(recordId);
                    recordBean.setFlag2("");
                    recordBean.setFlag3("");
                    recordBean.setFlag4("");
                    recordBean.setFlag5("");
                    recordBean.setOperate_type("0");
                    recordBean.setRecord_type("4");
                    recordList.add(recordBean);

                    LogUtil.e(TAG, "upload: bpContent=" + bpContent);
                    ZcService zcService = new ZcService();
                    // -----2.调用上传接口
                    final RpcResponse res = zcService.univers_command_query(1, bpContent, "0", "V2.002.00");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // -----3.根据结构码显示提示信息
                            if (res.getRetcode() == 0) {
                                String body = res.getResponseBody().toString();
                                LogUtil.e(TAG, "upload: body：" + body);
                                JSONArray array = JSON.parseArray(body);
                                JSONObject object = array.getJSONObject(0);
                                String data = object.getString("data");
                                if ("0".equals(data)) {// 操作成功
                                    // Saved only after the server accepts the record, so the local
                                    // copy never holds a record the server rejected.
                                    DBUtil.saveRecordLists(recordList);
                                    MessageDialog.show(CertificateLostActivity.this, "提示", "提交成功").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                            // Refreshing after the user confirms lets the adapter
                                            // mark the seat that was just recorded.
                                            queryKyRecordInfo();
                                            return false;
                                        }
                                    });
                                } else {
                                    MessageDialog.show(CertificateLostActivity.this, "提示", "操作失败：" + data);
                                }
                            } else {// 提交失败
                                String errorMsg = res.getErrorMsg();
                                LogUtil.e(TAG, "errorMsg: " + errorMsg);
                                MessageDialog.show(CertificateLostActivity.this, "提示", "操作失败：" + errorMsg);
                            }
                        }
                    });

                } catch (BusinessException e) {// 失败
                    // The message is shown through String.valueOf, so a null ExceptionMsg appears
                    // as the text "null" instead of throwing.
                    final ExceptionMsg msg = e.getBusinessExceptionMessage();
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            MessageDialog.show(CertificateLostActivity.this, "提示", "操作失败：" + String.valueOf(msg));
                        }
                    });
                } catch (Exception e) {// 失败
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            MessageDialog.show(CertificateLostActivity.this, "提示", "操作失败：" + e.getMessage());
                        }
                    });
                }
            }

        };
        // The network work runs on a plain new thread, and every result comes back to the UI
        // thread.
        new Thread(runnable).start();

    }

    // 查询信息
    private void queryPSRInfo() {
        // The date field's yyyy-MM-dd text has its dashes removed to give yyyyMMdd, which the
        // Handler later compares with each bean's trainDate.
        idNo = et_idNo.getText().toString().trim();
        dateStr = et_traindate.getText().toString().replace("-", "");

        // An empty ID number stops the query before the dialog or thread starts, although the date
        // is not checked.
        if (TextUtils.isEmpty(idNo)) {
            Toast.makeText(this, "请输入证件号码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("正在查询中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                try {
                    // Builds sixteen tab-separated positional fields. The ID number goes in
                    // position 3, dateStr in positions 8 and 9, and the operator constant from
                    // ZcPsrUtils goes last.
                    String parmContent = "0" + "\t" + "" + "\t" + idNo + "\t" + "" + "\t" + "" + "\t" + "" + "\t" + ""
                            + "\t" + dateStr + "\t" + dateStr + "\t" + "" + "\t"
                            + "" + "\t" + "" + "\t" + "" + "\t" + "0" + "\t" + "0" + "\t" + ZcPsrUtils.PSR_OPERATER_MSG;
                    Log.i(TAG, "查询入参: " + parmContent);

                    ZcService zcService = new ZcService();
                    final RpcResponse res = zcService.univers_command_query(15, parmContent, "0", "V2.002.00");// 查询
                    if (res.getRetcode() == 0) {
                        Log.i(TAG, "queryPSRInfo: " + res.getResponseBody().toString());

                        String resultstr = res.getResponseBody().toString();
                        // Even when retcode is 0, a body containing "没有查到" is treated as not found
                        // and sent as a what=1 message.
                        if (resultstr.contains("没有查到")) {
                            message.what = 1;
                            message.obj = "未查到\"" + idNo + "\"的购票信息，请仔细核对乘车日期、乘车人证件信息后再试！";
                        } else {
                            message.what = 0;
                            message.obj = res.getResponseBody().toString();
                        }
                    } else {
                        message.what = 1;
                        message.obj = "查询失败，请重试" + res.getErrorMsg();
                    }
                } catch (BusinessException e) {
                    message.what = 1;
                    message.obj = e.getBusinessExceptionMessage().getMessage();

                    e.printStackTrace();
                } catch (Exception e) {
                    message.what = 1;
                    message.obj = e.getMessage();

                    e.printStackTrace();
                }
                // Exactly one message is sent on every path. what=0 carries the raw JSON body and
                // what=1 carries text to display.
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Created by a field initializer while the activity is constructed on the main thread, so
     * handleMessage runs on the main looper and can touch views and dialogs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message dismisses the progress dialog first, whether the result is a success or
            // an error.
            if (dialog != null) {
                dialog.dismiss();
            }

            switch (msg.what) {
                case 0:
                    try {
                        List<ZcPsrBean> list = JSON.parseArray((String) msg.obj, ZcPsrBean.class);
                        List<ZcPsrBean> dataList = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            for (ZcPsrBean bean : list) {
                                // Keeps only tickets whose train number matches the stored
                                // preference and whose trainDate equals dateStr. Each match
                                // overwrites the seat fields, so with two matching tickets the
                                // fields end up holding the second one's coach and seat until a
                                // row is tapped.
                                if (PreferenceUtils.getInstance().getTrainNo().equals(bean.getTrainNo()) && dateStr.equals(bean.getTrainDate())) {
                                    dataList.add(bean);
                                    coachNo = bean.getCoachNo();
                                    from = bean.getFromStationName();
                                    to = bean.getToStationName();
                                    seatNo = bean.getSeatNo();
                                    // The same value is used later as both the old and the new
                                    // seat type in the upload.
                                    seatTypecode = StaticCode.getSeatNameById(bean.getSeatTypeCode());
                                }
                            }
                            if (dataList.size() > 0) {
                                adapter.setData(dataList);
                            } else {
                                MessageDialog.show(CertificateLostActivity.this, "提示", "未查到\"" + idNo + "\"的购票信息，请仔细核对乘车日期、乘车人证件信息后再试！");
                            }
                        } else {
                            MessageDialog.show(CertificateLostActivity.this, "提示", "未查到\"" + idNo + "\"的购票信息，请仔细核对乘车日期、乘车人证件信息后再试！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    // The text comes from the worker thread: either the not-found or failure
                    // message, or an exception message, which may be null.
                    MessageDialog.show(CertificateLostActivity.this, "提示", (String) msg.obj);
                    break;
            }
        }
    };

    /**
     * Requires loginUser to be non-null. The train and department values are copied once here, so
     * a later change of login is not seen until the activity is recreated.
     */
    private void initData() {
        tvT0.setText("购票证件丢失");
        opNo = loginUser.getUserNo();
        opName = loginUser.getUserNanme();
        bureau_name = PreferenceUtils.getInstance().getBureauName();
        bureau_code = loginUser.getBrCode();
        dept_name = PreferenceUtils.getInstance().getDeptName();
        dept_code = loginUser.getKydCode();
        trainno = loginUser.getTrainNo();
        startdate = loginUser.getStartDate();
        traincode = loginUser.getTrainCode();
        stopTimeBeanList = DBUtil.queryAllStopTimes();

        et_trainCode.setText(PreferenceUtils.getInstance().getTrainCode());

        // The date field defaults to the last entry of the train date list, or to today's date
        // when that list is empty.
        List<String> dateList = TrainUtil.getTrainDateList();
        if (dateList.size() > 0) {
            et_traindate.setText(dateList.get(dateList.size() - 1));
        } else {
            et_traindate.setText(DateHelper.getNowDateString());
        }

        adapter = new CheckAndBuPiaoAdapter(this);
        // The state view is hidden for every row in this screen.
        adapter.setStateViewVisibility(false);
        listView.setAdapter(adapter);
        // Tapping a row overrides the seat fields set by the query, so the record is filed for the
        // tapped ticket. Confirming the dialog then starts the upload.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ZcPsrBean zcPsrBean = (ZcPsrBean) adapter.getItem(position);
                coachNo = zcPsrBean.getCoachNo();
                seatNo = zcPsrBean.getSeatNo();
                seatTypecode = StaticCode.getSeatNameById(zcPsrBean.getSeatTypeCode());
                from = zcPsrBean.getFromStationName();
                to = zcPsrBean.getToStationName();

                MessageDialog.show(CertificateLostActivity.this, "提示", "是否开具购票证件丢失客运记录？", "确定", "取消").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        upload();
                        return false;
                    }
                });
            }
        });
    }

    // 查询客运记录信息
    private void queryKyRecordInfo() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("请稍等...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();

        // The end date is the last train date with dashes removed, or today as yyyyMMdd when there
        // are no train dates. The start date always comes from the login.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        List<String> dateList = TrainUtil.getTrainDateList();
        String currentDate = format.format(System.currentTimeMillis());
        String lastDate = dateList.size() > 0 ? dateList.get(dateList.size() - 1).replace("-", "") : currentDate;
        // The request JSON is built by string concatenation, so the values go in without escaping.
        String requestData = "{\"startDate\":\"" + loginUser.getStartDate() + "\",\"endDate\":\"" + lastDate + "\",\"trainCode\":\"" + loginUser.getTrainCode() + "\"}";
        Log.i(TAG, "queryKyRecordInfo: " + requestData);
        ApiUtil.web(14, requestData, new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String result) {
                if (dialog != null) {
                    dialog.dismiss();
                }

                JSONObject data = JSON.parseObject(result);
                LogUtil.e(TAG, "queryKyRecordInfo: data=" + data);
                JSONArray records = data.getJSONArray("resultMsg");
                Map<String, ArrayList<String>> map = new HashMap<>();
                // When the result array is empty, the adapter map is left as it was, so marks from
                // an earlier fetch stay visible.
                if (records.size() > 0) {
                    for (int i = 0; i < records.size(); i++) {
                        JSONObject record = records.getJSONObject(i);
                        // Only records with type code "4" whose recordId begins with the login
                        // start date are kept.
                        if ("4".equals(record.getString("recordTypeCode")) && record.getString("recordId").startsWith(loginUser.getStartDate())) {
                            // The key joins the first eight characters of recordId with the coach,
                            // seat and both station names, with no separator. A later record with
                            // the same key replaces the earlier one in the map, so the last one in
                            // the array wins.
                            String keyStr = record.getString("recordId").substring(0, 8) + record.getString("coachNo") + record.getString("startSeatNo") + record.getString("stationRangeBegin") + record.getString("stationRangeEnd");
                            String operator = record.getString("eName");
                            String beginTime = record.getString("flag1");
                            String info = record.getString("recordTypeName");
                            // Each entry holds three values in a fixed order: operator name,
                            // record type name and the flag1 timestamp.
                            ArrayList<String> list = new ArrayList<>();
                            list.add(operator);
                            list.add(info);
                            list.add(beginTime);
                            map.put(keyStr, list);
                        }
                    }
                    adapter.setOperatorMap(map);
                    // notifyDataSetChanged redraws the rows so the new operator map is used at
                    // once.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(Exception e, String errorMessage) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                MessageDialog.show(CertificateLostActivity.this, "提示", "更新失败：" + errorMessage);
            }
        });

    }

    /**
     * Offers only the dates from the train date list and writes the chosen text back into the date
     * field as shown.
     */
    private void setDate() {
        List<String> list = TrainUtil.getTrainDateList();
        BottomMenu.show(this, list, (text, index) -> {
            et_traindate.setText(text);
        });
    }

    @Subscribe
    public void onClick(View v) {
        // Dispatches clicks by view id. Any id not listed here is ignored.
        switch (v.getId()) {
            // 返回主页面
            case R.id.iv_t0:
                finish();
                break;
            // 查询
            case R.id.btn_query:
                // Clears the current rows first, so results from an earlier query cannot stay on
                // screen.
                adapter.setData(null);
                queryPSRInfo();
                break;
            // 上传
            case R.id.btn_upload:
                // Uploading requires the seat fields to have been set by a query or a row tap.
                // Unlike a row tap, this path sends the record without a confirmation dialog.
                if (TextUtils.isEmpty(coachNo) || TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
                    ToastUtils.showNew("请先查询乘车人购票信息");
                    break;
                }
                upload();
                break;
            // 记录
            case R.id.ll_recorder:
                Intent intent = FuctionControler.getFuctionByName("记录", this);
                // Passes type "4", the same record type code used when uploading and when
                // filtering fetched records.
                intent.putExtra("type", "4");
                startActivity(intent);
                break;
            case R.id.et_traindate:
            case R.id.iv_date:
                setDate();
                break;
            // Runs the same record refresh that onResume triggers, on demand.
            case R.id.tv_update:
                queryKyRecordInfo();
                break;
        }
    }

}
