/*
 * Runs an on-train screen where the logged-in conductor reviews passengers holding discounted
 * tickets, checks a student's discount qualification and, when the check cannot pass, files an
 * on-board fare record. Rows come from local database tables (seat areas, seat checks and PSR
 * rows), which getStudentList or getSoliderList join into SalePsrBean items for the adapter.
 * Choosing a row in checkQualification stores a colon-separated "student_info" entry through
 * FinalKit, and later steps read it back. Remote calls run on a five-thread pool or on bare
 * threads and return through runOnUiThread or the Handler, whose what code picks the dialog. A
 * passing check ends in insertPsrCheckBean; a failing one leads to askTicketNo and record, after
 * which queryKyRecordInfo fetches filed records so the adapter can mark their rows.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.talterex.LogUtil;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.ConductorActivity;
import com.elravia.zjj.kyzc2018.activity.scan.DeviceManagerUtil;
import com.elravia.zjj.kyzc2018.adapter.CheckAndBuPiaoAdapterNew;
import com.elravia.zjj.kyzc2018.bean.CheckEticketBean;
import com.elravia.zjj.kyzc2018.bean.RecordBean;
import com.elravia.zjj.kyzc2018.bean.SalePsrBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TrainSeatBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.bluetooth.TUnStuInfo;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;

/**
 * 车内补票
 */

public class CheckAndBuPiaoActivity extends AppCompatActivity {

    @BindView(R.id.tv_t0)
    TextView tvT0;
    @BindView(R.id.tv_person)
    TextView tv_person;
    @BindView(R.id.station_filter)
    TextView tvStationFilter;
    @BindView(R.id.coach_filter)
    TextView tvCoachFilter;
    @BindView(R.id.seat_filter)
    TextView tvSeatFilter;
    /**
     * Two-segment tab control filled from titles in init; its selection sets currentPosition,
     * which in turn decides which list is loaded and which prompts and record fields are used.
     */
    @BindView(R.id.stl)
    com.flyco.tablayout.SegmentTabLayout stl;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Bar holding the station, coach and seat selectors. The tab listener shows it on the first
     * tab and hides it on the second, because only getStudentList reads those filters.
     */
    @BindView(R.id.ll_student_filter)
    LinearLayout llStudentFilter;
    public static Map<String, String> seatMap = new HashMap<>();
    private static final String TAG = "CheckAndBuPiaoActivity";
    /**
     * Student card fields received as Intent extras in onCreate. Only when all six are non-empty
     * do they open the qualification dialog right after the screen starts.
     */
    private String CardSN;
    private String CollegeAddr;
    private String CollegeName;
    private String StudentAddr;
    private String StudentName;
    private String sfID;
    /**
     * Boarding and alighting station names of the passenger being handled. checkQualification sets
     * them from the chosen row and showStudentZZHYDialog sets them from the stored student_info.
     * record reads them as the record's station range and uses from to look up the departure time.
     */
    private String from;
    private String to;
    /**
     * Boarded user read once in onCreate. initData, getStudentList, record and queryKyRecordInfo
     * all dereference it for train, date and operator values.
     */
    private User loginUser = null;
    /**
     * Operator, bureau, department and train values that initData copies from the login user and
     * preferences. record concatenates them into the request and the RecordBean.
     */
    private String opNo = "";
    private String opName = "";
    private String bureau_name = "";
    private String bureau_code = "";
    private String dept_name = "";
    private String dept_code = "";
    private String trainno = "";
    private String startdate = "";
    private String traincode = "";
    /**
     * Coach, seat type and seat of the passenger being handled. Like from/to, each row choice or
     * card read overwrites them, so record files against whatever was stored last.
     */
    private String coachNo = "";
    private String seatTypecode = "";
    private String seatNo = "";

    /**
     * Stops of the current train in the order DBUtil.queryAllStopTimes returns them. record takes
     * the first and last entries as the train's end stations, and getStudentList uses the list to
     * turn station numbers into names.
     */
    private List<StopTimeBean> stopTimeBeanList = new ArrayList<>();
    /**
     * Station number to station name, rebuilt by initData. getStudentList uses it to look up PSR
     * rows by the boarding station's name.
     */
    private Map<String, String> stopMapNo2N = new HashMap<String, String>();
    private CustomProgressDialog dialog;
    /**
     * Holds the single RecordBean that record builds on its worker thread. It is written to the
     * local database only after the server accepts the record.
     */
    private List<RecordBean> recordList;
    private String[] titles = {"学生", "残军"};
    /**
     * Index of the selected tab. 0 is the student tab, which works with ticket type "3". 1 is the
     * second tab, which works with ticket type "4" and sends operate_type "4" in record.
     */
    private int currentPosition = 0;
    private CheckAndBuPiaoAdapterNew adapter;
    /**
     * Five worker threads for the remote queries. onDestroy shuts the pool down; tasks already
     * queued still finish, and a later submit is rejected by the ExecutorService.
     */
    private ExecutorService executorService = Executors.newFixedThreadPool(5);
    /**
     * Picker rows for the station, coach and seat selectors. Each list ends with a "全部" (all)
     * entry, and a tapped row's index is used directly to read back the chosen value.
     */
    private ArrayList<String> stations = new ArrayList<>();
    private List<String> coachNos = new ArrayList<>();
    private List<String> seatNos = new ArrayList<>();
    /**
     * Reused backing list for the student tab. getStudentList clears and refills it, so the
     * adapter keeps receiving the same instance.
     */
    private List<SalePsrBean> salePsrBeans = new ArrayList<>();
    /**
     * Time of the last accepted tap on a verify button. A tap less than 2000 ms after it is
     * ignored and does not move the stamp. Example: taps at 10,000 ms and 11,500 ms give a 1,500
     * ms gap, so the second is dropped; a third at 12,100 ms is 2,100 ms after the first, so it
     * passes.
     */
    private long lastUpdateTime;

