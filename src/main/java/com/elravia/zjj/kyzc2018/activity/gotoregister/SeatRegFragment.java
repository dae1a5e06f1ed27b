/*
 * Shows one coach's seats at a chosen stop, with a row of seat counters above them. init queues a
 * load on a single worker thread that rebuilds lookup maps from the local database, assembles
 * seatBeanListAll and posts the counters. queryData then filters the seat areas and calls
 * getTable, which merges check, VIP, ticket and passenger data into each seat and messages the
 * Handler to pick an adapter. The stop picker and EventBus events rerun init, and update refetches
 * the coach's seat areas over RPC, stores them and posts EventRefreshCheck. Many fields, including
 * the static station, are shared by the worker, the main thread and these callbacks.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talterex.LogUtil;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.bin.david.form.data.table.ArrayTableData;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.FreeSeatsActivity;
import com.elravia.zjj.kyzc2018.activity.business.ReportLossActivity;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.ClassifySeatListActivity;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.SeatCheckListActivity;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.SeatDetailActivity;
import com.elravia.zjj.kyzc2018.adapter.styles.HardSeatBeanRecyAdapter;
import com.elravia.zjj.kyzc2018.adapter.styles.SeatBeanRecyHighAdapter;
import com.elravia.zjj.kyzc2018.adapter.styles.SleeperRecyAdapter;
import com.elravia.zjj.kyzc2018.adapter.styles.SoftSleeperRecyAdapter;
import com.elravia.zjj.kyzc2018.bean.BreakFaithBean;
import com.elravia.zjj.kyzc2018.bean.CoachnoSeatBean;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.GSTicketBean;
import com.elravia.zjj.kyzc2018.bean.RealNameBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaDiningBean;
import com.elravia.zjj.kyzc2018.bean.SeatBean;
import com.elravia.zjj.kyzc2018.bean.SeatBeans;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;
import com.elravia.zjj.kyzc2018.bean.TrainBoxCount;
import com.elravia.zjj.kyzc2018.bean.TrainSeatBean;
import com.elravia.zjj.kyzc2018.bean.VIPInfo;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.event.EventRefreshCheck;
import com.elravia.zjj.kyzc2018.event.EventRefreshSeatCount;
import com.elravia.zjj.kyzc2018.event.MessageEvent;
import com.elravia.zjj.kyzc2018.fragment.BaseLazyLoadingFragment;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.util.FinalKit;
import com.elravia.zjj.kyzc2018.util.PassengerInfoUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.VersonConfig;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
import com.rallelin.zcrpc.model.BusinessException;
import com.rallelin.zcrpc.model.RpcResponse;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * setUpdateDataListener must be called before the first load finishes, because the Handler calls
 * updateDataListener.update() on every render message without a null check. setData may run before
 * or after the view exists; when the view is missing, the coach and stop are only stored and the
 * lazy first-visible hook loads them.
 */
public class SeatRegFragment extends BaseLazyLoadingFragment implements View.OnClickListener {
    private static final String TAG = "SeatRegFragment";
    /**
     * Set by init from the coach_check_setting preference. The default is "1" when the department
     * code is "HZH" and "2" otherwise. It is static, so one value is shared by every instance and
     * other classes can read it.
     */
    public static String coachCheckType = "0";
    /**
     * Holds the display name of the current stop, not its number. init and the stop picker write
     * it, and updateSeatBean and getTable turn it back into a stop number through stopMapN2C
     * before querying.
     */
    public static String nowStation = "";//当前车站
    private Context context;
    SeatBeans seatBeans;
    private RecyclerView seatList;
    private SoftSleeperRecyAdapter softSleeperRecyAdapter;
    private HardSeatBeanRecyAdapter hardSeatBeanRecyAdapter;
    private SleeperRecyAdapter sleeperRecyAdapter;
    private SeatBeanRecyHighAdapter seatBeanRecyAdapter;
    private LinearLayout rlStation;
    // 当前车站
    public static String station = "";//当前车站
    /**
     * Electronic tickets for the current stop name and coach, reloaded by each init run. getTable
     * marks every seat whose number matches one of them with eTicketFlag "1".
     */
    private List<EticketBean> listEticket;
    // 当前车站
    private TextView tvStation;
    private TextView tvComplement;
    // 实收
    private TextView tvActual;
    // 空
    private TextView tvFree;
    // 特殊席
    private TextView tvSpecial;
    private LinearLayout llTicket;

    private LinearLayout llNormal;
    private LinearLayout llFocus;
    private LinearLayout llFree;
    private LinearLayout llNewup;
    private LinearLayout llNoSeat;
    private LinearLayout llUnCheck;

    private CustomProgressDialog dialog = null;


    private TextView tvLoss;
    // 登乘
    private TextView tvRegistration;
    private TextView tv_newup;

    private TextView tv_willdown;
    private LinearLayout lySeatCheck;
    // 实收
    private LinearLayout lyActual;
    // 空
    private LinearLayout lyFree;
    // 特殊席
    private LinearLayout lySpecial;
    // 上车
    private LinearLayout lyUp;

    // 下车
    private LinearLayout lyDown;
    private LinearLayout lyLoss;

    /**
     * Column headers for the detail table. getTable writes one rest1 column per header, so these
     * arrays must stay aligned with it: title1 serves view type 0 (six columns), title2 types 1
     * and 2 (three), and title3 types 3 and 4 (five).
     */
    private String[] title1 = {"席位", "席别", "发站", "到站", "售出类型", "票种"};
    private String[] title2 = {"席位", "席别", "状态"};
    private String[] title3 = {"席位", "证件类型", "姓名", "证件号", "席位类型"};
    /**
     * Stop names in route order. froms leaves out the final stop and tos leaves out the first, so
     * for stops A, B, C, D froms is A, B, C and tos is B, C, D. init appends to froms and tos
     * without clearing them.
     */
    private ArrayList<String> stations = new ArrayList<>();
    private ArrayList<String> froms = new ArrayList<>();
    private ArrayList<String> tos = new ArrayList<>();
    private ArrayList<String> coachNos = new ArrayList<>();
    private ArrayList<String> seatTypes = new ArrayList<>();
    private ArrayList<String> seatTypeNames = new ArrayList<>();
    private List<StopTimeBean> stopTimeBeanList = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();
    private List<String> list3 = new ArrayList<>();
    /**
     * Stop lookups rebuilt by init from queryAllStopTimes. stopMapI2N maps list index to stop
     * number and stopMapN2I does the reverse. stopMapC2N maps stop number to name and stopMapN2C
     * name to number. stopMapC2No maps stop number to the stop's station code, which update sends
     * as the file telecode. Duplicate names or numbers keep the last entry.
     */
    private Map<Integer, String> stopMapI2N = new HashMap<>();
    private Map<String, Integer> stopMapN2I = new HashMap<>();
    private Map<String, String> stopMapC2N = new HashMap<>();
    private Map<String, String> stopMapC2No = new HashMap<>();
    private Map<String, String> stopMapN2C = new HashMap<>();
    /**
     * Coach index and number maps, filled in the order rows come back from the coach sum query
     * with the dining rows appended. Index i is the position in that combined list.
     */
    private Map<Integer, String> coachMapI2N = new HashMap<>();
    private Map<String, Integer> coachMapN2I = new HashMap<>();
    private Map<Integer, String> sellTypeMapI2N = new HashMap<>();
    private Map<String, Integer> sellTypeMapN2I = new HashMap<>();
    /**
     * Ticket type code to name and back, from queryAllTicketTypes. getTable and updateSeatBean
     * look codes up in ticketTypeMapI2N. A code that is not present yields null, and getTable then
     * skips copying the seat state.
     */
    private Map<String, String> ticketTypeMapI2N = new HashMap<>();
    private Map<String, String> ticketTypeMapN2I = new HashMap<>();
    /**
     * Seat type code to name and back, from queryAllSeatTypes. seatTMapI2N and seatTMapN2I index
     * the codes of seatTypes from 1 and reserve 0 for the "全部席位" entry, so the second seat type
     * sits at index 2.
     */
    private Map<String, String> seatTypeMapI2N = new HashMap<>();
    private Map<String, String> seatTypeMapN2I = new HashMap<>();
    private Map<Integer, String> seatTMapI2N = new HashMap<>();
    private Map<String, Integer> seatTMapN2I = new HashMap<>();
    /**
     * Per-coach counters keyed by coach number, cleared and refilled by init. Only the entry whose
     * key equals coachno reaches the screen.
     */
    private Map<String, TrainBoxCount> dataMap = new HashMap<>();
    private String coachno = "";
    /**
     * Seat type code of the coach. "*" means no seat type filter in queryData, but init overwrites
     * it with the first seat's type, or with "" when the coach has no seats. The Handler chooses
     * the adapter from this value.
     */
    private String seatType = "*";
    /**
     * Stop-number bounds for the stop filter in queryData. init sets them to the first origin stop
     * and the last destination stop, so the filter spans the whole route.
     */
    private String fromStation = "*";
    private String toStation = "*";
    /**
     * Read from the activity intent in onFragmentFirstVisible. sellType selects the detail view
     * through currentPos4. A non-zero ticketType makes queryData drop seat areas whose ticket type
     * is "1".
     */
    private int sellType = 0;
    private int ticketType = 0;
    /**
     * currentPos1 and lastPos1 track the picked stop index, so the picker reloads only when the
     * stop changes. currentPos2 stays 0 and currentPos3 is the last tos index, which fixes the
     * route span. currentPos4 is the view type.
     */
    private int currentPos1 = 0;
    private int currentPos2 = 0;
    private int currentPos3 = 0;
    private int currentPos4 = 0;
    private int lastPos1 = 0;
    private ArrayTableData<String> tableData;
    private List<SeatCheckBean> queryseatcheck;
    /**
     * Flat seat list for the grid adapters, rebuilt by getTable. It contains placeholder beans
     * whose seat number is "00000", inserted between some pairs of seats.
     */
    private List<SeatBean> sleeperseat;
    /**
     * All seats of the coach: seat areas at the current stop come first, then coach seats that
     * have no seat area. init builds it, queryData sorts it and getTable enriches it in place.
     */
    private List<SeatBean> seatBeanListAll;
    /**
     * Coach number of the first row of queryAllTrainDiningSeats, or null when that query returns
     * nothing. updateSeatBean and the adapters handle this coach on its own path.
     */
    private String diningCoachno;
    private UpdateDataListener updateDataListener;
    /**
     * When non-null, getTable marks every seat with this break-faith passenger and overwrites any
     * VIP text with its name and prompt.
     */
    private BreakFaithBean mBreakFaithBean;
    /**
     * Activity captured in onAttach and cleared in onDetach. update uses it for the progress
     * dialog and to post UI work from its own thread.
     */
    private FragmentActivity mContext;

    /**
     * Stores the coach and stop number for the next load and reloads at once only when the view
     * exists; before that, onFragmentFirstVisible's init uses them. Because station is static, the
     * stop change is seen by every instance.
     */
    public void setData(String coachno, String station) {
        this.coachno = coachno;
        this.station = station;
        if (getView() != null) {
            init();
        }
    }



    /**
     * Pairs with the registration in onCreateView, so events stop reaching this fragment once its
     * view is gone. A recreated view registers again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns true when the string contains at least one ASCII capital letter from A to Z, so
     * "12A" gives true and "0123" gives false. queryData uses it on the first seat number to
     * choose a sort.
     */
    public static boolean isContainChinese(String str) {
        Pattern p = Pattern.compile("[A-Z]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * Runs on the main thread. Tags 1, 100 and 200 all refresh the registration counter from the
     * check records of the current stop and coach, but only while App.registration is "1" and
     * App.toview is not "2". Tags 100 and 200 also rerun init, and other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getmTag() == 1) {
            if ("1".equals(App.registration) && !"2".equals(App.toview)) {
                List<SeatCheckBean> queryseatcheck = DBUtil.querySeatCheckBean(station, coachno);
                if (queryseatcheck != null) {
                    tvRegistration.setText(queryseatcheck.size() + "");
                }
            }
        } else if (event.getmTag() == 100) {
            if ("1".equals(App.registration) && !"2".equals(App.toview)) {
                List<SeatCheckBean> queryseatcheck = DBUtil.querySeatCheckBean(station, coachno);
                if (queryseatcheck != null) {
                    tvRegistration.setText(queryseatcheck.size() + "");
                }
            }
            init();
        } else if (event.getmTag() == 200) {
            if ("1".equals(App.registration) && !"2".equals(App.toview)) {
                List<SeatCheckBean> queryseatcheck = DBUtil.querySeatCheckBean(station, coachno);
                if (queryseatcheck != null) {
                    tvRegistration.setText(queryseatcheck.size() + "");
                }
            }
            init();
        }
    }

