/*
 * Shows offline electronic tickets in a fixed-header table and lets the user filter them by ID
 * text, coach and destination station. onCreate reads the station, coach and station name from the
 * launching Intent. init then loads stops and coach numbers from DBUtil, builds the two pick
 * lists, wires up the ID field and runs the first query. Every filter change goes through
 * getTicketData, which reads the current text of the three filter views and queries one of two
 * passenger sources chosen by VersonConfig.PASSENGER_INFO_TYPE. It converts the rows into the
 * shared ticketBeans list, pushes that list to the adapter and shows a count. The coach and
 * station dialogs write the picked value back into the filter view before querying again.
 */
package com.elravia.zjj.kyzc2018.activity.business;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.sampletable.ElectronicTicketAdapter;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TicketBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.VersonConfig;
import com.rallelin.zcapi.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 电子票表格
 */
public class ElectronicTicketActivity extends FragmentActivity {
    private Context context;
    private ElectronicTicketAdapter electronicTicketAdapter;
    /**
     * Destination choices for the station dialog, in the same order as the dialog rows; filled in
     * init and ending with "全部".
     */
    private ArrayList<String> stations = new ArrayList<>();
    private List<StopTimeBean> stopTimeBeanList = new ArrayList<>();
    /**
     * Rows for the pick dialog currently being opened, each a map whose single "text1" key feeds
     * the SimpleAdapter; rebuilt on every coach or station click.
     */
    List<HashMap<String, Object>> data;
    private String station;
    private String stationname;
    private String coachno;
    /**
     * Coach numbers from DBUtil plus a trailing "全部"; a tapped dialog row position indexes
     * straight into this list.
     */
    private List<String> coachNos=new ArrayList<>();
    @BindView(R.id.iv_t0)
    ImageView ivT0;
    @BindView(R.id.tv_t0)
    TextView tvT0;
    @BindView(R.id.ed_card)
    TextView edCard;
    @BindView(R.id.tv_coach)
    TextView tvCoach;
    @BindView(R.id.tv_station)
    TextView tvStation;
    private TextView tv_number;
    private TableFixHeaders tableFixHeaders;

