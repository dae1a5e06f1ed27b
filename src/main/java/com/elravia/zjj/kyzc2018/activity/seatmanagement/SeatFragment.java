/*
 * Shows the seats of one coach at one chosen station. init reads stops, seat types, sold
 * intervals, seat checks and e-tickets from the local database through DBUtil, fills the count
 * labels, and passes the merged rows to queryData and getTable. Those two build per-seat SeatBean
 * lines in a SeatBeans model and a column-major table. Drawing runs through the handler, which
 * picks one of three seat views by train code and seat type code. update and
 * refreshCurrentCoachSeat2 fetch fresh seat intervals and PSR pages from ZcService on worker
 * threads, store them, then post a handler code that reruns init. The coachno and station fields
 * are shared state read by every step; setData before the view exists only stores them, and the
 * init in onCreateView applies them.
 */
package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextDrawFormat;
import com.bin.david.form.data.table.ArrayTableData;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.v3.MessageDialog;
import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.ReportLossActivity;
import com.elravia.zjj.kyzc2018.adapter.styles.HardSeatBeanRecyAdapter;
import com.elravia.zjj.kyzc2018.adapter.styles.SeatBeanRecyHighAdapter;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.BreakFaithBean;
import com.elravia.zjj.kyzc2018.bean.CoachnoSeatBean;
import com.elravia.zjj.kyzc2018.bean.EticketBean;
import com.elravia.zjj.kyzc2018.bean.GSTicketBean;
import com.elravia.zjj.kyzc2018.bean.RealNameBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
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
import com.elravia.zjj.kyzc2018.event.EventRefresh;
import com.elravia.zjj.kyzc2018.event.EventRefreshSeatCount;
import com.elravia.zjj.kyzc2018.event.MessageEvent;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.PassengerInfoUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.ToastUtils;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.elravia.zjj.kyzc2018.util.VersonConfig;
import com.elravia.zjj.kyzc2018.util.ZcPsrUtils;
import com.rallelin.zcapi.model.User;
import com.rallelin.zcapi.service.ZcService;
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
 * Subscribes to EventBus while alive and handles its own clicks for the station row and the close
 * button.
 */
