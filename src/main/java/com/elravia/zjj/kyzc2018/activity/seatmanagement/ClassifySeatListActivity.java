/*
 * Shows one filtered list of seat or passenger records for a train; the kind of list comes from
 * the search_type extra of the launching intent. init reads the extras, loads the stop list and
 * coach numbers from DBUtil, then calls getTableData. getTableData sets the title, hides the
 * filter rows that kind does not use, and calls one query method. Each query method reads the
 * current station, start station, arrival station, coach and ticket type from the filter
 * TextViews, turns names into numbers with TrainUtil, queries DBUtil and hands the rows to
 * mClassifyAdapter. Picking a row in a filter dialog writes it into that TextView and reruns
 * getTableData, so these TextViews hold the shared filter state.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.ClassifySeatAdapter;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
* 席位管理 - 按查询类型分类的席位/旅客列表
* */
public class ClassifySeatListActivity extends AppCompatActivity {

    //查询类型
    public static final String SEARCH_TYPE_FREE="1";    //空闲席位
    public static final String SEARCH_TYPE_SPECIAL="2"; //特殊票种
    public static final String SEARCH_TYPE_REAL="3";     //实际席位
    public static final String SEARCH_TYPE_UP="4";       //新上旅客
    public static final String SEARCH_TYPE_DWON="5";     //下车旅客
    public static final String SEARCH_TYPE_NOSEAT="6";   //无座旅客
    public static final String SEARCH_TYPE_UNCHECK="7";  //未检查旅客

    /**
     * Adapter for the fixed-header table. init creates it once with the search type, and every
     * query method refills it through setDataArr.
     */
    private ClassifySeatAdapter mClassifyAdapter = null;
    /**
     * Rows from the most recent query. Each query method replaces this list, and its size is the
     * count shown in tv_number.
     */
    private List<SeatAreaBean> mSeatAreaBeans = new ArrayList<SeatAreaBean>();
    TableFixHeaders mTableFixHeaders;
    ImageView iv_back;

    /**
     * Rows for whichever picker dialog was opened last. onCLick rebuilds it on every tap, and each
     * row is a map with the single key text1, which the SimpleAdapter binds to R.id.text1.
     */
    List<HashMap<String, Object>> data;
    TextView tv_startStation;
    LinearLayout ly_startStation;
    TextView tv_arrivestation;
    LinearLayout ly_arriveStation;
    TextView tv_coach;
    TextView tv_ticketType;
    LinearLayout ly_ticketType;
    TextView tv_number;
    TextView tv_t0;
    TextView tv_currentStation;
    LinearLayout ly_currentStation;
    /**
     * Stops of the train in the order DBUtil.queryAllStopTimes returns them; init builds stations
     * from this list.
     */
    private List<StopTimeBean> stopTimeBeanList;

    /**
     * Station names offered by the three station pickers, in stop order, followed by the entry 全部.
     * A picked row index is used directly as an index into this list.
     */
    private ArrayList<String> stations = new ArrayList<>();
    private String mCoachNo="";
    /**
     * Holds a station number, not a name. init takes it from the extras, and most query methods
     * overwrite it with the number parsed from tv_currentStation.
     */
    private String mCurrentStation="";
    private String mSearchType="";  //查询类型
    /**
     * Coach numbers from the database with 全部 added at the end; the coach picker lists them in
     * this order.
     */
    private List<String> coachNos = new ArrayList<>();
    /**
     * Ticket-type labels for the ticket picker. When a query runs,
     * StaticCode.getTicketTypeIdByName turns the picked label into an id.
     */
    private ArrayList<String> types = new ArrayList<>();

