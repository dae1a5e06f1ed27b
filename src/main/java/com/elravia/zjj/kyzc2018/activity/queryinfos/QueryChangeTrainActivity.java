/*
 * Lists the passengers who change trains at a chosen station within a chosen number of hours, for
 * the train stored for the logged-in user. The user picks a date, a destination from the stop-time
 * table and an hour range, and these fill trainDate, to_telecode and times. queryCT checks those
 * fields, calls ZcService.lklc_check on a worker thread and posts the result as JSON to the
 * handler on the main thread. The handler groups the returned ChangeTrainBean items by coach into
 * parentData1 and childData1, which the inner adapter reads to draw one header per coach with its
 * passengers beneath. Dragging the list slides the form above it out of view and back.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.ChangeTrainBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TrainDirBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryChangeTrainActivity extends AppCompatActivity {
    /**
     * The views below are injected by ButterKnife.bind in onCreate and stay null until then, so
     * any code that uses them must run after binding.
     */
    @BindView(R.id.iv1_t3)
    ImageView iv1T3;
    @BindView(R.id.tv_t3)
    TextView tvT3;
    @BindView(R.id.iv2_t3)
    ImageView iv2T3;
    @BindView(R.id.tv_sum)
    TextView tv_sum;
    @BindView(R.id.iv_arrive)
    ImageView iv_arrive;
    @BindView(R.id.btn_arrive)
    Button btn_arrive;
    @BindView(R.id.iv_range)
    ImageView iv_range;
    @BindView(R.id.btn_range)
    Button btn_range;
    @BindView(R.id.iv_traindate)
    ImageView iv_traindate;
    @BindView(R.id.btn_traindate)
    Button btn_traindate;
    @BindView(R.id.btn_query)
    Button btnQuery;
    @BindView(R.id.layout_instruction)
    LinearLayout layoutInstruction;
    @BindView(R.id.lv)
    ExpandableListView lv;
    @BindView(R.id.layout_rv)
    LinearLayout layoutRv;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;

    /**
     * Set in init to this activity; the adapter uses it to inflate group rows, and the date picker
     * uses it to read colours.
     */
    private Context context;
    /**
     * Created on the first query and reused after that; the handler dismisses it when a result
     * arrives, and onDestroy dismisses it as well.
     */
    private CustomProgressDialog dialog = null;

    /**
     * ranges and rangeStrs are parallel lists: index i holds i+1 hours and its label, so a menu
     * position maps straight to an hour count.
     */
    private List<Integer> ranges = new ArrayList<>();
    private List<String> rangeStrs = new ArrayList<>();
    private List<String> stationCodes = new ArrayList<>();
    private List<String> stations = new ArrayList<>();

    private List<StopTimeBean> stopTimeList = new ArrayList<>();
    /**
     * The four stop maps are filled together from the same stop-time row in init; only stopMapN2C
     * is read afterwards, to turn a picked station name into the code sent as to_telecode.
     */
    private Map<Integer, String> stopMapI2N = new HashMap<>();   //车站序号->车站码
    private Map<String, Integer> stopMapN2I = new HashMap<>();   //车站码->车站序号
    private Map<String, String> stopMapN2C = new HashMap<>();   //车站名->车站码
    private Map<String, String> stopMapC2N = new HashMap<>();   //车站码->车站名

    /**
     * parentData1 and childData1 share the keys 0..n-1, one per coach group in sorted order, so
     * the adapter uses its group position directly as the key; the handler rebuilds both on every
     * response.
     */
    private Map<Integer, Map<String, Object>> parentData1 = new HashMap<Integer, Map<String, Object>>();//车厢号+人数
    /**
     * Temporary grouping keyed by coach number, used only while a response is parsed, before the
     * groups are renumbered into childData1.
     */
    private Map<String, List<ChangeTrainBean>> childDataByCoach = new HashMap<String, List<ChangeTrainBean>>();
    private Map<Integer, List<ChangeTrainBean>> childData1 = new HashMap<Integer, List<ChangeTrainBean>>();//车厢换乘旅客

    /**
     * Hour count last picked from the range menu; times is derived from it as minutes.
     */
    private int rangeH;
    private QueryChangeTrainActivity.MyExpandableListViewAdapter adapter = null;

    /**
     * setDate writes trainDate as yyyyMMdd, and queryCT sends it unchanged.
     */
    private String trainDate = "";
    private String trainCode = "";
    private String trainNo = "";
    /**
     * If this is still empty, queryCT stops with a toast instead of sending a request.
     */
    private String to_telecode = "";
    /**
     * The default of 60 matches the first range label that init shows, which is one hour.
     */
    private String times = "60"; // 查询时间范围：单位（分钟）
    private User loginUser = null;
    /**
     * Supplies trainNo through createTrainNo; it may be null, in which case trainNo stays empty
     * until queryCT reads the stored value again.
     */
    private TrainDir trainDir = null;

    /*
    * 以下两个变量为实现换乘旅客信息滑动显示
    * */
    private int heightY = 0;
    private int lastY = 0;

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so it runs on the main looper; the worker in queryCT posts what 0 with the serialized
     * RpcResponse under the key "value", and the views are changed here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The previous groups are emptied before the result is parsed, so the new response
                    // replaces the old one instead of adding to it.
                    parentData1.clear();
                    childData1.clear();
                    adapter.notifyDataSetChanged();
                    Bundle bundle = msg.getData();
                    String result = bundle.getString("value");
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Gson mGesonn = new Gson();
                        RpcResponse user = mGesonn.fromJson(result, new TypeToken<RpcResponse>() {
                        }.getType());
                        // getInt throws JSONException when a key is missing; that
                        // exception is only logged, so the views keep whatever state they had
                        // before.
                        int retcode = jsonObject.getInt("retcode");
                        // Only retcode 0 counts as success; any other value, including the -1 that
                        // queryCT sets when the call throws, goes to the error branch, which shows
                        // errorMsg.
                        if (retcode == 0) {//表示请求成功
                            String responseBody = jsonObject.optString("responseBody") == null ? "" : jsonObject.optString("responseBody");
                            // responseBody is itself a JSON array string that is parsed a second
                            // time into ChangeTrainBean objects.
                            List<ChangeTrainBean> ctbs = mGesonn.fromJson(responseBody, new TypeToken<List<ChangeTrainBean>>() {
                            }.getType());

                            // Holds each distinct coach number once, in the order it is first seen
                            // in the response.
                            List<String> coachNos = new ArrayList<String>();
                            if (ctbs != null) {
                                if (ctbs.size() > 0) {
                                    layoutRv.setVisibility(View.VISIBLE);
                                    tv_sum.setVisibility(View.VISIBLE);
                                    lv.setVisibility(View.VISIBLE);

                                    coachNos.clear();
                                    childDataByCoach.clear();
                                    tv_sum.setVisibility(View.VISIBLE);
                                    tv_sum.setText("本站旅客换乘总人数为:\t" + ctbs.size() + "人");
                                    for (ChangeTrainBean ctb : ctbs) {
                                        String seatFlag = ctb.getFlag2();
                                        String coachNo = "";
                                        String[] seatInfo = null;
                                        // flag2 holds coach, seat and seat type separated by
                                        // "###"; for example "05###012###1" gives coach "05", seat
                                        // "012" and type "1". With fewer than three parts, or an
                                        // empty flag, coachNo stays "" and the bean is grouped
                                        // under an empty coach.
                                        if (!TextUtils.isEmpty(seatFlag) && (seatInfo = seatFlag.split("###")) != null && seatInfo.length >= 3) {
                                            coachNo = seatInfo[0];
                                            ctb.setfCoachNo(seatInfo[0]);//车厢号
                                            ctb.setfSeatNo(seatInfo[1]);//座位号
                                            ctb.setfSeatType(seatInfo[2]);//座位类型
                                        }
                                        // A linear search over coachNos: a new coach number starts
                                        // a new list, and a repeated one appends to the list it
                                        // already has; the first bean always starts a list through
                                        // the else branch.
                                        if (coachNos.size() > 0) {
                                            boolean co = false;
                                            for (String tco : coachNos) {
                                                if (tco.equals(coachNo)) {
                                                    co = true;
                                                    break;
                                                }
                                            }
                                            if (!co) {
                                                coachNos.add(coachNo);
                                                List<ChangeTrainBean> ll = new ArrayList<ChangeTrainBean>();
                                                ll.add(ctb);
                                                childDataByCoach.put(coachNo, ll);
                                            } else {
                                                List<ChangeTrainBean> llm = childDataByCoach.get(coachNo);
                                                llm.add(ctb);
                                                childDataByCoach.put(coachNo, llm);
                                            }

                                        } else {
                                            coachNos.add(coachNo);
                                            List<ChangeTrainBean> llm = new ArrayList<ChangeTrainBean>();
                                            llm.add(ctb);
                                            childDataByCoach.put(coachNo, llm);
                                        }

                                    }
                                } else {
                                    // For an empty list, the message is shown and the list is
                                    // hidden; the groups were already cleared above, so no stale
                                    // rows remain.
                                    layoutRv.setVisibility(View.VISIBLE);
                                    tv_sum.setVisibility(View.VISIBLE);
                                    tv_sum.setText("未查询到相关信息.");
                                    lv.setVisibility(View.GONE);
                                }

                                if (coachNos.size() > 0) {
                                    // Sorting uses String order, so coaches seen as "3", "10", "2"
                                    // become group 0 = "10", group 1 = "2" and group 2 = "3".
                                    Collections.sort(coachNos);
                                    for (int i = 0; i < coachNos.size(); i++) {
                                        // Each coach number in coachNos was also put into
                                        // childDataByCoach, so the lookup finds its list.
                                        String coachNo = coachNos.get(i) == null ? "" : coachNos.get(i);
                                        List<ChangeTrainBean> ctbcs = childDataByCoach.get(coachNo);
                                        int coachsum = ctbcs.size();
                                        // A group with an empty coach number gets a header
                                        // entry without a coach number.
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        if (!coachNo.equals("")) {
                                            map.put("coachno", coachNo);
                                        }
                                        map.put("count", coachsum);
                                        parentData1.put(i, map);
                                        childData1.put(i, ctbcs);
                                    }
                                    // A new adapter is set so the list rebuilds its rows from the
                                    // renumbered groups.
                                    adapter = new QueryChangeTrainActivity.MyExpandableListViewAdapter();
                                    lv.setAdapter(adapter);
                                }

                            } else {
                                layoutRv.setVisibility(View.VISIBLE);
                                tv_sum.setVisibility(View.VISIBLE);
                                tv_sum.setText("未查询到相关信息.");
                                lv.setVisibility(View.GONE);
                            }
                        } else {//假定失败
                            // The text sent back by the call, or the exception message from
                            // queryCT, is shown after the "查询有误：" prefix.
                            String errorMsg = "";
                            if (jsonObject.optString("errorMsg") != null) {
                                errorMsg = jsonObject.optString("errorMsg");
                            }
                            layoutRv.setVisibility(View.VISIBLE);
                            tv_sum.setVisibility(View.VISIBLE);
                            tv_sum.setText("查询有误：" + errorMsg);
                            lv.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queryct);
        // Binding must come before init, because init reads and configures the bound views.
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here so it does not outlive the activity window while a query is
        // still running.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    private void init() {
        context = this;
        // init expects a saved login user, because loginUser.getTrainCode() below dereferences it.
        loginUser = SharedPCache.getInstance().readLoginUser_init();   //读取到登陆的user
        trainDir = SharedPCache.getInstance().readTrainDir_init();

        tvT3.setText("中转查询");
        tv_sum.setVisibility(View.GONE);
        iv2T3.setVisibility(View.GONE);

        layoutRv.setVisibility(View.GONE);
        // Dragging the list moves layoutContent, the form above it, by changing its top margin
        // between -height (hidden) and 0 (fully shown); returning false lets the list still handle
        // the event and scroll.
        lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // canUp is true while the list is not at its top; the form is pulled back down
                // only once the list cannot scroll any further up.
                boolean canUp = lv.canScrollVertically(-1);
                lv.canScrollVertically(1);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutContent.getLayoutParams();

                heightY = layoutContent.getHeight();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // dy is the movement since the previous event, so a negative value means
                        // the finger moved up.
                        int dy = (int) event.getY() - lastY;
                        lastY = (int) event.getY();
                        // With no results shown, the form never moves.
                        if (parentData1.size() > 0) {
                            if (dy < 0) {
                                if (layoutParams.topMargin > -heightY) {//上移
                                    // The move is clamped: with height 300, topMargin -250 and dy
                                    // -80, dy becomes -50, so the margin stops at exactly -300,
                                    // which then hides the form and the instructions.
                                    if (layoutParams.topMargin + dy < -heightY) {
                                        dy = -heightY - layoutParams.topMargin;
                                    }
                                    layoutParams.topMargin += dy;
                                    layoutContent.setLayoutParams(layoutParams);
                                    layoutContent.requestLayout();
                                    if (layoutParams.topMargin == -heightY) {
                                        layoutContent.setVisibility(View.GONE);
                                        layoutInstruction.setVisibility(View.GONE);
                                    }
                                }
                            } else {//下移
                                if (layoutParams.topMargin <= 0 && !canUp) {//列表已到顶部
                                    // The downward move is clamped the same way: with topMargin
                                    // -40 and dy 100, dy becomes 40, so the margin stops at 0.
                                    if (layoutParams.topMargin + dy > 0) {
                                        dy = 0 - layoutParams.topMargin;
                                    }
                                    layoutParams.topMargin += dy;
                                    layoutContent.setVisibility(View.VISIBLE);
                                    layoutInstruction.setVisibility(View.VISIBLE);
                                    layoutContent.setLayoutParams(layoutParams);
                                    layoutContent.requestLayout();
                                }
                            }
                        }

                        break;
                }
                return false;
            }
        });
        stationCodes.clear();
        stopTimeList.clear();
        stopMapI2N.clear();   //车站序号->车站码
        stopMapN2I.clear();   //车站码->车站序号
        stopMapN2C.clear();   //车站名->车站码
        stopMapC2N.clear();
        // The date button shows getCurrentTime1 while trainDate takes getCurrentTime2, so the
        // label and the request value come from separate TimeUtil calls.
        String nowTime = TimeUtil.getCurrentTime1();
        trainDate = TimeUtil.getCurrentTime2();
        btn_traindate.setText(nowTime);

        trainCode = loginUser.getTrainCode();
        trainNo = trainDir != null ? trainDir.createTrainNo() : "";
        ranges.clear();
        rangeStrs.clear();
        // Builds one to six hours; picking menu position 2 later sets rangeH to 3 and times to
        // "180".
        for (int i = 0; i < 6; i++) {
            ranges.add(i + 1);
            rangeStrs.add((i + 1) + "小时内");
        }
        btn_range.setText("" + rangeStrs.get(0));

        // Stop times come from the local database; rows are read from index 1 onward, so the row
        // at index 0 adds no station, and the map key i is the row's list position.
        stopTimeList = DBUtil.queryAllStopTimes();

        if (stopTimeList.size() > 0) {
            for (int i = 1; i < stopTimeList.size(); i++) {
                StopTimeBean stb = stopTimeList.get(i);
                String stopName = stb.getStationName();
                if (stopName != null && !stopName.equals("")) {
                    // Spaces are stripped so that the names listed in the destination menu are the
                    // same strings used as keys in stopMapN2C.
                    stopName = stopName.replace(" ", "");
                }
                String stopCode = stb.getStationCode();

                stopMapI2N.put(i, stopCode);
                stopMapN2I.put(stopCode, i);
                stopMapC2N.put(stopCode, stopName);
                stopMapN2C.put(stopName, stopCode);
                stations.add(stopName);
            }
            // The first listed station becomes the default destination and its code fills
            // to_telecode, so a query can run without opening the menu.
            String firstStation = stations.get(0) == null ? "" : stations.get(0);
            if (!firstStation.equals("")) {
                to_telecode = stopMapN2C.get(firstStation) == null ? "" : stopMapN2C.get(firstStation);
                btn_arrive.setText((firstStation == null ? "" : firstStation) + "");
            }

        }
        // An empty adapter is set at start so lv has one before any response; the handler replaces
        // it when groups are built.
        adapter = new QueryChangeTrainActivity.MyExpandableListViewAdapter();
        lv.setAdapter(adapter);
        lv.setGroupIndicator(null);
        // Child clicks and long clicks are consumed without doing anything, so tapping a passenger
        // row has no effect.
        lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                return true;
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return true;
            }
        });
    }

    @OnClick({R.id.iv1_t3, R.id.iv_arrive, R.id.btn_arrive, R.id.iv_range, R.id.btn_range, R.id.iv_traindate, R.id.btn_traindate, R.id.btn_query})
    public void onClick(View view) {
        // Each icon and its button share a case, so tapping either one opens the same picker.
        switch (view.getId()) {
            case R.id.iv1_t3:
                finish();
                break;
            case R.id.iv_traindate:
            case R.id.btn_traindate:
                setDate();
                break;
            case R.id.iv_range:
            case R.id.btn_range:
                BottomMenu.show(this, rangeStrs, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int id) {
                        // id is the menu position, the same index that ranges and rangeStrs use.
                        rangeH = ranges.get(id);
                        times = String.valueOf(rangeH * 60);
                        btn_range.setText(text);
                    }
                });
                break;
            case R.id.iv_arrive:
            case R.id.btn_arrive:
                BottomMenu.show(this, stations, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int id) {
                        // A name that is not in the map leaves to_telecode empty, which queryCT
                        // then rejects.
                        to_telecode = stopMapN2C.get(text) == null ? "" : stopMapN2C.get(text);
                        btn_arrive.setText(text);
                    }
                });
                break;
            case R.id.btn_query:
                // The result area is hidden before the query, and the handler makes it visible
                // again in every branch of a parsed response.
                layoutRv.setVisibility(View.GONE);
                queryCT();
                break;
            default:
                break;
        }

    }

    /**
     * Checks date, train number, destination and range in that order and returns with a toast at
     * the first one missing; only then does it show the dialog and start the worker thread.
     */
    private void queryCT() {
        if (trainDate.equals("")) {
            Toast.makeText(this, "请检查换乘日期后进行查询!", Toast.LENGTH_SHORT).show();
            return;
        }
        // If trainNo was empty at init, the stored train directory is read again; the local train
        // directory table must also hold at least one row, or the query stops.
        if (trainNo.equals("")) {
            List<TrainDirBean> trainDirs = DBUtil.queryAllTrainDirs();
            if(trainDir == null){
                trainDir = SharedPCache.getInstance().readTrainDir_init();
            }
            if (trainDirs.size() <= 0) {
                Toast.makeText(context, "请检查全车次后进行查询!", Toast.LENGTH_LONG).show();
                return;
            }
            TrainDirBean tb = trainDirs.get(0);
            trainNo = trainDir != null ? trainDir.createTrainNo() :"";
        }
        if (to_telecode.equals("")) {
            Toast.makeText(this, "请选择到站后进行查询!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (times.equals("")) {
            Toast.makeText(this, "请选择换乘时间范围后进行查询!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (dialog == null) {
            dialog = com.elravia.zjj.kyzc2018.util.CustomProgressDialog.createDialog(this).setMessage("正在查询...");
        }
        dialog.show();
        // The remote call runs off the main thread; any exception becomes retcode -1 with its
        // message, so the handler still receives a message and dismisses the dialog.
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                RpcResponse result = new RpcResponse();
                try {
                    result = new ZcService().lklc_check(trainDate, trainNo, to_telecode, times, "V2.002.00");
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setErrorMsg(e.getMessage());
                    result.setRetcode(-1);
                }
                Message msg = new Message();
                msg.what = 0;
                Bundle data = new Bundle();
                // The response is serialized to JSON here and parsed back in the handler, which
                // reads retcode, errorMsg and responseBody by key.
                data.putString("value", "" + new Gson().toJson(result));
                msg.setData(data);
                handler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Opens a picker for year, month and day only, limited to the range between the fixed start in
     * startDate and the same day one year after today, with today preselected.
     */
    private void setDate() {
        Date date = new Date();
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd");

        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Date date1 = new Date(System.currentTimeMillis());
        // Date.getYear counts from 1900, and getMonth is zero-based, which is the same basis
        // Calendar.set uses for months, so endDate is today's day and month one year later.
        int year = date1.getYear() + 1900;
        int month = date1.getMonth();
        int day = date1.getDate();
        startDate.set(2018, 0, 1);
        endDate.set(year + 1, month, day);
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(date);

        //时间选择器
        @SuppressWarnings("deprecation")
        TimePickerView qsdata = new TimePickerView.Builder(QueryChangeTrainActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked day is shown on the button as yyyy-MM-dd but stored in trainDate as
                // yyyyMMdd, the form that lklc_check receives.
                String str = format.format(date);
                trainDate = format1.format(date);
                btn_traindate.setText(str);
            }
        })
                .setRangDate(startDate, endDate)//设置可以选择的时候范围
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setTitleSize(14)//标题文字大小
                .setTitleText("始发日期")//标题文字
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(ContextCompat.getColor(context, R.color.colorPrimary))//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorPrimary))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(context, R.color.colorPrimary))//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();

        qsdata.show();
    }

    /**
     * Reads parentData1 and childData1 directly on each call, so notifyDataSetChanged or a new
     * adapter reflects whatever the handler last stored.
     */
    private class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return parentData1 == null ? 0 : parentData1.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group with no entry in childData1 reports zero children.
            return childData1.get(groupPosition) == null ? 0 : childData1.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return parentData1.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childData1.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return (long) groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return (long) childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater lf = LayoutInflater.from(context);
                convertView = lf.inflate(R.layout.i_cell_parent, null);
            }
            // Both positions are stored as tags keyed by layout ids; a child tag of -1 marks the
            // row as a coach header.
            convertView.setTag(R.layout.i_cell_parent, groupPosition);
            convertView.setTag(R.layout.i_cell_child, -1);
            TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
            TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
            ImageView iv1 = (ImageView) convertView.findViewById(R.id.iv1);
            if (isExpanded) {
                iv1.setImageResource(R.drawable.ic_arrow_down);
            } else {
                iv1.setImageResource(R.drawable.ic_arrow_right);
            }
            // The empty-coach group has no "coachno" entry, so its header reads just "车厢"; "count"
            // is the number of passengers in the group.
            Map<String, Object> map = parentData1.get(groupPosition);
            String coachno = map.get("coachno") == null ? "" : map.get("coachno").toString();
            int coachpc = map.get("count") == null ? 0 : (Integer) map.get("count");
            tv1.setText(coachno + "车厢");
            tv2.setText(coachpc + "人");
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater lf = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                convertView = lf.inflate(R.layout.i_cell_child, null);
            }
            convertView.setTag(R.layout.i_cell_parent, groupPosition);
            convertView.setTag(R.layout.i_cell_child, childPosition);
            TextView tv_arrivestation = (TextView) convertView.findViewById(R.id.tv_arrivestation);
            TextView tv_coachseat = (TextView) convertView.findViewById(R.id.tv_coachseat);
            TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tv_idtype = (TextView) convertView.findViewById(R.id.tv_idtype);
            TextView tv_idno = (TextView) convertView.findViewById(R.id.tv_idno);
            TextView tv_changedate = (TextView) convertView.findViewById(R.id.tv_changedate);
            TextView tv_changetrain = (TextView) convertView.findViewById(R.id.tv_changetrain);
            TextView tv_startdate = (TextView) convertView.findViewById(R.id.tv_startdate);
            TextView tv_changefrom = (TextView) convertView.findViewById(R.id.tv_changefrom);
            TextView tv_changeto = (TextView) convertView.findViewById(R.id.tv_changeto);

            LinearLayout ll_passenger = (LinearLayout) convertView.findViewById(R.id.ll_passenger);
            // The passenger block in the child layout is always hidden on this screen.
            ll_passenger.setVisibility(View.GONE);

            ChangeTrainBean map = childData1.get(groupPosition).get(childPosition);

            String toStationName = map.getTo_station_name();
            // The seat text comes from TrainUtil.fixSeatNo using the seat number and type, and
            // follows the coach number and "车".
            String seatNo = TrainUtil.fixSeatNo(map.getfSeatNo(), map.getfSeatType());
            StringBuffer coachSeat = new StringBuffer();
            coachSeat.append(map.getfCoachNo()).append("车");
            coachSeat.append(seatNo);
            String idName = map.getId_name();
            String idType = map.getId_type();
            String idNo = map.getId_no();
            String relayTrainDate = TimeUtil.formatStringDate(map.getRelay_train_date());
            String relayTrainNo = map.getRelay_train_no();
            String startTime = TimeUtil.formatStringDateAndTime(map.getRelay_start_time());
            String fromStation = map.getRelay_from_station();
            String toStation =  map.getRelay_to_station();

            // The displayed connecting train code is derived from the relay train number by
            // TrainUtil.fixTrainCode.
            String replayTrainCode = TrainUtil.fixTrainCode(relayTrainNo);

            tv_arrivestation.setText(""+toStationName);
            tv_coachseat.setText(coachSeat.toString());
            tv_name.setText(""+idName);

            // The ID type code is mapped through Infos.passengerIDTypeMap, and an unknown code
            // shows as empty; idType and idNo must be non-null here because length() is called on
            // them.
            if (idType.length() > 0) {
                idType = Infos.passengerIDTypeMap.get(idType) == null ? "" : Infos.passengerIDTypeMap.get(idType);
            }

            // For an 18-character ID number, the line below keeps characters 0 to 9, replaces 10
            // to 13 with four stars and keeps 14 to 17; numbers of 17 characters or fewer are
            // shown in full.
            tv_idtype.setText(""+idType);
            // 证件号码中间四位以星号遮盖
            tv_idno.setText(""+(idNo.length() > 17 ? (idNo.substring(0, 10) + "****" + idNo.substring(14, idNo.length())) : idNo));
            tv_changedate.setText(""+relayTrainDate);
            tv_changetrain.setText(""+replayTrainCode);
            tv_startdate.setText(""+startTime);
            tv_changefrom.setText(""+fromStation);
            tv_changeto.setText(""+toStation);

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition,
                                         int childPosition) {
            // Children report themselves as selectable, but the child-click listener set in init
            // consumes the click.
            return true;
        }

    }

}
