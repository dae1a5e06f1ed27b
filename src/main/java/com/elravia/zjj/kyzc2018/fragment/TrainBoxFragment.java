/*
 * Builds a per-coach capacity table for one stop of the train, and three headcounts for that stop,
 * from the local database through DBUtil. init loads the stop list into index and number maps and
 * picks the first stop, or the current stop from DbService when it is in the list. initData then
 * fills one TrainBoxCount per coach plus a "sum" row, and getTable hands these rows to the table
 * adapter. getCount scans seat areas for boarding, next-stop alighting and on-board counts.
 * Picking a station in the dialog reruns initData and getCount; onResume reruns all of init, and
 * MyHandler reloads after update results.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.kongzue.dialog.v3.MessageDialog;
import com.linsh.utilseverywhere.ToastUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.sampletable.TrainBoxAdapter;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.CoachnoSeatBean;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TrainBoxCount;
import com.elravia.zjj.kyzc2018.util.CustomProgressDialog;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.VersonConfig;
import com.rallelin.zcapi.service.DbService;
import com.rallelin.zcrpc.task.param.InterfaceParam;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车厢定员统计
 */
public class TrainBoxFragment extends BaseFragment {
    private static final String TAG = TrainBoxFragment.class.getSimpleName();

    /**
     * Shows the selected station name and opens the station picker when tapped.
     */
    TextView edType;
    /**
     * Shows the total capacity computed in getTable.
     */
    TextView tv_all;
    /**
     * These three show the on-board, boarding and next-stop alighting counts written by getCount.
     */
    TextView tv_cnrs;
    TextView tv_bzsc;
    TextView tv_xzxc;

