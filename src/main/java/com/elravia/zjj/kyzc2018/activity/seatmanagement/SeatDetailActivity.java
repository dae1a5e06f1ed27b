/*
 * Shows the stored details of one seat, named by the coach and seat numbers in the launching
 * Intent, as text labels plus a table of the rows stored for that seat. init loads station,
 * seat-type and ticket-type lookup maps from the database and fills the drawer's function grid. It
 * then calls queryData, which chooses a data source in sellType, fills the labels and passes the
 * rows to getTable for the SeatDetailAdapter. setData reruns queryData for a chosen row, and the
 * clear button deletes that row's check records, flags its area row, refreshes the screen and
 * posts a MessageEvent. An EventAdjust event rebuilds the function grid, and the static funcLists
 * is shared by every instance of this screen.
 */
package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.DownloadActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.SettingActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.TrainInfoActivity;
import com.elravia.zjj.kyzc2018.activity.gotoregister.GoToSetting2Activity;
import com.elravia.zjj.kyzc2018.activity.settings.AdjustActivity;
import com.elravia.zjj.kyzc2018.adapter.AdapterRvMain;
import com.elravia.zjj.kyzc2018.adapter.sampletable.SeatDetailAdapter;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.GSTicketBean;
import com.elravia.zjj.kyzc2018.bean.ItemTouchHelperBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaDiningBean;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.SeatDetailBean;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.controler.FuctionControler;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.event.EventAdjust;
import com.elravia.zjj.kyzc2018.event.MessageEvent;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.MyItemDecoration;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.VersonConfig;
import com.rallelin.zcapi.model.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself with the default EventBus at the end of onCreate and unregisters in onDestroy,
 * so adjust only receives EventAdjust events while the screen exists.
 */
public class SeatDetailActivity extends FragmentActivity {

    @BindView(R.id.tv_t0)
    TextView tvT0;
    @BindView(R.id.iv_t0)
    ImageView ivT0;
    @BindView(R.id.nv_rv)
    RecyclerView nv_rv;
    private AdapterRvMain adapterRvMain;
    /**
     * Column headers; only their count, 4, is used, and it fixes the width of the txt grid built
     * in getTable.
     */
    private String[] title = {"席位号", "发站名", "到站名", "限售站"};
    private Unbinder bind;
    private Context context;
    private List<Object> lists = new ArrayList<>();
    /**
     * Static, so one list is shared by all instances of this activity; init and updateFuctionList
     * clear it before refilling so entries from an earlier run are not kept.
     */
    private static List<Object> funcLists = new ArrayList<>();
    private AdapterRvMain adapter = null;
    /**
     * Read from the Intent extras in init; coachno and seatno key every database query in
     * queryData, and station is compared as an integer against each row's board and limit codes to
     * pick the default row.
     */
    private String station = "", coachno = "", seatno = "";
    /**
     * Data source selector used by the switches in queryData and getTable: 0 for regular seat
     * rows, 5 for dining-coach rows, 3 for passenger or e-ticket rows, 4 for GSTicketBean rows;
     * queryData recomputes it on every call.
     */
    private int sellType = 0;
    /**
     * Index of the shown row in the current result list; set by setData or by the station match in
     * queryData(false), and read again when a case 0 clear listener fires, so its value at click
     * time decides which row is cleared.
     */
    private int row;
    private String fromname;
    /**
     * Station code passed to setData; the tagged branches of cases 0, 4 and 5 fill the labels only
     * when it equals the chosen row's boarding code, so it must be non-null before queryData(true)
     * runs.
     */
    private String fromStations;
    /**
     * list1 feeds the two station maps in init, while the separately queried stopTimeBeanList is
     * scanned by station name in getTable case 3.
     */
    private List<StopTimeBean> list1 = new ArrayList<>();
    private ArrayList<String> seatTypes = new ArrayList<>();
    /**
     * Stop lookups in both directions: C2N maps a station code to its display name, N2C maps a
     * name back to its code; with duplicate keys the row loaded last wins.
     */
    private Map<String, String> stopMapC2N = new HashMap<String, String>();
    private Map<String, String> stopMapN2C = new HashMap<String, String>();
    /**
     * Seat-type and ticket-type lookups, I2N from code to display name and N2I back; queryData
     * reads the I2N maps when it fills the type labels.
     */
    private Map<String, String> seatTypeMapI2N = new HashMap<String, String>();
    private Map<String, String> seatTypeMapN2I = new HashMap<String, String>();
    private Map<String, String> ticketTypeMapI2N = new HashMap<String, String>();
    private Map<String, String> ticketTypeMapN2I = new HashMap<String, String>();
    private List<StopTimeBean> stopTimeBeanList = new ArrayList<StopTimeBean>();
    private User loginUser;
    /**
     * Adapter of the TableFixHeaders view; getTable replaces its data with one SeatDetailBean per
     * result row.
     */
    private SeatDetailAdapter mAdapter;
    private TableFixHeaders tb;