    /**
     * Binding returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder mBind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_seat_list);
        // ButterKnife.bind needs the layout that setContentView has just set. init runs last
        // because it writes to the view fields.
        mBind= ButterKnife.bind(this);
        init();
    }

    /**
     * Reads the launch extras, sets the first filter texts, builds the picker lists and runs the
     * first query. With no intent it returns at once, so no adapter is set and no query runs.
     */
    private void init(){
        Intent intent = getIntent();
        if (intent==null){
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle!=null){
            // A missing extra becomes an empty string, so the later TextUtils and equals checks do
            // not receive null.
            mCurrentStation = bundle.getString("currentStation")==null?"":bundle.getString("currentStation");
            mCoachNo = bundle.getString("coachno")==null?"":bundle.getString("coachno");
            mSearchType = bundle.getString("search_type")==null?"":bundle.getString("search_type");
        }
        // The search type is read again directly from the intent and replaces the value taken from
        // the bundle. Every check and the dispatch below use this value.
        mSearchType = intent.getStringExtra("search_type");
        // For the down-passenger type, the arrival filter starts at the stop after the current
        // station. Example: with stops A, B, C and current station B, the text becomes C. If the
        // current station is the last stop, the i+1 bound check fails and the text stays
        // unchanged.
        if (!TextUtils.isEmpty(mSearchType)&&mSearchType.equals("5")){
            List<StopTimeBean> list = DBUtil.queryAllStopTimes();
            for (int i = 0; i < list.size(); i++) {
                if (i+1<list.size() && list.get(i).getStationNo().equals(mCurrentStation)){
                    tv_arrivestation.setText(TrainUtil.noToName(list.get(i+1).getStationNo()));
                }
            }
        }
        // For free seats, the start filter starts at the current station.
        if (!TextUtils.isEmpty(mSearchType)&&mSearchType.equals("1")){
            tv_startStation.setText( TrainUtil.noToName(mCurrentStation));
        }

        // Picker labels for ticket types, with 全部 last as the catch-all entry.
        types.add("孩");
        types.add("学");
        types.add("军");
        types.add("免");
        types.add("全部");

        mSeatAreaBeans.clear();
        // The adapter gets the search type when it is built, before any rows are set.
        mClassifyAdapter = new ClassifySeatAdapter(this,mSearchType);
        mTableFixHeaders.setAdapter(mClassifyAdapter);
        stopTimeBeanList = DBUtil.queryAllStopTimes();
        if (stopTimeBeanList.size() > 0) {
            for (int i = 0; i < stopTimeBeanList.size(); i++) {
                StopTimeBean stopTimeBean = stopTimeBeanList.get(i);
                String stationNo = stopTimeBean.getStationNo();
                String stationName = stopTimeBean.getStationName();
                // The last stop is left out of stations, so no picker offers it. For a train with
                // five stops, the list holds four names plus 全部.
                if (i < stopTimeBeanList.size() - 1) {
                    stations.add(stationName);
                }
            }
        }
        coachNos = DBUtil.queryCoachnos();
        // 全部 goes at the end, so indexes 0 to size-1 still follow the database order.
        coachNos.add(coachNos.size(),"全部");
        stations.add(stations.size(),"全部");
        // If the caller passes 合计 as the coach, it is shown as 全部, the same label the coach picker
        // uses.
        if (TextUtils.equals("合计", mCoachNo)) {
            mCoachNo = "全部";
        }
        tv_coach.setText(mCoachNo);
        // If the name lookup for the current station throws, the error is swallowed and the
        // TextView keeps its text.
        try{
            tv_currentStation.setText( TrainUtil.noToName(mCurrentStation));
        }catch (Exception e){}
        // The first query runs with the filter texts set above.
        getTableData(mSearchType);
    }

