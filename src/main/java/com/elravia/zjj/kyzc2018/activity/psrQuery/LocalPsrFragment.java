/*
 * Shows locally stored passenger e-tickets in a fixed-header table and refilters them by card
 * number, station and coach. onCreateView reads the starting coach and station from the arguments,
 * shows a progress dialog and starts a worker thread that runs init. init loads the stop and coach
 * lists that the two pickers use, hooks the card field and runs the first query. Every query goes
 * through getTicketData: it reads the three filter fields, asks DBUtil for matching records and
 * has getPsrTickets turn them into TicketBean rows in ticketBeans. It then hands those rows to the
 * adapter and updates the count on the UI thread.
 */
package com.elravia.zjj.kyzc2018.activity.psrQuery;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.sampletable.ElectronicTicketAdapter;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TicketBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalPsrFragment extends BaseFragment {
    /**
     * Set from getContext() in onCreateView and used for the adapter and both picker dialogs, so
     * it is null until the view has been created.
     */
    private Context context;
    @BindView(R.id.ed_card)
    TextView edCard;
    @BindView(R.id.tv_coach)
    TextView tvCoach;
    @BindView(R.id.tv_station)
    TextView tvStation;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.table_vip)
    TableFixHeaders tableFixHeaders;
    /**
     * Only onCreateView reads this value; queries take the coach from the tvCoach label instead.
     */
    private String coachno;
    private String stationname;
    /**
     * Rows for whichever picker was opened last, rebuilt by onClick on each tap; each map holds
     * its label under the "text1" key.
     */
    List<HashMap<String, Object>> data;
    private ElectronicTicketAdapter electronicTicketAdapter;
    /**
     * Station names in stop order without the last stop, ending with "全部"; the station picker's
     * row position indexes this list.
     */
    private ArrayList<String> stations = new ArrayList<>();
    /**
     * Coach numbers from DBUtil.queryCoachnos with "全部" appended by init; the coach picker's row
     * position indexes this list.
     */
    private List<String> coachNos = new ArrayList<>();
    private List<TicketBean> ticketBeans = new ArrayList<>();
    /**
     * Set by init before the first query, and getPsrTickets copies its train code into every row.
     */
    private User loginUser = null;
    /**
     * Created once per fragment instance and reused if the view is rebuilt; getTicketData
     * dismisses it after every query, including later queries when it is no longer showing.
     */
    private CustomProgressDialog dialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_electronicticket, container, false);
        ButterKnife.bind(this, rootView);
        // Without arguments both fields stay null and the labels keep their layout text; a missing
        // key becomes an empty string.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            coachno = bundle.getString("coachno") == null ? "" : bundle.getString("coachno");
            stationname = bundle.getString("stationname") == null ? "" : bundle.getString("stationname");
        }
        context = getContext();
        // An empty coach number skips the whole block, so the station label is set only when a
        // coach was given.
        if (coachno != null && !coachno.isEmpty()) {
            tvCoach.setText(coachno);
            tvStation.setText(stationname);
            //把合计显示为全部
            if (coachno.equals("合计")) {
                // The field is cleared but the label shows "全部", and getTicketData sends the label
                // text, not this field, to the query.
                coachno = "";
                tvCoach.setText("全部");
            }
        }
        // The adapter holds this list. getPsrTickets replaces it with a new list, and
        // getTicketData passes that to the adapter after each query.
        ticketBeans = new ArrayList<>();
        electronicTicketAdapter = new ElectronicTicketAdapter(context);
        tableFixHeaders.setAdapter(electronicTicketAdapter);
        electronicTicketAdapter.setDataArr(ticketBeans);
        //显示等待对话框
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(getContext()).setMessage("正在查询...");
            dialog.setCanceledOnTouchOutside(false);
        }
        // Shown before the worker starts; either getTicketData dismisses it after the first query
        // or the failure handler below does.
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // init does its database reads on this worker thread, and any exception it throws
                // is caught here.
                try {
                    init();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failure is reported only while the fragment is attached, because
                    // runOnUiThread needs the activity.
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                tv_number.setText("查询失败");
                            }
                        });
                }
            }
        }).start();
        return rootView;
    }

    /**
     * Runs on the worker thread started in onCreateView, filling the picker lists first, then
     * registering the card watcher, then running the first query.
     */
    private void init() {
        //获取登录信息
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        List<StopTimeBean> stopTimeBeanList = DBUtil.queryAllStopTimes();
        // The list returned by DBUtil is kept as it is, and "全部" is appended to it below.
        coachNos = DBUtil.queryCoachnos();
        //查询本车次所有站名信息
        stations.clear();
        // Every stop except the last goes in: for stops A, B, C the list becomes A, B, and after
        // "全部" is added it is A, B, 全部. With no stops, only "全部" remains.
        if (stopTimeBeanList.size() > 0) {
            for (int i = 0; i < stopTimeBeanList.size(); i++) {
                if (i < stopTimeBeanList.size() - 1) {//去除终点站
                    stations.add(stopTimeBeanList.get(i).getStationName());
                }
            }
        }
        //添加全部
        stations.add(stations.size(), "全部");
        coachNos.add(coachNos.size(), "全部");
        //监听输入变化
        edCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("psrquery", "333");
                getTicketData();
            }
        });
        // The first query uses whatever the labels and card field show after onCreateView set
        // them.
        getTicketData();
    }

    /**
     * Builds the query from the current text of the card field and both labels, so any label
     * change has to happen before this call. The database read and the row mapping run on the
     * calling thread: the worker thread for the first query, and the UI thread for queries from
     * typing or a picker. Only the adapter update, the dialog dismissal and the count label are
     * posted to the UI thread.
     */
    private void getTicketData() {
        String cardNo = edCard.getText().toString().trim();
        String coachNo = tvCoach.getText().toString().trim();
        List<ZcPsrBean> listSamples = DBUtil.queryPsrEtickets(tvStation.getText().toString().trim(), coachNo, cardNo);
        getPsrTickets(listSamples);
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    electronicTicketAdapter.setDataArr(ticketBeans);
                    // For 3 matching rows the label reads "已查询出：3人"; an empty or null result gives
                    // 0.
                    tv_number.setText("已查询出：" + ticketBeans.size() + "人");
                }
            });
    }

    //取车票数据
    private void getPsrTickets(List<ZcPsrBean> datas) {
        // A new list is built so rows from the previous filter never stay behind. A null
        // result leaves the table empty.
        List<TicketBean> rows = new ArrayList<>();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                ZcPsrBean bean = datas.get(i);
                // Each record becomes one row, in the same order as the query result.
                TicketBean ticketBean = new TicketBean();
                ticketBean.setEticketNo(bean.getEticketNO());
                ticketBean.setTrainDate(bean.getTrainDate());
                ticketBean.setStartTime(bean.getStartTime());
                ticketBean.setCoachNo(bean.getCoachNo());
                ticketBean.setSeatNo(bean.getSeatNo());
                ticketBean.setSeatType(bean.getSeatTypeCode());
                // Station names are stored as station numbers through TrainUtil.nameToNo.
                ticketBean.setFromStation(TrainUtil.nameToNo(bean.getFromStationName()));
                ticketBean.setToStation(TrainUtil.nameToNo(bean.getToStationName()));
                // The train code comes from the logged-in user rather than from the record, so
                // every row gets the same value.
                ticketBean.setTrainCode(loginUser.getTrainCode());
                ticketBean.setTicketPrice(bean.getTicketPrice());
                ticketBean.setTicketType(bean.getTicketTypeCode());
                ticketBean.setIdNo(bean.getIDNumber());
                ticketBean.setIdName(bean.getIDName());
                ticketBean.setIdType(bean.getIDType());
                ticketBean.setCheckState(bean.getTicketState());
                rows.add(ticketBean);
            }
        }
        ticketBeans = rows;
    }

    /**
     * Opens the station picker, a list dialog whose rows show each map's "text1" value. A picked
     * position is looked up in stations, which matches because onClick builds data from stations
     * in the same order. The station label is set before getTicketData so that the new query uses
     * it.
     */
    private void showDialog(String title, List<HashMap<String, Object>> data,
                            int itemOfAdapter) {
        // A null title or null data gives an empty title or an empty list instead of failing.
        if (title == null)
            title = "";
        if (data == null)
            data = new ArrayList<>();

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // 加载自定义视图文件 R.layout.select_dialog_list
        View view = View.inflate(context, R.layout.select_dialog_list, null);
        // 把R.layout.select_dialog_list中的View对象 添加到AlertDialog中去
        dialog.setView(view);
        // 显示一下
        dialog.show();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        // SimpleAdapter puts each map's "text1" value into the row's text1 view.
        SimpleAdapter adapter = new SimpleAdapter(getContext(), data,
                R.layout.select_adapter_list_item, new String[]{"text1"},
                new int[]{R.id.text1});
        tv_title.setText("" + title);
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tvStation.setText(stations.get(position));
                getTicketData();
                dialog.dismiss();
            }
        });
    }

    /**
     * Works like showDialog, but row positions index coachNos and the choice goes to the coach
     * label. Picking the last row sets the label to "全部", and the next query passes that text to
     * DBUtil as the coach.
     */
    private void showCoachDialog(String title, List<HashMap<String, Object>> data,
                                 int itemOfAdapter) {
        if (title == null)
            title = "";
        if (data == null)
            data = new ArrayList<>();

        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // 加载自定义视图文件 R.layout.select_dialog_list
        View view = View.inflate(context, R.layout.select_dialog_list, null);
        // 把R.layout.select_dialog_list中的View对象 添加到AlertDialog中去
        dialog.setView(view);
        // 显示一下
        dialog.show();
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(getContext(), data,
                R.layout.select_adapter_list_item, new String[]{"text1"},
                new int[]{R.id.text1});
        tv_title.setText("" + title);
        ibtn_close.setOnClickListener(new View.OnClickListener() {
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
                //还要查询更多的信息
                getTicketData();
                dialog.dismiss();
            }
        });
    }

    /**
     * Handles taps on the coach and station labels. Each tap rebuilds data from the current list,
     * one row per entry in the same order as the list that the item handler indexes. Until init
     * has filled the lists, the picker opens empty.
     */
    @OnClick({R.id.tv_coach, R.id.tv_station})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_station:
                data = new ArrayList<HashMap<String, Object>>();
                int listSize = stations.size();
                if (listSize > 0) {
                    for (int i = 0; i < listSize; i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("text1", "" + stations.get(i));
                        data.add(map);
                    }
                }
                showDialog("车站", data, 1);
                break;
            case R.id.tv_coach:
                data = new ArrayList<HashMap<String, Object>>();
                listSize = coachNos.size();
                if (listSize > 0) {
                    for (int i = 0; i < listSize; i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("text1", "" + coachNos.get(i));
                        data.add(map);
                    }
                }
                showCoachDialog("车厢号", data, 1);
                break;
        }
    }
}