    /**
     * Created during field initialisation on the main thread, so it runs its messages there while
     * workers post to it. what 0 carries the queryQualification reply, 3 carries the
     * card-submission reply from showStudentZZHYDialog, 1 carries error text under "errCode", and
     * 5 displays a verification reply.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Message.obtain hands out a cleared message with what 0. A null service reply
                    // therefore arrives here with no "data" entry, and the null check turns it
                    // into a no-op.
                    RpcResponse res0 = (RpcResponse) msg.getData().get("data");
                    if (res0 != null) {
                        // The reply body is read as a JSON array, and the first object's "data"
                        // string is taken with tabs removed and then trimmed. Example:
                        // [{"data":"\t1 "}] becomes "1", the only value that leads to the verify
                        // prompt; any other text is shown in front of the fallback guidance.
                        String responseBody = JSON.parseArray(res0.getResponseBody().toString()).getJSONObject(0).getString("data").replaceAll("\t", "").trim();
                        if ("1".equals(responseBody)) {
                            MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "学生优惠资质查询成功，点击验票进行学生票核验！")
                                    .setCancelable(false)
                                    .setCancelButton("取消")
                                    .setOkButton("验票")
                                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                            LogUtil.d(TAG, "点击验票...");
                                            // Guards against repeated taps within two seconds. The
                                            // same throttle is repeated in the case 3 branch,
                                            // where it also shows a toast.
                                            if (System.currentTimeMillis() - lastUpdateTime < 2000) {
                                                LogUtil.d(TAG, "操作过于频繁，请稍后再试...");
                                                return false;
                                            }
                                            lastUpdateTime = System.currentTimeMillis();
                                            // student_info has the layout
                                            // idNumber:idName:coach:seat:seatType:from:to written
                                            // by checkQualification. Only the ID number and name
                                            // are used here to find the local PSR row.
                                            String student_info = FinalKit.fetchString("student_info");
                                            if (!TextUtils.isEmpty(student_info)) {
                                                if (student_info.contains(":")) {
                                                    String[] split = student_info.split(":");
                                                    if (split.length >= 2) {
                                                        String idNumber = split[0];
                                                        String idName = split[1];
                                                        // Looks up the local PSR row of ticket type "3" with
                                                        // this ID and name. A null result means the local
                                                        // table lacks the passenger, so the user is told to
                                                        // refresh coach data in seat management instead of
                                                        // verifying.
                                                        ZcPsrBean str = DBUtil.queryZcPsrIdNum(idNumber, "3", idName);
                                                        if (str != null) {
                                                            LogUtil.d(TAG, "执行insert命令");
                                                            insertPsrCheckBean(str);
                                                        } else {
                                                            MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "系统未查询到PSR信息，请到席位管理页面更新相关车厢数据后重试");
                                                        }
                                                    }
                                                }
                                            }
                                            return false;
                                        }
                                    });
                        } else {
                            // Any reply other than "1" is shown as the opening of the message, and
                            // the OK button leads into askTicketNo to file a fare record.
                            MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", responseBody + "采集资质需连接蓝牙证件识读器，刷旅客学生优惠卡进行采集。如无蓝牙证件识读器或旅客不能出示学生优惠卡，请开具学生票补票客运记录")
                                    .setCancelable(false)
                                    .setCancelButton("取消")
                                    .setOkButton("开具客运记录")
                                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                            askTicketNo();
                                            return false;
                                        }
                                    });
                        }
                    }
                    break;
                case 1:
                    // Holds either the server's error message or an exception message, depending
                    // on which branch of the worker filled the bundle.
                    String errCode = (String) msg.getData().get("errCode");
                    MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", errCode);
                    break;
                case 3:
                    RpcResponse res3 = (RpcResponse) msg.getData().get("data");
                    if (res3 != null) {
                        // Parsed the same way as case 0, but this reply follows the card
                        // submission made from the student card dialog.
                        String responseBody = JSON.parseArray(res3.getResponseBody().toString()).getJSONObject(0).getString("data").replaceAll("\t", "").trim();
                        if ("1".equals(responseBody)) {
                            MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "学生优惠卡信息采集成功，点击验票进行学生票核验！")
                                    .setCancelable(false)
                                    .setCancelButton("取消")
                                    .setOkButton("验票")
                                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                            LogUtil.d(TAG, "点击验票...");
                                            if (System.currentTimeMillis() - lastUpdateTime < 2000) {
                                                ToastUtils.showLong(CheckAndBuPiaoActivity.this, "操作过于频繁，请您稍后再试......");
                                                return false;
                                            }
                                            lastUpdateTime = System.currentTimeMillis();
                                            String student_info = FinalKit.fetchString("student_info");
                                            if (!TextUtils.isEmpty(student_info)) {
                                                if (student_info.contains(":")) {
                                                    String[] split = student_info.split(":");
                                                    if (split.length >= 2) {
                                                        String idNumber = split[0];
                                                        String idName = split[1];
                                                        ZcPsrBean str = DBUtil.queryZcPsrIdNum(idNumber, "3", idName);
                                                        if (str != null) {
                                                            LogUtil.d(TAG, "执行insert命令");
                                                            insertPsrCheckBean(str);
                                                        } else {
                                                            MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "系统未查询到PSR信息，请到席位管理页面更新相关车厢数据");
                                                        }
                                                    }
                                                }
                                            }
                                            return false;
                                        }
                                    });
                        } else {
                            // Spaces are stripped from the server text before the record-filing
                            // guidance is appended.
                            MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", responseBody.replace(" ", "") + "请开具学生票补票客运记录")
                                    .setCancelable(false)
                                    .setCancelButton("取消")
                                    .setOkButton("开具客运记录")
                                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                            askTicketNo();
                                            return false;
                                        }
                                    });
                        }
                    }
                    break;
                case 5:
                    // Shows success for "1" and the raw reply text otherwise; unlike cases 0 and 3
                    // it offers no follow-up action.
                    RpcResponse res5 = (RpcResponse) msg.getData().get("data");
                    if (res5 != null) {
                        String responseBody = JSON.parseArray(res5.getResponseBody().toString()).getJSONObject(0).getString("data").replaceAll("\t", "").trim();
                        if ("1".equals(responseBody)) {
                            MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "学生票核验成功!");
                        } else {
                            MessageDialog.show(CheckAndBuPiaoActivity.this, "提示",  responseBody);
                        }
                    }
                    break;
                default:
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_and_bu_piao);
        ButterKnife.bind(this);

        // Users without a saved login or not boarded are sent to ConductorActivity with a boarding
        // title, and this screen is finished.
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        if (loginUser == null || !loginUser.isDbczLogin()) {
            Intent mainIntent = new Intent(CheckAndBuPiaoActivity.this, ConductorActivity.class);
            mainIntent.putExtra("title", "请实名登乘");
            startActivity(mainIntent);
            ToastUtils.showNew("未登乘，请登乘后操作");
            finish();
        }
        // Card reader callbacks are registered only on devices where DeviceUtil.isUroDevice is
        // true. On other devices student card data can still arrive through the Intent extras
        // handled below.
        if (DeviceUtil.isUroDevice()) {
            DeviceManagerUtil.getInstance().initDevice(new DeviceManagerUtil.OnDeviceCallback() {
                @Override
                public void onCard(int flag, String bankCardInfo) {
                    if (flag == 100) {
                        Log.i(TAG, "onCard: " + bankCardInfo);
                    }
                }

                @Override
                public void onStudentCard(int flag, TUnStuInfo studentCardInfo) {
                    // A flag of 0 is the successful read: the six card fields are trimmed and
                    // passed to the qualification dialog. Any other flag value is shown to the
                    // user in the failure message.
                    if (flag == 0) {
                        if (!TextUtils.isEmpty(studentCardInfo.CardSN) && !TextUtils.isEmpty(studentCardInfo.sfID)
                                && !TextUtils.isEmpty(studentCardInfo.StudentName) && !TextUtils.isEmpty(studentCardInfo.StudentAddr)
                                && !TextUtils.isEmpty(studentCardInfo.CollegeAddr) && !TextUtils.isEmpty(studentCardInfo.CollegeName)) {
                        }
                        showStudentZZHYDialog(studentCardInfo.CardSN.trim(), studentCardInfo.sfID.trim(), studentCardInfo.StudentName.trim(), studentCardInfo.StudentAddr.trim(), studentCardInfo.CollegeAddr.trim(), studentCardInfo.CollegeName.trim());
                    } else {
                        MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", flag + "读证失败，请重试...");
                    }
                }

                @Override
                public void onScan(int flag, String path) {

                }
            });
            DeviceManagerUtil.getInstance().readCardAlways(false);
        }
        // A failure inside init is printed instead of crashing onCreate, so the Intent handling
        // below still runs.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Card data may also come from the launching screen. The dialog opens only when all six
        // extras are non-empty; otherwise the screen simply shows its list.
        Intent intent = getIntent();
        if (intent != null) {
            CardSN = (String) intent.getSerializableExtra("CardSN");
            sfID = (String) intent.getSerializableExtra("sfID");
            StudentName = (String) intent.getSerializableExtra("StudentName");
            StudentAddr = (String) intent.getSerializableExtra("StudentAddr");
            CollegeAddr = (String) intent.getSerializableExtra("CollegeAddr");
            CollegeName = (String) intent.getSerializableExtra("CollegeName");
            if (!TextUtils.isEmpty(CardSN) && !TextUtils.isEmpty(sfID) && !TextUtils.isEmpty(StudentName)
                    && !TextUtils.isEmpty(StudentAddr) && !TextUtils.isEmpty(CollegeAddr) && !TextUtils.isEmpty(CollegeName)) {
                showStudentZZHYDialog(CardSN.trim(), sfID.trim(), StudentName.trim(), StudentAddr.trim(), CollegeAddr.trim(), CollegeName.trim());
            }
        }
    }

    /**
     * Needs the student_info written by checkQualification. split(":", -1) keeps trailing empty
     * fields, so "ID1:NameA:05:012:X:StA:" still yields seven entries with an empty destination.
     * The shared coach, seat, seat type and station fields are refreshed from the stored entry so
     * that a later record uses that passenger.
     */
    private void showStudentZZHYDialog(String CardSN, String sfID, String StudentName, String StudentAddr, String CollegeAddr, String CollegeName) {
        String student_info = FinalKit.fetchString("student_info");
        if (!TextUtils.isEmpty(student_info)) {
            if (student_info.contains(":")) {
                String[] split = student_info.split(":", -1);
                String idNumber = split[0];
                String idName = split[1];
                coachNo = split[2];
                seatNo = split[3];
                seatTypecode = split[4];
                from = split[5];
                to = split[6];
                // This local AlertDialog shadows the progress-dialog field, so the dismiss calls
                // below close only the card dialog.
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                View inflate = View.inflate(this, R.layout.student_zzhy, null);
                TextView tvName = (TextView) inflate.findViewById(R.id.tv_name);
                TextView tvIdNo = (TextView) inflate.findViewById(R.id.tv_id_no);
                TextView tvStudentAddr = (TextView) inflate.findViewById(R.id.tv_student_addr);
                TextView tvSchoolName = (TextView) inflate.findViewById(R.id.tv_school_name);
                TextView tvSchoolAddr = (TextView) inflate.findViewById(R.id.tv_school_addr);
                TextView tvCardNo = (TextView) inflate.findViewById(R.id.tv_card_no);
                Button btConfirm = (Button) inflate.findViewById(R.id.btn_confirm);
                Button cancel = (Button) inflate.findViewById(R.id.btn_cancel);
                // The request sends the student and college addresses joined by a comma, and the
                // ID number followed directly by the name with no separator, for example
                // "ID1NameA".
                String addrs = StudentAddr + "," + CollegeAddr;
                String name = idNumber + idName;
                tvCardNo.setText(DataUtil.getDisplayID(sfID));
                tvIdNo.setText(DataUtil.getDisplayID(idNumber));
                tvStudentAddr.setText(StudentAddr);
                tvSchoolName.setText(CollegeName);
                tvSchoolAddr.setText(CollegeAddr);
                tvName.setText(StudentName);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btConfirm.setOnClickListener(v -> {
                    dialog.dismiss();
                    // The card's ID must equal the stored purchase ID. On a mismatch both masked
                    // IDs are shown and the only way forward is a fare record; only matching IDs
                    // reach the server.
                    if (!TextUtils.equals(idNumber, sfID)) {
                        MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "学生购票信息证件号与优惠卡证件号不一致, 当前选择学生购票信息证件号：" + DataUtil.getDisplayID(idNumber) + ",优惠卡证件号：" + DataUtil.getDisplayID(sfID) + ",请重新选择学生购票信息后重试或开具学生票补票客运记录!")
                                .setCancelable(false)
                                .setCancelButton("取消")
                                .setOkButton("开具客运记录")
                                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog newAlertDialog, View v) {
                                        askTicketNo();
                                        return false;
                                    }
                                });
                    } else {
                        executorService.submit(() -> {
                            Message msg = Message.obtain();
                            Bundle bundle = new Bundle();
                            // Tab-separated request for command 43: an empty second field, card
                            // ID, student name, college, the joined addresses, IMEI, "3", the
                            // ID-plus-name string, an empty field and a trailing "4". The reply is
                            // routed to case 3.
                            String content = "ZCHY\t" + "\t" + sfID + "\t" + StudentName + "\t" + CollegeName + "\t" + addrs + "\t" + DeviceUtil.getIMEI() + "\t" + "3" + "\t" + name + "\t" + "\t" + "4";
                            try {
                                ZcService service = new ZcService();
                                RpcResponse res = service.univers_command_query_loc(43, content, "43", "AT", "V2.002.00");
                                // A zero retcode sends the whole response as what 3. A non-zero
                                // retcode or any exception sends the error text as what 1. A null
                                // reply leaves what at 0 with no data, which the handler ignores.
                                if (res != null) {
                                    if (res.getRetcode() == 0) {
                                        msg.what = 3;
                                        bundle.putSerializable("data", res);
                                    } else {
                                        bundle.putString("errCode", res.getErrorMsg());
                                        msg.what = 1;
                                    }
                                }
                            } catch (Exception e) {
                                bundle.putString("errCode", e.getMessage());
                                msg.what = 1;
                            }
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        });
                    }
                });
                dialog.setView(inflate);
                dialog.show();
                return;
            }
        }
        // Reached when no passenger has been chosen yet, or the stored entry has no colon; the
        // prompt tells the user to select a purchase first and then read the card.
        MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "请先选择要核验资质的学生购票信息，再刷证采集学生优惠卡信息")
                .setCancelable(false);
    }

    /**
     * initData must run first, because it fills the login-derived fields, the stop list and the
     * picker lists that getStudentList and the filters rely on.
     */
    private void init() {
        initData();
        tvT0.setText("核验补票");
        tvCoachFilter.setText("全部");
        tvSeatFilter.setText("全部");
        tvStationFilter.setText("全部");
        adapter = new CheckAndBuPiaoAdapterNew(this);
        // The adapter reports row buttons by type. Type 1 refreshes that row from the server. Type
        // 2 starts the qualification check and is refused when the login user has no name.
        adapter.setCustumClickListener(new CheckAndBuPiaoAdapterNew.CustumClickListener() {
            @Override
            public void onClick(SalePsrBean salePsrBean, int position, int type) {
                switch (type) {
                    case 1:
                        updateItem(salePsrBean, position);
                        break;
                    case 2:
                        if (TextUtils.isEmpty(loginUser.getUserNanme())) {
                            MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "对不起，您还未登录。请您登录后再进行此操作!");
                            return;
                        }
                        checkQualification(position);
                        break;
                }
            }
        });
        listview.setAdapter(adapter);
        // The first load uses the "全部" texts just set, so no station, coach or seat filter applies
        // at start.
        getStudentList(tvStationFilter.getText(), tvCoachFilter.getText(), tvSeatFilter.getText());
        stl.setTabData(titles);
        // Switching tabs records the index and reloads. Tab 0 shows the filters and reloads
        // students from the local tables, while tab 1 hides them and loads the ticket type "4"
        // list instead.
        stl.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentPosition = position;
                if (position == 0) {
                    llStudentFilter.setVisibility(View.VISIBLE);
                    getStudentList(tvStationFilter.getText(), tvCoachFilter.getText(), tvSeatFilter.getText());
                } else {
                    llStudentFilter.setVisibility(View.GONE);
                    getSoliderList();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * A studentNote of "1", taken from seat-check data in getStudentList, marks a ticket already
     * completed, so no check is started.
     */
    private void checkQualification(int position) {
        SalePsrBean salePsrBean = (SalePsrBean) adapter.getItem(position);
        if (TextUtils.equals(salePsrBean.getStudentNote(), "1")) {
            MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "该票已经补全，无需核验资质！");
            return;
        }
        // Single selection: every row is cleared, then only this row is marked, and the list is
        // redrawn so the highlight moves to it.
        for (int i = 0; i < adapter.getCount(); i++) {
            ((SalePsrBean) adapter.getItem(i)).setSelect(false);
        }
        salePsrBean.setSelect(true);
        adapter.notifyDataSetChanged();
        // A valid flag "Y" only reports the passenger as qualified. Otherwise the seat data goes
        // into the shared fields and student_info, with the seat type stored as its name. Example:
        // ID1, NameA, coach 05, seat 012 gives "ID1:NameA:05:012:<seat name>:<from>:<to>".
        if ("Y".equals(salePsrBean.getStudentValidFlag())) {
            MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "该旅客优惠资质有效！");
        } else {
            coachNo = salePsrBean.getCoachNo();
            seatNo = salePsrBean.getSeatNo();
            seatTypecode = StaticCode.getSeatNameById(salePsrBean.getSeatTypeCode());
            from = salePsrBean.getFromStationName();
            to = salePsrBean.getToStationName();
            FinalKit.putString("student_info", salePsrBean.getIDNumber() + ":" + salePsrBean.getIDName() + ":" + coachNo + ":" + seatNo + ":" + seatTypecode + ":" + from + ":" + to);
            // The student tab offers a qualification query first. The second tab goes straight to
            // filing a fare record through askTicketNo.
            if (currentPosition == 0) {
                MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "购票时未核验资质，\n是否进行优惠资质查询？", "确定", "取消")
                        .setCancelable(false)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                queryQualification(salePsrBean);//查询资质
                                return false;
                            }
                        });
            } else {
                MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "购票时未核验资质，\n是否开具残军票补票客运记录？", "确定", "取消")
                        .setCancelable(false)
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                askTicketNo();
                                return false;
                            }
                        });
            }
        }
    }

    /**
     * Builds the sixteen tab-separated fields for command 15: leading "0", an empty field, ID
     * number, name, train number, board train code, boarding station code, the start date twice,
     * the current time from TimeUtil.getCurrentTime2, coach, an empty field, e-ticket number, two
     * "0" fields and the PSR operator message.
     */
    private String getQueryPsrParam(SalePsrBean salePsrBean) {
        return "0" + "\t"
                + "" + "\t"
                + salePsrBean.getIDNumber() + "\t"
                + salePsrBean.getIDName() + "\t"
                + salePsrBean.getTrainNo() + "\t"
                + salePsrBean.getBoardTrainCode() + "\t"
                + salePsrBean.getFromStationCode() + "\t"
                + salePsrBean.getStartDate() + "\t"
                + salePsrBean.getStartDate() + "\t"
                + TimeUtil.getCurrentTime2() + "\t"
                + salePsrBean.getCoachNo() + "\t"
                + "" + "\t"
                + salePsrBean.getEticketNO() + "\t"
                + "0" + "\t"
                + "0" + "\t"
                + ZcPsrUtils.PSR_OPERATER_MSG;
    }

    /**
     * Runs command 15 on the pool. A body containing "没有查到" (not found) only shows a message.
     * Otherwise parsing, database writes and row updates happen inside runOnUiThread. Each
     * returned PSR row overwrites the local row and the list item, so with several rows the last
     * one wins, and "更新成功" is shown even when the parsed list is empty.
     */
    private void updateItem(SalePsrBean salePsrBean, int position) {
        executorService.submit(() -> {
            try {
                String param = getQueryPsrParam(salePsrBean);
                ZcService service = new ZcService();
                RpcResponse res = service.univers_command_query(15, param, "0", "V2.002.00");
                if (res.getRetcode() == 0) {
                    //批量更新psr数据
                    if (res.getResponseBody().toString().contains("没有查到")) {
                        runOnUiThread(() -> MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "没有查到满足条件的PSR信息"));
                    } else {
                        runOnUiThread(() -> {
                            List<ZcPsrBean> list = JSON.parseArray(res.getResponseBody().toString(), ZcPsrBean.class);
                            if (list != null && !list.isEmpty()) {
                                for (int i = 0; i < list.size(); i++) {
                                    ZcPsrBean zcPsrBean = list.get(i);
                                    DBUtil.updateZcPsrBean(zcPsrBean);
                                    salePsrBean.setStudentValidFlag(zcPsrBean.getStudentValidFlag());
                                    salePsrBean.setEticketNO(zcPsrBean.getEticketNO());
                                    salePsrBean.setIDName(zcPsrBean.getIDName());
                                    salePsrBean.setIDNumber(zcPsrBean.getIDNumber());
                                    salePsrBean.setIDType(zcPsrBean.getIDType());
                                    salePsrBean.setBoardTrainCode(zcPsrBean.getBoardTrainCode());
                                    salePsrBean.setTrainDate(zcPsrBean.getTrainDate());
                                    salePsrBean.setStartTime(zcPsrBean.getStartTime());
                                }
                            }
                            adapter.notifyDataSetChanged();
                            MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "更新成功");
                        });
                    }
                } else {
                    runOnUiThread(() -> MessageDialog.show(CheckAndBuPiaoActivity.this, "更新失败", res.getErrorMsg()));
                }

            } catch (Exception e) {
                runOnUiThread(() -> MessageDialog.show(CheckAndBuPiaoActivity.this, "更新失败", e.getMessage()));
            }
        });
    }

    /**
     * Sends command 43 with eleven tab-separated fields: "ZCHY", IMEI, five empty fields, "3", ID
     * number and name joined without a separator, an empty field and "5". The reply reaches the
     * handler as what 0, and errors as what 1.
     */
    private void queryQualification(SalePsrBean salePsrBean) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                String content = "ZCHY" + "\t"
                        + DeviceUtil.getIMEI() + "\t"
                        + "" + "\t"
                        + "" + "\t"
                        + "" + "\t"
                        + "" + "\t"
                        + "" + "\t"
                        + "3" + "\t"
                        + salePsrBean.getIDNumber() + salePsrBean.getIDName() + "\t"
                        + "" + "\t"
                        + "5";
                try {
                    ZcService service = new ZcService();
                    RpcResponse res = service.univers_command_query_loc(43, content, "43", "AT", "V2.002.00");
                    if (res != null) {
                        if (res.getRetcode() == 0) {
                            msg.what = 0;
                            bundle.putSerializable("data", res);
                        } else {
                            bundle.putString("errCode", res.getErrorMsg());
                            msg.what = 1;
                        }
                    }
                } catch (Exception e) {
                    bundle.putString("errCode", e.getMessage());
                    msg.what = 1;
                }
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Runs on every return to the screen, including right after onCreate, so records filed from
     * other screens show on the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //查询客运信息
        queryKyRecordInfo();
    }

    /**
     * 询问补票票号
     */
    final void askTicketNo() {
        // Only the length of the entry is tested. Empty input and entries other than seven
        // characters show a toast and return true, while a seven-character entry is upper-cased
        // and passed to record. Example: "a123456" becomes record("A123456"), and "A12345" only
        // shows a toast.
        InputDialog.show(CheckAndBuPiaoActivity.this, "提示", "请输入补票票号(所补车票21位码后7位，大写字母开头加6位数字)", "确定", "取消")
                .setOnOkButtonClickListener(new OnInputDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v, String str) {
                        if (!TextUtils.isEmpty(str)) {
                            if (str.length() > 7) {
                                Toast.makeText(getBaseContext(), "请输入7位补票票号", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                            if (str.length() < 7) {
                                Toast.makeText(getBaseContext(), "请输入7位补票票号", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                            record(str.toUpperCase());
                            return false;
                        } else {
                            Toast.makeText(getBaseContext(), "请输入补票票号进行上传登记。", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                })
                .setCancelable(false)
                .setUpperCase(true);
    }


    /**
     * The progress dialog is created lazily and shared with queryKyRecordInfo and
     * updateAllStudentPsr. The submission runs on a new Thread rather than the pool, and every
     * outcome dismisses the dialog on the UI thread.
     */
    public void record(String ticketNo) {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("请稍等...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        Runnable queryone = new Runnable() {
            @Override
            public void run() {
                final RpcResponse res;
                String date = DateHelper.getStringByDate("yyyyMMddHHmmss", new Date());
                LogUtil.e(TAG, "run: 当前时间：" + date);
                try {
                    // The departure time defaults to "0900" and is replaced by the start time of
                    // the stop whose name equals from. Because the loop keeps going after a match,
                    // a repeated name gives the later stop's time.
                    String startTime = "0900";
                    for (int i = 0; i < stopTimeBeanList.size(); i++) {
                        StopTimeBean stopTimeBean = stopTimeBeanList.get(i);
                        if (stopTimeBean.getStationName().equals(from)) {
                            startTime = stopTimeBean.getStartTime();
                        }
                    }
                    // The first and last stops stand for the train's end stations. An empty stop
                    // list makes get(0) throw, which falls into the generic catch and shows the
                    // failure dialog.
                    String fistStation = stopTimeBeanList.get(0).getStationName();
                    String lastStation = stopTimeBeanList.get(stopTimeBeanList.size() - 1).getStationName();
                    // The tab decides both operate_type ("3" or "4") and the reason text, which
                    // records that a student or disabled-military ticket was boarded without
                    // verification.
                    String operate_type = "3";
                    if (currentPosition == 0) {
                        operate_type = "3";
                    } else {
                        operate_type = "4";
                    }
                    String reconvery = "";
                    if (currentPosition == 0) {
                        reconvery = "学生票未核验上车";
                    } else {
                        reconvery = "残军票未核验上车";
                    }

                    // The leading field joins the start date, the train number and the current
                    // yyyyMMddHHmmss time. The remaining tab-separated fields largely carry the
                    // same values as the RecordBean built below, except that the type name here
                    // comes from Infos.recordTypeMap while the bean uses a literal.
                    String content = startdate + trainno + date + "\t" + startdate + "\t" + startTime + "\t" + traincode + "\t" + trainno + "\t" + fistStation + "\t" + lastStation
                            + "\t" + bureau_name + "\t" + bureau_code + "\t" + dept_name + "\t" + dept_code + "\t" + "" + "\t" + "" + "\t" + opName + "\t" + opNo
                            + "\t" + coachNo + "\t" + seatNo + "\t" + "" + "\t" + from + "\t" + to + "\t" + "" +
                            "\t" + seatTypecode + "\t" + seatTypecode + "\t" + "3" + "\t" + Infos.recordTypeMap.get("3") + "\t" + ticketNo +
                            "\t" + reconvery + "\t" + date + "\t" + "" + "\t" + "" + "\t" + operate_type + "\t" + "" + "\t" + "0";
                    // The bean is built before the call but written to the database only after the
                    // server returns data "0", so a rejected record leaves nothing local.
                    recordList = new ArrayList<>();
                    RecordBean bean = new RecordBean();
                    bean.setDepart_date(startdate);
                    bean.setRecord_id("3");
                    bean.setStart_time(startTime);
                    bean.setTrain_code(traincode);
                    bean.setTrain_no(trainno);
                    bean.setStart_station_name(fistStation);
                    bean.setEnd_station_name(lastStation);
                    bean.setBureau_name(bureau_name);
                    bean.setBureau_code(bureau_code);
                    bean.setDept_name(dept_name);
                    bean.setDept_code(dept_code);
                    bean.setTeam_name("");
                    bean.setGroup_name("");
                    bean.setE_name(loginUser.getUserNanme());
                    bean.setPhone_no(opNo);
                    bean.setCoach_no(coachNo);
                    bean.setStart_seat_no(seatNo);
                    bean.setEnd_seat_no("");
                    bean.setStation_range_begin(from);
                    bean.setStation_range_end(to);
                    bean.setA_stations("");
                    bean.setOld_seat_type(seatTypecode);
                    bean.setNew_seat_type(seatTypecode);
                    bean.setRecord_type_code("3");
                    bean.setRecord_type_name("车内核验补票");
                    bean.setTicket_no(ticketNo);
                    bean.setOther("");
                    bean.setFlag1(date);
                    bean.setFlag2("");
                    bean.setFlag3("");
                    bean.setFlag4(operate_type);
                    bean.setFlag5("");
                    bean.setOperate_type("0");
                    bean.setRecord_type("3");
                    recordList.add(bean);
                    LogUtil.e(TAG, "run: bpContent=" + content);
                    ZcService service = new ZcService();
                    // Submits the record with command 1. The reply is inspected on the UI thread
                    // because it drives dialogs and the database save.
                    res = service.univers_command_query(1, content, "0", "V2.002.00");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Success needs both retcode 0 and a first-object "data" of "0". Any
                            // other data value is shown as the failure reason. On success, closing
                            // the confirmation reloads the record marks through queryKyRecordInfo.
                            if (res.getRetcode() == 0) {
                                String data = res.getResponseBody().toString();
                                LogUtil.e(TAG, "run: body：" + data);
                                JSONObject jo = JSON.parseArray(data).getJSONObject(0);
                                String data1 = jo.getString("data");
                                if ("0".equals(data1)) {
                                    DBUtil.saveRecordLists(recordList);
                                    MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "提交成功").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                            queryKyRecordInfo();
                                            return false;
                                        }
                                    }).setCancelable(false);
                                } else {
                                    MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "操作失败：" + data1)
                                            .setCancelable(false);
                                }
                            } else {
                                String errorMsg = res.getErrorMsg();
                                LogUtil.e(TAG, "errorMsg: " + errorMsg);
                                MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "操作失败：" + errorMsg)
                                        .setCancelable(false);
                            }
                        }
                    });

                } catch (BusinessException businessException) {
                    // Business errors carry an ExceptionMsg that is shown through String.valueOf,
                    // so a missing message appears as the text "null" rather than failing.
                    final ExceptionMsg msg =
                            businessException.getBusinessExceptionMessage();
                    businessException.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "操作失败：" + String.valueOf(msg))
                                    .setCancelable(false);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "操作失败：" + e.getMessage()).setCancelable(false);
                        }
                    });
                }
            }
        };
        Thread one = new Thread(queryone);
        one.start();
    }

    /**
     * Builds the second tab from local PSR rows of ticket type "4", leaving out rows whose flag is
     * "Y" or "Z". A new list is built on each call, the head count is set from it, it is sorted by
     * coach and seat, and the adapter receives it.
     */
    private void getSoliderList() {
        List<SalePsrBean> list = new ArrayList<>();
        List<ZcPsrBean> zcPsrBeans = DBUtil.queryZcPsrByTicketType("4");
        if (zcPsrBeans != null) {
            for (int i = 0; i < zcPsrBeans.size(); i++) {
                ZcPsrBean zcPsrBean = zcPsrBeans.get(i);
                String studentValidFlag = zcPsrBean.getStudentValidFlag();
                if (!"Y".equals(studentValidFlag) && !"Z".equals(studentValidFlag)) {
                    SalePsrBean salePsrBean = new SalePsrBean();
                    salePsrBean.setTicketTypeCode(zcPsrBean.getTicketTypeCode());
                    salePsrBean.setStudentValidFlag(zcPsrBean.getStudentValidFlag());
                    salePsrBean.setEticketNO(zcPsrBean.getEticketNO());
                    salePsrBean.setTrainDate(zcPsrBean.getTrainDate());
                    salePsrBean.setStartTime(zcPsrBean.getStartTime());
                    salePsrBean.setFromStationName(zcPsrBean.getFromStationName());
                    salePsrBean.setToStationName(zcPsrBean.getToStationName());
                    salePsrBean.setBoardTrainCode(zcPsrBean.getBoardTrainCode());
                    salePsrBean.setSeatNo(zcPsrBean.getSeatNo());
                    salePsrBean.setCoachNo(zcPsrBean.getCoachNo());
                    salePsrBean.setSeatTypeCode(zcPsrBean.getSeatTypeCode());
                    salePsrBean.setIDName(zcPsrBean.getIDName());
                    salePsrBean.setIDNumber(zcPsrBean.getIDNumber());
                    salePsrBean.setIDType(zcPsrBean.getIDType());
                    list.add(salePsrBean);
                }
            }
        }
        tv_person.setText(list.size() + "人");
        try {
            Collections.sort(list, comparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.setData(list);
    }

    /**
     * The three parameters are the station, coach and seat filter texts, passed exactly as shown
     * in their TextViews.
     */
    private void getStudentList(CharSequence setTextValue, CharSequence setTextValue2, CharSequence setTextValue3) {
        salePsrBeans.clear();
        String fromName = "";
        // "全部" or empty text means no station filter, so an empty string is sent. Any other name
        // is turned into a station number by TrainUtil.nameToNo.
        if (!TextUtils.isEmpty(setTextValue) && !"全部".equals(setTextValue)) {
            fromName = TrainUtil.nameToNo(setTextValue.toString());
        }
        String coach = "";
        if (!TextUtils.isEmpty(setTextValue2)) {
            coach = setTextValue2.toString();
        }
        String seat = "";
        if (!TextUtils.isEmpty(setTextValue3)) {
            // The seat label is mapped back to a raw seat number through Infos.seatMap, which the
            // coach picker fills. A label not in the map, such as "全部" after a coach is chosen,
            // gives null.
            seat = Infos.seatMap.get(setTextValue3.toString());
        }
        List<SeatAreaBean> seatAreaBeans = DBUtil.querySpecialSeats(fromName, coach, seat, "3");
        String curIdNumber = "";
        String curCoachNo = "";
        String curSeatNo = "";
        // The stored passenger's ID, coach and seat are read here so that the matching row stays
        // highlighted after any reload. Only indices 0, 2 and 3 are used.
        String student_info = FinalKit.fetchString("student_info");
        if (!TextUtils.isEmpty(student_info) && student_info.contains(":")) {
            String[] split = student_info.split(":");
            curIdNumber = split[0];
            curCoachNo = split[2];
            curSeatNo = split[3];
        }
        for (int i = 0; i < seatAreaBeans.size(); i++) {
            SeatAreaBean seatAreaBean = seatAreaBeans.get(i);
            String studentNote = "";
            // studentNote is the part before the first "#" of a seat check's realName, and the
            // last non-empty one wins. Example: "1#..." gives "1", which checkQualification treats
            // as already completed.
            List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatCheckBeanBySeatAndBorad(seatAreaBean.getSeatNo(), seatAreaBean.getCoachNo(), seatAreaBean.getBoardStation());
            for (int j = 0; j < seatCheckBeans.size(); j++) {
                SeatCheckBean bean = seatCheckBeans.get(j);
                String realName = bean.getRealName();
                if (!TextUtils.isEmpty(realName)) {
                    String[] split = realName.split("#");
                    studentNote = split[0];
                }
            }
            SalePsrBean salePsrBean = new SalePsrBean();
            salePsrBean.setTicketTypeCode(seatAreaBean.getTicketType());
            // Station numbers are turned into names through the stop list. Train date and train
            // code start from the login user and are replaced below when a PSR row matches.
            salePsrBean.setFromStationName(TrainUtil.noToName(seatAreaBean.getBoardStation(), stopTimeBeanList));
            salePsrBean.setToStationName(TrainUtil.noToName(seatAreaBean.getArriveStation(), stopTimeBeanList));
            salePsrBean.setTrainDate(loginUser.getStartDate());
            salePsrBean.setBoardTrainCode(TrainUtil.fixTrainCode(loginUser.getTrainNo()));
            salePsrBean.setSeatNo(seatAreaBean.getSeatNo());
            salePsrBean.setCoachNo(seatAreaBean.getCoachNo());
            salePsrBean.setSeatTypeCode(seatAreaBean.getSeatType());
            salePsrBean.setStudentNote(studentNote);
            // PSR rows of ticket type "3" are searched by coach, seat and boarding station name.
            // Identity and ticket fields are filled only when exactly one row matches; zero or
            // several matches leave them unset.
            List<ZcPsrBean> zcPsrBeans = DBUtil.queryZcPsrByTicketType("3", seatAreaBean.getCoachNo(), seatAreaBean.getSeatNo(), stopMapNo2N.get(seatAreaBean.getBoardStation()));
            if (zcPsrBeans != null && zcPsrBeans.size() == 1) {
                ZcPsrBean zcPsrBean = zcPsrBeans.get(0);
                salePsrBean.setStudentValidFlag(zcPsrBean.getStudentValidFlag());
                salePsrBean.setEticketNO(zcPsrBean.getEticketNO());
                salePsrBean.setIDName(zcPsrBean.getIDName());
                salePsrBean.setIDNumber(zcPsrBean.getIDNumber());
                salePsrBean.setIDType(zcPsrBean.getIDType());
                salePsrBean.setBoardTrainCode(zcPsrBean.getBoardTrainCode());
                salePsrBean.setTrainDate(zcPsrBean.getTrainDate());
                salePsrBean.setStartTime(zcPsrBean.getStartTime());
            }
            // TextUtils.equals compares the values with null handled, so a row is selected only
            // when its ID, coach and seat all equal the stored passenger's values.
            if (TextUtils.equals(salePsrBean.getIDNumber(), curIdNumber) && TextUtils.equals(salePsrBean.getCoachNo(), curCoachNo)
                    && TextUtils.equals(salePsrBean.getSeatNo(), curSeatNo)) {
                salePsrBean.setSelect(true);
            }
            salePsrBeans.add(salePsrBean);

        }
        // The head count is set before sorting. A failing sort is caught and printed, and the list
        // is then shown in query order.
        tv_person.setText(salePsrBeans.size() + "人");
        try {
            Collections.sort(salePsrBeans, comparator);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.setData(salePsrBeans);
    }

    /**
     * Shows the shared progress dialog unless it is already visible. The JSON body asks for
     * records from the login start date up to endDate for the login train code. endDate is the
     * last entry of TrainUtil.getTrainDateList with hyphens removed, or today's yyyyMMdd when that
     * list is empty.
     */
    private void queryKyRecordInfo() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("请稍等...");
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }

        String endDate1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        List<String> trainDateList = TrainUtil.getTrainDateList();
        long l = System.currentTimeMillis();
        String nowDate = sdf.format(l);
        if (trainDateList.size() > 0) {
            endDate1 = trainDateList.get(trainDateList.size() - 1).replace("-", "");
        } else {
            endDate1 = nowDate;
        }
        String body = "{" +
                "\"startDate\":\"" + loginUser.getStartDate() + "\"," +
                "\"endDate\":\"" + endDate1 + "\"," +
                "\"trainCode\":\"" + loginUser.getTrainCode() + "\"" +
                "}";

        LogUtil.i(TAG, "queryKyRecordInfo: " + body);
        ApiUtil.web(14, body, new ApiUtil.OnCallBack() {
            @Override
            public void onSucceed(String data) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                JSONObject jsonObject = JSONObject.parseObject(data);
                LogUtil.e(TAG, "run: data=" + data);
                String resultCode = jsonObject.getString("resultCode");
                // resultCode "0" means success, and only entries with recordTypeCode "3" are kept.
                // When resultMsg is empty, nothing is updated and no toast appears.
                if ("0".equals(resultCode)) {

                    JSONArray resultMsg = jsonObject.getJSONArray("resultMsg");
                    Map<String, ArrayList<String>> stationMap = new HashMap<>();
                    if (resultMsg.size() > 0) {
                        for (int i = 0; i < resultMsg.size(); i++) {
                            JSONObject detailObject = resultMsg.getJSONObject(i);
                            String recordTypeCode = detailObject.getString("recordTypeCode");
                            if ("3".equals(recordTypeCode)) {
                                // The row key is the first eight characters of recordId followed
                                // by coach, seat, range start and range end. Example: "ABCDEFGH…",
                                // "05", "012", "StA", "StB" gives "ABCDEFGH05012StAStB". A later
                                // record with the same key replaces an earlier one.
                                String recordId = detailObject.getString("recordId").substring(0, 8);
                                String coachNo = detailObject.getString("coachNo");
                                String startSeatNo = detailObject.getString("startSeatNo");
                                String stationRangeBegin = detailObject.getString("stationRangeBegin");
                                String stationRangeEnd = detailObject.getString("stationRangeEnd");
                                String index = recordId + coachNo + startSeatNo + stationRangeBegin + stationRangeEnd;
                                LogUtil.i(TAG, "index=" + index);
                                String eName = detailObject.getString("eName");
                                String flag1 = detailObject.getString("flag1");
                                String recordTypeName = detailObject.getString("recordTypeName");
                                // Each key maps to [eName, recordTypeName, flag1] and, when it can
                                // be read, the ticket number as a fourth element; the adapter uses
                                // this map to mark rows.
                                ArrayList<String> tempList = new ArrayList<>();
                                tempList.add(eName);
                                tempList.add(recordTypeName);
                                tempList.add(flag1);
                                try {
                                    String business_no = detailObject.getString("ticketNo");
                                    tempList.add(business_no);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                stationMap.put(index, tempList);
                            }
                        }
                        adapter.setOperatorMap(stationMap);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(CheckAndBuPiaoActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "更新失败：" + jsonObject.getString("resultMsg"));
                }
            }

            @Override
            public void onFailed(Exception e, String data) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "更新失败：" + data);

            }
        });
    }

    /**
     * Called once from init. It resets the station map and replaces coachNos with the database
     * list, then appends "全部" to coachNos and stations. The picker rows therefore follow database
     * order and end with "全部".
     */
    private void initData() {
        stopMapNo2N.clear();
        coachNos.clear();
        coachNos = DBUtil.queryCoachnos();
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
        if (stopTimeBeanList != null && !stopTimeBeanList.isEmpty()) {
            for (int i = 0; i < stopTimeBeanList.size(); i++) {
                StopTimeBean bean = stopTimeBeanList.get(i);
                String stationNo = bean.getStationNo();
                String stationName = bean.getStationName();
                stopMapNo2N.put(stationNo, stationName);
                stations.add(stationName);
            }

        }
        coachNos.add(coachNos.size(), "全部");
        stations.add(stations.size(), "全部");
    }

    /**
     * Click handler for the toolbar and filter views. The seat picker needs a specific coach,
     * because seatNos is filled only when a coach is picked in showDialog.
     */
    @Subscribe
    @OnClick({R.id.iv_t0, R.id.ll_recorder, R.id.station_filter, R.id.coach_filter, R.id.seat_filter, R.id.tv_update})
    public void onClick(View view) {
        List<HashMap<String, Object>> comlist;
        switch (view.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.ll_recorder:
                // Opens the records screen resolved by FuctionControler under "记录", tagged with
                // type "heyan".
                Intent intent0 = FuctionControler.getFuctionByName("记录", CheckAndBuPiaoActivity.this);
                intent0.putExtra("type", "heyan");
                startActivity(intent0);
                break;
            case R.id.seat_filter:
                if (TextUtils.isEmpty(tvCoachFilter.getText()) || TextUtils.equals("全部", tvCoachFilter.getText())) {
                    MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "请先指定一个车厢，再选择席位。若车厢选择全部，席位默认显示全部!");
                    return;
                }
                comlist = new ArrayList<>();
                if (seatNos.size() > 0) {
                    for (int i = 0; i < seatNos.size(); i++) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("text1", "" + seatNos.get(i));
                        comlist.add(map);
                    }
                }
                showDialog("请选择席位", comlist, 2);
                break;
            case R.id.coach_filter:
                comlist = new ArrayList<>();
                if (coachNos.size() > 0) {
                    for (int i = 0; i < coachNos.size(); i++) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("text1", "" + coachNos.get(i));
                        comlist.add(map);
                    }
                }
                showDialog("请选择车厢", comlist, 1);
                break;
            case R.id.station_filter:
                comlist = new ArrayList<>();
                if (stations.size() > 0) {
                    for (int i = 0; i < stations.size(); i++) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("text1", "" + stations.get(i));
                        comlist.add(map);
                    }
                }
                showDialog("请选择当前站", comlist, 3);
                break;
            // Refresh depends on the tab. The student tab pulls all type "3" PSR pages from the
            // server, while the second tab only rebuilds its local list and reloads the record
            // marks.
            case R.id.tv_update:
                if (currentPosition == 0) {
                    updateAllStudentPsr();
                } else {
                    getSoliderList();
                    queryKyRecordInfo();
                }
                break;
        }
    }

    /**
     * Pages through command 38 with page size "40". The parameters include the train code and
     * start date from preferences, with hyphens removed from the date, plus the page number, the
     * operator message and "3". Rows are gathered across pages and saved in one call at the end.
     * Every exit path reloads the student list and the record marks on the UI thread.
     */
    private void updateAllStudentPsr() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("请稍等...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        executorService.submit(() -> {
            List<ZcPsrBean> allZcPsrBeans = new ArrayList<>();
            boolean needUpdate = true;
            int page = 1;
            while (needUpdate) {
                try {
                    int max_page = 0;
                    String param = "3" + "\t"
                            + "" + "\t"
                            + "" + "\t"
                            + "" + "\t"
                            + PreferenceUtils.getInstance().getTrainCode() + "\t"
                            + "" + "\t"
                            + "" + "\t"
                            + "" + "\t"
                            + "" + "\t"
                            + PreferenceUtils.getInstance().getStartDate().replace("-", "") + "\t"
                            + "" + "\t"
                            + "" + "\t"
                            + "" + "\t"
                            + page + "\t"
                            + "40" + "\t"
                            + ZcPsrUtils.PSR_OPERATER_MSG + "\t"
                            + "" + "\t"
                            + "" + "\t"
                            + "3" + "\t"
                            + "";
                    ZcService service = new ZcService();
                    RpcResponse res = service.univers_command_query(38, param, "0", "V2.002.00");
                    List<Object> list = makeResListWithCode(res);
                    // makeResListWithCode returns "0" when the first row carries a zero code. A
                    // body containing "没有查到满足" (no matching rows) shows a message, reloads the
                    // local data and ends the task through return.
                    if (list.get(0).toString().equals("0")) {//有票数据
                        if (res.getResponseBody().toString().contains("没有查到满足")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "没有查到满足条件的PSR记录!");
                                    getStudentList(tvStationFilter.getText(), tvCoachFilter.getText(), tvSeatFilter.getText());
                                    queryKyRecordInfo();
                                }
                            });
                            return;
                        }
                        @SuppressWarnings("unchecked") List<ZcPsrBean> zcPsrBeans = (List<ZcPsrBean>) list.get(1);
                        String retInfo = zcPsrBeans.get(0).getRetInfo();
                        allZcPsrBeans.addAll(zcPsrBeans);
                        // The first "#" segment of the first row's retInfo is the total page
                        // count. Example: with "3#..." pages 1, 2 and 3 are fetched, and after the
                        // third page the counter reaches 4, which is greater than 3, so the loop
                        // saves and stops. Progress for page 1 of 3 is 100*1/3.0, logged as 33%.
                        String[] split = retInfo.split("#");
                        String sum = split[0];
                        max_page = Integer.parseInt(sum);
                        int percent = (int) (100 * page / (max_page * 1.0));
                        LogUtil.i(TAG, "updatePSRData: 正在更新PSR数据(" + percent + "%)");
                        page++;
                        if (page > max_page) {
                            // The gathered rows are saved only when the first row has ticket type
                            // "3".
                            if (!allZcPsrBeans.isEmpty() && TextUtils.equals(allZcPsrBeans.get(0).getTicketTypeCode(), "3")) {
                                DBUtil.saveZcPsrBean1(allZcPsrBeans, "", "3");
                            }
                            runOnUiThread(() -> {
                                getStudentList(tvStationFilter.getText(), tvCoachFilter.getText(), tvSeatFilter.getText());
                                queryKyRecordInfo();
                            });
                            needUpdate = false;
                        }
                    } else {
                        // Any non-"0" code, including the "3" that makeResListWithCode returns for
                        // an empty parse, ends the loop with the service error in a toast.
                        runOnUiThread(() -> {
                            ToastUtils.showLong(CheckAndBuPiaoActivity.this, "更新学生票失败" + res.getErrorMsg());
                            getStudentList(tvStationFilter.getText(), tvCoachFilter.getText(), tvSeatFilter.getText());
                            queryKyRecordInfo();
                        });
                        needUpdate = false;
                    }
                } catch (Exception e) {
                    runOnUiThread(() -> {
                        ToastUtils.showLong(CheckAndBuPiaoActivity.this, "更新学生票失败" + e.getMessage());
                        getStudentList(tvStationFilter.getText(), tvCoachFilter.getText(), tvSeatFilter.getText());
                        queryKyRecordInfo();
                    });
                    needUpdate = false;
                }

            }
        });
    }

    /**
     * Generic picker dialog. position selects the target: 1 is coach, 2 is seat and 3 is station.
     * Row indices line up with coachNos, seatNos and stations because onClick built the rows from
     * those lists in the same order.
     */
    private void showDialog(String title, List<HashMap<String, Object>> listData, int position) {
        final int pos = position;
        if (title == null) {
            title = "";
        }
        if (listData == null) {
            listData = new ArrayList<HashMap<String, Object>>();
        }
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv_ = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(this, listData, R.layout.select_adapter_list_item,
                new String[]{"text1"}, new int[]{R.id.text1});
        tv_title.setText("" + title);
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lv_.setAdapter(adapter);
        final android.app.AlertDialog finalDialog = dialog;
        lv_.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a coach rebuilds the seat data. seatNos and Infos.seatMap are cleared,
                // then filled with display labels from TrainUtil.fixSeatNo, each label mapped to
                // its raw seat number, and "全部" is added last. Choosing "全部" as the coach also
                // resets the seat filter text.
                if (pos == 1) {
                    tvCoachFilter.setText(coachNos.get(position));
                    Infos.seatMap.clear();
                    seatNos.clear();
                    if ("全部".equals(coachNos.get(position))) {
                        tvSeatFilter.setText("全部");
                    } else {
                        List<TrainSeatBean> seatBeans = DBUtil.queryTrainSeats(coachNos.get(position));
                        for (int i = 0; i < seatBeans.size(); i++) {
                            TrainSeatBean trainSeatBean = seatBeans.get(i);
                            seatNos.add(TrainUtil.fixSeatNo(trainSeatBean.getSeatNo(), trainSeatBean.getSeatType()));
                            Infos.seatMap.put(TrainUtil.fixSeatNo(trainSeatBean.getSeatNo(), trainSeatBean.getSeatType()), trainSeatBean.getSeatNo());
                        }
                        if (!seatBeans.isEmpty()) {
                            filterSeatType = seatBeans.get(0).getSeatType();
                        }
                        seatNos.add("全部");
                    }

                } else if (pos == 2) {
                    tvSeatFilter.setText(seatNos.get(position));
                } else if (pos == 3) {
                    tvStationFilter.setText(stations.get(position));
                }
                // Every pick reloads the student list with all three current filter texts and then
                // closes the picker.
                getStudentList(tvStationFilter.getText(), tvCoachFilter.getText(), tvSeatFilter.getText());
                finalDialog.dismiss();
            }
        });
    }

    private String filterSeatType;

    /**
     * Sorts by coach number, then by seat number within a coach, using String.compareTo. Example:
     * coach "05" comes before "12", and within one coach "012" comes before "101". A null value
     * throws inside the try, so that pair is treated as equal.
     */
    private Comparator<SalePsrBean> comparator = new Comparator<SalePsrBean>() {
        @Override
        public int compare(SalePsrBean o1, SalePsrBean o2) {
            try {
                if (TextUtils.equals(o1.getCoachNo(), o2.getCoachNo())) {
                    return o1.getSeatNo().compareTo(o2.getSeatNo());
                } else {
                    return o1.getCoachNo().compareTo(o2.getCoachNo());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 520 starts a student card read through DeviceManagerUtil and consumes the
        // event. Every other key falls through to the default handling.
        switch (keyCode) {
            case 520:
                DeviceManagerUtil.getInstance().readStudentCard();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy() {

        // The card reader is released and the pool is shut down before the Activity's own
        // teardown. Work already submitted to the pool still runs.
        DeviceManagerUtil.getInstance().cancle();
        executorService.shutdown();
        super.onDestroy();
    }

    /**
     * 优惠卡核验资质成功后信息保存至数据库
     */
    public void insertPsrCheckBean(ZcPsrBean psrBean) {
        // Nothing happens when the PSR row's node code is "Ay" or "AY". Otherwise a pending
        // CheckEticketBean with flag "0" and modify type "C" is written locally before the remote
        // call, so it stays stored if the call fails.
        if (!TextUtils.equals("Ay", psrBean.getNodeCode()) && !TextUtils.equals("AY", psrBean.getNodeCode())) {

            CheckEticketBean ceBean1 = new CheckEticketBean();
            ceBean1.setTrain_date(psrBean.getTrainDate());
            ceBean1.setTrain_no(psrBean.getTrainNo());
            ceBean1.setExt_ticket_no(psrBean.getEticketNO());
            ceBean1.setNode_code(psrBean.getNodeCode());
            ceBean1.setDb_name(psrBean.getDbName());
            ceBean1.setFlag("0");
            ceBean1.setIn_modify_type("C");
            ceBean1.setIn_operate_time("");
            ceBean1.setOperater_msg(ZcPsrUtils.PSR_OPERATER_MSG_STUDENT);
            DBUtil.insertCheckEticket(ceBean1);
            Thread insert = new Thread(new Runnable() {
                @Override
                public void run() {
                    RpcResponse res = new RpcResponse();
                    try {
                        ZcService service = new ZcService();
                        //执行insert命令
                        res = service.univers_command_query_loc(16, ceBean1.queryString(), "16", ceBean1.getNode_code(), "V2.002.00");
                        String body = res.getResponseBody().toString();
                        // A body containing "该票没有PSR记录！" (no PSR record for this ticket) only
                        // marks the local check as done. No message is shown and the list is not
                        // reloaded in that case.
                        if (body.contains("该票没有PSR记录！")) {
                            //将CheckEticketBean设置为已成功
                            ceBean1.setFlag("1");
                            DBUtil.updateCheckEticket(ceBean1);
                        } else {
                            String errorMsg = res.getErrorMsg();
                            if (!TextUtils.isEmpty(body)) {
                                JSONArray array = JSONArray.parseArray(body);
                                if (array != null && array.size() > 0) {
                                    JSONObject jsonObject = (JSONObject) array.get(0);
                                    String return_code = jsonObject.getString("return_code");
                                    String return_msg = jsonObject.getString("return_msg");
                                    // Success requires return_code "0" and a return_msg equal to
                                    // this ticket number. The local check is then marked done, the
                                    // PSR row is rewritten with state and flag "Y" by
                                    // delete-then-save, student_info is removed and the list is
                                    // reloaded. Any other pair goes to showTips.
                                    if (TextUtils.equals("0", return_code)
                                            && TextUtils.equals(ceBean1.getExt_ticket_no(), return_msg)) {
                                        //将CheckEticketBean设置为已成功
                                        ceBean1.setFlag("1");
                                        DBUtil.updateCheckEticket(ceBean1);
                                        //将psr置为Y
                                        ZcPsrBean zc = DBUtil.queryZcPsrEticketNo(psrBean.getEticketNO());
                                        if (zc != null) {
                                            zc.setTicketState("Y");
                                            zc.setStudentValidFlag("Y");
                                            DBUtil.deleteZcPsr(zc);
                                            DBUtil.saveZcPsr(zc);
                                        }
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                FinalKit.remove("student_info");
                                                getStudentList(tvStationFilter.getText(), tvCoachFilter.getText(), tvSeatFilter.getText());
                                                MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "学生票核验成功!");
                                            }
                                        });
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showTips(return_code, return_msg);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "核验失败，请稍后重试：" + e.getMessage()).show();
                            }
                        });
                    }
                }
            });
            insert.start();
        }

    }

    /**
     * Turns a verification error code into a message that uses the stored passenger's name. Code
     * -31077 offers the fare record at once, and code "99" clears student_info and reports
     * success. Unknown codes show the raw return_msg, and every other path appends the record
     * guidance and leads into askTicketNo.
     */
    private void showTips(String code, String return_msg) {
        String name = "";
        String student_info = FinalKit.fetchString("student_info");
        if (!TextUtils.isEmpty(student_info) && student_info.contains(":")) {
            name = student_info.split(":")[1];
        }
        String msg;
        if (TextUtils.equals(code, "-31013")) {
            msg = "核验失败：" + name + "您本次所购学生票不符合学生优惠卡中的区间!";
        } else if (TextUtils.equals(code, "-31077")) {
            MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "核验失败：未查询到" + name + "优惠资质信息，请先连接蓝牙证件识读器，刷学生优惠卡进行优惠资质采集!如无蓝牙证件识读器或旅客不能出示学生优惠卡，请开具学生票补票客运记录!")
                    .setCancelable(false)
                    .setCancelButton("取消")
                    .setOkButton("开具客运记录")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            askTicketNo();
                            return false;
                        }
                    });
            return;
        } else if (TextUtils.equals(code, "-31002")) {
            msg = "核验失败：查询" + name + "学生购票记录失败！";
        } else if (TextUtils.equals(code, "-31003")) {
            msg = "核验失败：" + name + "学生卡优惠区间信息未填写,请回学校更正该信息！";
        } else if (TextUtils.equals(code, "-31033")) {
            msg = "核验失败：" + name + "学生卡优惠区间不符合规范,应填写铁路客运火车站站名，请联系学校或发卡机构进行调整！";
        } else if (TextUtils.equals(code, "-31004")) {
            msg = "核验失败：" + name + "计算学生优惠区间信息有误！";
        } else if (TextUtils.equals(code, "-31005")) {
            msg = "核验失败：" + name + "您的学生优惠区间计算优惠区间里程失败，请到学校核对您的优惠区间信息，尽量选择就近客运量较大火车站填写！";
        } else if (TextUtils.equals(code, "-31006")) {
            msg = "核验失败：" + name + "发站信息有误！";
        } else if (TextUtils.equals(code, "-31007")) {
            msg = "核验失败：" + name + "到站信息有误！";
        } else if (TextUtils.equals(code, "-31008")) {
            msg = "核验失败：" + name + "的优惠资质信息有误！";
        } else if (TextUtils.equals(code, "-31012")) {
            msg = "核验失败：" + name + "您在期间的学生优惠次数已用完，不允许再购买学生票！";
        }else if (TextUtils.equals(code, "-31044")) {
            msg = "核验失败：" + name + "计算学生优惠区间信息有误！";
        } else if (TextUtils.equals(code, "-31045")) {
            msg = "核验失败：" + name + "您的学生优惠区间计算优惠区间里程失败，请到就近办理客运业务的车站办理学生票相关业务！";
        }  else if (TextUtils.equals(code, "-31030")) {
            msg = "核验失败：" + name + "优惠区间里程计算失败！";
        }   else if (TextUtils.equals(code, "-31031")) {
            msg = "核验失败：" + name + "区间信息有误！";
        }  else if (TextUtils.equals(code, "-31032")) {
            msg = "核验失败：" + name + "优惠区间里程计算失败！";
        }   else if (TextUtils.equals(code, "-31014")) {
            msg = "核验失败：" + name + "优惠区间里程计算失败！";
        }  else if (TextUtils.equals(code, "-31029")) {
            msg = "核验失败：" + name + "区间信息有误！";
        }   else if (TextUtils.equals(code, "-31015")) {
            msg = "核验失败：" + name + "优惠区间里程计算失败！";
        }    else if (TextUtils.equals(code, "-31016")) {
            msg = "核验失败：" + name + "学生购票优惠资格判断失败！";
        }   else if (TextUtils.equals(code, "-31017")) {
            msg = "核验失败：" + name + "学生购票优惠资格判断失败！";
        }   else if (TextUtils.equals(code, "-31018")) {
            msg = "核验失败：" + name + "您在期间的剩余优惠次数小于本次需扣次数，请核实您的可购票次数！";
        }   else if (TextUtils.equals(code, "-31020")) {
            msg = "核验失败：处理学生购票优惠资格失败！";
        } else if(TextUtils.equals(code,"99")){
            FinalKit.remove("student_info");
            MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", "该票为联程车票，符合优惠购票资格,学生票核验成功!");
            return;
        }
        else {
            msg = "核验失败：" + return_msg;
        }

        MessageDialog.show(CheckAndBuPiaoActivity.this, "提示", msg + "请开具学生票补票客运记录!")
                .setCancelable(false)
                .setCancelButton("取消")
                .setOkButton("开具客运记录")
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        askTicketNo();
                        return false;
                    }
                });
    }

    /**
     * Parses the body as PSR rows. A null or empty result gives the single element "3". Otherwise
     * it gives [first row's retCode as text, full list], for example ["0", rows]. Callers read
     * index 1 only after index 0 equals "0".
     */
    public List<Object> makeResListWithCode(RpcResponse res) {
        List<ZcPsrBean> list = JSON.parseArray(res.getResponseBody().toString(), ZcPsrBean.class);
        int code = 0;
        List<Object> reslist = new ArrayList<>();
        if (list == null || list.size() <= 0) {
            reslist.add("3");

        } else {
            ZcPsrBean psrb = list.get(0);
            code = psrb.getRetCode();
            reslist.add(String.valueOf(code));
            reslist.add(list);
        }
        return reslist;
    }
}
