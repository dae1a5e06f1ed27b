/*
 * Builds and sends a shift-handover ledger for the coaches in the logged-in user's charge. It
 * reads the stops, coach numbers and user from local storage and shows three lists: focus
 * passengers, hard packages and notes. onCreateView sets up the screen only when stop-time and
 * coach data exist; init then wires the views and adapters, and readSuccData rebuilds all three
 * lists from the database for each coach in the header. The add popups and the adapter callbacks
 * write to the database and then rebuild the lists rather than editing them in place. Confirming
 * the handover builds one SuccessionBean per coach, uploads them as JSON on a worker thread, and
 * reports the result on the main thread through mHandler.
 */
package com.elravia.zjj.kyzc2018.activity.standingBook;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kongzue.dialog.v3.MessageDialog;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.JjbAttentionAdapter;
import com.elravia.zjj.kyzc2018.adapter.JjbFocusAdapter;
import com.elravia.zjj.kyzc2018.adapter.JjbHardAdapter;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TrainDiningBean;
import com.elravia.zjj.kyzc2018.bean.TrainSeatBean;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbAttentionInfo;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbFocusInfo;
import com.elravia.zjj.kyzc2018.bean.jjb.JjbHardPkeInfo;
import com.elravia.zjj.kyzc2018.bean.jjb.SuccessionBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.ViewUtil;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.DbService;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;
import com.rallelin.zcrpc.task.param.InterfaceParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * ButterKnife injects the bound views below in onCreateView, and onDestroy releases them through
 * mBind.
 */
