/*
 * Builds a table that compares, for each seat type, a whole-train count (second column) with a
 * count for the chosen stop (third column), and ends it with a totals row. init loads stops and
 * seat-type names from DBUtil into index maps, fills the station spinner and picks a starting
 * stop. The spinner and the dialog opened from the station label each turn a list position into a
 * stop number and pass it to initData. initData rebuilds the shared data map and hands it to
 * getTable, which gives the rows to the TrainSeatAdapter behind the TableFixHeaders view.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bin.david.form.data.table.ArrayTableData;
import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.sampletable.TrainSeatAdapter;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TrainSeatCount;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.rallelin.zcapi.service.DbService;
import com.rallelin.zcrpc.task.param.InterfaceParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainSeatFragment extends BaseFragment {

    private Unbinder unbinder;
    private TableFixHeaders tableFixHeaders;
    private TrainSeatAdapter myAdapter;
    private ArrayTableData<String> tableData;
    private Context context;
    /**
     * Column headers; getTable sizes each text row by this length, so a row holds seat-type name,
     * whole-train count and stop count in that order.
     */
    private String[] title = {"席别", "定员", "实际"};

    @BindView(R.id.sp_station)
    Spinner sp;
    @BindView(R.id.ed_type)
    TextView edType;

    /**
     * Station names in spinner order; position i here matches entry i of list and key i of
     * stopMapI2N, and both selection handlers depend on that.
     */
    private ArrayList<String> stations = new ArrayList<String>();
    //公共数据
    private ArrayList<String> seatTypes = new ArrayList<String>();
    private ArrayList<String> seatTypeNames = new ArrayList<String>();
    private List<StopTimeBean> list = new ArrayList<StopTimeBean>();//车站
    //公共map
    private Map<Integer, String> stopMapI2N = new HashMap<Integer, String>();//车站索引表和车站信息表
    private Map<String, Integer> stopMapN2I = new HashMap<String, Integer>();//车站车站信息表和索引表
    /**
     * Seat-type code to display name, from DBUtil.queryAllSeatTypes; initData labels rows with it
     * and uses an empty name for codes not found here.
     */
    private Map<String, String> seatTypeMapI2N = new HashMap<String, String>();//查询所有席别
    private Map<String, String> seatTypeMapN2I = new HashMap<String, String>();
    private Map<Integer, String> seatTMapI2N = new HashMap<Integer, String>();//席别索引表和席别名称
    private Map<String, Integer> seatTMapN2I = new HashMap<String, Integer>();//席别名称和席别索引表
    /**
     * Table rows keyed by position from 0: initData puts seat types at keys 0..n-1 and the totals
     * row at key n, and getTable reads keys 0 to size-1 in order.
     */
    private Map<Integer, TrainSeatCount> data = new HashMap<Integer, TrainSeatCount>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trainseat, null);
        unbinder = ButterKnife.bind(this, view);

        this.context = this.getActivity();
        this.tableFixHeaders = (TableFixHeaders) view.findViewById(R.id.table_vip);

        // init uses tableFixHeaders and the bound sp and edType, so it must run after they are set
        // above.
        this.init();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call sp and edType are null.
        unbinder.unbind();
    }

    /**
     * Builds the lookup tables, wires the views, then picks a stop: first the stop at index 0,
     * then the current stop from DbService when one is found. initData can therefore run more than
     * once here, and the last call decides what the table shows.
     */
    private void init() {
        myAdapter = new TrainSeatAdapter(context);
        tableFixHeaders.setAdapter(myAdapter);
        //车站
        this.stations.clear();
        this.list.clear();
        this.stopMapI2N.clear();
        this.stopMapN2I.clear();
        // The query result replaces the cleared list, so its order fixes every position used by
        // the spinner and the dialog.
        list = DBUtil.queryAllStopTimes();
        for (int i = 0; i < list.size(); i++) {
            StopTimeBean stopTimeBean = list.get(i);
            String stopTimeNo = stopTimeBean.getStationNo();//停靠车站编号
            String stopTimeName = stopTimeBean.getStationName();
            // stopMapI2N turns a list position into the stop number initData needs; stopMapN2I
            // turns the current stop's number back into a spinner position.
            this.stopMapI2N.put(i, stopTimeNo);
            this.stopMapN2I.put(stopTimeNo, i);
            this.stations.add(stopTimeName);
        }
        //查询公共数据-->----------------------------------------------
        List<SeatTypeBean> seatTypeBeans = DBUtil.queryAllSeatTypes();
        if (seatTypeBeans.size() > 0) {
            for (SeatTypeBean seatTypeBean : seatTypeBeans) {
                String seatTypeCode = seatTypeBean.getSeatTypeCode();
                String seatTypeName = seatTypeBean.getSeatTypeName();
                this.seatTypeMapI2N.put(seatTypeCode, seatTypeName);
                this.seatTypeMapN2I.put(seatTypeName, seatTypeCode);
            }
        }

        //加载车站
        ArrayAdapter adapter = new ArrayAdapter(this.context, android.R.layout.simple_spinner_dropdown_item, stations);
        this.sp.setAdapter(adapter);
        this.sp.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Only positions that have a stop number reach initData; a missing or empty number
                // is ignored.
                if (i < stopMapI2N.size()) {
                    String stopNo = (stopMapI2N.get(i) == null) ? "" : stopMapI2N.get(i);
                    if (!stopNo.equals("")) {
                        initData(stopNo);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Fills the table with the first stop at once, so it has data even when no current stop is
        // found below.
        if (this.stopMapI2N.size() > 0) {
            initData(stopMapI2N.get(0));
        }

        if (this.stations.size() > 0) {
            String stName = "";

            try {

                // If this chain throws NullPointerException, the catch leaves stName empty and the
                // label falls back to the first station name.
                InterfaceParam.IStopTime iStopTime = DbService.getInstance().getConcurStopTime();
                stName = iStopTime.getName();
                edType.setText(stName);
                initData(iStopTime.getNo());
                // A current stop that is not in the loaded list gives a null index, and the
                // spinner keeps its selection.
                Integer stopIdx = stopMapN2I.get(iStopTime.getNo());
                if (stopIdx != null) {
                    this.sp.setSelection(stopIdx);
                }
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            }

            if (stName.equals("")) {
                edType.setText(stations.get(0));
            }
        }

        // Tapping the label opens a dialog listing the same names, each wrapped in a map under the
        // key text1 that showDialog's adapter binds to its text view.
        edType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<HashMap<String, Object>> ls = new ArrayList<HashMap<String, Object>>();
                if (stations != null && stations.size() > 0) {
                    for (int i = 0; i < stations.size(); i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("text1", stations.get(i) + "");
                        ls.add(map);
                    }
                }
                showDialog("车站", ls, 1);
            }
        });

    }

    /**
     * Shows a titled list dialog; choosing row i sets the label to station i and loads that stop,
     * with the same position check as the spinner. Any choice, or the close button, dismisses it.
     */
    private void showDialog(String text, final List<HashMap<String, Object>> ls, final int type) {

        text = (text == null) ? "" : text;
        // A null list becomes an empty one, so the adapter always gets a list.
        List<HashMap<String, Object>> list = (ls == null) ? new ArrayList<HashMap<String, Object>>() : ls;

        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        View view = View.inflate(context, R.layout.select_dialog_list, null);
        alertDialog.setView(view);
        alertDialog.show();

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);

        ListView lv = (ListView) view.findViewById(R.id.lv);

        final SimpleAdapter adapter = new SimpleAdapter(context, list, R.layout.select_adapter_list_item, new String[]{"text1"}, new int[]{R.id.text1});

        tv_title.setText(text + "");

        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                if (i < stopMapI2N.size()) {
                    edType.setText(stations.get(i));
                    String stopNo = (stopMapI2N.get(i) == null) ? "" : stopMapI2N.get(i);
                    if (!stopNo.equals("")) {
                        initData(stopNo);
                    }
                }

                alertDialog.dismiss();
            }
        });
    }

    /**
     * Recomputes the rows for one stop number. Example: seat-type rows A=10 and B=20 and a stop
     * row A=3 give zd=30 and sj=3, and data becomes 0:A(10,3), 1:B(20, area count left as
     * constructed), 2:合计(30,3).
     */
    private void initData(String stopNo) {

        // Clearing first makes the keys restart at 0 for each stop.
        data.clear();
        int zd = 0;
        int sj = 0;
        //查询数组-->----------------------------------------------
        //按席别统计人数
        List<Map<String, Object>> counts = DBUtil.queryTrainSeatSumBySeattype();
        if (counts.size() > 0) {
            int idx = 0;
            for (Map<String, Object> map : counts) {
                String seatType = (String) map.get("seattype");
                // Each row is read by the keys seattype and count, and count is cast to int, so
                // the query must put an Integer there.
                int count = (int) map.get("count");

                this.seatTypes.add(seatType);
                String seatTypeName = (this.seatTypeMapI2N.get(seatType) == null) ? "" : this.seatTypeMapI2N.get(seatType);//席别名称
                // zd adds up every seat type's count for the totals row.
                zd = zd + count;
                TrainSeatCount trainSeatCount = new TrainSeatCount();
                trainSeatCount.setSeattypeCode(seatType);
                trainSeatCount.setSeattypeName(seatTypeName);
                trainSeatCount.setTrainseatCount(count);
                this.data.put(idx, trainSeatCount);
                idx++;
            }
        }


        //按停靠站区间统计
        List<Map<String, Object>> counts2 = DBUtil.querySeatSumBySeattype(stopNo);
        if (counts2.size() > 0) {
            for (Map<String, Object> map : counts2) {
                String seatType = (String) map.get("seattype");
                int count = (int) map.get("count");
                // sj adds every stop row, including one whose seat type has no row in data.
                sj = sj + count;
                // Linear search through the rows by code; a stop row that matches no code only
                // counts toward sj.
                for (int i = 0; i < data.size(); i++) {
                    TrainSeatCount trainSeatCount = data.get(i);
                    if (trainSeatCount.getSeattypeCode().equals(seatType)) {
                        trainSeatCount.setSeatareaCount(count);
                    }
                }
            }
        }

        //席别列表和席别列表索引（数字<->席别名称）
        for (int i = 0; i < this.seatTypes.size(); i++) {
            String seatTypeName = this.seatTypeMapI2N.get(this.seatTypes.get(i));//席别名称
            this.seatTypeNames.add(seatTypeName);
            this.seatTMapI2N.put(i, seatTypeName);//索引->席别名称
            this.seatTMapN2I.put(seatTypeName, i);//席别名称->索引
        }

        // The totals row is added only when at least one seat type exists, and it takes the next
        // free key, so it is shown last.
        if (this.data.size() > 0) {
            TrainSeatCount st = new TrainSeatCount();
            st.setSeattypeCode("sum");
            st.setSeattypeName("合计");
            st.setTrainseatCount(zd);
            st.setSeatareaCount(sj);
            data.put(data.size(), st);
        }
        getTable(this.data);

    }

    /**
     * Walks keys 0 to size-1, so every key in that range must be present, which initData ensures.
     */
    private void getTable(Map<Integer, TrainSeatCount> map) {
        // a1 holds the same rows as text, one line per row with one cell per title column.
        String[][] a1 = new String[map.size()][this.title.length];
        List list = new ArrayList<TrainSeatCount>();
        for (int i = 0; i < a1.length; i++) {
            if (map.size() > 0) {
                TrainSeatCount trainSeatCount = map.get(i);
                trainSeatCount.setSeattypeName(trainSeatCount.getSeattypeName());
                trainSeatCount.setTrainseatCount(trainSeatCount.getTrainseatCount());
                trainSeatCount.setSeatareaCount(trainSeatCount.getSeatareaCount());
                //放入table里面显示
                a1[i][0] = trainSeatCount.getSeattypeName();
                a1[i][1] = String.valueOf(trainSeatCount.getTrainseatCount());
                a1[i][2] = String.valueOf(trainSeatCount.getSeatareaCount());
                list.add(trainSeatCount);
            }
        }
        String[][] a2 = new String[this.title.length][map.size()];
        for (int i = 0; i < a1.length; i++) {
            for (int j = 0; j < a1[i].length; j++) {
                a2[j][i] = a1[i][j];
            }
        }
        // The adapter gets the beans themselves, in key order.
        myAdapter.setDataArr(list);
    }

}
