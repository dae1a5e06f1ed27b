/*
 * Lets a crew member who has boarded (登乘) look up seat exchanges at a chosen stop, show them as an
 * expandable list grouped by old and new coach, and run the refund-difference (退差) flow on one
 * seat. The query button starts changetrain_query on a worker thread, and its reply comes back
 * through handler case 1 into initResult, which fills parentData1 and childData1 for the adapter.
 * Tapping a child runs queryPreviousOrder (command 27) and then return_diff with type 1, whose
 * reply opens TuiChaDialog. That dialog's callback runs record, which on success calls return_diff
 * with type 2, and the handler then shows the result. The worker threads and the UI share
 * childBean, bean, dateStr, mRecordID and the single progress dialog, so record must finish before
 * the type-2 return_diff reads mRecordID.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ReplacementTransformationMethod;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talterex.LogUtil;
import com.google.android.flexbox.FlexboxLayout;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.MessageDialog_Success;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.ConductorActivity;
import com.elravia.zjj.kyzc2018.bean.ChildBean;
import com.elravia.zjj.kyzc2018.bean.ParentBean;
import com.elravia.zjj.kyzc2018.bean.PreviousOrderBean;
import com.elravia.zjj.kyzc2018.bean.RecordBean;
import com.elravia.zjj.kyzc2018.bean.SeatExchangeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.views.SeatExchangeCheckDialog;
import com.elravia.zjj.kyzc2018.views.TuiChaDialog;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * @describe:退差
 */