public class SuccessionFragment extends BaseFragment {
    /**
     * Log tag, used only by the request log in acceptJob.
     */
    private static final String TAG = "Activity1";
    @BindView(R.id.tv_board)
    TextView tvBoard;
    @BindView(R.id.tv_arrive)
    TextView tvArrive;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_trainNo)
    TextView tvTrainNo;
    @BindView(R.id.tv_coachNo)
    TextView tvCoachNo;
    @BindView(R.id.tv_startStation)
    TextView tvStartStation;
    @BindView(R.id.tv_endStation)
    TextView tvEndStation;
    @BindView(R.id.rv_focus)
    RecyclerView rvFocus;
    @BindView(R.id.rv_hardPackage)
    RecyclerView rvHardPackage;
    @BindView(R.id.rv_note)
    RecyclerView rvNote;
    @BindView(R.id.tv_fs_size)
    TextView tvFsSize;
    @BindView(R.id.tv_hp_size)
    TextView tvHpSize;
    @BindView(R.id.tv_note_size)
    TextView tvNoteSize;

    /**
     * Binding created in onCreateView and kept so onDestroy can release the view references.
     */
    private Unbinder mBind;
    /**
     * Focus type chosen in the focus popup's radio group. It is reset to empty each time that
     * popup opens, and an empty value blocks its confirm button.
     */
    private String focusType = "";
    /**
     * Station names in stop order, rebuilt by init from mStopTimeBeans. Every station picker
     * indexes this list with the tapped row position, and its first and last entries fill the
     * header endpoints.
     */
    private ArrayList<String> mStations = new ArrayList<>();
    /**
     * Coach numbers parsed from the stored comma list. With one entry the popups fill the coach
     * field directly; with more they offer a picker. getFocusInfoFromDb walks all of them when it
     * gets no coach.
     */
    private ArrayList<String> mCoachNos = new ArrayList<>();
    /**
     * Context captured in onCreateView and used for every dialog, toast and adapter here.
     */
    private Context mContext;
    /**
     * Backing lists for the three adapters. readSuccData clears and refills them from the database
     * on every refresh.
     */
    private ArrayList<JjbFocusInfo> mJjbFocusInfos = new ArrayList<>();
    private ArrayList<JjbHardPkeInfo> mJjbHardInfos = new ArrayList<>();
    private ArrayList<JjbAttentionInfo> mJjbAttInfos = new ArrayList<>();
    /**
     * Created in init. readSuccData pushes data into them, so readSuccData must not run before
     * init.
     */
    private JjbFocusAdapter mFocusAdapter;
    private JjbHardAdapter mHardAdapter;
    private JjbAttentionAdapter mAttentonAdapter;
    /**
     * Logged-in user read in init. It supplies the train number, start date and current user name
     * for each SuccessionBean.
     */
    private User mUser;
    /**
     * Built with serializeNulls, so null bean fields still appear in the uploaded JSON as explicit
     * nulls.
     */
    private Gson mGson;
    /**
     * All stops from DBUtil. When this is null or empty, onCreateView skips the whole setup.
     */
    private List<StopTimeBean> mStopTimeBeans;
    /**
     * Progress dialog created on the first upload and reused afterwards. mHandler dismisses it
     * when the worker reports back.
     */
    private CustomProgressDialog mDialog;
    /**
     * Static, so every instance of this fragment shares it and it outlives any one of them.
     * readSuccData and the handover confirm clear it, and commitSuccRecord fills it.
     */
    public static ArrayList<SuccessionBean> mSuccessionBeans = new ArrayList<>();
    /**
     * Name of the incoming staff member typed in the handover dialog. It is written into every
     * SuccessionBean as the user name.
     */
    private String mNextName = "";
    /**
     * Number of the download station taken from DbService. While it is empty, getFocusInfoFromDb
     * does not import seat checks.
     */
    private String mCurrentStationNo = "";
    /**
     * Keys of focus rows derived from seat checks that this screen has already handled.
     */
    private ArrayList<String> mAddedFocusKeys = new ArrayList<>();

    /**
     * Inflates and binds the layout, then checks for stop-time data and coach numbers. If either
     * is missing it shows a notice and returns the view without running init or readSuccData, so
     * the lists and adapters are not set up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_succession, container, false);
        mBind = ButterKnife.bind(this, view);
        mContext = getContext();

        mStopTimeBeans = DBUtil.queryAllStopTimes();
        ArrayList<String> coachnos = DBUtil.queryCoachnos();

        // Stop data is checked first, so when both stop and coach data are missing only the
        // stop-time notice appears.
        if (mStopTimeBeans == null || mStopTimeBeans.isEmpty()) {
            MessageDialog.show(((AppCompatActivity) mContext), "提示", "停靠站数据未下载，暂不支持台账相关操作，请您待停靠站数据下载完成后重试");
            return view;
        } else {
            if (coachnos.isEmpty()) {
                MessageDialog.show(((AppCompatActivity) mContext), "提示", "席位数据未下载，暂不支持台账相关操作，请您待席位数据下载完成后重试");
                return view;
            }
            // init must come first because readSuccData reads the coach header text and feeds the
            // adapters that init creates.
            init();
            readSuccData();
        }
        return view;
    }

    /**
     * Fills the header from stored preferences and the cached user, and builds mStations and
     * mCoachNos. It then reads the current station number, creates the three adapters and list
     * views, and hooks the adapter callbacks to the database.
     */
    private void init() {

        mStations.clear();

        // These are the values commitSuccRecord saves, so the section from the last handover shows
        // again. Both are empty strings when nothing was saved.
        String board = FinalKit.fetchString("chargeBoard", "");
        String arrive = FinalKit.fetchString("chargeArrive", "");
        tvBoard.setText(board);
        tvArrive.setText(arrive);

        String coach = FinalKit.fetchString("check_coachno", "");
        // Drops one trailing comma, so a stored "3,4," shows as "3,4 车厢". acceptJob and
        // readSuccData later strip the suffix and split this into "3" and "4".
        if (!TextUtils.isEmpty(coach) && coach.endsWith(",")) {
            coach = coach.substring(0, coach.length() - 1);
        }


        tvCoachNo.setText(coach + " 车厢");

        if (coach != null) {
            // Empty pieces are skipped, so "3,,4" yields two coaches. An empty stored value splits
            // to a single empty piece and adds none.
            String[] coachs = coach.split(",");
            if (coachs.length > 0) {
                for (String str : coachs) {
                    if (!TextUtils.isEmpty(str)) {
                        mCoachNos.add(str);
                    }
                }
            }
        }
        // When no user is cached, the train number and user name fields keep their layout text.
        mUser = SharedPCache.getInstance().readLoginUser_init();
        if (mUser != null) {
            tvTrainNo.setText(TrainUtil.fixTrainCode(mUser.getTrainNo()));
            tvUserName.setText(mUser.getUserNanme());
        }
        // Names are added in the order of mStopTimeBeans, so a picker position matches the stop at
        // that index.
        int siz = mStopTimeBeans.size();
        for (int i = 0; i < siz; i++) {
            StopTimeBean bean = mStopTimeBeans.get(i);
            mStations.add(bean.getStationName());
        }


        if (mStations != null) {
            // onCreateView only calls init with at least one stop, so both indexes exist. With a
            // single stop, the start and end fields show the same station.
            tvStartStation.setText(mStations.get(0));
            tvEndStation.setText(mStations.get(mStations.size() - 1));
        }

        // Only the station number is kept. A NullPointerException here is printed and leaves
        // mCurrentStationNo empty, which turns off seat-check import in getFocusInfoFromDb.
        try {
            InterfaceParam.IStopTime currentStopTime = DbService.getInstance().getDownloadStation();
            if (currentStopTime != null) {
                currentStopTime.getName();
                mCurrentStationNo = currentStopTime.getNo();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Each adapter receives the list object that readSuccData later clears and refills.
        mFocusAdapter = new JjbFocusAdapter(mContext, mJjbFocusInfos, 1);
        mHardAdapter = new JjbHardAdapter(mContext, mJjbHardInfos, 1);
        mAttentonAdapter = new JjbAttentionAdapter(mContext, mJjbAttInfos, 1);
        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews at once.
        LinearLayoutManager layout = new LinearLayoutManager(mContext);
        LinearLayoutManager layout1 = new LinearLayoutManager(mContext);
        LinearLayoutManager layout2 = new LinearLayoutManager(mContext);
        rvHardPackage.setLayoutManager(layout1);
        rvHardPackage.setAdapter(mHardAdapter);
        rvHardPackage.addItemDecoration(new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL));

        rvFocus.setLayoutManager(layout2);
        rvFocus.setAdapter(mFocusAdapter);
        rvFocus.addItemDecoration(new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL));

        rvNote.setLayoutManager(layout);
        rvNote.setAdapter(mAttentonAdapter);
        rvNote.addItemDecoration(new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL));
        if (mGson == null) {
            mGson = new GsonBuilder().serializeNulls().create();
        }

        // Deletes every stored focus row that matches the tapped item's coach, seat, board and
        // arrive station, then rebuilds the lists. If no row matches, nothing is refreshed. A
        // deleted row that came from seat checks is not re-imported by the refresh, because its
        // key is already in mAddedFocusKeys.
        mFocusAdapter.setFocusListener(new JjbFocusAdapter.FocusListener() {
            @Override
            public void updateData(JjbFocusInfo info) {
                if (info != null) {
                    List<JjbFocusInfo> list =
                            DBUtil.getJjbFocusInfoBySeat(info.getFsCoachNo(),
                                    info.getFsSeatNo(),
                                    info.getFsBoardStation(),
                                    info.getFsArriveStation());

                    if (list != null && !list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            DBUtil.deleteFocusInfoBean(list.get(i));
                        }
                        readSuccData();
                    }

                }
            }
        });

        // Matches on coach, seat and arrive station only. All stored packages for that seat with
        // the same arrive station are deleted together before the refresh.
        mHardAdapter.setHardListener(new JjbHardAdapter.HardListener() {
            @Override
            public void updateData(JjbHardPkeInfo info) {
                if (info != null) {
                    List<JjbHardPkeInfo> list =
                            DBUtil.getJjbHardInfoByStation(info.getHpCoachNo(),
                                    info.getHpSeatNo(),
                                    info.getHpArriveStation());

                    if (list != null && !list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            DBUtil.deleteHardInfoBean(list.get(i));
                        }
                        readSuccData();
                    }

                }
            }
        });

        // Receives the adapter's whole current list and saves it, updating only the count label
        // without rebuilding the lists. A null or empty list calls DBUtil.deleteAllAtte instead of
        // saving.
        mAttentonAdapter.setAttenListener(new JjbAttentionAdapter.AttentionListener() {
            @Override
            public void updateData(List<JjbAttentionInfo> list) {
                if (list != null && list.size() != 0) {
                    DBUtil.saveAtteList(list);
                    tvNoteSize.setText(list.size() + "个");
                } else {
                    tvNoteSize.setText("0个");
                    DBUtil.deleteAllAtte();
                }
            }
        });
    }

    /**
     * Routes the header taps and the three add buttons. The station pickers change only the header
     * text, which commitSuccRecord later reads and stores.
     */
    @OnClick({R.id.tv_board, R.id.tv_arrive, R.id.btn_succession, R.id.ll_hardAdd
            , R.id.ll_focusAdd, R.id.ll_noteAdd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_board:
                showDialog("请选择发站", mStations, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvBoard.setText(mStations.get(position));
                    }
                });
                break;
            case R.id.tv_arrive:
                showDialog("请选择到站", mStations, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvArrive.setText(mStations.get(position));
                    }
                });
                break;
            case R.id.btn_succession:
                showJbDialog();
                break;
            case R.id.ll_focusAdd:
                showFocusPopup();
                break;
            case R.id.ll_hardAdd:
                showHardPgPopup();
                break;
            case R.id.ll_noteAdd:
                showNotePopup();
                break;
        }
    }

    /**
     * Requires both section stations before anything else, then asks for the incoming staff name.
     * Only a non-empty name closes the dialog and starts acceptJob; otherwise the dialog stays
     * open and shows a toast.
     */
    private void showJbDialog() {
        if (TextUtils.isEmpty(tvBoard.getText()) || TextUtils.isEmpty(tvArrive.getText())) {
            if (mContext != null) {
                ToastUtils.show(mContext, "请先选择乘车区间");
            }
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        View view = View.inflate(mContext, R.layout.jjb_jb_input, null);
        final TextView tvJbName = (TextView) view.findViewById(R.id.tv_name);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("确定接班人员已到岗");
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(tvJbName.getText())) {
                    dialog.dismiss();
                    // Cleared here so the upload carries only the beans built by this confirm.
                    mSuccessionBeans.clear();//清空交班消息

                    mNextName = tvJbName.getText().toString();
                    acceptJob();
                } else {
                    ToastUtils.show(mContext, "请补全接班人信息");
                }
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * Parses the coaches from the header the same way readSuccData does, builds one bean per
     * coach, and uploads them wrapped under a data key. For example, a header of "3,4 车厢" yields
     * two beans and a body of {"data":[bean for 3, bean for 4]}.
     */
    private void acceptJob() {
        String coachStr = tvCoachNo.getText().toString();
        if (TextUtils.isEmpty(coachStr)) {
            return;
        }
        if (coachStr.endsWith("车厢")) {
            coachStr = coachStr.replace("车厢", "").trim();
        }
        if (TextUtils.isEmpty(coachStr)) {
            return;
        }
        if (coachStr.contains(",")) {
            //存在多个
            String[] coachs = coachStr.split(",");
            for (String coach : coachs) {
                commitSuccRecord(coach);
            }
        } else {
            //只有一个
            commitSuccRecord(coachStr);
        }
        // The Gson array text is spliced in as raw JSON, so the value of data is an array, not a
        // string.
        String data = "{\"data\":" + mGson.toJson(mSuccessionBeans) + "}";
        // The logged text is the wrapped string passed through toJson again, so it appears quoted
        // and escaped. The upload uses the unquoted data.
        Log.i(TAG, "onClick: " + mGson.toJson(data));
        uploadSucc(data);
    }

    /**
     * Fills one SuccessionBean for the given coach from the user, the header stations, mNextName
     * and that coach's rows in the focus, hard package and attention tables, then appends it to
     * mSuccessionBeans. The team fields and commit time are sent as empty strings, and the state
     * is the literal "2".
     */
    private void commitSuccRecord(String coach) {
        SuccessionBean successionBean = new SuccessionBean();
        successionBean.setTrainNo(mUser.getTrainNo());
        successionBean.setTrainDate(mUser.getStartDate());
        successionBean.setChargeCoachNo(coach);
        successionBean.setBoardStation(tvBoard.getText().toString());
        successionBean.setArriveStation(tvArrive.getText().toString());
        successionBean.setUserTeam("");
        successionBean.setUserName(mNextName);
        successionBean.setCurrentUserTeam("");
        successionBean.setCurrentUserName(mUser.getUserNanme());
        successionBean.setState("2");

        // Runs before getJjbFocusInfos so that focus rows derived from seat checks for this coach
        // are already in the table when it is read. The returned list is not used here.
        getFocusInfoFromDb(coach);
        successionBean.setFocusInfo(DBUtil.getJjbFocusInfos(coach));
        successionBean.setHardPackage(DBUtil.getJjbHardPkeInfos(coach));
        successionBean.setAnnouncements(DBUtil.getJjbAttentionInfos(coach));
        successionBean.setImei(DeviceUtil.getIMEI());
        // acceptTime is TimeUtil's formatted current time, while operateTime is the epoch
        // millisecond count written as decimal text.
        String acceptTime = TimeUtil.getCurrentTime5();
        successionBean.setOperateTime("" + System.currentTimeMillis());
        successionBean.setCommitTime("");
        successionBean.setAcceptTime(acceptTime);
        // Saved once per coach with the same values; init reads them back the next time the screen
        // opens.
        FinalKit.putString("chargeBoard", tvBoard.getText().toString());
        FinalKit.putString("chargeArrive", tvArrive.getText().toString());
        mSuccessionBeans.add(successionBean);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, normally
     * the main thread, so the dialogs can be shown here. A what of 0 carries errMsg from the
     * worker, and 1 carries the RpcResponse under data. The progress dialog is dismissed before
     * either branch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mDialog != null) {
                mDialog.dismiss();
            }
            Bundle bundle = msg.getData();
            // On failure the worker stores null under data, so response is null in case 0.
            RpcResponse response = (RpcResponse) bundle.get("data");
            int what = msg.what;
            switch (what) {
                case 0:
                    String errMsg = (String) bundle.get("errMsg");
                    MessageDialog.show(((AppCompatActivity) mContext), "提示", errMsg);
                    break;
                case 1:
                    if (response == null) {
                        return;
                    }
                    try {
                        // The body must be JSON array text. Success needs a non-empty msg inside
                        // the first element's data object. An empty array shows the failure
                        // notice, a missing data object or an empty msg returns with no dialog,
                        // and a parse error shows the failure notice followed by the exception
                        // message.
                        JSONArray success = JSONArray.parseArray(response.getResponseBody().toString());
                        if (success.size() > 0) {
                            JSONObject sucessObj = success.getJSONObject(0);
                            JSONObject datObj = sucessObj.getJSONObject("data");
                            if (datObj == null) {
                                return;
                            }
                            String msg2 = datObj.getString("msg");
                            if (!TextUtils.isEmpty(msg2)) {
                                MessageDialog.show(((AppCompatActivity) mContext), "提示", "交班成功!");
                            }
                        } else {
                            MessageDialog.show(((AppCompatActivity) mContext), "提示", "很抱歉，未能交班成功,请重试!");
                        }
                    } catch (Exception e) {
                        MessageDialog.show(((AppCompatActivity) mContext), "提示", "很抱歉，未能交班成功,请重试!" + e.getMessage());
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


    //上报交班信息
    private void uploadSucc(final String request) {
        // Shows the progress dialog, which outside touches cannot cancel, then runs the blocking
        // web_exec call on a new thread with the request encoded as UTF-8 bytes. The result goes
        // to mHandler. The numeric and string arguments to web_exec are passed through unchanged.
        if (mDialog == null) {
            mDialog = CustomProgressDialog.createDialog(getActivity())
                    .setMessage("正在查询中...");
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                Bundle b = new Bundle();
                RpcResponse responseCall = null;
                try {
                    // Any exception, whether from the encoding or the call itself, sets what to 0
                    // with its message. what is set to 1 only after web_exec returns.
                    responseCall = new ZcService().web_exec(25, request.getBytes("UTF-8"), "2", "V2.002.00");
                    msg.what = 1;
                } catch (final Exception e) {
                    b.putString("errMsg", e.getMessage());
                    msg.what = 0;
                }
                // Stored in both outcomes, as null on failure. putSerializable needs RpcResponse
                // to implement Serializable.
                b.putSerializable("data", responseCall);
                msg.setData(b);
                // The message is handled on mHandler's thread, so the worker never touches views.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 弹出列表选择框，选中后回调 listener
     */
    private void showDialog(String title, ArrayList<String> items, final AdapterView.OnItemClickListener listener) {
        // Wraps each item in a map under the key text1, which SimpleAdapter binds to R.id.text1. A
        // null title shows as empty. A tap passes the row position to listener before the dialog
        // closes, so callers index their own list with that position. An empty items list shows a
        // dialog with no rows.
        List<Map<String, Object>> listItems = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> listItem = new HashMap<>();
            listItem.put("text1", "" + items.get(i));
            listItems.add(listItem);
        }
        if (title == null) {
            title = "";
        }
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        View view = View.inflate(mContext, R.layout.select_dialog_list, null);
        dialog.setView(view);
        // The dialog is shown before its views are looked up. They belong to the inflated layout,
        // so filling them afterwards still updates the visible dialog.
        dialog.show();
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtnClose = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lvList = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(mContext, listItems,
                R.layout.select_adapter_list_item, new String[]{"text1"},
                new int[]{R.id.text1});
        tvTitle.setText(title);
        ibtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
                dialog.dismiss();
            }
        });
    }

    //添加 重点关注人员弹窗
    public void showFocusPopup() {
        // Resetting focusType stops a choice from the last popup carrying over. Confirm requires a
        // type, both stations, a coach and a seat, while the name may be blank; it then adds one
        // focus row and refreshes the lists.
        focusType = "";
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        View view = View.inflate(mContext, R.layout.custom_focus_popup, null);

        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        final TextView tvFsBoardStation = (TextView) view.findViewById(R.id.tv_board);
        final TextView tvFsArriveStation = (TextView) view.findViewById(R.id.tv_arrive);
        final TextView tvFsCoachNo = (TextView) view.findViewById(R.id.tv_coachNo);
        final TextView tvFsSeatNo = (TextView) view.findViewById(R.id.tv_seatno);
        final EditText tvFsName = (EditText) view.findViewById(R.id.tv_name);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_focustype);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The stored type is the checked button's label text, so the focus type is
                // whatever the layout displays.
                RadioButton button = (RadioButton) group.findViewById(checkedId);
                focusType = button.getText().toString();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Dims the window behind while the popup is open. The dismiss listener restores full alpha
        // for every way of closing, including cancel, confirm and back.
        ViewUtil.setBackgroundAlpha(0.5f, mContext);//添加透明度
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ViewUtil.setBackgroundAlpha(1f, mContext);//恢复透明度
            }
        });

        tvFsBoardStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog("请选择发站", mStations, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvFsBoardStation.setText(mStations.get(position));

                    }
                });
            }
        });
        tvFsArriveStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog("请选择到站", mStations, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvFsArriveStation.setText(mStations.get(position));
                    }
                });
            }
        });

        // One coach is filled in directly, and several turn the field into a picker. With none,
        // the field stays empty and not clickable, so confirm stops at the coach toast.
        if (mCoachNos != null && mCoachNos.size() == 1) {
            tvFsCoachNo.setText(mCoachNos.get(0));
        } else if (mCoachNos != null && mCoachNos.size() > 1) {
            tvFsCoachNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog("请选择车厢", mCoachNos, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            tvFsCoachNo.setText(mCoachNos.get(position));
                        }
                    });
                }
            });
        }

        tvFsSeatNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No seat list is offered until a coach is chosen.
                if (TextUtils.isEmpty(tvFsCoachNo.getText())) {
                    return;
                }
                // Coaches returned by queryDiningCoachnoOne take their seats from the dining-seat
                // table with the type "3". Other coaches take theirs from the seat table with the
                // coach's own seat type. Each displayed label is mapped back to its raw seat
                // number in the shared Infos.seatMap.
                ArrayList<String> diningCoachNos = DBUtil.queryDiningCoachnoOne();
                final ArrayList<String> finalList = new ArrayList<>();
                if (diningCoachNos.size() > 0 && diningCoachNos.contains(tvFsCoachNo.getText())) {
                    List<TrainDiningBean> diningBeans = DBUtil.queryTrainDiningSeat(tvFsCoachNo.getText().toString());
                    if (diningBeans != null && diningBeans.size() > 0) {
                        for (TrainDiningBean bean : diningBeans) {
                            Infos.seatMap.put(TrainUtil.fixSeatNo(bean.getSeatNo(), "3"), bean.getSeatNo());
                            finalList.add(TrainUtil.fixSeatNo(bean.getSeatNo(), "3"));
                        }
                    }

                } else {
                    List<TrainSeatBean> trainSeatBeans = DBUtil.queryTrainSeats(tvFsCoachNo.getText().toString());
                    String type = DBUtil.querySeatTypeInTrainSeat(tvFsCoachNo.getText().toString());
                    if (trainSeatBeans != null && trainSeatBeans.size() > 0) {
                        for (TrainSeatBean bean : trainSeatBeans) {
                            Infos.seatMap.put(TrainUtil.fixSeatNo(bean.getSeatNo(), type), bean.getSeatNo());
                            finalList.add(TrainUtil.fixSeatNo(bean.getSeatNo(), type));
                        }
                    }
                }

                // finalList is rebuilt on each tap, so the position from the picker indexes it
                // directly.
                showDialog("请选择席位", finalList, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvFsSeatNo.setText(finalList.get(position));
                    }
                });
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(focusType)) {
                    if (mContext != null) {
                        ToastUtils.show(mContext, "请选择重点人员类型");
                    }
                    return;
                }
                if (TextUtils.isEmpty(tvFsBoardStation.getText())) {
                    if (mContext != null) {
                        ToastUtils.show(mContext, "请选择发站");
                    }
                    return;
                }
                if (TextUtils.isEmpty(tvFsArriveStation.getText())) {
                    if (mContext != null) {
                        ToastUtils.show(mContext, "请选择到站");
                    }
                    return;
                }
                if (TextUtils.isEmpty(tvFsCoachNo.getText())) {
                    if (mContext != null) {
                        ToastUtils.show(mContext, "请选择车厢");
                    }
                    return;
                }
                if (TextUtils.isEmpty(tvFsSeatNo.getText())) {
                    if (mContext != null) {
                        ToastUtils.show(mContext, "请选择席位");
                    }
                    return;
                }

                // The seat is stored as the displayed label from fixSeatNo, the same form
                // getFocusInfoFromDb stores. This lets getJjbFocusInfoBySeat and the seen-key
                // check compare like with like.
                JjbFocusInfo info = new JjbFocusInfo();
                info.setFsBoardStation(tvFsBoardStation.getText().toString());
                info.setFsArriveStation(tvFsArriveStation.getText().toString());
                info.setFsCoachNo(tvFsCoachNo.getText().toString());
                info.setFsSeatNo(tvFsSeatNo.getText().toString());
                info.setFsName(tvFsName.getText().toString());
                info.setFsType(focusType);

                // There is no duplicate check, so adding the same seat and section twice stores
                // two rows.
                DBUtil.addOneFocusInfo(info);
                readSuccData();
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    //添加 硬包裹弹窗
    public void showHardPgPopup() {
        // Follows the same popup pattern as the focus popup, but takes only an arrive station.
        // Confirm requires coach, seat, arrive station, type, count and recycle note, all
        // non-empty. The count is stored as typed text without being parsed.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        View view = View.inflate(mContext, R.layout.jjb_hard_package, null);

        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        final TextView tvArriveStation = (TextView) view.findViewById(R.id.tv_arrive);
        final TextView tvHpCoachNo = (TextView) view.findViewById(R.id.tv_coachNo);
        final TextView tvHpSeatNo = (TextView) view.findViewById(R.id.tv_seatno);
        final EditText tvHpCount = (EditText) view.findViewById(R.id.tv_count);
        final EditText tvHpNote = (EditText) view.findViewById(R.id.tv_note);
        final EditText tvHpType = (EditText) view.findViewById(R.id.tv_type);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ViewUtil.setBackgroundAlpha(0.5f, mContext);//添加透明度
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ViewUtil.setBackgroundAlpha(1f, mContext);//恢复透明度
            }
        });

        tvArriveStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog("请选择到站", mStations, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvArriveStation.setText(mStations.get(position));
                    }
                });
            }
        });
        if (mCoachNos != null && mCoachNos.size() == 1) {
            tvHpCoachNo.setText(mCoachNos.get(0));
        } else if (mCoachNos != null && mCoachNos.size() > 1) {
            tvHpCoachNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog("请选择车厢", mCoachNos, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            tvHpCoachNo.setText(mCoachNos.get(position));
                        }
                    });
                }
            });
        }

        tvHpSeatNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before each seat list here, so the map holds only the labels of the
                // coach currently chosen.
                Infos.seatMap.clear();
                ArrayList<String> diningCoachNos = DBUtil.queryDiningCoachnoOne();
                final ArrayList<String> finalList = new ArrayList<>();
                if (diningCoachNos.size() > 0 && diningCoachNos.contains(tvHpCoachNo.getText())) {
                    List<TrainDiningBean> diningBeans = DBUtil.queryTrainDiningSeat(tvHpCoachNo.getText().toString());
                    if (diningBeans != null && diningBeans.size() > 0) {
                        for (TrainDiningBean bean : diningBeans) {
                            Infos.seatMap.put(TrainUtil.fixSeatNo(bean.getSeatNo(), "3"), bean.getSeatNo());
                            finalList.add(TrainUtil.fixSeatNo(bean.getSeatNo(), "3"));
                        }
                    }

                } else {
                    List<TrainSeatBean> trainSeatBeans = DBUtil.queryTrainSeats(tvHpCoachNo.getText().toString());
                    String type = DBUtil.querySeatTypeInTrainSeat(tvHpCoachNo.getText().toString());
                    if (trainSeatBeans != null && trainSeatBeans.size() > 0) {
                        for (TrainSeatBean bean : trainSeatBeans) {
                            Infos.seatMap.put(TrainUtil.fixSeatNo(bean.getSeatNo(), type), bean.getSeatNo());
                            finalList.add(TrainUtil.fixSeatNo(bean.getSeatNo(), type));
                        }
                    }
                }
                showDialog("请选择席位", finalList, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvHpSeatNo.setText(finalList.get(position).toString());
                    }
                });
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order, and the first empty field stops the save with its own
                // toast.
                if (TextUtils.isEmpty(tvHpCoachNo.getText().toString())) {
                    ToastUtils.show(mContext, "请输入车厢");
                    return;
                }
                if (TextUtils.isEmpty(tvHpSeatNo.getText().toString())) {
                    ToastUtils.show(mContext, "请输入席位");
                    return;
                }
                if (TextUtils.isEmpty(tvArriveStation.getText().toString())) {
                    ToastUtils.show(mContext, "请输入到站");
                    return;
                }
                if (TextUtils.isEmpty(tvHpType.getText().toString())) {
                    ToastUtils.show(mContext, "请输入类别");
                    return;
                }
                if (TextUtils.isEmpty(tvHpCount.getText().toString())) {
                    ToastUtils.show(mContext, "请输入数量");
                    return;
                }
                if (TextUtils.isEmpty(tvHpNote.getText().toString())) {
                    ToastUtils.show(mContext, "请输入回收情况");
                    return;
                }

                JjbHardPkeInfo info = new JjbHardPkeInfo();
                info.setHpArriveStation(tvArriveStation.getText().toString());
                info.setHpCoachNo(tvHpCoachNo.getText().toString());
                info.setHpSeatNo(tvHpSeatNo.getText().toString());
                info.setHpCount(tvHpCount.getText().toString());
                info.setHpRecycleSituation(tvHpNote.getText().toString());
                info.setHpPackageType(tvHpType.getText().toString());

                // Adds one row with no duplicate check, then rebuilds the lists.
                DBUtil.addOneHardInfo(info);
                readSuccData();
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

    //添加 注意事项弹窗
    public void showNotePopup() {
        // The note is written once for every coach in the header rather than for a chosen coach,
        // so "3,4" stores two rows with the same text. readSuccData then shows only one of them,
        // because it drops repeats by text.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
        View view = View.inflate(mContext, R.layout.jjb_note_info, null);

        final EditText etNote = (EditText) view.findViewById(R.id.et_note);
        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);

        ViewUtil.setBackgroundAlpha(0.5f, mContext);//添加透明度
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ViewUtil.setBackgroundAlpha(1f, mContext);//恢复透明度
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(etNote.getText())) {
                    // The dialog closes before the header is parsed, so an empty header ends the
                    // action with no message.
                    dialog.dismiss();
                    String coachStr = tvCoachNo.getText().toString();
                    if (TextUtils.isEmpty(coachStr)) {
                        return;
                    }
                    if (coachStr.endsWith("车厢")) {
                        coachStr = coachStr.replace("车厢", "").trim();
                    }
                    if (TextUtils.isEmpty(coachStr)) {
                        return;
                    }
                    if (coachStr.contains(",")) {
                        //存在多个
                        String[] coachs = coachStr.split(",");
                        for (int i = 0; i < coachs.length; i++) {
                            JjbAttentionInfo info = new JjbAttentionInfo();
                            info.setACoachNo(coachs[i]);
                            info.setNeedAttention(etNote.getText().toString());
                            DBUtil.addOneAttentionInfo(info);
                        }
                    } else {
                        //只有一个
                        JjbAttentionInfo info = new JjbAttentionInfo();
                        info.setACoachNo(coachStr);
                        info.setNeedAttention(etNote.getText().toString());
                        DBUtil.addOneAttentionInfo(info);
                    }
                    readSuccData();
                } else {
                    ToastUtils.show(mContext, "请填加注意事项");
                }

            }
        });
        dialog.setView(view);
        dialog.show();
    }

    /**
     * 从本地数据库上读取重点岗位，并保存为重点关注人员
     */
    public List<JjbFocusInfo> getFocusInfoFromDb(String coach) {
        // Builds focus rows from seat-check records at the current download station whose flag1 is
        // "2", and inserts each one not yet stored or handled into the local focus table. It returns an empty list and
        // inserts nothing when the station number is unknown or the header has no coaches. A null
        // or empty coach means every coach in mCoachNos.
        List<JjbFocusInfo> infos = new ArrayList<>();
        if (TextUtils.isEmpty(mCurrentStationNo)) {
            return infos;
        }
        if (TextUtils.isEmpty(tvCoachNo.getText())) {
            return infos;
        }
        List<SeatCheckBean> seatCheckBeans = new ArrayList<>();
        if (TextUtils.isEmpty(coach)) {
            for (int i = 0; i < mCoachNos.size(); i++) {
                List<SeatCheckBean> beans = DBUtil.querySeatCheckBean(mCurrentStationNo, mCoachNos.get(i));
                if (beans != null) {
                    seatCheckBeans.addAll(beans);
                }
            }
        } else {
            List<SeatCheckBean> beans = DBUtil.querySeatCheckBean(mCurrentStationNo, coach);
            if (beans != null) {
                seatCheckBeans.addAll(beans);
            }
        }

        for (int i = 0; i < seatCheckBeans.size(); i++) {
            SeatCheckBean bean = seatCheckBeans.get(i);
            // Only seat checks whose flag1 equals "2" become focus rows; all others are ignored.
            if (bean != null && TextUtils.equals(bean.getFlag1(), "2")) {
                //重点关注的人员
                JjbFocusInfo info = new JjbFocusInfo();
                info.setFsCoachNo(bean.getCoachNo());
                // The seat label uses the coach's type from querySeatTypeInTrainSeat, so it
                // matches the label built for a seat-table coach.
                info.setFsSeatNo(TrainUtil.fixSeatNo(bean.getSeatNo(),
                        DBUtil.querySeatTypeInTrainSeat(bean.getCoachNo())));
                // Station numbers are converted to names so they compare equal to names picked in
                // the popups and header.
                info.setFsArriveStation(TrainUtil.noToName(bean.getArriveStation()));
                info.setFsBoardStation(TrainUtil.noToName(bean.getBoardStation()));
                info.setFsType(bean.getPsgFolk());
                String infoStr = bean.getNoteInfo();
                // The note is cut at its first colon and "S" is appended, so "ABC:x" becomes
                // "ABCS". A null note gives "nullS" through string concatenation.
                if (!TextUtils.isEmpty(infoStr) && infoStr.contains(":")) {
                    infoStr = infoStr.substring(0, infoStr.indexOf(":"));
                }
                info.setFsName(infoStr + "S");
                infos.add(info);
            }
        }

        if (!infos.isEmpty()) {
            for (int i = 0; i < infos.size(); i++) {
                JjbFocusInfo fi = infos.get(i);
                // Each key joins coach, seat label, board and arrive station with bars, for
                // example "3|<label>|A|B".
                String key = fi.getFsCoachNo() + "|" + fi.getFsSeatNo() + "|"
                        + fi.getFsBoardStation() + "|" + fi.getFsArriveStation();
                // A key seen once is skipped for the rest of this fragment's life, even after its
                // row is deleted. A new fragment instance starts with an empty key list.
                if (mAddedFocusKeys.contains(key)) {
                    continue;
                }
                mAddedFocusKeys.add(key);
                // The database check stops rows saved in earlier sessions from being inserted
                // again.
                List<JjbFocusInfo> existing = DBUtil.getJjbFocusInfoBySeat(fi.getFsCoachNo(),
                        fi.getFsSeatNo(), fi.getFsBoardStation(), fi.getFsArriveStation());
                if (existing == null || existing.isEmpty()) {
                    DBUtil.addOneFocusInfo(fi);
                }
            }
        }

        // The returned list holds every matching seat check, including rows skipped because they
        // were already added.
        return infos;
    }

    /**
     * Releases the ButterKnife view binding when the fragment is destroyed.
     */
    @Override
    @Subscribe
    public void onDestroy() {
        super.onDestroy();
        if (mBind != null) {
            mBind.unbind();
        }
    }

    /**
     * Clears all lists, including the static mSuccessionBeans, and parses the coaches from the
     * header. It then imports seat-check focus rows, loads the three tables per coach, and pushes
     * the results to the adapters and count labels. An empty header returns after the clearing,
     * without touching the adapters or counts.
     */
    private void readSuccData() {
        mSuccessionBeans.clear();
        mJjbFocusInfos.clear();
        mJjbAttInfos.clear();
        mJjbHardInfos.clear();
        String coachStr = tvCoachNo.getText().toString();
        if (TextUtils.isEmpty(coachStr)) {
            return;
        }
        if (coachStr.endsWith("车厢")) {
            coachStr = coachStr.replace("车厢", "").trim();
        }
        if (TextUtils.isEmpty(coachStr)) {
            return;
        }
        //刷新重点岗位
        getFocusInfoFromDb(null);
        if (coachStr.contains(",")) {
            String[] coachs = coachStr.split(",");
            for (String coach : coachs) {
                List<JjbHardPkeInfo> list = DBUtil.getJjbHardPkeInfos(coach);
                mJjbHardInfos.addAll(list);

                List<JjbFocusInfo> flist = DBUtil.getJjbFocusInfos(coach);
                mJjbFocusInfos.addAll(flist);

                List<JjbAttentionInfo> alist = DBUtil.getJjbAttentionInfos(coach);
                mJjbAttInfos.addAll(alist);
            }
        } else {
            List<JjbHardPkeInfo> list = DBUtil.getJjbHardPkeInfos(coachStr);
            mJjbHardInfos.addAll(list);

            List<JjbFocusInfo> flist = DBUtil.getJjbFocusInfos(coachStr);
            mJjbFocusInfos.addAll(flist);

            List<JjbAttentionInfo> alist = DBUtil.getJjbAttentionInfos(coachStr);
            mJjbAttInfos.addAll(alist);

        }

        // The hard package count is labelled "条" and the focus count "人". Both are taken from the
        // full lists before any filtering.
        tvHpSize.setText(mJjbHardInfos.size() + "条");
        mFocusAdapter.setDatas(mJjbFocusInfos);
        tvFsSize.setText(mJjbFocusInfos.size() + "人");
        mHardAdapter.setDatas(mJjbHardInfos);

        //去重
        ArrayList<JjbAttentionInfo> list = new ArrayList<>();
        // Attention rows are de-duplicated by note text, keeping the first one, because
        // showNotePopup writes the same text once per coach. Rows for coaches 3 and 4 that both
        // read "X" show as one. contains uses equals, so null texts also collapse to one.
        ArrayList<String> notes = new ArrayList<>();

        if (mJjbAttInfos != null) {
            for (int i = 0; i < mJjbAttInfos.size(); i++) {
                if (!notes.contains(mJjbAttInfos.get(i).getNeedAttention())) {
                    notes.add(mJjbAttInfos.get(i).getNeedAttention());
                    list.add(mJjbAttInfos.get(i));
                }
            }
        }
        // The adapter receives the filtered copy rather than mJjbAttInfos, so its count can be
        // lower than the number of stored rows.
        mAttentonAdapter.setDatas(list);
        tvNoteSize.setText(list.size() + "条");

    }
}
