/*
 * Shows the special-ticket seats of a train (child, student, military, free and tour-group
 * passengers) in a fixed-header table that can be filtered by coach, station and ticket type.
 * `onCreate` reads the optional station and coach extras, and `init` loads stops, coach numbers
 * and ticket types from the local database before building the first result set. Each result set
 * is built the same way, by the three picker dialogs as well as by `init`: seat rows are queried,
 * their ticket codes are replaced by names, tour-group passengers are appended by `addTourTicket`,
 * and `resolveData` turns the rows into table beans. The field `seatAreaBeanList` is shared by all
 * of these steps: a query replaces it, and the later steps mutate and read it in place.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.sampletable.SpecialTicketAdapter2;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.SpecialTicketBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 特殊票种
 *
 */

public class SpecialTicketActivity extends FragmentActivity {

    /**
     * Bound by `ButterKnife.bind` in `onCreate`, so these views are null until that call has run.
     */
    @BindView(R.id.iv_t0)
    ImageView ivT0;
    @BindView(R.id.tv_t0)
    TextView tvT0;
    @BindView(R.id.tv_check_rate)
    TextView tvCheckRate;
    @BindView(R.id.tv_coach)
    TextView tvCoach;
    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.tv_type)
    TextView tvType;
    /**
     * Set to this activity in `init` and used as the context for the picker dialogs.
     */
    private Context context;
    /**
     * Station names for the station picker: every stop except the last, then "全部" at the end.
     */
    private ArrayList<String> stations = new ArrayList<>();
    /**
     * Stops loaded in `init`, used to turn a station name into its station number.
     */
    private List<StopTimeBean> stopTimeBeanList = new ArrayList<>();
    /**
     * Coach numbers from the database, with "全部" appended, in the same order as the coach picker
     * rows.
     */
    private List<String> coachNos = new ArrayList<>();
    /**
     * Ticket types from the database plus a "旅团"/"101" entry, used to turn ticket codes in seat
     * rows into names.
     */
    private List<TicketTypeBean> listTT = new ArrayList<>();
    /**
     * Fixed labels for the ticket-type picker, indexed by the clicked row position.
     */
    private ArrayList<String> types = new ArrayList<>();
    /**
     * Rows of the most recent picker, rebuilt on every click in `onClick`.
     */
    List<HashMap<String, Object>> data;
    /**
     * Values from the launch extras; `station` and `coachno` default to "" when the key is absent.
     */
    private String station, coachno, stationname;
    private TextView tv_number;
    private TableFixHeaders tableFixHeaders;
    private SpecialTicketAdapter2 specialTicketAdapter;
    /**
     * One list kept for the activity's lifetime and refilled by `resolveData`, not recreated.
     */
    private List<SpecialTicketBean> specialTicketBeans;
    /**
     * Current seat rows, replaced by each query and then extended in place by `addTourTicket`.
     */
    private List<SeatAreaBean> seatAreaBeanList;

    /**
     * The order matters: the layout and the ButterKnife binding must exist before `init` writes to
     * the bound views, and the extras must be read before `init` uses `coachno` and `station`.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specialticket);
        ButterKnife.bind(this);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tableFixHeaders = (TableFixHeaders) findViewById(R.id.table_vip);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                station = bundle.getString("station") == null ? "" : bundle
                        .getString("station");
                coachno = bundle.getString("coachno") == null ? "" : bundle
                        .getString("coachno");
                stationname = bundle.getString("coachno") == null ? ""
                        : bundle.getString("stationname");
            }
        }
        init();
    }

    /**
     * Loads the reference lists, builds the picker contents, runs the first query and fills the
     * table, with feedback-rate calculation turned off.
     */
    private void init() {
        context = this;
        tvT0.setText("特殊票种");
        stopTimeBeanList = DBUtil.queryAllStopTimes();
        coachNos = DBUtil.queryCoachnos();
        listTT = DBUtil.queryAllTicketTypes();
        // Adds the tour-group type so that code "101", which `addTourTicket` gives to tour rows,
        // has a matching name "旅团" in the code-to-name loops.
        TicketTypeBean ticketTypeBean = new TicketTypeBean();
        ticketTypeBean.setTicketTypeName("旅团");
        ticketTypeBean.setTicketTypeCode("101");
        listTT.add(ticketTypeBean);
        // The positions of these labels are the positions of the rows in the type dialog, so
        // inserting or reordering entries changes which label a click selects.
        types.add("孩");
        types.add("学");
        types.add("军");
        types.add("免");
        types.add("旅团");
        types.add("全部");
        if (stopTimeBeanList.size() > 0) {
            for (int i = 0; i < stopTimeBeanList.size(); i++) {
                StopTimeBean bean = stopTimeBeanList.get(i);
                bean.getStationNo();
                String stationName = bean.getStationName();
                // Leaves out the last stop, so 5 stops give 4 station names, and "全部" added below
                // makes 5 picker rows.
                if (i < stopTimeBeanList.size() - 1) {
                    stations.add(stationName);
                }
            }
        }
        // "全部" is appended last in both lists, so picker position `size - 1` means "all".
        coachNos.add(coachNos.size(), "全部");
        stations.add(stations.size(), "全部");
        specialTicketBeans = new ArrayList<SpecialTicketBean>();
        // When a coach was passed in, the query is limited to that station and coach; with no
        // coach both filters are empty and all special seats are queried.
        if (null != coachno && !coachno.isEmpty()) {
            tvCoach.setText(coachno);
            tvStation.setText(stationname);
            // "合计" stands for every coach: the query gets an empty coach number while the view
            // shows "全部".
            if (coachno.equals("合计")) {
                coachno = "";
                tvCoach.setText("全部");
            }
            seatAreaBeanList = DBUtil.querySpecSeats(station, coachno);
        } else {
            seatAreaBeanList = DBUtil.querySpecSeats("", "");
        }

        // Replaces each row's ticket code with its name when a type with that code exists; rows
        // whose code matches no type keep the raw code.
        for (int i = 0; i < seatAreaBeanList.size(); i++) {
            String ticketCode = seatAreaBeanList.get(i).getTicketType();
            for (int j = 0; j < listTT.size(); j++) {
                if (ticketCode.equals(listTT.get(j).getTicketTypeCode())) {
                    seatAreaBeanList.get(i).setTicketType(listTT.get(j).getTicketTypeName());
                }
            }
        }
        specialTicketAdapter = new SpecialTicketAdapter2(context);
        tableFixHeaders.setAdapter(specialTicketAdapter);
        // Empty coach and station with prefix "ET" add every tour-group passenger. Type 2 skips
        // the per-seat feedback lookups.
        resolveData(2, addTourTicket("", "", "ET"));
        // The count is taken after `addTourTicket`, so it includes the appended tour-group rows.
        tv_number.setText("已查询出：" + seatAreaBeanList.size() + "人");
    }

    /**
     * Appends one seat row per matching tour-group passenger to `seatAreaBeanList`, then sorts the
     * whole list, and returns the passenger list, whose size `resolveData` uses as the denominator
     * of the feedback rate.
     */
    private List<ZcPsrBean> addTourTicket(String coachNo, String stationName, String orderNo) {
        // A trailing "%" is added to the order prefix, so "ET" is passed on as "ET%".
        List<ZcPsrBean> list = DBUtil.querySpecialByPsrOderId(coachNo, stationName, orderNo + "%");
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                ZcPsrBean zcPsrBean = list.get(i);
                SeatAreaBean seatAreaBean = new SeatAreaBean();
                seatAreaBean.setCoachNo(zcPsrBean.getCoachNo());
                seatAreaBean.setSeatNo(zcPsrBean.getSeatNo());
                seatAreaBean.setSeatType(zcPsrBean.getSeatTypeCode());
                // Tour rows carry ticket code "101", the code `init` pairs with "旅团".
                seatAreaBean.setTicketType("101");
                // The passenger's station names are turned into station numbers through the stop
                // list, to match the station fields of the queried rows.
                seatAreaBean.setBoardStation(TrainUtil.nameToNo(zcPsrBean.getFromStationName(), stopTimeBeanList));
                seatAreaBean.setArriveStation(TrainUtil.nameToNo(zcPsrBean.getToStationName(), stopTimeBeanList));
                seatAreaBeanList.add(seatAreaBean);
            }

        }
        // Runs even when no passenger was added. Coach and seat numbers are compared as strings,
        // so coach "3" sorts after "12" because '3' > '1'.
        Collections.sort(seatAreaBeanList, new Comparator<SeatAreaBean>() {
            @Override
            public int compare(SeatAreaBean sm1, SeatAreaBean sm2) {
                int k = sm1.getCoachNo().compareTo(sm2.getCoachNo());
                if (0 == k) return sm1.getSeatNo().compareTo(sm2.getSeatNo());
                return k;
            }
        });
        return list;
    }

    /**
     * Station picker. A click stores the chosen station, re-queries with the current coach and
     * type, rebuilds the tour rows and the table, and updates the count.
     */
    private void showDialog(String title, List<HashMap<String, Object>> data,
                            int multiple) {
        // A null title or null rows become empty values, so the dialog still opens.
        title = title == null ? "" : title;
        data = data == null ? new ArrayList<HashMap<String, Object>>() : data;
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.select_dialog_list, null);
        dialog.setView(view);
        // The views are looked up in the inflated layout, which works after `show()` because they
        // belong to that layout.
        dialog.show();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view
                .findViewById(R.id.ibtn_close);
        ListView listView = (ListView) view.findViewById(R.id.lv);
        // The key "text1" must match the key `onClick` uses when it builds the rows.
        SimpleAdapter adapter = new SimpleAdapter(this, data,
                R.layout.select_adapter_list_item, new String[]{"text1"},
                new int[]{R.id.text1});
        tv_title.setText("" + title);
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // `position` indexes `stations` directly, which holds because the dialog rows were
                // built from `stations` in the same order.
                tvStation.setText(stations.get(position));
                String coachNo = tvCoach.getText().toString().trim();
                String station = tvStation.getText().toString().trim();
                String tTypeName = tvType.getText().toString().trim();
                // An empty type stays "", and the checks below read that as no type chosen.
                // Otherwise the label becomes a type id.
                if (!TextUtils.isEmpty(tTypeName)) {
                    tTypeName = StaticCode.getTicketTypeIdByName(tTypeName);
                }
                // A stop whose name equals the chosen station triggers a query by that stop's
                // number.
                for (int i = 0; i < stopTimeBeanList.size(); i++) {
                    if (stopTimeBeanList.get(i).getStationName().trim().equals(station)) {
                        seatAreaBeanList = DBUtil.querySpecSeatsWithType(stopTimeBeanList
                                .get(i).getStationNo(), coachNo, tTypeName);
                    }
                    // "全部" is passed to the query unchanged as the station argument, inside the
                    // same loop over stops.
                    if (!station.equals("")) {
                        if (station.equals("全部")) {
                            seatAreaBeanList = DBUtil.querySpecSeatsWithType(station, coachNo, tTypeName);
                        }
                    }
                }


                // The fresh rows hold ticket codes again, so they are mapped to names the same way
                // as in `init`.
                for (int i = 0; i < seatAreaBeanList.size(); i++) {
                    String ticketCode = seatAreaBeanList.get(i).getTicketType();
                    for (int j = 0; j < listTT.size(); j++) {
                        if (ticketCode.equals(listTT.get(j).getTicketTypeCode())) {
                            seatAreaBeanList.get(i).setTicketType(listTT.get(j).getTicketTypeName());
                        }
                    }
                }

                // Feedback mode 1, with the rate line shown, applies only when the type label is
                // "旅团".
                int feedbackType = 2;
                if (TextUtils.equals(tvType.getText(), "旅团")) {
                    tvCheckRate.setVisibility(View.VISIBLE);
                    feedbackType = 1;
                } else {
                    tvCheckRate.setVisibility(View.GONE);
                }
                // Tour rows are appended only when no type is chosen or the tour id "101" is
                // chosen. Other types pass an empty list, so the rate denominator is 0.
                if (TextUtils.equals("", tTypeName) || TextUtils.equals("101", tTypeName)) {
                    List<ZcPsrBean> list = addTourTicket(coachNo, station, "ET");
                    resolveData(feedbackType, list);
                } else {
                    List<ZcPsrBean> list = new ArrayList<>();
                    resolveData(feedbackType, list);
                }
                // Counted after the tour rows are appended.
                tv_number.setText("已查询出：" + seatAreaBeanList.size() + "人");
                dialog.dismiss();
            }
        });
    }

    /**
     * Coach picker. It follows the same steps as the station picker, but the station branch
     * decides between an all-stations query and a lookup by stop name.
     */
    private void showCoachDialog(String title, List<HashMap<String, Object>> data,
                                 int multiple) {
        title = title == null ? "" : title;
        data = data == null ? new ArrayList<HashMap<String, Object>>() : data;
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view
                .findViewById(R.id.ibtn_close);
        ListView listView = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(this, data,
                R.layout.select_adapter_list_item, new String[]{"text1"},
                new int[]{R.id.text1});
        tv_title.setText("" + title);
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // `position` indexes `coachNos`, the list the dialog rows were built from. "全部" is
                // passed on to the query as the coach value.
                tvCoach.setText(coachNos.get(position));
                String station = tvStation.getText().toString().trim();
                String coachNo = tvCoach.getText().toString().trim();
                String tTypeName = tvType.getText().toString().trim();
                if (!TextUtils.isEmpty(tTypeName)) {
                    tTypeName = StaticCode.getTicketTypeIdByName(tTypeName);
                }
                // An empty station or "全部" queries all stations. A name that matches no stop leaves the
                // previous seatAreaBeanList in place before tour rows are appended.
                if (station == null || station.equals("") || station.equals("全部")) {
                    seatAreaBeanList = DBUtil.querySpecSeatsWithType(station, coachNo, tTypeName);
                } else {
                    for (int i = 0; i < stopTimeBeanList.size(); i++) {
                        if (stopTimeBeanList.get(i).getStationName().trim()
                                .equals(station)) {
                            seatAreaBeanList = DBUtil.querySpecSeatsWithType(stopTimeBeanList
                                    .get(i).getStationNo(), coachNo, tTypeName);
                        }
                    }
                }
                // The code-to-name mapping runs before the tour rows are appended, so it only
                // touches queried rows.
                for (int i = 0; i < seatAreaBeanList.size(); i++) {
                    String ticketCode = seatAreaBeanList.get(i).getTicketType();
                    for (int j = 0; j < listTT.size(); j++) {
                        if (ticketCode.equals(listTT.get(j).getTicketTypeCode())) {
                            seatAreaBeanList.get(i).setTicketType(listTT.get(j).getTicketTypeName());
                        }
                    }
                }

                int feedbackType = 2;
                if (TextUtils.equals(tvType.getText(), "旅团")) {
                    tvCheckRate.setVisibility(View.VISIBLE);
                    feedbackType = 1;
                } else {
                    tvCheckRate.setVisibility(View.GONE);
                }
                // The same rule as the station picker: tour passengers are included only for no
                // type or type "101".
                if (TextUtils.equals("", tTypeName) || TextUtils.equals("101", tTypeName)) {
                    List<ZcPsrBean> list = addTourTicket(coachNo, station, "ET");
                    resolveData(feedbackType, list);
                } else {
                    List<ZcPsrBean> list = new ArrayList<>();
                    resolveData(feedbackType, list);
                }

                tv_number.setText("已查询出：" + seatAreaBeanList.size() + "人");
                dialog.dismiss();
            }
        });
    }

    /**
     * Dispatches on the clicked view id. The back image closes the screen, and the three filter
     * labels each open their picker with rows built from the matching list.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.tv_coach:
                // Each row is a map with the single key "text1", the key the dialogs' adapters
                // read.
                data = new ArrayList<HashMap<String, Object>>();
                if (coachNos.size() > 0) {
                    for (int i = 0; i < coachNos.size(); i++) {
                        HashMap<String, Object> item = new HashMap<String, Object>();
                        item.put("text1", "" + coachNos.get(i));
                        data.add(item);
                    }
                }
                showCoachDialog("车厢号", data, 1);
                break;
            case R.id.tv_station:
                data = new ArrayList<HashMap<String, Object>>();
                if (stations.size() > 0) {
                    for (int i = 0; i < stations.size(); i++) {
                        HashMap<String, Object> item = new HashMap<String, Object>();
                        item.put("text1", "" + stations.get(i));
                        data.add(item);
                    }
                }
                showDialog("车站", data, 1);
                break;
            case R.id.tv_type:
                data = new ArrayList<HashMap<String, Object>>();
                if (types.size() > 0) {
                    for (int i = 0; i < types.size(); i++) {
                        HashMap<String, Object> item = new HashMap<String, Object>();
                        item.put("text1", "" + types.get(i));
                        data.add(item);
                    }
                }
                showTicketTypeDialog("票种", data, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Type picker. Because a type has just been chosen, the label is always converted to an id
     * before the query.
     */
    private void showTicketTypeDialog(String title, List<HashMap<String, Object>> data, int multiple) {
        title = title == null ? "" : title;
        data = data == null ? new ArrayList<HashMap<String, Object>>() : data;
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView listView = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(this, data,
                R.layout.select_adapter_list_item, new String[]{"text1"}, new int[]{R.id.text1});
        tv_title.setText("" + title);
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // `position` indexes `types`, the list the dialog rows were built from.
                tvType.setText(types.get(position));
                String coachNo = tvCoach.getText().toString().trim();
                String station = tvStation.getText().toString().trim();
                String tTypeName = StaticCode.getTicketTypeIdByName(tvType.getText().toString().trim());
                // An empty station or "全部" goes to the query as is. Any other name is first
                // converted with the single-argument `TrainUtil.nameToNo`.
                if (TextUtils.isEmpty(station) || station.equals("全部")) {
                    seatAreaBeanList = DBUtil.querySpecSeatsWithType(station, coachNo, tTypeName);
                } else {

                    seatAreaBeanList = DBUtil.querySpecSeatsWithType(TrainUtil.nameToNo(station), coachNo, tTypeName);
                }
                for (int i = 0; i < seatAreaBeanList.size(); i++) {
                    String ticketCode = seatAreaBeanList.get(i).getTicketType();
                    for (int j = 0; j < listTT.size(); j++) {
                        if (ticketCode.equals(listTT.get(j).getTicketTypeCode())) {
                            seatAreaBeanList.get(i).setTicketType(listTT.get(j).getTicketTypeName());
                        }
                    }
                }
                int feedbackType = 2;
                if (TextUtils.equals(tvType.getText(), "旅团")) {
                    tvCheckRate.setVisibility(View.VISIBLE);
                    feedbackType = 1;
                } else {
                    tvCheckRate.setVisibility(View.GONE);
                }
                // When the chosen label maps to "101" or to "", the tour passengers are appended
                // to the freshly queried rows.
                if (TextUtils.equals("", tTypeName) || TextUtils.equals("101", tTypeName)) {
                    List<ZcPsrBean> list = addTourTicket(coachNo, station, "ET");
                    resolveData(feedbackType, list);
                } else {
                    List<ZcPsrBean> list = new ArrayList<>();
                    resolveData(feedbackType, list);
                }
                tv_number.setText("已查询出：" + seatAreaBeanList.size() + "人");
                dialog.dismiss();
            }
        });
    }

    /**
     * 处理数据
     *
     * @param feedbackType 1计算反馈率 2不计算
     */
    public void resolveData(int feedbackType, List<ZcPsrBean> list) {
        // The same list instance is cleared and refilled on every call, and the adapter is handed
        // that instance again at the end.
        // "全部" becomes an empty station number, so the rate counts check records from every
        // station for the shown coach.
        String stationNo = TextUtils.equals(tvStation.getText(), "全部") ? "" : TrainUtil.nameToNo(tvStation.getText().toString(), stopTimeBeanList);
        specialTicketBeans.clear();
        for (int i = 0; i < seatAreaBeanList.size(); i++) {
            // Each seat row is copied field by field into a table bean, keeping the list order set
            // by the sort in `addTourTicket`.
            SeatAreaBean seatAreaBean = seatAreaBeanList.get(i);
            SpecialTicketBean bean = new SpecialTicketBean();
            bean.setSeatType(seatAreaBean.getSeatType());
            bean.setTicketType(seatAreaBean.getTicketType());
            bean.setCoachNo(seatAreaBean.getCoachNo());
            bean.setSeatNo(seatAreaBean.getSeatNo());
            bean.setBoardStation(seatAreaBean.getBoardStation());
            bean.setArriveStation(seatAreaBean.getArriveStation());
            if (feedbackType == 1) {
                // In mode 1 each seat gets its own check-record lookup by coach, station and seat,
                // and any record marks the bean with feedback "1".
                List<SeatCheckBean> seatCheckBeans = DBUtil.queryCheckTourFeedback(seatAreaBean.getCoachNo(), stationNo, seatAreaBean.getSeatNo());
                if (!seatCheckBeans.isEmpty()) {
                    for (int j = 0; j < seatCheckBeans.size(); j++) {
                        bean.setTourFeedBack("1");
                    }
                }
            }
            specialTicketBeans.add(bean);
        }
        // Counts check records for the coach label and the station over all seats, since the seat
        // argument is "", to use as the numerator of the rate.
        List<SeatCheckBean> seatCheckBeans = DBUtil.queryCheckTourFeedback(tvCoach.getText().toString(), stationNo, "");
        // The text is built in both modes, but it is only visible in mode 1. For example, 3
        // records and 12 tour passengers end in "(3/12)", with the percentage from `DataUtil`
        // given 2 as its last argument.
        tvCheckRate.setText("旅团核验反馈率" + DataUtil.getPercentage(seatCheckBeans.size(), list.size(), 2) + "(" + seatCheckBeans.size() + "/" + list.size() + ")");
        // The mode is passed to the adapter with the rows, so the table can tell whether feedback
        // marks apply.
        specialTicketAdapter.setDataArr(specialTicketBeans, feedbackType);
    }


}
