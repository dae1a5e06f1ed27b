/*
 * Shows a table of seat records for one coach at the current station, filtered by seat type, by a
 * boarding-to-arrival stop range and by ticket type, with columns picked by a sell-type index.
 * init reads the station, coach number and indexes from the launching Intent and builds
 * code-to-name lookup maps from DBUtil queries and the Infos maps, then calls queryData. queryData
 * narrows the records and packs rows, headers and the sell type into one map. getTable turns that
 * map into a column-major ArrayTableData whose cell clicks open SeatDetailActivity for the chosen
 * coach and seat. Tapping the station row opens a picker dialog built by showDialog.
 */
package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.bin.david.form.data.table.ArrayTableData;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.styles.SeatBeanListAdapter;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.GSTicketBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.SeatBean;
import com.elravia.zjj.kyzc2018.bean.SeatBeans;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;
import com.elravia.zjj.kyzc2018.bean.TrainSeatBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeatActivity extends FragmentActivity {

    private Context context;


    /**
     * Column headers for sell type 0; getTable fills data[m][0..5] in this same order.
     */
    private String[] title1 = new String[]{"席位", "席别", "发站", "到站", "售出类型", "票种"};
    /**
     * Headers for sell types 1 and 2: seat, seat class and a fixed status text.
     */
    private String[] title2 = new String[]{"席位", "席别", "状态"};
    /**
     * Headers shared by sell types 3 and 4, which list ticket holders per seat.
     */
    private String[] title3 = new String[]{"席位", "证件类型", "姓名", "证件号", "席位类型"};

    TextView tvSold;

    LinearLayout rlStation;
    ListView seatList;

    private static boolean firstLaunch = true;

    /**
     * Rebuilt on every getTable call, together with a new click listener.
     */
    private ArrayTableData<String> tableData;


    private SeatBeanListAdapter seatBeanListAdapter;


    /**
     * All stop names in route order; froms holds every stop but the last and tos every stop but
     * the first, so froms.get(i) and tos.get(i) are consecutive stops.
     */
    private ArrayList<String> stations = new ArrayList<>();
    private ArrayList<String> froms= new ArrayList<>();
    private ArrayList<String> tos= new ArrayList<>();
    private ArrayList<String> coachNos= new ArrayList<>();
    private ArrayList<String> seatTypes= new ArrayList<>();
    private ArrayList<String> seatTypeNames= new ArrayList<>();

    //<stop>
    private List<StopTimeBean> list1 = new ArrayList<>();
    /**
     * Sell-type names and ticket-type names, in the key order of the Infos maps.
     */
    private List<String> list2 = new ArrayList<>();
    private List<String> list3 = new ArrayList<>();
    /**
     * Stop position to station code and back; station codes, not names, are the keys that init
     * matches against the station extra.
     */
    private Map<Integer,String> stopMapI2N = new HashMap<>();
    private Map<String,Integer> stopMapN2I = new HashMap<>();

    /**
     * Station code to stop name and back; if two stops share a name, the later code wins in
     * stopMapN2C.
     */
    private Map<String,String> stopMapC2N = new HashMap<>();
    private Map<String,String> stopMapN2C = new HashMap<>();
    //coach
    private Map<Integer,String> coachMapI2N = new HashMap<>();
    private Map<String,Integer> coachMapN2I = new HashMap<>();

    /**
     * Sell-type index to name and back.
     */
    private Map<Integer,String> sellTypeMapI2N = new HashMap<>();
    private Map<String,Integer> sellTypeMapN2I = new HashMap<>();
    /**
     * Despite the I2N name, keyed by ticket type code, with the name as value; getTable uses it to
     * show ticket type names.
     */
    private Map<String,String> ticketTypeMapI2N = new HashMap<>();
    private Map<String,String> ticketTypeMapN2I = new HashMap<>();
    /**
     * Seat type code to seat type name and back.
     */
    private Map<String,String> seatTypeMapI2N = new HashMap<>();
    private Map<String,String> seatTypeMapN2I = new HashMap<>();
    /**
     * Picker position to seat type name and back; position 0 is the "全部席位" entry, so the seat type
     * at seatTypes index i sits at i + 1.
     */
    private Map<Integer,String> seatTMapI2N = new HashMap<>();
    private Map<String,Integer> seatTMapN2I = new HashMap<>();

    private String station = "";
    /**
     * Empty when the extra is missing; an empty station later blocks opening the detail screen.
     */
    private String coachno = "";
    /**
     * "*" keeps every seat type in queryData, another code keeps only matching records, and an
     * empty string keeps none.
     */
    private String seatType = "*";
    /**
     * Hold station codes once init has run; queryData parses them with Integer.valueOf, so the
     * codes must be numeric.
     */
    private String fromStation = "*";
    private String toStation = "*";

    /**
     * Index from the Intent that seeds currentPos4, which picks the table layout.
     */
    private int sellType = 0;

    /**
     * Any non-zero value makes queryData drop records whose ticket type code is "1".
     */
    private int ticketType = 0;
    /**
     * Both are overwritten by queryData: amount with the number of seats in the coach, real with
     * the number of seat records at the station before filtering.
     */
    private int amount = 0;
    private int real = 0;
    //<pos>
    private int currentPos1 = 0;
    private int currentPos2 = 0;
    private int currentPos3 = 0;

    /**
     * currentPos4 is the sell-type index that chooses the layout in queryData and getTable;
     * currentPos5 is the ticket-type index.
     */
    private int currentPos4 = 0;
    private int currentPos5 = 0;
    private int currentPos6 = 0;
    private int currentPos7 = 0;

    /**
     * Positions to restore when a picker is left; init starts them equal to the current positions.
     */
    private int lastPos1 = 0;
    private int lastPos2 = 0;
    private int lastPos3 = 0;

    private int lastPos4 = 0;
    private int lastPos5 = 0;
    private int lastPos6 = 0;
    private int lastPos7 = 0;
    //<seatbean>
    private List<SeatBeans> seatBeanLists = new ArrayList<>();

    /**
     * Only one of these is true at a time; it marks which picker is open, and onClick sets
     * isStation for the station picker.
     */
    private boolean isStation = false;
    private boolean isHairstanding = false;
    private boolean isArrivestation = false;
    private boolean isTicket = false;
    private boolean isSold = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat);
        // Must run before init, because init calls setAdapter on seatList, which only becomes
        // non-null once the binding assigns it.
        ButterKnife.bind(this);
        init();
    }

    /**
     * Must run once per launch; it fills every lookup and picker list that queryData and getTable
     * read.
     */
    private void init(){
        context = this;
        Intent intent = getIntent();
        // getExtras returns null when the Intent carries no extras, so the launching screen must
        // always pass a Bundle or the next line fails.
        Bundle bundle = intent.getExtras();
        station = bundle.getString("station") == null ? "" : bundle.getString("station");
        coachno = bundle.getString("coachno") == null ? "" : bundle.getString("coachno");
        sellType = bundle.getInt("sellType",0);
        ticketType = bundle.getInt("ticketType",0);
        amount = bundle.getInt("amount",0);
        real = bundle.getInt("real",0);
        //<pos>
        lastPos4 = currentPos4 = sellType;
        lastPos5 = currentPos5 = ticketType;
        // The list adapter starts empty; only the table receives data in this activity.
        seatBeanListAdapter = new SeatBeanListAdapter(context);
        seatList.setAdapter(seatBeanListAdapter);
        //<clear>
        list1.clear();
        list2.clear();
        list3.clear();

        stations.clear();
        coachNos.clear();
        seatTypes.clear();
        seatTypeNames.clear();

        stopMapI2N.clear();
        stopMapN2I.clear();
        stopMapC2N.clear();
        stopMapN2C.clear();

        coachMapI2N.clear();
        coachMapN2I.clear();

        sellTypeMapI2N.clear();
        sellTypeMapN2I.clear();
        ticketTypeMapI2N.clear();
        ticketTypeMapN2I.clear();
        seatTypeMapI2N.clear();
        seatTypeMapN2I.clear();
        seatTMapI2N.clear();
        seatTMapN2I.clear();
        //<db>
        list1 = DBUtil.queryAllStopTimes();
        //<stops>
        for (int i = 0; i < list1.size(); i ++){
            // Each stop is recorded by position and by code in both directions. For example, stops
            // A/01, B/02, C/03 give froms [A, B] and tos [B, C].
            StopTimeBean bean = list1.get(i);
            String stationNo = bean.getStationNo();
            String stationName = bean.getStationName();
            stopMapI2N.put(i,stationNo);
            stopMapN2I.put(stationNo,i);
            stopMapC2N.put(stationNo,stationName);
            stopMapN2C.put(stationName,stationNo);
            stations.add(stationName);

            if (i < list1.size()-1){
                froms.add(stationName);
            }

            if (i > 0){
                tos.add(stationName);
            }
        }
        //<lastPos1>
        if (stopMapN2I.containsKey(station)){
            // If the station extra matches a known station code, the station picker starts on that
            // stop; otherwise it stays at position 0.
            lastPos1 = currentPos1 = stopMapN2I.get(station);
        }

        // The default range covers the whole route: the first stop of froms and the last stop of
        // tos. With the A/B/C route, currentPos3 = 1, fromStation = "01" and toStation = "03".
        if (!tos.isEmpty()) {
            lastPos3 = currentPos3 = tos.size()-1;
            fromStation = stopMapN2C.get(froms.get(currentPos2));
            toStation = stopMapN2C.get(tos.get(currentPos3));
        }


        //<sellt>
        Map<Integer,Object> sellTMap = Infos.trainboxSellTMap;
        // Expects keys 0..size-1 with String values; a missing key adds null, and a value of
        // another type makes the cast fail.
        for (int i = 0; i < sellTMap.size(); i ++){
            String sellTypeName = (String)sellTMap.get(i);
            list2.add(sellTypeName);
            sellTypeMapI2N.put(i,sellTypeName);
            sellTypeMapN2I.put(sellTypeName,i);
        }
        //<tt>
        Map<Integer,Object> ticketTMap = Infos.trainboxTTMap;
        // Same key rule as above; list3 collects the ticket type names.
        for (int i = 0; i < ticketTMap.size(); i ++){
            String ticketTypeName = (String)ticketTMap.get(i);
            list3.add(ticketTypeName);
        }
        // The database ticket types fill the code/name maps that getTable uses to show ticket type
        // names.
        List<TicketTypeBean> list = DBUtil.queryAllTicketTypes();
        //<tickets>
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                TicketTypeBean bean = list.get(i);
                String ticketTypeCode = bean.getTicketTypeCode();
                String ticketTypeName = bean.getTicketTypeName();
                ticketTypeMapI2N.put(ticketTypeCode,ticketTypeName);
                ticketTypeMapN2I.put(ticketTypeName,ticketTypeCode);
            }
        }
        //<coachs>
        coachNos = DBUtil.queryCoachnos();
        //<seatt>
        seatTypes = DBUtil.queryseatTypes();
        // seatTypes holds the codes present in this train; list4 holds every known seat type and
        // only supplies names for those codes.
        List<SeatTypeBean> list4 = DBUtil.queryAllSeatTypes();
        //<seats>
        if (list4.size() > 0) {
            for (SeatTypeBean bean:list4) {
                String seatTypeCode = bean.getSeatTypeCode();
                String seatTypeName = bean.getSeatTypeName();
                seatTypeMapI2N.put(seatTypeCode,seatTypeName);
                seatTypeMapN2I.put(seatTypeName,seatTypeCode);
            }
        }

        // Position 0 means all seats, so seat type names start at position 1.
        seatTypeNames.add("全部席位");
        seatTMapI2N.put(0,"全部席位");
        seatTMapN2I.put("全部席位",0);

        for (int i = 0; i < seatTypes.size(); i ++){
            // A code in seatTypes that has no entry in list4 adds a null name.
            String seatTypeName = seatTypeMapI2N.get(seatTypes.get(i));
            seatTypeNames.add(seatTypeName);
            seatTMapI2N.put(i+1,seatTypeName);
            seatTMapN2I.put(seatTypeName,i+1);
        }
        queryData();
    }

    /**
     * Narrows the station's seat records in three stages (seat type, stop range, ticket type),
     * then chooses rows and headers by currentPos4 and passes them to getTable through a single
     * map.
     */
    private void queryData() {
        List<Map<String, Object>> tableData = new ArrayList<>();
        // getTable reads the keys "sellType", "data" and "title" from this map.
        Map<String, Object> map = new HashMap<>();
        map.put("sellType", currentPos4);
        // list holds every seat of the coach and list1 the seat records for this station and
        // coach.
        List<TrainSeatBean> list = DBUtil.queryTrainSeats(coachno);
        List<SeatAreaBean> list1 = DBUtil.querySeats(station, coachno);
        List<SeatAreaBean> list2 = new ArrayList<>();
        List<SeatAreaBean> list3 = new ArrayList<>();
        List<SeatAreaBean> list4 = new ArrayList<>();
        List<TrainSeatBean> list5 = new ArrayList<>();
        //<sel>
        if (!seatType.equals("") && list1.size() > 0) {
            if (seatType.equals("*")){
                list2 = list1;
            }else{
                for (SeatAreaBean bean : list1) {
                    if (bean.getSeatType().equals(seatType)) {
                        list2.add(bean);
                    }
                }
            }
        }
        // Stage two: keep a record only when its boarding and arrival codes lie inside
        // [fromStation, toStation], compared as integers. With range 01..03, a record from 02 to
        // 03 is kept, and one from 01 to 04 is dropped.
        if (list2.size() > 0) {
            for (SeatAreaBean bean : list2) {
                String boardStationName = bean.getBoardStation();
                String arriveStationName = bean.getArriveStation();
                // Records with an empty boarding or arrival code are dropped without being parsed.
                if (!boardStationName.equals("") && !arriveStationName.equals("")&& !fromStation.equals("") && !toStation.equals("")) {
                    int boardPos = Integer.valueOf(boardStationName);
                    int arrivePos = Integer.valueOf(arriveStationName);
                    int currentFrom = Integer.valueOf(fromStation);
                    int currentTo = Integer.valueOf(toStation);
                    if (boardPos >= currentFrom && arrivePos <= currentTo) {
                        list3.add(bean);
                    }
                }
            }
        }
        if (list3.size() > 0) {
            // Stage three: a non-zero ticketType removes records with ticket type code "1"; with
            // zero, list3 stays as it is.
            if (ticketType != 0) {
                for (SeatAreaBean bean : list3) {
                    String ticketTypeName = bean.getTicketType();
                    if (!ticketTypeName.equals("1")) {
                        list4.add(bean);
                    }
                }
                list3 = list4;
            }
        } else {
            list3 = list4;
        }

        // Only layouts 0 to 4 are handled. Layout 0 uses the filtered records, and layouts 3 and 4
        // query ticket holders directly, so the filters above do not affect them.
        switch (currentPos4) {
            case 0:
                map.put("data", list3);
                map.put("title", title1);
                break;
            case 1:
            case 2:
                if (list.size() != list3.size()) {
                    for (SeatAreaBean bean : list3) {
                        String seatNoTmp = bean.getSeatNo();
                        for (TrainSeatBean bean1 : list) {
                            String seatNoTmp2 = bean1.getSeatNo();
                        }
                    }
                }
                map.put("data", list5);
                map.put("title", title2);
                break;
            case 3:
                map.put("data", DBUtil.queryEtickets(station,coachno));
                map.put("title", title3);
                break;
            case 4:
                map.put("data", DBUtil.queryGSTickets(station,coachno));
                map.put("title", title3);
                break;
        }
        // The list holds exactly one map, which getTable reads.
        tableData.add(map);
        getTable(tableData);
        // These counts come from the unfiltered queries, not from the rows shown.
        amount = list.size();
        real = list1.size();

    }

    /**
     * Reads title, sell type and data from the last map in mapList (the defaults are kept if
     * mapList is null). It fills a row-major grid, then transposes it, because
     * ArrayTableData.create takes one array per column.
     */
    private void getTable(List<Map<String, Object>> mapList) {
        String title1[] = this.title1;
        int sellType = currentPos4;
        @SuppressWarnings("unchecked")
        List<Object> data1 = new ArrayList<>();
        if (mapList != null) {
            for (Map<String, Object> map : mapList) {
                title1 = (String[]) map.get("title");
                sellType = (int) map.get("sellType");
                data1 = (List<Object>) map.get("data");
            }
        }

        String titles[] = title1;
        // One row per record and one column per header; cells that are never set stay null.
        String[][] data = new String[data1.size()][titles.length];

        List<SeatBean> dataList = new ArrayList<>();
        for (int m = 0; m < data1.size(); m++) {
            switch (sellType) {
                case 0:
                    SeatBeans seatBeans = new SeatBeans();
                    SeatBean seatBean = new SeatBean();
                    SeatAreaBean seatAreaBean1 = (SeatAreaBean) data1.get(m);
                    String seatNo1 = seatAreaBean1.getSeatNo();
                    seatNo1 = seatNo1.substring(seatNo1.length() - 2, seatNo1.length());
                    data[m][0] = seatAreaBean1.getSeatNo();

                    seatBean.setSeatNo(seatAreaBean1.getSeatNo());

                    // A null seat type counts as empty and leaves the cell null; an unknown code
                    // maps to null.
                    String seatType1 = seatAreaBean1.getSeatType() == null ? "" : seatAreaBean1.getSeatType();
                    if (!seatType1.equals("")) {
                        data[m][1] = seatTypeMapI2N.get(seatType1);
                    }
                    seatBean.setSeatType(seatTypeMapI2N.get(seatType1));

                    String boardStation = seatAreaBean1.getBoardStation() == null ? "" : seatAreaBean1.getBoardStation();
                    // Stop codes are shown as stop names; a code that is not in stopMapC2N shows
                    // null.
                    if (stopMapC2N.size() > 0) {
                      data[m][2] = stopMapC2N.get(boardStation);
                    }
                    seatBean.setBoardStation(stopMapC2N.get(boardStation));

                    String arriveStation = seatAreaBean1.getArriveStation() == null ? "" : seatAreaBean1.getArriveStation();
                    if (stopMapC2N.size() > 0) {
                        data[m][3] = stopMapC2N.get(arriveStation);
                    }
                    seatBean.setArriveStation(stopMapC2N.get(arriveStation));

                    // The sell type column is always blank.
                    data[m][4] = "";

                    String ticketType = seatAreaBean1.getTicketType() == null ? "" : seatAreaBean1.getTicketType();
                    if (!ticketType.equals("")) {
                        data[m][5] = ticketTypeMapI2N.get(ticketType);
                    }
                    seatBean.setTicketType(ticketTypeMapI2N.get(ticketType));
                    dataList.add(seatBean);
                    break;
                case 1:
                case 2:
                    TrainSeatBean trainSeatBean1 = (TrainSeatBean) data1.get(m);
                    data[m][0] = trainSeatBean1.getSeatNo();
                    String seatType2 = trainSeatBean1.getSeatType() == null ? "" : trainSeatBean1.getSeatType();
                    if (!seatType2.equals("")) {
                        data[m][1] = seatTypeMapI2N.get(seatType2);
                    }
                    // Every seat in layouts 1 and 2 shows the fixed status "未售".
                    data[m][2] = "未售";
                    break;
                case 3:
                    EticketBean eticketBean = (EticketBean) data1.get(m);
                    data[m][0] = eticketBean.getSeatNo();

                    String idType_e = eticketBean.getIdTypeName();
                    data[m][1] = idType_e;

                    String idName_e = eticketBean.getIdName();
                    data[m][2] = idName_e;

                    String idNo_e = eticketBean.getIdNo() == null ? "" : eticketBean.getIdNo();

                    // hide the middle digits of the ID number
                    if (idNo_e.length() > 14) {
                        // Characters 10 to 13 are masked, so an 18-character number like
                        // "ABCDEFGHIJKLMNOPQR" becomes "ABCDEFGHIJ****OPQR"; numbers of 14 or
                        // fewer characters are shown in full.
                        String idNo_e_head = idNo_e.substring(0, 10);
                        String idNo_e_tail = idNo_e.substring(14, idNo_e.length());
                        idNo_e = idNo_e_head + "****" + idNo_e_tail;
                    }
                    data[m][3] = idNo_e;

                    String seatType_e = eticketBean.getSeatTypeCode() == null ? "" : eticketBean.getSeatTypeCode();
                    if (!seatType_e.equals("")) {
                       data[m][4] = seatTypeMapI2N.get(seatType_e);
                    }
                    break;
                case 4:
                    GSTicketBean gSTicketBean = (GSTicketBean) data1.get(m);
                    data[m][0] = gSTicketBean.getSeatNo();

                    String idType = gSTicketBean.getIdTypeName() == null ? "" : gSTicketBean.getIdTypeName();

                    // Unlike layout 3, layout 4 removes all spaces from the ID type, name and
                    // number before showing them.
                    idType = idType.replace(" ", "");
                    data[m][1] = idType;

                    String idName = gSTicketBean.getIdName() == null ? "" : gSTicketBean.getIdName();

                    idName = idName.replace(" ", "");
                    data[m][2] = idName;

                    String idNo = gSTicketBean.getIdNo() == null ? "" : gSTicketBean.getIdNo();

                    idNo = idNo.replace(" ", "");

                    // hide the middle digits of the ID number
                    if (idNo.length() > 14) {
                        // The same masking as in layout 3, applied after the spaces are removed.
                        String idNo_head = idNo.substring(0, 10);
                        String idNo_tail = idNo.substring(14, idNo.length());
                        idNo = idNo_head + "****" + idNo_tail;
                    }
                    data[m][3] = idNo;

                    String seatType3 = gSTicketBean.getSeatTypeCode() == null ? "" : gSTicketBean.getSeatTypeCode();
                    if (!seatType3.equals("")) {
                        data[m][4] = seatTypeMapI2N.get(seatType3);
                    }
                    break;
            }
        }


        // the table expects column-major data
        String string[][] = new String[titles.length][data1.size()];

        // Swaps the indexes, so the cell data[row][col] becomes string[col][row]; for example,
        // data[2][5] moves to string[5][2].
        for (int i1 = 0; i1 < data.length; i1++) {
            for (int i2 = 0; i2 < data[i1].length; i2++) {
                string[i2][i1] = data[i1][i2];
            }
        }

        // Column width uses the default measure; every row gets a fixed height of 30dp.
        this.tableData = ArrayTableData.create("", titles, string, new TextDrawFormat<String>() {
            @Override
            public int measureWidth(Column<String> column, int position, TableConfig config) {
                return super.measureWidth(column, position, config);
            }

            @Override
            public int measureHeight(Column<String> column, int position, TableConfig config) {
                return DensityUtils.dp2px(context, 30.0f);
            }
        });
        // The listener captures these values as they are when the table is built; finalData lines
        // up with the table rows because each record produced exactly one row.
        int finalSellType = sellType;
        String finalStation = station;
        List<Object> finalData = data1;
        this.tableData.setOnItemClickListener(new TableData.OnItemClickListener<String>() {
            @Override
            public void onClick(Column column, String value, String s, int col, int row) {
                Intent intent = new Intent(SeatActivity.this, SeatDetailActivity.class);
                intent.putExtra("sellType", finalSellType);
                intent.putExtra("station", finalStation);

                String selectCoachno = "";
                String selectSeatno = "";

                // Layouts 1 and 2 set no coach or seat, so clicking them always shows the Toast.
                switch (finalSellType){
                    case 0:
                        SeatAreaBean s1 = (SeatAreaBean)finalData.get(row);

                        selectCoachno = s1.getCoachNo();
                        selectSeatno = s1.getSeatNo();
                        break;
                    case 1:
                    case 2:
                        break;
                    case 3:
                        EticketBean s3 = (EticketBean)finalData.get(row);

                        selectCoachno = s3.getCoachNo();
                        selectSeatno = s3.getSeatNo();
                        break;
                    case 4:
                        GSTicketBean s4 = (GSTicketBean)finalData.get(row);

                        selectCoachno = s4.getCoachNo();
                        selectSeatno = s4.getSeatNo();
                        break;
                }

                intent.putExtra("coachno", selectCoachno);
                intent.putExtra("seatno", selectSeatno);
                 // This check reads the current station field, not the captured finalStation.
                 if (selectCoachno.equals("")
                        || selectSeatno.equals("") || station.equals("")) {
                    Toast.makeText(SeatActivity.this, "无法查看详细信息...", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Click handler for the back button and the station row, wired up by SeatActivity_ViewBinding.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_t0:
                finish();
                break;
            case R.id.rl_station:
                // Marks the station picker as the active one before it is shown.
                isStation = true;
                isHairstanding = false;
                isArrivestation = false;
                isTicket = false;
                isSold = false;
                List<HashMap<String, Object>> dataList_station = new ArrayList<>();

                if (stations.size() > 0) {
                    for (int i = 0; i < stations.size(); i++) {
                        HashMap<String, Object> map = new HashMap<>();
                        // Each row uses the key "text1", which showDialog's SimpleAdapter maps to
                        // R.id.text1.
                        map.put("text1", "" + stations.get(i));
                        dataList_station.add(map);
                    }
                }
                showDialog("当前车站", dataList_station, 1);
                break;

        }
    }

    /**
     * Shows a titled list dialog; the close button and a tap on any item only dismiss it, so the
     * selection and the table do not change here. A null title or null list is replaced with an
     * empty one.
     */
    private void showDialog(String str, List<HashMap<String, Object>> dataList, int pos) {
        str = str == null ? "" : str;
        dataList = dataList == null ? new ArrayList<HashMap<String, Object>>() : dataList;
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.select_dialog_list, null);
        dialog.setView(view);
        dialog.show();
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        ImageButton closeButton = (ImageButton) view.findViewById(R.id.ibtn_close);
        ListView listView = (ListView) view.findViewById(R.id.lv);
        SimpleAdapter equipmentAdapter = new SimpleAdapter(SeatActivity.this, dataList,
                R.layout.select_adapter_list_item, new String[]{"text1"}
                , new int[]{R.id.text1});
        textView.setText("" + str);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        listView.setAdapter(equipmentAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
            }
        });

    }


}