public class TuiChaActivity extends AppCompatActivity {
    private static final String TAG = "TuiChaActivity";
    Button btnQuery;
    EditText edtSeat;
    EditText edtCoachno;
    /**
     * 退差
     **/
    LinearLayout seatexchange_query_area;
    Button btn_changetrain_query;
    LinearLayout llQuery;
    TextView startdate_and_traincode;
    FlexboxLayout changetrain_exlist_title_flex;
    TextView changetrain_exlist_count_num;
    TextView changetrain_result_msg;
    ExpandableListView exlist_check;
    TuiChaDialog tuiChaDialog;
    /**
     * One progress dialog shared by every request. It is built lazily by whichever method runs
     * first, so its message text is the one set at that first creation.
     */
    private CustomProgressDialog dialog = null;
    /**
     * Seat exchanges kept by initResult after filtering, sorted by coach number. Group k of the
     * list is built from element k.
     */
    List<SeatExchangeBean> resultList;
    private User loginUser = null;
    private Context context;
    private TrainDir trainDir = null;
    private List<StopTimeBean> stopTimes = null;
    private MyExpandableListViewAdapter listViewAdapter = null;
    /**
     * Raw copy of the last non-empty list reply. It is cleared before each new query, but the
     * adapter reads parentData1 and childData1, not this array.
     */
    private JSONArray mData = new JSONArray();
    private List<String> from_stationSelectData = new ArrayList<String>();
    /**
     * Group rows for the list. The child list for group k is stored under key k in childData1, and
     * the adapter relies on the two staying aligned.
     */
    private List<ParentBean> parentData1 = new ArrayList<>();
    private Map<Integer, List<ChildBean>> childData1 = new HashMap<>();
    TextView changetrain_query_telecode;
    /**
     * Timestamp in yyyyMMddHHmmss form. record resets it on every call, and return_diff sets it
     * only while it is still empty, so a type-2 call reuses record's time and matches mRecordID.
     */
    private String dateStr;
    /**
     * Empty until record succeeds in building an id. It is appended after the last '&' of the
     * return_diff request, so a type-1 check sends it empty.
     */
    private String mRecordID = "";
    /**
     * The child row the user tapped. Both worker threads read it, so it must be set before
     * queryPreviousOrder starts.
     */
    private ChildBean childBean;
    /**
     * Order found by command 27, with its new-seat fields copied from childBean. record and the
     * success dialog read it later.
     */
    private PreviousOrderBean bean;
    /**
     * Holds the single RecordBean that record builds; it is saved locally only after the server
     * answers "0".
     */
    private List<RecordBean> recordList;
    /**
     * Created during construction on the main thread, so its messages from the worker threads run
     * on the UI thread. what 1 carries an RpcResponse in the bundle under "data", what -1 carries
     * error text in obj, and what 3 carries the tab-split fields of a command-28 reply, with arg1
     * holding the request type.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reply from changetrain_query. The progress dialog is dismissed first so it
                // closes on both the error path and the success path.
                case 1:
                    changetrain_result_msg.setVisibility(View.GONE);
                    RpcResponse data = (RpcResponse) msg.getData().get("data");
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Any non-zero retcode becomes a toast in the form "code---message".
                    // changetrain_query maps exception codes of 0 to -1, so failures never reach
                    // the success branch.
                    if (data.getRetcode() != 0) {
                        String errorText = "";
                        if (data.getRetcode() == 0) {
                            errorText = data.getRetcode() + "---" + data.getResponseBody().toString();
                        } else {
                            errorText = data.getRetcode() + "---" + data.getErrorMsg();
                        }
                        Toast.makeText(getApplicationContext(), errorText, Toast.LENGTH_SHORT).show();
                    } else {
                        JSONArray jsonArray = (JSONArray) data.getResponseBody();
                        Object result = data.getResponseBody();
                        // An empty array hides the list and header and shows a "nothing found"
                        // message for the station currently in the text field.
                        if (jsonArray.size() == 0) {
                            llQuery.setVisibility(View.GONE);
                            changetrain_exlist_title_flex.setVisibility(View.GONE);
                            changetrain_result_msg.setVisibility(View.VISIBLE);
                            String telecode = changetrain_query_telecode.getText().toString();
                            String msg_ = getResultMsg(telecode);
                            SpannableString s = new SpannableString(msg_);
                            // getResultMsg puts the station text right after four leading
                            // characters (three characters and a quote), so the bold span runs
                            // from index 4 over the station text. For "ABC" it covers indexes 4 to
                            // 7.
                            s.setSpan(new StyleSpan(Typeface.BOLD), 4, 4 + telecode.length(), 0);
                            changetrain_result_msg.setText(s);
                        } else {
                            // The same body is parsed twice: as typed beans for initResult, and as
                            // the raw array copied into mData.
                            List<SeatExchangeBean> datas = JSON.parseArray(result.toString(), SeatExchangeBean.class);
                            initResult(datas);
                            mData.clear();
                            mData.addAll(jsonArray);
                            changetrain_result_msg.setVisibility(View.GONE);
                            changetrain_exlist_title_flex.setVisibility(View.VISIBLE);
                            listViewAdapter.notifyDataSetChanged();
                            llQuery.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                // Error path used by return_diff and queryPreviousOrder. The dismiss is wrapped in
                // try so a failure there cannot stop the message dialog from showing.
                case -1:
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MessageDialog.show(TuiChaActivity.this, "提示", (String) msg.obj).setCancelable(false);
                    break;
                // Reply from return_diff. arg1 1 means the pre-check passed, so the fields go to
                // TuiChaDialog. arg1 2 means the refund itself ran.
                case 3:
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (msg.arg1 == 1) {
                            String[] obj = (String[]) msg.obj;
                            showTicketDialog(bean, obj);
                        } else if (msg.arg1 == 2) {
                            String[] obj = (String[]) msg.obj;
                            Log.i(TAG, "handleMessage: " + Arrays.toString(obj));
                            // A reply of two fields or fewer is treated as a failure, and the
                            // whole array is shown as text. A longer reply is read as batch
                            // number, then price.
                            if (obj.length <= 2) {
                                String s = Arrays.toString(obj);
                                MessageDialog.show(TuiChaActivity.this, "退差失败", s).setCancelable(false);
                            } else if (obj.length > 2) {
                                String batchNo = obj[0].trim();
                                String price = obj[1].trim();
                                // The price string ends in one decimal digit, so "1250" is shown
                                // as "125.0元".
                                String f_price = formatPrice(price);
                                MessageDialog_Success.show(TuiChaActivity.this, "退差成功", "交易流水：" + batchNo + "-" + f_price)
                                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                tuiChaDialog.dismiss();
                                                // Closes the 退差 dialog and opens the record list
                                                // once the success dialog's OK is pressed.
                                                toTuiChaRecordActivity();
                                                return false;
                                            }
                                        }).setCancelable(false);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_cha);
        ButterKnife.bind(this);
        // context is stored before initData because the adapter inflates group rows with it.
        context = this;
        initData();
        initView();
    }

    private void initData() {
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        // finish() does not return, so the rest of initData still runs after the redirect to
        // ConductorActivity.
        if (loginUser == null||!loginUser.isDbczLogin()) {
            //判断有没有实名登录
            Intent intent = new Intent(this, ConductorActivity.class);
            intent.putExtra("title", "请实名登乘");
            startActivity(intent);
            ToastUtils.showNew("未登乘，请登乘后操作");
            finish();
        }
        // Both values are read from the cached session. changetrain_query refuses to run while
        // trainDir or stopTimes is null.
        trainDir = SharedPCache.getInstance().readTrainDir_init();//获取车次信息
        stopTimes = SharedPCache.getInstance().readStopTimes_init();//获取停靠站列表
        getTrainDir();
        listViewAdapter = new MyExpandableListViewAdapter();
        exlist_check.setAdapter(listViewAdapter);
        exlist_check.setGroupIndicator(null);
        // Child clicks start the refund lookup. Any exception, such as a missing group key, is
        // only printed, and the click is still consumed.
        exlist_check.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                try {
                    childBean = childData1.get(groupPosition).get(childPosition);
                    queryPreviousOrder();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        // Builds the station menu used by the from-station picker in onClick.
        getFrom_StationSelectData();
    }

    /**
     * Sends command 28 for the chosen order. Type 1 asks whether a refund is allowed, and type 2
     * performs it after record has succeeded. The reply reaches the handler as what 3, with arg1
     * set to the type.
     */
    private void return_diff(final PreviousOrderBean bean1, final int type) {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("正在查询中...");
        }
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                try {
                    // The timestamp is kept if record already set it, so the type-2 request
                    // carries the same time as the record id.
                    if (TextUtils.isEmpty(dateStr)) {
                        dateStr = DateHelper.getStringByDate("yyyyMMddHHmmss", new Date());
                    }
                    // Tab-separated request: order keys, new train date and number, new coach,
                    // seat prefixed with "0", seat type, type, device tag, dept, a '&'-joined
                    // operator block ending in mRecordID, and a note chosen by type.
                    String content = bean1.sequence_no + "\t" + bean1.batch_no + "\t" + bean1.coach_no + "\t" + bean1.seat_no + "\t" +
                            childBean.getTraindateN() + "\t" +
                            PreferenceUtils.getInstance().getTrainNo() + "\t" + bean1.coach_name_new + "\t0" + bean1.seat_name_new + "\t" +
                            bean1.seat_type_code_new + "\t" + type + "\tE" + "\tZCY#93#" + PreferenceUtils.getInstance().getDeptCode() + "#" + DeviceUtil.getIMEI() + "#" + DeviceUtil.getSDcardId() + "\t" +
                            "0\t" + PreferenceUtils.getInstance().getDeptName() + "\t" + dateStr + "&" + PreferenceUtils.getInstance().getUserPhone() + "&" + PreferenceUtils.getInstance().getName() + "&" + mRecordID + "\t" + (type == 1 ? "退差前检查是否允许退差" : "换座退差");
                    // When the new train code differs from the logged-in one, command 2 looks up
                    // that train. The whole request is then rebuilt with tab field 3 of the
                    // returned data as the train number.
                    if (!TextUtils.equals(childBean.getTraincodeN(), loginUser.getTrainCode())) {
                        String content_train = childBean.getTraindateN() + "\t" + childBean.getTraincodeN();
                        LogUtil.i(TAG, "getTrainDir: content=" + content_train);
                        ZcService service_train = new ZcService();
                        RpcResponse response_train = service_train.univers_command_query_loc(2, content_train, "2", "AD", "V2.002.00");
                        LogUtil.i(TAG, "getTrainDir getRetcode: " + response_train.getRetcode() + ",getErrorMsg: " + response_train.getErrorMsg());
                        if (response_train.getRetcode() == 0) {
                            String s = response_train.getResponseBody().toString();
                            LogUtil.i(TAG, "getTrainDir getResponseBody: " + s);
                            JSONArray jsonArray = JSON.parseArray(s);
                            if (jsonArray.size() > 0) {
                                String data = jsonArray.getJSONObject(0).getString("data");
                                LogUtil.i(TAG, "getTrainDir data: " + Arrays.toString(data.split("\t")));
                                String[] trainDirs = data.split("\n");
                                for (int i = 0; i < trainDirs.length; i++) {
                                    String mTrainNo = data.split("\t")[3].trim();
                                    LogUtil.i(TAG, "getTrainDir mTrainNo: " + mTrainNo);
                                    content = bean1.sequence_no + "\t" + bean1.batch_no + "\t" + bean1.coach_no + "\t" + bean1.seat_no + "\t" +
                                            childBean.getTraindateN() + "\t" +
                                            mTrainNo + "\t" + bean1.coach_name_new + "\t0" + bean1.seat_name_new + "\t" +
                                            bean1.seat_type_code_new + "\t" + type + "\tE" + "\tZCY#93#" + PreferenceUtils.getInstance().getDeptCode() + "#" + DeviceUtil.getIMEI() + "#" + DeviceUtil.getSDcardId() + "\t" +
                                            "0\t" + PreferenceUtils.getInstance().getDeptName() + "\t" + dateStr + "&" + PreferenceUtils.getInstance().getUserPhone() + "&" + PreferenceUtils.getInstance().getName() + "&" + mRecordID + "\t" + (type == 1 ? "退差前检查是否允许退差" : "换座退差");
                                }
                            }
                        }
                    }
                    LogUtil.i(TAG, (type == 1 ? "是否允许退差 入参=" : "退差 入参=") + content);
                    ZcService service = new ZcService();
                    // Sent through the order's node_code, unlike command 2, which uses "AD".
                    RpcResponse response = service.univers_command_query_loc(28, content, "28", bean1.node_code, "V2.002.00");
                    if (response.getRetcode() == 0) {
                        String result = response.getResponseBody().toString();
                        LogUtil.i(TAG, type == 1 ? "是否允许退差 返回: " + result : "退差 返回: " + result);
                        JSONArray jsonArray = JSON.parseArray(result);
                        // Only the first element's "data" string is used. An empty or null array
                        // becomes a what -1 message asking the user to retry.
                        if (jsonArray != null && jsonArray.size() > 0) {
                            message.arg1 = type;
                            message.obj = jsonArray.getJSONObject(0).getString("data").split("\t");
                            message.what = 3;
                        } else {
                            message.what = -1;
                            message.obj = (type == 1 ? "是否允许退差 返回为空，请稍后重试" : "退差 返回为空，请稍后重试");
                        }
                    } else {
                        LogUtil.e(TAG, (type == 1 ? "是否允许退差" : "退差") + " 错误信息: " + response.getErrorMsg());
                        message.what = -1;
                        message.obj = "查询失败，请重试：" + response.getErrorMsg();
                    }
                } catch (BusinessException e) {
                    ExceptionMsg ex = e.getBusinessExceptionMessage();
                    message.what = -1;
                    message.obj = ex.getMessage();
                    e.printStackTrace();
                } catch (Exception e) {
                    message.what = -1;
                    message.obj = e.getMessage();
                    e.printStackTrace();
                }
                // Every path sets message.what before this call, so the handler always receives an
                // outcome.
                handler.sendMessage(message);
            }
        }).start();


    }

    /**
     * Posts an electronic passenger record (command 1) for the current order. With isTuicha true
     * the progress dialog is kept open and, on success, return_diff runs with type 2. Otherwise a
     * success dialog closes the 退差 dialog. It returns at once if no order has been looked up yet.
     */
    private void record(final String note, final boolean isTuicha) {
        if (bean == null) {
            return;
        }
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("请稍等...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Always refreshed here, so each record gets a new id and return_diff reuses this
                // time.
                dateStr = DateHelper.getStringByDate("yyyyMMddHHmmss", new Date());
                try {
                    String start_time = bean.start_time;
                    // First and last stops give the route ends. An empty or null stopTimes throws
                    // here, and the generic catch shows it as 操作失败.
                    String start_station_name = stopTimes.get(0).getStationName();
                    String end_station_name = stopTimes.get(stopTimes.size() - 1).getStationName();
                    String depart_date = loginUser.getStartDate();
                    String train_no = loginUser.getTrainNo();
                    String train_code = loginUser.getTrainCode();
                    String bureau_name = PreferenceUtils.getInstance().getBureauName();
                    String bureau_code = PreferenceUtils.getInstance().getBureauCode();
                    String dept_name = PreferenceUtils.getInstance().getDeptName();
                    String dept_code = PreferenceUtils.getInstance().getDeptCode();
                    String team_name = "";
                    String group_name = "";
                    String e_name = PreferenceUtils.getInstance().getName();
                    String phone_no = PreferenceUtils.getInstance().getUserPhone();
                    String coach_no = bean.coach_no;
                    String start_seat_no = bean.seat_no;
                    String end_seat_no = "";
                    String station_range_begin = bean.from_station_name;
                    String station_range_end = bean.to_station_name;
                    String a_stations = "";
                    String old_seat_type = bean.seat_type_code;
                    String new_seat_type = bean.seat_type_code_new;
                    String operate_type = "0";
                    String record_type = "0";
                    // Record type "0" is turned into its display name through Infos.recordTypeMap.
                    // A missing key gives null, which is then concatenated into the request as
                    // text.
                    final String record_type_name = Infos.recordTypeMap.get(record_type);
                    String oh_handling = note;
                    String sequence_no = bean.sequence_no;
                    String flag = "0";
                    // Id is departure date + train number + timestamp. For date D, train T and
                    // time S it is "DTS", the same value that starts the content line.
                    mRecordID = depart_date + train_no + dateStr;
                    String content = depart_date + train_no + dateStr + "\t" + depart_date + "\t" + start_time + "\t" + train_code + "\t" + train_no + "\t" +
                            start_station_name + "\t" + end_station_name + "\t" + bureau_name + "\t" + bureau_code + "\t" + dept_name + "\t" + dept_code + "\t" +
                            team_name + "\t" + group_name + "\t" + e_name + "\t" + phone_no + "\t" + coach_no + "\t" + start_seat_no + "\t" + end_seat_no + "\t" +
                            station_range_begin + "\t" + station_range_end + "\t" + a_stations + "\t" + old_seat_type + "\t" + new_seat_type + "\t" + operate_type + "\t" +
                            record_type_name + "\t" + sequence_no + "\t" + oh_handling + "\t" + dateStr + "\t" + team_name + "\t" + group_name + "\t\t\t" + flag;
                    recordList = new ArrayList<>();
                    // From here on, bean means this local RecordBean, not the order field. That is
                    // why the order is reached below as TuiChaActivity.this.bean.
                    RecordBean bean = new RecordBean();
                    bean.setDepart_date(depart_date);
                    bean.setRecord_id(record_type);
                    bean.setStart_time(start_time);
                    bean.setTrain_code(train_code);
                    bean.setTrain_no(train_no);
                    bean.setStart_station_name(start_station_name);
                    bean.setEnd_station_name(end_station_name);
                    bean.setBureau_name(bureau_name);
                    bean.setBureau_code(bureau_code);
                    bean.setDept_name(dept_name);
                    bean.setDept_code(dept_code);
                    bean.setTeam_name(team_name);
                    bean.setGroup_name(group_name);
                    bean.setE_name(e_name);
                    bean.setPhone_no(phone_no);
                    bean.setCoach_no(coach_no);
                    bean.setStart_seat_no(start_seat_no);
                    bean.setEnd_seat_no(end_seat_no);
                    bean.setStation_range_begin(station_range_begin);
                    bean.setStation_range_end(station_range_end);
                    bean.setA_stations(a_stations);
                    bean.setOld_seat_type(old_seat_type);
                    bean.setNew_seat_type(new_seat_type);
                    bean.setRecord_type_code(record_type);
                    bean.setRecord_type_name(record_type_name);
                    bean.setTicket_no("");
                    bean.setOther("");
                    bean.setFlag1(dateStr);
                    bean.setFlag2("");
                    bean.setFlag3("");
                    bean.setFlag4("");
                    bean.setFlag5("");
                    bean.setOperate_type(operate_type);
                    bean.setRecord_type(record_type);
                    recordList.add(bean);
                    LogUtil.e(TAG, "生成电子客运记录 入参=" + content);
                    // Blocking network call on this worker thread. Its result is handled on the UI
                    // thread below.
                    final RpcResponse response = new ZcService().univers_command_query(1, content, "0", "V2.002.00");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // In the refund path the dialog stays up so return_diff can reuse it.
                            // The failure branches below dismiss it in every case.
                            if ((!isTuicha)) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                            if (response.getRetcode() == 0) {
                                String responseBody = response.getResponseBody().toString();
                                LogUtil.e(TAG, "生成电子客运记录 返回=" + responseBody);
                                JSONArray jsonArray = JSON.parseArray(responseBody);
                                String data = jsonArray.getJSONObject(0).getString("data");
                                if ("0".equals(data)) {
                                    // The record is saved locally only after the server answers
                                    // "0"; any other data string is shown as the failure reason.
                                    DBUtil.saveRecordLists(recordList);
                                    if (!(isTuicha)) {
                                        MessageDialog.show(TuiChaActivity.this, "提示", "提交电子客运记录成功").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                tuiChaDialog.dismiss();
                                                return false;
                                            }
                                        }).setCancelable(false);
                                    } else {
                                        // Chains into the real refund, now that mRecordID and
                                        // dateStr hold this record's values.
                                        return_diff(TuiChaActivity.this.bean, 2);
                                    }
                                } else {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    MessageDialog.show(TuiChaActivity.this, "提示", "生成客运记录失败：" + data).setCancelable(false);
                                }
                            } else {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                String errorMsg = response.getErrorMsg();
                                LogUtil.e(TAG, "errorMsg: " + errorMsg);
                                MessageDialog.show(TuiChaActivity.this, "提示", "生成客运记录失败：" + errorMsg);
                            }
                        }
                    });
                } catch (BusinessException e) {
                    final ExceptionMsg exceptionMsg = e.getBusinessExceptionMessage();
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            MessageDialog.show(TuiChaActivity.this, "提示", "操作失败：" + String.valueOf(exceptionMsg)).setCancelable(false);
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            MessageDialog.show(TuiChaActivity.this, "提示", "操作失败：" + e.getMessage()).setCancelable(false);
                        }
                    });
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Looks up the original order for childBean's old seat with command 27. On a match it copies
     * the new-seat fields into bean and calls return_diff type 1 from this same worker thread.
     */
    private void queryPreviousOrder() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("正在查询中...");
        }
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                try {
                    // Berth words in the seat are turned into digits. Two-character forms are
                    // replaced before their one-character prefixes, or "下层" would become "1层". For
                    // example, "12下" becomes "121" and is sent as "0121".
                    String content = childBean.getTraindateO() + "\t" + loginUser.getTrainNo() + "\t" + TrainUtil.getStationCodeByName(childBean.getFromO()) + "\t" +
                            TrainUtil.getStationCodeByName(childBean.getToO()) + "\t" + childBean.getCoachnoO() +
                            "\t0" + childBean.getSeatnoO().replace("下层", "1").replace("下", "1").replace("中层", "2").replace("中", "2").replace("上层", "3").replace("上", "3") +
                            "\tZCY#93#" + PreferenceUtils.getInstance().getDeptCode() + "#" + DeviceUtil.getIMEI() + "#" + DeviceUtil.getSDcardId();
                    // Same train-number lookup as in return_diff, but keyed by the old train code
                    // and date.
                    if (!TextUtils.equals(childBean.getTraincodeO(), loginUser.getTrainCode())) {
                        String content_train = childBean.getTraindateO() + "\t" + childBean.getTraincodeO();
                        LogUtil.i(TAG, "getTrainDir: content=" + content_train);
                        ZcService service_train = new ZcService();
                        RpcResponse response_train = service_train.univers_command_query_loc(2, content_train, "2", "AD", "V2.002.00");
                        LogUtil.i(TAG, "getTrainDir getRetcode: " + response_train.getRetcode() + ",getErrorMsg: " + response_train.getErrorMsg());
                        if (response_train.getRetcode() == 0) {
                            String s = response_train.getResponseBody().toString();
                            LogUtil.i(TAG, "getTrainDir getResponseBody: " + s);
                            JSONArray jsonArray = JSON.parseArray(s);
                            if (jsonArray.size() > 0) {
                                String data = jsonArray.getJSONObject(0).getString("data");
                                LogUtil.i(TAG, "getTrainDir data: " + Arrays.toString(data.split("\t")));
                                String[] trainDirs = data.split("\n");
                                for (int i = 0; i < trainDirs.length; i++) {
                                    String mTrainNo = data.split("\t")[3].trim();
                                    LogUtil.i(TAG, "getTrainDir mTrainNo: " + mTrainNo);
                                    content = childBean.getTraindateO() + "\t" + mTrainNo + "\t" + TrainUtil.getStationCodeByName(childBean.getFromO()) + "\t" +
                                            TrainUtil.getStationCodeByName(childBean.getToO()) + "\t" + childBean.getCoachnoO() +
                                            "\t0" + childBean.getSeatnoO().replace("下层", "1").replace("下", "1").replace("中层", "2").replace("中", "2").replace("上层", "3").replace("上", "3") +
                                            "\tZCY#93#" + PreferenceUtils.getInstance().getDeptCode() + "#" + DeviceUtil.getIMEI() + "#" + DeviceUtil.getSDcardId();
                                }
                            }
                        }
                    }
                    LogUtil.i(TAG, "根据置换原席位信息查找有效订单 入参=" + content);
                    ZcService service = new ZcService();
                    RpcResponse response = service.univers_command_query(27, content, "27", "V2.002.00");
                    if (response.getRetcode() == 0) {
                        String result = response.getResponseBody().toString();
                        LogUtil.i(TAG, "根据置换原席位信息查找有效订单 返回: " + result);
                        JSONArray jsonArray = JSON.parseArray(result);
                        if (jsonArray != null && jsonArray.size() > 0) {
                            String s = jsonArray.getString(0);
                            // A matching order is a JSON object containing "sequence_no". Anything
                            // else is treated as a tab-separated error, and its second field is
                            // shown.
                            if (s.contains("sequence_no")) {
                                bean = JSON.parseObject(s, PreviousOrderBean.class);
                                bean.coach_name_new = childBean.getCoachnoN();
                                bean.seat_name_new = childBean.getSeatnoN();
                                bean.seat_type_code_new = childBean.getSeattypeCodeN();
                                bean.seat_type_name_new = childBean.getSeattypeN();
                                // On this path message.what stays 0, which the handler has no case
                                // for. Only return_diff's own reply therefore updates the UI.
                                return_diff(bean, 1);
                            } else {
                                message.what = -1;
                                message.obj = "查询失败：" + (s.contains("\t") ? s.split("\t")[1] : s);
                            }
                        } else {
                            message.what = -1;
                            message.obj = "查询失败：未查到有效订单";
                        }
                    } else {
                        message.what = -1;
                        message.obj = "查询失败，请重试" + response.getErrorMsg();
                    }
                } catch (BusinessException e) {
                    ExceptionMsg ex = e.getBusinessExceptionMessage();
                    message.what = -1;
                    message.obj = ex.getMessage();
                    e.printStackTrace();
                } catch (Exception e) {
                    message.what = -1;
                    message.obj = e.getMessage();
                    e.printStackTrace();
                }
                handler.sendMessage(message);

            }
        }).start();

    }

    /**
     * Passes the order and the type-1 reply fields to TuiChaDialog. The dialog's callback hands
     * the operator's note to record in refund mode.
     */
    private void showTicketDialog(PreviousOrderBean bean, String[] mData) {
        tuiChaDialog = new TuiChaDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putSerializable("data", mData);
        tuiChaDialog.setArguments(bundle);
        tuiChaDialog.setOnItemClickListener(new TuiChaDialog.OnItemClickListener() {
            @Override
            public void recordAndTuicha(String note) {
                record(note, true);
            }
        });
        tuiChaDialog.show(getFragmentManager(), "tuicha");
    }

    /**
     * Header text first, then the result area starts hidden with a count of zero until a query
     * returns.
     */
    private void initView() {
        setStartDateTrainCode();//设置始发信息和车次号
        changetrain_exlist_title_flex.setVisibility(View.GONE);
        changetrain_result_msg.setVisibility(View.GONE);
        changetrain_exlist_count_num.setText("0");

        // The transformation only changes what is drawn, and the stored text keeps its case. This
        // is why onClick uppercases the input again before matching.
        edtCoachno.setTransformationMethod(mMethod);
        edtSeat.setTransformationMethod(mMethod);
    }

    /**
     * Maps each lowercase letter to the uppercase letter at the same index. The two arrays must
     * keep the same length and order.
     */
    private ReplacementTransformationMethod mMethod = new ReplacementTransformationMethod() {
        @Override
        protected char[] getOriginal() {
            char[] chars = {'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p',
                    'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'z', 'x', 'c', 'v', 'b', 'n', 'm',};
            return chars;
        }

        @Override
        protected char[] getReplacement() {
            char[] chars = {'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P',
                    'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L', 'Z', 'X', 'C', 'V', 'B', 'N', 'M',};
            return chars;
        }
    };

    /**
     * Dispatches on view id to the local seat search, the remote query, the station picker,
     * closing the screen, or the record list.
     */
    @Subscribe
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                // Both inputs are trimmed and uppercased so they match the stored coach and seat
                // strings exactly.
                String edt_coachno_str = edtCoachno.getText().toString().trim().toUpperCase();
                String edt_seat_str = edtSeat.getText().toString().trim().toUpperCase();
                if (TextUtils.isEmpty(edt_coachno_str)) {
                    ToastUtils.show("车厢号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(edt_seat_str)) {
                    ToastUtils.show("席位号不能为空");
                    return;
                }
                queryCoachnoAndSeat(edt_coachno_str, edt_seat_str);
                break;
            /**
             * 退差
             */
            case R.id.btn_changetrain_query:
                /**
                 * 退差查询
                 */
                changetrain_result_msg.setText("");
                changetrain_result_msg.setVisibility(View.GONE);
                changetrain_exlist_title_flex.setVisibility(View.GONE);
                // Clears old results before the request so a stale list is not shown while the new
                // one loads.
                mData.clear();
                parentData1.clear();
                childData1.clear();
                listViewAdapter.notifyDataSetChanged();
                changetrain_query();
                break;

            case R.id.changetrain_query_from_telecode_flex:
                // The picked stop name goes into the station text field, which changetrain_query
                // converts to a code.
                BottomMenu.show(TuiChaActivity.this, from_stationSelectData, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        changetrain_query_telecode.setText(text);
                    }
                });
                break;
            case R.id.iv_t0:
                finish();
                break;
            case R.id.ll_recorder:
                toTuiChaRecordActivity();
                break;
            default:
                break;
        }
    }

    private void toTuiChaRecordActivity() {
        startActivity(new Intent(this, TuiChaRecordActivity.class));
    }

    //获取停靠站信息
    private List<String> getFrom_StationSelectData() {
        // The menu takes every stop name from TrainUtil except the last one. An empty list stays
        // empty.
        if (stopTimes == null) {
            stopTimes = SharedPCache.getInstance().readStopTimes_init();
        }
        from_stationSelectData.clear();
        from_stationSelectData.addAll(TrainUtil.getStopNameList());
        if (from_stationSelectData.size() > 0) {
            from_stationSelectData.remove(from_stationSelectData.size() - 1);
        }
        return from_stationSelectData;
    }


    //获取车次信息
    private void getTrainDir() {
        // Prefills the station field with the train's origin only when the field is still empty,
        // so a user's choice is not overwritten.
        if (trainDir == null) {
            trainDir = SharedPCache.getInstance().readTrainDir_init();
        }
        if (trainDir != null && changetrain_query_telecode.getText().toString().equals("")) {
            changetrain_query_telecode.setText(trainDir.getFromStation());
        }
    }

    //展示查询结果
    private void initResult(List<SeatExchangeBean> list) {
        String coachno = "";
        String seat = "";
        String new_coachno = "";
        String new_seat = "";
        String traindate = "";
        String traincode = "";
        String coachlevel = "";
        String seattype = "";
        String from = "";
        String to = "";
        String newTraindate = "";
        String newTraincode = "";
        String newCoachlevel = "";
        String newSeattype = "";
        String newFrom = "";
        String newTo = "";
        String data2 = "";
        String data3 = "";
        String data1 = "";
        int new_count = 0;
        // Keeps a record when old and new seat types differ. When the types match, it is kept only
        // for the four sleeper types, and only for the seats whose final berth character changed.
        // Each kept record adds its number of seats to the header count.
        resultList = new ArrayList<>();
        for (int k = 0; k < list.size(); k++) {
            SeatExchangeBean bean = list.get(k);
            String oldcodeName = bean.getSeat_type_name();
            String newcodeName = bean.getNewseat_type_name();
            // Records whose seat types match but are not sleepers are dropped entirely.
            if (TextUtils.equals(oldcodeName, newcodeName)) {
                if ("硬卧".equals(oldcodeName) || "软卧".equals(oldcodeName) || "动卧".equals(oldcodeName) || "卧铺".equals(oldcodeName)) {
                    String seat_info = bean.getSeat_info();
                    String newSeatinfo = bean.getNewseat_info();
                    String[] split = seat_info.split("，");
                    String[] split1 = newSeatinfo.split("，");
                    String new_seat_new = "";
                    String new_seat_old = "";
                    for (int i = 0; i < split.length; i++) {
                        String s = split[i];
                        String s1 = split1[i];
                        // Compares the final character of each old and new seat, and expects both
                        // lists to have the same number of entries. For "01下，02上" against
                        // "05下，06中", only "02上" → "06中" is kept, and it adds 1 to the count.
                        String s_last = s.substring(s.length() - 1);
                        String s1_last = s1.substring(s1.length() - 1);
                        if (!TextUtils.equals(s_last, s1_last)) {
                            new_seat_old += s + "，";
                            new_seat_new += s1 + "，";
                        }
                    }
                    // If no berth changed, the record is dropped. Otherwise its seat lists are
                    // replaced by the changed entries, with the trailing full-width comma removed.
                    if (new_seat_old.length() > 0) {
                        new_seat_old = new_seat_old.substring(0, new_seat_old.length() - 1);
                        new_seat_new = new_seat_new.substring(0, new_seat_new.length() - 1);
                        bean.setSeat_info(new_seat_old);
                        bean.setNewseat_info(new_seat_new);
                        resultList.add(bean);
                        String[] split2 = bean.getSeat_info().split("，");
                        new_count += split2.length;
                    }
                }
            } else {
                resultList.add(bean);
                String[] split2 = bean.getSeat_info().split("，");
                new_count += split2.length;
            }
        }
        // Counts seats, not records, so three seats on one record add 3.
        changetrain_exlist_count_num.setText("" + new_count);
        // With an empty result the lists keep their old contents. The query button clears them
        // before each request.
        if (resultList.size() > 0) {
            parentData1.clear();
            childData1.clear();
            // Sorts coach numbers as strings, so "10" comes before "2".
            Collections.sort(resultList, new Comparator<SeatExchangeBean>() {
                @Override
                public int compare(SeatExchangeBean bean1, SeatExchangeBean bean2) {
                    if (bean1.getCoach_no().compareTo(bean2.getCoach_no()) > 0) {
                        return 1;
                    }
                    if (bean1.getCoach_no().compareTo(bean2.getCoach_no()) == 0) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
            // Builds one group per record, with nulls read as empty strings. The children are
            // stored under the same index k the group has in parentData1.
            for (int k = 0; k < resultList.size(); k++) {
                SeatExchangeBean bean = resultList.get(k);
                if (bean.getCoach_no() == null) {
                    coachno = "";
                } else {
                    coachno = bean.getCoach_no();
                }

                if (bean.getSeat_info() == null) {
                    seat = "";
                } else {
                    seat = bean.getSeat_info();
                }
                if (bean.getNewseat_info() == null) {
                    new_seat = "";
                } else {
                    new_seat = bean.getNewseat_info();
                }

                if (bean.getData1() == null) {
                    data1 = "";
                } else {
                    data1 = bean.getData1();
                }

                if (bean.getData2() == null) {
                    data2 = "";
                } else {
                    data2 = bean.getData2();
                }
                if (bean.getData3() == null) {
                    data3 = "";
                } else {
                    data3 = bean.getData3();
                }

                if (bean.getTrain_code() == null) {
                    traincode = "";
                } else {
                    traincode = bean.getTrain_code();
                }
                if (bean.getStart_date() == null) {
                    traindate = "";
                } else {
                    traindate = bean.getStart_date();
                }
                if (bean.getCoach_level_name() == null) {
                    coachlevel = "";
                } else {
                    coachlevel = bean.getCoach_level_name();
                }

                if (bean.getSeat_type_name() == null) {
                    seattype = "";
                } else {
                    seattype = bean.getSeat_type_name();
                }

                if (bean.getStart_station_name() == null) {
                    from = "";
                } else {
                    from = bean.getStart_station_name();
                }

                if (bean.getEnd_station_name() == null) {
                    to = "";
                } else {
                    to = bean.getEnd_station_name();
                }

                if (bean.getNewtrain_code() == null) {
                    newTraincode = "";
                } else {
                    newTraincode = bean.getNewtrain_code();
                }
                if (bean.getNewstart_date() == null) {
                    newTraindate = "";
                } else {
                    newTraindate = bean.getNewstart_date();
                }
                if (bean.getNewcoach_no() == null) {
                    new_coachno = "";
                } else {
                    new_coachno = bean.getNewcoach_no();
                }
                if (bean.getNewcoach_level_name() == null) {
                    newCoachlevel = "";
                } else {
                    newCoachlevel = bean.getNewcoach_level_name();
                }

                if (bean.getNewseat_type_name() == null) {
                    newSeattype = "";
                } else {
                    newSeattype = bean.getNewseat_type_name();
                }

                if (bean.getNewstart_station_name() == null) {
                    newFrom = "";
                } else {
                    newFrom = bean.getNewstart_station_name();
                }

                if (bean.getNewend_station_name() == null) {
                    newTo = "";
                } else {
                    newTo = bean.getNewend_station_name();
                }

                //父类标题
                ParentBean parentBean = new ParentBean();
                parentBean.setCoachnoO(coachno);
                parentBean.setTraincodeO(traincode);
                parentBean.setSeattypeO(seattype);
                parentBean.setCoachlevelO(coachlevel);
                parentBean.setTraincodeN(newTraincode);
                parentBean.setCoachnoN(new_coachno);
                parentBean.setSeattypeN(newSeattype);
                parentBean.setCoachlevelN(newCoachlevel);
                parentBean.setCoachlevelN(newCoachlevel);
                parentData1.add(parentBean);

                //子类
                List<ChildBean> childs = new ArrayList<>();
                if (coachno.equals(parentBean.getCoachnoO()) && new_coachno.equals(parentBean.getCoachnoN())) {

                    if (!seat.equals("") && !new_seat.equals("")) {
                        String[] seats_old = seat.split("，");
                        String[] seats_new = new_seat.split("，");
                        // Seats are paired by position only when both lists have the same length.
                        // Otherwise the group gets an empty child list.
                        if (seats_old.length == seats_new.length) {
                            for (int j = 0; j < seats_new.length; j++) {
                                String s1 = seats_old[j];
                                String s2 = seats_new[j];
                                ChildBean childBean = new ChildBean();
                                childBean.setTraincodeO(traincode);
                                childBean.setTraindateO(traindate);
                                childBean.setCoachnoO(coachno);
                                childBean.setCoachlevelO(coachlevel);
                                childBean.setSeattypeO(seattype);
                                childBean.setFromO(from);
                                childBean.setToO(to);

                                childBean.setTraincodeN(newTraincode);
                                childBean.setTraindateN(newTraindate);
                                childBean.setCoachnoN(new_coachno);
                                childBean.setSeattypeN(newSeattype);
                                childBean.setCoachlevelN(newCoachlevel);
                                childBean.setFromN(newFrom);
                                childBean.setToN(newTo);

                                childBean.setSeatnoO(s1);
                                childBean.setSeatnoN(s2);

                                childBean.setSeattypeCodeO(data2);
                                childBean.setSeattypeCodeN(data3);
                                childs.add(childBean);
                            }
                        }
                    }
                }
                // A list is stored for every k, even an empty one, so the adapter's lookup for an
                // existing group finds an entry.
                childData1.put(k, childs);
            }
        }


    }

    /**
     * The station text starts at index 4, after three characters and a quote, which the bold span
     * in the handler relies on.
     */
    public String getResultMsg(String telecode) {
        return "未查到\"" + telecode + "\"站的席位置换信息,请重新查询.";
    }


    /**
     * Reloads the login user if it is still null, then shows the train code with the departure
     * date formatted by getStr8Date.
     */
    public void setStartDateTrainCode() {
        if (loginUser == null) {
            loginUser = SharedPCache.getInstance().readLoginUser_init();
        }
        if (loginUser != null) {
            startdate_and_traincode.setText(loginUser.getTrainCode() + "次 始发" + getStr8Date(loginUser.getStartDate()));
        }
    }

    /**
     * 退差
     * 查询席位置换列表
     */
    public void changetrain_query() {
        // The header is refreshed before each query. The request needs trainDir, loginUser and
        // stopTimes; without them a red notice is shown instead.
        setStartDateTrainCode();
        if (trainDir != null && loginUser != null && stopTimes != null) {
            if (dialog == null) {
                dialog = CustomProgressDialog.createDialog(this).setMessage("正在查询中...");
            }
            dialog.show();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Reads the train code, not the train number, despite the variable name, and
                    // sends it with the start date and the station code.
                    String startTime = loginUser.getStartDate();//始发日期
                    String trainNo = loginUser.getTrainCode();//车次号
                    String telecode = TrainUtil.nameToCode(changetrain_query_telecode.getText().toString());//查询站名
                    ZcService service = new ZcService();
                    RpcResponse response = new RpcResponse();
                    try {
                        //查询置换信息
                        response = service.change_train_query("V2.002.00", trainNo, startTime, telecode);
                        LogUtil.i(TAG, "席位置换列表：" + response.getResponseBody().toString());
                    } catch (RpcException e) {
                        response.setErrorMsg(e.getMessage());
                        // An exception code of 0 becomes -1, so the handler never treats a failure
                        // as retcode 0.
                        response.setRetcode(Integer.valueOf(e.getCode()) != 0 ? Integer.valueOf(e.getCode()) : -1);
                        e.printStackTrace();
                    } catch (BusinessException e) {
                        ExceptionMsg ex = e.getBusinessExceptionMessage();
                        response.setErrorMsg(ex.getMessage());
                        response.setRetcode(Integer.valueOf(ex.getCode()) != 0 ? Integer.valueOf(ex.getCode()) : -1);
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        response.setErrorMsg(e.getMessage());
                        response.setRetcode(-1);
                    }
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    // The response is always sent as what 1, whether it succeeded or failed. The
                    // handler tells the two apart by retcode.
                    bundle.putSerializable("data", response);
                    message.setData(bundle);
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
            new Thread(runnable).start();
        } else {
            changetrain_result_msg.setVisibility(View.VISIBLE);
            changetrain_result_msg.setText("停靠站信息数据没有下载完成，请稍后再试！");
            changetrain_result_msg.setTextColor(0xffCD3333);
        }
    }

    /**
     * Searches the loaded children for an exact old coach and seat match, and shows all matches in
     * SeatExchangeCheckDialog. When nothing is loaded it returns without a message; when nothing
     * matches it shows a toast.
     */
    public void queryCoachnoAndSeat(String coachno, String seat) {
        if (childData1 == null || childData1.size() < 1) {
            return;
        }
        List<ChildBean> listResult = new ArrayList<>();
        int size = childData1.size();
        for (int i = 0; i < size; i++) {
            List<ChildBean> childBeans = childData1.get(i);
            if (childBeans != null) {
                int childSize = childBeans.size();
                for (int j = 0; j < childSize; j++) {
                    // Matches only old-side values, so a seat that appears in several groups is
                    // listed once for each group.
                    if (childBeans.get(j).getCoachnoO().equals(coachno) && childBeans.get(j).getSeatnoO().equals(seat)) {
                        listResult.add(childBeans.get(j));
                    }
                }
            }
        }
        if (listResult.size() > 0) {
            SeatExchangeCheckDialog mSeatExchangeCheckDialog = new SeatExchangeCheckDialog(listResult);
            mSeatExchangeCheckDialog.show(getFragmentManager(), "SeatExchangeCheckDialog");
        } else {
            ToastUtils.show("未查询到结果，请检查车厢号、席位号是否有误");
        }
    }

    /**
     * 把日期str 转成 yyyy-MM-dd 格式
     */
    public String getStr8Date(String str) {
        // Only an 8-character string is reformatted, so "12345678" becomes "1234-56-78". Any other
        // length is returned unchanged.
        String string = str;
        if (string.length() == 8) {
            string = string.substring(0, 4) + "-" + string.substring(4, 6) + "-" + string.substring(6, 8);
        }
        return string;
    }

    /**
     * Treats the last digit as tenths. "5" becomes "0.5元" and "1250" becomes "125.0元", while an
     * empty or null input gives "".
     */
    private String formatPrice(String mPrice) {
        if (TextUtils.isEmpty(mPrice)) {
            return "";
        }
        String f_price = mPrice.trim();
        if (f_price.length() == 1) {
            f_price = "0." + f_price + "元";
        } else if (f_price.length() > 1) {
            f_price = f_price.substring(0, f_price.length() - 1) + "." + f_price.substring(f_price.length() - 1) + "元";
        }
        return f_price;
    }

    //适配器
    private class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Reads straight from the shared maps, so every groupPosition must have a key in
            // childData1.
            return childData1.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }


        @Override
        public int getGroupCount() {
            // One group per entry in parentData1, which initResult fills on the UI thread through
            // the handler.
            if (parentData1 == null) {
                return 0;
            } else {
                return parentData1.size();
            }
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A missing key counts as no children, which keeps the list drawable even while the
            // maps are out of step.
            if (childData1.get(groupPosition) == null) {
                return 0;
            } else {
                return childData1.get(groupPosition).size();
            }
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parentData1.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are positions. hasStableIds returns false because each query rebuilds the lists.
            return groupPosition;
        }


        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Reuses the recycled row when one is given and only inflates when there is none.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_infor_cx_seatexchange_item, null);
            }
            // Layout ids are used as tag keys. A group row stores its position and -1 for the
            // child key, and a child row stores both positions.
            convertView.setTag(R.layout.view_infor_cx_seatexchange_item, groupPosition);
            convertView.setTag(R.layout.i_cell_child_sec, -1);

            TextView seatexchange_item_trainCode_tv=convertView.findViewById(R.id.seatexchange_item_trainCode_tv);
            TextView seatexchange_item_seattype_tv=convertView.findViewById(R.id.seatexchange_item_seattype_tv);
            TextView seatexchange_item_cocheType_tv=convertView.findViewById(R.id.seatexchange_item_cocheType_tv);
            TextView seatexchange_item_coachNo_tv=convertView.findViewById(R.id.seatexchange_item_coachNo_tv);

            TextView new_seatexchange_item_trainCode_tv=convertView.findViewById(R.id.new_seatexchange_item_trainCode_tv);
            TextView new_seatexchange_item_seattype_tv=convertView.findViewById(R.id.new_seatexchange_item_seattype_tv);
            TextView new_seatexchange_item_cocheType_tv=convertView.findViewById(R.id.new_seatexchange_item_cocheType_tv);
            TextView new_seatexchange_item_coachNo_tv=convertView.findViewById(R.id.new_seatexchange_item_coachNo_tv);


            FlexboxLayout seatexchange_item_train_date_flex = (FlexboxLayout) convertView.findViewById(R.id.seatexchange_item_train_date_flex);
            TextView seatexchange_item_train_date_tv = (TextView) convertView.findViewById(R.id.seatexchange_item_train_date_tv);
            FlexboxLayout new_seatexchange_item_train_date_flex = (FlexboxLayout) convertView.findViewById(R.id.new_seatexchange_item_train_date_flex);

            TextView seatexchange_item_fromStation_tv = (TextView) convertView.findViewById(R.id.seatexchange_item_fromStation_tv);
            TextView seatexchange_item_toStation_tv = (TextView) convertView.findViewById(R.id.seatexchange_item_toStation_tv);
            TextView seatexchange_item_count_num_tv = (TextView) convertView.findViewById(R.id.seatexchange_item_count_num_tv);
            ImageView seatexchange_item_count_num_img = (ImageView) convertView.findViewById(R.id.seatexchange_item_count_num_img);
            //父类标题开始
            ParentBean bean = parentData1.get(groupPosition);
            String traincodeO;//旧车次
            String traincodeN;//新车次
            String coachnoO;
            String coachnoN;
            String seattypeO;
            String seattypeN;
            String coachlevelO;
            String coachlevelN;
            if (bean.getTraincodeO() == null) {
                traincodeO = "";
            } else {
                traincodeO = bean.getTraincodeO();
            }
            if (bean.getTraincodeN() == null) {
                traincodeN = "";
            } else {
                traincodeN = bean.getTraincodeN();
            }
            if (bean.getCoachnoO() == null) {
                coachnoO = "";
            } else {
                coachnoO = bean.getCoachnoO();
            }
            if (bean.getCoachnoN() == null) {
                coachnoN = "";
            } else {
                coachnoN = bean.getCoachnoN();
            }
            if (bean.getSeattypeO() == null) {
                seattypeO = "";
            } else {
                seattypeO = bean.getSeattypeO();
            }
            if (bean.getSeattypeN() == null) {
                seattypeN = "";
            } else {
                seattypeN = bean.getSeattypeN();
            }
            if (bean.getCoachlevelO() == null) {
                coachlevelO = "";
            } else {
                coachlevelO = bean.getCoachlevelO();
            }
            if (bean.getCoachlevelN() == null) {
                coachlevelN = "";
            } else {
                coachlevelN = bean.getCoachlevelN();
            }

            seatexchange_item_trainCode_tv.setText(""+traincodeO);
            seatexchange_item_seattype_tv.setText(""+seattypeO);
            seatexchange_item_cocheType_tv.setText(""+coachlevelO);
            seatexchange_item_coachNo_tv.setText(coachnoO + "车");

            new_seatexchange_item_trainCode_tv.setText(""+traincodeN);
            new_seatexchange_item_seattype_tv.setText(""+seattypeN);
            new_seatexchange_item_cocheType_tv.setText(""+coachlevelN);
            new_seatexchange_item_coachNo_tv.setText(coachnoN + "车");

            //设置个数
            seatexchange_item_count_num_tv.setText("" + childData1.get(groupPosition).size());
            // The date rows are hidden in both states, so only the arrow icon changes with
            // expansion.
            if (!isExpanded) {
                new_seatexchange_item_train_date_flex.setVisibility(View.GONE);
                seatexchange_item_train_date_flex.setVisibility(View.GONE);
                seatexchange_item_count_num_img.setImageResource(R.drawable.ic_arrow_right);
            } else {
                new_seatexchange_item_train_date_flex.setVisibility(View.GONE);
                seatexchange_item_train_date_flex.setVisibility(View.GONE);
                seatexchange_item_count_num_img.setImageResource(R.drawable.ic_arrow_down);
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.i_cell_child_sec, null);
            }
            // Stores both positions on the row so code holding the view can find the ChildBean.
            convertView.setTag(R.layout.view_infor_cx_seatexchange_item, groupPosition);
            convertView.setTag(R.layout.i_cell_child_sec, childPosition);

            TextView tv_from1 = (TextView) convertView.findViewById(R.id.tv_from1);
            TextView tv_from2 = (TextView) convertView.findViewById(R.id.tv_from2);
            TextView tv_from3 = (TextView) convertView.findViewById(R.id.tv_from3);
            TextView tv_from4 = (TextView) convertView.findViewById(R.id.tv_from4);
            TextView tv_to1 = (TextView) convertView.findViewById(R.id.tv_to1);
            TextView tv_to2 = (TextView) convertView.findViewById(R.id.tv_to2);
            TextView tv_to3 = (TextView) convertView.findViewById(R.id.tv_to3);
            TextView tv_to4 = (TextView) convertView.findViewById(R.id.tv_to4);

            // Reads the same map entry onChildClick uses, so what is shown is what the refund flow
            // receives.
            ChildBean bean = TuiChaActivity.this.childData1.get(groupPosition).get(childPosition);
            String traindateO = bean.getTraindateO();
            String fromO = bean.getFromO();
            String toO = bean.getToO();
            String seatnoO = bean.getSeatnoO();
            String traindateN = bean.getTraindateN();
            String fromN = bean.getFromN();
            String toN = bean.getToN();
            String seatnoN = bean.getSeatnoN();

            tv_from1.setText("" + traindateO);
            tv_from2.setText("" + fromO);
            tv_from3.setText("" + toO);
            tv_from4.setText(bean.getCoachnoO() + "车" + seatnoO);
            tv_to1.setText("" + traindateN);
            tv_to2.setText("" + fromN);
            tv_to3.setText("" + toN);
            tv_to4.setText(bean.getCoachnoN() + "车" + seatnoN);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for the list's child-click listener to start the refund
            // lookup.
            return true;
        }

    }
}