public class SeatFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "SeatFragment";
    /**
     * Public and static, so the chosen station's display name outlives this instance; getTable
     * converts it back with TrainUtil.nameToNo to look up limit stations, and init and showDialog
     * overwrite it.
     */
    public static String nowStation = "";
    private Context context;
    private User loginUser;
    private BreakFaithBean mBreakFaithBean;
    View v;
    private LinearLayout lySeatCheck, lyActual, lyFree, lySpecial, lyUp, lyDown, lyLoss;
    /**
     * Stop times in route order, reloaded by init and again by getCount; the list index is the key
     * of stopMapI2N.
     */
    private List<StopTimeBean> list1 = new ArrayList<>();
    /**
     * list2 and list3 hold the names from Infos.trainboxSellTMap and Infos.trainboxTTMap, rebuilt
     * on each init.
     */
    private List<String> list2 = new ArrayList<>();
    private List<String> list3 = new ArrayList<>();
    /**
     * Every seat of the coach to display: sold intervals first, then seats without an interval
     * carrying only number and type; queryData sorts it and getTable turns each entry into a
     * display SeatBean.
     */
    private List<SeatBean> seatBeanListAll;
    private List<EticketBean> listEticket;
    /**
     * Stop lookups rebuilt by init: list index to station number and back, station number to name
     * and back, and station number to the letter code that update writes as telecode.
     */
    private Map<Integer, String> stopMapI2N = new HashMap<Integer, String>();
    private Map<String, Integer> stopMapN2I = new HashMap<String, Integer>();
    private Map<String, String> stopMapC2N = new HashMap<String, String>();
    private Map<String, String> stopMapN2C = new HashMap<String, String>();
    private Map<String, String> stopMapC2No = new HashMap<String, String>();
    /**
     * Coach number by its position in the result of DBUtil.querySumByCoachno, and back.
     */
    private Map<Integer, String> coachMapI2N = new HashMap<Integer, String>();
    private Map<String, Integer> coachMapN2I = new HashMap<String, Integer>();
    private Map<Integer, String> sellTypeMapI2N = new HashMap<Integer, String>();
    private Map<String, Integer> sellTypeMapN2I = new HashMap<String, Integer>();
    /**
     * The ticket type maps, like the seat type maps below, go from type code to name (I2N) and
     * from name to code (N2I).
     */
    private Map<String, String> ticketTypeMapI2N = new HashMap<String, String>();
    private Map<String, String> ticketTypeMapN2I = new HashMap<String, String>();
    private Map<String, String> seatTypeMapI2N = new HashMap<String, String>();
    private Map<String, String> seatTypeMapN2I = new HashMap<String, String>();
    private LinearLayout rlStation;
    private TextView tvStation;
    /**
     * Seat type names by position in the picker list; position 0 is the all-seats entry that init
     * inserts first.
     */
    private Map<Integer, String> seatTMapI2N = new HashMap<Integer, String>();
    private Map<String, Integer> seatTMapN2I = new HashMap<String, Integer>();
    private RecyclerView seatList;
    /**
     * Per-coach counters keyed by coach number; init clears and refills it from several summary
     * queries and shows only the entry for the current coach.
     */
    private Map<String, TrainBoxCount> dataMap = new HashMap<String, TrainBoxCount>();
    /**
     * Station number of the selected station, the key into stopMapN2I and stopMapC2No and the
     * argument of most DBUtil queries; an empty value makes getCount show zeros.
     */
    private String station = "";
    private String stationName = "";
    /**
     * Coach on screen; EventRefreshSeatCount only triggers update when its coach number equals
     * this one.
     */
    private String coachno = "";
    /**
     * Seat type code used by queryData: "*" keeps every type, an empty string keeps none, any
     * other code keeps matching seats only. init replaces it with the first seat's type.
     */
    private String seatType = "*";
    /**
     * Station numbers bounding the interval filter in queryData; init replaces the "*" defaults
     * once there are at least two stops.
     */
    private String fromStation = "*";
    private String toStation = "*";
    /**
     * Read from the host activity's intent in onCreateView; init copies sellType into currentPos4,
     * which selects the table mode.
     */
    private int sellType = 0; //售出类型
    /**
     * A value other than 0 makes queryData drop intervals whose ticket type code is "1".
     */
    private int ticketType = 0; //票种
    /**
     * Flat list of display seats built by getTable, with placeholder entries inserted where its
     * naming rule matches.
     */
    private List<SeatBean> sleeperseat;
    /**
     * Adapters rebuilt by the handler from seatBeans each time message 1 or 2 arrives; code J uses
     * the hard-seat adapter, other list codes the high adapter.
     */
    private HardSeatBeanRecyAdapter hardSeatBeanRecyAdapter;
    private SeatBeanRecyHighAdapter seatBeanRecyAdapter;
    private TextView tvComplement, tvActual, tvFree, tvSpecial, tvLoss, tvRegistration,tv_newup,tv_willdown; //总数，实售，空闲，特定，挂失，登记数
    /**
     * Grid views used instead of seatList for some seat type codes; the handler reinstalls their
     * scroll listeners on every message.
     */
    private CustomSeatGridView gridview,softGridview;
    /**
     * currentPos1 and lastPos1 hold the selected station's index in stations, and showDialog
     * reloads only when they differ; currentPos2 and currentPos3 index froms and tos.
     */
    private int currentPos1 = 0;
    private int currentPos2 = 0;
    private int currentPos3 = 0;
    /**
     * Table mode copied from sellType: 0 sold intervals, 3 e-tickets, 4 tickets from
     * DBUtil.queryGSTickets, 1 and 2 the unsold layouts with title2.
     */
    private int currentPos4 = 0;
    private int lastPos1 = 0;
    /**
     * Last grid positions recorded by the scroll listeners; message 2 scrolls back to them after a
     * refresh.
     */
    private int gv_position,soft_gv_position;
    /**
     * Seat check records for the current station and coach; getTable copies their flags, notes and
     * dining data onto matching seats and init counts them for the registration label.
     */
    private List<SeatCheckBean> queryseatcheck;
    /**
     * Row model produced by getTable and handed to the recycler adapters in the handler.
     */
    SeatBeans seatBeans ;
    private List<SeatBeans> seatBeanList = new ArrayList<>();
    /**
     * Single worker thread for PSR paging, created on first use and shut down in onDestroy, so
     * fetches queue one after another.
     */
    private ExecutorService mService;
    public Boolean mLogSwitch = true;
    /**
     * Top child's offset and adapter position, saved while scrolling so a freshly built
     * SeatBeanRecyHighAdapter returns to the same place.
     */
    private int lastOffset;
    private int lastPosition;
    /**
     * Seat numbers that the extra-line placement in getTable skips; cleared at the start of each
     * getTable.
     */
    ArrayList<String> seatNoList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; init finds every view through v, so this must happen before
        // init.
        v = inflater.inflate(R.layout.activity_seat, null);
        try {
            // The check avoids a second register call, which EventBus rejects with an exception
            // when this fragment is already a subscriber.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Precondition: the host activity's intent must carry extras, since a null bundle would
        // make getInt throw here.
        Bundle bundle = getActivity().getIntent().getExtras();
        sellType = bundle.getInt("sellType", 0);
        ticketType = bundle.getInt("ticketType", 0);
        context = getActivity();
        ButterKnife.bind(getActivity());
        init();
        return v;
    }
    /**
     * Stores the coach and station and derives the display name through TrainUtil.noToName. When
     * the view exists it reloads at once; before onCreateView it only stores, and the init there
     * uses the values.
     */
    public void setData(String coachno,String station){
        this.coachno=coachno;
        this.station=station;
        this.stationName = TrainUtil.noToName(station);
        if(v!=null){
            init();
        }
    }


    @Override
    public void onDestroy() {
        // Clears the shared App fields and the subscription, then shuts the PSR executor down;
        // shutdown lets a running task finish but accepts no new ones.
        App.registration = "";
        App.toview = "";
        EventBus.getDefault().unregister(this);//反注册EventBus
        if (mService != null) {
            mService.shutdown();
            mService = null;
        }
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getmTag() == 1) {
            List<SeatCheckBean> seatCheckBeans;
            seatCheckBeans = DBUtil.querySeatCheckBean(station, coachno);
            if (seatCheckBeans != null) {
                tvRegistration.setText(seatCheckBeans.size() + "");
            }
        } else if (event.getmTag() == 100) {
            init();

        }else if (event.getmTag() == 200) {
            List<SeatCheckBean> seatCheckBeans;
            seatCheckBeans = DBUtil.querySeatCheckBean(station, coachno);
            if (seatCheckBeans != null) {
                tvRegistration.setText(seatCheckBeans.size() + "");
            }
            init();
        }

    }

    /**
     * Returns true when str contains at least one ASCII capital letter A to Z; queryData calls it
     * on the first seat number to pick a comparator. A null str makes matcher throw.
     */
    public static boolean isContainChinese(String str) {
        //判断字符串中是否含有大写字母A-Z
        String regEx1="[A-Z]";
        Pattern p = Pattern.compile(regEx1);
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }



    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void refresh(EventRefresh eventRefresh){
        if (ZcPsrUtils.isPsrRefreshPost) {
            refreshCurrentCoachSeat2(eventRefresh.getCoachNo());
            if (mLogSwitch) {
                Log.i(TAG, "refresh coachno : " + eventRefresh.getCoachNo());
            }
            ZcPsrUtils.isPsrRefreshPost = false;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCount(EventRefreshSeatCount eventRefresh){
        Log.e(TAG, "refreshCount: coachno="+coachno+",getCoachNo="+eventRefresh.getCoachNo() );
        if(coachno.equals(eventRefresh.getCoachNo())){
            update();
        }
    }

    /**
     * Fetches the current coach's seat intervals in two server steps on a new thread. Command 2
     * with date and train returns a record whose tab fields 3 and 4 give the from and to stations
     * for the next query. Command 7 with date, those stations, coach and "*" returns one line per
     * interval. The lines replace the coach's stored rows, then the handler gets code 15 or 10;
     * any exception posts code 16.
     */
    private void update(){
        // The start date loses its dashes before being joined to the train code by a tab.
        final String date = PreferenceUtils.getInstance().getStartDate().replace("-","");
        String train = PreferenceUtils.getInstance().getTrainCode();
        // Read on the main thread before the worker starts and trimmed into every bean, so a
        // station missing from stopMapC2No ends in the catch below with code 16.
        final String no= stopMapC2No.get(station);
        final String param = date+"\t"+train;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ZcService zcService = new ZcService();
                RpcResponse rpcResponse = null;
                try {
                    rpcResponse = zcService.univers_command_query_loc(2,param,"2","AD","V2.002.00");
                    String response = rpcResponse.getResponseBody().toString();
                    Log.i(TAG, "getRetcode: "+rpcResponse.getRetcode()+",getErrorMsg: "+rpcResponse.getErrorMsg());
                    Log.i(TAG, "getResponseBody: "+response);
                    JSONArray array = JSON.parseArray(response);
                    // An empty answer from the first query ends the thread without posting any
                    // message.
                    if (array.size() > 0) {
                        JSONObject object = array.getJSONObject(0);
                        String tempdata = object.getString("data");

                        String[] stations = tempdata.split("\t");
                        String fromStation =stations[3];
                        String toStation =stations[4];
                        // Second request: date, from station, to station, coach number and "*",
                        // joined by tabs.
                        String param = date+"\t"+fromStation+"\t"+toStation+"\t"+coachno+"\t"+"*";
                        Log.e(TAG, "run: "+param );
                        rpcResponse = zcService.univers_command_query_loc(7,param,"7",toStation,"V2.002.00");
                        Log.i(TAG, "getRetcode: "+rpcResponse.getRetcode()+",getErrorMsg: "+rpcResponse.getErrorMsg());
                        response = rpcResponse.getResponseBody().toString();
                        array = JSON.parseArray(response);
                        if (array.size() > 0) {
                            object = array.getJSONObject(0);
                            tempdata = object.getString("data");
                            // One record per line with tab-separated fields: 1 coach, 2 seat, 3
                            // seat type, 4 board station, 5 limit station, 6 arrive station, 7
                            // ticket type, 8 area type; a line with fewer than nine fields throws
                            // and is reported as a failure.
                            String[] datas = tempdata.split("\n");
                            List<SeatAreaBean> datass = new ArrayList<>();
                            for (String data:datas){
                                Log.e(TAG, "run: "+data );
                                String[] dataArray = data.split("\t");
                                SeatAreaBean bean = new SeatAreaBean();
                                bean.setCoachNo(dataArray[1].trim());
                                bean.setSeatNo(dataArray[2].trim());
                                bean.setSeatType(dataArray[3].trim());
                                bean.setBoardStation(dataArray[4].trim());
                                bean.setArriveStation(dataArray[6].trim());
                                bean.setLimitStation(dataArray[5].trim());
                                String type = dataArray[7].trim();
                                // Ticket type "0" is stored as "-1".
                                if("0".equals(type)){
                                    bean.setTicketType("-1");
                                }else{
                                    bean.setTicketType(type);
                                }
                                String areaType = dataArray[8].trim();
                                // For area type "0J" the limit station replaces the arrival and
                                // the ticket type becomes "1", the code queryData drops when
                                // ticketType is non-zero.
                                if("0J".equals(areaType)){
                                    String limitStation = dataArray[5].trim();
                                    bean.setArriveStation(limitStation);
                                    bean.setTicketType("1");
                                }
                                // Each bean records the station number and code it was fetched
                                // for.
                                bean.setFileStationNo(station.trim());
                                bean.setFileStationTelecode(no.trim());
                                datass.add(bean);
                            }
                            // Only a non-empty result replaces the coach's stored intervals; an
                            // empty one leaves them as they were but still posts the follow-up
                            // message.
                            if(datass.size()>0){
                                Log.e(TAG, "run: 查询到："+datass.size() );
                                DBUtil.updateSeatAreaListsByCoachNo(coachno,datass);
                            }
                            // With passenger info type 1 the PSR data is fetched next (code 15),
                            // whose own completion reruns init; otherwise code 10 reruns init
                            // right away.
                            if(VersonConfig.PASSENGER_INFO_TYPE==1){
                                handler.sendEmptyMessage(15);
                            }else{
                                handler.sendEmptyMessage(10);
                            }

                        }

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    // Code 16 carries the exception text in obj for the failure dialog.
                    Message msg = new Message();
                    msg.what=16;
                    msg.obj="更新失败："+e.getMessage();
                    handler.sendMessage(msg);
                }

            }
        }).start();
    }


    /*
    请求PSR信息
     */
    private void refreshCurrentCoachSeat2(final String coachno) {
        // Pages through PSR records for coachno on the executor thread, 20 per request, collecting
        // them until the page counter passes the total page count from the first record's retInfo,
        // then saves them all at once. Example: retInfo 3#52 means pages 1, 2 and 3 are fetched;
        // after page 3 the counter becomes 4, the loop stops, the list is saved and code 10 is
        // posted. A non-zero code posts 13, an exception posts 11, and neither saves anything.
        if (mService == null) {
            mService = Executors.newSingleThreadExecutor();
        }
        mService.execute(new Runnable() {
            @Override
            public void run() {
                RpcResponse rpcResponse = new RpcResponse();
                Message msg = new Message();
                List<ZcPsrBean> allZcPsrBeanList = new ArrayList<ZcPsrBean>();
                // Local loop flag, separate from the static ZcPsrUtils flag that refresh checks.
                boolean isPsrRefreshPost = true;
                int page = 1, size = 20;
                while (isPsrRefreshPost) {
                    // Built on this worker thread from the station label text and the login user.
                    String param = queryStringDB(page, size, coachno);
                    try {
                        ZcService zcService = new ZcService();
                        rpcResponse = zcService.univers_command_query(15, param, "0", "V2.002.00");
                        List<Object> objects = makeResListWithCode(rpcResponse);
                        // Code "0" is success; makeResListWithCode yields "3" for an empty answer,
                        // which takes the else branch.
                        if (objects.get(0).toString().equals("0")) {
                            List<ZcPsrBean> tempList = (List<ZcPsrBean>) objects.get(1);
                            //获取总页数和总条数
                            String retInfo = tempList.get(0).getRetInfo();
                            allZcPsrBeanList.addAll(tempList);
                            // retInfo holds total pages and total records separated by '#'; a
                            // malformed value throws and ends the loop with code 11.
                            int totalPage = Integer.parseInt(retInfo.split("#")[0]);
                            int allSize = Integer.parseInt(retInfo.split("#")[1]);
                            if (mLogSwitch) {
                                Log.i("cyz_SeatFragment", "共" + totalPage + "页," + allSize + "条");
                            }
                            // Pre-increment: after page p is fetched the next page is p+1, and the
                            // loop stops once that exceeds totalPage.
                            if (++page > totalPage) {
                                isPsrRefreshPost = false;
                                DBUtil.saveZcPsrBean1(allZcPsrBeanList, coachno, "");
                                msg.what = 10;
                            }
                        } else {
                            msg.what = 13;
                            isPsrRefreshPost = false;
                        }
                    } catch (Exception e) {
                        msg.what = 11;
                        isPsrRefreshPost = false;
                        e.printStackTrace();
                    }
                }
                // One message per run, sent after the loop, so the handler sees only the final
                // result.
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the fragment; update and
     * refreshCurrentCoachSeat2 post here from workers, and getTable posts 1 or 2 after each
     * rebuild. Every message first reinstalls the scroll listeners, then the code picks the
     * action: 1 and 2 rebind seat views, 10 reloads with a toast, 11 and 13 report a failure or no
     * PSR records, 12 only toasts, 15 starts a PSR fetch, 16 shows the failure dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            // Cleared first so listeners do not pile up across messages.
            seatList.clearOnScrollListeners();
            seatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (recyclerView.getLayoutManager() != null) {
                        // Saves the position whenever the scroll state changes; scrollToPosition
                        // uses it after the next rebind.
                        getPositionAndOffset();
                    }
                }
            });

            gridview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                  // Stores the index just past the visible range: items 10 to 17 visible gives 10
                  // + 8 = 18.
                  gv_position = gridview.getFirstVisiblePosition()+visibleItemCount;

                }
            });
            softGridview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    // The soft grid keeps only its first visible position.
                    soft_gv_position = softGridview.getFirstVisiblePosition();

                }
            });
            switch (msg.what) {
                // Code 1 comes from getTable for train codes containing C, D or G. The first group
                // of codes is shown by softGridview, so nothing is rebound; J uses the hard-seat
                // adapter, any other code the high adapter.
                case 1:   //refresh
                    Bundle data = msg.getData();
                    if (seatType.equals("4") || seatType.equals("6") || seatType.equals("A") || seatType.equals("F") || seatType.equals("G") || seatType.equals("H")
                            || seatType.equals("L") || seatType.equals("I") || seatType.equals("S")) {
                        // 这些席别由 softGridview 显示
                    } else if (seatType.equals("J")) {
                        hardSeatBeanRecyAdapter = new HardSeatBeanRecyAdapter(seatBeans);
                        hardSeatBeanRecyAdapter.setHasStableIds(true);
                        seatList.setLayoutManager(manager);
                        seatList.setAdapter(hardSeatBeanRecyAdapter);
                        hardSeatBeanRecyAdapter.notifyDataSetChanged();
                    } else {
                        seatList.setLayoutManager(manager);
                        // A new adapter resets the list, so scrollToPosition below restores the
                        // saved place.
                        seatBeanRecyAdapter = new SeatBeanRecyHighAdapter(seatBeans);
                        seatList.setAdapter(seatBeanRecyAdapter);
                        scrollToPosition();
                    }
                    break;

                // Code 2 is posted for other train codes: grid types scroll back to the recorded
                // grid position, soft types scroll the soft grid with a fixed offset of -252
                // pixels, and anything else, including an empty or null code, rebinds seatList
                // with the hard-seat adapter.
                case 2://refresh
                    if (seatType != null && !seatType.equals("")) {
                        if (seatType.equals("7") || seatType.equals("1") || seatType.equals("E")
                                || seatType.equals("D") || seatType.equals("8") || seatType.equals("B")) {
                            gridview.smoothScrollToPositionFromTop(gv_position,0,0);
                        } else if (seatType.equals("I") || seatType.equals("K")) {
                            gridview.smoothScrollToPositionFromTop(gv_position,0,0);
                        } else if (seatType.equals("J") || seatType.equals("2")) {
                            gridview.smoothScrollToPositionFromTop(gv_position,0,0);
                        } else if (seatType.equals("4") || seatType.equals("6") || seatType.equals("A") || seatType.equals("F")
                                || seatType.equals("G") || seatType.equals("H") || seatType.equals("L")) {
                            softGridview.smoothScrollToPositionFromTop(soft_gv_position,-252,0);

                        }
                        else {
                            hardSeatBeanRecyAdapter = new HardSeatBeanRecyAdapter(seatBeans);
                            seatList.setLayoutManager(manager);
                            hardSeatBeanRecyAdapter.setHasStableIds(true);
                            seatList.setAdapter(hardSeatBeanRecyAdapter);
                        }

                    } else {
                            hardSeatBeanRecyAdapter = new HardSeatBeanRecyAdapter(seatBeans);
                            seatList.setLayoutManager(manager);
                            hardSeatBeanRecyAdapter.setHasStableIds(true);
                            seatList.setAdapter(hardSeatBeanRecyAdapter);
                            hardSeatBeanRecyAdapter.notifyDataSetChanged();

                    }
                    break;
                // Code 10 follows stored data, so the whole screen reloads; the context check
                // skips the toast when no context is held.
                case 10:
                    init();
                    if (context != null) {
                        Toast.makeText(context, "更新完成", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 11:
                    if (context != null) {
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 12:
                    if (context != null) {
                        Toast.makeText(context, "更新完成", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Code 13 still reloads from the database before reporting that no PSR records
                // matched.
                case 13:
                    init();
                    if (context != null) {
                        Toast.makeText(context, "没有查到满足条件的PSR记录！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Code 15 chains the PSR fetch after update has stored new intervals.
                case 15:
                    refreshCurrentCoachSeat2(coachno);
                    break;
                // Code 16 tries a MessageDialog and falls back to a toast when showing it throws,
                // for example when the activity is not an AppCompatActivity.
                case 16:
                    if(getActivity()!=null){
                        try {
                            MessageDialog.show((AppCompatActivity) getActivity(), "更新失败", "更新失败："+msg.obj.toString());
                        }catch (Exception e){
                            ToastUtils.showToast(getContext(),"更新失败:"+msg.obj.toString());
                            e.printStackTrace();
                        }

                    }
                    break;
            }
        }
    };

    /**
     * Reads the first attached child of the list; its top can be negative when partly scrolled
     * off, and keeping that offset lets the restore land on the same pixel row. Nothing is saved
     * when the list has no children.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) seatList.getLayoutManager();
        //获取可视的第一个view
        View topView = layoutManager.getChildAt(0);
        if (topView != null) {
            //获取与该view的顶部的偏移量
            lastOffset = topView.getTop();
            //得到该View的数组位置
            lastPosition = layoutManager.getPosition(topView);

        }
    }

    //设置滚动到指定的position
    private void scrollToPosition() {
        // Needs a LinearLayoutManager; lastPosition starts at 0, so a list never scrolled opens at
        // the top.
        if (seatList.getLayoutManager() != null && lastPosition >= 0) {
            ((LinearLayoutManager) seatList.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    /**
     * Dialog purpose flags; only isStation is read, in the item handler of showDialog.
     */
    private boolean isStation = false, isHairstanding = false, isArrivestation = false, isTicket = false, isSold = false;
    /**
     * 表格标题
     */
    private String[] title1 = {"席位", "席别", "发站", "到站", "售出类型", "票种"};
    private String[] title2 = {"席位", "席别", "状态"};
    private String[] title3 = {"席位", "证件类型", "姓名", "证件号", "席位类型"};

    /**
     * Table model rebuilt by getTable.
     */
    private ArrayTableData<String> tableData;

    /**
     * 筛选条件(站区间)
     */
    private ArrayList<String> stations = new ArrayList<>();
    /**
     * froms has every stop but the last and tos every stop but the first, so any index into either
     * is a valid start or end of an interval.
     */
    private ArrayList<String> froms = new ArrayList<>();
    private ArrayList<String> tos = new ArrayList<>();

    /**
     * 车厢号和座位类型
     */
    private ArrayList<String> coachNos = new ArrayList<>();
    /**
     * seatTypes holds codes from DBUtil.queryseatTypes and seatTypeNames the matching names,
     * offset by one for the leading all-seats entry.
     */
    private ArrayList<String> seatTypes = new ArrayList<>();
    private ArrayList<String> seatTypeNames = new ArrayList<>();

    /**
     * Reloads everything for the current coach and station: finds views and wires clicks, rebuilds
     * the lookup maps, merges sold intervals with the coach's seat lists into seatBeanListAll,
     * picks the visible seat view, fills the count labels, and ends with queryData and getCount.
     * It reads v, so onCreateView must have run first.
     */
    private void init() {//初始化
        // The login user is read once and kept for later runs.
        if (loginUser == null) {
            loginUser = SharedPCache.getInstance().readLoginUser_init();
        }
        rlStation = (LinearLayout) v.findViewById(R.id.rl_station);
        lySeatCheck = (LinearLayout) v.findViewById(R.id.ly_seat_check);
        lyActual = (LinearLayout) v.findViewById(R.id.ly_actual);
        lyFree = (LinearLayout) v.findViewById(R.id.ly_free);
        lySpecial = (LinearLayout) v.findViewById(R.id.ly_special);
        lyUp = (LinearLayout) v.findViewById(R.id.ly_up);
        lyDown = (LinearLayout) v.findViewById(R.id.ly_down);
        lyLoss = (LinearLayout) v.findViewById(R.id.ly_loss);
        // Each shortcut opens the classified list for the current coach with a search_type code;
        // the station comes from the label text, converted back to a station number.
        lyActual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClassifySeatListActivity.class);
                intent.putExtra("search_type", "3");
                intent.putExtra("coachno", coachno);
                intent.putExtra("currentStation", TrainUtil.nameToNo(tvStation.getText().toString()));
                startActivity(intent);
            }
        });

        lyFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClassifySeatListActivity.class);
                intent.putExtra("search_type", "1");
                intent.putExtra("coachno", coachno);
                intent.putExtra("currentStation", TrainUtil.nameToNo(tvStation.getText().toString()));
                startActivity(intent);
            }
        });

        lySpecial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClassifySeatListActivity.class);
                intent.putExtra("search_type", "2");
                intent.putExtra("coachno", coachno);
                intent.putExtra("currentStation", TrainUtil.nameToNo(tvStation.getText().toString()));
                startActivity(intent);
            }
        });

        lyUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClassifySeatListActivity.class);
                intent.putExtra("search_type", "4");
                intent.putExtra("coachno", coachno);
                intent.putExtra("currentStation", TrainUtil.nameToNo(tvStation.getText().toString()));
                startActivity(intent);
            }
        });
        lyDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ClassifySeatListActivity.class);
                intent.putExtra("search_type", "5");
                intent.putExtra("coachno", coachno);
                intent.putExtra("currentStation", TrainUtil.nameToNo(tvStation.getText().toString()));
                startActivity(intent);
            }
        });
        // The loss shortcut passes only the coach.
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
                intent.putExtra("currentStation", TrainUtil.nameToNo(tvStation.getText().toString()));
                startActivity(intent);
            }
        });
        rlStation.setOnClickListener(this);
        tvStation = (TextView) v.findViewById(R.id.tv_station);
        seatList = (RecyclerView) v.findViewById(R.id.seat_list);
        gridview = (CustomSeatGridView) v.findViewById(R.id.gridview);
        softGridview = (CustomSeatGridView) v.findViewById(R.id.soft_gridview);
        tvComplement = (TextView) v.findViewById(R.id.tvcomplement); //总数
        tvActual = (TextView) v.findViewById(R.id.tvactual); //实售
        tvFree = (TextView) v.findViewById(R.id.tvfree); //空闲
        tvSpecial = (TextView) v.findViewById(R.id.tvspecial); //特定
        tvLoss = (TextView) v.findViewById(R.id.tvloss); //挂失
        tvRegistration = (TextView) v.findViewById(R.id.tvregistration); //登记
        tv_newup = (TextView) v.findViewById(R.id.tv_newup); //新上车人
        tv_willdown = (TextView) v.findViewById(R.id.tv_willdown); //将要下车
        // Table mode follows the sell type from the intent on every reload.
        currentPos4 = sellType;
        // Lookups are cleared before reload so a changed station or coach leaves no stale entries.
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

        stopMapC2No.clear();
        // stationNo is the numeric key used everywhere else, stationName the label, stationCode
        // the letter code sent by update.
        list1 = DBUtil.queryAllStopTimes();
        for (int i = 0; i < list1.size(); i++) {
            StopTimeBean stopTimeBean = list1.get(i);
            String code = stopTimeBean.getStationNo(); //编码
            String name = stopTimeBean.getStationName(); //名称
            String no = stopTimeBean.getStationCode(); //字母
            stopMapI2N.put(i, code);
            stopMapN2I.put(code, i);
            stopMapC2N.put(code, name);
            stopMapN2C.put(name, code);
            stopMapC2No.put(code, no);

            stations.add(name);
            // Example: stops A, B, C give froms A, B and tos B, C.
            if (i < list1.size() - 1) {
                froms.add(name);
            }
            if (i > 0) {
                tos.add(name);
            }
        }

        // stopMapN2I is keyed by station number; when station is absent, unboxing the null throws
        // and the catch leaves currentPos1 and lastPos1 unchanged.
        if (stopMapN2I.size() > 0) {
            try {
                int pos = stopMapN2I.get(station);
                currentPos1 = pos;
                lastPos1 = pos;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // The default range runs from froms[currentPos2] to the last entry of tos. With fewer than
        // two stops, froms is empty and the range stays unset.
        if (!tos.isEmpty()) {
            currentPos3 = tos.size() - 1; //设置终点
            fromStation = stopMapN2C.get(froms.get(currentPos2));
            toStation = stopMapN2C.get(tos.get(currentPos3));
        }
        // Reads keys 0 to size-1, so list2 and the sell type maps keep the map's index order.
        Map<Integer, Object> trainboxSellTMap = Infos.trainboxSellTMap;
        for (int i = 0; i < trainboxSellTMap.size(); i++) {
            String obj = (String) trainboxSellTMap.get(i);
            list2.add(obj);
            sellTypeMapI2N.put(i, obj);
            sellTypeMapN2I.put(obj, i);
        }
        Map<Integer, Object> trainboxTTMap = Infos.trainboxTTMap;
        for (int i = 0; i < trainboxTTMap.size(); i++) {
            String obj = (String) trainboxTTMap.get(i);
            list3.add(obj);
        }

        List<TicketTypeBean> ticketTypeBeans = DBUtil.queryAllTicketTypes();
        if (ticketTypeBeans.size() > 0) {
            for (int i = 0; i < ticketTypeBeans.size(); i++) {
                TicketTypeBean ticketTypeBean = ticketTypeBeans.get(i);
                String code = ticketTypeBean.getTicketTypeCode();
                String name = ticketTypeBean.getTicketTypeName();
                ticketTypeMapI2N.put(code, name);
                ticketTypeMapN2I.put(name, code);
            }
        }
        // coachNos is replaced here and extended below with the coach numbers of the count query.
        coachNos = DBUtil.queryCoachnos();
        seatTypes = DBUtil.queryseatTypes();
        List<SeatTypeBean> seatTypeBeans = DBUtil.queryAllSeatTypes();
        if (seatTypeBeans.size() > 0) {
            for (SeatTypeBean seatTypeBean : seatTypeBeans) {
                String code = seatTypeBean.getSeatTypeCode();
                String name = seatTypeBean.getSeatTypeName();
                seatTypeMapI2N.put(code, name);
                seatTypeMapN2I.put(name, code);
            }
        }

        // Index 0 is the all-seats entry; entry i of seatTypes sits at i + 1, so codes [1, 3] give
        // names at positions 1 and 2.
        seatTypeNames.add("全部席位");
        seatTMapI2N.put(0, "全部席位");
        seatTMapN2I.put("全部席位", 0);
        for (int i = 0; i < seatTypes.size(); i++) {
            String name = seatTypeMapI2N.get(seatTypes.get(i));
            seatTypeNames.add(name);
            seatTMapI2N.put(i + 1, name);
            seatTMapN2I.put(name, i + 1);
        }


        // In this merge the coachno field of CoachnoSeatBean carries a seat number: aList collects
        // seat numbers and types from both seat tables, and legBean1s below wraps each interval's
        // seat number the same way.
        List<CoachnoSeatBean> aList = new ArrayList<CoachnoSeatBean>(); //合并座位数据
        List<CoachnoSeatBean> legBean = DBUtil.queryCoachnoSeat(coachno);
        List<CoachnoSeatBean> otherBean = DBUtil.querySeatss(station, coachno); //座位区间数据
        queryseatcheck = DBUtil.querySeatCheckBean(station, coachno);
        listEticket = DBUtil.queryEticketByStationname(stopMapC2N.get(station), coachno);
        List<SeatAreaBean> legBean1 = DBUtil.querySeats(station, coachno);
        for (int i = 0; i < legBean.size(); i++) {
            CoachnoSeatBean c = new CoachnoSeatBean();
            c.setCoachno(legBean.get(i).getCoachno());
            c.setSeattype(legBean.get(i).getSeattype());
            aList.add(c);
        }
        for (int i = 0; i < otherBean.size(); i++) {
            CoachnoSeatBean c = new CoachnoSeatBean();
            c.setCoachno(otherBean.get(i).getCoachno());
            c.setSeattype(otherBean.get(i).getSeattype());
            aList.add(c);
        }
        // Sold intervals for this station and coach come first, one SeatBean each with the display
        // name from TrainUtil.fixSeatNo.
        seatBeanListAll = new ArrayList<>();
        for (int i = 0; i < legBean1.size(); i++) {
            SeatBean seatBeans = new SeatBean();
            String sno = legBean1.get(i).getSeatNo(); //座位号
            String end = legBean1.get(i).getArriveStation();
            String start = legBean1.get(i).getBoardStation();
            String st = legBean1.get(i).getSeatType(); //席别
            String ti = legBean1.get(i).getTicketType(); //票类别
            seatBeans.setSeatNo(sno);
            seatBeans.setArriveStation(end);
            seatBeans.setBoardStation(start);
            seatBeans.setSeatType(st);
            seatBeans.setTicketType(ti);
            seatBeans.setLimitStationNum(legBean1.get(i).getLimitStation());
            seatBeans.setSeatNoname(TrainUtil.fixSeatNo(sno, st));
            seatBeanListAll.add(seatBeans);
        }
        List<CoachnoSeatBean> legBean1s = new ArrayList<>();
        for (int i = 0; i < seatBeanListAll.size(); i++) {
            CoachnoSeatBean bean = new CoachnoSeatBean();
            bean.setCoachno(seatBeanListAll.get(i).getSeatNo());
            legBean1s.add(bean);
        }
        List<String> coachnos = new ArrayList<>();
        for (int i = 0; i < legBean1s.size(); i++) {
            coachnos.add(legBean1s.get(i).getCoachno());
        }
        // Seats with no interval are appended with only number, type and display name; a seat that
        // already has an interval is not added again from aList.
        for (int i = 0; i < aList.size(); i++) {
            String sno = aList.get(i).getCoachno();
            String st = aList.get(i).getSeattype();
            if (!coachnos.contains(sno)) {
                SeatBean seatBeans = new SeatBean();
                seatBeans.setSeatNo(sno);
                seatBeans.setSeatType(st);
                seatBeans.setSeatNoname(TrainUtil.fixSeatNo(sno, st));
                seatBeanListAll.add(seatBeans);
            }
        }
        if (stations != null && !stations.equals("")) {
            if (stations.size() > 0) {
                // The label and the static nowStation take the stored station name.
                tvStation.setText(stationName);
                nowStation = stationName;
            }
        }
        // The first seat's type becomes the filter for queryData and the view switch below; an
        // empty coach sets it to an empty string, so queryData keeps no intervals.
        if (seatBeanListAll != null) {
            if (seatBeanListAll.size() > 0) {
                seatType = seatBeanListAll.get(0).getSeatType();
            }
            else seatType = "";
        }


        // Train codes containing C, D or G use the soft grid for one group of codes and the
        // recycler list otherwise; other trains use the plain grid for one group, the soft grid
        // for another and the recycler list for the rest. getTable sends message 1 or 2 by the
        // same train-code test.
        if (loginUser.getTrainCode().contains("C")
                || loginUser.getTrainCode().contains("D")
                || loginUser.getTrainCode().contains("G")) {
            if (seatType.equals("4")
                    || seatType.equals("6")
                    || seatType.equals("A")
                    || seatType.equals("F")
                    || seatType.equals("G")
                    || seatType.equals("H")
                    || seatType.equals("L")
                    || seatType.equals("I")
                    || seatType.equals("S")) {
                seatList.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
                softGridview.setVisibility(View.VISIBLE);
            } else if (seatType.equals("J")) {
                seatList.setVisibility(View.VISIBLE);
                gridview.setVisibility(View.GONE);
                softGridview.setVisibility(View.GONE);
            } else {
                seatList.setVisibility(View.VISIBLE); //recyclerView
                gridview.setVisibility(View.GONE);
                softGridview.setVisibility(View.GONE);
            }
        }
        else {
            if (seatType.equals("7") || seatType.equals("1")
                    || seatType.equals("E") || seatType.equals("D")
                    || seatType.equals("8") || seatType.equals("B")
                    || seatType.equals("I") || seatType.equals("K") || seatType.equals("J") || seatType.equals("2")) {
                seatList.setVisibility(View.GONE);
                gridview.setVisibility(View.VISIBLE);
                softGridview.setVisibility(View.GONE);
            } else if (seatType.equals("4")
                    || seatType.equals("6")
                    || seatType.equals("A")
                    || seatType.equals("F")
                    || seatType.equals("G")
                    || seatType.equals("H")
                    || seatType.equals("L")) {
                seatList.setVisibility(View.GONE);
                gridview.setVisibility(View.GONE);
                softGridview.setVisibility(View.VISIBLE);
            } else {
                seatList.setVisibility(View.VISIBLE);
                gridview.setVisibility(View.GONE);
                softGridview.setVisibility(View.GONE);
            }
        }
        Log.e("Lihua", aList + "" + seatBeanListAll + "list");
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        softGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });


        // Each coach starts with all and free equal to its seat count, then sold, free, e-ticket,
        // loss and special sums are applied to coaches already in the map; rows for coaches not in
        // it are ignored.
        dataMap.clear();
        int catchIndex = 0;
        List<Map<String, Object>> boxList = DBUtil.querySumByCoachno();//计算总数
        int boxsize = boxList.size();
        for (int i = 0; i < boxsize; i++) {
            Map<String, Object> map = boxList.get(i);
            String boxNo = (String) map.get("coachno");
            int boxCount = (int) map.get("count");
            TrainBoxCount tbc = new TrainBoxCount();
            tbc.setAll(boxCount);
            tbc.setFree(boxCount);
            // Every coach entry gets the registration count of the current station and coach.
            tbc.setRegistration(queryseatcheck.size());
            dataMap.put(boxNo, tbc);

            coachNos.add(boxNo);
            coachMapI2N.put(catchIndex, boxNo);
            coachMapN2I.put(boxNo, catchIndex);
            catchIndex++;
        }

        List<Map<String, Object>> boxes = DBUtil.querySellSumByCoach(station); //计算实售
        for (int i = 0; i < boxes.size(); i++) {
            Map<String, Object> map = boxes.get(i);
            String boxNo = (String) map.get("coachno");
            int boxCount = (int) map.get("count");

            if (dataMap.get(boxNo) != null) {
                TrainBoxCount tbc = dataMap.get(boxNo);
                // Free is total minus sold, floored at zero: 90 seats and 30 sold give 60, 95 sold
                // gives 0.
                int free = tbc.getAll() - boxCount;
                if (boxCount > tbc.getAll()) {
                    tbc.setFree(0);
                } else {
                    tbc.setFree(free);
                }
                tbc.setReal(boxCount);
            }
        }

        // This pass sets free again as total minus the count from querySumByCoach, with the same
        // zero floor, overriding the value above.
        List<Map<String, Object>> freeList = DBUtil.querySumByCoach(station);
        for (int i = 0; i < freeList.size(); i++) {
            Map<String, Object> map = freeList.get(i);
            String boxNo = (String) map.get("coachno");
            int boxCount = (int) map.get("count");

            if (dataMap.get(boxNo) != null) { //空闲车
                TrainBoxCount tbc = dataMap.get(boxNo);
                int free = tbc.getAll() - boxCount;
                if (boxCount > tbc.getAll()) {
                    tbc.setFree(0);
                } else {
                    tbc.setFree(free);
                }
            }
        }
        List<Map<String, Object>> netList = DBUtil.queryEticketSumByCoachno(); //电子票
        for (int i = 0; i < netList.size(); i++) {
            Map<String, Object> map = netList.get(i);
            String boxNo = (String) map.get("coachno");
            int boxCount = (int) map.get("count");
            if (dataMap.get(boxNo) != null) {
                TrainBoxCount tbc = dataMap.get(boxNo);
                tbc.setNet(boxCount);
            }
        }

        List<Map<String, Object>> listGSTicket = DBUtil.queryGSTicketSumByCoachno(); //挂失
        for (int i = 0; i < listGSTicket.size(); i++) {
            Map<String, Object> map = listGSTicket.get(i);
            String boxNo = (String) map.get("coachno");
            int boxCount = (int) map.get("count");
            if (dataMap.get(boxNo) != null) {
                TrainBoxCount tbc = dataMap.get(boxNo);
                tbc.setLoss(boxCount);
            }
        }

        List<Map<String, Object>> listSpecial = DBUtil.querySpecialSumByCoach(station); //特定
        for (int i = 0; i < listSpecial.size(); i++) {
            Map<String, Object> map = listSpecial.get(i);
            String boxNo = (String) map.get("coachno");
            int boxCount = (int) map.get("count");
            if (dataMap.get(boxNo) != null) {
                TrainBoxCount tbc = dataMap.get(boxNo);
                tbc.setSpecial(boxCount);
            }
        }

        // Only the current coach's counters reach the labels; with no entry for coachno the labels
        // keep their previous text.
        for (Map.Entry<String, TrainBoxCount> entry : dataMap.entrySet()) {
            Object boxNo = entry.getKey();
            TrainBoxCount tbc = entry.getValue();
            if (boxNo.equals(coachno)) {
                int complementNum = tbc.getAll();
                int freeNum = tbc.getFree();
                int lossNum = tbc.getLoss();
                int specialNum = tbc.getSpecial();
                int netNum = tbc.getNet();
                int tvActualNum = tbc.getReal();
                int tvRegistrationNum = tbc.getRegistration();
                tvComplement.setText(complementNum + "");
                tvActual.setText(tvActualNum + "");
                tvFree.setText(freeNum + "");
                tvSpecial.setText(specialNum + "");
                tvLoss.setText(lossNum + "");
                tvRegistration.setText(tvRegistrationNum + "");
            }
        }

        // queryData builds the table and seat models; getCount fills the boarding and alighting
        // labels.
        queryData(legBean1, legBean, otherBean);
        getCount(station);
    }


    /**
     * Sorts seatBeanListAll, filters the intervals of legBean1 by seat type, station interval and
     * ticket type, packs the rows of the current mode with their titles into a one-entry list and
     * passes it to getTable. Any exception, including get(0) on an empty seatBeanListAll, is
     * caught here, and getTable with its handler message is then skipped.
     */
    private void queryData(List<SeatAreaBean> legBean1, List<CoachnoSeatBean> legBean,
                           List<CoachnoSeatBean> otherBean) {
        try {
            Map<String, Object> map = new HashMap<>();
            // getTable reads the mode back from this key.
            map.put("sellType", currentPos4);
            List<TrainSeatBean> tsbList = DBUtil.queryTrainSeats(coachno);
            Log.e("lihuacoach", coachno);
            List<SeatAreaBean> dataList1 = new ArrayList<>();
            List<SeatAreaBean> dataList2 = new ArrayList<>();
            List<TrainSeatBean> dataList3 = new ArrayList<>();


            // Both comparators order seat numbers with a Collator for Locale.CHINA and treat an
            // empty number as equal to anything.
            if (isContainChinese(seatBeanListAll.get(0).getSeatNo())) {
                Collections.sort(seatBeanListAll, new Comparator<SeatBean>() {
                    @Override
                    public int compare(SeatBean l, SeatBean r) {
                        String o1 = l.getSeatNo();
                        String o2 = r.getSeatNo();
                        if (TextUtils.isEmpty(o1) || TextUtils.isEmpty(o2)) {
                            return 0;
                        }
                        int k = 0;
                        try {
                            Collator instance = Collator.getInstance(Locale.CHINA);
                            k = instance.compare(o1, o2);
                            if (k < 0) {
                                return -1;
                            } else if (k > 0) {
                                return 1;
                            } else {
                                return 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return k;
                    }
                });
            } else {
                Collections.sort(seatBeanListAll, new Comparator<SeatBean>() {
                    @Override
                    public int compare(SeatBean l, SeatBean r) {
                        String o1 = l.getSeatNo();
                        String o2 = r.getSeatNo();
                        if (TextUtils.isEmpty(o1) || TextUtils.isEmpty(o2)) {
                            return 0;
                        }
                        int k = 0;
                        try {
                            Collator instance = Collator.getInstance(Locale.CHINA);
                            k = instance.compare(o1, o2);
                            if (k < 0) {
                                return -1;
                            } else if (k > 0) {
                                return 1;
                            } else {
                                return 0;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return k;
                    }
                });
            }
            // Intervals of the chosen type; "*" takes legBean1 as a whole.
            List<SeatAreaBean> seatList = new ArrayList<>();

            if (!seatType.equals("")) {
                if (legBean1.size() > 0) {
                    if (!seatType.equals("*")) {
                        for (SeatAreaBean bean : legBean1) {
                            if (bean.getSeatType().equals(seatType)) {
                                seatList.add(bean);
                            }
                        }
                    }
                    else seatList = legBean1;
                }
            }

            if (seatList.size() > 0) {
                for (SeatAreaBean bean : seatList) {
                    String start = bean.getBoardStation();
                    String end = bean.getArriveStation();
                    if (!start.equals("") && !end.equals("")) {
                        if (!fromStation.equals("") && !toStation.equals("")) {
                            // Station numbers compare as integers: with from 3 and to 10, a seat
                            // boarding at 5 and arriving at 8 stays, one boarding at 2 does not.
                            // The "*" defaults or any non-numeric value throw here and end
                            // queryData in the catch.
                            if (Integer.valueOf(start) >= Integer.valueOf(fromStation) && Integer.valueOf(end) <= Integer.valueOf(toStation)) { //根据起止站过滤
                                dataList1.add(bean);
                            }
                        }
                    }
                }
            }

            if (dataList1.size() > 0) {
                // A non-zero ticketType excludes ticket type code "1"; otherwise the list passes
                // unchanged.
                if (ticketType != 0) {
                    for (SeatAreaBean bean : dataList1) {
                        if (!bean.getTicketType().equals("1")) {
                            dataList2.add(bean);
                        }
                    }
                } else dataList2 = dataList1;
            }
            // Mode 0 shows the filtered intervals; modes 3 and 4 read e-tickets and tickets from
            // DBUtil.queryGSTickets for this station and coach.
            switch (currentPos4) {
                case 0:  // 0->实售|1->未售
                    map.put("data", dataList2);
                    map.put("title", title1);
                    break;
                case 1:
                    if (tsbList.size() != dataList2.size()) { //tsbList车厢总座位，dataList2排除票种且满足起止座位
                        for (SeatAreaBean data : dataList2) {
                            String seatNo = data.getSeatNo();
                            for (TrainSeatBean bean : tsbList) {
                                String seat = bean.getSeatNo();
                            }
                        }
                    }
                    map.put("data", dataList3);
                    map.put("title", title2);
                    break;
                case 2:
                    if (tsbList.size() != dataList2.size()) { //tsbList车厢总座位，dataList2排除票种且满足起止座位
                        for (SeatAreaBean data : dataList2) {
                            String seatNo = data.getSeatNo();
                            for (TrainSeatBean bean : tsbList) {
                                String seat = bean.getSeatNo();
                            }
                        }
                    }
                    map.put("data", dataList3);
                    map.put("title", title2);
                    break;
                case 3:
                    map.put("data", DBUtil.queryEtickets(station, coachno));
                    map.put("title", title3);
                    break;

                case 4:
                    map.put("data", DBUtil.queryGSTickets(station, coachno));
                    map.put("title", title3);
                    break;
            }

            List<Map<String, Object>> dataList = new ArrayList<>();
            dataList.add(map);

            // legBean is the seat list whose size getTable uses to place extra seats.
            getTable(legBean, dataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds two outputs in one call. Each entry of seatBeanListAll becomes a display SeatBean
     * enriched with seat checks, VIP, loss, break-faith, e-ticket and passenger details, and goes
     * into this.seatBeans by its row key. The mode's rows fill a row-by-column array that is
     * transposed into the table model. The handler message is posted after seatBeans is complete.
     */
    private void getTable(List<CoachnoSeatBean> arrayList, List<Map<String, Object>> dataList) {
        String[] titles = title1;
        int sellType = currentPos4;
        List<Object> dataLists = new ArrayList<>();
        // One map is passed; with more, the last would win.
        if (dataList != null) {
            for (Map<String, Object> map : dataList) {
                titles = (String[]) map.get("title");
                sellType = (int) map.get("sellType");
                dataLists = (List<Object>) map.get("data");
            }
        }
        int column = titles.length;// 列
        int row = dataLists.size();// 行
        // Unfilled cells stay null, e.g. column 5 in mode 0 when the ticket type is empty.
        String[][] intTable = new String[row][column];
        int rowNum = 0;
        // Fresh containers on each call; maxabc tracks the largest row key parsed so far and
        // starts below any valid value.
        sleeperseat = new ArrayList<>();
        seatNoList.clear();
        int maxabc = -1;
        this.seatBeans = new SeatBeans();

        for (int i = 0; i < seatBeanListAll.size(); i++) {
            String seatNo = seatBeanListAll.get(i).getSeatNo();

            // Matching seat checks copy their flag as state plus the other check details; flag "3"
            // forces ticket type code "1".
            for (int k = 0; k < queryseatcheck.size(); k++) {
                if (seatNo.equals(queryseatcheck.get(k).getSeatNo())) {
                    String flag1 = queryseatcheck.get(k).getFlag1();
                    seatBeanListAll.get(i).setState(flag1);
                    seatBeanListAll.get(i).setGmNo(queryseatcheck.get(k).getGmNo());
                    seatBeanListAll.get(i).setDiningType(queryseatcheck.get(k).getDiningType());
                    seatBeanListAll.get(i).setNoteInfo(queryseatcheck.get(k).getNoteInfo());
                    seatBeanListAll.get(i).setFlag3(queryseatcheck.get(k).getFlag3());
                    if ("3".equals(flag1)) {
                        seatBeanListAll.get(i).setTicketType("1");
                    }
                }

            }
            // A seat with no ticket type, such as one added without an interval, takes the note of
            // its first seat check found by coach and seat.
            if (seatBeanListAll.get(i).getTicketType() == null) {
                List<SeatCheckBean> seatCheckBeans = DBUtil.querySeatCheckBeanbySeat(coachno, seatNo);
                if (seatCheckBeans != null && seatCheckBeans.size() > 0) {
                    seatBeanListAll.get(i).setNoteInfo(seatCheckBeans.get(0).getNoteInfo());
                }
            }

            VIPInfo vipInfo=null;
            // Seats whose display name is 无座 skip the VIP query and keep vipInfo null.
            if(!"无座".equals(seatBeanListAll.get(i).getSeatNoname())){
                vipInfo = DBUtil.queryVipInfo(station, coachno, TrainUtil.fixSeatNo(seatNo,seatBeanListAll.get(i).getSeatType()));
            }
            GSTicketBean bean = DBUtil.queryGsTicketInfo(station, coachno, seatNo);
            List<BreakFaithBean> breakFaithBeans = DBUtil.queryBreakFaithBean(station, coachno, seatNo);

            // Flags the seat when any e-ticket for the station name has the same seat number.
            for (int k = 0; k < listEticket.size(); k++) {
                if (seatNo.equals(listEticket.get(k).getSeatNo())) {
                    seatBeanListAll.get(i).seteTicketFlag("1");
                }//对是否有电子票赋值
            }
            SeatBean seatBeans = new SeatBean();
            int length = seatBeanListAll.get(i).getSeatNo().length();
            // Row key: the seat number without its first and last character, so 1045 gives 04,
            // parsed as 4 below. A number shorter than two characters throws, and the catch in
            // queryData absorbs it.
            String seat = seatBeanListAll.get(i).getSeatNo().substring(1, length - 1);
            seatBeans.setStation(station);
            seatBeans.setCoachno(coachno);
            seatBeans.setSeatNo(seatBeanListAll.get(i).getSeatNo());
            seatBeans.setCustomSeat(DBUtil.isCustomSeat(coachno, seatBeanListAll.get(i).getSeatNo()));
            seatBeans.setSeatType(seatBeanListAll.get(i).getSeatType());
            seatBeans.setBoardStation(stopMapC2N.get(seatBeanListAll.get(i).getBoardStation()));
            seatBeans.setArriveStation(stopMapC2N.get(seatBeanListAll.get(i).getArriveStation()));
            // Codes become display names here; a code missing from the ticket type table leaves
            // the name null, which decides the state copy below and the limit-station lookup.
            seatBeans.setTicketType(ticketTypeMapI2N.get(seatBeanListAll.get(i).getTicketType()));
            seatBeans.setFree(seatBeanListAll.get(i).getFree());
            seatBeans.setSeatNoname(seatBeanListAll.get(i).getSeatNoname());
            seatBeans.setBoardStationnum(seatBeanListAll.get(i).getBoardStation());
            seatBeans.setArriveStationnum(seatBeanListAll.get(i).getArriveStation());
            if (seatBeans.getTicketType() != null) {
                seatBeans.setState(seatBeanListAll.get(i).getState());
            }
            seatBeans.setGmNo(seatBeanListAll.get(i).getGmNo());
            seatBeans.setDiningType(seatBeanListAll.get(i).getDiningType());
            seatBeans.setNoteInfo(seatBeanListAll.get(i).getNoteInfo());
            seatBeans.setPasssengerInfoType(VersonConfig.PASSENGER_INFO_TYPE);
            seatBeans.setFlag3(seatBeanListAll.get(i).getFlag3());
            seatBeans.setLimitStationNum(seatBeanListAll.get(i).getLimitStationNum());//否则为null
            // Without a ticket type name the limit station comes from the seat details at the
            // station named by nowStation.
            if (seatBeans.getTicketType() == null) {
                List<SeatAreaBean> list = DBUtil.querySeatDetailLists(TrainUtil.nameToNo(nowStation), coachno, seatBeanListAll.get(i).getSeatNo());
                if (list.size() > 0) {
                    seatBeans.setLimitStationNum(list.get(0).getLimitStation());
                }
            }

            if (bean != null) {
                seatBeans.setGsTicket(true);
            }
            if (mBreakFaithBean != null) {
                seatBeans.setBreakFaith(true);
                seatBeans.setVipBFInfo(mBreakFaithBean.getPassengerName() + " " + mBreakFaithBean.getPromptMsg());
            }
            if (breakFaithBeans != null && breakFaithBeans.size() > 0) {
                seatBeans.setBreakFaith(true);
            }
            seatBeans.setPsgIdno("");
            seatBeans.setPsgName("");
            // The passenger source follows VersonConfig.PASSENGER_INFO_TYPE: 1 reads PSR records,
            // 2 e-tickets, 3 real-name records; the identity fields stay empty when nothing is
            // found.
            if(seatBeans.getPasssengerInfoType() == 1){
                ZcPsrBean psrBean = PassengerInfoUtil.psrInfo(coachno, seatNo,seatBeans.getBoardStation());
                if(psrBean!=null){
                    seatBeans.setPsgIdno(psrBean.getIDNumber());
                    seatBeans.setPsgName(psrBean.getIDName());
                    seatBeans.setZcPsrBean(psrBean);
                    //添加登车状态
                    if(psrBean.getEticketTrainFlag().equals("1")){
                        if(psrBean.getTicketState().equals("0")||psrBean.getTicketState().equals("B")){
                            seatBeans.setEticketState("未进检");
                        }else if(psrBean.getTicketState().equals("Y")||psrBean.getTicketState().equals("C")){
                            seatBeans.setEticketState("车上已检");
                        }else{
                            seatBeans.setEticketState("");
                        }
                    }else{
                        seatBeans.setEticketState("");
                    }
                }
            }else if(seatBeans.getPasssengerInfoType() == 2){
                EticketBean eticketBean = PassengerInfoUtil.ticketInfo(coachno, seatNo,seatBeans.getBoardStation());
                if(eticketBean != null){
                    seatBeans.setPsgIdno(eticketBean.getIdNo());
                    seatBeans.setPsgName(eticketBean.getIdName());
                    seatBeans.setEticketState(StaticCode.getEticketStatePrintName(eticketBean.getEticketState()));
                }
            } else if(seatBeans.getPasssengerInfoType() == 3){
                RealNameBean realNameBean = PassengerInfoUtil.realNameInfo(coachno, seatNo,station);
                if(realNameBean != null){
                    seatBeans.setPsgIdno(realNameBean.getIdNumber());
                    seatBeans.setPsgName(realNameBean.getPassengerName());
                }
            }
            if (vipInfo != null) {
                seatBeans.setVip(true);
                String name = vipInfo.getName();
                if (!TextUtils.isEmpty(name)) {
                    // Only the first character is kept, so a name ABC shows as A** followed by the
                    // VIP level text.
                    name = name.substring(0, 1) + "** ";
                }
                seatBeans.setVipBFInfo(name + Infos.VIPTypeMap.get(vipInfo.getEmber_level()));
            }
            // E-ticket seats whose ticket type name is 全 show 网 instead.
            if (seatBeanListAll.get(i).geteTicketFlag() != null && seatBeanListAll.get(i).geteTicketFlag().equals("1")) {
                if (!TextUtils.isEmpty(seatBeans.getTicketType()) && seatBeans.getTicketType().equals("全")) {
                    seatBeans.setTicketType("网");
                }
            }

            try {
                // A seat boarding at the displayed station with no check state gets state "4";
                // lookup failures are ignored.
                if ((TrainUtil.noToName(seatBeanListAll.get(i).getBoardStation()).equals(tvStation.getText())) && (seatBeanListAll.get(i).getState() == null)) {
                    seatBeans.setState("4");
                }
            } catch (Exception e) {
            }
            int startPosition = 0;
            try {
                startPosition = Integer.parseInt(seat);
                // maxabc ends as the largest row key among the seats processed so far; the
                // extra-line placement below uses it as the row count.
                if (startPosition > maxabc) {
                    maxabc = startPosition;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Log.e(TAG, "getTable: " + seat);
            }
            // this.seatBeans is created anew at the start of each getTable call.
            if (this.seatBeans == null) {
                this.seatBeans = new SeatBeans();
            }
            if (this.seatBeans.lines == null) {
                this.seatBeans.lines = new ArrayList<>();
            }

            sleeperseat.add(seatBeans);
            // Inserts a placeholder with seat number 00000 after a seat whose name contains 号下 but
            // not 层 when the next seat's name also contains 号下.
            if ((i + 1) < seatBeanListAll.size() && !seatBeanListAll.get(i).getSeatNoname().contains("层") && seatBeanListAll.get(i).getSeatNoname().contains("号下") && seatBeanListAll.get(i + 1).getSeatNoname().contains("号下")) {
                SeatBean seatBeans1 = new SeatBean();
                seatBeans1.setSeatNo("00000");
                sleeperseat.add(seatBeans1);
            }
            List<String> seatNamelists = new ArrayList<>();
            seatNamelists.add(seatBeanListAll.get(i).getSeatNo());
            // Seats past the size of legBean that start with 3 go to up to three extra lines after
            // the highest row; other such seats, and all seats within that size, use their own row
            // key.
            if (i > arrayList.size() - 1) {
                if (seatBeanListAll.get(i).getSeatNo().startsWith("3")) {
                    if (maxabc > 0 && !ifSeatNoExist(seatBeanListAll.get(i).getSeatNo())) {
                        int max = maxabc;

                        int row1 = 0;
                        // row1 is the size of legBean divided by max, rounded up: 13 seats and max
                        // 5 give 15 / 5 = 3, and 15 seats give 3 directly. With 200 or more seats
                        // and a remainder the loop never matches, row1 stays 0 and the seat is not
                        // placed.
                        if (arrayList.size() % max != 0) {
                            for (int h = arrayList.size(); h < 200; h++) {
                                if (h % max == 0) {
                                    row1 = h / max;
                                    break;
                                }
                            }
                        } else {
                            row1 = arrayList.size() / max;
                        }
                        if (row1 > 0) {
                            // x = offset / row1 picks line max+1, max+2 or max+3; offsets giving x
                            // of 3 or more are not placed. Example: row1 3 and offset 4 give x 1,
                            // so line max+2.
                            int row2 = i - arrayList.size();
                            int x = row2 / row1;
                            // For trains accepted by TrainUtil.isGDC the seat number gets a letter
                            // from offset mod row1: 0 Z, 1 X, 2 M, 3 N, 4 L, and none beyond.
                            if (TrainUtil.isGDC(loginUser.getTrainCode())) {
                                int m = row2 % row1;
                                if (m == 0) {
                                    seatBeans.setSeatNo(seatBeanListAll.get(i).getSeatNo() + "Z");
                                } else if (m == 1) {
                                    seatBeans.setSeatNo(seatBeanListAll.get(i).getSeatNo() + "X");
                                } else if (m == 2) {
                                    seatBeans.setSeatNo(seatBeanListAll.get(i).getSeatNo() + "M");
                                } else if (m == 3) {
                                    seatBeans.setSeatNo(seatBeanListAll.get(i).getSeatNo() + "N");
                                } else if (m == 4) {
                                    seatBeans.setSeatNo(seatBeanListAll.get(i).getSeatNo() + "L");
                                }
                            }
                            if (x == 0) {
                                this.seatBeans.addSeatBean(max + 1, seatBeans);
                            } else if (x == 1) {
                                this.seatBeans.addSeatBean(max + 2, seatBeans);
                            } else if (x == 2) {
                                this.seatBeans.addSeatBean(max + 3, seatBeans);
                            }
                        }
                    }
                } else {
                    this.seatBeans.addSeatBean(startPosition, seatBeans);
                }
            } else {
                this.seatBeans.addSeatBean(startPosition, seatBeans);
            }
        }
        // One table row per data object, cast to the type of the mode; the cast must match what
        // queryData stored for that mode.
        for (Object data : dataLists) {
            switch (sellType) {
                case 0:// 0->实售|1->未售
                    SeatAreaBean bean = (SeatAreaBean) data;
                    intTable[rowNum][0] = bean.getSeatNo();
                    String seatType = bean.getSeatType() == null ? "" : bean.getSeatType();
                    if (!seatType.equals("")) {
                        intTable[rowNum][1] = seatTypeMapI2N.get(seatType);
                    }

                    String start = bean.getBoardStation() == null ? "" : bean.getBoardStation();
                    if (stopMapC2N.size() > 0) {
                        intTable[rowNum][2] = stopMapC2N.get(start);
                    }
                    String end = bean.getArriveStation() == null ? "" : bean.getArriveStation();
                    if (stopMapC2N.size() > 0) {
                        intTable[rowNum][3] = stopMapC2N.get(end);
                    }
                    intTable[rowNum][4] = "";
                    String ticketType = bean.getTicketType() == null ? "" : bean.getTicketType();
                    if (!ticketType.equals("")) {
                        intTable[rowNum][5] = ticketTypeMapI2N.get(ticketType);
                    }
                    break;
                case 1:
                    TrainSeatBean bean1 = (TrainSeatBean) data;
                    intTable[rowNum][0] = bean1.getSeatNo();
                    String seatType1 = bean1.getSeatType() == null ? "" : bean1.getSeatType();
                    if (!seatType1.equals("")) {
                        intTable[rowNum][1] = seatTypeMapI2N.get(seatType1);
                    }
                    intTable[rowNum][2] = "未售";
                    break;
                case 2:
                    TrainSeatBean bean2 = (TrainSeatBean) data;
                    intTable[rowNum][0] = bean2.getSeatNo();
                    String seatType2 = bean2.getSeatType() == null ? "" : bean2.getSeatType();
                    if (!seatType2.equals("")) {
                        intTable[rowNum][1] = seatTypeMapI2N.get(seatType2);
                    }
                    intTable[rowNum][2] = "未售";
                    break;
                case 3:
                    EticketBean bean3 = (EticketBean) data;
                    intTable[rowNum][0] = bean3.getSeatNo();
                    String idTypeName = bean3.getIdTypeName();
                    intTable[rowNum][1] = idTypeName;
                    String idnameName = bean3.getIdName();
                    intTable[rowNum][2] = idnameName;
                    String idno = bean3.getIdNo() == null ? "" : bean3.getIdNo();
                    // ID numbers longer than 14 characters keep the first 10 and everything from
                    // index 14, with four asterisks between; an 18-character number shows its
                    // first 10 and last 4.
                    if (idno.length() > 14) {
                        intTable[rowNum][3] = idno.substring(0, 10) + "****" + idno.substring(14, idno.length());
                    } else {
                        intTable[rowNum][3] = idno;
                    }

                    String seatType3 = bean3.getSeatTypeCode() == null ? "" : bean3.getSeatTypeCode();
                    if (!seatType3.equals("")) {
                        intTable[rowNum][4] = seatTypeMapI2N.get(seatType3);
                    }

                    break;

                case 4:
                    GSTicketBean bean4 = (GSTicketBean) data;
                    intTable[rowNum][0] = bean4.getSeatNo();

                    // Fields of these tickets lose their spaces before display and masking.
                    String idTypeName2 = bean4.getIdTypeName() == null ? "" : bean4.getIdTypeName();
                    intTable[rowNum][1] = idTypeName2.replace(" ", "");

                    String idnameName2 = bean4.getIdName() == null ? "" : bean4.getIdName();
                    intTable[rowNum][2] = idnameName2.replace(" ", "");

                    String idno2 = bean4.getIdNo() == null ? "" : bean4.getIdNo();
                    idno2 = idno2.replace(" ", "");
                    if (idno2.length() > 14) {
                        intTable[rowNum][3] = idno2.substring(0, 10) + "****" + idno2.substring(14, idno2.length());
                    } else {
                        intTable[rowNum][3] = idno2;
                    }

                    String seatType4 = bean4.getSeatTypeCode() == null ? "" : bean4.getSeatTypeCode();
                    if (!seatType4.equals("")) {
                        intTable[rowNum][4] = seatTypeMapI2N.get(seatType4);
                    }

                    break;
            }
            rowNum++;
        }

        // 行列转置，表格按列存放数据
        String[][] colTable = new String[column][row];
        // With 2 rows and 6 titles, intTable is 2 by 6 and colTable 6 by 2.
        for (int i = 0; i < intTable.length; i++) {
            for (int j = 0; j < intTable[i].length; j++) {
                colTable[j][i] = intTable[i][j];
            }
        }

        // Posted before tableData is created; the handler builds adapters from this.seatBeans,
        // which is already complete.
        if (loginUser.getTrainCode().contains("C")
                || loginUser.getTrainCode().contains("D")
                || loginUser.getTrainCode().contains("G")) {
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }

        tableData = ArrayTableData.create("", titles, colTable,
                new TextDrawFormat<String>() {
                    @Override
                    public int measureWidth(Column<String> column, int position, TableConfig config) {
                        return super.measureWidth(column, position, config);
                    }

                    @Override
                    public int measureHeight(Column<String> column, int position, TableConfig config) {
                        // Every row is drawn 30 dp high.
                        return DensityUtils.dp2px(context, 30);
                    }
                });
        // Final copies tie the click handler to this call's rows and mode.
        final List<Object> finalData = dataLists;
        final int finalSellType = sellType;
        final String finalStation = station;
        tableData.setOnItemClickListener(new TableData.OnItemClickListener<String>() {

            @Override
            public void onClick(Column column, String value, String columnFormatValue, int rowPosition, int colposition) {
                Intent intent = new Intent(context, SeatDetailActivity.class);
                intent.putExtra("sellType", finalSellType);
                intent.putExtra("station", finalStation);
                String coachno = "";
                String seatno = "";
                switch (finalSellType) {
                    case 0:// 0->实售|1->未售
                        // colposition is used as the index into the row data.
                        SeatAreaBean bean = (SeatAreaBean) finalData.get(colposition);
                        coachno = bean.getCoachNo();
                        seatno = bean.getSeatNo();
                        break;
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        EticketBean bean1 = (EticketBean) finalData.get(colposition);
                        coachno = bean1.getCoachNo();
                        seatno = bean1.getSeatNo();
                        break;
                    case 4:
                        GSTicketBean bean2 = (GSTicketBean) finalData.get(colposition);
                        coachno = bean2.getCoachNo();
                        seatno = bean2.getSeatNo();
                        break;
                }
                intent.putExtra("coachno", coachno);
                intent.putExtra("seatno", seatno);
                // Modes 1 and 2 leave coach and seat empty, so their clicks only toast; the check
                // reads the station field at click time while the extra uses the captured value.
                if (!coachno.equals("") && !seatno.equals("") && !station.equals("")) {
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "无法查看详细信息...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The station row marks the dialog as a station chooser and lists every station name under
        // key text1, the key the adapter in showDialog reads.
        switch (v.getId()) {
            case R.id.rl_station:
                isStation = true;               isHairstanding = false;                isArrivestation = false;               isTicket = false;               isSold = false;
                List<HashMap<String, Object>> list1 = new ArrayList<>();                if (stations.size() > 0) {                    for (int i = 0; i < stations.size(); i++) {                        HashMap<String, Object> hashMap = new HashMap<>();                        hashMap.put("text1", "" + stations.get(i));                        list1.add(hashMap);                    }                }                showDialog("当前车站", list1, 1);                break;
            // iv_t0 closes the host activity.
            case R.id.iv_t0:
                getActivity().finish();                break;
        }
    }

    /**
     * Shows a list dialog; a null title or list becomes empty. Choosing a station sets the label
     * and nowStation, and only a position different from lastPos1 switches station and reruns
     * init; getCount refreshes the boarding counts in either case.
     */
    private void showDialog(String title, List<HashMap<String, Object>> list, int type) {
        String s = "";        if (title == null) {            title = s;        }        List<HashMap<String, Object>> list1 = new ArrayList<>();        if (list == null) {            list = list1;        }        final AlertDialog builder = new AlertDialog.Builder(context).create();
        View inflate = View.inflate(context, R.layout.select_dialog_list, null);
        builder.setView(inflate);
        builder.show();
        TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
        ImageButton ibtn_close = (ImageButton) inflate.findViewById(R.id.ibtn_close);

        ListView lv = (ListView) inflate.findViewById(R.id.lv);
        SimpleAdapter simpleAdapter = new SimpleAdapter(context, list, R.layout.select_adapter_list_item, new String[]{"text1"}, new int[]{R.id.text1});

        tv_title.setText(title + "");
        ibtn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();            }
        });

        lv.setAdapter(simpleAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isStation) {
                    tvStation.setText(stations.get(position));
                    nowStation = tvStation.getText().toString();
                    currentPos1 = position;
                    if (lastPos1 != currentPos1) {
                        String sc = stations.get(position);
                        // A name without a station number sets station to an empty string, which
                        // getCount turns into zero counts.
                        station = stopMapN2C.get(sc) == null ? "" : stopMapN2C.get(sc);
                        stationName = TrainUtil.noToName(station);
                        lastPos1 = currentPos1;
                        init();
                    }
                    getCount(station);
                }
                builder.dismiss();
            }
        });

    }
    /**
     * 判断排除的位置号是否存在,存在return true
     *
     * @param rowNo
     * @return
     */
    private boolean ifSeatNoExist(String rowNo) {
        for (String seatNo : seatNoList) {
            if (seatNo.equals(rowNo)) {
                return true;
            }
        }
        return false;
    }
    /*
   PSR请求参数
   */
    public String queryStringDB(int curPage, int pagseSize, String coachNo) {
        // Builds the tab-separated PSR request in fixed positions: field 0 is 3, field 4 the train
        // code, field 6 the station code from the label, field 9 the start date, field 10 the
        // coach, fields 13 and 14 page and page size, field 15 ZcPsrUtils.PSR_OPERATER_MSG; the
        // others are empty. Positions come from counting tabs, so adding or removing an append
        // shifts every later field.
        StringBuilder sb = new StringBuilder();
        sb.append("3").append("\t");
        sb.append("\t");
        sb.append("\t");
        sb.append("\t");
        sb.append(loginUser.getTrainCode()).append("\t");
        sb.append("\t");
        sb.append(TrainUtil.nameToCode(tvStation.getText().toString())).append("\t");
        sb.append("\t");
        sb.append("\t");
        sb.append(loginUser.getStartDate()).append("\t");
        sb.append(coachNo).append("\t");
        sb.append("\t");
        sb.append("\t");
        sb.append(curPage).append("\t");
        sb.append(pagseSize).append("\t");
        sb.append(ZcPsrUtils.PSR_OPERATER_MSG);
        return sb.toString();
    }

    /*
    根据retcode封装List<ZcPsrBean>
    index=0:retcode
    index=1:List<ZcPsrBean>
     */
    public List<Object> makeResListWithCode(RpcResponse rpcResponse) {
        // Parses the body as a JSON list of ZcPsrBean; the first record's retCode becomes element
        // 0 and the whole list element 1. An empty list yields only "3", which the caller treats
        // as no data.
        Gson gson0 = new Gson();
        String result = rpcResponse.getResponseBody().toString();
        List<ZcPsrBean> zcPsrList = gson0.fromJson(result, new TypeToken<List<ZcPsrBean>>() {
        }.getType());
        List<Object> objList = new ArrayList<>();
        if (zcPsrList.size() > 0) {
            objList.add(String.valueOf(zcPsrList.get(0).getRetCode()));
            objList.add(zcPsrList);
        } else {
            objList.add("3");
        }
        return objList;
    }

    public void getCount(String start){    //上下车人数计算
        // Counts, for the current coach, tickets boarding at the given station number and tickets
        // arriving at the next stop; an empty station sets both labels to 0.
        if (TextUtils.isEmpty(start)) {            tv_newup.setText("0");            tv_willdown.setText("0");            return;        }
        List<SeatAreaBean> list = DBUtil.queryAllSeatAreasByCoach(coachno);        // 获取车厢全部车票
        String nextStartStationNo = "";
        // The next stop is the first stop in stop-time order whose number is numerically greater:
        // stops 3, 5, 7 and start 5 give 7. This also refreshes list1 from the database.
        list1 = DBUtil.queryAllStopTimes();
        for (int i = 0; i < list1.size(); i++) {
            // This local station shadows the field.
            String station = list1.get(i).getStationNo();
            if (!TextUtils.isEmpty(station)
                    && (Integer.valueOf(start) < Integer.valueOf(station))) {
                nextStartStationNo = list1.get(i).getStationNo();
                if (!TextUtils.isEmpty(nextStartStationNo)) {
                    break;
                }
            }
        }
        int up = 0;
        try {
            for (int i = 0; i < list.size(); i++) {
                SeatAreaBean seatAreaBean = list.get(i);
                String upStation = seatAreaBean.getArriveStation();
                String downStation = seatAreaBean.getBoardStation();
                // Counts intervals whose board number is below the arrival number and whose board
                // station is the start, so 5 to 9 counts when start is 5; a non-numeric value
                // jumps to the catch and leaves both labels unchanged.
                if (!TextUtils.isEmpty(upStation) && !TextUtils.isEmpty(downStation) && (Integer.valueOf(downStation) < Integer.valueOf(upStation))) {
                    if (start.equals(seatAreaBean.getBoardStation())) {
                        up++;
                    }
                    if (!TextUtils.isEmpty(nextStartStationNo)) {
                        nextStartStationNo.equals(upStation);
                    }
                }
            }
            // The alighting count is the size of the list that DBUtil.getArriveCountWithAdavance
            // returns for the next stop, given the coach's intervals from querySeatAreaReal at
            // that station.
            List<SeatAreaBean> list2 = DBUtil.querySeatAreaReal(coachno, "", "", nextStartStationNo, "", 0);
            List<SeatAreaBean> list3 = DBUtil.getArriveCountWithAdavance(coachno,nextStartStationNo,list2);
            tv_newup.setText( up+ "");
            tv_willdown.setText(list3.size() + "");
        } catch (NumberFormatException e) {
        }
    }
}