    /**
     * Runs the query for one search type. It sets the title tv_t0, hides the filter rows that type
     * does not use, and calls the matching query method. A type that matches no constant changes
     * nothing. init calls it, and so does every picker selection, so hiding the same views again
     * on later calls has no further effect.
     */
    private void getTableData( String type){
        switch (type){
            case SEARCH_TYPE_FREE:  //空闲席位
                tv_t0.setText("空闲席位");
                ly_ticketType.setVisibility(View.GONE);
                ly_currentStation.setVisibility(View.GONE);
                ly_arriveStation.setVisibility(View.GONE);
                getFreeData();
                break;
            case SEARCH_TYPE_SPECIAL:   //特殊票种
                tv_t0.setText("特殊票种");
                getSpecialData();
                break;
            case SEARCH_TYPE_REAL:      //实际席位
                tv_t0.setText("实际席位");
                getRealData();
                break;
            case SEARCH_TYPE_UP:        //新上旅客
                ly_currentStation.setVisibility(View.GONE);
                tv_startStation.setText(TrainUtil.noToName(mCurrentStation));
                tv_t0.setText("新上旅客");
                getNewUpData();
                break;
            case SEARCH_TYPE_DWON:      //下车旅客
                ly_currentStation.setVisibility(View.GONE);
                tv_t0.setText("下车旅客");
                getDownData();
                break;
            case SEARCH_TYPE_NOSEAT:    //无座旅客
                ly_currentStation.setVisibility(View.GONE);
                tv_t0.setText("无座旅客");
                getNoSeat();
                break;
            case SEARCH_TYPE_UNCHECK:   //未检查旅客
                ly_currentStation.setVisibility(View.GONE);
                tv_t0.setText("未检查旅客");
                getUnCheck();
                break;

        }
    }

