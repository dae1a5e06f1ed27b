/*
 * Shows a filterable table of seat check records for the train, reading stations, coach numbers
 * and records through DBUtil and pushing them into a SeatCheckListAdapter on a TableFixHeaders
 * view. init reads the current station, coach and check type from the launching Intent, fills the
 * header labels and builds the choice lists, then runs the first query. Every filter tap opens a
 * list dialog whose pick rewrites one label and calls getTableData. getCheckData converts the
 * labels back into codes, queries, sorts and refreshes the count. The labels are therefore the
 * shared filter state between the dialogs and the query. saveData copies the visible table into
 * FileUtil.Table and writes it as CSV.
 */
package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.SeatCheckListAdapter;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SeatCheckListActivity extends AppCompatActivity {
    public static final String SEARCH_TYPE_FREE = "1";
    public static final String SEARCH_TYPE_SPECIAL = "2";
    public static final String SEARCH_TYPE_REAL = "3";
    public static final String SEARCH_TYPE_UP = "4";
    public static final String SEARCH_TYPE_DWON = "5";
    @BindView(R.id.table_classifyseat)
    TableFixHeaders mTableFixHeaders;
    @BindView(R.id.tv_t0)
    TextView tv_t0;
    @BindView(R.id.tv_coach)
    TextView tv_coach;
    @BindView(R.id.tv_startStation)
    TextView tv_startStation;
    @BindView(R.id.tv_arrivestation)
    TextView tv_arrivestation;
    @BindView(R.id.tv_currentStation)
    TextView tv_currentStation;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_checkType)
    TextView tv_checkType;
    @BindView(R.id.iv_t0)
    ImageView iv_back;

    /**
     * Holds the view bindings made in onCreate so onDestroy can release them.
     */
    private Unbinder mBind;
    /**
     * Check type code from the Intent, used only to set the first label of tv_checkType; later
     * queries read the label instead.
     */
    private String mCheckType;

    private SeatCheckListAdapter mSeatCheckListAdapter = null;
    /**
     * Replaced wholesale by each query; the adapter is handed this list after sorting.
     */
    private List<SeatCheckBean> mSeatCheckBeans = new ArrayList<>();
    /**
     * Rebuilt on every filter tap as one map per choice under the key text1, which the
     * SimpleAdapter in each dialog reads.
     */
    List<HashMap<String, Object>> data;
    private List<StopTimeBean> stopTimeBeanList;
    /**
     * Names of all stops except the last, plus a trailing 全部 entry. Dialog positions index
     * straight into this list, so its order must match the rows that were shown.
     */
    private ArrayList<String> stations = new ArrayList<>();
    private String mCoachNo = "";
    /**
     * Station code; getCheckData overwrites it from the tv_currentStation label whenever that
     * label converts without an exception.
     */
    private String mCurrentStation = "";
    /**
     * Coach numbers from the database with 全部 appended; the coach dialog picks by position from
     * this list.
     */
    private List<String> coachNos = new ArrayList<>();
    private ArrayList<String> types = new ArrayList<>();

    /**
     * Check type codes in the order the check type dialog lists them; a pick at position n sets
     * the label to the name of entry n.
     */
    private ArrayList<String> mCheckTypes = new ArrayList<>();

    private User loginUser = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_check_list);
        mBind = ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Read before anything else because saveData builds the file name from this user's start
        // date and train code.
        loginUser = SharedPCache.getInstance().readLoginUser_init();

        Intent intent = getIntent();
        // With no Intent the method returns before the adapter is attached and before any query
        // runs.
        if (null == intent) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            // Each extra falls back to an empty string, so the label setters and lookups below
            // never receive null.
            mCurrentStation = bundle.getString("currentStation") == null ? "" : bundle.getString("currentStation");
            mCoachNo = bundle.getString("coachno") == null ? "" : bundle.getString("coachno");
            mCheckType = bundle.getString("check_type") == null ? "" : bundle.getString("check_type");
        }
        types.add("孩");
        types.add("学");
        types.add("军");
        types.add("免");
        types.add("全部");

        mCheckTypes.add(SEARCH_TYPE_FREE);
        mCheckTypes.add(SEARCH_TYPE_SPECIAL);
        mCheckTypes.add(SEARCH_TYPE_REAL);
        mCheckTypes.add("5");
        mCheckTypes.add("6");
        mCheckTypes.add("8");
        mCheckTypes.add("9");
        mCheckTypes.add("100");

        // Attaching the adapter here, before getTableData, lets every later query only swap its
        // data.
        mSeatCheckBeans.clear();
        mSeatCheckListAdapter = new SeatCheckListAdapter(this);
        mTableFixHeaders.setAdapter(mSeatCheckListAdapter);
        stopTimeBeanList =DBUtil.queryAllStopTimes();
        if (stopTimeBeanList.size() > 0) {
            for (int i=0;i<stopTimeBeanList.size();i++) {
                StopTimeBean bean = stopTimeBeanList.get(i);
                bean.getStationNo();
                String station_name = bean.getStationName();
                // The last stop is left out of the station choices, so with stops A, B, C only A
                // and B are offered.
                if (i < stopTimeBeanList.size() - 1) {//去掉最后一个站点
                    stations.add(station_name);
                }
            }
        }
        coachNos = DBUtil.queryCoachnos();
        // The 全部 entries go on last, so position size-1 in each dialog picks them.
        coachNos.add(coachNos.size(), "全部");
        stations.add(stations.size(), "全部");

        tv_coach.setText(mCoachNo);
        try {
            // An unconvertible station code is ignored and leaves the current station label as the
            // layout set it.
            tv_currentStation.setText(TrainUtil.noToName(mCurrentStation));
        } catch (Exception e) {
        }
        tv_checkType.setText(StaticCode.getCheckStateName(mCheckType));

        // Runs only after the labels are filled, because the query reads its filters back from
        // them.
        getTableData();
    }


    /**
     * Entry point for every refresh; it resets the title text and reruns the query with the
     * current labels.
     */
    private void getTableData() {
        tv_t0.setText("登记席位");
        getCheckData();
    }

    /**
     * Filters default to empty strings, which are what DBUtil receives for any label that fails to
     * convert.
     */
    private void getCheckData(){
        String select_stationno = "";
        String start_stationno = "";
        String check_code = "";
        try {
            // The inner try runs only if the current and arrival station names both convert;
            // otherwise the start station and check code stay empty. If the current station fails,
            // mCurrentStation keeps its previous value.
            mCurrentStation = TrainUtil.nameToNo(tv_currentStation.getText().toString().trim());
            select_stationno = TrainUtil.nameToNo(tv_arrivestation.getText().toString());
            // 当前站与到站解析成功后才继续解析发站和票种
            try {
                start_stationno = TrainUtil.nameToNo(tv_startStation.getText().toString());
                check_code = StaticCode.getCheckStateCode(tv_checkType.getText().toString());
            }catch (Exception e){

            }
        }catch (Exception e){

        }

        // The coach filter is the raw label text, so after the coach dialog it may be the 全部 entry
        // rather than a number.
        mSeatCheckBeans = DBUtil.querySeatAreaCheck(tv_coach.getText().toString().trim(),mCurrentStation,start_stationno,select_stationno,"",check_code);

        try {
            // 对数据按照车厢号，座号进行排序
            Collections.sort(mSeatCheckBeans, new Comparator<SeatCheckBean>() {
                @Override
                public int compare(SeatCheckBean car1, SeatCheckBean car2) {
                    int res = 0;
                    res = car1.getCoachNo().compareTo(car2.getCoachNo());
                    if (0 == res) {
                        try {
                            res = car1.getSeatNo().substring(0,3).compareTo(car2.getSeatNo().substring(0,3));
                            if (0 == res) {
                                res = car2.getSeatNo().charAt(3)-car1.getSeatNo().charAt(3); //车厢号一样，按照座位号由大到小排序
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    return res;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        // Adapter and count label are updated together, so the shown total always matches the
        // sorted list.
        mSeatCheckListAdapter.setDataArr(mSeatCheckBeans);
        tv_number.setText("已查询出：" + mSeatCheckBeans.size() + "人");
    }

    /**
     * Single click handler for every bound view. Each filter case turns its backing list into rows
     * keyed text1 and opens a dialog whose positions map back into that same list.
     */
    public void onCLick(View v) {
        switch (v.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.tv_coach:
                data = new ArrayList<HashMap<String, Object>>();
                if (coachNos.size() > 0) {
                    for (int i=0;i<coachNos.size();i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        String s = coachNos.get(i) + "";
                        map.put("text1", s);
                        data.add(map);
                    }
                }
                // The type argument is passed but the coach dialog does not read it.
                showCoachDialog("车厢号",data,1);
                break;
            case R.id.tv_startStation:
                data = new ArrayList<HashMap<String, Object>>();
                if (stations.size() > 0) {
                    for (int i=0;i<stations.size();i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        String s = stations.get(i) + "";
                        map.put("text1", s);
                        data.add(map);
                    }
                }
                // Dialog type 2 writes the pick into the start station label and type 3 into the
                // arrival label. Type 1, below, writes the current station.
                showDialog("车站",data,2);
                break;
            case R.id.tv_arrivestation:
                data = new ArrayList<HashMap<String, Object>>();
                if (stations.size() > 0) {
                    for (int i=0;i<stations.size();i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        String s = stations.get(i) + "";
                        map.put("text1", s);
                        data.add(map);
                    }
                }
                showDialog("车站",data,3);
                break;
            case R.id.tv_currentStation:
                data = new ArrayList<HashMap<String, Object>>();
                if (stations.size() > 0) {
                    for (int i=0;i<stations.size();i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        String s = stations.get(i) + "";
                        map.put("text1", s);
                        data.add(map);
                    }
                }
                showDialog("车站",data,1);
                break;
            case R.id.tv_checkType:
                data = new ArrayList<HashMap<String, Object>>();
                if (mCheckTypes.size() > 0) {
                    for (int i=0;i<mCheckTypes.size();i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        // Rows show names converted from mCheckTypes, while the click handler maps
                        // the position back to mCheckTypes, keeping both in the same order.
                        String s = "" + StaticCode.getCheckStateName(mCheckTypes.get(i));
                        map.put("text1", s);
                        data.add(map);
                    }
                }

                showCheckTypeDialog("票种",data);
                break;
            case R.id.save_data:
                saveData();
                // The toast is shown right after saveData returns and states only the target
                // directory.
                ToastUtils.showToast(this,"已保存到"+FileUtil.dir_zcdata+"/");
                break;
        }
    }

    /**
     * Copies every cell the adapter reports into the shared FileUtil.Table grid, then saves the
     * grid as a CSV named after the login user's start date, train code and check type label.
     */
    public void saveData(){
        if(mSeatCheckListAdapter == null){
            Toast.makeText(this, "数据还未生成，无法保存", Toast.LENGTH_SHORT).show();
           return;
        }
        // The row and column counts are each one larger because the loops start the adapter
        // indexes at -1, which TableFixHeaders adapters use for the header row and column. With 10
        // data rows, i runs 0 to 10 and passes -1 to 9.
        int row = mSeatCheckListAdapter.getRowCount() + 1;
        int column = mSeatCheckListAdapter.getColumnCount() + 1;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                try {
                    // A cell whose lookup throws is skipped and keeps whatever FileUtil.Table
                    // already held in that slot.
                    FileUtil.Table[i][j] = mSeatCheckListAdapter.getCellStringValueColor(null, i - 1, j - 1)[0];
                } catch (Exception e) {
                }
            }
        }
        // An empty check type label puts 所有 in the file name in place of the type name.
        if (!TextUtils.isEmpty(tv_checkType.getText())) {
            FileUtil.saveTable(loginUser.getStartDate() + "_" + loginUser.getTrainCode() + "_" + tv_checkType.getText().toString() + "_" + "登记信息.csv", row, column);
        } else {
            FileUtil.saveTable(loginUser.getStartDate() + "_" + loginUser.getTrainCode() + "_" + "所有_" + "登记信息.csv", row, column);
        }
    }

    /**
     * Builds a list dialog from data and on a pick sets tv_checkType to the name of mCheckTypes at
     * that position. It then requeries and closes.
     */
    private void showCheckTypeDialog(String title, List<HashMap<String, Object>> data){
        if (title == null) title = "";
        if (data == null) data = new ArrayList<HashMap<String, Object>>();

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.select_dialog_list, null);
        dialog.setView(view);
        // The dialog is shown before its views are looked up, and the lookups go through the
        // inflated view passed to setView.
        dialog.show();

        // 初始化对话框组件、界面
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtnClose = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(this, data,
                R.layout.select_adapter_list_item, new String[] { "text1" },
                new int[] { R.id.text1 });
        tvTitle.setText(""+title);

        // 单击关闭按钮，对话框关闭
        ibtnClose.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        lv.setAdapter(adapter);// 为ListView绑定适配器
        // listView中点击某一项，就关闭对话框
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                tv_checkType.setText(StaticCode.getCheckStateName(mCheckTypes.get(arg2)));
                getTableData();
                dialog.dismiss();
            }
        });
    }

    /**
     * Same layout as the other dialogs, but a pick changes no label and only reruns the query with
     * the current filters.
     */
    private void showTicketTypeDialog(String title, List<HashMap<String, Object>> data){
        if (title == null) title = "";
        if (data == null) data = new ArrayList<HashMap<String, Object>>();

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();
        // 初始化对话框组件、界面
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtnClose = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(this, data,
                R.layout.select_adapter_list_item, new String[] { "text1" },
                new int[] { R.id.text1 });
        tvTitle.setText(""+title);
        // 单击关闭按钮，对话框关闭
        ibtnClose.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        lv.setAdapter(adapter);// 为ListView绑定适配器
        // listView中点击某一项，就关闭对话框
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                getTableData();
                dialog.dismiss();
            }
        });
    }

    /**
     * type selects which station label a pick writes: 1 current, 2 start, 3 arrival; any other
     * value changes no label and still requeries.
     */
    private void showDialog(String title, List<HashMap<String, Object>> data,final int type){
        if (title == null) title = "";
        if (data == null) data = new ArrayList<HashMap<String, Object>>();

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();
        // 初始化对话框组件、界面
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtnClose = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(this, data,
                R.layout.select_adapter_list_item, new String[] { "text1" },
                new int[] { R.id.text1 });
        tvTitle.setText(""+title);
        // 单击关闭按钮，对话框关闭
        ibtnClose.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lv.setAdapter(adapter);// 为ListView绑定适配器
        // listView中点击某一项，就关闭对话框
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                switch (type){
                    case 1:
                        // arg2 is the clicked row position, valid only because data was built from
                        // stations in the same order.
                        tv_currentStation.setText(stations.get(arg2));
                        break;
                    case 2:
                        tv_startStation.setText(stations.get(arg2));
                        break;
                    case 3:
                        tv_arrivestation.setText(stations.get(arg2));
                        break;
                    default:
                        break;
                }

                getTableData();
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mBind!=null){
            mBind.unbind();
        }
    }

    /**
     * Shows the coach choices and writes the picked entry of coachNos into tv_coach before
     * requerying; type is not used.
     */
    private void showCoachDialog(String title, List<HashMap<String, Object>> data,final int type){
        if (title == null) title = "";
        if (data == null) data = new ArrayList<HashMap<String, Object>>();

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();
        // 初始化对话框组件、界面
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtnClose = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(this, data,
                R.layout.select_adapter_list_item, new String[] { "text1" },
                new int[] { R.id.text1 });
        tvTitle.setText(""+title);
        // 单击关闭按钮，对话框关闭
        ibtnClose.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        lv.setAdapter(adapter);// 为ListView绑定适配器
        // listView中点击某一项，就关闭对话框
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                tv_coach.setText(coachNos.get(arg2));

                getTableData();
                dialog.dismiss();
            }
        });
    }
}
