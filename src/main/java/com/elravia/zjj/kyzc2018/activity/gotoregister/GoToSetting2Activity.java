/*
 * Lets a logged-in crew member set up a train shift: the coaches they are responsible for, the
 * seat types watched at departure, the duty boarding and arrival stations, and how many minutes
 * before each arrival a calendar reminder fires. Choices persist through FinalKit keys such as
 * check_coachno, coachnoNo, seatCountNo, startbefore and the onseat_* strings, and init reads them
 * back to refill the form. The save button either calls saveChargeData(0) directly or goes through
 * toGetSuccData and downloadSuccData, whose success callback runs resolveData and then
 * saveChargeData(1). saveChargeData rebuilds reminders and the local seat table via initDining or
 * initCamping, may build and upload a takeover through acceptJob, may post the coach assignment on
 * a background thread, and closes the screen.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.ApiUtil;
import com.talterex.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.EticketWalletActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.SettingActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.WalletSettingEvent;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.WalletUtils;
import com.elravia.zjj.kyzc2018.adapter.coachno.MRecycylerView;
import com.elravia.zjj.kyzc2018.adapter.coachno.TipsRecycylerView;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TrainDiningBean;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbAttentionInfo;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbFocusInfo;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbHardPkeInfo;
import com.elravia.zjj.kyzc2018.bean.jjb.SuccStatistics;
import com.elravia.zjj.kyzc2018.bean.jjb.SuccessionBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.ViewUtil;
import com.elravia.zjj.kyzc2018.util.calendar.CalendarEvent;
import com.elravia.zjj.kyzc2018.util.calendar.CalendarProviderManager;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.DbService;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.task.param.InterfaceParam;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen state is split between ButterKnife-bound views and plain fields; btnCommit, btnCancle and
 * popupWindow are shared by both popup builders, so whichever of those popups was opened last owns
 * them.
 */
