/*
 * Queries remaining ticket counts for the train and start date stored with the logged-in user,
 * between a departure and arrival station on a chosen travel date, and shows one grid cell per
 * seat type. Defaults for the header, the stations and the date come from SharedPCache, and each
 * field can be changed through a BottomMenu. The query button starts a worker thread that calls
 * ZcService.remain_ticket_query and wraps the result or any exception in an RpcResponse. The
 * worker hands that response to a main-thread Handler. The Handler slices the first result's
 * ticketInfo string into 10-character seat records and feeds them to the nested adapter.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.model.TrainDir;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.ExceptionMsg;
import com.rallelin.zcrpc.model.RpcException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 剩余票量查询
 */
public class LeftTicketCheckActivity extends AppCompatActivity {

    /**
     * Set to the activity in onCreate; getCountBySeatType passes it to DataUtil.getSeatTypes.
     */
    private Context context;
    /**
     * Four-column vertical staggered grid, so seat types show four per row.
     */
    private RecyclerView.LayoutManager layoutManager;
    private LeftTicketAdapter leftTicketAdapter;
    /**
     * Current seat cells; the Handler replaces this reference on success, so always reach the list
     * through this field rather than a saved copy.
     */
    private List<LeftTicketBean> mData = new ArrayList<>();// 座席，数量
    /**
     * Gson-parsed query result; only its first element's ticketInfo is read.
     */
    private List<LeftTicket> resultList = new ArrayList<>();
    //出发站下拉的数据列表
    private List<String> from_stationSelectData = new ArrayList<>();
    //到达站下拉的数据列表
    private List<String> to_stationSelectData = new ArrayList<>();
    //乘车日期下拉的数据列表
    private List<String> trainDateSelectData = new ArrayList<>();
    /**
     * These three popup fields are never read or written in this class; every dropdown goes
     * through BottomMenu.
     */
    private PopupWindow stationSelectPopup_from;
    private PopupWindow stationSelectPopup_to;
    private PopupWindow trainDateSelectPopup;

    /**
     * Created on the first query and reused for later ones; the Handler dismisses it whether the
     * query succeeds or fails.
     */
    private CustomProgressDialog dialog = null;
    /**
     * Set in onDestroy so a response that arrives after the activity is gone is dropped before it
     * touches any view.
     */
    private boolean destroyed = false;

    /**
     * Supplies the train code, the start date used in the request and header, and the default
     * travel date; reloaded from cache wherever it is still null.
     */
    private User loginUser = null;
    /**
     * Supplies the default departure and arrival station names when those fields are empty.
     */
    private TrainDir trainDir = null;

    @BindView(R.id.startdate_and_traincode)
    TextView startdate_and_traincode;
    @BindView(R.id.leftticket_query_from_telecode)
    TextView leftticket_query_from_telecode;
    @BindView(R.id.leftticket_query_to_telecode)
    TextView leftticket_query_to_telecode;
    @BindView(R.id.leftticket_query_traindate)
    TextView leftticket_query_traindate;
    @BindView(R.id.leftticket_list_title)
    TextView leftticket_list_title;
    @BindView(R.id.btn_leftticket_query)
    Button btn_leftticket_query;
    @BindView(R.id.tvtitle)
    TextView tvtitle;
    @BindView(R.id.leftticket_result_msg)
    TextView leftticket_result_msg;//查询结果数量，没有票，无可售票
    @BindView(R.id.leftticket_list_query_rv)
    RecyclerView leftticket_list_query_rv;

    /**
     * Only checked for null before a query; a null value blocks querying with an error message.
     */
    private List<StopTimeBean> stopTimes = null;

