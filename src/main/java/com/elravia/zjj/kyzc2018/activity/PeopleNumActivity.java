/*
 * Looks up per-coach passenger counts for a train code and start date at one chosen stop, through
 * a fixed chain of blocking remote calls run off the UI thread. query() reads the inputs and, on a
 * worker thread, resolves the train's base record in getBaseData() (trainNo, locationCode, end
 * stations). It then loads stops in getStopTime(), lets the user pick one in selectStation(), and
 * fetches coach counts in getDetail(), which also runs getExchange() and getDingyuan(). Each stage
 * is skipped when its cached result is already present, and editing the code or picking a date
 * clears those caches. Screen updates go through runOnUiThread, ending in setResult() or
 * setErrResult().
 */
package com.elravia.zjj.kyzc2018.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ReplacementTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.LogUtil;
import com.bigkoo.pickerview.TimePickerView;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.PeopleNumAdapter;
import com.elravia.zjj.kyzc2018.adapter.TrainHistoryAdapter;
import com.elravia.zjj.kyzc2018.bean.ChangeTrainBean;
import com.elravia.zjj.kyzc2018.bean.PeopleNumBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.rallelin.utils.DateHelper;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PeopleNumActivity extends AppCompatActivity {

    private static final String TAG = "PeopleNumActivity";
    @BindView(R.id.tv_upNum)
    TextView tv_upNum;
    @BindView(R.id.tv_downNum)
    TextView tv_downNum;
    @BindView(R.id.tv_chenei)
    TextView tv_chenei;
    @BindView(R.id.tv_dingyuan)
    TextView tv_dingyuan;
    @BindView(R.id.tv_exchangeNum)
    TextView tv_exchangeNum;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.ll_result)
    View ll_result;
    @BindView(R.id.tv_station)
    TextView tv_station;
    @BindView(R.id.et_trainCode)
    EditText et_trainCode;
    @BindView(R.id.changetrain_result_msg)
    TextView changetrain_result_msg;
    @BindView(R.id.et_traindate)
    EditText et_traindate;
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.rv_namelist)
    RecyclerView nameRecycler;
    @BindView(R.id.tvtitle)
    TextView tvtitle;

    /**
     * One progress dialog, created lazily by whichever stage runs first and then reused. Each path
     * that reaches setResult, setErrResult or selectStation dismisses it.
     */
    private CustomProgressDialog dialog = null;
    /**
     * trainNo and locationCode are filled by getBaseData(). While both are non-empty, query()
     * skips the base-data call. locationCode also routes the later remote commands.
     */
    private String trainNo;
    private String locationCode;
    private PeopleNumAdapter numAdapter;
    /**
     * Rows shown by numAdapter. getDetail() replaces them wholesale on the UI thread, and
     * getExchange() and getDingyuan() then add to them in place.
     */
    private List<PeopleNumBean> peopleNumBeanList = new ArrayList<>();
    /**
     * stopList holds display labels and stopBeanList holds the matching StopTimeBean at the same
     * index. selectStation() relies on this to map a menu index back to a station. An empty
     * stopList means stops are not loaded for the current train.
     */
    private List<String> stopList = new ArrayList<>();
    private List<StopTimeBean> stopBeanList = new ArrayList<>();
    private String trainCode;
    /**
     * trainStartDate is the date field with its dashes removed, so it is in yyyyMMdd form, the
     * same pattern SDF parses in selectStation().
     */
    private String trainStartDate;
    private String stationTeleCode;
    private final SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMdd");
    /**
     * onBoardDate is trainStartDate shifted by the chosen stop's day difference. differDay keeps
     * that shift, or 0 when parsing failed.
     */
    private String onBoardDate;
    private int differDay = 0;
    private TrainHistoryAdapter historyNameAdapter;
    /**
     * History of train codes loaded from preferences and shown by historyNameAdapter.
     * getBaseData() puts new codes at the front and saves the whole list.
     */
    private List<String> trainList;
    private String startStation;
    private String endStation;

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_num);
        // Binding must come before initData() and initView(), because both use the bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initData();
        initView();
    }

    @Override
    @Subscribe
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // Defaults the date field to today, so a first query has a start date without opening the
        // picker.
        et_traindate.setText(DateHelper.getNowDateString());
        numAdapter = new PeopleNumAdapter(PeopleNumActivity.this, peopleNumBeanList);
        listView.setAdapter(numAdapter);
        // History codes are laid out in a five-column grid.
        nameRecycler.setLayoutManager(new GridLayoutManager(this, 5));
        trainList = PreferenceUtils.getInstance().getTrainHistoryNum();
        historyNameAdapter = new TrainHistoryAdapter(this, trainList);
        historyNameAdapter.setOnNameItemClickListener(new TrainHistoryAdapter.onNameItemClickListener() {
            @Override
            public void onNameItemClick(String name) {
                // Setting the text fires the text watcher from initView(), which clears cached
                // train data. The query that follows therefore starts again from getBaseData().
                et_trainCode.setText(name);
                query(null);
            }
        });
        nameRecycler.setAdapter(historyNameAdapter);
    }

    private void initView() {
        tvtitle.setText("其它车次信息查询");
        changetrain_result_msg.setVisibility(View.GONE);
        // Shows typed lowercase letters as uppercase on screen only; the stored text is unchanged,
        // which is why query() calls toUpperCase() itself. mMethod is a field initializer, so it
        // already exists when this runs.
        et_trainCode.setTransformationMethod(mMethod);
        et_trainCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit invalidates everything derived from the previous code: stops, chosen
                // station and base record. The next query() then rebuilds the whole chain.
                stopList.clear();
                stopBeanList.clear();
                tv_station.setText("");
                trainNo = "";
                locationCode = "";
                startStation = "";
                endStation ="";
            }
        });
    }

    @OnClick({R.id.et_traindate, R.id.iv_date, R.id.iv_station, R.id.tv_station, R.id.iv_t0})
    @Subscribe
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_date:
            case R.id.et_traindate:
                setDate();
                break;
            case R.id.iv_station:
            case R.id.tv_station:
                // With no stops loaded there is nothing to pick, so the click runs the full query
                // chain instead. When that chain succeeds, it ends in the stop menu.
                if (stopList == null || stopList.size() == 0) {
                    query(null);
                    return;
                }
                selectStation();
                break;
            case R.id.iv_t0:
                finish();
                break;
            default:
                break;
        }
    }

    private void setDate() {
        Date nowDate = new Date();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 is the first month. The picker allows dates from
        // this point up to the current moment and shows only the year, month and day wheels.
        startDate.set(2018, 0, 1);
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(nowDate);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //选中事件回调
                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                // Stored with dashes; query() strips them to get the yyyyMMdd trainStartDate.
                String ds = f.format(date);
                et_traindate.setText(ds);
                // A new start date can mean a different run of the train, so cached stops and base
                // data are cleared just as for a code edit.
                stopList.clear();
                stopBeanList.clear();
                tv_station.setText("");
                trainNo = "";
                locationCode = "";
                startStation = "";
                endStation ="";
            }
        })
                .setRangDate(startDate, Calendar.getInstance())
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleSize(14)
                .setTitleText("始发日期")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.colorPrimary))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.colorPrimary))//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(selectedDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();

        pvTime.show();
    }

    /**
     * Runs on the query() worker thread and blocks on the remote call. It sends command 2 with
     * "date\tcode", addressed with the bureau code plus "1" appended. On success, the data field
     * of the first array element is tab-separated; fields 1 to 4 are read and field 0 is ignored.
     */
    private void getBaseData() {
        // 添加进历史车次列表
        String content = trainStartDate + "\t" + trainCode;
        Log.i(TAG, "getBaseData: content=" + content);
        ZcService service = new ZcService();
        RpcResponse rc = service.univers_command_query_loc(2, content, "2", PreferenceUtils.getInstance().getBureauCode() + "1", "V2.002.00");
        Object responseBody = rc.getResponseBody();
        String resp = responseBody.toString();
        Log.i(TAG, "getBaseData getRetcode: " + rc.getRetcode() + ",getErrorMsg: " + rc.getErrorMsg() + ",getResponseBody: " + resp);
        // A non-zero retcode and an empty data field both end in the same error message.
        if (rc.getRetcode() == 0) {
            JSONArray jsonArray = JSON.parseArray(resp);
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String data = jsonObject.getString("data");
            if (!TextUtils.isEmpty(data)) {
                // Only codes that resolve are saved to history, newest first and without
                // duplicates. The adapter refresh has to be posted to the UI thread.
                if (!trainList.contains(trainCode)) {
                    trainList.add(0,trainCode);
                    PreferenceUtils.getInstance().setTrainHistoryNum(trainList);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            historyNameAdapter.notifyDataSetChanged();
                        }
                    });
                }
                // For data "X\tA\tB\tN\tL", startStation is A, endStation is B, trainNo is N and
                // locationCode is L, each trimmed.
                String[] split = data.split("\t");
                startStation = split[1].trim();
                endStation = split[2].trim();
                trainNo = split[3].trim();
                locationCode = split[4].trim();
                Log.e(TAG, "getBaseData: trainNo=" + trainNo + ",locationCode=" + locationCode + ",trainStartDate=" + trainStartDate);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_detail.setText(trainCode + "次，" + trainStartDate + "始发，由 " + startStation + " 开往 " + endStation);
                    }
                });

                // Same continuation as in query(): load stops if missing; otherwise ask for a
                // station if none is chosen; otherwise go straight to the counts.
                if (stopList == null || stopList.size() == 0) {
                    // 获取停靠站信息
                    getStopTime();
                } else {
                    // 已经获取了停靠站信息
                    if (TextUtils.isEmpty(tv_station.getText().toString())) {
                        selectStation();
                    } else {
                        getDetail();
                    }
                }
            } else {
                Log.e(TAG, "getBaseData: 获取车次基础信息失败");
                setErrResult(getResultMsg() + "：获取车次基础信息失败");
            }
        } else {
            Log.e(TAG, "getBaseData: 获取车次基础信息失败：" + rc.getErrorMsg());
            setErrResult(getResultMsg() + "：获取车次基础信息失败");
        }
    }

    /**
     * Can be called from any thread, because all menu work is posted to the UI thread. The
     * progress dialog is dismissed since the chain now waits for the user.
     */
    private void selectStation() {
        //停靠站列表
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != dialog) {
                    dialog.dismiss();
                }
                BottomMenu.show(PeopleNumActivity.this, "请选择停靠站", new BaseAdapter() {
                    @Override
                    public int getCount() {
                        // Menu rows are the stopList labels built in getStopTime().
                        return null == stopList ? 0 : stopList.size();
                    }

                    @Override
                    public Object getItem(int position) {
                        return position;
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        ViewHolder holder;
                        if (convertView == null) {
                            convertView = LayoutInflater.from(PeopleNumActivity.this).inflate(R.layout.item_bottom_menu_ios, null);
                            holder = new ViewHolder();
                            holder.textView = (TextView) convertView.findViewById(R.id.text);
                            convertView.setTag(holder);
                        } else {
                            holder = (ViewHolder) convertView.getTag();
                        }
                        String str = stopList.get(position);
                        if (null != str) {
                            holder.textView.setText(str);
                            holder.textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        }
                        return convertView;
                    }

                    class ViewHolder {
                        private TextView textView;
                    }
                }, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        // index is used against stopBeanList, which works only because that list
                        // is filled in the same order as stopList.
                        tv_station.setText(stopBeanList.get(index).getStationName());
                        stationTeleCode = stopBeanList.get(index).getStationCode();
                        Log.i(TAG, "onClick: stationTeleCode=" + stationTeleCode);
                        try {
                            // onBoardDate is set before parsing, so a failed parse leaves it equal
                            // to the start date. The shift is done in milliseconds: a difference
                            // of 2 adds 2 × 86,400,000 = 172,800,000 ms before formatting back to
                            // yyyyMMdd. The 24L makes the product a long.
                            onBoardDate = trainStartDate;
                            differDay = Integer.parseInt(stopBeanList.get(index).getDayDifference());
                            long timestamp = SDF.parse(trainStartDate).getTime();
                            timestamp += differDay * 24L * 60 * 60 * 1000;
                            onBoardDate = SDF.format(new Date(timestamp));

                        } catch (Exception e) {
                            e.printStackTrace();
                            differDay = 0;
                        }
                        // getDetail() starts its own thread, so calling it from this UI callback
                        // does not block.
                        getDetail();
                    }
                });
            }
        });
    }



    /**
     * Runs on the getDetail() worker thread after peopleNumBeanList has been refilled. It sends
     * command 6 with start date, trainNo and locationCode. Each reply line adds one to the
     * dingyuan value of every coach whose number the line begins with, and tv_dingyuan shows the
     * reply's line count.
     */
    private void getDingyuan() {
        String content = trainStartDate + "\t" + trainNo + "\t" + locationCode;
        try {
            ZcService service = new ZcService();
            RpcResponse rc = service.univers_command_query_loc(6, content, "6", locationCode, "V2.002.00");
            if (rc.getRetcode() == 0) {
                Object data = rc.getResponseBody();
                JSONArray jsonArray = JSON.parseArray(data.toString());
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String responseBody = jsonObject.getString("data");
                final String[] split = responseBody.split("\n");
                // With coaches "01" and "02" and lines starting "01", "01" and "02", the beans
                // gain 2 and 1, and tv_dingyuan shows 3.
                for (int j = 0; j < peopleNumBeanList.size(); j++) {
                    PeopleNumBean numBean = peopleNumBeanList.get(j);
                    String coachNo = numBean.getCoachNo();
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].startsWith(coachNo)) {
                            numBean.setDingyuan(numBean.getDingyuan() + 1);
                        }
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_dingyuan.setText(split.length + "");
                        numAdapter.notifyDataSetChanged();
                    }
                });

            } else {
                LogUtil.e(TAG, "getDingyuan: " + rc.getErrorMsg());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_dingyuan.setText("");
                }
            });
        }
    }

    /**
     * Called on a worker thread. It posts the dialog, then blocks on command 3 with
     * "date\ttrainNo". Reply lines are tab-separated: station name is field 3, code field 4, start
     * time field 5, arrive time field 6 and day difference field 7.
     */
    private void getStopTime() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog == null) {
                    dialog = CustomProgressDialog.createDialog(PeopleNumActivity.this).setMessage("正在获取停靠站...");
                }
                dialog.setMessage("正在获取停靠站...");
                dialog.show();
            }
        });
        String content = trainStartDate + "\t" + trainNo;
        LogUtil.i(TAG, "getStopTime: content=" + content);
        ZcService service = new ZcService();
        RpcResponse ra = service.univers_command_query(3, content, "AD", "V2.002.00");
        if (ra.getRetcode() == 0) {
            Object resp = ra.getResponseBody();
            JSONArray jsonArray = JSON.parseArray(resp.toString());
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String data = jsonObject.getString("data");
            final String[] info = data.split("\n");
            //使用ArrayList存放停靠站信息，用于调整停靠站时从中取出相应信息
            List<String[]> list = new ArrayList<>();
            for (int i = 0; i < info.length; i++) {
                String[] split = info[i].split("\t");
                // Rows with an empty field 3, or a "*" in it, are dropped before indexing below.
                // The first and last kept rows therefore decide the origin and terminus labels.
                if (!(split[3].equals("")) && !(split[3].contains("*")))
                    list.add(split);
            }
            // Both lists are cleared and refilled together so their indexes stay aligned.
            stopList.clear();
            stopBeanList.clear();
            for (int i = 0; i < list.size(); i++) {
                LogUtil.i(TAG, "getStopTime: " + Arrays.toString(list.get(i)));
                StopTimeBean bean = new StopTimeBean();
                bean.setStationName(list.get(i)[3].trim());
                bean.setStationCode(list.get(i)[4].trim());
                bean.setDayDifference(list.get(i)[7]);
                // Times of four or more characters get a colon after the first two, so "0835"
                // becomes "08:35". Shorter non-empty values pass through unchanged, and empty ones
                // stay empty.
                String inTime = list.get(i)[6].trim();
                String outTime = list.get(i)[5].trim();
                if (TextUtils.isEmpty(inTime)) {
                    bean.setArriveTime("");
                } else if (inTime.length() >= 4) {
                    bean.setArriveTime(inTime.substring(0, 2) + ":" + inTime.substring(2));
                } else {
                    bean.setArriveTime(inTime);
                }
                if (TextUtils.isEmpty(outTime)) {
                    bean.setStartTime("");
                } else if (outTime.length() >= 4) {
                    bean.setStartTime(outTime.substring(0, 2) + ":" + outTime.substring(2));
                } else {
                    bean.setStartTime(outTime);
                }

                stopBeanList.add(bean);
                // The first stop shows only its start time with 始发, the last only its arrival, and
                // the others arrival-start. Field 1 appears in brackets before the name.
                if (i == 0) {
                    stopList.add("      [" + list.get(i)[1].trim() + "] " + bean.getStationName() + "  " + bean.getStartTime() + " 始发");
                } else if (i == list.size() - 1) {
                    stopList.add("      [" + list.get(i)[1].trim() + "] " + bean.getStationName() + "  " + bean.getArriveTime());
                } else {
                    stopList.add("      [" + list.get(i)[1].trim() + "] " + bean.getStationName() + "  " + bean.getArriveTime() + "-" + bean.getStartTime());
                }
            }
            // Success leads straight into the stop menu; failure shows the server's error message.
            selectStation();
        } else {
            setErrResult("获取停靠站失败：" + ra.getErrorMsg());
        }
    }

    /**
     * Posts the dialog, then does the network work on a new thread, so it can be started from the
     * UI thread (the stop menu callback) or from query()'s worker. Command 26 carries start date,
     * trainNo, onBoardDate and stationTeleCode, and is routed by locationCode.
     */
    private void getDetail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialog == null) {
                    dialog = CustomProgressDialog.createDialog(PeopleNumActivity.this).setMessage("正在获取车内人数...");
                }
                dialog.setMessage("正在获取车内人数...");
                dialog.show();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                String content = trainStartDate + "\t" + trainNo + "\t" + onBoardDate + "\t" + stationTeleCode;
                Log.e(TAG, "getDetail: content=" + content);
                try {
                    ZcService service = new ZcService();
                    RpcResponse rc = service.univers_command_query_loc(26, content, "26", locationCode, "V2.002.00");
                    Object resp = rc.getResponseBody();
                    String respString = resp.toString();
                    Log.e(TAG, "getDetail getRetcode: " + rc.getRetcode() + ",getErrorMsg: " + rc.getErrorMsg() + ",getResponseBody: " + respString);
                    if (rc.getRetcode() == 0) {
                        JSONArray jsonArray = JSON.parseArray(respString);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            final String[] number = data.split("\n");
                            final List<PeopleNumBean> beans = new ArrayList<>();
                            int sumDown = 0;
                            int sumUp = 0;
                            int sumChenei = 0;
                            // Each line holds the coach number, then the chenei, up and down
                            // counts in fields 1 to 3. Lines "01\t30\t5\t2" and "02\t40\t3\t1"
                            // give up 8, down 3 and chenei 70. A non-numeric field throws and
                            // lands in the generic catch.
                            for (int i = 0; i < number.length; i++) {
                                PeopleNumBean bean = new PeopleNumBean();
                                String[] split = number[i].split("\t");
                                bean.setCoachNo(split[0]);
                                int chenei = Integer.parseInt(split[1]);
                                int upNum = Integer.parseInt(split[2]);
                                int downNum = Integer.parseInt(split[3]);
                                bean.setChenei(chenei);
                                bean.setUpNum(upNum);
                                bean.setDownNum(downNum);
                                sumUp += upNum;
                                sumDown += downNum;
                                sumChenei += chenei;
                                beans.add(bean);
                            }
                            // The latch holds this thread until the UI thread has swapped in the
                            // new rows. getExchange() and getDingyuan() then add to these beans,
                            // not the previous query's. An InterruptedException from await() is
                            // caught below.
                            final CountDownLatch latch = new CountDownLatch(1);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    peopleNumBeanList.clear();
                                    peopleNumBeanList.addAll(beans);
                                    numAdapter.notifyDataSetChanged();
                                    latch.countDown();
                                }
                            });
                            latch.await();
                            // Both run one after the other on this thread before the totals are
                            // shown, and each posts its own UI update.
                            getExchange(trainStartDate);
                            getDingyuan();

                            setResult(sumUp, sumDown, sumChenei);
                        } else {
                            Log.e(TAG, "getDetail: 获取上下车人数失败");
                            setErrResult(getResultMsg() + "：返回数据为空");
                        }
                    } else {
                        Log.e(TAG, "getDetail: 获取上下车人数失败：" + rc.getErrorMsg());
                        setErrResult(getResultMsg() + "：" + rc.getErrorMsg());
                    }
                } catch (BusinessException e) {
                    String errorMsg = e.getBusinessExceptionMessage().getMessage();
                    setErrResult("查询失败：" + errorMsg);
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    setErrResult(getResultMsg() + "：" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Calls lklc_check with the given date, trainNo, the chosen station code and "60" as sno, and
     * parses the body as ChangeTrainBean records. Each record adds one to the first row with the
     * same coach number. Only matched records count toward the total in tv_exchangeNum.
     */
    private void getExchange(String d) {

        String sno = String.valueOf(60);
        ZcService service = new ZcService();
        RpcResponse ra = service.lklc_check(d, trainNo, stationTeleCode, sno, "V2.002.00");
        if (ra.getRetcode() == 0) {
            Object data = ra.getResponseBody();
            List<ChangeTrainBean> stopoverBeans = JSON.parseArray(data.toString(), ChangeTrainBean.class);
            int allNum = 0;
            for (int i = 0; i < stopoverBeans.size(); i++) {
                String coach_no = stopoverBeans.get(i).getCoach_no();
                for (int j = 0; j < peopleNumBeanList.size(); j++) {
                    PeopleNumBean numBean = peopleNumBeanList.get(j);
                    if (coach_no.equals(numBean.getCoachNo())) {
                        numBean.setExchangeNum(numBean.getExchangeNum() + 1);
                        allNum++;
                        // Stopping at the first match means each record is counted once.
                        break;
                    }
                }
            }
            final int finalAllNum = allNum;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_exchangeNum.setText(finalAllNum + "");
                    numAdapter.notifyDataSetChanged();
                }
            });
        }
        // A non-zero retcode updates nothing on screen; only this log records the outcome.
        Log.e(TAG, "getExchange getRetcode: " + ra.getRetcode() + ",getErrorMsg: " + ra.getErrorMsg() + ",getResponseBody: " + ra.getResponseBody());
    }

    @OnClick(R.id.btn_query2)
    public void query(View v) {
        tv_detail.setText("");
        changetrain_result_msg.setText("");
        changetrain_result_msg.setVisibility(View.GONE);
        // Uppercasing matches what mMethod displays. Removing dashes turns the picker's yyyy-MM-dd
        // into yyyyMMdd.
        trainCode = et_trainCode.getText().toString().toUpperCase();
        trainStartDate = et_traindate.getText().toString().replace("-", "");
        // An empty code stops here with a toast, before any dialog is shown.
        if (TextUtils.isEmpty(trainCode)) {
            ToastUtils.show("请输入车次");
            return;
        }
        ll_result.setVisibility(View.GONE);
        // This message is set only when the dialog is first created; later stages overwrite it.
        if (null == dialog) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("正在查询基础数据...");
        }
        dialog.show();

        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    // Base data is fetched again when either cached value is empty. The text
                    // watcher and the date picker both empty them after any input change.
                    if (TextUtils.isEmpty(trainNo) || TextUtils.isEmpty(locationCode)) {
                        // 获取车次基础信息，并将车次加入历史列表
                        getBaseData();
                    } else {
                        // 已经获取了车次基础信息
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_detail.setText(trainCode + "次，" + trainStartDate + "始发，由 " + startStation + " 开往 " + endStation);
                            }
                        });
                        if (stopList == null || stopList.size() == 0) {
                            // 获取停靠站信息
                            getStopTime();
                        } else {
                            // 已经获取了停靠站信息
                            if (TextUtils.isEmpty(tv_station.getText().toString())) {
                                selectStation();
                            } else {
                                getDetail();
                            }
                        }
                    }
                } catch (BusinessException e) {
                    String errorMsg = e.getBusinessExceptionMessage().getMessage();
                    setErrResult("查询失败：" + errorMsg);
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    setErrResult(getResultMsg() + "：" + e.getMessage());
                }
            }
        };
        new Thread(r).start();
    }

    public String getResultMsg() {
        // Prefix for most error messages, quoting the code as read, in uppercase.
        return "未查到\"" + trainCode + "\"的上下车人数信息";
    }

    /**
     * Callable from any thread. It hides the result panel and shows msg in its place.
     */
    private void setErrResult(final String msg) {
        runOnUiThread(new Runnable() {
            public void run() {
                if (null != dialog) {
                    dialog.dismiss();
                }
                changetrain_result_msg.setVisibility(View.VISIBLE);
                ll_result.setVisibility(View.GONE);
                changetrain_result_msg.setText(msg);
            }
        });
    }

    /**
     * Shows the summed counts and refreshes the coach list. It is called after getExchange() and
     * getDingyuan(), so the rows already hold their additions.
     */
    private void setResult(final int allUp, final int allDown, final int allChenei) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != dialog) {
                    dialog.dismiss();
                }
                ll_result.setVisibility(View.VISIBLE);
                changetrain_result_msg.setVisibility(View.GONE);
                tv_upNum.setText(allUp + "");
                tv_downNum.setText(allDown + "");
                tv_chenei.setText(allChenei + "");
                numAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * The two arrays hold the 26 lowercase letters and their uppercase forms at matching
     * positions, which is how ReplacementTransformationMethod pairs them.
     */
    private ReplacementTransformationMethod mMethod = new ReplacementTransformationMethod() {

        @Override
        protected char[] getOriginal() {
            char[] arr = {'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', 'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'z', 'x', 'c', 'v', 'b', 'n', 'm'};
            return arr;
        }

        @Override
        protected char[] getReplacement() {
            char[] arr = {'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P', 'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L', 'Z', 'X', 'C', 'V', 'B', 'N', 'M'};
            return arr;
        }
    };

}