public class GoToSetting2Activity extends AppCompatActivity {
    private Unbinder bind;
    private RecyclerView coachnoRecycler;
    private Button btnCommit, btnCancle;
    private PopupWindow popupWindow;
    private MRecycylerView mRecycylerView;
    private RecyclerView tipsRecycler;
    /**
     * Coach numbers picked in the multi-select popup, replaced wholesale by the adapter callback
     * on each change and rebuilt from check_coachno on cancel.
     */
    private List<String> upCoachno = new ArrayList<>();
    private List<String> mCoachNos = new ArrayList<>();
    /**
     * Seat-type selections from the tips popup; each map carries a "seattype" code and a "count",
     * read when that popup's confirm button is pressed.
     */
    private List<Map<String, Object>> upSeatType = new ArrayList<>();
    /**
     * Seat-type code to name, refilled from the seat-type table on each confirm in the tips popup;
     * a code with no entry yields an empty name.
     */
    private Map<String, String> seatTypeMapI2N = new HashMap<>();
    /**
     * Reverse of seatTypeMapI2N, name to code, filled in the same loop.
     */
    private Map<String, String> seatTypeMapN2I = new HashMap<>();
    /**
     * Station names of every stop in stop-time order, loaded once in init and offered by both
     * duty-station pickers.
     */
    private ArrayList<String> mStations = new ArrayList<>();
    private ArrayAdapter<String> arr_adapter;
    private List<String> data_list;
    @BindView(R.id.iv_t0)
    ImageView iv_t0;
    @BindView(R.id.tv_right0)
    TextView tvRight0;
    @BindView(R.id.tv_YsInfo)
    TextView tvT0;
    @BindView(R.id.btn_kept)
    Button btn_kept;
    @BindView(R.id.camping_layout)
    LinearLayout camping_layout;
    @BindView(R.id.dining_layout)
    LinearLayout dining_layout;
    @BindView(R.id.TrainDining_coachno)
    TextView TrainDining_coachno;
    @BindView(R.id.TrainCamping_coachno)
    TextView TrainCamping_coachno;
    @BindView(R.id.TrainDining_seat)
    EditText TrainDining_seat;
    private List<TrainDiningBean> TrainDiningList;
    /**
     * Set from TrainUtil.isGDC on the login train code; when true the form shows the dining layout
     * with an explicit coach and seat count, otherwise the camping layout with a coach only.
     */
    private boolean isGDC;
    private boolean isGetTzForD;
    @BindView(R.id.llQj)
    LinearLayout llQj;
    @BindView(R.id.qjDivide)
    View qjDivide;
    @BindView(R.id.sp)
    Spinner sp;
    @BindView(R.id.tv_qjArrive)
    TextView tvQjArrive;
    @BindView(R.id.tv_qjBoard)
    TextView tvQjBoard;
    @BindView(R.id.tv_startseats)
    TextView tv_startseats;
    @BindView(R.id.answer_carriage)
    TextView answer_carriage;
    @BindView(R.id.startbefore_car)
    EditText startbefore_car;//出乘前时间(分钟)
    @BindView(R.id.startback_car)
    EditText startback_car;
    /**
     * Parses strings built as a start-date part followed by four time digits, so stored stop dates
     * and times must match yyyyMMdd plus HHmm exactly.
     */
    SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMddHHmm");
    /**
     * Accumulates across the stop list: once an arrival wraps past midnight, every later stop also
     * gets the extra day, and a second wrap adds another. Reset to zero at the start of each
     * addCalenderTask run.
     */
    int buchangDay = 0; // 当到达日期小于上一站到达日期时
    /**
     * Logged-in user read in init; commitSuccRecord and the duty-name check in saveChargeData
     * dereference it, so the takeover path expects a stored login.
     */
    private User login = null;
    /**
     * Minutes before each arrival that a reminder starts; zero means the train-type default is
     * used in saveChargeData.
     */
    private int startbefore;
    private Context context;
    private String mJobTypeName;
    private Gson mGson;
    /**
     * Takeover records: replaced by the downloaded list in resolveData, then cleared and refilled
     * with this device's own records in acceptJob before upload.
     */
    private List<SuccessionBean> mSuccesionbeans = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_to_setting2);
        // The binding must come before init because init writes to the bound views straight away.
        bind = ButterKnife.bind(this);
        context = this;
        init();
    }
    @Override
    public void onStart() {
        super.onStart();
    // 注册EventBus事件
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
    // 反注册EventBus事件
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        TrainDiningList = null;
        upCoachno = null;
        upSeatType = null;
    }
    /**
     * Builds the initial form: decides which rows are visible from the job type, version flag and
     * train type, fills the role spinner, restores saved selections from FinalKit and loads the
     * station list.
     */
    private void init() {
        // Job type defaults to empty, so an unknown role takes the else branch below and the
        // spinner lists the empty string first.
        mJobTypeName = FinalKit.fetchString("jobTypeName","");
        data_list = new ArrayList<>();
        tvRight0.setVisibility(View.GONE);
        qjDivide.setVisibility(View.GONE);
        llQj.setVisibility(View.GONE);
        // isGDC stays false when no login is stored, which selects the camping layout.
        login = SharedPCache.getInstance().readLoginUser_init();
        if (login != null) {
            isGDC = TrainUtil.isGDC(login.getTrainCode());
        }
        // Simple-version attendants get the wallet title and never have their own role added to
        // the spinner; everyone else gets the registration title and their job type as the first
        // spinner entry.
        if (WalletUtils.isSimpleVersion && TextUtils.equals(mJobTypeName, "列车员")) {
            tvT0.setText("电子票夹配置");
            tvRight0.setText("我的");
            if (!isGDC) {
                tvRight0.setVisibility(View.VISIBLE);
                qjDivide.setVisibility(View.VISIBLE);
                llQj.setVisibility(View.VISIBLE);
            }

            if (PreferenceUtils.getInstance().getTrainCode().startsWith("D")) {
                ArrayList<String> seatTypes = DBUtil.queryseatTypes();
                for (int i = 0; i < seatTypes.size(); i++) {
                    if (TextUtils.equals("I", seatTypes.get(i)) || TextUtils.equals("J", seatTypes.get(i))) {
                        tvRight0.setVisibility(View.VISIBLE);
                        qjDivide.setVisibility(View.VISIBLE);
                        llQj.setVisibility(View.VISIBLE);
                        isGetTzForD = true;
                    }
                }
            }

        } else {
            tvT0.setText("去向登记配置");
            // For a duty officer the spinner then holds the job type first and the crew-member
            // entry second.
            data_list.add(mJobTypeName);
            if (TextUtils.equals(mJobTypeName, "值班员")) {
                if (!isGDC) {
                    tvRight0.setVisibility(View.VISIBLE);
                    qjDivide.setVisibility(View.VISIBLE);
                    llQj.setVisibility(View.VISIBLE);
                }
            }
        }

        // Added in both branches, so this entry is always last in the spinner.
        data_list.add("乘务员");
        // Exactly one of the two coach layouts is shown; saveChargeData reads the matching field
        // through the same flag.
        if (isGDC) {
            camping_layout.setVisibility(View.GONE);
            dining_layout.setVisibility(View.VISIBLE);
        } else {
            camping_layout.setVisibility(View.VISIBLE);
            dining_layout.setVisibility(View.GONE);
        }
        arr_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data_list);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(arr_adapter);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                String s = parent.getItemAtPosition(i).toString();
                // Index and label are persisted on every selection change, so other screens can
                // read the chosen role without this activity.
                FinalKit.putInt("SelectedPosition",i);
                FinalKit.putString("SelectedName",s);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // check_coachno is stored with a trailing comma by the multi-select popup, e.g. "01,05,",
        // and shown without it as "01,05".
        String checkCoachno = FinalKit.fetchString("check_coachno");
        if (!TextUtils.isEmpty(checkCoachno)) {
            if (checkCoachno.endsWith(",")) {
                String checkCoachno1 = checkCoachno.substring(0, checkCoachno.length() - 1);
                answer_carriage.setText(checkCoachno1);
            } else {
                answer_carriage.setText(checkCoachno);
            }
        }
        String onseat_typename = FinalKit.fetchString("onseat_typename");
        if (!TextUtils.isEmpty(onseat_typename)) {
            // Assumes the stored list ends with a separator, as written by the confirm button in
            // TipsPopupWindow; the last character is dropped before display.
            String onseat_typename1 = onseat_typename.substring(0, onseat_typename.length() - 1);
            tv_startseats.setText(onseat_typename1);
        }
        // Only a positive saved value is shown; zero leaves the field empty so the train-type
        // default applies on save.
        startbefore = FinalKit.fetchInt("startbefore");
        if (startbefore > 0) {
            startbefore_car.setText(startbefore + "");
        }
        // Both values are written together by initDining and initCamping, so the coach fields are
        // restored only when both exist; the same coach goes into both layouts because only one is
        // visible.
        String coachnoNo = FinalKit.fetchString("coachnoNo");
        String seatCountNo = FinalKit.fetchString("seatCountNo");
        if (!TextUtils.isEmpty(coachnoNo) && !TextUtils.isEmpty(seatCountNo)) {
            TrainDining_coachno.setText(coachnoNo);
            TrainDining_seat.setText(seatCountNo);
            TrainCamping_coachno.setText(coachnoNo);
        }
        // The picker dialogs return a position that indexes straight into this list, so its order
        // must stay the stop-time order.
        List<StopTimeBean> stopTimeBeans = DBUtil.queryAllStopTimes();
        for (int i = 0, size = stopTimeBeans.size(); i < size; i++) {
            mStations.add(stopTimeBeans.get(i).getStationName());
        }
    }

    @Subscribe
    @OnClick({R.id.TrainCamping_coachno, R.id.TrainDining_coachno, R.id.answer_carriage, R.id.btn_kept,
            R.id.iv_t0, R.id.tv_qjArrive, R.id.tv_qjBoard, R.id.tv_right0, R.id.tv_startseats})
    public void onClick(View view) {
        // The two coach TextViews open the single-choice picker with type 1 for the dining field
        // and 2 for the camping field, while the responsible-coach field opens the multi-select
        // picker.
        switch (view.getId()) {
            case R.id.TrainCamping_coachno:
                coachnoPopupWindow(view, 2);
                break;
            case R.id.TrainDining_coachno:
                coachnoPopupWindow(view, 1);
                break;
            case R.id.answer_carriage:
                coachnoPopupWindow(view);
                break;
            case R.id.btn_kept:
                // In the simple wallet build at least one coach must be set, either in the
                // multi-select list or in the single coach field of the visible layout; otherwise
                // a toast is shown and nothing is saved.
                if (WalletUtils.isSimpleVersion && WalletUtils.isWalletVersion) {
                    if (TextUtils.isEmpty(answer_carriage.getText())) {
                        if (isGDC) {
                            if (TextUtils.isEmpty(TrainDining_coachno.getText())) {
                                ToastUtils.showToast(context, "请选择负责车厢");
                                return;
                            }
                        } else {
                            if (TextUtils.isEmpty(TrainCamping_coachno.getText())) {
                                ToastUtils.showToast(context, "请选择负责车厢");
                                return;
                            }
                        }
                    }
                }
                // tzSwitch defaults to "1" when unset. With it on, non-isGDC trains always go
                // through the takeover download and isGDC trains only when isGetTzForD; with it
                // off, or for other isGDC trains, settings are saved without takeover.
                if (TextUtils.equals(FinalKit.fetchString("tzSwitch","1"),"1")){
                    if (isGDC) {
                        if (isGetTzForD) {
                            toGetSuccData();
                        } else {
                            saveChargeData(0);
                        }
                    } else {
                        toGetSuccData();
                    }
                }else {
                    saveChargeData(0);
                }
                break;
            case R.id.iv_t0:
                GoToSetting2Activity.this.finish();
                break;
            case R.id.tv_qjArrive:
                // The dialog reports a position into mStations, which is why the same list backs
                // both duty-station pickers.
                showDialog(GoToSetting2Activity.this, "请选择值班到站", mStations, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                        tvQjArrive.setText(mStations.get(position));
                    }
                });
                break;
            case R.id.tv_qjBoard:
                showDialog(GoToSetting2Activity.this, "请选择值班发站", mStations, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                        tvQjBoard.setText(mStations.get(position));
                    }
                });
                break;
            case R.id.tv_right0:
                startActivity(new Intent(GoToSetting2Activity.this, SettingActivity.class));
                break;
            case R.id.tv_startseats:
                TipsPopupWindow(view);
                break;
            default:
                break;
        }
    }

    /**
     * Entry to the takeover path. Attendants in the simple build and duty officers must pick both
     * duty stations first; Infos takeover state is cleared and fresh data downloaded, which ends
     * in saveChargeData(1) on success. Other roles save directly with no takeover.
     */
    private void toGetSuccData() {
        if ((WalletUtils.isSimpleVersion && TextUtils.equals(mJobTypeName, "列车员")) || TextUtils.equals(mJobTypeName, "值班员")) {
            //                            接班
            if (TextUtils.isEmpty(tvQjArrive.getText())) {
                ToastUtils.showToast(context, "请选择值班到站");
                return;
            }
            if (TextUtils.isEmpty(tvQjBoard.getText())) {
                ToastUtils.showToast(context, "请选择值班发站");
                return;
            }
            Infos.clearSuccAndDatas();
            downloadSuccData();
        } else {
            saveChargeData(0);
        }
    }

    /**
     * Saves the form and closes the screen. acceptJob is 1 only when called from the download
     * callback; then the chosen coaches are checked against the downloaded duty records before
     * anything is written. Order matters: reminder minutes and duty stations are persisted first,
     * calendar events are rebuilt, the seat table is cleared and regenerated, and only then are
     * the takeover and coach-assignment uploads started.
     */
    private void saveChargeData(int acceptJob) {
        boolean isDutySame = false;
        if (acceptJob == 1) {
            if (answer_carriage != null) {
                if (!TextUtils.isEmpty(answer_carriage.getText())) {
                    // Stored with a trailing comma, matching the format the multi-select popup
                    // writes.
                    FinalKit.putString("check_coachno", answer_carriage.getText().toString() + ",");
                }
                String check_coachno = answer_carriage.getText().toString();
                if (!TextUtils.isEmpty(check_coachno) && check_coachno.endsWith(",")) {
                    check_coachno = check_coachno.substring(0, check_coachno.length() - 1);
                }
                List<SuccStatistics> succList = new ArrayList<>();
                if (!TextUtils.isEmpty(check_coachno)) {
                    // For each chosen coach its stored duty records are collected; the loop stops
                    // at the first coach whose first record names the logged-in user.
                    String[] split = check_coachno.split(",");
                    for (String coachNo : split) {
                        List<SuccStatistics> succStatistics = DBUtil.getSuccStatistics(coachNo);
                        succList.addAll(succStatistics);
                        if (succStatistics != null && succStatistics.size() != 0
                                && TextUtils.equals(succStatistics.get(0).getDutyName(), login.getUserNanme())) {
                            isDutySame = true;
                            break;
                        }
                    }
                }
                // Rejects only when some coach has duty records and none of the checked first
                // records is the current user; coaches with no records at all pass. The stored
                // selection is emptied before returning.
                if (!isDutySame && succList.size() > 0) {
                    MessageDialog.show(GoToSetting2Activity.this, "提示", "当前登录列车员与接班人员信息不符,请确认接班人员信息");
                    FinalKit.putString("check_coachno", "");
                    return;
                }
            }

        }
        // An empty field stores zero, which below picks the train-type default lead time.
        if (startbefore_car != null && !TextUtils.isEmpty(startbefore_car.getText())) {
            int startbefore_t = Integer.parseInt(startbefore_car.getText().toString());
            FinalKit.putInt("startbefore", startbefore_t);
        } else {
            FinalKit.putInt("startbefore", 0);
        }
        // Read back so the field value and the stored value agree for the calendar step.
        startbefore = FinalKit.fetchInt("startbefore");
        FinalKit.putString("chargeBoard", tvQjBoard.getText().toString());
        FinalKit.putString("chargeArrive", tvQjArrive.getText().toString());

        try {
            // Example: a G-prefixed train with an empty field gets reminders 10 minutes before
            // each future arrival; other prefixes get 30. A negative value matches neither branch
            // and adds no reminders. Calendar errors are logged and do not stop the save.
            if (startbefore > 0) {
                addCalenderTask(startbefore);
            } else if (startbefore == 0) {
                if (PreferenceUtils.getInstance().getTrainCode().startsWith("D") || PreferenceUtils.getInstance().getTrainCode().startsWith("G") || PreferenceUtils.getInstance().getTrainCode().startsWith("C")) {
                    addCalenderTask(10);
                } else {
                    addCalenderTask(30);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The seat table is emptied before the duplicate-coach check, so a return from that check
        // leaves it empty until the next successful save.
        DBUtil.deleteAllTrainDining();
        // Coach numbers already present in stored seat data, compared against the two-digit form
        // of the typed coach.
        List<String> list = DBUtil.querySumByCoachnos();
        //判断是否是高铁车次
        if (isGDC) {
            String coachNo = TrainDining_coachno.getText().toString().trim();
            if (!TextUtils.isEmpty(coachNo)) {
                // String concatenation pads a single digit: "3" becomes "03", matching the stored
                // format.
                if (coachNo.length() == 1) {
                    coachNo = 0 + coachNo;
                }
                if (list != null && list.size() > 0) {
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).equals(coachNo)) {
                            Toast.makeText(this, "当前车次已有该车厢，请重新输入", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            }
            initDining();
        } else {
            String coachNo = TrainCamping_coachno.getText().toString().trim();
            if (!TextUtils.isEmpty(coachNo)) {
                if (coachNo.length() == 1) {
                    coachNo = 0 + coachNo;
                }
                if (list != null && list.size() > 0) {
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).equals(coachNo)) {
                            Toast.makeText(this, "当前车次已有该车厢，请重新输入", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
            } else { //负责车厢为空时
                // When no camping coach is set, every entry of check_coachno containing the
                // previously stored coach is dropped; for example "01,05," with stored coach "05"
                // becomes "01,".
                String checkCoachno = FinalKit.fetchString("check_coachno");//逗号分隔的已选车厢
                String chargeCar = FinalKit.fetchString("coachnoNo");//接班车厢号
                if (!TextUtils.isEmpty(chargeCar) && !TextUtils.isEmpty(checkCoachno)) {
                    String checkS[] = checkCoachno.split(",");
                    if (checkS != null && checkS.length > 0) {
                        StringBuffer s = new StringBuffer();
                        for (int i = 0; i < checkS.length; i++) {
                            String string = checkS[i];
                            if (!string.contains(chargeCar)) {
                                s.append(string);
                                s.append(",");
                            }
                        }
                        FinalKit.putString("check_coachno", s.toString());
                    }
                }

            }
            // Runs even with an empty coach; initCamping then stores the empty value and clears
            // the seat table.
            initCamping();
        }

        // acceptJob serializes with mGson, which downloadSuccData builds; acceptJob is 1 only on
        // that path.
        if (acceptJob == 1) {
            //接班
            acceptJob();
        }
        // Posts only when the multi-select coach field is non-empty; it runs on its own thread, so
        // finishing the activity below does not wait for it.
        commitChargeData();
        // Simple-version attendants are sent to the wallet screen, and WalletSettingEvent notifies
        // subscribers that the settings changed.
        if (WalletUtils.isSimpleVersion && TextUtils.equals(mJobTypeName, "列车员")){
            startActivity(new Intent(GoToSetting2Activity.this, EticketWalletActivity.class));
            EventBus.getDefault().post(new WalletSettingEvent());
        }
        GoToSetting2Activity.this.finish();

    }
    /**
     * Posts the responsible coaches, the duty stations and user details read from PreferenceUtils
     * to the remote service. Coach text such as "01,05" is sent as "01#05"; a trailing 车厢 suffix
     * is dropped first, and an empty result sends nothing.
     */
    private void commitChargeData() {
        String coachnoNo = answer_carriage.getText().toString();
        if (TextUtils.isEmpty(coachnoNo)) {
            return;
        }
        if (coachnoNo.endsWith("车厢")) {
            coachnoNo = coachnoNo.replace("车厢", "").trim();
        }
        if (TextUtils.isEmpty(coachnoNo)) {
            return;
        }
        if (coachnoNo.contains(",")) {
            coachnoNo = coachnoNo.replaceAll(",", "#");
        }
        JSONObject jsonData = new JSONObject();
        jsonData.put("startTrainDate", PreferenceUtils.getInstance().getStartDate());
        jsonData.put("chargeCoachNo", coachnoNo);
        jsonData.put("position", PreferenceUtils.getInstance().getPosition());
        jsonData.put("userName", PreferenceUtils.getInstance().getName());
        jsonData.put("bureauCode", PreferenceUtils.getInstance().getBureauCode());
        jsonData.put("kydCode", PreferenceUtils.getInstance().getDeptCode());
        jsonData.put("phone", PreferenceUtils.getInstance().getUserPhone());
        jsonData.put("teamName", PreferenceUtils.getInstance().getTeamName());
        jsonData.put("groupName", PreferenceUtils.getInstance().getGroupName());
        jsonData.put("boardStationName", tvQjBoard.getText().toString());
        if (!TextUtils.isEmpty(tvQjBoard.getText())) {
            // Station numbers are added only for a chosen station, so an unset station sends an
            // empty name and no number key.
            jsonData.put("boardStationNo", TrainUtil.nameToNo(tvQjBoard.getText().toString()));
        }
        jsonData.put("currentStationName", "");
        jsonData.put("arriveStationName", tvQjArrive.getText().toString());
        if (!TextUtils.isEmpty(tvQjArrive.getText())) {
            jsonData.put("arriveStationNo", TrainUtil.nameToNo(tvQjArrive.getText().toString()));
        }
        jsonData.put("appVersionName", "6.0");
        jsonData.put("imei", DeviceUtil.getIMEI());
        jsonData.put("time", TimeUtil.getCurrentTime3());
        jsonData.put("flag1", "");
        jsonData.put("flag2", "");
        jsonData.put("flag3", "");
        final String content = jsonData.toJSONString();
        // The request runs on a plain background thread and touches no views; its outcome is only
        // logged, so it can finish after the activity has closed.
        new Thread(() -> {
            try {
                RpcResponse response = new ZcService().web_exec(99, content.getBytes("UTF-8"), "2", "V2.002.00");
                if (response.getRetcode() == 0) {
                    LogUtil.d("GoToSetting2Activity","数据上传成功!");
                }else{
                    LogUtil.e("GoToSetting2Activity", response.getErrorMsg());
                }
            } catch (Exception e) {
                LogUtil.e("GoToSetting2Activity", e.getMessage());
            }
        }).start();
    }
    // 添加任务
    private long addTask(String stationName, long remindTime, int startbefore) {
        // Creates one arrival-reminder event that begins startbefore minutes before remindTime and
        // ends at remindTime; for example startbefore 10 gives a start 600,000 ms before the
        // arrival. Returns the value from CalendarProviderManager.addCalendarEvent.
        CalendarEvent ce = new CalendarEvent("到站提醒", "前方到达 " + stationName + "站", "前方到达 " + stationName + "站",
                remindTime - startbefore * 60 * 1000, remindTime, 0, null);
        return CalendarProviderManager.addCalendarEvent(this, ce);
    }
    // 添加日程提醒
    private void addCalenderTask(int startbefore_t) {
        // Rebuilds arrival reminders from the stop list. Nothing happens when no stops are stored;
        // otherwise every event of the account from obtainCalendarAccountID is deleted first, so
        // repeated saves do not stack duplicates.
        buchangDay = 0;
        List<StopTimeBean> stopTimeBeans = DBUtil.queryAllStopTimes();
        if (stopTimeBeans == null || stopTimeBeans.size() == 0) {
            return;
        }
        List<CalendarEvent> list = CalendarProviderManager
                .queryAccountEvent(this, CalendarProviderManager.obtainCalendarAccountID(this));
        for (int i = 0; i < list.size(); i++) {
            CalendarProviderManager.deleteCalendarEvent(App.get(), list.get(i).getId());
        }
        // Starts at 1 because stop 0 is the origin: it gets no reminder but serves as the previous
        // stop for stop 1.
        for (int i = 1; i < stopTimeBeans.size(); i++) {
            // A first-stop arrival shorter than four characters gets "0000" appended, so an empty
            // origin time still parses as midnight of its start date when compared with stop 1.
            if (stopTimeBeans.get(0).getArriveTime().length() < 4) {
                stopTimeBeans.get(0).setArriveTime(stopTimeBeans.get(0).getArriveTime() + "0000");
            }
            // 站名
            String stationName = stopTimeBeans.get(i).getStationName();
            // 到达站的 到达时间
            String arriveTimeEnd = stopTimeBeans.get(i).getStartTraindate() + stopTimeBeans.get(i).getArriveTime();
            try {
                // Example with times only: stop i-1 arrives at 2350 and stop i at 0010 with the
                // same start date, so stop i parses earlier; buchangDay becomes 1 and 86,400,000
                // ms is added, moving it to 00:10 the next day.
                long endTime = SDF.parse(arriveTimeEnd).getTime();
                // 如果 本站到站时间小于 上一站到站时间  则 补偿 一天
                if (endTime < SDF.parse(
                        stopTimeBeans.get(i - 1).getStartTraindate() + stopTimeBeans.get(i - 1).getArriveTime())
                        .getTime()) {
                    buchangDay += 1;
                }
                // 补偿
                endTime += buchangDay * 24L * 60 * 60 * 1000;
                long dqTime = new Date().getTime();
                // Arrivals already past are skipped, so saving mid-journey only schedules the
                // remaining stations. A stop whose time fails to parse is logged and skipped
                // without changing buchangDay.
                if (endTime > dqTime) {
                    addTask(stationName, endTime, startbefore_t);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the multi-select coach picker in the centre of the screen, dimming the window until
     * dismissal. Coaches come from Infos.waterCoachNos; the adapter reports the whole current
     * selection into upCoachno on each change, and getTrainNum wires the buttons afterwards
     * because they are held in the shared fields.
     */
    private void coachnoPopupWindow(View v){
        View view = LayoutInflater.from(this).inflate(R.layout.answer_carriage, null);
        coachnoRecycler = view.findViewById(R.id.rlv);
        btnCommit = view.findViewById(R.id.btn_commit);
        btnCancle = view.findViewById(R.id.btn_cancle);
        DBUtil.queryDiningSumByCoachnos();
        coachnoRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        mRecycylerView = new MRecycylerView(context, Infos.waterCoachNos, "车厢");
        coachnoRecycler.setAdapter(mRecycylerView);
        mRecycylerView.setOncoachnoCallBack(new MRecycylerView.OncoachnoCallBack() {
            @Override
            public void onConachno(List<String> coachnos) {
                upCoachno = coachnos;
            }
        });

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setBackgroundAlpha(0.5f, this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f, GoToSetting2Activity.this);
            }
        });
        //居中显示
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        getTrainNum();
    }
    /**
     * Confirm joins upCoachno with commas: ["01","05"] shows "01,05" and stores "01,05,", while an
     * empty selection shows and stores "". Cancel discards the popup's changes by rebuilding
     * upCoachno from the stored string and restoring the text.
     */
    private void getTrainNum() {
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer coachnoBuffer = new StringBuffer();
                if (upCoachno != null && upCoachno.size() > 0) {
                    for (int i = 0; i < upCoachno.size(); i++) {
                        coachnoBuffer.append(upCoachno.get(i));
                        coachnoBuffer.append(",");
                        coachnoBuffer.toString();
                    }
                    answer_carriage.setText(coachnoBuffer.substring(0, coachnoBuffer.length() - 1));
                } else {
                    answer_carriage.setText("");
                }
                FinalKit.putString("check_coachno", coachnoBuffer.toString());
                popupWindow.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String check_coachno = FinalKit.fetchString("check_coachno");
                upCoachno = new ArrayList<>();
                if (!TextUtils.isEmpty(check_coachno)) {
                    for (String c : check_coachno.split(",")) {
                        if (!TextUtils.isEmpty(c)) {
                            upCoachno.add(c);
                        }
                    }
                    if (check_coachno.endsWith(",")) {
                        String onseat_typename1 = check_coachno.substring(0, check_coachno.length() - 1);
                        answer_carriage.setText(onseat_typename1);
                    } else {
                        answer_carriage.setText(check_coachno);
                    }
                }
                popupWindow.dismiss();
            }
        });
    }


    /**
     * Opens the seat-type picker over the types from DBUtil.querySeattype. Confirm turns the
     * selection into three stored strings; cancel only restores the displayed names from storage.
     */
    private void TipsPopupWindow(View v){
        View view = LayoutInflater.from(this).inflate(R.layout.answer_tips, null);
        List<Map<String, Object>> seattypes = DBUtil.querySeattype();
        tipsRecycler = view.findViewById(R.id.rlv);
        btnCommit = view.findViewById(R.id.btn_commit);
        btnCancle = view.findViewById(R.id.btn_cancel);

        tipsRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        TipsRecycylerView adapter = new TipsRecycylerView(context, seattypes);
        adapter.setOnseatTypeCallBack(new TipsRecycylerView.OnseatTypeCallBack() {
            @Override
            public void onConachno(List<Map<String, Object>> seatTypes) {
                upSeatType = seatTypes;
            }
        });
        tipsRecycler.setAdapter(adapter);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setBackgroundAlpha(0.5f, this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f, GoToSetting2Activity.this);
            }
        });
        //居中显示
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code and name maps are refilled from the full seat-type table on every
                // confirm.
                List<SeatTypeBean> seatTypeBeans = DBUtil.queryAllSeatTypes();
                if (seatTypeBeans.size() > 0) {
                    for (SeatTypeBean seatTypeBean : seatTypeBeans) {
                        String seatTypeCode = seatTypeBean.getSeatTypeCode();
                        String seatTypeName = seatTypeBean.getSeatTypeName();
                        seatTypeMapI2N.put(seatTypeCode, seatTypeName);
                        seatTypeMapN2I.put(seatTypeName, seatTypeCode);
                    }
                }
                StringBuffer onseat_type = new StringBuffer();
                StringBuffer onseat_notify = new StringBuffer();
                StringBuffer onseat_typename = new StringBuffer();
                // For each selection the code goes to onseat_type, its name to onseat_typename and
                // "name:count人 " to onseat_notify. Example: codes A and B named N1 and N2 with
                // counts 2 and 3 give "A,B,", "N1,N2," and "N1:2人 N2:3人 ".
                if (upSeatType != null && upSeatType.size() > 0) {
                    for (int i = 0; i < upSeatType.size(); i++) {
                        Object seatType = upSeatType.get(i).get("seattype");
                        Object count = upSeatType.get(i).get("count");
                        String seatTypeName = "";
                        if (seatTypeMapI2N.get(seatType) == null) {
                            seatTypeName = "";
                        } else {
                            seatTypeName = seatTypeMapI2N.get(seatType);
                        }
                        onseat_type.append(seatType);
                        onseat_type.append(",");
                        onseat_type.toString();
                        onseat_typename.append(seatTypeName);
                        onseat_typename.append(",");
                        onseat_typename.toString();
                        onseat_notify.append(seatTypeName + ":" + count + "人");
                        onseat_notify.append(" ");
                        onseat_notify.toString();
                    }
                    tv_startseats.setText(onseat_typename.toString().substring(0, onseat_typename.length() - 1));
                } else {
                    tv_startseats.setText("");
                }
                // With an empty selection all three keys are stored empty, which init then treats
                // as nothing saved.
                FinalKit.putString("onseat_type", onseat_type.toString());
                FinalKit.putString("onseat_notify", onseat_notify.toString());
                FinalKit.putString("onseat_typename", onseat_typename.toString());
                popupWindow.dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String onseat_typename = FinalKit.fetchString("onseat_typename");
                if (!TextUtils.isEmpty(onseat_typename)) {
                    // Relies on the trailing comma that confirm writes; only the final character
                    // is removed.
                    String onseat_typename1 = onseat_typename.substring(0, onseat_typename.length() - 1);
                    tv_startseats.setText(onseat_typename1);
                }
                popupWindow.dismiss();
            }
        });
    }



    /**
     * Dims the host window by setting its alpha and FLAG_DIM_BEHIND; context must be an Activity
     * or the cast throws ClassCastException. Callers pass 0.5 when a popup opens and 1 on dismiss.
     */
    public static void setBackgroundAlpha(float bgAlpha, Context context) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Drops every exact match of coachno and every empty entry from a comma-separated list and
     * returns the rest comma-terminated; for example ("01,02,", "02") gives "01,".
     */
    private static String removeCoachno(String checkCoachno, String coachno) {
        StringBuilder sb = new StringBuilder();
        for (String c : checkCoachno.split(",")) {
            if (!TextUtils.isEmpty(c) && !TextUtils.equals(c, coachno)) {
                sb.append(c).append(",");
            }
        }
        return sb.toString();
    }
    /**
     * 根据车号计算座位号，每排A、C、D、F四座
     */
    @SuppressLint("DefaultLocale")
    private void initDining() {
        // Two-digit formatting turns "3" into "03"; non-numeric or empty input throws and is kept
        // as typed.
        String coachno = TrainDining_coachno.getText().toString().trim();// 车厢号
        try {
            DecimalFormat df = new DecimalFormat("00");
            coachno = df.format(Integer.valueOf(coachno));
        } catch (Exception igone) {

        }
        String seatCountNo = TrainDining_seat.getText().toString().trim();
        String trainNoStr = "";
        String jobName = FinalKit.fetchString("jobTypeName","");
        if (WalletUtils.isSimpleVersion && jobName.equals("列车员")) {
            String check_coachno = FinalKit.fetchString("check_coachno");
            if (!TextUtils.isEmpty(check_coachno)) {
                // Keeps check_coachno in step with the single coach: if the new coach is not in
                // the list, the previously stored coach is removed and the new one appended
                // without a separator. Example: "01,02," with stored coach "02" and new coach "05"
                // becomes "01,05".
                if (!check_coachno.contains(coachno)) {
                    String coachno1 = FinalKit.fetchString("coachnoNo");
                    if(!TextUtils.isEmpty(coachno1) && check_coachno.contains(coachno1)){
                        check_coachno = removeCoachno(check_coachno, coachno1);
                    }
                    FinalKit.putString("check_coachno", check_coachno + coachno);
                }
            } else {
                FinalKit.putString("check_coachno", coachno);
            }
        }
        // Stored before validation, so init shows these values next time even if no seats are
        // generated.
        FinalKit.putString("coachnoNo", coachno);
        FinalKit.putString("seatCountNo", seatCountNo);
        // An empty or zero coach or seat count means no dining seats: the table is cleared and
        // nothing is generated.
        if ("".equals(coachno) || ("").equals(seatCountNo) || "0".equals(coachno) || "0".equals(seatCountNo)) {
            DBUtil.deleteAllTrainDining();
            return;
        }
        TrainDiningList = new ArrayList<>();

        String traindate = PreferenceUtils.getInstance().getStartDate();
        if (TextUtils.isEmpty(traindate)) {
            return;
        }
        if (login != null) {
            trainNoStr = login.getTrainNo();
        }
        DecimalFormat df = new DecimalFormat("00");
        // One row per four seats, remainder dropped: a count of 10 gives 2 rows and 8 seats. A
        // non-numeric count makes Integer.valueOf throw out of the method.
        for (int i = 1; i <= (Integer.valueOf(seatCountNo) / 4); i++) {
            // Row 1 yields "001A", "001C", "001D" and "001F"; any result longer than four
            // characters is cut to its first four.
            String seatnoStr = String.format("%02d", i);
            String seatNo1 = "0" + seatnoStr + "A";
            String seatNo2 = "0" + seatnoStr + "C";
            String seatNo3 = "0" + seatnoStr + "D";
            String seatNo4 = "0" + seatnoStr + "F";
            if (seatNo1.length() > 4) {
                seatNo1 = seatNo1.substring(0, 4).trim();
            }
            if (seatNo2.length() > 4) {
                seatNo2 = seatNo2.substring(0, 4).trim();
            }
            if (seatNo3.length() > 4) {
                seatNo3 = seatNo3.substring(0, 4).trim();
            }
            if (seatNo4.length() > 4) {
                seatNo4 = seatNo4.substring(0, 4).trim();
            }
            TrainDiningBean trainDiningBean1 = new TrainDiningBean();
            TrainDiningBean trainDiningBean2 = new TrainDiningBean();
            TrainDiningBean trainDiningBean3 = new TrainDiningBean();
            TrainDiningBean trainDiningBean4 = new TrainDiningBean();
            trainDiningBean1.setCoachNo(coachno);
            trainDiningBean2.setCoachNo(coachno);
            trainDiningBean3.setCoachNo(coachno);
            trainDiningBean4.setCoachNo(coachno);
            trainDiningBean1.setSeatNo(seatNo1);
            trainDiningBean2.setSeatNo(seatNo2);
            trainDiningBean3.setSeatNo(seatNo3);
            trainDiningBean4.setSeatNo(seatNo4);
            trainDiningBean1.setIsCheck(false);
            trainDiningBean2.setIsCheck(false);
            trainDiningBean3.setIsCheck(false);
            trainDiningBean4.setIsCheck(false);
            // Every generated seat gets seat type "M", the train date from preferences and the
            // login train number, and starts with isCheck false.
            trainDiningBean1.setSeatType("M");
            trainDiningBean2.setSeatType("M");
            trainDiningBean3.setSeatType("M");
            trainDiningBean4.setSeatType("M");
            trainDiningBean1.setStartTraindate(traindate);
            trainDiningBean2.setStartTraindate(traindate);
            trainDiningBean3.setStartTraindate(traindate);
            trainDiningBean4.setStartTraindate(traindate);
            trainDiningBean1.setTrainNo(trainNoStr);
            trainDiningBean2.setTrainNo(trainNoStr);
            trainDiningBean3.setTrainNo(trainNoStr);
            trainDiningBean4.setTrainNo(trainNoStr);
            TrainDiningList.add(trainDiningBean1);
            TrainDiningList.add(trainDiningBean2);
            TrainDiningList.add(trainDiningBean3);
            TrainDiningList.add(trainDiningBean4);
        }
        //保存在本地SQLite
        DBUtil.saveTrainDiningLists(TrainDiningList);
    }

    /**
     * 根据车号计算座位号，默认从1-3排列
     */
    @SuppressLint("DefaultLocale")
    private void initCamping() {

        // Same flow as initDining for the camping layout, with a fixed 66 seats in rows of three
        // and seat type "3". Any exception is caught and logged, leaving the seat table as
        // saveChargeData left it after its clear.
        try {
            String coachno = TrainCamping_coachno.getText().toString().trim();// 车厢号
            try {
                DecimalFormat df = new DecimalFormat("00");
                coachno = df.format(Integer.valueOf(coachno));
            } catch (Exception igone) {

            }
            String seatCountNo = "66";
            String trainNoStr = "";
            // Unlike initDining, this list update depends on the two wallet flags rather than on
            // the job type.
            if (WalletUtils.isSimpleVersion && WalletUtils.isWalletVersion) {
                String check_coachno = FinalKit.fetchString("check_coachno");
                if (!TextUtils.isEmpty(check_coachno)) {
                    if (!check_coachno.contains(coachno)) {
                        String coachno1 = FinalKit.fetchString("coachnoNo");
                        if (!TextUtils.isEmpty(coachno1) && check_coachno.contains(coachno1)) {
                            check_coachno = removeCoachno(check_coachno, coachno1);
                        }
                        FinalKit.putString("check_coachno", check_coachno + coachno);
                    }
                } else {
                    FinalKit.putString("check_coachno", coachno);
                }
            }
            FinalKit.putString("coachnoNo", coachno);
            FinalKit.putString("seatCountNo", seatCountNo);
            // The seat count is fixed, so only an empty or "0" coach clears the table.
            if ("".equals(coachno) || ("").equals(seatCountNo) || "0".equals(coachno)) {
                DBUtil.deleteAllTrainDining();
                return;
            }
            TrainDiningList = new ArrayList<>();

            String traindate = PreferenceUtils.getInstance().getStartDate();
            if (TextUtils.isEmpty(traindate)) {
                return;
            }
            if (login != null) {
                trainNoStr = login.getTrainNo();
            }
            // 66 / 3 gives 22 rows and 66 seats; row 1 yields "0011", "0012" and "0013".
            for (int i = 1; i <= (Integer.valueOf(seatCountNo) / 3); i++) {
                String seatnoStr = String.format("%02d", i);
                String seatNo1 = "0" + seatnoStr + "1";
                String seatNo2 = "0" + seatnoStr + "2";
                String seatNo3 = "0" + seatnoStr + "3";

                if (seatNo1.length() > 4) {
                    seatNo1 = seatNo1.substring(0, 4).trim();
                }
                if (seatNo2.length() > 4) {
                    seatNo2 = seatNo2.substring(0, 4).trim();
                }
                if (seatNo3.length() > 4) {
                    seatNo3 = seatNo3.substring(0, 4).trim();
                }
                TrainDiningBean trainDiningBean1 = new TrainDiningBean();
                TrainDiningBean trainDiningBean2 = new TrainDiningBean();
                TrainDiningBean trainDiningBean3 = new TrainDiningBean();
                trainDiningBean1.setCoachNo(coachno);
                trainDiningBean2.setCoachNo(coachno);
                trainDiningBean3.setCoachNo(coachno);
                trainDiningBean1.setSeatNo(seatNo1);
                trainDiningBean2.setSeatNo(seatNo2);
                trainDiningBean3.setSeatNo(seatNo3);
                trainDiningBean1.setIsCheck(false);
                trainDiningBean2.setIsCheck(false);
                trainDiningBean3.setIsCheck(false);
                trainDiningBean1.setSeatType("3");
                trainDiningBean2.setSeatType("3");
                trainDiningBean3.setSeatType("3");
                trainDiningBean1.setStartTraindate(traindate);
                trainDiningBean2.setStartTraindate(traindate);
                trainDiningBean3.setStartTraindate(traindate);
                trainDiningBean1.setTrainNo(trainNoStr);
                trainDiningBean2.setTrainNo(trainNoStr);
                trainDiningBean3.setTrainNo(trainNoStr);
                TrainDiningList.add(trainDiningBean1);
                TrainDiningList.add(trainDiningBean2);
                TrainDiningList.add(trainDiningBean3);
            }
            //保存在本地SQLite
            DBUtil.saveTrainDiningLists(TrainDiningList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a titled list dialog of strings; clicking a row passes its position to clickListener
     * and then closes the dialog, while the close button dismisses without a callback. Each string
     * is wrapped in a map under "text1" so SimpleAdapter can bind it to the row's text1 view.
     */
    private void showDialog(Context content, String title, ArrayList<String> strings, AdapterView.OnItemClickListener clickListener) {

        List listData = new ArrayList();
        for (int i = 0; i < strings.size(); i++) {
            Map listItem = new HashMap();
            listItem.put("text1", "" + strings.get(i));
            listData.add(listItem);
        }

        if (title == null) {
            title = "";
        }
        AlertDialog mAlertDialog = new AlertDialog.Builder(content).create();
        View mView = View.inflate(content, R.layout.select_dialog_list, null);
        mAlertDialog.setView(mView);

        mAlertDialog.show();

        TextView tv_title = (TextView) mView.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) mView.findViewById(R.id.ibtn_close);

        ListView lv = (ListView) mView.findViewById(R.id.lv);

        SimpleAdapter simpleAdapter = new SimpleAdapter(content, listData, R.layout.select_adapter_list_item, new String[]{"text1"}, new int[]{R.id.text1});

        tv_title.setText(title);

        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        lv.setAdapter(simpleAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (clickListener != null) {
                    clickListener.onItemClick(parent, view, position, id);
                }
                mAlertDialog.dismiss();
            }
        });
    }
    /**
     * 接班
     */
    private void acceptJob() {
        // Builds and uploads takeover records for the coaches in the multi-select field. The
        // station for the focus lookup comes from DbService; without one, focus seats are not
        // copied but records are still built.
        String stationNo = "";
        try {
            InterfaceParam.IStopTime station = DbService.getInstance().getDownloadStation();
            if (station != null) {
                station.getName();
                stationNo = station.getNo();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The counter is read and then incremented, so the pre-increment value is stamped on every
        // record of this takeover; a stored 2 tags all records with "2" and leaves 3 for the next
        // one.
        int chargeManTag = FinalKit.fetchInt("jjbTag", 0);
        FinalKit.putInt("jjbTag", chargeManTag + 1);
        // Clearing drops the downloaded list from resolveData, so only this device's new records
        // are uploaded.
        mSuccesionbeans.clear();
        String check_coachno = answer_carriage.getText().toString();
        // An empty coach field returns after the counter has already advanced, and nothing is
        // uploaded.
        if (TextUtils.isEmpty(check_coachno)) {
            return;
        }
        if (check_coachno.endsWith("车厢")) {
            check_coachno = check_coachno.replace("车厢", "").trim();
        }
        if (TextUtils.isEmpty(check_coachno)) {
            return;
        }
        // "01,05" produces one record per coach; a single coach without a comma produces one
        // record.
        if (check_coachno.contains(",")) {
            String[] list = check_coachno.split(",");
            for (int i = 0; i < list.length; i++) {
                if (!TextUtils.isEmpty(stationNo)) {
                    getFocusInfoFromDb(list[i], stationNo);
                }
                commitSuccRecord(list[i], chargeManTag);
            }
        } else {
            if (!TextUtils.isEmpty(stationNo)) {
                getFocusInfoFromDb(check_coachno, stationNo);
            }
            commitSuccRecord(check_coachno, chargeManTag);
        }
        // The list is wrapped as {"data":[...]}; mGson was built with serializeNulls, so null
        // fields are sent as JSON nulls.
        uploadSucc("{\"data\":" + mGson.toJson(mSuccesionbeans) + "}");
    }

    /**
     * Sends the payload on a background thread and reports through handler: what 3 when the call
     * returned and 0 when it threw, with the response, null on failure, in the bundle under
     * "data".
     */
    private void uploadSucc(final String data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RpcResponse response = null;
                Message msg = new Message();
                Bundle bundle = new Bundle();
                try {
                    response = new ZcService().web_exec(25, data.getBytes("UTF-8"), "2", "V2.002.00");
                    msg.what = 3;
                } catch (Exception e) {
                    msg.what = 0;
                    e.printStackTrace();
                }
                bundle.putSerializable("data", response);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Copies the focus-passenger seats of one coach at one station into the focus table and
     * returns them. An empty station returns an empty list with no lookup. A seat qualifies when
     * flag1 is "2"; its seat number is rewritten for the coach's seat type and station numbers
     * become names.
     */
    public List<JjbFocusInfo> getFocusInfoFromDb(String coachNo, String stationNo) {
        List<JjbFocusInfo> jjbFocusInfos = new ArrayList<>();
        if (TextUtils.isEmpty(stationNo)) {
            return jjbFocusInfos;
        }
        // 该站该车厢的核验座位
        List<SeatCheckBean> querySeatCheckBean = new ArrayList<>();
        List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatCheckBean(stationNo, coachNo);
        if (seatCheckBeans != null) {
            querySeatCheckBean.addAll(seatCheckBeans);
        }
        // flag1为2的座位记为重点人员，姓名以S结尾
        for (int i = 0; i < querySeatCheckBean.size(); i++) {
            SeatCheckBean sc = querySeatCheckBean.get(i);
            if (sc != null) {
                if (TextUtils.equals(sc.getFlag1(), "2")) {
                    JjbFocusInfo jjbFocusInfo = new JjbFocusInfo();
                    jjbFocusInfo.setFsCoachNo(sc.getCoachNo());
                    String seattype = DBUtil.querySeatTypeInTrainSeat(sc.getCoachNo());
                    String seatNo2 = TrainUtil.fixSeatNo(sc.getSeatNo(), seattype);
                    jjbFocusInfo.setFsSeatNo(seatNo2);
                    jjbFocusInfo.setFsArriveStation(TrainUtil.noToName(sc.getArriveStation()));
                    jjbFocusInfo.setFsBoardStation(TrainUtil.noToName(sc.getBoardStation()));
                    jjbFocusInfo.setFsType(sc.getPsgFolk());
                    String note = sc.getNoteInfo();
                    // The name is the note text before the first colon plus "S": a note "abc:def"
                    // gives "abcS", and a note without a colon keeps its whole text.
                    if (!TextUtils.isEmpty(note) && note.contains(":")) {
                        note = note.substring(0, note.indexOf(":"));
                    }
                    // resolveData leaves names ending in S out when it saves downloaded focus
                    // data.
                    jjbFocusInfo.setFsName(note + "S");
                    jjbFocusInfos.add(jjbFocusInfo);
                }
            }
        }
        // 重点人员
        if (jjbFocusInfos != null && !jjbFocusInfos.isEmpty()) {
            for (int i = 0; i < jjbFocusInfos.size(); i++) {
                JjbFocusInfo jjb = jjbFocusInfos.get(i);
                DBUtil.addOneFocusInfo(jjb);
            }
        }
        return jjbFocusInfos;

    }

    /**
     * Adds one takeover record for a coach to mSuccesionbeans with state "2". The logged-in user
     * is stored as both user and current user, and the focus, hard-package and attention lists are
     * whatever DBUtil holds for that coach; acceptJob calls getFocusInfoFromDb before this for
     * each coach.
     */
    private void commitSuccRecord(String coachNo, int chargeManTag) {
        SuccessionBean succeb = new SuccessionBean();
        succeb.setTrainNo(login.getTrainNo());
        succeb.setTrainDate(login.getStartDate());
        succeb.setChargeCoachNo(coachNo);
        succeb.setBoardStation(tvQjBoard.getText().toString());
        succeb.setArriveStation(tvQjArrive.getText().toString());
        succeb.setUserTeam(chargeManTag + "");
        succeb.setUserName(login.getUserNanme());
        succeb.setCurrentUserTeam("");
        succeb.setCurrentUserName(login.getUserNanme());
        // 状态：2-已接班车厢
        succeb.setState("2");
        List<JjbFocusInfo> queryAllFocusInfo = DBUtil.getJjbFocusInfos(coachNo);
        succeb.setFocusInfo(queryAllFocusInfo);
        List<JjbHardPkeInfo> queryAllHardPkeInfo = DBUtil.getJjbHardPkeInfos(coachNo);
        succeb.setHardPackage(queryAllHardPkeInfo);
        List<JjbAttentionInfo> queryAllAtteInfo = DBUtil.getJjbAttentionInfos(coachNo);
        succeb.setAnnouncements(queryAllAtteInfo);
        // imei
        String imei = DeviceUtil.getIMEI();
        succeb.setImei(imei);
        String dutyTime = TimeUtil.getCurrentTime5();
        // Operate time is epoch milliseconds while accept time is the TimeUtil string; commit time
        // is sent empty.
        succeb.setOperateTime(System.currentTimeMillis() + "");
        // 记录信息上传时间
        String commitTime = "";
        succeb.setCommitTime(commitTime);
        succeb.setAcceptTime(dutyTime);
        mSuccesionbeans.add(succeb);
    }

    /**
     * Downloads takeover data for the logged-in train and date. On success the reply is parsed
     * into local tables and saveChargeData(1) continues the save; on failure a toast shows the
     * error text and the screen stays open. mGson is built here once because resolveData and
     * acceptJob both use it.
     */
    public void downloadSuccData() {
        if (mGson == null) {
            mGson = new GsonBuilder()
                    .serializeNulls()
                    .create();
        }
        User login = SharedPCache.getInstance().readLoginUser_init();
        // The body is {"data":[{"trainNo":...,"trainDate":...}]} built by string concatenation
        // from the stored login, so a missing login throws here.
        ApiUtil.web(24, "{\"data\":[" + "{\"trainNo\":\"" + login.getTrainNo() + "\"," + "\"trainDate\":\"" + login.getStartDate() + "\"" + "}" + "]}",
                new ApiUtil.OnCallBack() {
                    @Override
                    public void onSucceed(String entity) {
                        // Clearing first means a reply that resolveData rejects leaves the list
                        // empty.
                        mSuccesionbeans.clear();
                        resolveData(entity);
                        // Runs even when resolveData returned early or failed, so the save still
                        // continues after a rejected reply.
                        saveChargeData(1);
                    }
                    @Override
                    public void onFailed(Exception e, String entity) {
                        ToastUtils.showToast(GoToSetting2Activity.this, entity);
                    }
                });
    }

    /**
     * Parses the takeover reply and stores the latest record per coach. Only status "0" is
     * handled; any other status, a missing data array or a parse error leaves the stored tables
     * untouched, with exceptions logged.
     */
    private void resolveData(String msg) {
        List<String> coachNos = new ArrayList<>();
        try {
            JSONObject jsonObjectI = JSON.parseObject(msg);
            String returnCode = jsonObjectI.getString("status");
            if ("0".equals(returnCode)) {
                JSONArray jsonArray = jsonObjectI.getJSONArray("data");
                if (jsonArray == null) {
                    return;
                }
                mSuccesionbeans = mGson.fromJson(jsonArray.toJSONString(), new TypeToken<List<SuccessionBean>>() {
                }.getType());
                // 按车厢号升序，同车厢按接班时间降序
                Collections.sort(mSuccesionbeans, new Comparator<SuccessionBean>() {
                    // Orders by coach number ascending and, within a coach, by accept time
                    // descending, both as string comparisons. Example: coach "03" with times
                    // "0800" and "1000" sorts the "1000" record first.
                    public int compare(SuccessionBean b1, SuccessionBean b2) {
                        if (b1.getChargeCoachNo().compareTo(b2.getChargeCoachNo()) > 0) {
                            return 1;
                        } else if (b1.getChargeCoachNo().compareTo(b2.getChargeCoachNo()) == 0) {
                            if (b1.getAcceptTime().compareTo(b2.getAcceptTime()) > 0) {
                                return -1;
                            } else if (b1.getAcceptTime().compareTo(b2.getAcceptTime()) == 0) {
                                return 0;
                            } else {
                                return 1;
                            }
                        } else {
                            return -1;
                        }
                    }
                });
                if (mSuccesionbeans == null || mSuccesionbeans.isEmpty()) {
                    return;
                }
                List<SuccStatistics> listSts = new ArrayList<>();
                List<JjbFocusInfo> foInfos = new ArrayList<>();
                List<JjbAttentionInfo> attentionInfos = new ArrayList<>();
                List<JjbHardPkeInfo> hardPkeInfos = new ArrayList<>();
                // Because of the sort, the first record seen for each coach is its latest; later
                // ones for that coach are skipped, so only the latest person's stations, name and
                // attached lists are kept.
                for (int i = 0; i < mSuccesionbeans.size(); i++) {
                    SuccStatistics succStatistics = new SuccStatistics();
                    SuccessionBean succeb = mSuccesionbeans.get(i);
                    if (!coachNos.contains(succeb.getChargeCoachNo())) {
                        succStatistics.setCoachNo(succeb.getChargeCoachNo());
                        succStatistics.setDutyBoard(succeb.getBoardStation());
                        succStatistics.setDutyArrive(succeb.getArriveStation());
                        succStatistics.setDutyName(succeb.getUserName());
                        succStatistics.setDutyTime(succeb.getAcceptTime());
                        coachNos.add(succeb.getChargeCoachNo());
                        listSts.add(succStatistics);
                        attentionInfos.addAll(succeb.getAnnouncements());
                        List<JjbFocusInfo> focusInfo = succeb.getFocusInfo();
                        foInfos.addAll(focusInfo);
                        hardPkeInfos.addAll(succeb.getHardPackage());
                    }
                }
                // Each of the three detail tables is cleared when the kept records carry no
                // entries and is otherwise saved from them.
                if (foInfos.isEmpty()) {
                    DBUtil.deleteAllFocus();
                } else {
                    List<JjbFocusInfo> focusInfos = new ArrayList<>();
                    for (int i = 0; i < foInfos.size(); i++) {
                        String snName = foInfos.get(i).getFsName();
                        // Entries whose name ends in S are left out of the save, while empty names
                        // are kept.
                        if (TextUtils.isEmpty(snName) || !snName.endsWith("S")) {
                            focusInfos.add(foInfos.get(i));
                        }
                    }
                    DBUtil.saveFocusList(focusInfos);
                }
                if (hardPkeInfos.isEmpty()) {
                    DBUtil.deleteJjbHardAll();
                } else {
                    DBUtil.saveHardList(hardPkeInfos);
                }
                if (attentionInfos.isEmpty()) {
                    DBUtil.deleteAllAtte();
                } else {
                    DBUtil.saveAtteList(attentionInfos);
                }
                // 数据库保存
                DBUtil.saveSuccessionBeanList(listSts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens a single-choice coach picker with its confirm and cancel buttons hidden: the first
     * coach reported by the adapter goes into the dining field for type 1 or the camping field for
     * type 2, and the popup closes at once. The popup is a local variable, so the shared popup
     * fields are left alone.
     */
    private void coachnoPopupWindow(View v, int type) {
        List<String> coachnos = new ArrayList<>();
        View view = LayoutInflater.from(this).inflate(R.layout.answer_carriage, null);
        RecyclerView recycler = view.findViewById(R.id.rlv);
        Button commit = view.findViewById(R.id.btn_commit);
        Button cancle = view.findViewById(R.id.btn_cancle);
        commit.setVisibility(View.GONE);
        cancle.setVisibility(View.GONE);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        MRecycylerView adapter = new MRecycylerView(this, Infos.waterCoachNos, "车厢");
        recycler.setAdapter(adapter);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        adapter.setOncoachnoCallBack(new MRecycylerView.OncoachnoCallBack() {
            @Override
            public void onConachno(List<String> coachnos1) {
                coachnos.clear();
                if (type == 1 && TrainDining_coachno != null) {
                    TrainDining_coachno.setText(coachnos1.get(0));
                } else if (type == 2 && TrainCamping_coachno != null) {
                    TrainCamping_coachno.setText(coachnos1.get(0));
                }
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // ViewUtil does the dim-and-restore here in place of the static setBackgroundAlpha of this
        // class.
        ViewUtil.setBackgroundAlpha(0.5f, this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(1f, GoToSetting2Activity.this);
            }
        });
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

    }

    /**
     * Built with the no-argument constructor while the activity is created, so messages from
     * uploadSucc are handled on that creating thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RpcResponse response = (RpcResponse) msg.getData().get("data");
            // The success toast is shown only when the call returned with response code 0.
            if (msg.what == 3 && response != null && response.getRetcode() == 0) {
                ToastUtils.showToast(GoToSetting2Activity.this, "接班成功");
            }
        }
    };
}