    @Subscribe
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the @BindView fields resolve against
        // the inflated layout; initView then relies on those bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infor_cx_leftticket_check);
        ButterKnife.bind(this);
        context = this;
        EventBus.getDefault().register(this);
        initData();
        initView();
    }

    @Subscribe
    @Override
    protected void onDestroy() {
        // The worker thread is not stopped, so its message can still be queued after the removal
        // below; the flag makes handleMessage ignore it.
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // The adapter starts out wrapping the empty mData list, so the grid is blank until a query
        // succeeds.
        layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        leftTicketAdapter = new LeftTicketAdapter(mData);
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        trainDir = SharedPCache.getInstance().readTrainDir_init();
        stopTimes = SharedPCache.getInstance().readStopTimes_init();
    }

    private void initView() {
        tvtitle.setText("余票查询");
        // The header is filled before the date field, and getTrainDir runs last so that empty
        // station fields get their defaults.
        setStartDateTrainCode();
        leftticket_list_query_rv.setLayoutManager(layoutManager);
        leftticket_list_query_rv.setAdapter(leftTicketAdapter);
        if (loginUser != null) {
            leftticket_query_traindate.setText(loginUser.getStartDate());
        }
        getTrainDir();
    }

    @Subscribe
    @OnClick({R.id.iv_t0, R.id.btn_leftticket_query, R.id.leftticket_query_traindate_flex, R.id.leftticket_query_from_telecode_flex, R.id.leftticket_query_to_telecode_flex})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.btn_leftticket_query:
                // Results are cleared and the grid is emptied before the request starts, so
                // earlier counts never stay on screen while the new query runs.
                setStartDateTrainCode();
                leftticket_result_msg.setText("");
                leftticket_result_msg.setVisibility(View.GONE);
                leftticket_list_title.setVisibility(View.GONE);
                mData.clear();
                leftTicketAdapter.updateData(mData);
                leftTicket_query();
                break;
            // 出发站下拉
            case R.id.leftticket_query_from_telecode_flex:
                // Each dropdown first retries filling the header, in case the user record was not
                // yet cached when the screen opened.
                setStartDateTrainCode();
                getFrom_StationSelectData();
                // The chosen text goes straight into the view; leftTicket_query later converts the
                // displayed name to a code with TrainUtil.nameToCode.
                BottomMenu.show(this, from_stationSelectData, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        leftticket_query_from_telecode.setText(text);
                    }
                });
                break;
            // 到达站下拉
            case R.id.leftticket_query_to_telecode_flex:
                setStartDateTrainCode();
                // The arrival list is built from whatever departure name is currently shown, so it
                // follows the departure choice.
                getTo_StationSelectData();
                BottomMenu.show(this, to_stationSelectData, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        leftticket_query_to_telecode.setText(text);
                    }
                });
                break;
            // 乘车日期下拉
            case R.id.leftticket_query_traindate_flex:
                setStartDateTrainCode();
                if (loginUser == null) {
                    loginUser = SharedPCache.getInstance().readLoginUser_init();
                }
                getTrainDateSelectData();
                // Dates are shown as picked; leftTicket_query strips the dashes from them before
                // sending.
                BottomMenu.show(this, trainDateSelectData, new OnMenuItemClickListener() {
                    @Override
                    public void onClick(String text, int index) {
                        leftticket_query_traindate.setText(text);
                    }
                });
                break;
        }
    }
    /**
     * Created while the activity is constructed on the main thread, so messages posted by the
     * worker thread run here on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (destroyed) {
                return;
            }
            // Any earlier "no data" message is hidden first; later branches show it again if
            // needed.
            leftticket_result_msg.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            RpcResponse response = (RpcResponse) bundle.get("data");
            if (dialog != null) {
                dialog.dismiss();
            }
            // A nonzero retcode is an error, and the code and message are toasted; the worker also
            // maps failures reported as code 0 to -1, so they land here too.
            if (response.getRetcode() != 0) {
                String message = response.getRetcode() + "---" + response.getErrorMsg();
                if (response.getRetcode() == 0) {
                    message = response.getRetcode() + "---" + response.getResponseBody().toString();
                }
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            } else {
                // The body is cast to a fastjson JSONArray for the size check, and separately
                // serialised to text for Gson to build typed LeftTicket objects.
                JSONArray result = (JSONArray) response.getResponseBody();
                Object obj = response.getResponseBody();
                resultList.clear();
                Gson gson = new Gson();
                resultList = gson.fromJson(obj.toString(), new TypeToken<List<LeftTicket>>() {
                }.getType());
                if (result.size() == 0) {
                    leftticket_list_title.setVisibility(View.GONE);
                    leftticket_result_msg.setVisibility(View.VISIBLE);
                    String from_telecode = leftticket_query_from_telecode.getText().toString();
                    String to_telecode = leftticket_query_to_telecode.getText().toString();
                    // The message begins with four characters before the departure name and has
                    // four more between the two names, which gives the span offsets. Example: a
                    // 3-character departure and 2-character arrival make bold ranges [4,7) and
                    // [11,13).
                    SpannableString spanText = new SpannableString(getResultMsg(from_telecode, to_telecode));
                    spanText.setSpan(new StyleSpan(Typeface.BOLD), 4, 4 + from_telecode.length(), 0);
                    spanText.setSpan(new StyleSpan(Typeface.BOLD), 4 + from_telecode.length() + 4, 4 + from_telecode.length() + 4 + to_telecode.length(), 0);
                    leftticket_result_msg.setText(spanText);
                } else {
                    leftticket_result_msg.setVisibility(View.GONE);
                    leftticket_list_title.setVisibility(View.VISIBLE);
                    String ticketInfo = resultList.get(0).getTicketInfo();
                    mData.clear();
                    // A fresh list and adapter replace the old ones; mData must point at the new
                    // list because the updateData call below passes mData.
                    mData = getCountBySeatType(ticketInfo);
                    leftTicketAdapter = new LeftTicketAdapter(mData);
                    leftticket_list_query_rv.setAdapter(leftTicketAdapter);
                }
            }
            // Runs in every branch; after a failure it rebinds the list emptied when the query was
            // started.
            leftTicketAdapter.updateData(mData);
        }
    };

    /**
     * 查询余票
     */
    public void leftTicket_query() {
        // Refreshes the cached TrainDir and fills empty station fields before the null checks
        // below.
        getTrainDir();
        // All three cached values must be present; otherwise a red message is shown and no request
        // is made.
        if (trainDir == null || loginUser == null || stopTimes == null) {
            leftticket_result_msg.setVisibility(View.VISIBLE);
            leftticket_result_msg.setText("停靠站信息数据没有下载完成，请稍后再试！");
            // The red text colour set here persists on the view for later messages.
            leftticket_result_msg.setTextColor(0xffCD3333);
            return;
        }
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(LeftTicketCheckActivity.this).setMessage("正在查询中...");
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // The field text is read when the worker runs, not when the button was pressed.
                String traindate = leftticket_query_traindate.getText().toString();
                String from_telecode = TrainUtil.nameToCode(leftticket_query_from_telecode.getText().toString());
                String to_telecode = TrainUtil.nameToCode(leftticket_query_to_telecode.getText().toString());
                ZcService zcService = null;
                RpcResponse response = new RpcResponse();
                try {
                    String train_code = loginUser.getTrainCode();
                    String startdate = loginUser.getStartDate();
                    // The travel date is sent as yyyyMMdd, so a picked "yyyy-MM-dd" value loses
                    // its dashes; the start date from the user record is sent unchanged.
                    traindate = traindate.replace("-", "");
                    zcService = new ZcService();
                    response = zcService.remain_ticket_query(train_code, startdate, from_telecode, to_telecode, traindate, "v2.0.1");
                } catch (RpcException e) {
                    response.setErrorMsg(e.getMessage());
                    // A zero error code is turned into -1, so the Handler never mistakes a failed
                    // call for success.
                    response.setRetcode(Integer.valueOf(e.getCode()) != 0 ? Integer.valueOf(e.getCode()) : -1);
                    e.printStackTrace();
                } catch (BusinessException e) {
                    ExceptionMsg exceptionMsg = e.getBusinessExceptionMessage();
                    response.setErrorMsg(exceptionMsg.getMessage());
                    response.setRetcode(Integer.valueOf(exceptionMsg.getCode()) != 0 ? Integer.valueOf(exceptionMsg.getCode()) : -1);
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    response.setErrorMsg(e.getMessage());
                    response.setRetcode(-1);
                }
                Message msg = new Message();
                Bundle bundle = new Bundle();
                // RpcResponse travels to the Handler as a Serializable in the message bundle under
                // the key "data".
                bundle.putSerializable("data", response);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        };
        new Thread(run).start();
    }

    /**
     * The Handler bolds the two names by fixed offsets, so changing the wording around them means
     * changing those offsets too.
     */
    public String getResultMsg(String src, String dst) {
        return "未查到\"" + src + "\"站到\"" + dst + "\"站的余票信息,请重新查询.";
    }

    /**
     * 过滤余票信息，跳过座席类型为1或标志为3的座席
     */
    public JSONArray filterLeftTicketInfo(JSONArray jsonDatas) {
        // Null or empty input yields an empty array rather than null.
        JSONArray jSONArray_new = new JSONArray();
        if (jsonDatas == null || jsonDatas.size() == 0) {
            return jSONArray_new;
        }
        JSONObject jsonObject = (JSONObject) jsonDatas.get(0);
        String ticketInfo = jsonObject.getString("ticketInfo");
        // Only the first element's ticketInfo is parsed; each 10-character record gives its first
        // character as the seat type and characters 6 to 9 as the count text.
        for (int i = 0; i < ticketInfo.length(); i += 10) {
            String seat_single_info = ticketInfo.substring(i, i + 10);
            String seat_type = seat_single_info.substring(0, 1);
            String seat_type_flag = seat_single_info.substring(6, 7);
            String string = seat_single_info.substring(6, 10);
            //seat_type--座席类型；string--余票数量
            if (seat_type.equals("1") || seat_type_flag.equals("3")) {
                continue;
            }
            JSONObject jsonObjData = new JSONObject();
            jsonObjData.put("seat_type", "" + seat_type);
            // seat_num keeps the raw four-character text, e.g. "0012", not a number.
            jsonObjData.put("seat_num", "" + string);
            jSONArray_new.add(jsonObjData);
        }
        return jSONArray_new;
    }

    // 出发站下拉的数据列表
    private List<String> getFrom_StationSelectData() {
        // The list is refilled in place because BottomMenu.show receives this same list object.
        from_stationSelectData.clear();
        from_stationSelectData.addAll(TrainUtil.getNameList(""));
        if (from_stationSelectData.size() > 0) {
            // Drops the final entry that TrainUtil.getNameList returns; an empty list is left as
            // is.
            from_stationSelectData.remove(from_stationSelectData.size() - 1);
        }
        return from_stationSelectData;
    }

    //获取到达站下拉列表
    private List<String> getTo_StationSelectData() {
        to_stationSelectData.clear();
        String query_from = leftticket_query_from_telecode.getText().toString();
        // The departure name currently shown is passed to TrainUtil.getNameList to build this
        // list.
        to_stationSelectData.addAll(TrainUtil.getNameList(query_from));
        if (loginUser == null) {
            loginUser = SharedPCache.getInstance().readLoginUser_init();
        }
        return to_stationSelectData;
    }

    //获取乘车日期列表
    private List<String> getTrainDateSelectData() {
        // Takes the date choices from TrainUtil.getTrainDateList and also refreshes the station
        // defaults through getTrainDir.
        List<String> dates = TrainUtil.getTrainDateList();
        trainDateSelectData.clear();
        trainDateSelectData.addAll(dates);
        getTrainDir();
        return trainDateSelectData;
    }

    //根据站名设置乘车日期
    private String getTrainDateByName(String train, String stationName) {
        // An empty date from TrainUtil leaves the date field untouched and returns "".
        String date = TrainUtil.getTrainDateByName(stationName);
        if ("".equals(date)) {
            return "";
        }
        leftticket_query_traindate.setText(date);
        return date;
    }

    private void getTrainDir() {
        // Retries the cache on each call, so stations get filled once the TrainDir becomes
        // available.
        if (trainDir == null) {
            trainDir = SharedPCache.getInstance().readTrainDir_init();
        }
        if (trainDir != null) {
            String starttime = leftticket_query_from_telecode.getText().toString();
            String stoptime = leftticket_query_to_telecode.getText().toString();
            // Only empty fields are filled, so a station the user picked is never overwritten.
            if (starttime.equals("")) {
                leftticket_query_from_telecode.setText(trainDir.getFromStation());
            }
            if (stoptime.equals("")) {
                leftticket_query_to_telecode.setText(trainDir.getToStation());
            }
        }
    }

    public void setStartDateTrainCode() {
        if (loginUser == null) {
            loginUser = SharedPCache.getInstance().readLoginUser_init();
        }
        if (loginUser != null) {
            // The header is written once; later calls leave a non-empty header alone.
            if (startdate_and_traincode.getText().toString().equals("")) {
                startdate_and_traincode.setText(loginUser.getTrainCode() + "次 " + "始发 " + getStr8Date(loginUser.getStartDate()));
            }
        }
    }

    /**
     * 20180110转2018-01-10
     */
    public String getStr8Date(String date) {
        // Strings of any other length come back unchanged, e.g. an already dashed date stays as it
        // is; a null argument is not handled.
        if (date.length() == 8) {
            date = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        }
        return date;
    }

    /**
     * 根据座席类型统计余票
     */
    private List<LeftTicketBean> getCountBySeatType(String ticketInfo) {
        List<LeftTicketBean> leftTicketBeans = new ArrayList<>();
        // Any length that is not a multiple of 10 gives an empty list, e.g. 25 characters, so a
        // malformed string shows no cells rather than partial ones.
        if (ticketInfo.length() % 10 != 0) {
            return leftTicketBeans;
        }
        int seat_count = ticketInfo.length() / 10;
        String ticketInfos[] = new String[seat_count];
        for (int i = 0; i < seat_count; i++) {
            ticketInfos[i] = ticketInfo.substring(i * 10, i * 10 + 10);
            String seat_type = ticketInfos[i].substring(0, 1);
            String seat_type_flag = ticketInfos[i].substring(6, 7);
            // Records whose type is "1", or whose character 6 is "3", are skipped; that character
            // is also the first digit of the count field.
            if (seat_type.equals("1") || seat_type_flag.equals("3")) {
                continue;
            }
            // The code-to-name map is rebuilt for each record kept; a code that has no entry gets
            // a null name, which the adapter shows as blank.
            List<SeatTypeBean> seatTypes = DataUtil.getSeatTypes(context);
            Map<String, Object> seatTypesMap = new HashMap<>();
            for (SeatTypeBean seatTypeBean : seatTypes) {
                seatTypesMap.put(seatTypeBean.getSeatTypeCode(), seatTypeBean.getSeatTypeName());
            }
            LeftTicketBean leftTicketBean = new LeftTicketBean();
            String code = ticketInfos[i].substring(0, 1);
            String name = (String) seatTypesMap.get(code);
            // Characters 6 to 9 must be digits. Example: record "O123450012" gives code "O" and
            // count 12.
            int count = Integer.valueOf(ticketInfos[i].substring(6, 10));
            leftTicketBean.setSeatTypeCode(code);
            leftTicketBean.setSeatTypeName(name);
            leftTicketBean.setCount(count);
            leftTicketBeans.add(leftTicketBean);
        }
        return leftTicketBeans;
    }

    /**
     * Binds LeftTicketBean cells to grid items; it holds a reference to whichever list it was last
     * given and does not copy it.
     */
    class LeftTicketAdapter extends RecyclerView.Adapter<LeftTicketAdapter.ViewHolder> {

        private List<LeftTicketBean> mData;

        public LeftTicketAdapter(List<LeftTicketBean> mData) {
            this.mData = mData;
        }

        /**
         * Swaps the list reference and redraws every cell; there is no per-item change
         * notification.
         */
        public void updateData(List<LeftTicketBean> mData) {
            this.mData = mData;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_infor_cx_leftticket_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (mData.size() > 0) {
                LeftTicketBean leftTicketBean = mData.get(position);
                int count = leftTicketBean.getCount();
                // Single-digit counts get a leading space, e.g. 7 becomes " 7" while 12 stays
                // "12".
                if (count < 10) {
                    holder.leftticket_seat_num_tv.setText(" " + count);
                } else {
                    holder.leftticket_seat_num_tv.setText("" + count);
                }
                String seatTypeName = leftTicketBean.getSeatTypeName() == null ? "" : leftTicketBean.getSeatTypeName().toString();
                holder.leftticket_seatType_tv.setText("" + seatTypeName);
                // Positive counts are drawn green, and zero or less red.
                if (count > 0) {
                    holder.leftticket_seat_num_tv.setTextColor(0xff228B22);
                } else {
                    holder.leftticket_seat_num_tv.setTextColor(0xffCD3333);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            return (mData == null) ? 0 : mData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView leftticket_seat_num_tv;
            TextView leftticket_seatType_tv;
            LinearLayout leftticket_left_ly;
            LinearLayout leftticket_right_ly;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                leftticket_seat_num_tv = itemView.findViewById(R.id.leftticket_seat_num_tv);
                leftticket_seatType_tv = itemView.findViewById(R.id.leftticket_seatType_tv);
                leftticket_left_ly = itemView.findViewById(R.id.leftticket_left_ly);
                leftticket_right_ly = itemView.findViewById(R.id.leftticket_right_ly);
            }
        }
    }

    /**
     * One grid cell: a seat type code, its display name, and the count parsed from the record.
     */
    class LeftTicketBean {
        private String seatTypeName;
        private String seatTypeCode;
        private int count = 0;

        public String getSeatTypeName() {
            return seatTypeName;
        }

        public void setSeatTypeName(String seatTypeName) {
            this.seatTypeName = seatTypeName;
        }

        public String getSeatTypeCode() {
            return seatTypeCode;
        }

        public void setSeatTypeCode(String seatTypeCode) {
            this.seatTypeCode = seatTypeCode;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Filled by Gson from the response JSON by field name, so renaming a field stops it being
     * populated.
     */
    class LeftTicket {
        private String toDate;
        private String trainCode;//车次
        private String trainDate;
        private String startTime;
        private String toTime;
        private String from_station_name;
        private String to_station_name;
        private String from_station_code;
        private String to_station_code;
        private String from_station_pin;
        private String to_station_pin;
        private String trainNo;
        private String source_code;
        /**
         * The string's length must be a multiple of 10 for getCountBySeatType to produce any
         * cells.
         */
        private String ticketInfo;//余票信息，每10位一个座席

        public String getFrom_station_pin() {
            return from_station_pin;
        }

        public void setFrom_station_pin(String from_station_pin) {
            this.from_station_pin = from_station_pin;
        }

        public String getTrainCode() {
            return trainCode;
        }

        public void setTrainCode(String trainCode) {
            this.trainCode = trainCode;
        }

        public String getFrom_station_name() {
            return from_station_name;
        }

        public void setFrom_station_name(String from_station_name) {
            this.from_station_name = from_station_name;
        }

        public String getToDate() {
            return toDate;
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

        public String getTrainNo() {
            return trainNo;
        }

        public void setTrainNo(String trainNo) {
            this.trainNo = trainNo;
        }

        public String getFrom_station_code() {
            return from_station_code;
        }

        public void setFrom_station_code(String from_station_code) {
            this.from_station_code = from_station_code;
        }

        public String getToTime() {
            return toTime;
        }

        public void setToTime(String toTime) {
            this.toTime = toTime;
        }

        public String getTo_station_name() {
            return to_station_name;
        }

        public void setTo_station_name(String to_station_name) {
            this.to_station_name = to_station_name;
        }

        public String getSource_code() {
            return source_code;
        }

        public void setSource_code(String source_code) {
            this.source_code = source_code;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTo_station_pin() {
            return to_station_pin;
        }

        public void setTo_station_pin(String to_station_pin) {
            this.to_station_pin = to_station_pin;
        }

        public String getTo_station_code() {
            return to_station_code;
        }

        public void setTo_station_code(String to_station_code) {
            this.to_station_code = to_station_code;
        }

        public String getTrainDate() {
            return trainDate;
        }

        public void setTrainDate(String trainDate) {
            this.trainDate = trainDate;
        }

        public String getTicketInfo() {
            return ticketInfo;
        }

        public void setTicketInfo(String ticketInfo) {
            this.ticketInfo = ticketInfo;
        }
    }
}