    private List<ZcPsrBean> zcPsrBeans = new ArrayList<>();
    private List<EticketBean> eticketBeanList;
    /**
     * One list that both converters clear and refill, and that is handed to the adapter after each
     * query.
     */
    private List<TicketBean> ticketBeans = new ArrayList<>();
    /**
     * Its train code is stamped onto every converted ticket, so it must be loaded in init before
     * any query runs.
     */
    private User loginUser= null;//登录的乘务员

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronicticket);
        ButterKnife.bind(this);
        tv_number = findViewById(R.id.tv_number);
        tableFixHeaders = findViewById(R.id.table_vip);
        final Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Missing extras fall back to empty strings, so init's emptiness check sees ""
                // rather than null.
                this.station = bundle.getString("station") == null ? "" : bundle.getString("station");
                this.coachno = bundle.getString("coachno") == null ? "" : bundle.getString("coachno");
                this.stationname = bundle.getString("coachno") == null ? "" : bundle.getString("stationname");

            }
        }
        // Must run after ButterKnife.bind and the findViewById calls, since init writes to tvT0,
        // tvCoach, tvStation and the table.
        init();
    }

    private void init() {
        context = this;
        tvT0.setText("离线电子票");
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        stopTimeBeanList = DBUtil.queryAllStopTimes();
        coachNos = DBUtil.queryCoachnos();
        ticketBeans = new ArrayList<>();
        // The passed coach and station only prefill the filter views when a coach was given; with
        // no coach, the station name is not shown either.
        if (!(coachno == null||coachno.isEmpty())){
            tvCoach.setText(coachno);
            tvStation.setText(stationname);
            // "合计" is shown as "全部" in the coach filter, so the query that follows reads "全部" from
            // tvCoach, not the "合计" label.
            if (coachno.equals("合计"))
            {
                coachno = "";
                tvCoach.setText("全部");
            }
        }
        electronicTicketAdapter = new ElectronicTicketAdapter(context);
        tableFixHeaders.setAdapter(electronicTicketAdapter);
        // Starts the table on the still empty list; the real rows arrive from the getTicketData
        // call at the end of init.
        electronicTicketAdapter.setDataArr(ticketBeans);
        if (stopTimeBeanList.size() > 0) {
            for (int i = 0; i < stopTimeBeanList.size(); i++) {
                StopTimeBean bean = stopTimeBeanList.get(i);
                String stationNo = bean.getStationNo();
                String stationName = bean.getStationName();
                // The final stop is skipped, so it never appears as a choice: stops A, B, C give
                // stations [A, B] before "全部" is appended.
                if (i < stopTimeBeanList.size() - 1) {
                    stations.add(stationName);
                }
            }
        }
        // "全部" is appended last in both lists, so it is the bottom row of each dialog.
        stations.add(stations.size(),"全部");
        coachNos.add(coachNos.size(), "全部");
        tv_number.setText("已查询出：" + ticketBeans.size() + "人");

        edCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every edit, including each typed character, reruns the full database query with the
            // new ID text.
            @Override
            public void afterTextChanged(Editable s) {

                Log.e("demo_user", "333");
                getTicketData();
            }
        });
        getTicketData();
    }

    /**
     * Filters are read from the views' displayed text rather than from the fields, so whatever
     * init or a dialog last wrote is what gets queried. If PASSENGER_INFO_TYPE is neither 1 nor 2,
     * no query runs and ticketBeans keeps its previous rows, which are still re-sent and counted.
     */
    private void getTicketData() {
        String idNo = edCard.getText().toString().trim();
        String coachNo = tvCoach.getText().toString().trim();
        String destStaion = tvStation.getText().toString().trim();
        if (VersonConfig.PASSENGER_INFO_TYPE == 2) {
            eticketBeanList = DBUtil.queryEleEtickets(destStaion, coachNo, idNo);
            getTicketBeans(eticketBeanList);
        } else if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
            zcPsrBeans = DBUtil.queryPsrEtickets(destStaion, coachNo, idNo);
            getPsrTickets(zcPsrBeans);
        }
        electronicTicketAdapter.setDataArr(ticketBeans);
        tv_number.setText("已查询出：" + ticketBeans.size() + "人");

    }

    /**
     * Converts passenger rows to TicketBean by copying fields. Station names become codes through
     * TrainUtil.nameToNo, and the train code comes from loginUser, not from the row. A null list
     * leaves ticketBeans empty because it is cleared first.
     */
    private void getPsrTickets(List<ZcPsrBean> zcPsrBeans) {
        ticketBeans.clear();
        if (zcPsrBeans != null) {
            for (int i = 0; i < zcPsrBeans.size(); i++) {
                ZcPsrBean ticket = zcPsrBeans.get(i);


                TicketBean ticketBean = new TicketBean();
                ticketBean.setEticketNo(ticket.getEticketNO());
                ticketBean.setTrainDate(ticket.getTrainDate());
                ticketBean.setStartTime(ticket.getStartTime());
                ticketBean.setCoachNo(ticket.getCoachNo());
                ticketBean.setSeatNo(ticket.getSeatNo());
                ticketBean.setSeatType(ticket.getSeatTypeCode());
                ticketBean.setFromStation(TrainUtil.nameToNo(ticket.getFromStationName()));
                ticketBean.setToStation(TrainUtil.nameToNo(ticket.getToStationName()));
                ticketBean.setTrainCode(loginUser.getTrainCode());
                ticketBean.setTicketPrice(ticket.getTicketPrice());
                ticketBean.setTicketType(ticket.getTicketTypeCode());
                ticketBean.setIdNo(ticket.getIDNumber());
                ticketBean.setIdName(ticket.getIDName());
                ticketBean.setIdType(ticket.getIDType());
                ticketBean.setCheckState(ticket.getTicketState());
                ticketBeans.add(ticketBean);
            }
        }


    }

    /**
     * Same conversion as getPsrTickets, but for the other source; only the getters differ, e.g.
     * the ID type comes from the type name and the check state from the eticket state.
     */
    private void getTicketBeans(List<EticketBean> eticketBeans) {
        ticketBeans.clear();
        if (eticketBeans != null) {
            for (int i = 0; i < eticketBeans.size(); i++) {
                EticketBean ticket = eticketBeans.get(i);



                TicketBean ticketBean = new TicketBean();
                ticketBean.setEticketNo(ticket.getEticketNo());
                ticketBean.setTrainDate(ticket.getTrainDate());
                ticketBean.setStartTime(ticket.getStartTime());
                ticketBean.setCoachNo(ticket.getCoachNo());
                ticketBean.setSeatNo(ticket.getSeatNo());
                ticketBean.setSeatType(ticket.getSeatTypeCode());
                ticketBean.setFromStation(TrainUtil.nameToNo(ticket.getFromStationName()));
                ticketBean.setToStation(TrainUtil.nameToNo(ticket.getToStationName()));
                ticketBean.setTrainCode(loginUser.getTrainCode());
                ticketBean.setTicketPrice(ticket.getTicketPrice());
                ticketBean.setTicketType(ticket.getTicketType());
                ticketBean.setIdNo(ticket.getIdNo());
                ticketBean.setIdName(ticket.getIdName());
                ticketBean.setIdType(ticket.getIdTypeName());
                ticketBean.setCheckState(ticket.getEticketState());
                ticketBeans.add(ticketBean);

            }
        }

    }
    /**
     * Station picker: the tapped position indexes stations directly, so listData must list the
     * stations in that same order, as onClick builds it. A null message or list is replaced by an
     * empty value so the dialog still opens.
     */
    private void showDialog(String message, List<HashMap<String, Object>> listData, final int code) {
        if (message==null)
            message = "";
        if (null==listData)
            listData = new ArrayList<HashMap<String, Object>>();

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();
        // 标题
        TextView tv ;
        // 列表视图
        ListView lv;
        // 列表适配器
        SimpleAdapter adapter;
        // 关闭按钮
        ImageButton ibtnClose;

        tv = (TextView) view.findViewById(R.id.tv_title);
        ibtnClose = (ImageButton) view.findViewById(R.id.ibtn_close);
        lv = (ListView) view.findViewById(R.id.lv);
        // Maps each row's "text1" entry onto the R.id.text1 view of the item layout; the key must
        // match the one put in onClick.
        String[] from = new String[] { "text1" };
        int[] to = new int[] { R.id.text1};
        adapter = new SimpleAdapter(this, listData, R.layout.select_adapter_list_item, from, to);

        tv.setText(""+message);
        ibtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with stations [A, B, 全部], tapping row 2 sets the filter to "全部" and
                // queries again before the dialog closes.
                tvStation.setText(stations.get(position));
                getTicketData();
                dialog.dismiss();
            }
        });
    }
    /**
     * Same dialog as showDialog, but the tapped position indexes coachNos and updates the coach
     * filter.
     */
    private void showCoachDialog(String message, List<HashMap<String, Object>> listData, final int code) {
        if (message==null)
            message = "";
        if (null==listData)
            listData = new ArrayList<HashMap<String, Object>>();

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();
        // 标题
        TextView tv ;
        // 列表视图
        ListView lv;
        // 列表适配器
        SimpleAdapter adapter;
        // 关闭按钮
        ImageButton ibtnClose;

        tv = (TextView) view.findViewById(R.id.tv_title);
        ibtnClose = (ImageButton) view.findViewById(R.id.ibtn_close);
        lv = (ListView) view.findViewById(R.id.lv);
        String[] from = new String[] { "text1" };
        int[] to = new int[] { R.id.text1};
        adapter = new SimpleAdapter(this, listData, R.layout.select_adapter_list_item, from, to);

        tv.setText(""+message);
        ibtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvCoach.setText(coachNos.get(position));
                getTicketData();
                dialog.dismiss();
            }
        });
    }
    /**
     * The back icon closes the screen. The coach and station views rebuild their row maps from the
     * current lists each time, before opening the matching dialog.
     */
    @OnClick({R.id.iv_t0, R.id.tv_coach, R.id.tv_station})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.tv_coach:
                data = new ArrayList<HashMap<String, Object>>();
                if (coachNos.size()>0)
                {
                    for (int i = 0; i < coachNos.size(); i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("text1", ""+coachNos.get(i));
                        data.add(map);
                    }
                }


                showCoachDialog("车厢号", data, 1);
                break;
            case R.id.tv_station:
                data = new ArrayList<HashMap<String, Object>>();
                if (stations.size()>0)
                {
                    for (int i = 0; i < stations.size(); i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("text1", ""+stations.get(i));
                        data.add(map);
                    }
                }

                showDialog("车站", data, 1);
                break;
        }
    }
}