    /**
     * Lists passengers not yet checked. The current and arrival stations are parsed first, and the
     * start station and ticket type only if both succeed. If the outer step throws, arriveNo is
     * cleared while destNo and ticketTypeId stay empty. mCurrentStation keeps whatever value it
     * had when the failure happened.
     */
    private void getUnCheck() {
        String destNo = "",arriveNo="",ticketTypeId="";
        try {
            mCurrentStation = TrainUtil.nameToNo(tv_currentStation.getText().toString().trim());
            arriveNo = TrainUtil.nameToNo(tv_arrivestation.getText().toString());
            //起始站和票种只在当前站、到达站解析成功后才读取
            try {
                destNo = TrainUtil.nameToNo(tv_startStation.getText().toString());
                String ticketType = tv_ticketType.getText().toString();
                ticketTypeId = StaticCode.getTicketTypeIdByName(ticketType);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            arriveNo="";
        }
        // The coach is passed as the raw tv_coach text, so a picked 全部 reaches DBUtil unchanged.
        mSeatAreaBeans = DBUtil.queryUnCheckSeat(tv_coach.getText().toString().trim(),mCurrentStation,destNo,arriveNo,ticketTypeId);
        // The arrival number is parsed again, and the list returned by
        // DBUtil.getArriveCountWithAdavance replaces the query result. If this step throws, the
        // plain query result is kept.
        try {
            String arriveNames = tv_arrivestation.getText().toString().trim();
            arriveNames = TrainUtil.nameToNo(arriveNames);
            mSeatAreaBeans =  DBUtil.getArriveCountWithAdavance(tv_coach.getText().toString().trim(),arriveNames, mSeatAreaBeans);
        } catch (Exception e) {

        }
        mClassifyAdapter.setDataArr(mSeatAreaBeans);
        // The count shown is the size of the list finally handed to the adapter.
        tv_number.setText("已查询出："+mSeatAreaBeans.size()+"人");

    }

    /**
     * Lists passengers without seats, parsing filters the same way as getUnCheck. The current
     * station is passed as an empty string, and the last argument is 3000 where the down and real
     * queries pass 0. The arrival adjustment follows the query.
     */
    private void getNoSeat() {
        String destNo = "",arriveNo="",ticketTypeId="";
        try {
            mCurrentStation = TrainUtil.nameToNo(tv_currentStation.getText().toString().trim());
            arriveNo = TrainUtil.nameToNo(tv_arrivestation.getText().toString());
            //起始站和票种只在当前站、到达站解析成功后才读取
            try {
                destNo = TrainUtil.nameToNo(tv_startStation.getText().toString());
                String ticketType = tv_ticketType.getText().toString();
                ticketTypeId = StaticCode.getTicketTypeIdByName(ticketType);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            arriveNo="";
        }
        mSeatAreaBeans = DBUtil.querySeatAreaReal(tv_coach.getText().toString().trim(),"",destNo,arriveNo,ticketTypeId,3000);
        try {
            String arriveNames = tv_arrivestation.getText().toString().trim();
            arriveNames = TrainUtil.nameToNo(arriveNames);
            mSeatAreaBeans =  DBUtil.getArriveCountWithAdavance(tv_coach.getText().toString().trim(),arriveNames, mSeatAreaBeans);
        } catch (Exception e) {

        }
        mClassifyAdapter.setDataArr(mSeatAreaBeans);
        tv_number.setText("已查询出："+mSeatAreaBeans.size()+"人");

    }

    /**
     * Lists passengers leaving the train. It parses filters like getUnCheck, then calls
     * querySeatAreaReal with an empty current station and 0, and applies the arrival adjustment.
     */
    private void getDownData() {
        String destNo = "",arriveNo="",ticketTypeId="";
        try {
            mCurrentStation = TrainUtil.nameToNo(tv_currentStation.getText().toString().trim());
            arriveNo = TrainUtil.nameToNo(tv_arrivestation.getText().toString());
            //起始站和票种只在当前站、到达站解析成功后才读取
            try {
                destNo = TrainUtil.nameToNo(tv_startStation.getText().toString());
                String ticketType = tv_ticketType.getText().toString();
                ticketTypeId = StaticCode.getTicketTypeIdByName(ticketType);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            arriveNo="";
        }

        mSeatAreaBeans = DBUtil.querySeatAreaReal(tv_coach.getText().toString().trim(),"",destNo,arriveNo,ticketTypeId,0);
        try {
            String arriveNames = tv_arrivestation.getText().toString().trim();
            arriveNames = TrainUtil.nameToNo(arriveNames);
            mSeatAreaBeans =  DBUtil.getArriveCountWithAdavance(tv_coach.getText().toString().trim(),arriveNames, mSeatAreaBeans);
        } catch (Exception e) {

        }
        mClassifyAdapter.setDataArr(mSeatAreaBeans);
        tv_number.setText("已查询出："+mSeatAreaBeans.size()+"人");

    }

    /**
     * Lists newly boarded passengers. Here the start station is parsed together with the current
     * station. The arrival station and ticket type are read only if both succeed, and on failure
     * destNo is cleared. No arrival adjustment follows the query.
     */
    private void getNewUpData() {
        String destNo = "",arriveNo="",ticketTypeId="";
        try {
            mCurrentStation = TrainUtil.nameToNo(tv_currentStation.getText().toString().trim());
            destNo = TrainUtil.nameToNo(tv_startStation.getText().toString());
            //到达站和票种只在当前站、起始站解析成功后才读取
            try {
                arriveNo = TrainUtil.nameToNo(tv_arrivestation.getText().toString());
                String ticketType = tv_ticketType.getText().toString();
                ticketTypeId = StaticCode.getTicketTypeIdByName(ticketType);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            destNo = "";
        }

        mSeatAreaBeans = DBUtil.querySeatAreaReal(tv_coach.getText().toString().trim(),"", destNo,arriveNo,ticketTypeId,0);
        mClassifyAdapter.setDataArr(mSeatAreaBeans);
        tv_number.setText("已查询出："+mSeatAreaBeans.size()+"人");

    }

    /**
     * Lists special ticket types, parsing in the same order as getNewUpData. It queries
     * querySeatAreaSpecial and passes the parsed current station, as getRealData also does.
     */
    private void getSpecialData() {
        String destNo = "",arriveNo="",ticketTypeId="";
        try {
            mCurrentStation = TrainUtil.nameToNo(tv_currentStation.getText().toString().trim());
            destNo = TrainUtil.nameToNo(tv_startStation.getText().toString());
            //到达站和票种只在当前站、起始站解析成功后才读取
            try {
                arriveNo = TrainUtil.nameToNo(tv_arrivestation.getText().toString());
                String ticketType = tv_ticketType.getText().toString();
                ticketTypeId = StaticCode.getTicketTypeIdByName(ticketType);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            destNo = "";
        }

        mSeatAreaBeans = DBUtil.querySeatAreaSpecial(tv_coach.getText().toString().trim(),
                mCurrentStation, destNo,arriveNo,ticketTypeId);
        mClassifyAdapter.setDataArr(mSeatAreaBeans);
        tv_number.setText("已查询出："+mSeatAreaBeans.size()+"人");
    }

    /**
     * Lists free seats, filtered only by start station and coach. If the lookup returns null or
     * throws, destNo stays empty and the query still runs.
     */
    private void getFreeData() {
        String destNo = "";
        try {
            String destNames = tv_startStation.getText().toString();
            String destNumber = TrainUtil.nameToNo(destNames);
            if (destNumber != null) {
                destNo = destNumber;
            }
        } catch (Exception e) {

        }
        mSeatAreaBeans = DBUtil.queryFreeSeats(destNo,tv_coach.getText().toString().trim());
        mClassifyAdapter.setDataArr(mSeatAreaBeans);
        tv_number.setText("已查询出："+mSeatAreaBeans.size()+"人");
    }

    /**
     * Lists actual seats. It parses filters like getNewUpData, then calls querySeatAreaReal with
     * the parsed current station and 0, with no arrival adjustment.
     */
    private void getRealData() {
        String destNo = "",arriveNo="",ticketTypeId="";
        try {
            mCurrentStation = TrainUtil.nameToNo(tv_currentStation.getText().toString().trim());
            destNo = TrainUtil.nameToNo(tv_startStation.getText().toString());
            //到达站和票种只在当前站、起始站解析成功后才读取
            try {
                arriveNo = TrainUtil.nameToNo(tv_arrivestation.getText().toString());
                String ticketType = tv_ticketType.getText().toString();
                ticketTypeId = StaticCode.getTicketTypeIdByName(ticketType);
            } catch (Exception e) {
            }
        } catch (Exception e) {
            destNo = "";
        }

        mSeatAreaBeans = DBUtil.querySeatAreaReal(tv_coach.getText().toString().trim(),mCurrentStation, destNo,arriveNo,ticketTypeId,0);
        mClassifyAdapter.setDataArr(mSeatAreaBeans);
        tv_number.setText("已查询出："+mSeatAreaBeans.size()+"人");
    }

    /**
     * Click handler keyed on the clicked view's id. For each filter it copies the matching list
     * into data in the same order, so a picked row index is also an index into stations, coachNos
     * or types. The number passed to showDialog picks the TextView to fill: 1 for current, 2 for
     * start, 3 for arrival.
     */
    public void onCLick(View v){
        switch (v.getId()){
            case R.id.iv_t0:    //返回
                finish();
                break;
            case R.id.tv_arrivestation:
                //到达站
                data = new ArrayList<>();
                if (stations.size() > 0) {
                    for (int i = 0; i < stations.size(); i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("text1", stations.get(i)+"");
                        data.add(map);
                    }
                }
                showDialog("车站", data, 3);
                break;
            case R.id.tv_coach:
                //车厢
                data = new ArrayList<>();
                if (coachNos.size() > 0) {
                    for (int i = 0; i < coachNos.size(); i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("text1", coachNos.get(i)+"");
                        data.add(map);
                    }
                }
                showCoachDialog("车厢号", data, 1);
                break;
            case R.id.tv_currentStation:
                //当前车站
                data = new ArrayList<>();
                if (stations.size() > 0) {
                    for (int i = 0; i < stations.size(); i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("text1", stations.get(i)+"");
                        data.add(map);
                    }
                }
                showDialog("车站", data, 1);
                break;
            case R.id.tv_startStation:
                //起始站
                data = new ArrayList<>();
                if (stations.size() > 0) {
                    for (int i = 0; i < stations.size(); i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("text1", stations.get(i)+"");
                        data.add(map);
                    }
                }
                showDialog("车站", data, 2);
                break;
            case R.id.tv_ticketType:
                data = new ArrayList<>();
                if (types.size() > 0) {
                    for (int i = 0; i < types.size(); i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("text1", types.get(i)+"");
                        data.add(map);
                    }
                }
                showTicketTypeDialog("票种", data);
                break;
        }
    }

    /**
     * Opens a list picker for ticket types, turning a null title or null data into empty values.
     * The dialog is shown before its views are looked up in the inflated layout. Picking row n
     * sets tv_ticketType to types.get(n), reruns the current query and closes the dialog. The
     * close button only dismisses it.
     */
    private void showTicketTypeDialog(String title, List<HashMap<String, Object>> data) {
        if (title == null) {
            title = "";
        }
        if (data == null) {
            data = new ArrayList<HashMap<String, Object>>();
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.select_dialog_list, null);

        dialog.setView(view);
        dialog.show();

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
        final ListView lv = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.select_adapter_list_item,
                new String[]{"text1"}, new int[]{R.id.text1});

        tv_title.setText(title + "");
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
                // Reads from types rather than data; the row indexes match because onCLick built
                // data from types in the same order.
                tv_ticketType.setText(types.get(position));
                getTableData(mSearchType);
                dialog.dismiss();
            }

        });
    }

    /**
     * The same kind of picker as showTicketTypeDialog, but for stations. type chooses which
     * station TextView receives the pick. Any other value writes nothing but still reruns the
     * query.
     */
    private void showDialog(String title, List<HashMap<String, Object>> data, int type) {
        if (title == null) {
            title = "";
        }
        if (data == null) {
            data = new ArrayList<HashMap<String, Object>>();
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.select_dialog_list, null);

        dialog.setView(view);
        dialog.show();

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
        final ListView lv = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.select_adapter_list_item,
                new String[]{"text1"}, new int[]{R.id.text1});

        tv_title.setText(title + "");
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
                switch (type) {
                    case 1:
                        tv_currentStation.setText(stations.get(position));
                        break;
                    case 2:
                        tv_startStation.setText(stations.get(position));
                        break;
                    case 3:
                        tv_arrivestation.setText(stations.get(position));
                        break;
                    default:
                        break;

                }
                // The query reruns after every pick, so the table matches the filter texts
                // currently on screen.
                getTableData(mSearchType);
                dialog.dismiss();
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only if bind produced a binding in onCreate.
        if(mBind!=null){
            mBind.unbind();
        }
    }

    /**
     * Picker for coach numbers with the same dialog layout and null handling as the other pickers.
     */
    private void showCoachDialog(String title, List<HashMap<String, Object>> data, int type) {
        if (title == null) {
            title = "";
        }
        if (data == null) {
            data = new ArrayList<HashMap<String, Object>>();
        }
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = View.inflate(this, R.layout.select_dialog_list, null);

        dialog.setView(view);
        dialog.show();

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) view.findViewById(R.id.ibtn_close);
        final ListView lv = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.select_adapter_list_item,
                new String[]{"text1"}, new int[]{R.id.text1});

        tv_title.setText(title + "");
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
                // Row n of data was built from coachNos in the same order, so
                // coachNos.get(position) is the label that was tapped.
                tv_coach.setText( coachNos.get(position));
                getTableData(mSearchType);
                dialog.dismiss();
            }

        });
    }
}
