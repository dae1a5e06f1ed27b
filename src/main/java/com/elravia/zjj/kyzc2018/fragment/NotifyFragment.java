/*
 * Builds, for a chosen stop of the logged-in train, a per-station table of sold and remaining seat
 * counts with a totals row, and can save that table as a CSV file. onCreateView binds the views
 * and calls init. init loads the train's stops from the local database into index and
 * station-number maps, fills the stop spinner and the header labels, then builds the first table.
 * Picking a stop in the spinner or in the dialog from showDialog updates the currentStation,
 * currentStationNo and currentTelcode fields and calls getTable. getTable queries pass records for
 * that stop's code, computes per-row and column totals, and hands the list to NotifyAdapter.
 * saveData reads the shown cells back out of the adapter into FileUtil.Table and writes the file.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bin.david.form.data.table.ArrayTableData;
import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.sampletable.NotifyAdapter;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.PassInfoBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DialogUtils;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.elravia.zjj.kyzc2018.util.TimeUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.DbService;
import com.rallelin.zcrpc.task.param.InterfaceParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotifyFragment extends BaseFragment {

    @BindView(R.id.tv_trainCode)
    TextView tv_trainCode;

    @BindView(R.id.sp)
    Spinner sp;

    @BindView(R.id.tv_traindate)
    TextView tv_traindate;

    @BindView(R.id.tv_startTime)
    TextView tv_startTime;

    @BindView(R.id.tv_fromTo)
    TextView tv_fromTo;

    /**
     * Set in both onCreateView and init to the host activity. It is used to build adapters,
     * dialogs and toasts, so it must be set before init runs.
     */
    private Context context;
    private Unbinder unbinder;
    /**
     * Looked up by id rather than bound by ButterKnife. It must be assigned before init, because
     * init attaches myAdapter to it.
     */
    private TableFixHeaders tableFixHeaders;

    /**
     * Stays null until init runs. saveData checks that null case to refuse saving before any table
     * exists.
     */
    private NotifyAdapter myAdapter;
    private ArrayTableData<String> tableData;
    /**
     * Rows for the current stop, followed by one appended totals bean. getTable clears and
     * replaces this list on every call.
     */
    private List<PassInfoBean> list = new ArrayList<>();
    private List<StopTimeBean> stopTimeBeanList = new ArrayList<>();

    /**
     * Names for the stop pick list, in stop order, with the last stop left out. Index i here lines
     * up with key i in stopMapI2N.
     */
    private ArrayList<String> stations = new ArrayList<>();
    /**
     * List index to station number, covering every stop including the last. A pick at position p
     * reads its station number from here.
     */
    private Map<Integer, String> stopMapI2N = new HashMap<>();
    private Map<String, Integer> stopMapN2I = new HashMap<>();
    /**
     * Station number to its StopTimeBean, used to turn a picked stop into its station code and
     * start time.
     */
    private Map<String, StopTimeBean> stopTimeMap = new HashMap<>();

    /**
     * Chooses which sold-total formula and adapter flag getTable uses. It stays true when the
     * logged-in user has no train code.
     */
    private boolean isGDC = true;
    /**
     * Header labels for the first kind of train. Each of the two arrays has 16 entries, the same
     * count as the columns getTable fills.
     */
    private String[] title1 = {"站名","一等座","二等座","特等座","商务座","动卧","无座",
            "乘车证动卧","乘车证其他","中转","售出合计","剩余一等座","剩余二等座",
            "剩余特等座","剩余商务座","剩余动卧"};
    private String[] title2 = {"站名","硬座","软座","硬卧","软卧","商务座","无座","卧铺",
            "乘车证其他","中转","售出合计","剩余硬卧","剩余软卧","剩余硬座","剩余软座","剩余商务座"};

    /**
     * These three fields describe the stop whose table is shown. They start as empty strings so
     * the equals("") checks never see null.
     */
    private String currentStation = "";
    private String currentStationNo = "";
    private String currentTelcode = "";

    private String trainCode = "";
    private String traindate = "";
    private String startTime = "";

    private User loginUser=null;



    /**
     * Binding must happen before init, because init reads and writes the bound spinner and text
     * views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notify,null);
        unbinder = ButterKnife.bind(this,view);
        context = getActivity();
        tableFixHeaders = view.findViewById(R.id.table_vip);
        init();
        return view;
    }

    /**
     * Releases the ButterKnife bindings made in onCreateView once the view hierarchy is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Opens a list dialog of stop names. A null title becomes "" and a null list becomes empty, so
     * the dialog still shows.
     */
    private void showDialog(String title, List<HashMap<String, Object>> lists, int position) {
        if (title == null) {
            title = "";
        }
        if (lists == null) {
            lists = new ArrayList<>();
        }
        // The dialog is shown first, and its inner views are then read from the inflated layout
        // that was handed to setView.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();
        TextView tv_title;
        ImageButton ibtn_close;
        ListView lv;
        SimpleAdapter listAdapter;
        tv_title = view.findViewById(R.id.tv_title);
        ibtn_close = view.findViewById(R.id.ibtn_close);
        lv = view.findViewById(R.id.lv);
        // Each row map must carry its text under key "text1", which SimpleAdapter copies into the
        // R.id.text1 view.
        String[] from = {"text1"};
        int[] to = {R.id.text1};
        listAdapter = new SimpleAdapter(context, lists, R.layout.select_adapter_list_item, from, to);
        tv_title.setText("" + title);
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        lv.setAdapter(listAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is used to index stations and stopMapI2N. This relies on the
                // dialog rows being listed in the same order as stations.
                currentStation = stations.get(position);
                currentStationNo = stopMapI2N.get(position);
                // The label and table change only when the picked station number has a
                // StopTimeBean. The dialog still closes in every case.
                if (stopTimeMap.size() > 0) {
                    StopTimeBean stopTimeBean = stopTimeMap.get(currentStationNo);
                    if (stopTimeBean!=null) {
                        currentTelcode = stopTimeBean.getStationCode();
                        tv_trainCode.setText(stations.get(position));
                        getTable(currentTelcode);
                    }
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * Reads the logged-in user, then loads stops and picks the first one as the current stop. It
     * wires the spinner and the station label, fills the date, time and route labels, and ends by
     * drawing the table. The order matters: the stop maps must be filled before the defaults at
     * the end of the stop loop and before getTable.
     */
    private void init(){

        loginUser = SharedPCache.getInstance().readLoginUser_init();
        context = getActivity();
        // The adapter is created with the user's train code before isLogin is checked, so
        // loginUser must not be null here.
        myAdapter = new NotifyAdapter(context,loginUser.getTrainCode());
        tableFixHeaders.setAdapter(myAdapter);

        if (loginUser.isLogin()) {
            trainCode = loginUser.getTrainCode();
            traindate = loginUser.getStartDate();
            // An empty train code leaves isGDC at its default of true and only shows a toast.
            if (!trainCode.equals("")) {
                //判断是高标车还是普标车
                isGDC = TrainUtil.isGDC(trainCode);
            } else {
                Toast.makeText(context, "无法判断此车类型", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "无登录信息", Toast.LENGTH_SHORT).show();
        }


        // The collections are cleared before reloading, so calling init again does not duplicate
        // stops.
        stations.clear();
        stopMapI2N.clear();
        stopMapN2I.clear();
        stopTimeBeanList.clear();
        stopTimeMap.clear();

        stopTimeBeanList = DBUtil.queryAllStopTimes();
        if (stopTimeBeanList.size() > 0) {
            for (int i = 0; i < stopTimeBeanList.size(); i++) {
                StopTimeBean stopTimeBean = stopTimeBeanList.get(i);
                String stationNo = stopTimeBean.getStationNo();
                String stationName = stopTimeBean.getStationName();
                stopMapI2N.put(i, stationNo);
                stopMapN2I.put(stationNo, i);
                // The last stop is not added to stations but is still mapped. For example, with 4
                // stops, stations holds 3 names and stopMapI2N holds keys 0 to 3.
                if (i < stopTimeBeanList.size() - 1) {
                    stations.add(stationName);
                }
                stopTimeMap.put(stationNo, stopTimeBean);
            }


            // Defaults to the first stop. Its station code and start time are looked up through
            // stopTimeMap by that stop's station number.
            currentStation = stations.isEmpty() || stations.get(0) == null ? "" : stations.get(0);
            currentStationNo = stopMapI2N.get(0) == null ? "" : stopMapI2N.get(0);
            currentTelcode = stopTimeMap.get(currentStationNo).getStationCode() == null ? "" : stopTimeMap.get(currentStationNo).getStationCode();
            startTime = stopTimeMap.get(currentStationNo).getStartTime() == null ? "" : stopTimeMap.get(currentStationNo).getStartTime();

        }


        ArrayAdapter<String> spAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, stations);
        sp.setAdapter(spAdapter);
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same path as the dialog pick, except that the tv_trainCode label is not changed
                // here.
                currentStation = stations.get(position);
                currentStationNo = stopMapI2N.get(position);
                if (stopTimeMap.size() > 0) {
                    StopTimeBean stopTimeBean = stopTimeMap.get(currentStationNo);
                    if (stopTimeBean!=null) {
                        currentTelcode = stopTimeBean.getStationCode();
                        getTable(currentTelcode);
                    }
                }

                // Re-selects the position that was just reported.
                sp.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        tv_trainCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds one "text1" map per name in stations, in order, so dialog positions match
                // stations indexes.
                List<HashMap<String, Object>> listArray_stations = new ArrayList<HashMap<String, Object>>();
                if (stations.size() > 0) {
                    for (int i = 0; i < stations.size(); i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("text1", "" + stations.get(i));
                        listArray_stations.add(map);
                    }
                }
                showDialog("车站", listArray_stations, 1);
            }
        });

        // Only a non-empty start date is formatted and shown. Otherwise the layout's text stays.
        if (!traindate.equals("")) {
            tv_traindate.setText(TimeUtils.getFormatDate4(traindate));
        }

        if (!trainCode.equals("")) {
            String cTrainName = "";
            try {
                // The current section from DbService overrides the label and currentTelcode chosen
                // above. So the first table is built for this section's code, not the first stop's
                // code.
                InterfaceParam.IStopTime ciStopTime = DbService.getInstance().getConcurStopTime(); //查询当前区间
                cTrainName = ciStopTime.getName(); //起始站名称
                tv_trainCode.setText(cTrainName);
                currentTelcode = ciStopTime.getTeleCode();

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // When no section name was found, the label falls back to the first stop's name.
            if (cTrainName.equals("")) {
                tv_trainCode.setText(currentStation);
            }
        }

        // Start times of three or more characters are split after the first two. For example,
        // "0830" becomes "08" + ":" + "30", which shows as "08:30".
        if (!startTime.equals("") && startTime.length() > 2) {
            tv_startTime.setText(startTime.substring(0, 2) + ":" + startTime.substring(2, startTime.length()));
        }

        // The route label joins the first and last stop names, including the last stop that the
        // pick list leaves out, for example "A->D".
        if (stopTimeBeanList.size() > 0) {
            String s1 = stopTimeBeanList.get(0) == null ? "" : stopTimeBeanList.get(0).getStationName();
            String s2 = stopTimeBeanList.get(stopTimeBeanList.size() - 1) == null ? "" : stopTimeBeanList.get(stopTimeBeanList.size() - 1).getStationName();
            String fromTO = s1 + "->" + s2;
            tv_fromTo.setText(fromTO);
        }

        // Runs last, after currentTelcode may have been replaced by the current section's code.
        getTable(currentTelcode);
    }



    /**
     * Rebuilds the table for one stop code. It fills a (rows + 1) x 16 string grid, where the
     * extra row holds column totals. It also stores each row's sold total on its bean, appends a
     * totals bean to list, and passes list to myAdapter with flag 1 or 2 by train kind.
     */
    private void getTable(String telCode){

        DBUtil.queryAllPassInfos();
        if (list == null) {
            list = new ArrayList<>();
        }
        // list is cleared first. An empty telCode therefore leaves it empty, and the table becomes
        // a single totals row of zeros.
        list.clear();
        if (!telCode.equals("")){
            list = DBUtil.queryPassInfoByStation(telCode);
        }
        if (list != null) {

            //解析数据
            int rows = list.size();
            // Sixteen columns: the station name, nine sold counts including the sold total at
            // index 10, and five remaining counts.
            int columns = 16;
            String[][] strings = new String[rows + 1][columns];


            if (isGDC) {
                int sum_RW_All = 0;
                int sum_RZ_All = 0;
                int sum_YZ_All = 0;
                int sum_SW_All = 0;
                int sum_YW_All = 0;
                int sum_WZ_All = 0;
                int sum_MP_ZM_All = 0;//乘车证动卧
                int sum_MP_QT_All = 0;//乘车证其他
                int sum_ZZ_All = 0;
                int sum_SCHJ_All = 0;
                int sum_leftRw_All = 0;//剩余一等座
                int sum_leftRz_All = 0;
                int sum_leftYZ_All = 0;
                int sum_leftSW_All = 0;
                int sum_leftYW_All = 0;// 剩余动卧

                for (int i = 0; i < list.size(); i++) {
                    PassInfoBean passInfoBean = list.get(i);
                    // The sold total here leaves out the no-seat count. For example, yz 3, rz 2,
                    // mp_wp 1, mp_other 0, relay 1, yw 0, rw 4 and sw 1 give 12.
                    int schj = passInfoBean.getYz_count() + passInfoBean.getRz_count() + passInfoBean.getMp_wp() + passInfoBean.getMp_other() + passInfoBean.getRelay_count() + passInfoBean.getYw_count() + passInfoBean.getRw_count() + passInfoBean.getSw_count();
                    // The seat-type query runs once per row. Its "seattype" values are joined into
                    // one string, so rows "A" and "I" become "AI".
                    List<Map<String, String>> list_seatTypeSum = DBUtil.queryTrainSeatSumBySeattype();
                    String strSeatType = "";
                    for (int j = 0; j < list_seatTypeSum.size(); j++) {
                        Map<String, String> map = list_seatTypeSum.get(j);
                        strSeatType += map.get("seattype");
                    }
                    if (strSeatType.contains("I")) {//有I席别时，售出合计计入无座而不计硬座
                        // With an "I" seat type, the no-seat count replaces the yz count. In the
                        // example above, with wz 5, the total becomes 12 - 3 + 5 = 14.
                        schj = passInfoBean.getYw_count() + passInfoBean.getRw_count() + passInfoBean.getMp_wp() + passInfoBean.getMp_other() + passInfoBean.getRelay_count() + passInfoBean.getWz_count() + passInfoBean.getRz_count() + passInfoBean.getSw_count();
                    }
                    // Storing the total on the bean is how the adapter gets it, because the
                    // adapter is given list and not the string grid.
                    passInfoBean.setSchj(schj);
                    strings[i][0] = "" + passInfoBean.getStationName();
                    strings[i][1] = String.valueOf(passInfoBean.getRw_count());
                    strings[i][2] = String.valueOf(passInfoBean.getRz_count());
                    strings[i][3] = String.valueOf(passInfoBean.getYz_count());
                    strings[i][4] = String.valueOf(passInfoBean.getSw_count());
                    strings[i][5] = String.valueOf(passInfoBean.getYw_count());
                    strings[i][6] = String.valueOf(passInfoBean.getWz_count());
                    strings[i][7] = String.valueOf(passInfoBean.getMp_wp());
                    strings[i][8] = String.valueOf(passInfoBean.getMp_other());
                    strings[i][9] = String.valueOf(passInfoBean.getRelay_count());
                    strings[i][10] = String.valueOf(schj);
                    strings[i][11] = String.valueOf(passInfoBean.getLeft_rw_count());
                    strings[i][12] = String.valueOf(passInfoBean.getLeft_rz_count());
                    strings[i][13] = String.valueOf(passInfoBean.getLeft_yz_count());
                    strings[i][14] = String.valueOf(passInfoBean.getLeft_sw_count());
                    strings[i][15] = String.valueOf(passInfoBean.getLeft_yw_count());

                    sum_RW_All += passInfoBean.getRw_count();
                    sum_RZ_All += passInfoBean.getRz_count();
                    sum_YZ_All += passInfoBean.getYz_count();
                    sum_SW_All += passInfoBean.getSw_count();
                    sum_YW_All += passInfoBean.getYw_count();
                    sum_WZ_All += passInfoBean.getWz_count();
                    sum_MP_ZM_All += passInfoBean.getMp_wp();
                    sum_MP_QT_All += passInfoBean.getMp_other();
                    sum_ZZ_All += passInfoBean.getRelay_count();
                    sum_SCHJ_All += schj;

                    sum_leftRw_All += passInfoBean.getLeft_rw_count();
                    sum_leftRz_All += passInfoBean.getLeft_rz_count();
                    sum_leftYZ_All += passInfoBean.getLeft_yz_count();
                    sum_leftSW_All += passInfoBean.getLeft_sw_count();
                    sum_leftYW_All += passInfoBean.getLeft_yw_count();
                }

                // The last grid row, at index rows, receives the column sums that were gathered in
                // the loop.
                strings[rows][0] = "总计";

                strings[rows][1] = String.valueOf(sum_RW_All);
                strings[rows][2] = String.valueOf(sum_RZ_All);
                strings[rows][3] = String.valueOf(sum_YZ_All);
                strings[rows][4] = String.valueOf(sum_SW_All);
                strings[rows][5] = String.valueOf(sum_YW_All);
                strings[rows][6] = String.valueOf(sum_WZ_All);
                strings[rows][7] = String.valueOf(sum_MP_ZM_All);
                strings[rows][8] = String.valueOf(sum_MP_QT_All);
                strings[rows][9] = String.valueOf(sum_ZZ_All);
                strings[rows][10] = String.valueOf(sum_SCHJ_All);

                strings[rows][11] = String.valueOf(sum_leftRw_All);
                strings[rows][12] = String.valueOf(sum_leftRz_All);
                strings[rows][13] = String.valueOf(sum_leftYZ_All);
                strings[rows][14] = String.valueOf(sum_leftSW_All);
                strings[rows][15] = String.valueOf(sum_leftYW_All);


                //最后一行添加合计
                PassInfoBean passInfoBean = new PassInfoBean();
                passInfoBean.setStationName("合计");
                passInfoBean.setRw_count(sum_RW_All);
                passInfoBean.setRz_count(sum_RZ_All);
                passInfoBean.setYz_count(sum_YZ_All);
                passInfoBean.setSw_count(sum_SW_All);
                passInfoBean.setYw_count(sum_YW_All);
                passInfoBean.setWz_count(sum_WZ_All);
                passInfoBean.setMp_wp(sum_MP_ZM_All);
                passInfoBean.setMp_other(sum_MP_QT_All);
                passInfoBean.setRelay_count(sum_ZZ_All);
                passInfoBean.setSchj(sum_SCHJ_All);
                passInfoBean.setLeft_rw_count(sum_leftRw_All);
                passInfoBean.setLeft_rz_count(sum_leftRz_All);
                passInfoBean.setLeft_yz_count(sum_leftYZ_All);
                passInfoBean.setLeft_sw_count(sum_leftSW_All);
                passInfoBean.setLeft_yw_count(sum_leftYW_All);

                // list now has rows + 1 entries, and flag 1 marks this train kind for the adapter.
                list.add(list.size(), passInfoBean);


                //行列转换
                String[][] arrayTranspose = new String[columns][rows + 1];
                for (int i = 0; i < strings.length; i++) {
                    for (int j = 0; j < strings[i].length; j++) {
                        arrayTranspose[j][i] = strings[i][j];
                    }
                }
                myAdapter.setDataArr(list, 1);

            } else {//普标车

                int sum_RW_All = 0;
                int sum_RZ_All = 0;
                int sum_YZ_All = 0;
                int sum_SW_All = 0;
                int sum_YW_All = 0;
                int sum_WZ_All = 0;
                int sum_MP_ZM_All = 0;//乘车证卧铺
                int sum_MP_QT_All = 0;//乘车证其他
                int sum_ZZ_All = 0;
                int sum_SCHJ_All = 0;
                int sum_leftRw_All = 0;//剩余硬卧
                int sum_leftRz_All = 0;//剩余软卧
                int sum_leftYZ_All = 0;//剩余硬座
                int sum_leftSW_All = 0;//剩余软座
                int sum_leftYW_All = 0;// 剩余商务座

                for (int i = 0; i < list.size(); i++) {
                    PassInfoBean passInfoBean = list.get(i);
                    // On this branch the no-seat count is always included, making nine counts in
                    // the sold total. The seat-type query is not made.
                    int schj = passInfoBean.getYz_count() + passInfoBean.getRz_count() + passInfoBean.getMp_wp() + passInfoBean.getMp_other() + passInfoBean.getRelay_count() + passInfoBean.getYw_count() + passInfoBean.getRw_count() + passInfoBean.getSw_count() + passInfoBean.getWz_count();
                    passInfoBean.setSchj(schj);
                    strings[i][0] = "" + passInfoBean.getStationName();
                    strings[i][1] = String.valueOf(passInfoBean.getRw_count());
                    strings[i][2] = String.valueOf(passInfoBean.getRz_count());
                    strings[i][3] = String.valueOf(passInfoBean.getYz_count());
                    strings[i][4] = String.valueOf(passInfoBean.getSw_count());
                    strings[i][5] = String.valueOf(passInfoBean.getYw_count());
                    strings[i][6] = String.valueOf(passInfoBean.getWz_count());
                    strings[i][7] = String.valueOf(passInfoBean.getMp_wp());
                    strings[i][8] = String.valueOf(passInfoBean.getMp_other());
                    strings[i][9] = String.valueOf(passInfoBean.getRelay_count());
                    strings[i][10] = String.valueOf(schj);
                    strings[i][11] = String.valueOf(passInfoBean.getLeft_rw_count());
                    strings[i][12] = String.valueOf(passInfoBean.getLeft_rz_count());
                    strings[i][13] = String.valueOf(passInfoBean.getLeft_yz_count());
                    strings[i][14] = String.valueOf(passInfoBean.getLeft_sw_count());
                    strings[i][15] = String.valueOf(passInfoBean.getLeft_yw_count());

                    sum_RW_All += passInfoBean.getRw_count();
                    sum_RZ_All += passInfoBean.getRz_count();
                    sum_YZ_All += passInfoBean.getYz_count();
                    sum_SW_All += passInfoBean.getSw_count();
                    sum_YW_All += passInfoBean.getYw_count();
                    sum_WZ_All += passInfoBean.getWz_count();
                    sum_MP_ZM_All += passInfoBean.getMp_wp();
                    sum_MP_QT_All += passInfoBean.getMp_other();
                    sum_ZZ_All += passInfoBean.getRelay_count();
                    sum_SCHJ_All += schj;

                    sum_leftRw_All += passInfoBean.getLeft_rw_count();
                    sum_leftRz_All += passInfoBean.getLeft_rz_count();
                    sum_leftYZ_All += passInfoBean.getLeft_yz_count();
                    sum_leftSW_All += passInfoBean.getLeft_sw_count();
                    sum_leftYW_All += passInfoBean.getLeft_yw_count();
                }

                strings[rows][0] = "总计";

                strings[rows][1] = String.valueOf(sum_RW_All);
                strings[rows][2] = String.valueOf(sum_RZ_All);
                strings[rows][3] = String.valueOf(sum_YZ_All);
                strings[rows][4] = String.valueOf(sum_SW_All);
                strings[rows][5] = String.valueOf(sum_YW_All);
                strings[rows][6] = String.valueOf(sum_WZ_All);
                strings[rows][7] = String.valueOf(sum_MP_ZM_All);
                strings[rows][8] = String.valueOf(sum_MP_QT_All);
                strings[rows][9] = String.valueOf(sum_ZZ_All);
                strings[rows][10] = String.valueOf(sum_SCHJ_All);

                strings[rows][11] = String.valueOf(sum_leftRw_All);
                strings[rows][12] = String.valueOf(sum_leftRz_All);
                strings[rows][13] = String.valueOf(sum_leftYZ_All);
                strings[rows][14] = String.valueOf(sum_leftSW_All);
                strings[rows][15] = String.valueOf(sum_leftYW_All);


                //最后一行添加合计
                PassInfoBean passInfoBean = new PassInfoBean();
                passInfoBean.setStationName("合计");
                passInfoBean.setRw_count(sum_RW_All);
                passInfoBean.setRz_count(sum_RZ_All);
                passInfoBean.setYz_count(sum_YZ_All);
                passInfoBean.setSw_count(sum_SW_All);
                passInfoBean.setYw_count(sum_YW_All);
                passInfoBean.setWz_count(sum_WZ_All);
                passInfoBean.setMp_wp(sum_MP_ZM_All);
                passInfoBean.setMp_other(sum_MP_QT_All);
                passInfoBean.setRelay_count(sum_ZZ_All);
                passInfoBean.setSchj(sum_SCHJ_All);
                passInfoBean.setLeft_rw_count(sum_leftRw_All);
                passInfoBean.setLeft_rz_count(sum_leftRz_All);
                passInfoBean.setLeft_yz_count(sum_leftYZ_All);
                passInfoBean.setLeft_sw_count(sum_leftSW_All);
                passInfoBean.setLeft_yw_count(sum_leftYW_All);

                list.add(list.size(), passInfoBean);


                //行列转换
                String[][] arrayTranspose = new String[columns][rows + 1];
                for (int i = 0; i < strings.length; i++) {
                    for (int j = 0; j < strings[i].length; j++) {
                        arrayTranspose[j][i] = strings[i][j];
                    }
                }
                // Flag 2 marks this train kind. The list passed has the totals bean last, as on
                // the first branch.
                myAdapter.setDataArr(list, 2);
            }
        }
    }


    /**
     * The "saved" message is shown before saveData runs, and it also appears when saveData returns
     * early.
     */
    @OnClick({R.id.save_data})
    public void onClick(View view){
        int id = view.getId();
        if (id==R.id.save_data){
            DialogUtils.getInstance().alertInfo(getContext(),"已保存到"+ FileUtil.dir_zcdata);
            saveData();
        }
    }

    /**
     * Copies every adapter cell into FileUtil.Table, then writes it under a name built from the
     * user's start date, the train code and the current station label. FileUtil.Table must hold at
     * least the adapter's rows + 1 by columns + 1.
     */
    public void saveData(){
        if (myAdapter==null){
            Toast.makeText(getActivity(),"数据还未生成，无法保存",Toast.LENGTH_SHORT).show();
            return;
        }
        // Indexes are shifted by one, so grid row 0 and column 0 ask the adapter for index -1. For
        // example, an adapter with 3 rows and 15 columns fills a 4 x 16 grid.
        int row = myAdapter.getRowCount() + 1;
        int col = myAdapter.getColumnCount() + 1;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                FileUtil.Table[i][j] = myAdapter.getCellStringValueColor(null, i - 1, j - 1)[0];
            }
        }
        // The file name has the form startDate_trainCode_stationLabel_通知单.csv. The label text is
        // whatever showDialog or init last set.
        String filename = ""+loginUser.getStartDate()+"_"+loginUser.getTrainCode()+"_"
                +tv_trainCode.getText().toString()+"_"+"通知单.csv";
        FileUtil.saveTable(filename,row,col);
    }




}