    private Context context;
    /**
     * Station names in stop-list order; position i matches key i of stopMapI2N.
     */
    private ArrayList<String> stations = new ArrayList<String>();
    /**
     * Coach numbers in capacity-query order; position i matches key i of coachMapI2N.
     */
    private ArrayList<String> coachNos = new ArrayList<String>();
    private List<StopTimeBean> stopTimeBeanList = new ArrayList<StopTimeBean>();    //停站信息
    private Unbinder unbinder;
    private List<TrainBoxCount> trainBoxCountList;
    private Map<String, TrainBoxCount> dataMap = new HashMap<>();       //key:coachno   value:TrainBoxCount
    /**
     * Position in the stop list mapped to station number, with one extra key at the list size
     * mapped to "sum".
     */
    private Map<Integer, String> stopMapI2N = new HashMap<>();
    /**
     * Station number mapped back to its position, used to look up the station name in initData.
     */
    private Map<String, Integer> stopMapN2I = new HashMap<>();
    /**
     * Row index mapped to coach number; the index after the last coach maps to "sum", which is how
     * getTable places the total last.
     */
    private Map<Integer, String> coachMapI2N = new HashMap<>();
    private Map<String, Integer> coachMapN2I = new HashMap<>();
    private TableFixHeaders tableFixHeaders;
    private TrainBoxAdapter myAdapter;
    /**
     * Station number whose figures are on screen; while it is empty, init loads no table.
     */
    private String stationNo = "";  //当前停站
    /**
     * Cleared after a successful update message.
     */
    private String currentUpdateCoachNo = "";
    /**
     * Progress dialog that MyHandler closes or updates and onDestroyView dismisses.
     */
    private CustomProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trainbox, null, false);
        unbinder = ButterKnife.bind(this, view);
        context = getActivity();
        mHandler = new MyHandler(this);

        tableFixHeaders = (TableFixHeaders) view.findViewById(R.id.table_vip);
        // onResume also calls init, so on first display the data is loaded twice.
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        unbinder.unbind();
        if (mHandler != null) {
            // Dropping queued messages keeps MyHandler from calling init or touching unbound views
            // after the view is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Rebuilds the stop maps from the stored stop list, chooses the stop to show, loads its table
     * and counts, and sets up the station picker. The first stop is loaded first; if DbService
     * reports a current stop that is in the list, that stop replaces it and initData runs a second
     * time.
     */
    private void init() {
        myAdapter = new TrainBoxAdapter(context);
        tableFixHeaders.setAdapter(myAdapter);
        stations.clear();
        stopTimeBeanList.clear();
        stopMapI2N.clear();
        stopMapN2I.clear();
        stopTimeBeanList = DBUtil.queryAllStopTimes();
        if (stopTimeBeanList.size() > 0) {
            for (int i = 0; i < stopTimeBeanList.size(); i++) {
                StopTimeBean stopTimeBean = stopTimeBeanList.get(i);
                String stationNo = stopTimeBean.getStationNo();
                String stationName = stopTimeBean.getStationName();
                String stationCode = stopTimeBean.getStationCode();
                stopMapI2N.put(i, stationNo);
                stopMapN2I.put(stationNo, i);
                stations.add(stationName);
            }
            // The extra "sum" key makes stopMapI2N one entry larger than stations.
            stopMapI2N.put(stopTimeBeanList.size(), "sum");
        }
        if (stopMapI2N.size() > 0) {
            // Defaults the selection to the first stop.
            stationNo = stopMapI2N.get(0) == null ? "" : stopMapI2N.get(0);
        }
        if (!stationNo.equals("")) {
            initData(stationNo);
        }

        if (stations.size() > 0) {
            String name = "";
            try {
                InterfaceParam.IStopTime currentStopTime = DbService.getInstance().getConcurStopTime();
                // The current stop is used only if its number is in this train's stop list;
                // otherwise the first stop stays selected.
                if (currentStopTime != null && stopMapN2I.containsKey(currentStopTime.getNo())) {
                    name = currentStopTime.getName();
                    edType.setText(name);
                    stationNo = currentStopTime.getNo();
                    initData(stationNo);
                }
            } catch (NullPointerException e) {
                // The NullPointerException is printed and the first stop stays selected.
                e.printStackTrace();
            }

            // name stays empty when no current stop matched, so the label falls back to the first
            // station.
            if (name.equals("")) {
                edType.setText(stations.get(0));
            }
        }

        //车站点击监听
        edType.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Each row holds its name under "text1", the key the dialog's SimpleAdapter maps
                // to the row text view.
                List<HashMap<String, Object>> tList = new ArrayList<>();
                if (stations.size() > 0) {
                    for (int i = 0; i < stations.size(); i++) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("text1", "" + stations.get(i));
                        tList.add(map);
                    }
                }
                showDialog("车站", tList, 1);
            }
        });

        // getCount shows zeros when stationNo is empty.
        getCount(stationNo);

    }

    /**
     * Shows a list dialog of the given rows; tapping a row selects the station at that position,
     * reloads table and counts, and closes the dialog. A null title or list is replaced by an
     * empty one.
     */
    private void showDialog(String title, List<HashMap<String, Object>> list, int type) {
        if (title == null)
            title = "";
        if (list == null)
            list = new ArrayList<>();
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View messageView = View.inflate(context, R.layout.select_dialog_list, null);
        dialog.setView(messageView);
        dialog.show();
        TextView tv_title = (TextView) messageView.findViewById(R.id.tv_title);
        ImageButton btn_close = (ImageButton) messageView.findViewById(R.id.ibtn_close);
        ListView lv = (ListView) messageView.findViewById(R.id.lv);
        final SimpleAdapter adapter = new SimpleAdapter(context, list, R.layout.select_adapter_list_item,
                new String[]{"text1"}, new int[]{R.id.text1});
        tv_title.setText("" + title);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows come from stations, and stopMapI2N holds one more key than stations, so
                // every station row passes this check.
                if (position < stopMapI2N.size()) {
                    //车站
                    edType.setText(stations.get(position));
                    stationNo = stopMapI2N.get(position);
                    initData(stationNo);
                    getCount(stationNo);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onResume() {
        // Reloads everything each time the fragment returns to the foreground, picking up database
        // changes.
        init();
        super.onResume();
    }

    /**
     * Builds dataMap for the given stop: one TrainBoxCount per coach from the capacity query plus
     * a "sum" row, then renders it through getTable. Later queries only update coaches already
     * created from the capacity query; other coach numbers are ignored. stationNo must be a key of
     * stopMapN2I, since its position is used to fetch the station name.
     */
    private void initData(String stationNo) {
        dataMap.clear();
        coachNos.clear();
        coachMapI2N.clear();
        coachMapN2I.clear();
        //定员数
        List<Map<String, Object>> maps = DBUtil.querySumByCoachno();
        int index = 0;
        for (Map<String, Object> map : maps) {
            String coachno = (String) map.get("coachno");
            int count = (int) map.get("count");
            TrainBoxCount trainBoxCount = new TrainBoxCount();
            trainBoxCount.setAll(count);
            // Free starts at full capacity, so a coach with no riders at this stop shows all seats
            // free.
            trainBoxCount.setFree(count);

            coachNos.add(coachno);
            coachMapI2N.put(index, coachno);
            coachMapN2I.put(coachno, index);
            dataMap.put(coachno, trainBoxCount);
            index++;

            //查询报到人数
            List<SeatCheckBean> seatCheckBeanList = DBUtil.querySeatCheckBean(stationNo, coachno);
            if (seatCheckBeanList != null) {
                trainBoxCount.setRegistration(seatCheckBeanList.size());
            }
        }

        //实际乘车数
        maps = DBUtil.querySellSumByCoach(stationNo);
        for (Map<String, Object> map : maps) {
            String coachno = (String) map.get("coachno");
            int count = (int) map.get("count");
            if (dataMap.get(coachno) != null) {
                TrainBoxCount trainBoxCount = dataMap.get(coachno);
                // Free is capacity minus riders, floored at zero: capacity 118 with 100 riders
                // gives 18, with 120 riders gives 0.
                int free = trainBoxCount.getAll() - count;
                if (count > trainBoxCount.getAll()) {
                    trainBoxCount.setFree(0);
                } else {
                    trainBoxCount.setFree(free);
                }
                trainBoxCount.setReal(count);
            }
        }

        //网络票数
        String stopTimeName = stations.get(stopMapN2I.get(stationNo));
        // PASSENGER_INFO_TYPE picks the net-ticket source, passenger records for 1 or e-tickets
        // for 2; any other value leaves net at its default.
        if (VersonConfig.PASSENGER_INFO_TYPE == 1) {
            maps = DBUtil.queryPsrSumByCoachnoStationName(stopTimeName);
            for (Map<String, Object> map : maps) {
                String coachno = (String) map.get("coachno");
                int count = (int) map.get("count");
                if (dataMap.get(coachno) != null) {
                    TrainBoxCount trainBoxCount = dataMap.get(coachno);
                    trainBoxCount.setNet(count);
                }
            }
        } else if (VersonConfig.PASSENGER_INFO_TYPE == 2) {
            maps = DBUtil.queryEticketSumByCoachnoStationName(stopTimeName);
            for (Map<String, Object> map : maps) {
                String coachno = (String) map.get("coachno");
                int count = (int) map.get("count");
                if (dataMap.get(coachno) != null) {
                    TrainBoxCount trainBoxCount = dataMap.get(coachno);
                    trainBoxCount.setNet(count);
                }
            }
        }

        // Loss counts are not filtered by the selected stop.
        maps = DBUtil.queryGSTicketSumByCoachno();
        for (Map<String, Object> map : maps) {
            String coachno = (String) map.get("coachno");
            int count = (int) map.get("count");
            if (dataMap.get(coachno) != null) {
                TrainBoxCount trainBoxCount = dataMap.get(coachno);
                trainBoxCount.setLoss(count);
            }
        }

        //专用票
        maps = DBUtil.querySpecialSumByCoach(stationNo);
        for (Map<String, Object> map : maps) {
            String coachno = (String) map.get("coachno");
            int count = (int) map.get("count");
            if (dataMap.get(coachno) != null) {
                TrainBoxCount trainBoxCount = dataMap.get(coachno);
                trainBoxCount.setSpecial(count);
            }
        }

        //有票无座
        for (int i = 0; i < coachNos.size(); i++) {
            String coachno = coachNos.get(i);
            // Each returned seat record counts as one ticket without a seat in this coach at this
            // stop.
            List<CoachnoSeatBean> seatBeans = DBUtil.querySeatss(stationNo, coachno);
            TrainBoxCount trainBoxCount = dataMap.get(coachno);
            if (trainBoxCount != null) {
                trainBoxCount.setNoSeat(seatBeans.size());
            }
        }

        int a = 0;
        int b = 0;
        int c = 0;
        int d = 0;
        int e = 0;
        int f = 0;
        int g = 0;
        int h = 0;
        // Sums each column over the coaches in index order to build the total row.
        for (int i = 0; i < coachNos.size(); i++) {
            String coachno = coachMapI2N.get(i);
            TrainBoxCount trainBoxCount = dataMap.get(coachno);
            if (trainBoxCount != null) {
                a = a + trainBoxCount.getAll();
                b = b + trainBoxCount.getReal();
                c = c + trainBoxCount.getFree();
                d = d + trainBoxCount.getNet();
                e = e + trainBoxCount.getLoss();
                f = f + trainBoxCount.getSpecial();
                g = g + trainBoxCount.getRegistration();
                h = h + trainBoxCount.getNoSeat();
            }
        }

        TrainBoxCount trainBoxCount = new TrainBoxCount();
        trainBoxCount.setAll(a);
        trainBoxCount.setReal(b);
        trainBoxCount.setFree(c);
        trainBoxCount.setNet(d);
        trainBoxCount.setLoss(e);
        trainBoxCount.setSpecial(f);
        trainBoxCount.setRegistration(g);
        trainBoxCount.setNoSeat(h);
        // The total row takes the index after the last coach, so getTable places it last.
        coachMapI2N.put(coachNos.size(), "sum");
        coachMapN2I.put("sum", coachNos.size());
        dataMap.put("sum", trainBoxCount);

        getTable(dataMap);
    }

    /**
     * Fills one row per dataMap entry in coachMapI2N index order, labels coaches as number plus
     * "车" and the total as "合计", tags each with the current stop and passes the list and shown
     * station name to the adapter. The capacity sum adds every coach and also the "合计" row, which
     * already holds their total, so halving it gives the real total: coaches of 118 and 112 give
     * 118+112+230=460, shown as 230.
     */
    private void getTable(Map<String, TrainBoxCount> dataMap) {
        String[][] newTableArray = new String[dataMap.size()][4 + 3];
        String[][] datas = newTableArray;
        trainBoxCountList = new ArrayList<TrainBoxCount>();
        int sum = 0;
        for (int i = 0; i < dataMap.size(); i++) {
            String coachno = coachMapI2N.get(i);
            TrainBoxCount trainBoxCount = dataMap.get(coachno);
            if (trainBoxCount != null) {
                if (!coachno.equals("sum")) {
                    newTableArray[i][0] = coachno + "车";
                    trainBoxCount.setCarriage(coachno + "车");
                } else {
                    newTableArray[i][0] = "合计";
                    trainBoxCount.setCarriage("合计");
                }
                trainBoxCount.setStation(stationNo);
                trainBoxCount.setAll(trainBoxCount.getAll());
                trainBoxCount.setReal(trainBoxCount.getReal());
                trainBoxCount.setFree(trainBoxCount.getFree());
                trainBoxCount.setNet(trainBoxCount.getNet());
                trainBoxCount.setSpecial(trainBoxCount.getSpecial());
                trainBoxCount.setLoss(trainBoxCount.getLoss());
                newTableArray[i][1] = String.valueOf(trainBoxCount.getAll());
                newTableArray[i][2] = String.valueOf(trainBoxCount.getReal());
                newTableArray[i][3] = String.valueOf(trainBoxCount.getFree());
                newTableArray[i][4] = String.valueOf(trainBoxCount.getNet());
                newTableArray[i][5] = String.valueOf(trainBoxCount.getSpecial());
                newTableArray[i][6] = String.valueOf(trainBoxCount.getLoss());
                trainBoxCountList.add(trainBoxCount);
                sum = sum + trainBoxCount.getAll();
            }
        }
        //转置
        String[][] result = new String[datas[0].length][datas.length];
        for (int x = 0; x < datas.length; x++) {
            for (int y = 0; y < datas[x].length; y++) {
                result[y][x] = datas[x][y];
            }
        }
        String showName = edType.getText().toString();
        myAdapter.setDataArr(trainBoxCountList, showName);
        tv_all.setText("定员:" + (sum / 2));
    }

    /**
     * 获得本站上车人数、下站下车人数、车内人数
     *
     * @param commitStopTime 当前停站站序
     */
    public void getCount(String commitStopTime) {
        // With no stop number, all three labels show zero and nothing is queried.
        if (TextUtils.isEmpty(commitStopTime)) {
            tv_bzsc.setText(" 本站上车:0");
            tv_xzxc.setText(" 下站下车:0");
            tv_cnrs.setText(" 车内人数:0");
            return;
        }
        List<SeatAreaBean> tList = DBUtil.queryAllSeatAreas();
        List<StopTimeBean> stopTimeBeanList = DBUtil.queryAllStopTimes();
        String nextStation = "";
        // The next stop is the first entry, in list order, whose number is numerically greater
        // than the current one: with stops 1,2,3,5 and current 3 it is 5. At the last stop it
        // stays empty, so no alighting is counted.
        for (int i = 0; i < stopTimeBeanList.size(); i++) {
            String stationNo = stopTimeBeanList.get(i).getStationNo();
            if (!TextUtils.isEmpty(stationNo)) {
                if (Integer.valueOf(commitStopTime) < Integer.valueOf(stationNo)) {
                    nextStation = stopTimeBeanList.get(i).getStationNo();
                    if (!TextUtils.isEmpty(nextStation)) {
                        break;
                    }
                }
            }
        }

        int cjqsl = 0;//本站上车
        int rzzsl = 0;//下站下车
        int zjrsl = 0;//车内人数
        for (int i = 0; i < tList.size(); i++) {
            // A non-numeric stop number throws inside this try, and that seat area is skipped
            // uncounted.
            try {
                SeatAreaBean seatAreaBean = tList.get(i);
                String zd = seatAreaBean.getArriveStation();//终点站
                String qd = seatAreaBean.getBoardStation();//起点站
                if (!TextUtils.isEmpty(zd) && !TextUtils.isEmpty(qd)) {
                    // Only seat areas whose boarding number is below the arrival number are
                    // counted. One with boarding 2 and arrival 5 at current stop 3 counts as on
                    // board (2 <= 3 < 5) and, with next stop 5, as alighting next, but not as
                    // boarding here.
                    if (Integer.valueOf(qd) < Integer.valueOf(zd)) {//到站须在上车站之后
                        if (Integer.valueOf(commitStopTime) < Integer.valueOf(zd) && Integer.valueOf(commitStopTime) >= Integer.valueOf(qd)) {
                            zjrsl++;
                        }

                        // Boarding here is matched by exact string against the current stop
                        // number.
                        if (commitStopTime.equals(seatAreaBean.getBoardStation())) {
                            cjqsl++;
                        }

                        if (!TextUtils.isEmpty(nextStation)) {
                            if (nextStation.equals(zd)) {
                                rzzsl++;
                            }
                        }
                    }
                }
            } catch (NumberFormatException e) {
            }
        }

        tv_bzsc.setText(" 本站上车:" + cjqsl);
        tv_xzxc.setText(" 下站下车:" + rzzsl);
        tv_cnrs.setText(" 车内人数:" + zjrsl);
    }

    /**
     * Handles update results on the main thread: what 1 with a true payload means success, 2 means
     * failure with the payload as reason, and 3 carries progress text for the open dialog. The
     * weak reference keeps queued messages from holding the fragment; once it is collected,
     * messages are dropped.
     */
    private class MyHandler extends Handler {
        WeakReference<TrainBoxFragment> mActivityReference;

        MyHandler(TrainBoxFragment fragment) {
            mActivityReference = new WeakReference<TrainBoxFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                TrainBoxFragment fragment = mActivityReference.get();
                if (fragment == null) {
                    return;
                }
                if (msg.what == 1) {
                    // A false payload does nothing and leaves the progress dialog open.
                    if ((boolean) msg.obj) {
                        if (fragment.dialog != null) {
                            fragment.dialog.dismiss();
                        }
                        ToastUtils.show("更新成功");
                        // Reloads the table from the updated data before the update time is
                        // stored.
                        fragment.init();
                        PreferenceUtils.getInstance().setSeatUpdateTime();
                        fragment.currentUpdateCoachNo = "";
                    }
                } else if (msg.what == 2) {
                    if (fragment.dialog != null) {
                        fragment.dialog.dismiss();
                    }
                    MessageDialog.show((AppCompatActivity) getActivity(), "更新失败", "更新失败：" + msg.obj.toString());
                } else if (msg.what == 3) {
                    if (fragment.dialog != null) {
                        fragment.dialog.setMessage(msg.obj.toString(), -1);
                        return;
                    }
                }

            } catch (Exception e) {
                // Any exception, such as a null payload, is printed and the message is ignored.
                e.printStackTrace();
            }
        }
    }

    private MyHandler mHandler;
}