    /**
     * Runs on the main thread. It refetches seat areas through update only when the event names
     * the coach this fragment shows, so events for other coaches do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCount(EventRefreshSeatCount seatCount) {
        Log.e(TAG, "refreshCount: coachno=" + coachno + ",getCoachNo=" + seatCount.getCoachNo());
        if (coachno.equals(seatCount.getCoachNo())) {
            update();
        }
    }

    /**
     * Binds the counter views and routes each tap to a list screen for the current coach. Every
     * handler resolves the visible stop name to a stop number through stopMapN2C at tap time, so a
     * tap made before init has filled the map sends a null stop extra.
     */
    private void initUI(View view) {
        // 选择车站
        rlStation = (LinearLayout) view.findViewById(R.id.rl_station);
        rlStation.setOnClickListener(this);
        // 当前车站
        tvStation = (TextView) view.findViewById(R.id.tv_station);

        seatList = (RecyclerView) view.findViewById(R.id.seat_list);

        tvComplement = (TextView) view.findViewById(R.id.tvcomplement);
        // 实收
        tvActual = (TextView) view.findViewById(R.id.tvactual);
        // 空
        tvFree = (TextView) view.findViewById(R.id.tvfree);
        // 特殊席
        tvSpecial = (TextView) view.findViewById(R.id.tvspecial);
        tvLoss = (TextView) view.findViewById(R.id.tvloss);
        // 登乘
        tvRegistration = (TextView) view.findViewById(R.id.tvregistration);
        tv_newup = (TextView) view.findViewById(R.id.tv_newup);

        tv_willdown = (TextView) view.findViewById(R.id.tv_willdown);
        llNormal = (LinearLayout) view.findViewById(R.id.ll_normal);
        llUnCheck = view.findViewById(R.id.ll_uncheck);
        llNewup = view.findViewById(R.id.ll_newup);
        llFree = view.findViewById(R.id.ll_free);
        llTicket = view.findViewById(R.id.ll_ticket);
        llFocus = view.findViewById(R.id.ll_focus);
        llNoSeat = view.findViewById(R.id.ll_noSeat);
        // The three check-list tiles differ only in check_type, which is "1", "2" or "3". The seat
        // check tile further down sends no check_type at all.
        llFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SeatCheckListActivity.class);
                intent.putExtra("coachno", coachno);
                intent.putExtra("currentStation", stopMapN2C.get(tvStation.getText().toString()));
                intent.putExtra("check_type", "2");
                startActivity(intent);
            }
        });
        llTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SeatCheckListActivity.class);
                intent.putExtra("coachno", coachno);
                intent.putExtra("currentStation", stopMapN2C.get(tvStation.getText().toString()));
                intent.putExtra("check_type", "3");
                startActivity(intent);
            }
        });
        llNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SeatCheckListActivity.class);
                intent.putExtra("coachno", coachno);
                intent.putExtra("currentStation", stopMapN2C.get(tvStation.getText().toString()));
                intent.putExtra("check_type", "1");
                startActivity(intent);
            }
        });
        llFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FreeSeatsActivity.class);
                intent.putExtra("coachno", coachno);
                intent.putExtra("station", stopMapN2C.get(tvStation.getText().toString()));
                startActivity(intent);
            }
        });
        // The ClassifySeatListActivity tiles pass a search_type code. lyUp reuses "4" like
        // llNewup, so both open the same list, while lyActual, lySpecial and lyDown send "3", "2"
        // and "5".
        llNewup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClassifySeatListActivity.class);
                intent.putExtra("search_type", "4");
                intent.putExtra("coachno", coachno);
                intent.putExtra("currentStation", stopMapN2C.get(tvStation.getText().toString()));
                startActivity(intent);
            }
        });
        llNoSeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClassifySeatListActivity.class);
                intent.putExtra("search_type", "6");
                intent.putExtra("coachno", coachno);
                intent.putExtra("currentStation", stopMapN2C.get(tvStation.getText().toString()));
                startActivity(intent);
            }
        });
        llUnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClassifySeatListActivity.class);
                intent.putExtra("search_type", "7");
                intent.putExtra("coachno", coachno);
                intent.putExtra("currentStation", stopMapN2C.get(tvStation.getText().toString()));
                startActivity(intent);
            }
        });

        lySeatCheck = (LinearLayout) view.findViewById(R.id.ly_seat_check);
        lyActual = (LinearLayout) view.findViewById(R.id.ly_actual);
        lyFree = (LinearLayout) view.findViewById(R.id.ly_free);
        lySpecial = (LinearLayout) view.findViewById(R.id.ly_special);
        lyUp = (LinearLayout) view.findViewById(R.id.ly_up);
        lyDown = (LinearLayout) view.findViewById(R.id.ly_down);
        lyLoss = (LinearLayout) view.findViewById(R.id.ly_loss);


        lyActual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), ClassifySeatListActivity.class);
                intent.putExtra("search_type", "3");
                intent.putExtra("coachno", coachno);
                intent.putExtra("currentStation", stopMapN2C.get(tvStation.getText().toString()));
                startActivity(intent);

            }
        });
        lyFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FreeSeatsActivity.class);
                intent.putExtra("coachno", coachno);
                intent.putExtra("station", stopMapN2C.get(tvStation.getText().toString()));
                startActivity(intent);
            }
        });
        lySpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClassifySeatListActivity.class);
                intent.putExtra("search_type", "2");
                intent.putExtra("coachno", coachno);
                intent.putExtra("currentStation", stopMapN2C.get(tvStation.getText().toString()));
                startActivity(intent);
            }
        });

        lyUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClassifySeatListActivity.class);
                intent.putExtra("search_type", "4");
                intent.putExtra("coachno", coachno);
                intent.putExtra("currentStation", stopMapN2C.get(tvStation.getText().toString()));
                startActivity(intent);
            }
        });

        lyDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClassifySeatListActivity.class);
                intent.putExtra("search_type", "5");
                intent.putExtra("coachno", coachno);
                intent.putExtra("currentStation", stopMapN2C.get(tvStation.getText().toString()));
                startActivity(intent);
            }
        });

        // Opens the loss report with only the coach number. Unlike the other tiles, it passes no
        // stop.
        lyLoss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ReportLossActivity.class);
                intent.putExtra("coachno", coachno);
                startActivity(intent);
            }
        });

        lySeatCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SeatCheckListActivity.class);
                intent.putExtra("coachno", coachno);
                intent.putExtra("currentStation", stopMapN2C.get(tvStation.getText().toString()));
                startActivity(intent);
            }
        });
    }

    /**
     * Created lazily by the first init call and then reused. Its single thread runs init jobs one
     * after another, so two reloads never clear and refill the shared maps and lists at the same
     * time.
     */
    ExecutorService mExecutorService = null;

    /**
     * Queues a full reload and returns at once. The worker reads station and coachno only when it
     * runs, so a setData or picker change made before then is picked up. It posts UI changes
     * through getActivity().runOnUiThread, so the fragment must be attached while the job runs.
     */
    public void init() {

        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                String coachType = FinalKit.fetchString("coach_check_setting", "2");
                if ("HZH".equals(PreferenceUtils.getInstance().getDeptCode())) {
                    coachCheckType = FinalKit.fetchString("coach_check_setting", "1");
                } else {
                    coachCheckType = coachType;
                }
                // The logged-in user is read once and kept. getTable and the render message choice
                // read its train code, so a null user here would fail there.
                if (loginUser == null) {
                    loginUser = SharedPCache.getInstance().readLoginUser_init();
                }
                // currentPos4 takes the sellType from the intent on every run, which resets the
                // detail view type.
                currentPos4 = sellType;
                // Clearing before refilling stops entries from a previous stop or coach from
                // surviving. froms and tos are not cleared here.
                stopTimeBeanList.clear();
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
                stopMapC2No.clear();

                // Walks the stops in the order returned. Index i becomes the picker position, so
                // the stations list and the stopMapI2N indexes always match.
                stopTimeBeanList = DBUtil.queryAllStopTimes();
                for (int i = 0; i < stopTimeBeanList.size(); i++) {
                    StopTimeBean bean = stopTimeBeanList.get(i);
                    String stationNo = bean.getStationNo();
                    String stationName = bean.getStationName();
                    String telCode = bean.getStationCode();
                    stopMapI2N.put(i, stationNo);
                    stopMapN2I.put(stationNo, i);
                    stopMapC2N.put(stationNo, stationName);
                    stopMapN2C.put(stationName, stationNo);
                    stopMapC2No.put(stationNo, telCode);
                    stations.add(stationName);
                    if (i < stopTimeBeanList.size() - 1) {
                        froms.add(stationName);
                    }
                    if (i > 0) {
                        tos.add(stationName);
                    }
                }

                // Sets the picker positions from the current stop number. When station is not a
                // key, get returns null and unboxing it throws NullPointerException; that is
                // caught, so the positions keep their old values.
                if (stopMapN2I.size() > 0) {
                    try {
                        lastPos1 = stopMapN2I.get(station);
                        currentPos1 = lastPos1;
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                // currentPos2 is never moved from 0 here, so fromStation is the first origin stop,
                // and currentPos3 points at the last destination. froms and tos only grow across
                // runs, but index 0 and the last index still hold those same two stops.
                currentPos3 = tos.size() - 1;

                fromStation = stopMapN2C.get(froms.get(currentPos2));
                toStation = stopMapN2C.get(tos.get(currentPos3));
                // Reads the sell-type labels by the integer keys 0 to size-1, so the map is
                // expected to use consecutive keys starting at 0. list2 follows key order.
                Map<Integer, Object> trainboxSellTMap = Infos.trainboxSellTMap;
                for (int i = 0; i < trainboxSellTMap.size(); i++) {
                    String name = (String) trainboxSellTMap.get(i);
                    list2.add(name);
                    sellTypeMapI2N.put(i, name);
                    sellTypeMapN2I.put(name, i);
                }
                Map<Integer, Object> trainboxTTMap = Infos.trainboxTTMap;
                for (int i = 0; i < trainboxTTMap.size(); i++) {
                    String name = (String) trainboxTTMap.get(i);
                    list3.add(name);
                }
                List<TicketTypeBean> ticketTypBeans = DBUtil.queryAllTicketTypes();
                if (ticketTypBeans.size() > 0) {
                    for (int i = 0; i < ticketTypBeans.size(); i++) {
                        TicketTypeBean bean = ticketTypBeans.get(i);
                        String key = bean.getTicketTypeCode();
                        String value = bean.getTicketTypeName();
                        ticketTypeMapI2N.put(key, value);
                        ticketTypeMapN2I.put(value, key);
                    }
                }


                // Both lists are replaced by fresh query results on each run. coachNos is appended
                // to again further down with every coach from the count queries.
                coachNos = DBUtil.queryDiningCoachnos();
                seatTypes = DBUtil.queryDiningseatTypes();
                // 席别
                List<SeatTypeBean> seatTypeBeans = DBUtil.queryAllSeatTypes();
                if (seatTypeBeans.size() > 0) {
                    for (SeatTypeBean item : seatTypeBeans) {
                        String key = item.getSeatTypeCode();
                        String value = item.getSeatTypeName();
                        seatTypeMapI2N.put(key, value);
                        seatTypeMapN2I.put(value, key);
                    }
                }
                seatTypeNames.add("全部席位");
                seatTMapI2N.put(0, "全部席位");
                seatTMapN2I.put("全部席位", 0);
                for (int i = 0; i < seatTypes.size(); i++) {
                    String seatTypeName = seatTypeMapI2N.get(seatTypes.get(i));
                    seatTypeNames.add(seatTypeName);
                    seatTMapI2N.put(i + 1, seatTypeName);
                    seatTMapN2I.put(seatTypeName, i + 1);
                }

                // seats collects coach and seat type pairs from the coach's seats and from the
                // stop's seat rows. It is used to add seats that have no seat area.
                List<CoachnoSeatBean> seats = new ArrayList<>();
                List<CoachnoSeatBean> dinCoachSeats = DBUtil.queryDiningCoachnoSeat(coachno);
                List<CoachnoSeatBean> dinSeatss = DBUtil.queryDiningSeatss(station, coachno);
                // Check records for this stop and coach. Their count becomes each coach's
                // registration figure, and getTable copies their flags into the matching seats.
                queryseatcheck = DBUtil.querySeatCheckBean(station, coachno);
                // Looked up by stop name rather than stop number, through stopMapC2N.
                listEticket = DBUtil.queryEticketByStationname(stopMapC2N.get(station), coachno);
                List<SeatAreaBean> seatAreas = DBUtil.queryDiningSeats(station, coachno);
                for (int i = 0; i < dinCoachSeats.size(); i++) {
                    CoachnoSeatBean bean = new CoachnoSeatBean();
                    bean.setCoachno(dinCoachSeats.get(i).getCoachno());
                    bean.setSeattype(dinCoachSeats.get(i).getSeattype());
                    seats.add(bean);
                }
                for (int i = 0; i < dinSeatss.size(); i++) {
                    CoachnoSeatBean bean = new CoachnoSeatBean();
                    bean.setCoachno(dinSeatss.get(i).getCoachno());
                    bean.setSeattype(dinSeatss.get(i).getSeattype());
                    seats.add(bean);
                }

                // Each seat area becomes a SeatBean that keeps its stop numbers and ticket type
                // code. fixSeatNo builds the display name from the seat number and seat type.
                seatBeanListAll = new ArrayList<>();
                for (int i = 0; i < seatAreas.size(); i++) {
                    SeatBean bean = new SeatBean();
                    String seatNo = seatAreas.get(i).getSeatNo();
                    String arriveStation = seatAreas.get(i).getArriveStation();
                    String boardStation = seatAreas.get(i).getBoardStation();
                    String seatType = seatAreas.get(i).getSeatType();
                    String ticketType = seatAreas.get(i).getTicketType();
                    bean.setSeatNo(seatNo);
                    bean.setArriveStation(arriveStation);
                    bean.setBoardStation(boardStation);
                    bean.setSeatType(seatType);
                    bean.setTicketType(ticketType);
                    bean.setSeatNoname(TrainUtil.fixSeatNo(seatNo, seatType));
                    bean.setLimitStationNum(seatAreas.get(i).getLimitStation());
                    seatBeanListAll.add(bean);
                }

                // Collects the seat numbers already in seatBeanListAll so the next loop can skip
                // them.
                List<CoachnoSeatBean> coachnooo = new ArrayList<>();
                for (int i = 0; i < seatBeanListAll.size(); i++) {
                    CoachnoSeatBean bean = new CoachnoSeatBean();
                    bean.setCoachno(seatBeanListAll.get(i).getSeatNo());
                    coachnooo.add(bean);
                }
                List<String> coachnos = new ArrayList<>();
                for (int i = 0; i < coachnooo.size(); i++) {
                    coachnos.add(coachnooo.get(i).getCoachno());
                }


                // Appends each entry of seats whose getCoachno value is not yet among those seat
                // numbers, storing that value as the seat number. Entries inside seats are not
                // checked against each other, so a value that appears twice there and is absent
                // from the seat areas is added twice. These beans carry no stops or ticket type.
                for (int i = 0; i < seats.size(); i++) {
                    String coachno = seats.get(i).getCoachno();
                    String seattype = seats.get(i).getSeattype();
                    if (!coachnos.contains(coachno)) {
                        SeatBean bean = new SeatBean();
                        bean.setSeatNo(coachno);
                        bean.setSeatType(seattype);
                        bean.setSeatNoname(TrainUtil.fixSeatNo(coachno, seattype));
                        seatBeanListAll.add(bean);
                    }
                }


                // 车站
                if (!(stations == null || stations.equals("") || stations.size() <= 0)) {
                    final String stationName = stopMapC2N.get(station);

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvStation.setText(stationName);
                        }
                    });
                    nowStation = stationName;
                }
                // seatType is taken from the first seat before queryData sorts the list, so a seat
                // area wins over a seat without one. With no seats it becomes "", queryData's
                // get(0) then throws and is caught, and no table or adapter is built for this run.
                if (seatBeanListAll == null || seatBeanListAll.size() <= 0) {

                    seatType = "";
                } else {
                    seatType = seatBeanListAll.get(0).getSeatType();
                }

                // Base rows come from querySumByCoachnoAndDining, with the dining rows appended. A
                // coach present in both keeps the later dining row in dataMap. diningCoachno is
                // reset first, so a train without dining rows gets null.
                dataMap.clear();
                List<Map<String, Object>> maps = DBUtil.querySumByCoachnoAndDining();
                List<Map<String, Object>> result = DBUtil.queryAllTrainDiningSeats();
                Log.i("餐车数据", "initData: " + result.size());
                diningCoachno = null;
                if (result.size() > 0) {
                    maps.addAll(result);
                    diningCoachno = (String) result.get(0).get("coachno");
                }
                // Each coach starts with all and free set to its seat count, and with registration
                // set to the current coach's check count, which is the same number for every
                // coach. The casts expect the count column to come back as an Integer.
                for (int i = 0; i < maps.size(); i++) {
                    Map<String, Object> data = maps.get(i);
                    String coachno = (String) data.get("coachno");
                    int count = (int) data.get("count");
                    TrainBoxCount boxCount = new TrainBoxCount();
                    boxCount.setAll(count);
                    boxCount.setFree(count);
                    boxCount.setRegistration(queryseatcheck.size());
                    // 车厢列表、Map对象
                    coachNos.add(coachno);
                    coachMapI2N.put(i, coachno);
                    coachMapN2I.put(coachno, i);
                    dataMap.put(coachno, boxCount);
                }
                // Applies the sold counts for this stop. For a coach with 90 seats and a count of
                // 60, free becomes 30 and real becomes 60; with a count of 95, free is held at 0
                // while real is 95. Rows for coaches not in dataMap are skipped.
                List<Map<String, Object>> sellDiningSumByCoachMap = DBUtil.querySellDiningSumByCoach(station);
                for (int i = 0; i < sellDiningSumByCoachMap.size(); i++) {
                    Map<String, Object> data = sellDiningSumByCoachMap.get(i);
                    String coachno = (String) data.get("coachno");
                    int count = (int) data.get("count");
                    if (dataMap.get(coachno) != null) {
                        TrainBoxCount boxCount = dataMap.get(coachno);
                        int free = boxCount.getAll() - count;
                        if (count > boxCount.getAll()) {
                            boxCount.setFree(0);
                        } else {
                            boxCount.setFree(free);
                        }
                        boxCount.setReal(count);
                    }
                }


                // The electronic ticket and GS ticket sums go into the net and loss fields. They
                // do not change free.
                List<Map<String, Object>> eTicketData = DBUtil.queryEticketSumByCoachno();
                for (int i = 0; i < eTicketData.size(); i++) {
                    Map<String, Object> data = eTicketData.get(i);
                    String coachno = (String) data.get("coachno");
                    int count = (int) data.get("count");
                    if (dataMap.get(coachno) != null) {
                        TrainBoxCount boxCount = dataMap.get(coachno);
                        boxCount.setNet(count);
                    }
                }
                List<Map<String, Object>> gsTicketData = DBUtil.queryGSTicketSumByCoachno();

                for (int i = 0; i < gsTicketData.size(); i++) {
                    Map<String, Object> data = gsTicketData.get(i);
                    String coachno = (String) data.get("coachno");
                    int count = (int) data.get("count");
                    if (dataMap.get(coachno) != null) {
                        TrainBoxCount boxCount = dataMap.get(coachno);
                        boxCount.setLoss(count);
                    }
                }

                // Special seat sums for this stop fill the special field of coaches already in
                // dataMap.
                List<Map<String, Object>> specialDiningSumMap = DBUtil.querySpecialDiningSumByCoach(station);
                for (int i = 0; i < specialDiningSumMap.size(); i++) {
                    Map<String, Object> data = specialDiningSumMap.get(i);
                    String coachno = (String) data.get("coachno");
                    int count = (int) data.get("count");
                    if (dataMap.get(coachno) != null) {
                        TrainBoxCount boxCount = dataMap.get(coachno);
                        boxCount.setSpecial(count);
                    }
                }

                // Only the row for the coach on screen is posted. If coachno has no row, the
                // counters keep whatever they showed before, and getTable's later deltas are added
                // to those old values.
                for (Map.Entry<String, TrainBoxCount> entry : dataMap.entrySet()) {
                    final Object key = entry.getKey();
                    TrainBoxCount value = entry.getValue();
                    if (key.equals(SeatRegFragment.this.coachno)) {
                        final int all = value.getAll();
                        final int free = value.getFree();
                        final int loss = value.getLoss();
                        final int special = value.getSpecial();
                        value.getNet();
                        final int real = value.getReal();
                        final int registration = value.getRegistration();
                        // This runnable is queued before the delta runnable in getTable, and both
                        // come from this worker thread, so the deltas are applied on top of these
                        // fresh totals.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvComplement.setText(all + "");
                                tvActual.setText(real + "");
                                tvFree.setText(free + "");
                                tvSpecial.setText(special + "");
                                tvLoss.setText(loss + "");
                                // The registration count is shown only when App.registration is
                                // "1" and App.toview is not "2"; otherwise the counter reads 0.
                                if ("1".equals(App.registration) && !"2".equals(App.toview)) {
                                    tvRegistration.setText(registration + "");
                                } else {
                                    tvRegistration.setText("0");
                                }
                            }
                        });

                    }
                }

                // queryData runs getTable, which sends the render message. getCount then posts the
                // boarding and alighting counters. All of this still runs on this worker thread.
                queryData(seatAreas, dinCoachSeats, dinSeatss);

                getCount(station);
            }
        });

    }

    /**
     * Filters the stop's seat areas for the detail table and hands them to getTable, applying seat
     * type, then stop range, then ticket type. Any exception, including a non-numeric stop number
     * or an empty seatBeanListAll, is caught and logged, and getTable is skipped for that run.
     * sleeperCoachnos becomes getTable's sleperCoach, whose size decides where seats starting with
     * "3" are placed.
     */
    private void queryData(final List<SeatAreaBean> datas, final List<CoachnoSeatBean> sleeperCoachnos, final List<CoachnoSeatBean> sleeperseat) {
        try {
            List<TrainSeatBean> trainSeats = new ArrayList<>();
            // gsMap carries the view type, the rows and the headers to getTable in one map, under
            // the keys "sellType", "data" and "title".
            Map<String, Object> gsMap = new HashMap<>();
            gsMap.put("sellType", currentPos4);
            List<Map<String, Object>> gsTicketList = new ArrayList<>();

            DBUtil.queryTrainDiningSeats(coachno);
            Log.e("testercoach", coachno);
            List<SeatAreaBean> datas2 = new ArrayList<>();
            List<SeatAreaBean> datas2temp = new ArrayList<>();
            List<SeatAreaBean> datas3 = new ArrayList<>();
            List<SeatAreaBean> datas1 = datas;
            // 排序规则
            if (isContainChinese(seatBeanListAll.get(0).getSeatNo())) {

                // Sorts seatBeanListAll by seat number using a Collator for Locale.CHINA. A pair
                // where either number is empty compares as equal, and a compare that throws is
                // logged and also treated as equal.
                Collections.sort(seatBeanListAll, new Comparator<SeatBean>() {
                    @Override
                    public int compare(SeatBean seatBean, SeatBean t1) {

                        String o1seatno = seatBean.getSeatNo();
                        String o2seatno = t1.getSeatNo();
                        if (TextUtils.isEmpty(o1seatno) || TextUtils.isEmpty(o2seatno)) {
                            return 0;
                        }
                        try {
                            Collator instance = Collator.getInstance(Locale.CHINA);
                            int compare = instance.compare(o1seatno, o2seatno);
                            if (compare < 0) {
                                return -1;
                            } else if (compare > 0) {
                                return 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }
                });
            } else {
                Collections.sort(seatBeanListAll, new Comparator<SeatBean>() {
                    @Override
                    public int compare(SeatBean seatBean, SeatBean t1) {

                        String o1seatno = seatBean.getSeatNo();
                        String o2seatno = t1.getSeatNo();
                        if (TextUtils.isEmpty(o1seatno) || TextUtils.isEmpty(o2seatno)) {
                            return 0;
                        }
                        try {
                            Collator instance = Collator.getInstance(Locale.CHINA);
                            int compare = instance.compare(o1seatno, o2seatno);
                            if (compare < 0) {
                                return -1;
                            } else if (compare > 0) {
                                return 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return 0;
                    }
                });
            }
            // 座位类型
            if (!(seatType.equals("") || datas1.size() <= 0)) {
                if (!seatType.equals("*")) {
                    for (SeatAreaBean item : datas1) {
                        if (item.getSeatType().equals(seatType)) {
                            datas2temp.add(item);
                        }
                    }
                    datas1 = datas2temp;
                }
            } else {
                datas1 = datas2temp;
            }
            // 发站
            if (datas1.size() > 0) {
                for (SeatAreaBean item : datas1) {
                    String fromStationNum = item.getBoardStation();
                    String toStationNum = item.getArriveStation();

                    if (!fromStationNum.equals("") && !toStationNum.equals("") && !fromStation.equals("") && !toStation.equals("")) {
                        if (Integer.valueOf(fromStationNum) >= Integer.valueOf(fromStation) && Integer.valueOf(toStationNum) <= Integer.valueOf(toStation)) {
                            datas2.add(item);
                        }
                    }
                }
            }
            // 票种
            if (datas2.size() > 0) {
                if (ticketType != 0) {
                    for (SeatAreaBean item : datas2) {
                        if (!item.getTicketType().equals("1")) {
                            datas3.add(item);
                        }
                    }
                    datas2 = datas3;
                }
            } else {
                datas2 = datas3;
            }
            // View types 1 and 2 get the empty trainSeats list, so their table shows headers but
            // no rows. Types 3 and 4 bypass the filters and load electronic or GS tickets for this
            // stop and coach. A value outside 0 to 4 leaves "data" and "title" unset, so getTable
            // gets nulls and throws, and the catch here absorbs it.
            switch (currentPos4) {
                case 0:
                    gsMap.put("data", datas2);
                    gsMap.put("title", title1);
                    break;
                case 1:
                    gsMap.put("data", trainSeats);
                    gsMap.put("title", title2);
                    break;
                case 2:
                    gsMap.put("data", trainSeats);
                    gsMap.put("title", title2);
                    break;
                case 3:
                    // 电子客票
                    gsMap.put("data", DBUtil.queryEtickets(station, coachno));
                    gsMap.put("title", title3);
                    break;
                case 4:
                    gsMap.put("data", DBUtil.queryGSTickets(station, coachno));
                    gsMap.put("title", title3);
                    break;
            }
            gsTicketList.add(gsMap);

            getTable(sleeperCoachnos, gsTicketList);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Read lazily in init from SharedPCache. Its train code picks the render message in getTable
     * and the letter suffix rule for seats starting with "3".
     */
    private User loginUser = null;
    /**
     * Picker state: onClick sets isStation and clears the other flags, and the dialog's item
     * handler acts only when isStation is true.
     */
    private boolean isStation = false;
    private boolean isHairstanding = false;
    private boolean isArrivestation = false;
    private boolean isTicket = false;
    private boolean isSold = false;

    /**
     * Builds data for both views from seatBeanListAll. For each seat it merges check records, VIP,
     * GS ticket, break-faith and passenger details into a new SeatBean, adds it to sleeperseat and
     * to a row of seatBeans, and sums the free and taken changes. It then posts those deltas,
     * fills the detail table from dataList and sends the render message. It runs on the init
     * worker and expects queryseatcheck and listEticket to be loaded.
     */
    private void getTable(List<CoachnoSeatBean> sleperCoach, List<Map<String, Object>> dataList) {
        // 获取数据
        String[] titles = title1;
        // dataList holds one map; if it held several, the last one would win. With a null dataList
        // the table falls back to title1 and has no rows.
        int type = currentPos4;
        List<?> datas = new ArrayList<>();
        if (dataList != null) {

            for (Map<String, Object> item : dataList) {
                titles = (String[]) item.get("title");
                type = (int) item.get("sellType");
                datas = (List<?>) item.get("data");
            }
        }
        // 渲染数据
        String[][] rest1 = new String[datas.size()][titles.length];
        // Both views' lists are rebuilt from scratch on every run.
        sleeperseat = new ArrayList<>();
        seatBeans = new SeatBeans();

        seatNoList.clear();
        int freeCount = 0;
        int realCount = 0;

        // Highest number parsed so far from the middle of a seat number. It grows as the loop
        // advances, so the rows given to "3" seats depend on the seats visited before them in
        // sorted order.
        int maxNo = -1;
        for (int i = 0; i < seatBeanListAll.size(); i++) {
            // 席位号
            final String seatNo = seatBeanListAll.get(i).getSeatNo();
            // Copies fields from every check record with this seat number; when several match, the
            // last one's values remain. The third "#" piece of realName becomes isTicket, so
            // "a#b#c" gives "c", and fewer pieces leave it unset.
            if ("1".equals(App.registration) && !"2".equals(App.toview)) {
                //已定过人的席位更新
                for (int s = 0; s < queryseatcheck.size(); s++) {
                    if (seatNo.equals(queryseatcheck.get(s).getSeatNo())) {
                        String flag1 = queryseatcheck.get(s).getFlag1();
                        seatBeanListAll.get(i).setState(flag1);
                        seatBeanListAll.get(i).setGmNo(queryseatcheck.get(s).getGmNo());
                        seatBeanListAll.get(i).setDiningType(queryseatcheck.get(s).getDiningType());
                        seatBeanListAll.get(i).setNoteInfo(queryseatcheck.get(s).getNoteInfo());
                        seatBeanListAll.get(i).setFlag3(queryseatcheck.get(s).getFlag3());
                        String realName = queryseatcheck.get(s).getRealName();
                        if (!TextUtils.isEmpty(realName)) {
                            String[] split = realName.split("#");
                            if (split.length > 2) seatBeanListAll.get(i).setIsTicket(split[2]);
                        }

                        // A flag3 that contains "车" names a moved seat: the last two characters
                        // before the first "车" are the coach and the first four after it are the
                        // seat. For example, "A05车0123x" gives coach "05" and seat "0123". The
                        // pair becomes changeSeat "05车0123" only if queryIsLegal accepts it. Parts
                        // that are too short throw, and the exception is ignored.
                        String flag3 = seatBeanListAll.get(i).getFlag3();
                        try {
                            if (!TextUtils.isEmpty(flag3) && flag3.contains("车")) {
                                String strings[] = flag3.split("车");
                                String toGocoachNo = strings[0].substring(strings[0].length() - 2);
                                String toGoSeatNo = strings[1].substring(0, 4);
                                boolean legalGoSeat = DBUtil.queryIsLegal(toGocoachNo, toGoSeatNo); //查询是否是合法座位
                                if (legalGoSeat) {
                                    seatBeanListAll.get(i).setChangeSeat(toGocoachNo + "车" + toGoSeatNo);
                                }
                            }
                        } catch (Exception e) {

                        }

                        if (!TextUtils.isEmpty(flag3) && flag3.contains("tx")) {
                            seatBeanListAll.get(i).setIsNotify("tx");
                        }
                        // The two characters after the first "tq" are read as a stop number and
                        // mapped to its name. For example, "xtq07" gives the name of stop "07", or
                        // null if that stop is unknown. Fewer than two characters after "tq"
                        // throw, and the exception is logged.
                        if (!TextUtils.isEmpty(flag3) && flag3.contains("tq")) {
                            try {
                                String advanceStation = flag3.substring(flag3.indexOf("tq") + 2, flag3.indexOf("tq") + 4);
                                seatBeanListAll.get(i).setAdvanceStation(stopMapC2N.get(advanceStation));//提前下车
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        String psgFolk = queryseatcheck.get(s).getPsgFolk();
                        String psgAdrs = queryseatcheck.get(s).getPsgAdrs();
                        if(!TextUtils.isEmpty(psgFolk)){
                            seatBeanListAll.get(i).setFocusType(psgFolk);
                        }
                        if(!TextUtils.isEmpty(psgAdrs)){
                            seatBeanListAll.get(i).setBpType(psgAdrs);
                        }

                        // For flag1 "8" or "5", the whole flag3 text is kept as noupStation.
                        if ("8".equals(flag1) || "5".equals(flag1)) {
                            seatBeanListAll.get(i).setNoupStation(queryseatcheck.get(s).getFlag3()); //留乘
                        }
                    }
                }
            }


            // VIP 信息
            VIPInfo vipInfo = null;

            // The VIP lookup is skipped for seats named "无座". The GS ticket and break-faith
            // lookups run for every seat.
            if (!"无座".equals(seatBeanListAll.get(i).getSeatNoname())) {
                vipInfo = DBUtil.queryVipInfo(station, coachno, TrainUtil.fixSeatNo(seatNo, seatBeanListAll.get(i).getSeatType()));

            }
            GSTicketBean gsTicketBean = DBUtil.queryGsTicketInfo(station, coachno, seatNo);
            // 失信信息
            List<BreakFaithBean> breakFaith = DBUtil.queryBreakFaithBean(station, coachno, seatNo);
            // Marks the seat when any electronic ticket of this stop and coach has the same seat
            // number.
            for (int j = 0; j < listEticket.size(); j++) {
                if (seatNo.equals(listEticket.get(j).getSeatNo())) {
                    seatBeanListAll.get(i).seteTicketFlag("1");
                }
            }


            // A new bean is built per seat, so the display lists never share objects with
            // seatBeanListAll.
            SeatBean seatBean = new SeatBean();
            // The seat number without its first and last characters is parsed as an int below:
            // "1053" gives "05", so x is 5. That value is the row index in seatBeans and feeds
            // maxNo. A middle part that is not a number leaves x at 0.
            int begin = seatBeanListAll.get(i).getSeatNo().length() - 1;
            String substring = seatBeanListAll.get(i).getSeatNo().substring(1, begin);
            seatBean.setStation(station);
            seatBean.setCoachno(coachno);
            seatBean.setSeatNo(seatBeanListAll.get(i).getSeatNo());
            boolean customSeat = DBUtil.isCustomSeat(coachno, seatBeanListAll.get(i).getSeatNo());
            seatBean.setCustomSeat(customSeat);//是否是自编席位
            seatBean.setSeatType(seatBeanListAll.get(i).getSeatType());
            seatBean.setBoardStation(stopMapC2N.get(seatBeanListAll.get(i).getBoardStation()));
            seatBean.setArriveStation(stopMapC2N.get(seatBeanListAll.get(i).getArriveStation()));
            seatBean.setTicketType(ticketTypeMapI2N.get(seatBeanListAll.get(i).getTicketType()));
            seatBean.setFree(seatBeanListAll.get(i).getFree());
            seatBean.setSeatNoname(seatBeanListAll.get(i).getSeatNoname());
            seatBean.setBoardStationnum(seatBeanListAll.get(i).getBoardStation());
            seatBean.setArriveStationnum(seatBeanListAll.get(i).getArriveStation());
            // The state is copied only when the ticket type code maps to a name. Unmapped or
            // missing codes leave the new bean without a state, and a null name also triggers the
            // limit-stop lookup below.
            if (seatBean.getTicketType() != null) {
                seatBean.setState(seatBeanListAll.get(i).getState());
            }

            seatBean.setGmNo(seatBeanListAll.get(i).getGmNo());
            seatBean.setDiningType(seatBeanListAll.get(i).getDiningType());
            seatBean.setNoteInfo(seatBeanListAll.get(i).getNoteInfo());
            seatBean.setFlag3(seatBeanListAll.get(i).getFlag3());
            seatBean.setPasssengerInfoType(VersonConfig.PASSENGER_INFO_TYPE);
            seatBean.setLimitStationNum(seatBeanListAll.get(i).getLimitStationNum());
            seatBean.setNoupStation(seatBeanListAll.get(i).getNoupStation());//留乘
            seatBean.setChangeSeat(seatBeanListAll.get(i).getChangeSeat());
            seatBean.setIsNotify(seatBeanListAll.get(i).getIsNotify());
            seatBean.setAdvanceStation(seatBeanListAll.get(i).getAdvanceStation());//提前下车
            seatBean.setFocusType(seatBeanListAll.get(i).getFocusType());
            seatBean.setBpType(seatBeanListAll.get(i).getBpType());
            seatBean.setIsTicket(seatBeanListAll.get(i).getIsTicket());
            // Seats with no ticket type name take their limit stop from the first seat detail row
            // for the stop shown in the picker. The limit stop name is then mapped from that
            // number.
            if (seatBean.getTicketType() == null) {
                List<SeatAreaBean> seatAreaListByCoachno = DBUtil.querySeatDetailLists(stopMapN2C.get(nowStation), coachno, seatBeanListAll.get(i).getSeatNo());
                if (seatAreaListByCoachno.size() > 0) {
                    seatBean.setLimitStationNum(seatAreaListByCoachno.get(0).getLimitStation());
                }
            }
            try {
                seatBean.setLimitStationName(stopMapC2N.get(seatBean.getLimitStationNum()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (gsTicketBean != null) {
                seatBean.setGsTicket(true);
            }
            // The VIP label is the first character of the name, then "** ", then the level name
            // from Infos.VIPTypeMap, so a name "Ann" gives "A** " followed by the level. A null
            // name prints as "null".
            if (vipInfo != null) {
                seatBean.setVip(true);
                String name = vipInfo.getName();
                if (!TextUtils.isEmpty(name)) {
                    name = name.substring(0, 1) + "** ";
                }
                seatBean.setVipBFInfo(name + Infos.VIPTypeMap.get(vipInfo.getEmber_level()));
            }
            if (mBreakFaithBean != null) {
                seatBean.setBreakFaith(true);
                seatBean.setVipBFInfo(mBreakFaithBean.getPassengerName() + " " + mBreakFaithBean.getPromptMsg());
            }
            // A break-faith row for this seat only sets the flag. The text shown comes from
            // mBreakFaithBean alone.
            if (breakFaith != null && breakFaith.size() > 0) {
                seatBean.setBreakFaith(true);
            }
            // 乘客信息
            if (seatBean.getPasssengerInfoType() == 1) {
                // VersonConfig.PASSENGER_INFO_TYPE chooses the passenger source: 1 reads a
                // ZcPsrBean, 2 an electronic ticket and 3 a real-name record. With source 1, the
                // passenger's own stops replace the seat's stops, and an order id starting with
                // "ET" gives "团" while one starting with "NP" gives "计".
                ZcPsrBean zcPsrBean = PassengerInfoUtil.searchPsrInfo(coachno, seatNo, seatBean.getStation());
                if (zcPsrBean != null) {
                    if (!TextUtils.isEmpty(zcPsrBean.getOrderId()) && zcPsrBean.getOrderId().startsWith("ET")) {
                        seatBean.setTourGroup("团");
                    }
                    if (!TextUtils.isEmpty(zcPsrBean.getOrderId()) && zcPsrBean.getOrderId().startsWith("NP")) {
                        seatBean.setTourGroup("计");
                    }

                    seatBean.setBoardStation(zcPsrBean.getFromStationName());
                    seatBean.setArriveStation(zcPsrBean.getToStationName());
                    seatBean.setBoardStationnum(stopMapN2C.get(zcPsrBean.getFromStationName()));
                    seatBean.setArriveStationnum(stopMapN2C.get(zcPsrBean.getToStationName()));
                    seatBean.setPsgIdno("" + zcPsrBean.getIDNumber());
                    seatBean.setPsgName("" + zcPsrBean.getIDName());
                    if (!TextUtils.isEmpty(zcPsrBean.getIDType())) {
                        seatBean.setPsgIdtype("" + StaticCode.getPaperDisplayNameById(zcPsrBean.getIDType()));
                    }
                    seatBean.setZcPsrBean(zcPsrBean);
                    // Ticket states "0" and "B" show "未进检", and "Y" and "C" show "车上已检". Any other
                    // state, or a train flag other than "1", shows an empty state.
                    if (zcPsrBean.getEticketTrainFlag().equals("1")) {
                        if (zcPsrBean.getTicketState().equals("0") || zcPsrBean.getTicketState().equals("B")) {
                            seatBean.setEticketState("未进检");
                        } else if (zcPsrBean.getTicketState().equals("Y") || zcPsrBean.getTicketState().equals("C")) {
                            seatBean.setEticketState("车上已检");
                        } else {
                            seatBean.setEticketState("");
                        }
                    } else {
                        seatBean.setEticketState("");
                    }
                }
            } else if (seatBean.getPasssengerInfoType() == 2) {
                // Source 2 looks the ticket up by boarding stop name, which at this point is the
                // name resolved from the seat's boarding stop number.
                EticketBean eticketBean1 = PassengerInfoUtil.ticketInfo(coachno, seatNo, seatBean.getBoardStation());
                if (eticketBean1 != null) {
                    seatBean.setPsgIdno("" + eticketBean1.getIdNo());
                    seatBean.setPsgName("" + eticketBean1.getIdName());
                    seatBean.setPsgIdtype(eticketBean1.getIdTypeName());
                    seatBean.setEticketState(StaticCode.getEticketStatePrintName(eticketBean1.getEticketState()));
                }
            } else if (seatBean.getPasssengerInfoType() == 3) {
                RealNameBean realNameBean = PassengerInfoUtil.realNameInfo(coachno, seatNo, station);
                if (realNameBean != null) {
                    seatBean.setPsgIdno("" + realNameBean.getIdNumber());
                    seatBean.setPsgName("" + realNameBean.getPassengerName());
                }
            }
            // When this condition holds, updateSeatBean may replace the stops, passenger, ticket
            // type, state and toGoState from the current stop's check record. It returns the same
            // bean, modified in place.
            if ("1".equals(App.registration) && !"2".equals(App.toview)) {
                seatBean = updateSeatBean(seatBean);
            }
            // toGoState comes from updateSeatBean and yields deltas, not totals. "1" moves one
            // seat from taken to free, "2" moves one from free to taken unless the seat already
            // has a stretch counted as taken (the 餐席 stretch of a downloaded registration). Any
            // other value changes nothing.
            if (TextUtils.equals(seatBean.getToGoState(), "1")) {
                freeCount++;
                realCount--;
            } else if (TextUtils.equals(seatBean.getToGoState(), "2") && seatBeanListAll.get(i).getTicketType() == null) {
                freeCount--;
                realCount++;
            }
            // A seat with an electronic ticket and the ticket type name "全" is shown as "网". A
            // null ticket type throws inside the try, and the exception is ignored.
            try {
                if (seatBeanListAll.get(i).geteTicketFlag() != null && seatBeanListAll.get(i).geteTicketFlag().equals("1") && seatBean.getTicketType().equals("全")) {
                    seatBean.setTicketType("网");
                }
            } catch (Exception e) {

            }
            // A seat that boards at the stop shown in the picker gets state "4" when no check
            // record has given it a state. The label is read here, on the worker thread.
            try {
                if (tvStation.getText().toString().equals(stopMapC2N.get(seatBeanListAll.get(i).getBoardStation())) && seatBeanListAll.get(i).getState() == null) {
                    seatBean.setState("4");
                }
            } catch (Exception e) {
            }

            int x = 0;
            try {
                x =  Integer.parseInt(substring);
                if(x > maxNo){
                    maxNo = x;
                }
            } catch (NumberFormatException e) {
                Log.e(TAG, "err: " + e.getMessage());
            }
            if (seatBeans == null) {
                seatBeans = new SeatBeans();
            }
            if (seatBeans.lines == null) {
                seatBeans.lines = new ArrayList<>();
            }


            // A placeholder with seat number "00000" follows a seat when both it and the next seat
            // have names containing "号下" and its own name has no "层"; this pads the grid. The last
            // seat never gets a placeholder.
            sleeperseat.add(seatBean);
            int lastIdx = i+1;
            if(lastIdx < seatBeanListAll.size()){
                if(!seatBeanListAll.get(i).getSeatNoname().contains("层")) {
                    if (seatBeanListAll.get(i).getSeatNoname().contains("号下") && seatBeanListAll.get(lastIdx).getSeatNoname().contains("号下")) {
                        SeatBean bean1 = new SeatBean();
                        bean1.setSeatNo("00000");
                        sleeperseat.add(bean1);
                    }
                }
            }

            ArrayList<String> all = new ArrayList<>();
            all.add(seatBeanListAll.get(i).getSeatNo());
            // Seats at an index equal to or beyond the size of sleperCoach whose number starts
            // with "3" go to extra rows after maxNo; all other seats go to row x. Such a "3" seat
            // is placed only when maxNo is positive and a row is computed for it; otherwise it
            // appears in sleeperseat but in no seatBeans row.
            if(i > sleperCoach.size()-1){
                if(seatBeanListAll.get(i).getSeatNo().startsWith("3")){
                    if(maxNo > 0){
                        if(!ifSeatNoExist(seatBeanListAll.get(i).getSeatNo())){
                            //获取3座位
                            int d = 0;
                            // d is the number of seats per extra row: sleperCoach.size() divided
                            // by maxNo, rounded up by searching for the next multiple below 200.
                            // With 10 seats and maxNo 4, 10 % 4 is 2, the search stops at 12 and d
                            // is 3. With no multiple below 200, or an empty sleperCoach, d stays 0
                            // and the seat is not placed.
                            if(sleperCoach.size()%maxNo != 0){
                                for(int x2 = sleperCoach.size();x2 < 200;x2++){
                                    if(x2%maxNo == 0){
                                        d = x2/maxNo;
                                        break;
                                    }
                                }
                            }else{
                                d = sleperCoach.size()/maxNo;
                            }
                            if(d > 0){
                                // pos counts these seats from the end of sleperCoach. With d equal
                                // to 3, pos 0 to 2 go to row maxNo+1, 3 to 5 to maxNo+2, 6 to 8 to
                                // maxNo+3, and pos 9 or more are not placed. When isGDC is true,
                                // the column pos % d appends Z, X, M, N or L for columns 0 to 4;
                                // column 5 or more appends nothing.
                                int pos = i-sleperCoach.size();
                                int h = pos/d;
                                if(TrainUtil.isGDC(loginUser.getTrainCode())){
                                    int f = pos%d;
                                    if(f == 0){
                                        seatBean.setSeatNo(seatBeanListAll.get(i).getSeatNo()+"Z");
                                    }else if(f == 1){
                                        seatBean.setSeatNo(seatBeanListAll.get(i).getSeatNo()+"X");
                                    }else if(f == 2){
                                        seatBean.setSeatNo(seatBeanListAll.get(i).getSeatNo()+"M");
                                    }else if(f == 3){
                                        seatBean.setSeatNo(seatBeanListAll.get(i).getSeatNo()+"N");
                                    }else if(f == 4){
                                        seatBean.setSeatNo(seatBeanListAll.get(i).getSeatNo()+"L");
                                    }
                                }
                                if(h == 0){
                                    seatBeans.addSeatBean(maxNo+1,seatBean);
                                }else if(h == 1){
                                    seatBeans.addSeatBean(maxNo+2,seatBean);
                                }else if(h == 2){
                                    seatBeans.addSeatBean(maxNo+3,seatBean);
                                }



                            }
                        }
                    }
                }else{
                    // Row x groups seats with the same middle digits, so "1053" and "2051" both
                    // join row 5.
                    seatBeans.addSeatBean(x,seatBean);
                }
            }else{
                seatBeans.addSeatBean(x,seatBean);
            }


        }
        // Adds the summed deltas to the counters already on screen and clamps the results at 0;
        // for example, a free count of 12 with a delta of -15 shows 0. The counter text must parse
        // as an int.
        final int finalFreeCount = freeCount;
        final int finalRealCount = realCount;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int free = Integer.parseInt(tvFree.getText().toString());
                free += finalFreeCount;
                if (free < 0) {
                    free = 0;
                }
                tvFree.setText(free + "");

                int real = Integer.parseInt(tvActual.getText().toString());
                real += finalRealCount;
                if (real < 0) real = 0;
                tvActual.setText(real + "");
            }
        });

        // rest1 holds one row per filtered item and one column per header. Each row is cast
        // according to the view type, so the data and the type must agree. Cells with no value
        // stay null.
        for (int i = 0; i < rest1.length; i++) {
            if (type == 0) {
                SeatAreaBean bean = (SeatAreaBean) datas.get(i);

                String seatNo = bean.getSeatNo();
                rest1[i][0] = seatNo;
                String seatType = bean.getSeatType() == null ? "" : bean.getSeatType();
                if (!seatType.equals("")) {
                    rest1[i][1] = seatTypeMapI2N.get(seatType);
                }
                // 发站
                String fromStationCode = bean.getBoardStation() == null ? "" : bean.getBoardStation();
                if (stopMapC2N.size() > 0) {
                    rest1[i][2] = stopMapC2N.get(fromStationCode);
                }
                // 到站
                String toStationCode = bean.getArriveStation() == null ? "" : bean.getArriveStation();
                if (stopMapC2N.size() > 0) {
                    rest1[i][3] = stopMapC2N.get(toStationCode);
                }
                // View type 0 always leaves the sell type column empty.
                String sellType = "";
                rest1[i][4] = sellType;
                String ticketType = bean.getTicketType() == null ? "" : bean.getTicketType();
                if (!ticketType.equals("")) {
                    rest1[i][5] = ticketTypeMapI2N.get(ticketType);
                }
            } else if (type == 1 || type == 2) {
                TrainSeatBean bean = (TrainSeatBean) datas.get(i);
                String seatNo = bean.getSeatNo();
                rest1[i][0] = seatNo;
                String seatType = bean.getSeatType() == null ? "" : bean.getSeatType();
                if (!seatType.equals("")) {
                    rest1[i][1] = seatTypeMapI2N.get(seatType);
                }
                String sellType = "未售";
                rest1[i][2] = sellType;
            } else if (type == 3) {
                // 电子客票
                EticketBean bean = (EticketBean) datas.get(i);
                String seatNo = bean.getSeatNo();
                rest1[i][0] = seatNo;
                String idTypeName = bean.getIdTypeName();
                rest1[i][1] = idTypeName;
                String idName = bean.getIdName();
                rest1[i][2] = idName;
                String idNo = bean.getIdNo() == null ? "" : bean.getIdNo();
                //隐藏身份证
                String iDNum = "";
                // Numbers longer than 14 characters keep the first 10 and everything from index 14
                // on, hiding four characters. An 18-character number therefore shows 10
                // characters, "****", then its last 4. Shorter numbers show in full.
                if (idNo.length() > 14) {
                    iDNum = idNo.substring(0, 10) + "****" + idNo.substring(14, idNo.length());
                } else {
                    iDNum = idNo;
                }
                rest1[i][3] = iDNum;
                String seatType = bean.getSeatTypeCode() == null ? "" : bean.getSeatTypeCode();
                if (!seatType.equals("")) {
                    rest1[i][4] = seatTypeMapI2N.get(seatType);
                }
            } else if (type == 4) {
                GSTicketBean bean = (GSTicketBean) datas.get(i);
                String seatNo = bean.getSeatNo();
                rest1[i][0] = seatNo;
                String idTypeName = bean.getIdTypeName() == null ? "" : bean.getIdTypeName();
                // GS ticket fields have all spaces removed before masking, so the length test uses
                // the space-free number.
                rest1[i][1] = idTypeName.replace(" ", "");
                String idName = bean.getIdName() == null ? "" : bean.getIdName();

                rest1[i][2] = idName.replace(" ", "");
                String idNo = bean.getIdNo() == null ? "" : bean.getIdNo();
                idNo = idNo.replace(" ", "");
                //隐藏身份证
                String iDNum = "";
                if (idNo.length() > 14) {
                    iDNum = idNo.substring(0, 10) + "****" + idNo.substring(14, idNo.length());
                } else {
                    iDNum = idNo;
                }
                rest1[i][3] = iDNum;
                String seatType = bean.getSeatTypeCode() == null ? "" : bean.getSeatTypeCode();
                if (!seatType.equals("")) {
                    rest1[i][4] = seatTypeMapI2N.get(seatType);
                }

            }
        }
        // 数据 转制
        String[][] rest2 = new String[titles.length][datas.size()];
        // Transposes the rows into one array per header, the shape passed to ArrayTableData.create
        // together with the titles. rest2[j][i] is header j of item i.
        for (int i = 0; i < rest1.length; i++) {
            for (int j = 0; j < rest1[i].length; j++) {
                rest2[j][i] = rest1[i][j];
            }

        }


        // A train code containing C, D or G sends message 1, and any other code sends message 2;
        // the Handler picks the layout and adapter from that and from seatType. The message goes
        // out before tableData is rebuilt below.
        if (loginUser.getTrainCode().contains("C") || loginUser.getTrainCode().contains("D") || loginUser.getTrainCode().contains("G")) {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
        // Every row gets a fixed height of 30 dp, while column widths keep the default measure.
        tableData = ArrayTableData.create("", titles, rest2, new TextDrawFormat<String>() {
            @Override
            public int measureWidth(Column<String> column, int position, TableConfig config) {
                return super.measureWidth(column, position, config);
            }

            @Override
            public int measureHeight(Column<String> column, int position, TableConfig config) {
                return DensityUtils.dp2px(context, 30);
            }

        });
        final int finalType = type;
        final List<?> finalData = datas;
        final String finalStation = station;
        // The listener uses col as the index into the captured data list. Types 0, 3 and 4 supply
        // a coach and seat; types 1 and 2 leave them empty, so a tap shows the "无法查看详细信息..." toast
        // instead of opening SeatDetailActivity. The empty-stop check reads the static station at
        // tap time, not finalStation.
        tableData.setOnItemClickListener(new TableData.OnItemClickListener<String>() {
            @Override
            public void onClick(Column column, String value, String column1, int row, int col) {
                Intent intent1 = new Intent(context, SeatDetailActivity.class);
                intent1.putExtra("sellType", finalType);
                intent1.putExtra("station", finalStation);
                String coachno = "";
                String seatno = "";
                if (finalType == 0) {
                    SeatAreaBean bean = (SeatAreaBean) finalData.get(col);
                    coachno = bean.getCoachNo();
                    seatno = bean.getSeatNo();
                } else if (finalType == 3) {
                    // 电子客票
                    EticketBean bean = (EticketBean) finalData.get(col);
                    coachno = bean.getCoachNo();
                    seatno = bean.getSeatNo();
                } else if (finalType == 4) {
                    GSTicketBean bean = (GSTicketBean) finalData.get(col);
                    coachno = bean.getCoachNo();
                    seatno = bean.getSeatNo();
                }
                intent1.putExtra("coachno", coachno);
                intent1.putExtra("seatno", seatno);
                if (coachno.equals("") || seatno.equals("") || station.equals("")) {
                    Toast.makeText(context, "无法查看详细信息...", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(intent1);
                }
            }
        });
    }



    /**
     * Overlays the first check record for this coach, seat and current stop onto the bean in three
     * steps, each of which can overwrite the last. Custom seats and the dining coach take the
     * passenger, stops, ticket type and flag1 as state. flag1 "9" takes the same plus toGoState
     * and state "9". A bean with a changeSeat takes the moved-to seat's stops and ticket type,
     * with state "6". Exceptions are logged, and the bean is returned as modified so far.
     */
    private SeatBean updateSeatBean(SeatBean seatBean) {

        try {
            List<SeatCheckBean> list = DBUtil.querySeatCheck(seatBean.getCoachno(), seatBean.getSeatNo(), stopMapN2C.get(nowStation));
            if (list != null && list.size() > 0) {
                SeatCheckBean checkBean = list.get(0);
                if (seatBean.isCustomSeat() || (seatBean.getCoachno().equals(diningCoachno))) {
                    seatBean.setPsgName(checkBean.getPsgName());
                    seatBean.setPsgIdno(checkBean.getPsgIdno());
                    seatBean.setBoardStationnum(checkBean.getBoardStation());
                    seatBean.setArriveStationnum(checkBean.getArriveStation());
                    seatBean.setArriveStation(stopMapC2N.get(checkBean.getArriveStation()));
                    seatBean.setBoardStation(stopMapC2N.get(checkBean.getBoardStation()));
                    seatBean.setTicketType(ticketTypeMapI2N.get(checkBean.getTicketType()));
                    seatBean.setState(checkBean.getFlag1());
                }

                // toGoState copies the record's psgBirth value, and getTable's counters react to
                // it.
                if (TextUtils.equals(checkBean.getFlag1(), "9")) {
                    seatBean.setBoardStationnum(checkBean.getBoardStation());
                    seatBean.setArriveStationnum(checkBean.getArriveStation());
                    // 乘客信息
                    seatBean.setPsgName(checkBean.getPsgName());
                    seatBean.setPsgIdno(checkBean.getPsgIdno());
                    seatBean.setTicketType(ticketTypeMapI2N.get(checkBean.getTicketType()));
                    seatBean.setArriveStation(stopMapC2N.get(checkBean.getArriveStation()));
                    seatBean.setBoardStation(stopMapC2N.get(checkBean.getBoardStation()));
                    seatBean.setToGoState(checkBean.getPsgBirth());
                    seatBean.setState("9");
                }

                // The target coach and seat are parsed from the record's flag3 the same way
                // getTable built changeSeat. VIP info is cleared first and reapplied only if the
                // target seat has some.
                if (checkBean != null && !TextUtils.isEmpty(seatBean.getChangeSeat()) && seatBean.getChangeSeat().contains("车")) {

                    String flag3 = checkBean.getFlag3();
                    if (!TextUtils.isEmpty(flag3) && flag3.contains("车")) {
                        String strings[] = flag3.split("车");
                        String toGocoachNo = strings[0].substring(strings[0].length() - 2);
                        String toGoSeatNo = strings[1].substring(0, 4);
                        Log.i("changeCheck", "-----------------------------------------");
                        Log.i("changeCheck", "getTable toGocoachNo : " + toGocoachNo);
                        Log.i("changeCheck", "getTable toGoseatNo : " + toGoSeatNo);
                        Log.i("changeCheck", "getTable 车厢 " + seatBean.getCoachno() + "席位:" + seatBean.getSeatNo());
                        Log.i("changeCheck", "-----------------------------------------");

                        SeatAreaBean seatAreaBean;
                        SeatAreaDiningBean diningBean;
                        seatBean.setVip(false);
                        seatBean.setVipBFInfo("");

                        // Targets in the dining coach are read from the dining seat table, and all
                        // others from the seat area table, both at the current stop.
                        if (!TextUtils.isEmpty(diningCoachno) && diningCoachno.equals(toGocoachNo)) {
                            diningBean = DBUtil.querySeatAreaBeanWithChangeDining(toGocoachNo, toGoSeatNo, stopMapN2C.get(nowStation));
                            if (diningBean != null) {
                                // When the record's passenger differs from the one already on the
                                // bean, the earlier stops, id and name are saved in the pre fields
                                // before they are overwritten.
                                if (!TextUtils.equals(seatBean.getPsgIdno(), checkBean.getPsgIdno())) {
                                    seatBean.setPreBoardStation(seatBean.getBoardStation());
                                    seatBean.setPreArriveStation(seatBean.getArriveStation());
                                    seatBean.setPreIdNo(seatBean.getPsgIdno());
                                    seatBean.setPreName(seatBean.getPsgName());
                                }
                                seatBean.setBoardStation(stopMapC2N.get(diningBean.getBoardStation()));
                                seatBean.setArriveStation(stopMapC2N.get(diningBean.getArriveStation()));
                                seatBean.setArriveStationnum(diningBean.getArriveStation());
                                seatBean.setBoardStationnum(diningBean.getBoardStation());
                                seatBean.setPsgIdno(checkBean.getPsgIdno());
                                seatBean.setPsgName(checkBean.getPsgName());
                                seatBean.setTicketType(ticketTypeMapI2N.get(diningBean.getTicketType()));
                                seatBean.setState("6");
                                seatBean.setToGoState(checkBean.getPsgBirth());
                                VIPInfo vipInfo = DBUtil.queryVipInfo(station, toGocoachNo, TrainUtil.fixSeatNo(toGoSeatNo, DBUtil.querySeatTypeInTrainSeat(toGocoachNo)));
                                if (vipInfo != null) {
                                    seatBean.setVip(true);
                                    String name = vipInfo.getName();
                                    if (!TextUtils.isEmpty(name)) {
                                        name = name.substring(0, 1) + "** ";
                                    }
                                    seatBean.setVipBFInfo(name + Infos.VIPTypeMap.get(vipInfo.getEmber_level()));
                                }

                                // psgBirth "1" leaves the bean with no ticket type. Any other
                                // value writes the dining row's ticket type and stops again.
                                if(TextUtils.equals("1",checkBean.getPsgBirth())){
                                    seatBean.setTicketType(null);
                                }else{
                                    if (diningBean != null) {
                                        seatBean.setTicketType(ticketTypeMapI2N.get(diningBean.getTicketType()));
                                        seatBean.setBoardStation(stopMapC2N.get(diningBean.getBoardStation()));
                                        seatBean.setArriveStation(stopMapC2N.get(diningBean.getArriveStation()));
                                        seatBean.setArriveStationnum(diningBean.getArriveStation());
                                        seatBean.setBoardStationnum(diningBean.getBoardStation());
                                    }
                                }
                            }
                        } else {
                            seatAreaBean = DBUtil.querySeatAreaBeanWithChange(toGocoachNo, toGoSeatNo, stopMapN2C.get(nowStation));
                            if (seatAreaBean != null) {
                                if (!TextUtils.equals(seatBean.getPsgIdno(),checkBean.getPsgIdno())) {
                                    seatBean.setPreBoardStation(seatBean.getBoardStation());
                                    seatBean.setPreArriveStation(seatBean.getArriveStation());
                                    seatBean.setPreIdNo(seatBean.getPsgIdno());
                                    seatBean.setPreName(seatBean.getPsgName());
                                }
                                seatBean.setBoardStation(stopMapC2N.get(seatAreaBean.getBoardStation()));
                                seatBean.setArriveStation(stopMapC2N.get(seatAreaBean.getArriveStation()));
                                seatBean.setArriveStationnum(seatAreaBean.getArriveStation());
                                seatBean.setBoardStationnum(seatAreaBean.getBoardStation());
                                seatBean.setPsgIdno(checkBean.getPsgIdno());
                                seatBean.setPsgName(checkBean.getPsgName());
                                seatBean.setTicketType(ticketTypeMapI2N.get(seatAreaBean.getTicketType()));
                                seatBean.setState("6");
                                seatBean.setToGoState(checkBean.getPsgBirth());
                                VIPInfo vipInfo = DBUtil.queryVipInfo(station, toGocoachNo, TrainUtil.fixSeatNo(toGoSeatNo, DBUtil.querySeatTypeInTrainSeat(toGocoachNo)));
                                if (vipInfo != null) {
                                    seatBean.setVip(true);
                                    String name = vipInfo.getName();
                                    if (!TextUtils.isEmpty(name)) {
                                        name = name.substring(0, 1) + "** ";
                                    }
                                    seatBean.setVipBFInfo(name + Infos.VIPTypeMap.get(vipInfo.getEmber_level()));
                                }
                                // The ticket state and group mark are reset so that values from
                                // the original seat do not carry over to the target seat.
                                // Passenger details are then reloaded for the target seat.
                                seatBean.setEticketState("");
                                seatBean.setTourGroup("");

                                if (seatBean.getPasssengerInfoType() == 1) {
                                    ZcPsrBean zcPsrBean = PassengerInfoUtil.searchPsrInfo(toGocoachNo, toGoSeatNo, seatBean.getStation());
                                    seatBean.setZcPsrBean(zcPsrBean);
                                    if (zcPsrBean != null) {
                                        if (!TextUtils.isEmpty(zcPsrBean.getOrderId()) && zcPsrBean.getOrderId().startsWith("ET")) {
                                            seatBean.setTourGroup("团");
                                        }
                                        if (!TextUtils.isEmpty(zcPsrBean.getOrderId()) && zcPsrBean.getOrderId().startsWith("NP")) {
                                            seatBean.setTourGroup("计");
                                        }

                                        if (!TextUtils.isEmpty(zcPsrBean.getIDType())) {
                                            seatBean.setPsgIdtype("" + StaticCode.getPaperDisplayNameById(zcPsrBean.getIDType()));
                                        }
                                        if ("1".equals(zcPsrBean.getEticketTrainFlag())) {
                                            if ("0".equals(zcPsrBean.getTicketState()) || "B".equals(zcPsrBean.getTicketState())) {
                                                seatBean.setEticketState("未进检");
                                            } else if ("Y".equals(zcPsrBean.getTicketState()) || "C".equals(zcPsrBean.getTicketState())) {
                                                seatBean.setEticketState("车上已检");
                                            } else {
                                                seatBean.setEticketState("");
                                            }
                                        } else {
                                            seatBean.setEticketState("");
                                        }
                                    }
                                } else if (seatBean.getPasssengerInfoType() == 2) {
                                    // 电子客票
                                    EticketBean eticketBean1 = PassengerInfoUtil.ticketInfo(toGocoachNo, toGoSeatNo, seatBean.getBoardStation());
                                    if (eticketBean1 != null) {
                                        seatBean.setPsgIdtype(eticketBean1.getIdTypeName());
                                        seatBean.setEticketState(StaticCode.getEticketStatePrintName(eticketBean1.getEticketState()));
                                    }
                                }

                            }
                        }


                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return seatBean;
    }


    /**
     * Only the stop row is handled: it lists the stop names under the key "text1" and opens the
     * picker. With no stops loaded, the picker is empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_station:
                // 当前车站
                isStation = true;
                isHairstanding = false;
                isArrivestation = false;
                isTicket = false;
                isSold = false;
                List<HashMap<String, Object>> dataList1 = new ArrayList<>();
                if (stations.size() > 0) {
                    for (int i = 0; i < stations.size(); i++) {
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("text1", "" + stations.get(i));
                        dataList1.add(data);
                    }
                }
                showDialog("当前车站", dataList1, 1);
                break;
        }
    }

    // 对话框
    private void showDialog(String title, final List<HashMap<String, Object>> data, int action) {
        // Shows the list in a custom AlertDialog. A null title or null data become "" and an empty
        // list. The close button and any item tap dismiss the dialog.
        String tips = title == null ? "" : title;
        List<HashMap<String, Object>> dataList = data == null ? new ArrayList<HashMap<String, Object>>() : data;
        //1.使用alertDialog的建造者初始化数据
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        //2.自定义一个布局文件
        final View dialogView = View.inflate(context, R.layout.select_dialog_list, null);
        //3.dialog显示自定义布局
        alertDialog.setView(dialogView);
        alertDialog.show();
        // 列表渲染
        TextView tipsText = (TextView) dialogView.findViewById(R.id.tv_title);
        ImageButton close = (ImageButton) dialogView.findViewById(R.id.ibtn_close);
        ListView list = (ListView) dialogView.findViewById(R.id.lv);
        SimpleAdapter adapter = new SimpleAdapter(context, dataList, R.layout.select_adapter_list_item, new String[]{"text1"}, new int[]{R.id.text1});
        tipsText.setText("" + tips);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking the current stop again skips the reload but still refreshes the boarding
                // and alighting counters. Picking a new stop sets the static station to that
                // stop's number, or to "" if the name is unknown, and then queues init.
                if (isStation) {

                    tvStation.setText(stations.get(position));
                    nowStation = tvStation.getText().toString();
                    currentPos1 = position;


                    if (lastPos1 != currentPos1) {
                        // 加载数据
                        String station1 = stations.get(position);

                        if (stopMapN2C.get(station1) == null) {
                            station = "";
                        } else {
                            station = stopMapN2C.get(station1);
                        }
                        lastPos1 = currentPos1;
                        init();

                    }
                    // getCount runs here on the main thread with the new station. After a change,
                    // init calls it once more when its job ends.
                    getCount(station);
                }
                alertDialog.dismiss();
            }
        });
    }

    List<String> seatNoList = new ArrayList<>();

    /**
     * Linear scan using equals; it returns false for an empty list. getTable clears seatNoList at
     * the start of each run.
     */
    private boolean ifSeatNoExist(String num){
        for(String s : seatNoList){
            if(s.equals(num))
                return true;
        }
        return false;
    }



    /**
     * Renders on the thread of the Handler's looper. It calls updateDataListener.update(), sets a
     * layout manager and a new adapter on seatList, and restores the saved scroll position. The
     * adapters take the seatBeans or sleeperseat lists built by getTable, so the message must come
     * after getTable has built them, as it does.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateDataListener.update();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            // Each message adds a scroll listener that saves the first visible child's position
            // and offset whenever the scroll state changes. scrollToPosition uses those values
            // after the next adapter swap.
            seatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (recyclerView.getLayoutManager() != null) {
                        getPositionAndOffset();
                    }
                }
            });

            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,2);

            GridLayoutManager gridLayoutManager5 = new GridLayoutManager(context,5);
            Log.i("SeatRegFragment", "handleMessage: seatype "+seatType);
            Log.i("SeatRegFragment", "handleMessage: msg.what "+msg.what);
            switch (msg.what) {
                case 1:
                    msg.getData();
                    // Message 1: codes in this first list use SoftSleeperRecyAdapter over
                    // sleeperseat in a 2-column grid, "J" uses HardSeatBeanRecyAdapter over
                    // seatBeans, and any other code uses SeatBeanRecyHighAdapter, which also
                    // receives the stop times. seatType must be non-null here.
                    if (seatType.equals("4") || seatType.equals("6") || seatType.equals("A") || seatType.equals("F") || seatType.equals("G") || seatType.equals("H") || seatType.equals("I") || seatType.equals("L") || seatType.equals("S")) {
                        softSleeperRecyAdapter = new SoftSleeperRecyAdapter(sleeperseat,diningCoachno);
                        softSleeperRecyAdapter.setHasStableIds(true);
                        seatList.setLayoutManager(gridLayoutManager);
                        seatList.setAdapter(softSleeperRecyAdapter);
                        scrollToPosition();
                    } else if (seatType.equals("J")){
                        hardSeatBeanRecyAdapter = new HardSeatBeanRecyAdapter(seatBeans,diningCoachno);
                        hardSeatBeanRecyAdapter.setHasStableIds(true);
                        seatList.setLayoutManager(linearLayoutManager);
                        seatList.setAdapter(hardSeatBeanRecyAdapter);
                        hardSeatBeanRecyAdapter.notifyDataSetChanged();
                        scrollToPosition();
                    } else {
                        seatList.setLayoutManager(linearLayoutManager);
                        seatBeanRecyAdapter = new SeatBeanRecyHighAdapter(seatBeans,diningCoachno,stopTimeBeanList);
                        seatList.setAdapter(seatBeanRecyAdapter);
                        scrollToPosition();
                    }
                    break;
                case 2:
                    // Message 2: a null or empty seatType uses the hard seat adapter, the second
                    // list uses SleeperRecyAdapter in a 5-column grid, the third list uses the
                    // 2-column soft sleeper adapter, and anything else uses the hard seat adapter.
                    // In this message, "I" and "J" match the 5-column list first.
                    if (seatType == null || seatType.equals("")) {
                        hardSeatBeanRecyAdapter = new HardSeatBeanRecyAdapter(seatBeans,diningCoachno);
                        hardSeatBeanRecyAdapter.setHasStableIds(true);
                        seatList.setLayoutManager(linearLayoutManager);
                        seatList.setAdapter(hardSeatBeanRecyAdapter);
                        scrollToPosition();
                    } else if(seatType.equals("7") || seatType.equals("1") || seatType.equals("E") || seatType.equals("D") || seatType.equals("8") || seatType.equals("B") ||seatType.equals("I") || seatType.equals("K") || seatType.equals("J")|| seatType.equals("2")){
                        sleeperRecyAdapter = new SleeperRecyAdapter(sleeperseat,diningCoachno);
                        sleeperRecyAdapter.setHasStableIds(true);
                        seatList.setLayoutManager(gridLayoutManager5);
                        seatList.setAdapter(sleeperRecyAdapter);
                        scrollToPosition();
                    }else if (seatType.equals("4") || seatType.equals("6") || seatType.equals("A") || seatType.equals("F") || seatType.equals("G") || seatType.equals("H") || seatType.equals("L") ) {
                        softSleeperRecyAdapter = new SoftSleeperRecyAdapter(sleeperseat,diningCoachno);
                        softSleeperRecyAdapter.setHasStableIds(true);
                        seatList.setLayoutManager(gridLayoutManager);
                        seatList.setAdapter(softSleeperRecyAdapter);
                        scrollToPosition();
                    } else {
                        hardSeatBeanRecyAdapter = new HardSeatBeanRecyAdapter(seatBeans,diningCoachno);
                        hardSeatBeanRecyAdapter.setHasStableIds(true);
                        seatList.setLayoutManager(linearLayoutManager);
                        seatList.setAdapter(hardSeatBeanRecyAdapter);
                        scrollToPosition();
                    }
                    break;
            }
        }
    };

    /**
     * Saved scroll state; both values start at 0.
     */
    private int lastPosition;
    private int lastOffset;

    /**
     * Saves the adapter position and top offset of the first attached child. With no children, the
     * old values stay.
     */
    private void getPositionAndOffset() {
        RecyclerView.LayoutManager layoutManager = seatList.getLayoutManager();

        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);

        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so the grid and list managers set by the
     * Handler are all restored through the LinearLayoutManager branch, using the saved position
     * and offset.
     */
    private void scrollToPosition() {
        if (seatList.getLayoutManager() != null && lastPosition >= 0) {
            if (seatList.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) seatList.getLayoutManager();
                gridLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
            } else if (seatList.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) seatList.getLayoutManager();
                linearLayoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
            }

        }


    }

    /**
     * 统计需下车数和待上车数
     *
     * @param station
     */
    public void getCount(final String station) {
        // An empty stop number shows 0 on both counters. Otherwise tv_newup counts the coach's
        // seat areas that board at exactly this stop and travel forward, and tv_willdown shows the
        // size of getArriveCountWithAdavance for the next stop. It is called from the init worker
        // and from the picker on the main thread, and posts its results with runOnUiThread.
        if(TextUtils.isEmpty(station)){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_newup.setText("0");
                    tv_willdown.setText("0");
                }
            });
            return;
        }
        List<SeatAreaBean> seatAreaListNoDining = DBUtil.queryAllSeatAreasByCoach(coachno);
        List<StopTimeBean> lines = DBUtil.queryAllStopTimes();
        String toStationNo = "";
        // The next stop is the first stop in route order whose number is larger than station,
        // compared as integers: for stops "01", "02", "03" and station "02", it is "03". At the
        // last stop it stays "". A non-numeric station throws here, outside the try below.
        for (int i = 0; i < lines.size(); i++) {
            String stationNo2 = lines.get(i).getStationNo();
            if (!TextUtils.isEmpty(stationNo2) && Integer.valueOf(station) < Integer.valueOf(stationNo2)) {
                toStationNo = lines.get(i).getStationNo();
                if(!TextUtils.isEmpty(toStationNo))
                    break;
            }
        }
        try {
            int s1 = 0;
            // An area counts when both of its stops are set, its boarding number is below its
            // arrival number, and its boarding stop equals station as a string, so "2" and "02" do
            // not match.
            for (int i = 0; i < seatAreaListNoDining.size(); i++) {
                String arriveStation = seatAreaListNoDining.get(i).getArriveStation();
                String boardStation = seatAreaListNoDining.get(i).getBoardStation();

                if (!TextUtils.isEmpty(arriveStation) && !TextUtils.isEmpty(boardStation)) {
                    if (Integer.valueOf(boardStation) < Integer.valueOf(arriveStation)) {
                        if (station.equals(seatAreaListNoDining.get(i).getBoardStation())) {
                            s1++;
                        }
                    }
                }

            }
            // Any exception while counting is swallowed, and both counters keep their previous
            // values.
            List<SeatAreaBean> realSeats = DBUtil.querySeatAreaReal(coachno, "", "", toStationNo, "", 0);
            List adavanceNumByCoach = DBUtil.getArriveCountWithAdavance(coachno, toStationNo, realSeats);
            int finalS1 = s1;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    tv_newup.setText(String.valueOf(finalS1));
                    tv_willdown.setText(adavanceNumByCoach.size() + "");

                }
            });

        } catch (Exception e) {

        }


    }

    /**
     * Shows a progress dialog and refetches the coach's seat areas on a new thread. A first query
     * returns train identifiers, and a second returns tab-separated seat rows for the coach; these
     * replace the stored areas, and then EventRefreshCheck is posted for the coach. It needs
     * mContext, so it must run while the fragment is attached.
     */
    private void update() {

        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(mContext).setMessage("正在更新中...");
        }
        dialog.show();

        // The start date has its "-" characters removed before it is used as the first request
        // field.
        final String format = PreferenceUtils.getInstance().getStartDate().replace("-", "");
        final String trainCode = PreferenceUtils.getInstance().getTrainCode();
        // The station code of the current stop. A stop missing from stopMapC2No leaves it null;
        // the trim below then throws, and the catch dismisses the dialog.
        final String stationNo = stopMapC2No.get(station);
        String requestParams = format + "\t" + trainCode;

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first command returns a JSON array. Fields 3 and 4 of the tab-separated
                    // "data" of its first element become trainNo and trainNo2 for the seat query.
                    // With an empty array, no further request is made and the dialog is not
                    // dismissed.
                    RpcResponse rpcResponse = new ZcService().univers_command_query_loc(2, requestParams, "2","AD", "V2.002.00");
                    Object responseBody = rpcResponse.getResponseBody();

                    String s = responseBody.toString();
                    LogUtil.i(TAG, "getRetcode: " + rpcResponse.getRetcode() + ",getErrorMsg: " + rpcResponse.getErrorMsg());
                    LogUtil.i(TAG, "getResponseBody: " + s);
                    JSONArray jsonArray1 = JSON.parseArray(s);
                    if (jsonArray1.size() > 0) {
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(0);
                        String data = jsonObject1.getString("data");
                        String[] split = data.split("\t");
                        String trainNo = split[3];
                        String trainNo2 = split[4];
                        String requestParams = format + "\t" + trainNo + "\t" + trainNo2 + "\t" + coachno + "\t" +"*";
                        LogUtil.e(TAG, "更新席位 入参: " + requestParams);
                        // The second command asks for every stop by sending "*" after the coach
                        // number, with trainNo2 as its fourth argument.
                        RpcResponse rpcResponse3 = new ZcService().univers_command_query_loc(7, requestParams, "7", trainNo2, "V2.002.00");

                        LogUtil.i(TAG, "getRetcode: " + rpcResponse3.getRetcode() + ",getErrorMsg: " + rpcResponse3.getErrorMsg());
                        if (rpcResponse3.getRetcode() == 0) {
                            String s2 = rpcResponse3.getResponseBody().toString();
                            JSONArray jsonArray2 = JSON.parseArray(s2);

                            if (jsonArray2.size() > 0) {
                                JSONObject jsonObject2 = jsonArray2.getJSONObject(0);
                                String data2 = jsonObject2.getString("data");
                                if (!TextUtils.isEmpty(data2)) {
                                    // Each line is one seat. Tab fields 1 to 8 give the coach,
                                    // seat, seat type, boarding stop, limit stop, arrival stop,
                                    // ticket type and a marker; field 0 is not read. A line with
                                    // fewer than nine fields throws, which ends the update through
                                    // the catch.
                                    String[] itemNo = data2.split("\n");
                                    List<SeatAreaBean> seatAreaBeans = new ArrayList<>();
                                    for (String lineNo : itemNo) {
                                        String[] split2 = lineNo.split("\t");
                                        SeatAreaBean areaBean = new SeatAreaBean();
                                        areaBean.setCoachNo(split2[1].trim());
                                        areaBean.setSeatNo(split2[2].trim());
                                        areaBean.setSeatType(split2[3].trim());
                                        areaBean.setBoardStation(split2[4].trim());
                                        areaBean.setArriveStation(split2[6].trim());
                                        areaBean.setLimitStation(split2[5].trim());
                                        String s3 = split2[7].trim();
                                        // A ticket type of "0" is stored as "-1".
                                        if("0".equals(s3)){
                                            areaBean.setTicketType("-1");
                                        }else{
                                            areaBean.setTicketType(s3);
                                        }
                                        String s4 = split2[8].trim();
                                        // The marker "0J" replaces the arrival stop with the limit
                                        // stop and forces ticket type "1".
                                        if ("0J".equals(s4)){
                                            areaBean.setArriveStation(split2[5].trim());
                                            areaBean.setTicketType("1");
                                        }
                                        // Rows from the full query are tagged with the current
                                        // stop number and station code. The per-stop retry below
                                        // does not set these fields.
                                        areaBean.setFileStationNo(station.trim());//设置文件中车站编码
                                        areaBean.setFileStationTelecode(stationNo.trim());//设置文件中车站电报码
                                        seatAreaBeans.add(areaBean);
                                    }
                                    // Stored rows are replaced by coach only when the reply
                                    // contained rows.
                                    if(seatAreaBeans.size()>0){
                                        Log.e(TAG, "run: 查询到：" + seatAreaBeans.size());
                                        DBUtil.updateSeatAreaListsByCoachNo(coachno, seatAreaBeans);
                                    }
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        mContext.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (dialog != null) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                                    }
                                    // EventRefreshCheck is posted from this background thread
                                    // after the stored rows change.
                                    EventBus.getDefault().post(new EventRefreshCheck(coachno));
                                }
                            } else {
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                }
                                EventBus.getDefault().post(new EventRefreshCheck(coachno));
                            }
                        } else if (rpcResponse3.getErrorMsg().contains("-90020 compress failed")) {
                            List<SeatAreaBean> seatAreaBeans = new ArrayList<>();
                            requestParams = format + "\t" + trainNo + "\t" + trainNo2 + "\t" + coachno + "\t" + stationNo;
                            Log.e(TAG, "按当前车站更新run: " + requestParams);
                            rpcResponse3 = new ZcService().univers_command_query_loc(7, requestParams, "7", trainNo2, "V2.002.00");

                            Log.i(TAG, "getRetcode: " + rpcResponse3.getRetcode() + ",getErrorMsg: " + rpcResponse3.getErrorMsg());
                            if (rpcResponse3.getRetcode() == 0) {
                                String s2 = rpcResponse3.getResponseBody().toString();
                                JSONArray jsonArray2 = JSON.parseArray(s2);

                                if (jsonArray2.size() > 0) {
                                    JSONObject jsonObject2 = jsonArray2.getJSONObject(0);
                                    String data2 = jsonObject2.getString("data");
                                    if (!TextUtils.isEmpty(data2)) {
                                        String[] itemNo = data2.split("\n");
                                        for (String lineNo : itemNo) {
                                            Log.e(TAG, "run: " + lineNo);
                                            String[] split2 = lineNo.split("\t");
                                            SeatAreaBean areaBean = new SeatAreaBean();
                                            areaBean.setCoachNo(split2[1].trim());
                                            areaBean.setSeatNo(split2[2].trim());
                                            areaBean.setSeatType(split2[3].trim());
                                            areaBean.setBoardStation(split2[4].trim());
                                            areaBean.setArriveStation(split2[6].trim());
                                            areaBean.setLimitStation(split2[5].trim());
                                            String s3 = split2[7].trim();
                                            if("0".equals(s3)){
                                                areaBean.setTicketType("-1");
                                            }else{
                                                areaBean.setTicketType(s3);
                                            }
                                            String s4 = split2[8].trim();
                                            if ("0J".equals(s4)){
                                                areaBean.setArriveStation(split2[5].trim());
                                                areaBean.setTicketType("1");
                                            }
                                            seatAreaBeans.add(areaBean);
                                        }
                                    }
                                }
                                if(seatAreaBeans.size()>0){
                                    Log.e(TAG, "run: 查询到：" + seatAreaBeans.size());
                                    DBUtil.updateSeatAreaListsByCoachNo(coachno, seatAreaBeans);
                                }
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                }
                                EventBus.getDefault().post(new EventRefreshCheck(coachno));
                            }else{
                                if (getActivity() != null && !getActivity().isFinishing()) {
                                    mContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                }
                            }
                        }else {
                            // Any other error only dismisses the dialog; nothing is stored or
                            // posted.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including one from a malformed reply, is logged, and the
                    // dialog is dismissed on the UI thread if the activity is still running.
                    e.printStackTrace();
                    try {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                        e.getMessage();

                                        if (e instanceof BusinessException) {
                                            ((BusinessException) e).getBusinessExceptionMessage().getMessage();
                                        }

                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }).start();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_seat;
    }

    @Override
    protected void initView(View rootView) {
        // 控件绑定
        initUI(rootView);
    }

    @Override
    protected String getLogTag() {
        return null;
    }

    /**
     * mContext is the host activity. It stays set until onDetach, and update's dialog and UI posts
     * depend on it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mContext = null;
    }


    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();

    }

    /**
     * Reads sellType and ticketType from the activity's intent extras, so the host intent must
     * carry extras. It then sets context and queues init. init returns right after queueing, so
     * the App flags below are set without waiting for the load to finish.
     */
    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        Bundle intentBundle = getActivity().getIntent().getExtras();
        sellType = intentBundle.getInt("sellType", 0);
        ticketType = intentBundle.getInt("ticketType", 0);
        context = getActivity();
        init();
        App.registration = "1";
        App.toview = "";
    }

    /**
     * Registers for EventBus before the view is built. The isRegistered check prevents a second
     * registration when the view is recreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
    }

    /**
     * Must be called before the first render message, because the Handler calls update() on this
     * listener without checking for null.
     */
    public void setUpdateDataListener(UpdateDataListener updateDataListener) {
        this.updateDataListener = updateDataListener;
    }


    /**
     * Called on every render message, before the seat list adapter is replaced.
     */
    public interface UpdateDataListener {
        void update();
    }
}
