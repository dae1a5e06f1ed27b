/*
 * Runs a seat-exchange lookup for the logged-in train and shows the results as an expandable list,
 * one group per exchange record and one child per original-to-new seat pair. The train, user and
 * stop data are read from SharedPCache at start-up, and the destination station defaults to the
 * train's start station. A query runs ZcService.change_train_query on a worker thread and posts
 * the RpcResponse to the Handler. The Handler parses the JSON into SeatExchangeBean objects, and
 * initResult turns them into the parentData1 and childData1 collections that the adapter reads. A
 * second search filters those children by coach and seat number and opens a dialog with every
 * match.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.linsh.utilseverywhere.LogUtils;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.ChildBean;
import com.elravia.zjj.kyzc2018.bean.ParentBean;
import com.elravia.zjj.kyzc2018.bean.SeatExchangeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.views.SeatExchangeCheckDialog;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 席位置换查询
 */
public class SeatExchangeCheckActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate; the adapter uses it to inflate group rows.
     */
    private Context context;
    /**
     * Created on the first query, then reused for every later query. The Handler hides it when a
     * response arrives, and onDestroy dismisses it and sets it to null.
     */
    private CustomProgressDialog dialog = null;
    /**
     * 查询按钮
     */
    @BindView(R.id.btn_changetrain_query)
    Button btn_changetrain_query;
    /**
     * 当前用户登录信息
     */
    private User loginUser = null;
    /**
     * Read from the cache in initData. getTrainDir also uses it to fill in the default station,
     * and changetrain_query refuses to run while it is null.
     */
    private TrainDir trainDir = null;
    /**
     * Only checked for null. changetrain_query reports that stop data is still downloading while
     * this has not been loaded.
     */
    private List<StopTimeBean> stopTimes = null;

    /**
     * 日期车次
     */
    @BindView(R.id.startdate_and_traincode)
    TextView startdate_and_traincode;

    /**
     * 查询结果：列表总条数
     */
    @BindView(R.id.changetrain_exlist_count_num)
    TextView changetrain_exlist_count_num;

    /**
     * 查询结果：标题
     */
    @BindView(R.id.changetrain_exlist_title_flex)
    FlexboxLayout changetrain_exlist_title_flex;

    /**
     * 页面标题
     */
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    /**
     * 待运站
     */
    @BindView(R.id.changetrain_query_telecode)
    TextView changetrain_query_telecode;
    /**
     * Gets its data from MyExpandableListViewAdapter, which reads parentData1 and childData1 by
     * index.
     */
    @BindView(R.id.exlist_check)
    ExpandableListView exlist_check;

    /**
     * Holds two messages: the bold "not found" text for an empty result, and the red notice that
     * stop data is missing. Every query and every response hides it first.
     */
    @BindView(R.id.changetrain_result_msg)
    TextView changetrain_result_msg;

    /**
     * Shown in upper case by mMethod, but the stored text keeps the case the user typed. The
     * btn_query handler therefore upper-cases it before comparing.
     */
    @BindView(R.id.edt_coachno)
    EditText edtCoachno;

    @BindView(R.id.edt_seat)
    EditText edtSeat;

    @BindView(R.id.btn_query)
    Button btnQuery;

    /**
     * The coach and seat search row. It is visible only while a non-empty result is loaded, so
     * queryCoachnoAndSeat always has children to search.
     */
    @BindView(R.id.llQuery)
    LinearLayout llQuery;

    @BindView(R.id.seatexchange_query_area)
    LinearLayout seatexchange_query_area;

    /**
     * Built in initData. Every change to parentData1 or childData1 must be followed by
     * notifyDataSetChanged.
     */
    private MyExpandableListViewAdapter listViewAdapter = null;

    /**
     * Raw JSON copy of the last non-empty response. Only its first element is read, for the total
     * count.
     */
    private JSONArray mData = new JSONArray();
    /**
     * Items for the station bottom menu, filled by getFrom_StationSelectData.
     */
    private List<String> from_stationSelectData = new ArrayList<>();

    /**
     * Replaced by a new list on each Gson parse, then sorted in place by initResult.
     */
    private List<SeatExchangeBean> list = new ArrayList<>();

    /**
     * One ParentBean per record, in coach-number order. Its index is the group position and also
     * the key into childData1.
     */
    private List<ParentBean> parentData1 = new ArrayList<>();
    /**
     * Maps a group index to its seat pairs. initResult adds an entry, possibly empty, for every
     * group, and the adapter relies on that.
     */
    private Map<Integer, List<ChildBean>> childData1 = new HashMap<>();

    /**
     * Built during construction on the main thread, so handleMessage runs on the UI thread. That
     * is where the worker thread's response is applied to the views.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            changetrain_result_msg.setVisibility(View.GONE);
            Bundle bundle = msg.getData();

            // The worker always sends an RpcResponse under this key, including when the call
            // failed.
            RpcResponse pushResult = (RpcResponse) bundle.getSerializable("data");
            // Dismissed before branching, so the progress dialog closes on success, on an empty
            // result and on error alike.
            if (dialog != null) {
                dialog.dismiss();
            }
            String result;
            //请求服务器返回错误码提示
            if (pushResult.getRetcode() != 0) {
                if (pushResult.getRetcode() == 0) {
                    result = pushResult.getRetcode() + "---" + pushResult.getResponseBody().toString();
                } else
                    result = pushResult.getRetcode() + "---" + pushResult.getErrorMsg();
                // Shows the code and the server message joined by "---", for example
                // "-1---timeout". The results already shown stay as they were.
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT).show();
            } else {
                // On success the body is taken to be a JSONArray. It is read both as an array here
                // and as a plain Object for Gson below.
                JSONArray jsonArray = (JSONArray) pushResult.getResponseBody();
                Object obj = pushResult.getResponseBody();
                // An empty array hides the list and the search row and shows the not-found message
                // instead.
                if (jsonArray.size() == 0) {
                    llQuery.setVisibility(View.GONE);
                    changetrain_exlist_title_flex.setVisibility(View.GONE);
                    changetrain_result_msg.setVisibility(View.VISIBLE);
                    String fromStation = changetrain_query_telecode.getText().toString();
                    ;
                    SpannableString spanString = new SpannableString(getResultMsg(fromStation));
                    StyleSpan span = new StyleSpan(Typeface.BOLD);
                    // Bolds only the station name. getResultMsg puts 4 characters before the name,
                    // so for "北京南" (length 3) the span covers indexes 4 to 7.
                    spanString.setSpan(span, 4, fromStation.length() + 4, 0);
                    changetrain_result_msg.setText(spanString);

                } else {
                    Gson gson = new Gson();
                    list.clear();
                    // Gson parses the body's JSON text into beans. Fields missing from the JSON
                    // stay null, which is why initResult replaces each null with an empty string.
                    list = gson.fromJson(obj.toString(), new TypeToken<List<SeatExchangeBean>>() {
                    }.getType());
                    // Must run before notifyDataSetChanged, because the adapter reads parentData1
                    // and childData1, not mData.
                    initResult(list);

                    mData.clear();
                    mData.addAll(jsonArray);
                    changetrain_result_msg.setVisibility(View.GONE);
                    changetrain_exlist_title_flex.setVisibility(View.VISIBLE);
                    JSONObject o2 = (JSONObject) mData.get(0);
                    // The header count is the "data1" string of the first record, not the number
                    // of groups shown.
                    changetrain_exlist_count_num.setText(o2.getString("data1"));
                    listViewAdapter.notifyDataSetChanged();
                    llQuery.setVisibility(View.VISIBLE);
                }

            }
        }
    };

    /**
     * The station name starts at index 4 of the returned text. The bold span in the Handler
     * depends on this prefix length.
     */
    public String getResultMsg(String stationName) {
        return "未查到\"" + stationName + "\"站的席位置换信息,请重新查询.";
    }


    private String dataT = "[\n" +
            "    {\n" +
            "        \"coach_level_name\": \"普通\",\n" +
            "        \"coach_no\": \"01\",\n" +
            "        \"data1\": \"129\",\n" +
            "        \"data2\": \"9\",\n" +
            "        \"data3\": \"9\",\n" +
            "        \"end_station_name\": \"上海虹桥\",\n" +
            "        \"newcoach_level_name\": \"普通\",\n" +
            "        \"newcoach_no\": \"01\",\n" +
            "        \"newend_station_name\": \"上海虹桥\",\n" +
            "        \"newseat_info\": \"02F\",\n" +
            "        \"newseat_type_name\": \"商务座\",\n" +
            "        \"newstart_date\": \"20180613\",\n" +
            "        \"newstart_station_name\": \"北京南\",\n" +
            "        \"newtrain_code\": \"G101\",\n" +
            "        \"seat_info\": \"06F\",\n" +
            "        \"seat_type_name\": \"商务座\",\n" +
            "        \"start_date\": \"20180613\",\n" +
            "        \"start_station_name\": \"北京南\",\n" +
            "        \"train_code\": \"G101\"\n" +
            "    },\n" +
            "    {\n" +
            "        \"coach_level_name\": \"普通\",\n" +
            "        \"coach_no\": \"03\",\n" +
            "        \"data1\": \"129\",\n" +
            "        \"data2\": \"M\",\n" +
            "        \"data3\": \"M\",\n" +
            "        \"end_station_name\": \"上海虹桥\",\n" +
            "        \"newcoach_level_name\": \"普通\",\n" +
            "        \"newcoach_no\": \"01\",\n" +
            "        \"newend_station_name\": \"上海虹桥\",\n" +
            "        \"newseat_info\": \"05A，05C，03D，06F，03A，03C，05F，03F\",\n" +
            "        \"newseat_type_name\": \"一等座\",\n" +
            "        \"newstart_date\": \"20180613\",\n" +
            "        \"newstart_station_name\": \"北京南\",\n" +
            "        \"newtrain_code\": \"G101\",\n" +
            "        \"seat_info\": \"01A，01C，01D，01F，02A，02C，02D，02F\",\n" +
            "        \"seat_type_name\": \"一等座\",\n" +
            "        \"start_date\": \"20180613\",\n" +
            "        \"start_station_name\": \"北京南\",\n" +
            "        \"train_code\": \"G101\"\n" +
            "    }\n" +
            "]";

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_cx_seatexchange_check);

        // Binding must come before initData, because initData uses exlist_check and
        // changetrain_query_telecode.
        ButterKnife.bind(this);
        context = this;
        EventBus.getDefault().register(this);

        // initData loads the cached train, user and stop data that initView and the queries read.
        initData();
        initView();
    }

    @Override
    @Subscribe
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. The dialog is dismissed as well, so it does
        // not outlive the window.
        EventBus.getDefault().unregister(this);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    private void initData() {
        // Any of these three may be null if the data has not been cached yet. Later methods check
        // for null again or reload.
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        trainDir = SharedPCache.getInstance().readTrainDir_init();
        stopTimes = SharedPCache.getInstance().readStopTimes_init();

        // Sets the default destination before the station menu data is built.
        getTrainDir();

        listViewAdapter = new MyExpandableListViewAdapter();
        exlist_check.setAdapter(listViewAdapter);
        exlist_check.setGroupIndicator(null);
        // A child tap is only logged. Returning true consumes the event.
        exlist_check.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int parentPos, int childPos, long l) {
                LogUtils.i("parentPos=" + parentPos + "---childPos=" + childPos + "---l=" + l);


                return true;
            }
        });
        // A long press is logged and consumed, so no context menu or other long-click handling
        // follows.
        exlist_check.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.i("onItemLongClick=" + position + "---" + id);
                return true;
            }
        });

        exlist_check.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                LogUtils.i("onGroupClick=" + groupPosition);
                // Opens the detail screen with the tapped group's ParentBean and its child list.
                // The cast to Serializable requires both to be serializable.
                Intent it = new Intent(SeatExchangeCheckActivity.this, ItemSeatExchangeCheckActivity.class);
                it.putExtra("seat_exchange_parent", (Serializable) parentData1.get(groupPosition));
                it.putExtra("seat_exchange_child", (Serializable) childData1.get(groupPosition));
                startActivity(it);
                // Returning false lets the list also expand or collapse the group, in addition to
                // starting the detail screen.
                return false;
            }
        });


        // The return value is not used. The call fills from_stationSelectData in place for the
        // bottom menu.
        getFrom_StationSelectData();
    }


    private void initView() {
        tvtitle.setText("席位置换查询");
        setStartDateTrainCode();
        changetrain_exlist_title_flex.setVisibility(View.GONE);
        changetrain_result_msg.setVisibility(View.GONE);
        // The list starts empty, so the count shows 0 and the header and message stay hidden until
        // a response arrives.
        changetrain_exlist_count_num.setText("0");

        // Both fields show typed letters in upper case through mMethod.
        edtCoachno.setTransformationMethod(mMethod);
        edtSeat.setTransformationMethod(mMethod);
    }

    @Subscribe
    @OnClick({R.id.iv_t0, R.id.changetrain_query_from_telecode_flex,
            R.id.btn_changetrain_query, R.id.btn_query})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_t0: {//返回键
                finish();
            }
            break;

            case R.id.btn_changetrain_query: {//查询
                // Clears the old results and refreshes the list before the new request starts, so
                // stale groups are not shown while the progress dialog is up.
                changetrain_result_msg.setText("");
                changetrain_result_msg.setVisibility(View.GONE);
                changetrain_exlist_title_flex.setVisibility(View.GONE);
                mData.clear();
                parentData1.clear();
                childData1.clear();
                listViewAdapter.notifyDataSetChanged();
                changetrain_query();
            }
            break;

            case R.id.btn_query: {//查询
                // The text is trimmed and upper-cased here because mMethod only changes how it is
                // displayed, for example "03a" becomes "03A".
                String coachno = edtCoachno.getText().toString().trim().toUpperCase();
                String seat = edtSeat.getText().toString().trim().toUpperCase();

                // Each empty field stops the search with its own toast.
                if (TextUtils.isEmpty(coachno)) {
                    ToastUtils.show("车厢号不能为空");
                    return;
                }

                if (TextUtils.isEmpty(seat)) {
                    ToastUtils.show("席位号不能为空");
                    return;
                }

                // Searches only the results already loaded. No new request is sent.
                queryCoachnoAndSeat(coachno, seat);

            }
            break;

            case R.id.changetrain_query_from_telecode_flex: {//选择待运站
                // The selected station name is written to the station TextView. changetrain_query
                // reads that text and converts it to a station code.
                BottomMenu.show(SeatExchangeCheckActivity.this, from_stationSelectData, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        changetrain_query_telecode.setText(text);
                    }
                });
            }
            break;
        }
    }

    /**
     * Does nothing for an empty list, so the Handler's earlier clears stay in effect. Otherwise it
     * rebuilds parentData1 and childData1 from scratch.
     */
    private void initResult(List<SeatExchangeBean> obj) {
        if (obj.size() > 0) {
            parentData1.clear();
            childData1.clear();

            //排序
            Collections.sort(obj, new Comparator<SeatExchangeBean>() {
                // Orders by coach number as text, with null treated as empty. Zero-padded values
                // such as "01" and "03" therefore sort in numeric order.
                public int compare(SeatExchangeBean arg0, SeatExchangeBean arg1) {
                    String c0 = (arg0.getCoach_no() == null) ? "" : arg0.getCoach_no();
                    String c1 = (arg1.getCoach_no() == null) ? "" : arg1.getCoach_no();
                    if (c0.compareTo(c1) > 0) {
                        return 1;
                    } else if (c0.compareTo(c1) == 0) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });

            SeatExchangeBean sBean = null;
            // Each record becomes one group. Its index i after sorting is both its parentData1
            // position and its childData1 key.
            for (int i = 0; i < obj.size(); i++) {
                sBean = obj.get(i);
                String coach_no = "";
                String seat_info = "";
                String newseat_info = "";

                String data1 = "";
                String data2 = "";
                String data3 = "";
                String coachlevel = "";
                String seattype = "";
                String traincode = "";
                String traindate = "";
                String from = "";
                String to = "";


                String traincodeN = "";
                String traindateN = "";
                String coachnoN = "";
                String coachlevelN = "";
                String seattypeN = "";
                String fromN = "";
                String toN = "";


                // Every field is read with null replaced by an empty string. The equals and split
                // calls below depend on that.
                coach_no = (sBean.getCoach_no() == null) ? "" : sBean.getCoach_no();
                seat_info = (sBean.getSeat_info() == null) ? "" : sBean.getSeat_info();
                newseat_info = (sBean.getNewseat_info() == null) ? "" : sBean.getNewseat_info();

                data1 = (sBean.getData1() == null) ? "" : sBean.getData1();
                data2 = (sBean.getData2() == null) ? "" : sBean.getData2();
                data3 = (sBean.getData3() == null) ? "" : sBean.getData3();
                traincode = (sBean.getTrain_code() == null) ? "" : sBean.getTrain_code();
                traindate = (sBean.getStart_date() == null) ? "" : sBean.getStart_date();
                coachlevel = (sBean.getCoach_level_name() == null) ? "" : sBean.getCoach_level_name();
                seattype = (sBean.getSeat_type_name() == null) ? "" : sBean.getSeat_type_name();
                from = (sBean.getStart_station_name() == null) ? "" : sBean.getStart_station_name();
                to = (sBean.getEnd_station_name() == null) ? "" : sBean.getEnd_station_name();

                traincodeN = (sBean.getNewtrain_code() == null) ? "" : sBean.getNewtrain_code();
                traindateN = (sBean.getNewstart_date() == null) ? "" : sBean.getNewstart_date();
                coachnoN = (sBean.getNewcoach_no() == null) ? "" : sBean.getNewcoach_no();
                coachlevelN = (sBean.getNewcoach_level_name() == null) ? "" : sBean.getNewcoach_level_name();
                seattypeN = (sBean.getNewseat_type_name() == null) ? "" : sBean.getNewseat_type_name();

                fromN = (sBean.getNewstart_station_name() == null) ? "" : sBean.getNewstart_station_name();
                toN = (sBean.getNewend_station_name() == null) ? "" : sBean.getNewend_station_name();

                // The group keeps only train, coach, seat type and coach level, for both the old
                // and the new side. Dates, stations and seats go into the children.
                ParentBean parent = new ParentBean();
                parent.setCoachnoO(coach_no);
                parent.setTraincodeO(traincode);
                parent.setSeattypeO(seattype);
                parent.setCoachlevelO(coachlevel);

                parent.setTraincodeN(traincodeN);
                parent.setCoachnoN(coachnoN);
                parent.setSeattypeN(seattypeN);
                parent.setCoachlevelN(coachlevelN);

                parentData1.add(parent);

                // Stays empty, and a group with no children is still added, when either seat
                // string is empty or the two seat lists differ in length.
                List<ChildBean> childList = new ArrayList<ChildBean>();
                //原席位与新席位按顺序一一配对，生成子项
                if (coach_no.equals(parent.getCoachnoO())) {
                    if (coachnoN.equals(parent.getCoachnoN())) {
                        if (!seat_info.equals("") && !newseat_info.equals("")) {
                            // Both lists are split on the full-width comma "，". A record with
                            // "01A，01C" and "05A，05C" gives two children: 01A to 05A and 01C to
                            // 05C.
                            String[] stringArray = seat_info.split("，");
                            String[] newStringArray = newseat_info.split("，");
                            // Seats are paired by position, so pairing only happens when both
                            // lists have the same count. A single seat such as "06F" against "02F"
                            // gives one child.
                            if (stringArray.length == newStringArray.length) {
                                for (int j = 0; j < stringArray.length; j++) {
                                    String eachSeat = stringArray[j];
                                    String newEachSeat = newStringArray[j];
                                    ChildBean child = new ChildBean();
                                    child.setTraincodeO(traincode);
                                    child.setTraindateO(traindate);
                                    child.setCoachnoO(coach_no);
                                    child.setCoachlevelO(coachlevel);
                                    child.setSeattypeO(seattype);
                                    child.setFromO(from);
                                    child.setToO(to);

                                    child.setTraincodeN(traincodeN);
                                    child.setTraindateN(traindateN);
                                    child.setCoachnoN(coachnoN);
                                    child.setCoachlevelN(coachlevelN);
                                    child.setSeattypeN(seattypeN);
                                    child.setFromN(fromN);
                                    child.setToN(toN);

                                    child.setSeatnoO(eachSeat);
                                    child.setSeatnoN(newEachSeat);

                                    childList.add(child);
                                }
                            }
                        }
                    }
                }
                // Stored even when empty, so getChildrenCount, getGroupView and
                // queryCoachnoAndSeat find a list for every group index.
                childData1.put(i, childList);
            }
        }
    }


    /**
     * Reloads the user from the cache if needed. If no user is cached, the header is left as it
     * was.
     */
    public void setStartDateTrainCode() {

        if (loginUser == null) {
            loginUser = SharedPCache.getInstance().readLoginUser_init();
        }

        if (loginUser != null) {
            // Shows the train code and the formatted start date, for example "G101次 始发2018-06-13".
            startdate_and_traincode.setText(loginUser.getTrainCode() + "次 始发" + getStr8Date(loginUser.getStartDate()));
        }

    }


    /**
     * Refreshes the header first, so a user that has just been cached is also picked up for the
     * check below.
     */
    public void changetrain_query() {
        setStartDateTrainCode();

        // All three cached items must be present. If any is missing, a red notice is shown and no
        // request is sent.
        if (trainDir == null || loginUser == null ||
                stopTimes == null) {
            changetrain_result_msg.setVisibility(View.VISIBLE);
            changetrain_result_msg.setText("停靠站信息数据没有下载完成，请稍后再试！");
            changetrain_result_msg.setTextColor(0xffcd3333);
            return;
        }

        // The dialog is created once and reused for later queries.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("正在查询中...");
        }
        dialog.show();

        // The network call runs on a new thread. Its only way back to the UI is the message sent
        // to the Handler.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                String startDate = loginUser.getStartDate();
                String trainCode = loginUser.getTrainCode();
                // The destination is the station name currently displayed, converted to a station
                // code by TrainUtil.
                String toStation = TrainUtil.nameToCode(changetrain_query_telecode.getText().toString());

                RpcResponse pushResult = new RpcResponse();
                try {
                    ZcService zcService = new ZcService();
                    // "V2.002.00" is passed as the first argument of the service call, followed by
                    // train code, start date and station code.
                    pushResult = zcService.change_train_query("V2.002.00", trainCode, startDate, toStation);
                } catch (RpcException re) {
                    pushResult.setErrorMsg(re.getMessage());
                    // A code of 0 from an exception is changed to -1. The Handler treats retcode 0
                    // as success, so a failure must never carry 0.
                    pushResult.setRetcode(Integer.valueOf(re.getCode()) == 0 ? -1 : Integer.valueOf(re.getCode()));
                    re.printStackTrace();
                } catch (BusinessException be) {
                    ExceptionMsg exceptionMsg = be.getBusinessExceptionMessage();
                    pushResult.setErrorMsg(exceptionMsg.getMessage());
                    pushResult.setRetcode(Integer.valueOf(exceptionMsg.getCode()) == 0 ? -1 : Integer.valueOf(exceptionMsg.getCode()));
                    be.printStackTrace();
                } catch (Exception e) {
                    // Any other exception is reported with retcode -1 and its message.
                    e.printStackTrace();
                    pushResult.setErrorMsg(e.getMessage());
                    pushResult.setRetcode(-1);
                }

                // A message is sent in every case, success or failure, so the Handler always
                // dismisses the progress dialog.
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putSerializable("data", pushResult);
                msg.setData(data);
                handler.sendMessage(msg);
                return;
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Returns without any toast when no results are loaded.
     */
    public void queryCoachnoAndSeat(String coach_no, String seat) {
        if (childData1 == null || childData1.size() < 1) {
            return;
        }

        List<ChildBean> seatChildData = new ArrayList<ChildBean>();
        for (int i = 0; i < childData1.size(); i++) {
            List<ChildBean> listCnA = childData1.get(i);
            if (listCnA != null) {
                for (int k = 0; k < listCnA.size(); k++) {
                    ChildBean aChildBean = listCnA.get(k);
                    // The match must be exact on the original coach and seat, for example "01" and
                    // "02F". A coach typed as "1" does not match "01".
                    if (aChildBean.getCoachnoO().equals(coach_no) && aChildBean.getSeatnoO().equals(seat)) {
                        seatChildData.add(aChildBean);
                        continue;
                    }
                }
            }
        }

        // Every matching child is shown together in one SeatExchangeCheckDialog. No match gives a
        // toast asking the user to check the numbers.
        if (seatChildData.size() > 0) {
            SeatExchangeCheckDialog fragment = new SeatExchangeCheckDialog(seatChildData);
            fragment.show(getFragmentManager(), "SeatExchangeCheckDialog");
        } else {
            ToastUtils.show("未查询到结果，请检查车厢号、席位号是否有误");
        }

    }

    /**
     * The list is cleared and refilled each time, so repeated calls do not pile up entries.
     */
    private List<String> getFrom_StationSelectData() {
        if (stopTimes == null) {
            stopTimes = SharedPCache.getInstance().readStopTimes_init();
        }
        from_stationSelectData.clear();

        // The names come from TrainUtil.getStopNameList. The stopTimes field loaded above is not
        // read in this method.
        from_stationSelectData.addAll(TrainUtil.getStopNameList());

        if (from_stationSelectData.size() > 0) {
            // Drops the last stop, so a route of five stops offers four stations. An empty list
            // stays empty.
            from_stationSelectData.remove(from_stationSelectData.size() - 1);
        }
        return from_stationSelectData;
    }

    /**
     * Reloads the train data from the cache if it is missing. The field stays null if nothing is
     * cached.
     */
    private void getTrainDir() {
        if (trainDir == null) {
            trainDir = SharedPCache.getInstance().readTrainDir_init();
        }

        if (trainDir != null) {
            // Writes the start station only when the field is empty, so a station the user chose
            // is not overwritten.
            if (changetrain_query_telecode.getText().toString().equals("")) {
                changetrain_query_telecode.setText(trainDir.getFromStation());
            }
        }
    }

    /**
     * Inserts dashes into an 8-character date, for example "20180613" becomes "2018-06-13". Any
     * other length is returned unchanged. The argument must not be null.
     */
    public String getStr8Date(String StartDate) {
        String strNew = "";
        if (StartDate.length() == 8) {
            strNew = StartDate.substring(0, 4) + "-" + StartDate.substring(4, 6) + "-" + StartDate.substring(6, 8);
        } else {
            strNew = StartDate;
        }

        return strNew;
    }

    /**
     * Reads the activity's parentData1 and childData1 directly. Group i's children are always
     * childData1.get(i).
     */
    private class MyExpandableListViewAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // The count comes straight from parentData1, so changes to it must be followed by
            // notifyDataSetChanged.
            return parentData1 == null ? 0 : parentData1.size();
        }

        @Override
        public int getChildrenCount(int i) {
            // A group with no map entry reports zero children instead of failing.
            return childData1.get(i) == null ? 0 : childData1.get(i).size();
        }

        @Override
        public Object getGroup(int i) {
            return parentData1.get(i);
        }

        @Override
        public Object getChild(int i, int j) {
            // The adapter only asks for children within getChildrenCount, so j is in range here.
            return childData1.get(i).get(j);
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public long getChildId(int i, int i1) {
            return i1;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, which change whenever the list is rebuilt, so they are
            // declared unstable.
            return false;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            // Recycled views are reused as they are. Every field below is set again on each call,
            // so no old values remain.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.view_infor_cx_seatexchange_item, null);
            }
            // The group position is stored under the group layout id and -1 under the child layout
            // id. This marks the view as a group row, while child rows store their child index.
            view.setTag(R.layout.view_infor_cx_seatexchange_item, i);
            view.setTag(R.layout.i_cell_child_sec, -1);

            FlexboxLayout train_date_flex = (FlexboxLayout) view.findViewById(R.id.seatexchange_item_train_date_flex);
            TextView train_date_tv = (TextView) view.findViewById(R.id.seatexchange_item_train_date_tv);
            TextView fromStation_tv = (TextView) view.findViewById(R.id.seatexchange_item_fromStation_tv);
            TextView toStation_tv = (TextView) view.findViewById(R.id.seatexchange_item_toStation_tv);
            TextView trainCode_tv = (TextView) view.findViewById(R.id.seatexchange_item_trainCode_tv);
            TextView seatType_tv = (TextView) view.findViewById(R.id.seatexchange_item_seattype_tv);
            TextView coachType_tv = (TextView) view.findViewById(R.id.seatexchange_item_cocheType_tv);
            TextView coachNo_tv = (TextView) view.findViewById(R.id.seatexchange_item_coachNo_tv);

            TextView new_trainCode_tv = (TextView) view.findViewById(R.id.new_seatexchange_item_trainCode_tv);
            TextView new_seatType_tv = (TextView) view.findViewById(R.id.new_seatexchange_item_seattype_tv);
            TextView new_coachType_tv = (TextView) view.findViewById(R.id.new_seatexchange_item_cocheType_tv);
            TextView new_coachNo_tv = (TextView) view.findViewById(R.id.new_seatexchange_item_coachNo_tv);
            //数据
            FlexboxLayout count_num_flex = (FlexboxLayout) view.findViewById(R.id.new_seatexchange_item_train_date_flex);
            TextView new_startdate_tv = (TextView) view.findViewById(R.id.new_seatexchange_item_train_date_tv);
            TextView new_startstation_tv = (TextView) view.findViewById(R.id.new_seatexchange_item_fromStation_tv);
            TextView new_endstation_tv = (TextView) view.findViewById(R.id.new_seatexchange_item_toStation_tv);


            TextView count_num_tv = (TextView) view.findViewById(R.id.seatexchange_item_count_num_tv);
            ImageView count_num_img = (ImageView) view.findViewById(R.id.seatexchange_item_count_num_img);


            ParentBean pBean = parentData1.get(i);
            String traincode = (pBean.getTraincodeO() == null) ? "" : pBean.getTraincodeO();
            String traincodeN = (pBean.getTraincodeN() == null) ? "" : pBean.getTraincodeN();
            String coachNo = (pBean.getCoachnoO() == null) ? "" : pBean.getCoachnoO();
            String coachnoN = (pBean.getCoachnoN() == null) ? "" : pBean.getCoachnoN();
            String seatType = (pBean.getSeattypeO() == null) ? "" : pBean.getSeattypeO();
            String seatTypeN = (pBean.getSeattypeN() == null) ? "" : pBean.getSeattypeN();
            String coachLevel = (pBean.getCoachlevelO() == null) ? "" : pBean.getCoachlevelO();
            String coachlevelN = (pBean.getCoachlevelN() == null) ? "" : pBean.getCoachlevelN();


            trainCode_tv.setText(traincode + "");
            seatType_tv.setText(seatType + "");
            coachType_tv.setText(coachLevel + "");
            coachNo_tv.setText(coachNo + "车");

            new_trainCode_tv.setText(traincodeN + "");
            new_seatType_tv.setText(seatTypeN + "");
            new_coachType_tv.setText(coachlevelN + "");
            new_coachNo_tv.setText(coachnoN + "车");
            // Uses childData1.get(i) without a null check. This relies on initResult storing a
            // list for every group index.
            count_num_tv.setText(childData1.get(i).size() + "");

            // In both the expanded and the collapsed state, the date and count sections are
            // hidden. Only the arrow icon changes with the state.
            if (!b) {
                count_num_flex.setVisibility(View.GONE);
                train_date_flex.setVisibility(View.GONE);
                count_num_img.setImageResource(R.drawable.ic_arrow_right);
            } else {
                count_num_flex.setVisibility(View.GONE);
                train_date_flex.setVisibility(View.GONE);
                count_num_img.setImageResource(R.drawable.ic_arrow_down);
            }

            return view;
        }

        @Override
        public View getChildView(int i, int j, boolean b, View view, ViewGroup viewGroup) {
            // "layout_inflater" is the system service name behind Context.LAYOUT_INFLATER_SERVICE.
            if (view == null) {
                view = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.i_cell_child_sec, null);
            }
            // Stores the group and child positions under the same two keys that getGroupView uses.
            view.setTag(R.layout.view_infor_cx_seatexchange_item, i);
            view.setTag(R.layout.i_cell_child_sec, j);

            TextView traindateO = (TextView) view.findViewById(R.id.tv_from1);
            TextView fromO = (TextView) view.findViewById(R.id.tv_from2);
            TextView toO = (TextView) view.findViewById(R.id.tv_from3);
            TextView seatNoO = (TextView) view.findViewById(R.id.tv_from4);
            TextView traindateN = (TextView) view.findViewById(R.id.tv_to1);
            TextView fromN = (TextView) view.findViewById(R.id.tv_to2);
            TextView toN = (TextView) view.findViewById(R.id.tv_to3);
            TextView seatNoN = (TextView) view.findViewById(R.id.tv_to4);


            // Unlike in getGroupView, these values are not checked for null. Concatenating with ""
            // shows a null field as the text "null".
            ChildBean cBean = childData1.get(i).get(j);
            String traindateOData = cBean.getTraindateO();
            String fromOData = cBean.getFromO();
            String toOData = cBean.getToO();
            String seatNoOData = cBean.getSeatnoO();
            String traindateNData = cBean.getTraindateN();
            String fromNData = cBean.getFromN();
            String toNData = cBean.getToN();
            String seatNoNData = cBean.getSeatnoN();


            traindateO.setText(traindateOData + "");
            fromO.setText(fromOData + "");
            toO.setText(toOData + "");
            // The seat text is coach number plus "车" plus seat, for example "01车02F".
            seatNoO.setText(cBean.getCoachnoO() + "车" + seatNoOData + "");
            traindateN.setText(traindateNData + "");
            fromN.setText(fromNData + "");
            toN.setText(toNData + "");
            seatNoN.setText(cBean.getCoachnoN() + "车" + seatNoNData + "");

            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int j) {
            return true;
        }
    }

    private void retDataArr() {

        JSONArray jsonArray = JSONArray.parseArray(dataT);
        mData.clear();
        mData.addAll(jsonArray);
        changetrain_result_msg.setVisibility(View.GONE);
        changetrain_exlist_title_flex.setVisibility(View.VISIBLE);
        JSONObject o2 = (JSONObject) mData.get(0);
        changetrain_exlist_count_num.setText(o2.getString("data1"));
    }

    /**
     * Shows letters a to z in upper case by mapping each index of getOriginal to the same index of
     * getReplacement. The stored text keeps its own case.
     */
    private ReplacementTransformationMethod mMethod = new ReplacementTransformationMethod() {
        @Override
        protected char[] getOriginal() {
            // Letters in keyboard order. The replacement array must list the upper-case letters in
            // the same order so the indexes match.
            char[] aa = {'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', 'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'z', 'x', 'c', 'v', 'b', 'n', 'm'};
            return aa;
        }

        @Override
        protected char[] getReplacement() {
            char[] cc = {'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P', 'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L', 'Z', 'X', 'C', 'V', 'B', 'N', 'M'};
            return cc;
        }
    };


}
