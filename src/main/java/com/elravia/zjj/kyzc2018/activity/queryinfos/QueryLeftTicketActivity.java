/*
 * Lets a logged-in user pick a departure stop, an arrival stop and a boarding date, asks the
 * remote service for remaining tickets, and shows the count per seat type in a three-column grid.
 * init loads the stop list from the local database into the two spinners and the station-code
 * maps. The spinner listeners and the date picker then keep fromStation, toStation and boardDate
 * current. queryLeftTicket checks those values and runs the remote call on a worker thread, which
 * turns the response into JSON and posts it to handler on the main thread. handler parses the
 * first result's ticket string through getCountBySeatType and puts a new adapter with those rows
 * on the grid.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.MyItemDecoration;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.RpcResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 余票查询
 */
public class QueryLeftTicketActivity extends FragmentActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate, so they are null before that call.
     */
    @BindView(R.id.tv_t0)
    TextView tvT0;
    @BindView(R.id.btn_traindate)
    Button btn_traindate;
    @BindView(R.id.sp_from)
    Spinner sp_from;
    @BindView(R.id.sp_to)
    Spinner sp_to;
    @BindView(R.id.ltRecyclerView)
    RecyclerView rv;
    @BindView(R.id.btn_query)
    Button btn_query;
    @BindView(R.id.tv_resultTitle)
    TextView tv_rTitle;
    @BindView(R.id.iv_t0)
    ImageView ivT0;

    private Context context;

    /**
     * Rows the adapter shows. After each non-empty result, handler points this field at a new list
     * and builds a new adapter over that same list.
     */
    private List<LeftTicketBean> lists = new ArrayList<LeftTicketBean>();
    /**
     * Results of the latest query. Only the first entry's ticketInfo feeds the grid.
     */
    private List<LeftTicket> resultList = new ArrayList<LeftTicket>();

    private AdapterRv adapter = null;

    private SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");

    /**
     * traindate and traincode are the login user's start date and train code, read in init. They
     * stay empty without a login user, and queryLeftTicket returns with a toast while either is
     * empty.
     */
    private String traindate = "";
    private String traincode = "";
    /**
     * Station codes sent to the service. init and the spinner listeners replace the initial
     * asterisks with codes looked up from the selected names.
     */
    private String fromStation = "*";
    private String toStation = "*";
    /**
     * Boarding date as yyyyMMdd. init sets it to today and the date picker changes it, while the
     * button shows the same day as yyyy-MM-dd.
     */
    private String boardDate = "";
    /**
     * Spinner positions, which index froms and tos rather than stopList. init sets toPos to the
     * last arrival stop.
     */
    private int fromPos = 0;
    private int toPos = 0;

    private List<StopTimeBean> stopList = new ArrayList<StopTimeBean>();
    private ArrayList<String> stations = new ArrayList<String>();
    /**
     * froms holds every stop name except the last, and tos every name except the first, so a
     * departure can't be the final stop and an arrival can't be the first.
     */
    private ArrayList<String> froms = new ArrayList<String>();
    private ArrayList<String> tos = new ArrayList<String>();
    /**
     * Lookups built from stopList: I2N maps a list index to a station code, N2I a code to its
     * index, C2N a code to its name and N2C a name to its code. When two stops share a name, N2C
     * keeps the later code.
     */
    private Map<Integer, String> stopMapI2N = new HashMap<Integer, String>();
    private Map<String, Integer> stopMapN2I = new HashMap<String, Integer>();
    private Map<String, String> stopMapC2N = new HashMap<String, String>();
    private Map<String, String> stopMapN2C = new HashMap<String, String>();

    /**
     * Created when a query starts and set back to null when its result arrives, so each query
     * after a result shows a new dialog.
     */
    private CustomProgressDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queryleftticket);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound views.
     */
    private void init() {
        context = this;
        tvT0.setText("余票查询");
        User loginUser = SharedPCache.getInstance().readLoginUser_init();
        if (loginUser != null) {
            traindate = loginUser.getStartDate();
            traincode = loginUser.getTrainCode();
        }
        lists.clear();
        tv_rTitle.setVisibility(View.GONE);
        rv.setLayoutManager(new LinearLayoutManager(context));
        if(adapter == null) {
            adapter = new AdapterRv(lists);
        }
        rv.setAdapter(adapter);
        // Three columns, with each item spanning one, so seat types fill rows of three. This
        // manager replaces the linear one set just above.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3); //设置三列
        //每项占一列
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        rv.setLayoutManager(gridLayoutManager);
        rv.addItemDecoration(new MyItemDecoration());

        // The maps are cleared before the reload so that codes from an earlier stop list can't
        // remain.
        stopList.clear();
        stopMapI2N.clear();
        stopMapN2I.clear();
        stopMapC2N.clear();
        stopMapN2C.clear();
        stopList = DBUtil.queryAllStopTimes();
        // For stops A, B, C this gives froms = A, B and tos = B, C, with codes and names mapped
        // both ways.
        for(int i=0; i<stopList.size(); i++) {
            StopTimeBean tmp = stopList.get(i);
            String station_code = tmp.getStationCode();
            String station_name = tmp.getStationName();
            stopMapI2N.put(i, station_code);
            stopMapN2I.put(station_code, i);
            stopMapC2N.put(station_code, station_name);
            stopMapN2C.put(station_name, station_code);
            stations.add(station_name);
            if(i < stopList.size()-1) {
                froms.add(station_name);
            }
            if(i > 0) {
                tos.add(station_name);
            }
        }
        // The defaults select the first departure and the last arrival, which is A to C for stops
        // A, B, C. This needs at least two stops, so that froms and tos each have an entry.
        toPos = tos.size()-1;
        fromStation = stopMapN2C.get(froms.get(fromPos));
        toStation = stopMapN2C.get(tos.get(toPos));
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(context, R.layout.sp_dropdown_item, froms);
        sp_from.setAdapter(adp1);
        ArrayAdapter<String> adp2 = new ArrayAdapter<String>(context, R.layout.sp_dropdown_item, tos);
        sp_to.setAdapter(adp2);
        sp_from.setSelection(fromPos);
        sp_to.setSelection(toPos);
        sp_from.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the chosen name back to its code. position indexes froms, not stopList.
                fromPos = position;
                fromStation = stopMapN2C.get(froms.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        sp_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                toPos = position;
                toStation = stopMapN2C.get(tos.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Today is the default boarding date, kept in both formats.
        Date nd = new Date();
        boardDate = format2.format(nd);
        String today = format1.format(nd);
        btn_traindate.setText(today);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the back image, the date button and the query button. The binding class wires all
     * three views to this method.
     */
    @OnClick({R.id.iv_t0, R.id.btn_traindate, R.id.btn_query})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_t0: //返回
                finish();
                break;

            case R.id.btn_traindate: //开行日期
                setDate();
                break;

            case R.id.btn_query: //查询余票
                queryLeftTicket();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in this order and stop at the first empty value, showing a toast. After that
     * the remote call runs on a new thread, and its result reaches handler as a message with what
     * = 0.
     */
    private void queryLeftTicket() {
        if(traindate.equals("") || traincode.equals("")) {
            Toast.makeText(context, "登录信息有误.", Toast.LENGTH_SHORT).show();
            return;
        } else if(fromStation.equals("")) {
            Toast.makeText(context, "出发站选择有误.", Toast.LENGTH_SHORT).show();
            return;
        } else if(toStation.equals("")) {
            Toast.makeText(context, "到站选择有误.", Toast.LENGTH_SHORT).show();
            return;
        } else if(boardDate.equals("")) {
            Toast.makeText(context, "乘车日期有误.", Toast.LENGTH_SHORT).show();
            return;
        }
        // A dialog left from an earlier call is reused. handler sets it to null once a result
        // arrives.
        if(dialog == null) {
            dialog = CustomProgressDialog.createDialog(this).setMessage("正在查询...");
        }
        dialog.show();
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                // If the call throws, this default response carries retcode -1 and the exception
                // message, so handler still receives a message to show.
                RpcResponse response = new RpcResponse();
                try {
                    // The service call runs on this worker thread, not on the main thread.
                    response = new ZcService().remain_ticket_query(traincode, traindate, fromStation, toStation, boardDate, "V2.002.00");
                } catch (Exception e) {
                    e.printStackTrace();
                    response.setErrorMsg(e.getMessage());
                    response.setRetcode(-1);
                }
                Message msg = new Message();
                msg.what = 0;
                Bundle data = new Bundle();
                // The response crosses threads as a JSON string in the Bundle under the key value,
                // and handler parses it back with Gson.
                data.putString("value", "" + new Gson().toJson(response));
                msg.setData(data);
                handler.sendMessage(msg);
            }
        };
        new Thread(runnable).start();

    }

    /**
     * Opens a year-month-day picker, preset to today and limited from the start of the year set in
     * code to the same day one year after today. A pick updates boardDate and the button text.
     */
    private void setDate() {
        Date selectedDate = new Date();
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMdd");
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        Date nowDate = new Date(System.currentTimeMillis());
        // Date counts years from 1900 and months from 0, which matches the Calendar month
        // numbering that endDate.set expects.
        int year = nowDate.getYear() + 1900;
        int month = nowDate.getMonth();
        int day = nowDate.getDate();
        startDate.set(Calendar.YEAR, 2018); //起始时间
        startDate.set(Calendar.MONTH, 0);
        startDate.set(Calendar.DATE, 1);
        endDate.set(year+1, month, day); //终止时间
        TimePickerView pvTime;
        //Calendar：点击时默认显示selectedDate时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // format1 and format2 here are the local copies declared above, which use the same
                // patterns as the fields.
                String tmp = format1.format(date);
                boardDate = format2.format(date);
                btn_traindate.setText(tmp);
            }
        })
                .setRangDate(startDate,endDate) //设置选择范围
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleSize(14)
                .setTitleText("始发日期")
                .setOutSideCancelable(false)
                .isCyclic(false)
                .setTitleColor(getResources().getColor(R.color.colorPrimary))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setDate(calendar)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        pvTime.show();
    }

    /**
     * Runs on the main thread, so it may touch the views. Only messages with what = 0 are handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0) {
                // Setting the dialog to null makes the next query create a new one.
                if(dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                Bundle dat = msg.getData();
                String rst = dat.getString("value");
                Gson gson = new Gson();
                java.lang.reflect.Type type1 = new TypeToken<RpcResponse>(){}.getType();
                RpcResponse pkg = gson.fromJson(rst, type1);
                int retcode = pkg.getRetcode();
                Object body = pkg.getResponseBody();
                String err = pkg.getErrorMsg();

                // Only retcode 0 counts as success. The body is turned back into text and parsed
                // as a list of LeftTicket.
                if(retcode == 0) {
                    resultList.clear();
                    java.lang.reflect.Type type = new TypeToken<List<LeftTicket>>(){}.getType();
                    List<LeftTicket> tmp = gson.fromJson(body.toString(), type);
                    resultList = tmp;
                    // A null or empty result hides the title and keeps the current adapter and
                    // rows.
                    if(resultList == null || resultList.size() == 0) {
                        tv_rTitle.setVisibility(View.GONE);
                        Toast.makeText(context, "没有查到余票信息.", Toast.LENGTH_SHORT).show();
                    } else {
                        // Only the first result is shown. Its ticket string is split into
                        // seat-type rows, and a new adapter over those rows replaces the old one.
                        LeftTicket obj = resultList.get(0);
                        String ticketInfo = obj.getTicketInfo();
                        tv_rTitle.setVisibility(View.VISIBLE);
                        lists.clear();
                        lists = getCountBySeatType(ticketInfo);
                        adapter = new AdapterRv(lists);
                        rv.setAdapter(adapter);
                    }
                } else {
                    // Any other retcode hides the title and shows the retcode, body and error
                    // message in a short toast.
                    tv_rTitle.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "retcode:" + retcode + "\nbody:" + body + "\nerrorMsg:" + err, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Splits info into 10-character segments, one per seat type. A length that isn't a multiple of
     * 10 gives an empty list. An empty string gives zero segments, which also yields an empty
     * list.
     */
    private List<LeftTicketBean> getCountBySeatType(String info) {
        List<LeftTicketBean> lists = new ArrayList<LeftTicketBean>();
        int seatCount = 0;
        LeftTicketBean tmp = null;
        if(info.length()%10 != 0) {
            return lists;
        }
        seatCount = info.length()/10;
        String[] seats = new String[seatCount];
        for(int i=0; i<seatCount; i++) {
            seats[i] = info.substring(i*10, (i+1)*10);
            // A segment is skipped when its first character is 1 or its seventh character is 3.
            String flag1 = seats[i].substring(0,1);
            String flag2 = seats[i].substring(6,7);
            if(flag1.equals("1") || flag2.equals("3")) {
                continue;
            }
            List<SeatTypeBean> lists2 = DataUtil.getSeatTypes(context);
            Map<String, String> seatMap = new HashMap<String, String>();
            for(SeatTypeBean tmp2: lists2) {
                String code = tmp2.getSeatTypeCode();
                String name = tmp2.getSeatTypeName();
                seatMap.put(code, name);
            }
            tmp = new LeftTicketBean();
            // Character 0 is the seat-type code and characters 6 to 9 are the count. For the
            // segment A000000042 the code is A, and the count is Integer.valueOf("0042"), which is
            // 42. Non-digits in that range make valueOf throw NumberFormatException.
            String code = seats[i].substring(0,1);
            // The name is null when the code is not among DataUtil's seat types. The adapter then
            // shows that row blank.
            String name = seatMap.get(code);
            int count = Integer.valueOf(seats[i].substring(6,10));
            tmp.setSeatTypeCode(code);
            tmp.setSeatTypeName(name);
            tmp.setCount(count);
            lists.add(tmp);
        }
        return lists;
    }

    /**
     * One grid cell: a seat-type code, its name and its remaining count.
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
     * Gson fills these fields from the response JSON by matching field names. This class reads
     * only ticketInfo.
     */
    class LeftTicket {
        private String from_station_pin;
        private String trainCode;
        private String from_station_name;
        private String toDate;
        private String trainNo;
        private String from_station_code;
        private String toTime;
        private String to_station_name;
        private String source_code;
        private String startTime;
        private String to_station_pin;
        private String to_station_code;
        private String trainDate;
        private String ticketInfo;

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

    /**
     * Shows one cell per LeftTicketBean from the list it was given.
     */
    class AdapterRv extends RecyclerView.Adapter {
        private List<LeftTicketBean> items;
        private Context context;

        public AdapterRv(List<LeftTicketBean> items) {
            this.items = items;
        }

        /**
         * Swaps the list reference and redraws every cell.
         */
        public void updateData(List<LeftTicketBean> data) {
            this.items = data;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            context = parent.getContext();
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_recycler_body_3, null);
            vh = new BodyViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final LeftTicketBean item = items.get(position);
            // A null seat name becomes an empty string, and such a row shows both text views
            // blank.
            String tv1 = (item.getSeatTypeName() == null) ? "" : item.getSeatTypeName().toString();
            String tv2 = String.valueOf(item.getCount());

            if(!tv1.equals("")) {
                BodyViewHolder header = (BodyViewHolder) holder;
                // tv1 shows the count and tv2 shows the seat-type name.
                header.tv1.setText(tv2);
                header.tv2.setText(tv1);
            } else {
                BodyViewHolder header = (BodyViewHolder) holder;
                header.tv1.setText("");
                header.tv2.setText("");
            }
        }

        @Override
        public int getItemCount() {
            // Equals items.size(). items must not be null.
            return (items.size() > 0) ? items.size() : 0;
        }

        /**
         * Holds a cell's two text views, bound from the item view by ButterKnife.
         */
        class BodyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv1_recycler_3)
            TextView tv1;
            @BindView(R.id.tv2_recycler_3)
            TextView tv2;

            public BodyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