    @BindView(R.id.ly_drawer)
    DrawerLayout ly_drawer;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_seatno)
    TextView tv_seatno;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.tv_coachno)
    TextView tv_coachno;
    @BindView(R.id.tv_seattype)
    TextView tv_seattype;
    @BindView(R.id.tv_limitStation)
    TextView tv_limitStation;
    @BindView(R.id.tv_toStation)
    TextView tv_toStation;
    @BindView(R.id.tv_fromStation)
    TextView tv_fromStation;
    @BindView(R.id.tv_tickettype)
    TextView tv_tickettype;

    /**
     * Binding must come before init because init writes to the bound views, and tb must be found
     * first because init attaches its adapter; registering with EventBus last means no EventAdjust
     * arrives before adapterRvMain exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_seat_detail);
        bind = ButterKnife.bind(this);
        tb = (TableFixHeaders) findViewById(R.id.table_vip);
        init();
        EventBus.getDefault().register(this);
    }

    /**
     * Collects the Intent extras, fills the lookup maps, builds the function grid, shows the user
     * name and runs the first queryData(false); the maps must be filled before that call because
     * every label and table cell is resolved through them.
     */
    @SuppressWarnings("unchecked")
    private void init() {
        context = this;
        mAdapter = new SeatDetailAdapter(this);
        // The table adapter is attached while it is still empty; getTable fills it later through
        // setDataArr.
        tb.setAdapter(mAdapter);
        tvT0.setText("席位信息");
        // getExtras must be non-null, so the launching Intent has to carry the station, coachno
        // and seatno strings; sellType is read here, but queryData sets it again before it is
        // used.
        final Bundle bundle = this.getIntent().getExtras();
        sellType = bundle.getInt("sellType", 0);
        station = bundle.getString("station");
        coachno = bundle.getString("coachno");
        seatno = bundle.getString("seatno");
        // The maps and the static function list are emptied first, so entries from an earlier run,
        // including another instance's funcLists, are not mixed in.
        list1.clear();
        funcLists.clear();
        stopMapC2N.clear();
        stopMapN2C.clear();
        seatTypes.clear();
        seatTypeMapI2N.clear();
        seatTypeMapN2I.clear();
        ticketTypeMapI2N.clear();
        ticketTypeMapN2I.clear();
        list1 = DBUtil.queryAllStopTimes();
        stopTimeBeanList = DBUtil.queryAllStopTimes();
        // 系统的静态数据，先从数据库取出，存放在hashmap中，下面会调用
        for (int i = 0; i < list1.size(); i++) {
            // Each stop adds one entry to each map; for example a stop with code "03" and name X
            // gives C2N "03" to X and N2C X to "03".
            StopTimeBean tmp = list1.get(i);
            String code = tmp.getStationNo();
            String name = tmp.getStationName();
            stopMapC2N.put(code, name);
            stopMapN2C.put(name, code);
        }
        seatTypes = DBUtil.queryseatTypes();
        List<SeatTypeBean> seatTypeBeans = DBUtil.queryAllSeatTypes();
        if (seatTypeBeans.size() > 0) {
            // Every seat type adds a code-to-name and a name-to-code pair; a repeated name keeps
            // the code loaded last.
            for (SeatTypeBean seatTypeBean : seatTypeBeans) {
                String seatTypeCode = seatTypeBean.getSeatTypeCode();
                String seatTypeName = seatTypeBean.getSeatTypeName();
                seatTypeMapI2N.put(seatTypeCode, seatTypeName);
                seatTypeMapN2I.put(seatTypeName, seatTypeCode);
            }
        }
        // Ticket types follow the same pattern; queryData shows "空闲" for ticket code "-1" before
        // consulting this map.
        List<TicketTypeBean> ticketTypeBeans = DBUtil.queryAllTicketTypes();
        if (ticketTypeBeans.size() > 0) {
            for (int i = 0; i < ticketTypeBeans.size(); i++) {
                TicketTypeBean ticketTypeBean = ticketTypeBeans.get(i);
                String ticketTypeCode = ticketTypeBean.getTicketTypeCode();
                String ticketTypeName = ticketTypeBean.getTicketTypeName();
                ticketTypeMapI2N.put(ticketTypeCode, ticketTypeName);
                ticketTypeMapN2I.put(ticketTypeName, ticketTypeCode);
            }
        }

        // The saved function order is kept under the FinalKit key "businessList" as a Gson-encoded
        // list of ItemTouchHelperBean; an empty string means nothing is saved, and the default
        // tiles are used.
        String s = FinalKit.fetchString("businessList", "");
        if (s.equals("")) {
            // Default tiles: looks at indexes 0 up to btnMaxAmount - 1 of
            // FuctionControler.fuctionList, skips nulls, and stops once btnMaxAmount tiles are
            // collected.
            for (int i = 0; i < AdjustActivity.btnMaxAmount; i++) {
                if (FuctionControler.fuctionList.get(i) != null) {
                    funcLists.add(FuctionControler.fuctionList.get(i));
                }
                if (funcLists.size() >= AdjustActivity.btnMaxAmount) {
                    break;
                }
            }
        } else {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ItemTouchHelperBean objects rather than untyped maps.
            List<ItemTouchHelperBean> traversers = gson.fromJson(s, new TypeToken<List<ItemTouchHelperBean>>() {
            }.getType());
            // A null parse result leaves funcLists empty, so when btnMaxAmount is positive only
            // the customise tile "定制" is added below.
            if (traversers != null) {
                List<ItemTouchHelperBean> list = new ArrayList<>();
                for (int i = 0; i < traversers.size(); i++) {
                    ItemTouchHelperBean it = traversers.get(i);
                    String str = it.getStr();
                    // The saved label "VIP查询" is shown as "会员信息", but list still stores the
                    // original bean, so the rename is never written back.
                    if (str.equals("VIP查询")) {
                        funcLists.add("会员信息");
                    } else {
                        funcLists.add(str);
                    }
                    list.add(it);
                    // Once the limit is reached, the beans seen so far are written back and the
                    // loop stops, which trims the stored list; for example ten saved entries with
                    // a limit of eight leave the first eight stored. A shorter list is not
                    // rewritten.
                    if (funcLists.size() >= AdjustActivity.btnMaxAmount) {
                        String string = gson.toJson(list);
                        FinalKit.putString("businessList", string);
                        break;
                    }
                }
            }
        }
        // The customise tile "定制" goes in only when a slot is free; both branches above stop at
        // btnMaxAmount, so the list never ends above that size.
        if (funcLists.size() < AdjustActivity.btnMaxAmount) {
            funcLists.add("定制");
        }
        // childList1 only wraps funcLists; the grid adapter below receives funcLists itself as
        // childList1.get(0).
        List<List<Object>> childList1 = new ArrayList<>();
        childList1.add(funcLists);
        // Four columns, with every tile spanning one cell, so tiles fill rows of four in list
        // order.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        nv_rv.setLayoutManager(layoutManager);
        MyItemDecoration decoration = new MyItemDecoration();
        nv_rv.addItemDecoration(decoration);
        adapterRvMain = new AdapterRvMain(childList1.get(0), 0);
        // Gives the grid adapter a callback that closes the start-side navigation drawer.
        adapterRvMain.setCloseDrawerLister(new AdapterRvMain.CloseDrawerListener() {
            @Override
            public void closeDrawer() {
                ly_drawer.closeDrawer(Gravity.START);
            }
        });
        nv_rv.setAdapter(adapterRvMain);

        // If there is no cached login user, the drawer's name label is left untouched.
        loginUser = SharedPCache.getInstance().readLoginUser_init();
        if (loginUser != null) {
            tv_user_name.setText(loginUser.getUserNanme());
        }
        // The first fill uses isTag false, so the shown row comes from the station extra rather
        // than from setData.
        queryData(false);

    }

    /**
     * Public entry for choosing a row: i must be a valid index into the list that the current
     * sellType shows, and code is the boarding station code that the tagged branches compare
     * against; name is kept in fromname.
     */
    public void setData(int i, String name, String code) {
        row = i;
        fromname = name;
        fromStations = code;
        queryData(true);
    }

    /**
     * Re-reads every source for coachno and seatno, chooses sellType, fills the labels from the
     * first row or from the chosen row, attaches clear listeners, and passes the chosen list to
     * getTable under the "data" key; isTag true means the row came from setData.
     */
    private void queryData(boolean isTag) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The dining coach is the first entry of queryDiningCoachnoOne; only when it equals
        // coachno are dining rows loaded and case 5 possible. A null or empty result means there
        // is no dining coach.
        ArrayList<String> arrayList = DBUtil.queryDiningCoachnoOne();
        List<EticketBean> resultsEticketList = null;
        List<SeatAreaDiningBean> resultsCoachnoLists = null;
        List<ZcPsrBean> resultsPsrList = null;
        boolean hasDiningCar = false;
        if (arrayList != null && arrayList.size() > 0) {
            if (!TextUtils.isEmpty(arrayList.get(0)) && arrayList.get(0).equals(coachno)) {
                hasDiningCar = true;
            }
        }
        if (hasDiningCar) {
            resultsCoachnoLists = DBUtil.querySeatDiningDetailLists("", coachno, seatno);
        }
        // Regular seat-area rows are always loaded, even for the dining coach, because case 0
        // falls back to them.
        List<SeatAreaBean> results = DBUtil.querySeatDetailLists("", coachno, seatno);
        // VersonConfig.PASSENGER_INFO_TYPE decides which passenger source is queried: 1 loads
        // ZcPsrBean rows, 2 loads e-tickets, and any other value leaves both null.
        if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
            resultsPsrList = DBUtil.querySeatDetailPsrList(coachno, seatno);
        } else if (VersonConfig.PASSENGER_INFO_TYPE == 2) {
            resultsEticketList = DBUtil.queryEticketDetailLists("", coachno, seatno);
        }
        List<GSTicketBean> queryGSTicketDetailLists = DBUtil.queryGSTicketDetailLists("", coachno, seatno);
        // Orders rows by boarding station code read as an integer, in ascending order, so index 0
        // is the earliest boarding stop; for example codes "5" and "2" give 5 - 2 = 3, which puts
        // "2" first.
        Collections.sort(results, new Comparator<SeatAreaBean>() {
            public int compare(SeatAreaBean arg0, SeatAreaBean arg1) {
                if (arg0.getBoardStation() != arg1.getBoardStation()) {
                    return ((Integer.parseInt(arg0.getBoardStation())) - Integer.parseInt(arg1.getBoardStation()));
                } else {
                    return 0;
                }
            }
        });
        if (resultsEticketList != null && resultsEticketList.size() > 0) {
            sellType = 3;
        } else if (queryGSTicketDetailLists.size() > 0) {
            sellType = 4;
        } else if (resultsPsrList != null && resultsPsrList.size() > 0) {
             sellType = 3;
        } else {
            sellType = 0;
        }
        sellType = 0;
        // Dining rows for the dining coach switch the view to case 5; otherwise sellType ends up 0
        // and the regular seat rows drive the view.
        if (resultsCoachnoLists != null && resultsCoachnoLists.size() > 0 && hasDiningCar) {
            sellType = 5;
        }
        switch (sellType) {
            case 0:
                // With no regular rows, no label changes and an empty list goes to getTable, which
                // then hands an empty bean list to the adapter.
                if (results.size() > 0) {
                    // Default row: keeps the last row whose half-open range from board code to
                    // limit code holds the station code; for example board 2, limit 6 and station
                    // 4 match because 2 <= 4 < 6, while station 6 does not. The catch skips rows
                    // with non-numeric codes, and with no match row keeps its earlier value.
                    if (!TextUtils.isEmpty(station)) {
                        if (!isTag) {
                            for (int i = 0; i < results.size(); i++) {
                                try {
                                    if (Integer.valueOf(results.get(i).getBoardStation()) <= Integer.valueOf(station)
                                            && Integer.valueOf(station) < Integer
                                            .valueOf(results.get(i).getLimitStation())) {
                                        row = i;
                                    }
                                } catch (Exception e) {
                                    continue;
                                }
                            }
                        }
                    }
                    // Because of the sort, tmp is the earliest-boarding row; the untagged labels
                    // show it, while row steers only the clear listener and the passenger lookup.
                    final SeatAreaBean tmp = results.get(0);
                    // Only a custom seat, as DBUtil.isCustomSeat reports for the first row, gets
                    // the clear button made visible here; this branch never hides it.
                    boolean _isvip = DBUtil.isCustomSeat(coachno, tmp.getSeatNo());
                    if (_isvip) {
                        tv_clear.setVisibility(View.VISIBLE);
                    }
                    // Null fields become empty strings so the equals checks below cannot throw on
                    // them; _b3 and _b4 always come from the first row, even in the tagged branch.
                    String _b0 = tmp.getBoardStation() == null ? "" : tmp.getBoardStation();
                    String _b1 = tmp.getArriveStation() == null ? "" : tmp.getArriveStation();
                    String _b2 = tmp.getLimitStation() == null ? "" : tmp.getLimitStation();
                    String _b3 = tmp.getSeatType() == null ? "" : tmp.getSeatType();
                    String _b4 = tmp.getTicketType() == null ? "" : tmp.getTicketType();
                    if (isTag) {
                        // Tagged: the labels are filled only when the chosen row's boarding code
                        // equals the code given to setData; otherwise they keep their old text,
                        // and only the passenger lines below may change.
                        final String boardStation = results.get(row).getBoardStation();
                        if (fromStations.equals(boardStation)) {
                            // Clearing deletes every seat-check record for the row's coach, seat,
                            // board and arrive codes, setting psgSex "6" and an empty flag2 on
                            // each before the delete, then sets flag "5" on the matching seat-area
                            // row and saves it. It reads results.get(row) at click time, so row
                            // must still point into this results list then.
                            tv_clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SeatAreaBean seatAreaBean;
                                    List<SeatCheckBean> seatCheckBeanList = DBUtil.querySeatChecksBean(
                                            results.get(row).getCoachNo(), results.get(row).getSeatNo(),
                                            results.get(row).getBoardStation(), results.get(row).getArriveStation());
                                    for (int i = 0; i < seatCheckBeanList.size(); i++) {
                                        SeatCheckBean seatChecksBean = seatCheckBeanList.get(i);
                                        seatChecksBean.setPsgSex("6");
                                        seatChecksBean.setFlag2("");
                                        DBUtil.deleteSeatCheck(seatChecksBean);
                                    }
                                    seatAreaBean = DBUtil.querySeatAreaBeanWithChange(results.get(row).getCoachNo(),
                                            results.get(row).getSeatNo(), results.get(row).getBoardStation());
                                    if (seatAreaBean != null) {
                                        seatAreaBean.setFlag("5");
                                        DBUtil.saveSeatAreaBean(seatAreaBean);
                                    }
                                    // After the database change, every label is blanked and
                                    // queryData(false) rebuilds the labels and the table; the
                                    // MessageEvent with code 100 lets other EventBus subscribers
                                    // react to the cleared seat.
                                    tv_fromStation.setText("");
                                    tv_toStation.setText("");
                                    tv_limitStation.setText("");
                                    tv_seattype.setText("");
                                    tv_coachno.setText("");
                                    tv_seatno.setText("");
                                    tv_name.setText("");
                                    tv_more.setText("");
                                    tv_tickettype.setText("");
                                    queryData(false);
                                    EventBus.getDefault().post(new MessageEvent(100, "100"));
                                }
                            });
                            // Each station label is written only when stopMapC2N knows the code,
                            // so an unknown code leaves the previous text in place.
                            if (!TextUtils.isEmpty(stopMapC2N.get(results.get(row).getBoardStation()))) {
                                tv_fromStation.setText(""
                                        + stopMapC2N.get(results.get(row).getBoardStation()));
                            }
                            if (!TextUtils.isEmpty(stopMapC2N.get(results.get(row).getArriveStation()))) {
                                tv_toStation.setText("" + stopMapC2N.get(results.get(row).getArriveStation()));
                            }
                            if (!TextUtils.isEmpty(stopMapC2N.get(results.get(row).getLimitStation()))) {
                                tv_limitStation.setText(""
                                        + stopMapC2N.get(results.get(row).getLimitStation()));
                            }
                            tv_coachno.setText("" + results.get(row).getCoachNo());
                            // TrainUtil.fixSeatNo combines the raw seat number with the row's seat
                            // type to build the displayed number.
                            String seatNo = TrainUtil.fixSeatNo(results.get(row).getSeatNo(),
                                    results.get(row).getSeatType());
                            tv_seatno.setText("" + seatNo);

                            // The guard tests the first row's seat type, but the label shows the
                            // chosen row's type name.
                            if (!_b3.equals("")) {
                                tv_seattype.setText("" + seatTypeMapI2N.get(results.get(row).getSeatType()));
                            }
                            String _ticketType = results.get(row).getTicketType();
                            // Ticket code "-1" shows "空闲" without a lookup; any other code, the
                            // empty one included, is shown through ticketTypeMapI2N.
                            if (_ticketType.equals("-1")) {
                                tv_tickettype.setText("空闲");
                            } else {
                                if (!_ticketType.equals("")) {
                                    tv_tickettype.setText(ticketTypeMapI2N.get(_ticketType));
                                } else {
                                    tv_tickettype.setText(ticketTypeMapI2N.get(_ticketType));
                                }
                            }
                            tv_name.setText("");
                            tv_more.setText("");
                        }
                        // Passenger details are looked up by the boarding station name of
                        // results.get(row) plus coach and seat; the first e-ticket is shown when
                        // PASSENGER_INFO_TYPE is 2, otherwise the first passenger record when it
                        // is 1, with name and ID formatted by DataUtil's display helpers.
                        List<EticketBean> resultsEticket = DBUtil.queryEticketDetailListsByStationname(stopMapC2N.get(results.get(row).getBoardStation()),
                                results.get(row).getCoachNo(), results.get(row).getSeatNo());
                        List<ZcPsrBean> resultsPsr = DBUtil.queryEticketDetailPsrListsByStationname(stopMapC2N.get(results.get(row).getBoardStation()),
                                results.get(row).getCoachNo(), results.get(row).getSeatNo());
                        if (resultsEticket.size() > 0 && VersonConfig.PASSENGER_INFO_TYPE == 2) {
                            final EticketBean eticketBean = resultsEticket.get(0);
                            tv_name.setText(DataUtil.getDisplayName(eticketBean.getIdName()));
                            tv_more.setText(eticketBean.getIdTypeName() + " " + DataUtil.getDisplayID(eticketBean.getIdNo()));
                        } else if (VersonConfig.PASSENGER_INFO_TYPE == 1 && resultsPsr.size() > 0) {
                            final ZcPsrBean zcPsrBean = resultsPsr.get(0);
                            tv_name.setText(DataUtil.getDisplayName(zcPsrBean.getIDName()));
                            tv_more.setText(StaticCode.getPaperDisplayNameById(zcPsrBean.getIDType()) + " "
                                    + DataUtil.getDisplayID(zcPsrBean.getIDNumber()));
                        }
                    } else {
                        // The untagged labels come from the first row's codes, and each is written
                        // only when a station name is found for its code.
                        if (!TextUtils.isEmpty(stopMapC2N.get(_b0))) {
                            tv_fromStation.setText("" + stopMapC2N.get(_b0));
                        }
                        if (!TextUtils.isEmpty(stopMapC2N.get(_b1))) {
                            tv_toStation.setText("" + stopMapC2N.get(_b1));
                        }
                        if (!TextUtils.isEmpty(stopMapC2N.get(_b2))) {
                            tv_limitStation.setText("" + stopMapC2N.get(_b2));
                        }
                        String seatNo = TrainUtil.fixSeatNo(tmp.getSeatNo(), _b3);
                        tv_coachno.setText("" + tmp.getCoachNo());
                        tv_seatno.setText("" + seatNo);

                        if (!_b3.equals("")) {
                            tv_seattype.setText("" + seatTypeMapI2N.get(_b3));
                        }
                        if (_b4.equals("-1")) {
                            tv_tickettype.setText("空闲");
                        } else {
                            if (!_b4.equals("")) {
                                tv_tickettype.setText(ticketTypeMapI2N.get(_b4));
                            } else {
                                tv_tickettype.setText(ticketTypeMapI2N.get(_b4));
                            }
                        }
                        tv_name.setText("");
                        tv_more.setText("");
                        // Same clear action as in the tagged branch; because it reads row at click
                        // time, it clears the row picked by the station match, which need not be
                        // the first row shown in the labels.
                        tv_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SeatAreaBean seatAreaBean;
                                List<SeatCheckBean> seatCheckBeanList = DBUtil.querySeatChecksBean(
                                        results.get(row).getCoachNo(), results.get(row).getSeatNo(),
                                        results.get(row).getBoardStation(), results.get(row).getArriveStation());
                                for (int i = 0; i < seatCheckBeanList.size(); i++) {
                                    SeatCheckBean seatChecksBean = seatCheckBeanList.get(i);
                                    seatChecksBean.setPsgSex("6");
                                    seatChecksBean.setFlag2("");
                                    DBUtil.deleteSeatCheck(seatChecksBean);
                                }
                                seatAreaBean = DBUtil.querySeatAreaBeanWithChange(results.get(row).getCoachNo(),
                                        results.get(row).getSeatNo(), results.get(row).getBoardStation());
                                if (seatAreaBean != null) {
                                    seatAreaBean.setFlag("5");
                                    DBUtil.saveSeatAreaBean(seatAreaBean);
                                }
                                tv_fromStation.setText("");
                                tv_toStation.setText("");
                                tv_limitStation.setText("");
                                tv_seattype.setText("");
                                tv_coachno.setText("");
                                tv_seatno.setText("");
                                tv_name.setText("");
                                tv_more.setText("");
                                tv_tickettype.setText("");
                                queryData(false);
                                EventBus.getDefault().post(new MessageEvent(100, "100"));
                            }
                        });
                        // These lookups use row, as chosen by the station match, not tmp.
                        List<EticketBean> resultsEticket = DBUtil.queryEticketDetailListsByStationname(stopMapC2N.get(results.get(row).getBoardStation()),
                                results.get(row).getCoachNo(), results.get(row).getSeatNo());
                        List<ZcPsrBean> resultsPsr = DBUtil.queryEticketDetailPsrListsByStationname(stopMapC2N.get(results.get(row).getBoardStation()),
                                results.get(row).getCoachNo(), results.get(row).getSeatNo());
                        if (resultsEticket.size() > 0 && VersonConfig.PASSENGER_INFO_TYPE == 2) {
                            final EticketBean eticketBean = resultsEticket.get(0);
                            tv_name.setText(DataUtil.getDisplayName(eticketBean.getIdName()));
                            tv_more.setText(eticketBean.getIdTypeName() + " " + DataUtil.getDisplayID(eticketBean.getIdNo()));
                        } else if (VersonConfig.PASSENGER_INFO_TYPE == 1 && resultsPsr.size() > 0) {
                            final ZcPsrBean zcPsrBean = resultsPsr.get(0);
                            tv_name.setText(DataUtil.getDisplayName(zcPsrBean.getIDName()));
                            tv_more.setText(StaticCode.getPaperDisplayNameById(zcPsrBean.getIDType()) + " "
                                    + DataUtil.getDisplayID(zcPsrBean.getIDNumber()));
                        }
                    }
                }
                // The whole sorted list goes to getTable, which casts each entry to SeatAreaBean
                // for sellType 0.
                map.put("data", results);
                break;
            // Passenger view: ZcPsrBean rows are used first when PASSENGER_INFO_TYPE is 1,
            // otherwise e-ticket rows when it is 2; these rows carry station names directly, so
            // the limit label is cleared rather than mapped.
            case 3:
                if (resultsPsrList != null && resultsPsrList.size() > 0) {
                    if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
                        final ZcPsrBean zcPsrBean = resultsPsrList.get(0);
                        String _b3 = zcPsrBean.getSeatTypeCode() == null ? "" : zcPsrBean.getSeatTypeCode();
                        String _b4 = zcPsrBean.getTicketTypeCode() == null ? "" : zcPsrBean.getTicketTypeCode();
                        String idNumber = zcPsrBean.getIDNumber();
                        // DataUtil.getDisplayID formats the ID number before it is shown in
                        // tv_more.
                        idNumber = DataUtil.getDisplayID(idNumber);
                        if (isTag) {
                            tv_fromStation.setText("" + resultsPsrList.get(row).getFromStationName());
                            tv_toStation.setText("" + resultsPsrList.get(row).getToStationName());
                            tv_limitStation.setText("");
                            tv_coachno.setText("" + resultsPsrList.get(row).getCoachNo());
                            tv_seatno.setText("" + resultsPsrList.get(row).getSeatNo());
                            if (!_b3.equals("")) {
                                tv_seattype.setText(seatTypeMapI2N.get(_b3));
                            }
                            String _ticketType = resultsEticketList.get(row).getTicketType();
                            if (_ticketType.equals("-1")) {
                                tv_tickettype.setText("空闲");
                            } else {
                                if (!_b4.equals("")) {
                                    tv_tickettype.setText(ticketTypeMapI2N.get(_ticketType));
                                } else {
                                    tv_tickettype.setText(ticketTypeMapI2N.get(_ticketType));
                                }
                            }
                            tv_name.setText(DataUtil.getDisplayName(resultsPsrList.get(row).getIDName()));
                            tv_more.setText(StaticCode.getPaperDisplayNameById(resultsPsrList.get(row).getIDType())
                                    + " " + idNumber);
                        } else {
                            tv_fromStation.setText("" + zcPsrBean.getFromStationName());
                            tv_toStation.setText("" + zcPsrBean.getToStationName());
                            tv_limitStation.setText("");
                            tv_coachno.setText("" + zcPsrBean.getCoachNo());
                            tv_seatno.setText("" + zcPsrBean.getSeatNo());
                            if (!_b3.equals("")) {
                                tv_seattype.setText(seatTypeMapI2N.get(_b3));
                            }
                            if (_b4.equals("-1")) {
                                tv_tickettype.setText("空闲");
                            } else {
                                if (!_b4.equals("")) {
                                    tv_tickettype.setText(ticketTypeMapI2N.get(_b4));
                                } else {
                                    tv_tickettype.setText(ticketTypeMapI2N.get(_b4));
                                }
                            }
                            tv_name.setText(DataUtil.getDisplayName(zcPsrBean.getIDName()));
                            tv_more.setText(StaticCode.getPaperDisplayNameById(zcPsrBean.getIDType()) + " "
                                    + idNumber);
                        }
                    }
                } else if (resultsEticketList != null && resultsEticketList.size() > 0) {
                    // E-ticket rows fill the labels the same way, but the ID type name comes from
                    // the bean rather than from StaticCode.
                    if (VersonConfig.PASSENGER_INFO_TYPE == 2) {
                        final EticketBean eticketBean = resultsEticketList.get(0);
                        String _b3 = eticketBean.getSeatTypeCode() == null ? "" : eticketBean.getSeatTypeCode();
                        String _b4 = eticketBean.getTicketType() == null ? "" : eticketBean.getTicketType();
                        String idNo = eticketBean.getIdNo();
                        idNo = DataUtil.getDisplayID(idNo);
                        if (isTag) {
                            tv_fromStation.setText("" + resultsEticketList.get(row).getFromStationName());
                            tv_toStation.setText("" + resultsEticketList.get(row).getToStationName());
                            tv_limitStation.setText("");
                            tv_coachno.setText("" + resultsEticketList.get(row).getCoachNo());
                            tv_seatno.setText("" + resultsEticketList.get(row).getSeatNo());
                            if (!_b3.equals("")) {
                                tv_seattype.setText(seatTypeMapI2N.get(_b3));
                            }
                            String _ticketType = resultsEticketList.get(row).getTicketType();
                            if (_ticketType.equals("-1")) {
                                tv_tickettype.setText("空闲");
                            } else {
                                if (!_b4.equals("")) {
                                    tv_tickettype.setText(ticketTypeMapI2N.get(_ticketType));
                                } else {
                                    tv_tickettype.setText(ticketTypeMapI2N.get(_ticketType));
                                }
                            }
                            tv_name.setText(DataUtil.getDisplayName(resultsEticketList.get(row).getIdName()));
                            tv_more.setText(resultsEticketList.get(row).getIdTypeName() + " "
                                    + idNo);
                        } else {
                            tv_fromStation.setText("" + eticketBean.getFromStationName());
                            tv_toStation.setText("" + eticketBean.getToStationName());
                            tv_limitStation.setText("");
                            tv_coachno.setText("" + eticketBean.getCoachNo());
                            tv_seatno.setText("" + eticketBean.getSeatNo());
                            if (!_b3.equals("")) {
                                tv_seattype.setText(seatTypeMapI2N.get(_b3));
                            }
                            if (_b4.equals("-1")) {
                                tv_tickettype.setText("空闲");
                            } else {
                                if (!_b4.equals("")) {
                                    tv_tickettype.setText(ticketTypeMapI2N.get(_b4));
                                } else {
                                    tv_tickettype.setText(ticketTypeMapI2N.get(_b4));
                                }
                            }
                            tv_name.setText(DataUtil.getDisplayName(eticketBean.getIdName()));
                            tv_more.setText(eticketBean.getIdTypeName() + " " + idNo);
                        }
                    }
                }
                map.put("data", resultsEticketList);
                break;
            // GSTicketBean rows store station codes, and the labels show those codes as they are
            // rather than mapped names.
            case 4:
                if (queryGSTicketDetailLists.size() > 0) {
                    // The labels show this first ticket unless a row is tagged; _b3 and _b4 come
                    // from it in both branches.
                    final GSTicketBean gsTicketBean = queryGSTicketDetailLists.get(0);
                    String _b3 = gsTicketBean.getSeatTypeCode() == null ? "" : gsTicketBean.getSeatTypeCode();
                    String _b4 = gsTicketBean.getTicketType() == null ? "" : gsTicketBean.getTicketType();
                    String idNo = gsTicketBean.getIdNo();
                    idNo = DataUtil.getDisplayID(idNo);
                    // A tagged row is shown only when its from-station code equals the code given
                    // to setData.
                    if (isTag) {
                        String fromstationNo = queryGSTicketDetailLists.get(row).getFromstationNo();
                        if (fromStations.equals(fromstationNo)) {
                            tv_fromStation.setText("" + queryGSTicketDetailLists.get(row).getFromstationNo());
                            tv_toStation.setText("" + queryGSTicketDetailLists.get(row).getTostationNo());
                            tv_limitStation.setText("");
                            tv_coachno.setText("" + queryGSTicketDetailLists.get(row).getCoachNo());
                            tv_seatno.setText("" + queryGSTicketDetailLists.get(row).getSeatNo());
                            if (!_b3.equals("")) {
                                tv_seattype.setText(seatTypeMapI2N.get(_b3));
                            }
                            String _ticketType = queryGSTicketDetailLists.get(row).getTicketType();
                            if (_ticketType.equals("-1")) {
                                tv_tickettype.setText("空闲");
                            } else {
                                if (!_ticketType.equals("")) {
                                    tv_tickettype.setText(ticketTypeMapI2N.get(_ticketType));
                                } else {
                                    tv_tickettype.setText(ticketTypeMapI2N.get(_ticketType));
                                }
                            }
                            tv_name.setText(DataUtil.getDisplayName(queryGSTicketDetailLists.get(row).getIdName()));
                            tv_more.setText(queryGSTicketDetailLists.get(row).getIdTypeName() + " " + idNo);
                        }
                    } else {
                        tv_fromStation.setText("" + gsTicketBean.getFromstationNo());
                        tv_toStation.setText("" + gsTicketBean.getTostationNo());
                        tv_limitStation.setText("");
                        tv_coachno.setText("" + gsTicketBean.getCoachNo());
                        tv_seatno.setText("" + gsTicketBean.getSeatNo());

                        if (!_b3.equals("")) {
                            tv_seattype.setText(seatTypeMapI2N.get(_b3));
                        }
                        if (_b4.equals("-1")) {
                            tv_tickettype.setText("空闲");
                        } else {
                            if (!_b4.equals("")) {
                                tv_tickettype.setText(ticketTypeMapI2N.get(_b4));
                            } else {
                                tv_tickettype.setText(ticketTypeMapI2N.get(_b4));
                            }
                        }
                        tv_name.setText(DataUtil.getDisplayName(gsTicketBean.getIdName()));
                        tv_more.setText(gsTicketBean.getIdTypeName() + " " + idNo);
                    }
                }
                map.put("data", queryGSTicketDetailLists);
                break;
            // Dining-coach view: the clear button is always shown, and both the rows and the flags
            // come from the dining seat tables rather than the regular ones.
            case 5:
                if (resultsCoachnoLists.size() > 0) {
                    // Null fields of the first dining row become empty strings for the guards
                    // below.
                    final SeatAreaDiningBean seatAreaBean = resultsCoachnoLists.get(0);
                    tv_clear.setVisibility(View.VISIBLE);
                    String _b0 = seatAreaBean.getBoardStation() == null ? "" : seatAreaBean.getBoardStation();
                    String _b1 = seatAreaBean.getArriveStation() == null ? "" : seatAreaBean.getArriveStation();
                    String _b2 = seatAreaBean.getLimitStation() == null ? "" : seatAreaBean.getLimitStation();
                    String _b3 = seatAreaBean.getSeatType() == null ? "" : seatAreaBean.getSeatType();
                    String _b4 = seatAreaBean.getTicketType() == null ? "" : seatAreaBean.getTicketType();
                    if (isTag) {
                        final String boardStation = resultsCoachnoLists.get(row).getBoardStation();
                        // seatBean is captured now, so, unlike case 0, the tagged clear action
                        // acts on the row chosen at setData time even if row changes later.
                        final SeatAreaDiningBean seatBean = resultsCoachnoLists.get(row);
                        if (fromStations.equals(boardStation)) {
                            tv_clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clearing deletes the matching seat-check records as in case
                                    // 0, then sets flag "5" on every dining area row for that
                                    // coach, seat and boarding code and saves each one.
                                    List<SeatCheckBean> seatCheckBeanList = DBUtil.querySeatChecksBean(seatBean.getCoachNo(), seatBean.getSeatNo(), seatBean.getBoardStation(), seatBean.getArriveStation());
                                    for (int i = 0; i < seatCheckBeanList.size(); i++) {
                                        SeatCheckBean seatChecksBean = seatCheckBeanList.get(i);
                                        seatChecksBean.setPsgSex("6");
                                        seatChecksBean.setFlag2("");
                                        DBUtil.deleteSeatCheck(seatChecksBean);
                                    }
                                    List<SeatAreaDiningBean> seatAreaDiningBeanList = DBUtil.querySeatDiningAreaByStation(seatBean.getCoachNo(), seatBean.getSeatNo(), seatBean.getBoardStation());
                                    if (seatAreaDiningBeanList != null && seatAreaDiningBeanList.size() > 0) {
                                        for (SeatAreaDiningBean seatDiningBean : seatAreaDiningBeanList) {
                                            seatDiningBean.setFlag("5");
                                            DBUtil.saveSeatAreaDiningBean(seatDiningBean);
                                        }
                                    }
                                    tv_fromStation.setText("");
                                    tv_toStation.setText("");
                                    tv_limitStation.setText("");
                                    tv_seattype.setText("");
                                    tv_coachno.setText("");
                                    tv_seatno.setText("");
                                    tv_name.setText("");
                                    tv_more.setText("");
                                    tv_tickettype.setText("");
                                    queryData(false);
                                    EventBus.getDefault().post(new MessageEvent(100, "100"));
                                }
                            });
                            // The guards test the first row's codes, while the text comes from the
                            // chosen row through stopMapC2N.
                            if (!_b0.equals("")) {
                                tv_fromStation.setText(""
                                        + stopMapC2N.get(resultsCoachnoLists.get(row).getBoardStation()));
                            }
                            if (!_b1.equals("")) {
                                tv_toStation.setText("" + stopMapC2N.get(resultsCoachnoLists.get(row).getArriveStation()));
                            }
                            if (!_b2.equals("")) {
                                tv_limitStation.setText(""
                                        + stopMapC2N.get(resultsCoachnoLists.get(row).getLimitStation()));
                            }
                            tv_coachno.setText("" + resultsCoachnoLists.get(row).getCoachNo());
                            String seatNo = TrainUtil.fixSeatNo(resultsCoachnoLists.get(row).getSeatNo(),
                                    resultsCoachnoLists.get(row).getSeatType());
                            tv_seatno.setText("" + seatNo);

                            if (!_b3.equals("")) {
                                tv_seattype.setText("" + seatTypeMapI2N.get(resultsCoachnoLists.get(row).getSeatType()));
                            }
                            String _ticketType = resultsCoachnoLists.get(row).getTicketType();
                            if (_ticketType.equals("-1")) {
                                tv_tickettype.setText("空闲");
                            } else {
                                if (!_ticketType.equals("")) {
                                    tv_tickettype.setText(ticketTypeMapI2N.get(_ticketType));
                                } else {
                                    tv_tickettype.setText(ticketTypeMapI2N.get(_ticketType));
                                }
                            }
                            tv_name.setText("");
                            tv_more.setText("");
                        }
                    } else {
                        // Untagged labels show the first dining row; an unknown code prints "null"
                        // because the text is built by string concatenation.
                        if (!_b0.equals("")) {
                            tv_fromStation.setText("" + stopMapC2N.get(_b0));
                        }
                        if (!_b1.equals("")) {
                            tv_toStation.setText("" + stopMapC2N.get(_b1));
                        }
                        if (!_b2.equals("")) {
                            tv_limitStation.setText("" + stopMapC2N.get(_b2));
                        }
                        // This listener captures the first dining row, so the untagged clear
                        // always acts on that row.
                        tv_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<SeatCheckBean> seatCheckBeanList = DBUtil.querySeatChecksBean(seatAreaBean.getCoachNo(), seatAreaBean.getSeatNo(), seatAreaBean.getBoardStation(), seatAreaBean.getArriveStation());
                                for (int i = 0; i < seatCheckBeanList.size(); i++) {
                                    SeatCheckBean seatChecksBean = seatCheckBeanList.get(i);
                                    seatChecksBean.setPsgSex("6");
                                    seatChecksBean.setFlag2("");
                                    DBUtil.deleteSeatCheck(seatChecksBean);
                                }
                                List<SeatAreaDiningBean> seatAreaDiningBeanList = DBUtil.querySeatDiningAreaByStation(seatAreaBean.getCoachNo(), seatAreaBean.getSeatNo(), seatAreaBean.getBoardStation());
                                if (seatAreaDiningBeanList != null && seatAreaDiningBeanList.size() > 0) {
                                    for (SeatAreaDiningBean seatDiningBean : seatAreaDiningBeanList) {
                                        seatDiningBean.setFlag("5");
                                        DBUtil.saveSeatAreaDiningBean(seatDiningBean);
                                    }
                                }
                                tv_fromStation.setText("");
                                tv_toStation.setText("");
                                tv_limitStation.setText("");
                                tv_seattype.setText("");
                                tv_coachno.setText("");
                                tv_seatno.setText("");
                                tv_name.setText("");
                                tv_more.setText("");
                                tv_tickettype.setText("");
                                queryData(false);
                                EventBus.getDefault().post(new MessageEvent(100, "100"));
                            }
                        });
                        String seatNo = TrainUtil.fixSeatNo(seatAreaBean.getSeatNo(), _b3);
                        tv_coachno.setText("" + seatAreaBean.getCoachNo());
                        tv_seatno.setText("" + seatNo);

                        if (!_b3.equals("")) {
                            tv_seattype.setText("" + seatTypeMapI2N.get(_b3));
                        }
                        if (_b4.equals("-1")) {
                            tv_tickettype.setText("空闲");
                        } else {
                            if (!_b4.equals("")) {
                                tv_tickettype.setText(ticketTypeMapI2N.get(_b4));
                            } else {
                                tv_tickettype.setText(ticketTypeMapI2N.get(_b4));
                            }
                        }
                        tv_name.setText("");
                        tv_more.setText("");
                    }
                    // The list goes into the map only when it is non-empty; sellType 5 already
                    // requires that, so getTable finds it here.
                    map.put("data", resultsCoachnoLists);
                }
                break;
            default:
                break;
        }
        // The table is rebuilt on every call, so it stays in step with the labels after setData
        // and after a clear.
        getTable(map);
    }

    /**
     * Turns the list under "data" into one SeatDetailBean per row for mAdapter, choosing the row
     * type by sellType; hasDiningCar is recomputed the same way as in queryData, so only sellType
     * 5 rows for the dining coach are cast to SeatAreaDiningBean.
     */
    private void getTable(Map<String, Object> map) {
        try {
            ArrayList<String> arrayList = DBUtil.queryDiningCoachnoOne();
            boolean hasDiningCar = false;
            if (arrayList != null && arrayList.size() > 0) {
                if (!TextUtils.isEmpty(arrayList.get(0)) && arrayList.get(0).equals(coachno)) {
                    hasDiningCar = true;
                }
            }
            List results = new ArrayList<>();
            List<SeatDetailBean> list = new ArrayList<>();
            if (map != null) {
                // Entries are cast per sellType below, so the list must hold the bean type that
                // queryData stored for that value.
                results = (List) map.get("data");
            }
            // txt is a rows-by-columns grid with one column per title, that is 4 columns; for
            // example three rows give a 3 x 4 array.
            int length = title.length;
            int howmanyrows = results.size();
            String[][] txt = new String[howmanyrows][length];
            for (int i = 0; i < howmanyrows; i++) {
                SeatDetailBean bean = new SeatDetailBean();
                switch (sellType) {
                    case 0:
                    case 1:
                    case 2:
                    case 5:
                        // Case 5 takes the dining cast only for the dining coach; the break inside
                        // each branch leaves the switch, so these cases never run into case 3.
                        if (hasDiningCar && sellType == 5) {
                            SeatAreaDiningBean tmp = (SeatAreaDiningBean) results.get(i);
                            String _b0 = tmp.getBoardStation() == null ? "" : tmp.getBoardStation();
                            String _b1 = tmp.getArriveStation() == null ? "" : tmp.getArriveStation();
                            String _b2 = tmp.getLimitStation() == null ? "" : tmp.getLimitStation();
                            String _b3 = tmp.getSeatType() == null ? "" : tmp.getSeatType();
                            // Columns are the seat number, then the names of the board, arrive and
                            // limit stations; the bean gets the same names, with boardnum keeping
                            // the raw boarding code and fromname repeating the boarding name.
                            txt[i][0] = tmp.getSeatNo();
                            txt[i][1] = stopMapC2N.get(_b0);
                            txt[i][2] = stopMapC2N.get(_b1);
                            txt[i][3] = stopMapC2N.get(_b2);
                            bean.setSeatno(tmp.getSeatNo());
                            bean.setBoard(stopMapC2N.get(_b0));
                            bean.setFromname(stopMapC2N.get(_b0));
                            bean.setArrive(stopMapC2N.get(_b1));
                            bean.setLimit(stopMapC2N.get(_b2));
                            bean.setBoardnum(_b0);
                            bean.setTicketype(tmp.getTicketType());
                            break;
                        } else {
                            // Regular rows fill the same columns and fields as the dining branch.
                            SeatAreaBean tmp = (SeatAreaBean) results.get(i);
                            String _b0 = tmp.getBoardStation() == null ? "" : tmp.getBoardStation();
                            String _b1 = tmp.getArriveStation() == null ? "" : tmp.getArriveStation();
                            String _b2 = tmp.getLimitStation() == null ? "" : tmp.getLimitStation();
                            String _b3 = tmp.getSeatType() == null ? "" : tmp.getSeatType();
                            txt[i][0] = tmp.getSeatNo();
                            txt[i][1] = stopMapC2N.get(_b0);
                            txt[i][2] = stopMapC2N.get(_b1);
                            txt[i][3] = stopMapC2N.get(_b2);
                            bean.setSeatno(tmp.getSeatNo());
                            bean.setBoard(stopMapC2N.get(_b0));
                            bean.setFromname(stopMapC2N.get(_b0));
                            bean.setArrive(stopMapC2N.get(_b1));
                            bean.setLimit(stopMapC2N.get(_b2));
                            bean.setBoardnum(_b0);
                            bean.setTicketype(tmp.getTicketType());
                            break;
                        }
                    // E-ticket rows carry only station names, so the boarding code is found by
                    // scanning the stop list for the from-station name; the last stop with that
                    // name wins, and no match leaves boardnum unset.
                    case 3:
                        EticketBean etekectBean = (EticketBean) results.get(i);
                        // 按发站名查出发站编码
                        for (int k = 0; k < stopTimeBeanList.size(); k++) {
                            if (stopTimeBeanList.get(k).getStationName().equals(etekectBean.getFromStationName())) {
                                bean.setBoardnum(stopTimeBeanList.get(k).getStationNo());
                            }
                        }
                        txt[i][0] = etekectBean.getSeatNo();
                        txt[i][1] = etekectBean.getFromStationName();
                        txt[i][2] = etekectBean.getToStationName();
                        txt[i][3] = "";
                        bean.setSeatno(etekectBean.getSeatNo());
                        bean.setBoard(etekectBean.getFromStationName());
                        bean.setArrive(etekectBean.getToStationName());
                        bean.setLimit("");
                        bean.setFromname(etekectBean.getFromStationName());
                        bean.setTicketype(etekectBean.getTicketType());
                        break;
                    // GSTicketBean rows hold station codes, which go into the board, arrive and
                    // boardnum fields unchanged.
                    case 4:
                        GSTicketBean tmp = (GSTicketBean) results.get(i);
                        txt[i][0] = tmp.getSeatNo();
                        txt[i][1] = tmp.getFromstationNo();
                        txt[i][2] = tmp.getTostationNo();
                        txt[i][3] = "";
                        bean.setSeatno(tmp.getSeatNo());
                        bean.setBoard(tmp.getFromstationNo());
                        bean.setArrive(tmp.getTostationNo());
                        bean.setLimit("");
                        bean.setBoardnum(tmp.getFromstationNo());
                        bean.setTicketype(tmp.getTicketType());
                        break;
                    default:
                        break;
                }
                // Every row adds a bean, even an empty one from the default branch, so list always
                // has one entry per result row.
                list.add(bean);
            }
            String[][] finaltxt = new String[length][howmanyrows];
            for (int i = 0; i < txt.length; i++) {
                for (int j = 0; j < txt[i].length; j++) {
                    finaltxt[j][i] = txt[i][j];
                }
            }
            // Hands the finished rows to the TableFixHeaders adapter.
            mAdapter.setDataArr(list);
        } catch (Exception e) {
        }

    }


    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that EventBus keeps no reference to the finished
        // activity, then releases the ButterKnife bindings.
        EventBus.getDefault().unregister(this);
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }

    /**
     * Dispatches taps by view id: iv_drawer opens the start drawer, iv_t0 finishes this screen,
     * and each drawer entry closes the drawer before starting its screen, so the drawer is already
     * shut when the user comes back.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_drawer: {
                ly_drawer.openDrawer(Gravity.START);
                break;
            }
            case R.id.iv_t0: {
                finish();
                break;
            }
            case R.id.ll_mine:
                ly_drawer.closeDrawer(Gravity.START);
                Intent intent2 = new Intent(this, SettingActivity.class);
                startActivity(intent2);
                break;
            case R.id.ll_wallet:
                ly_drawer.closeDrawer(Gravity.START);
                Intent intent6 = new Intent(this, GoToSetting2Activity.class);
                startActivity(intent6);
                break;
            case R.id.ll_download:
                ly_drawer.closeDrawer(Gravity.START);
                Intent intent7 = new Intent(this, DownloadActivity.class);
                startActivity(intent7);
                break;
            case R.id.ll_seatcheck:
                ly_drawer.closeDrawer(Gravity.START);
                Intent intent5 = new Intent(this, SeatCheckListActivity.class);
                startActivity(intent5);
                break;
            case R.id.ll_traininfo:
                ly_drawer.closeDrawer(Gravity.START);
                Intent intent8 = new Intent(this, TrainInfoActivity.class);
                startActivity(intent8);
                break;
        }
    }

    /**
     * Rebuilds the function tiles from the saved list or, when none is saved, from
     * Infos.businessMap entries looked up by index 0 through its size, skipping nulls. Unlike
     * init, it neither renames "VIP查询" nor cuts the list at btnMaxAmount, and "定制" is added only
     * when a slot is free.
     */
    public void updateFuctionList() {
        funcLists.clear();
        String s = FinalKit.fetchString("businessList", "");
        if (!s.equals("")) {
            Gson gson = new Gson();
            List<ItemTouchHelperBean> traversers = gson.fromJson(s, new TypeToken<List<ItemTouchHelperBean>>() {
            }.getType());
            if (traversers != null) {
                for (int i = 0; i < traversers.size(); i++) {
                    ItemTouchHelperBean it = traversers.get(i);
                    String str = it.getStr();
                    funcLists.add(str);
                }
            }
        } else {
            for (int i = 0; i < Infos.businessMap.size() + 1; i++) {
                if (Infos.businessMap.get(i) != null) {
                    funcLists.add(Infos.businessMap.get(i));
                }
            }
        }
        if (funcLists.size() < AdjustActivity.btnMaxAmount) {
            funcLists.add("定制");
        }
        // The rebuilt static list is passed to the existing grid adapter.
        adapterRvMain.updateData(funcLists);
    }

    /**
     * Runs on the main thread because it updates the RecyclerView adapter; any EventAdjust posted
     * while this screen is registered refreshes its tiles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adjust(EventAdjust event) {
        updateFuctionList();
    }
}
