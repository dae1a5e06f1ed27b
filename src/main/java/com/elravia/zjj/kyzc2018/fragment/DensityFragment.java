/*
 * Builds a passenger density table for the logged-in train from locally stored stop times and
 * seat-area records. init loads the ordered stop list and builds index and name maps. It counts
 * boardings and alightings per station, per boarding–arrival pair and per station–coach, then
 * derives a running on-board count. It fills a square string matrix, transposes it and hands it,
 * with per-row DensityBean objects and header titles, to DensityAdapter inside a TableFixHeaders
 * view. saveData reads the displayed cells back through the adapter to write a CSV file, and
 * onCreateView must set context and find the table before init runs.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.linsh.utilseverywhere.ContextUtils;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.sampletable.DensityAdapter;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.DensityBean;
import com.elravia.zjj.kyzc2018.bean.DensityCount;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DialogUtils;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;
import com.rallelin.zcapi.model.User;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class DensityFragment extends BaseFragment {


    private TableFixHeaders tableFixHeaders;
    private DensityAdapter myAdapter;
    private Unbinder unbinder;

    private List<SeatAreaBean> list = new ArrayList<>();        // 存放sql查询得到的数据
    private List<String> coachnolist = new ArrayList<>();        // 车厢编号
    private Map<String, DensityCount> countMap = new HashMap<>();    // 中间变量，统计上下车人数，key=车站编号
    private Map<String, DensityCount> sumMap = new HashMap<>();        // 存储结果集sumAmount，key=上车站;下车站
    private Map<String, DensityCount> sumMapByBoard = new HashMap<>();        // 存储结果集sumAmountByBoard，key=上车站;
    private Map<String, DensityCount> stationCountMap = new HashMap<>();    // key=车站;车厢编号
    /**
     * Filled with the same index-to-station-number pairs as stopMapI2N; the table-building code
     * reads station positions through this map.
     */
    private Map<Integer, String> stationMap = new HashMap<>();        // key=区间表序号 value=车站编号
    private Map<Integer, String> stopMapI2N = new HashMap<>();        // 存放序号映射车站编号
    private Map<String, Integer> stopMapN2I = new HashMap<>();        // 存放车站编号映射序号
    private Map<String, String> stopMapC2N = new HashMap<>();        // 存放车站编号映射车站名
    private Map<String, String> stopMapN2C = new HashMap<>();        // 存放车站名映射车站编号
    private int screenWidth;
    private int screenHeight;
    /**
     * Keeps its default of true when the user is not logged in, because init recomputes it from
     * the train code only after the login check passes.
     */
    private boolean isGDC = true;            // 是否高铁车次
    private User loginUser = null;
    private PopupWindow popup = null;                // 上车人数下重新选择值
    /**
     * touchY is compared against screenHeight in showPopup to decide where the popup appears.
     */
    private int touchX;                                // 触摸的x坐标
    private int touchY;                                // 触摸的y坐标
    private List<String> listPopup = new ArrayList<>();                // popup的字符集

    private final String TAG = "DensityFragment";
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_density, null);
        unbinder = ButterKnife.bind(this, view);

        // Must be set before init, which builds DensityAdapter and the popup inflater from this
        // context.
        context = getActivity();
        checkScreen();

        // Must be found before init, which attaches the adapter to this table.
        tableFixHeaders = (TableFixHeaders) view.findViewById(R.id.table_vip);

        init();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding clears its stored target, so calling unbind a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /***************************************************************************
     * 检测屏幕
     ***************************************************************************/
    private void checkScreen() {
        WindowManager wm = (WindowManager) ContextUtils.getSystemService(Context.WINDOW_SERVICE);
        // Raw pixel size of the default display; screenHeight is read later by showPopup.
        this.screenWidth = wm.getDefaultDisplay().getWidth();
        this.screenHeight = wm.getDefaultDisplay().getHeight();
    }

    /***************************************************************************
     * sql赋值
     ***************************************************************************/
    private void init() {
        // The cached user supplies the train code here, and the start date and train code for the
        // CSV name in saveData.
        loginUser = SharedPCache.getInstance().readLoginUser_init();

        // The adapter is attached before any data is known, so with an empty stop list the table
        // simply stays empty.
        myAdapter = new DensityAdapter(context);
        tableFixHeaders.setAdapter(myAdapter);

        this.list.clear();
        this.list = DBUtil.queryAllSeatAreas();        // 查询数据库对应数据
        if (loginUser.isLogin()) {
            this.isGDC = TrainUtil.isGDC(loginUser.getTrainCode());    // 是否是高铁车次
        }

        // Every map is cleared so that calling init again does not carry counts over from an
        // earlier run.
        stationMap.clear();
        countMap.clear();
        sumMap.clear();
        sumMapByBoard.clear();
        stationCountMap.clear();
        coachnolist.clear();
        stopMapI2N.clear();
        stopMapN2I.clear();
        stopMapC2N.clear();
        stopMapN2C.clear();

        List<StopTimeBean> stopList = DBUtil.queryAllStopTimes();        // 查询所有的区间表数据
        // With no stop-time rows nothing else happens: the adapter gets no data and stationMap
        // stays empty, which makes saveData return early.
        if (stopList.size() > 0) {        // 判断区间表是否有数据
            // The order returned by queryAllStopTimes defines station positions; a repeated
            // station number makes the later index overwrite the earlier one in the maps keyed by
            // station number.
            for (int i = 0; i < stopList.size(); i++) {    // 建立序号、车站编号、车站名之间的映射
                StopTimeBean stopTimeBean = stopList.get(i);
                String sno = stopTimeBean.getStationNo();
                String stnm = stopTimeBean.getStationName();
                stationMap.put(i, sno);
                stopMapI2N.put(i, sno);
                stopMapN2I.put(sno, i);
                stopMapC2N.put(sno, stnm);
                stopMapN2C.put(stnm, sno);

                countMap.put(sno, new DensityCount());                // 中间变量，统计上下车人数，key=车站编号
                // The last stop gets no sumMapByBoard entry, since no ride can start there and end
                // at a later stop.
                if (i < stopList.size() - 1) {
                    sumMapByBoard.put(sno, new DensityCount());        // 存储结果集sumAmountByBoard，key=上车站
                }

                // Only pairs whose arrival stop comes after the boarding stop get a key. With
                // stops A, B, C the keys are A;B, A;C and B;C, so a reversed or unknown pair later
                // finds no entry and is not counted.
                for (int j = 0; j < stopList.size(); j++) {            // 定义key上车站,下车站,value实际上座人数Map
                    String eno = stopList.get(j).getStationNo();
                    if (j > i) {
                        sumMap.put(sno + ";" + eno, new DensityCount());        // 存储结果集sumAmount，key=上车站;下车站
                    }
                }
            }

            if (list.size() > 0) {    // 判断座位区域表是否有数据
                for (SeatAreaBean seatAreaBean : list) {            // 循环座位区域表
                    String boardStation = seatAreaBean.getBoardStation();            // 上车站
                    String arriveStation = seatAreaBean.getArriveStation();            // 下车站
                    String coachNo = seatAreaBean.getCoachNo();
                    String key1 = boardStation + ";" + coachNo;                // key1
                    String key2 = arriveStation + ";" + coachNo;            // key2
                    String key3 = boardStation + ";" + arriveStation;        // key3

                    // The linear scan keeps coachnolist free of duplicates, in first-seen order.
                    if (coachnolist.size() > 0) {        // coachnolist存放所有的车厢编号
                        boolean isExist = false;
                        for (String cno : coachnolist) {
                            if (cno.equals(coachNo)) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            coachnolist.add(coachNo);
                        }
                    } else {
                        coachnolist.add(coachNo);
                    }

                    // Records whose boarding and arrival stations match add nothing to any count,
                    // though their coach number has already been recorded above.
                    if (!boardStation.equals(arriveStation)) {        // 若座位区域表上下车站相同直接pass
                        // 中间变量，统计上下车人数map,对上车站累加上车人数
                        if (countMap.get(boardStation) != null) {
                            countMap.get(boardStation).setBoard(countMap.get(boardStation).getBoard() + 1);
                        }

                        // 中间变量，统计上下车人数map,对下车站累加下车人数
                        if (countMap.get(arriveStation) != null) {
                            countMap.get(arriveStation).setArrive(countMap.get(arriveStation).getArrive() + 1);
                        }

                        // 对sumMap key3上车对应的车站乘车人数累加
                        if (sumMap.get(key3) != null) {
                            sumMap.get(key3).setBoard(sumMap.get(key3).getBoard() + 1);
                        }

                        // 对sumMap key3下车对应的车站乘车人数累加
                        if (sumMap.get(key3) != null) {
                            sumMap.get(key3).setArrive(sumMap.get(key3).getArrive() + 1);
                        }

                        // A present key3 means the boarding stop comes before the arrival stop, so
                        // it is not the last stop and its sumMapByBoard entry exists. The result
                        // is, for each boarding stop, the number of counted rides to later stops.
                        if (countMap.get(boardStation) != null && sumMap.get(key3) != null) {
                            sumMapByBoard.get(boardStation).setArrive(sumMapByBoard.get(boardStation).getArrive() + 1);
                        }

                        // Entries keyed by station and coach are created on first use, with the
                        // count set to 1 rather than incremented.
                        if (stationCountMap.get(key1) != null) {    // 更新上车站;车厢编号上车人数map
                            stationCountMap.get(key1).setBoard(stationCountMap.get(key1).getBoard() + 1);
                        } else {
                            stationCountMap.put(key1, new DensityCount());
                            stationCountMap.get(key1).setBoard(1);
                        }

                        if (stationCountMap.get(key2) != null) {    // 更新下车站;车厢编号下车人数map
                            stationCountMap.get(key2).setArrive(stationCountMap.get(key2).getArrive() + 1);
                        } else {
                            stationCountMap.put(key2, new DensityCount());
                            stationCountMap.get(key2).setArrive(1);
                        }
                    }
                }
            }

            // Running on-board count: the first stop holds its boardings, and each later stop adds
            // its boardings and subtracts its alightings. Example: A boards 10; B boards 4 and
            // alights 3, giving A 10 and B 11. The last stop is not visited, so its CurrentAmount
            // is not set here.
            for (int i = 0; i < stopList.size() - 1; i++) {    // 计算车厢内乘车人数
                String sno = stationMap.get(i);                    // 车站编号

                if (i == 0) {
                    if (countMap.get(sno) != null) {
                        countMap.get(sno).setCurrentAmount(countMap.get(sno).getBoard());        // 对countMap某车站的实际上座人数CurrentAmount更新
                    }
                } else {
                    String preSno = stationMap.get(i - 1);    // 车站编号 前一站
                    // Both entries exist for every listed stop, because countMap was filled for
                    // each index above.
                    if (countMap.get(preSno) != null && countMap.get(sno) != null) {        // 对当前车次的每站乘车人数进行更新
                        countMap.get(sno).setCurrentAmount(countMap.get(preSno).getCurrentAmount() +
                                countMap.get(sno).getBoard() - countMap.get(sno).getArrive());
                    }
                }
            }

            // With n stops the matrix is (n+1) by (n+1). It has n-1 arrival rows for stops 2..n
            // plus a 合计 row and a 车内 row, and two label columns plus n-1 boarding columns for
            // stops 1..n-1. Example: stops A, B, C give a 4×4 matrix with rows B, C, 合计, 车内 and
            // columns 车站, 下车人数, A, B.
            int row = stationMap.size() + 1;
            int column = row;
            List<String> titleList = new ArrayList<>();        // 表头数据
            // Filled with the same header strings as titleList.
            String[] Table = new String[column];

            /******************************************
             * 表头数据
             *****************************************/
            Table[0] = "车站";
            Table[1] = "下车人数";
            titleList.add(0, "车站");
            titleList.add(1, "下车人数");
            for (int i = 2; i < column; i++) {
                StopTimeBean stopTimeBean = stopList.get(i - 2);
                Table[i] = stopTimeBean.getStationName();
                titleList.add(i, stopTimeBean.getStationName());
            }

            // Accumulated across the arrival rows and written into the 合计 row of the 下车人数 column.
            int countMaparrive = 0;        // 下车人数合计
            List<DensityBean> densityBeans = new ArrayList<>();
            int[] rtype = new int[]{row, column};
            // The reflective call produces a String[row][column] array.
            String[][] strings = (String[][]) Array.newInstance(String.class, rtype);
            for (int i = 0; i < row; i++) {
                DensityBean densityBean = new DensityBean();
                for (int j = 0; j < column; j++) {
                    if (j == 0) {    // 车站
                        // Row i stands for stop i+1; the first stop gets no row because no one
                        // alights there.
                        if (i < row - 2) {
                            strings[i][j] = stopList.get(i + 1).getStationName();
                            densityBean.setStationName(stopList.get(i + 1).getStationName());
                        } else {
                            if (i == row - 2) {
                                densityBean.setStationName("合计");
                                strings[i][j] = "合计";
                            }
                            if (i == row - 1) {
                                densityBean.setStationName("车内");
                                strings[i][j] = "车内";
                            }
                        }
                    } else if (j == 1) {    // 下车人数
                        if (i < row - 2) {
                            String sno1 = stationMap.get(i + 1);        // 车站编号
                            int arrive = countMap.get(sno1).getArrive();    // 某车站下车人数
                            countMaparrive += arrive;
                            if (countMap.get(sno1) != null) {        // 填入返回值
                                strings[i][j] = String.valueOf(arrive);
                            }
                            densityBean.setCountMaparrive(String.valueOf(arrive));
                        } else {
                            if (i == row - 2) {
                                densityBean.setCountMaparrive(String.valueOf(countMaparrive));
                                strings[i][j] = String.valueOf(countMaparrive);
                            }
                            if (i == row - 1) {
                                densityBean.setCountMaparrive("-");
                                strings[i][j] = "-";
                            }
                        }
                    } else {    // 各上下车人数
                        if (i < row - 2) {
                            strings[i][j] = "1";
                            // Column j is the boarding stop at index j-2 and row i is the arrival
                            // stop at i+1. A cell whose boarding stop is not earlier than its
                            // arrival stop has no sumMap key and shows "-". In the A, B, C
                            // example, row B column B shows "-" while row C column B shows the B;C
                            // count. The placeholder "1" is replaced on every path below.
                            String key = stationMap.get(j - 2) + ";" + stationMap.get(i + 1);
                            if (sumMap.get(key) != null) {        // 填入返回值
                                densityBean.setSumMaparrive(String.valueOf(sumMap.get(key).getArrive()));
                                strings[i][j] = String.valueOf(sumMap.get(key).getArrive());
                            } else {
                                densityBean.setSumMaparrive("-");
                                strings[i][j] = "-";
                            }
                        } else {
                            // For both summary rows, this fills the bottom two cells of column j
                            // from the boarding-stop totals and on-board counts, so each cell is
                            // written twice with the same value.
                            String sno = stationMap.get(j - 2);        // 车站编号
                            if (sumMapByBoard.get(sno) != null) {
                                strings[row - 2][j] = String.valueOf(sumMapByBoard.get(sno).getArrive());
                            }
                            if (sumMapByBoard.get(sno) != null) {
                                densityBean.setSumMapByBoardarrive(String.valueOf(sumMapByBoard.get(sno).getArrive()));
                            }
                            if (countMap.get(sno) != null) {
                                strings[row - 1][j] = String.valueOf(countMap.get(sno).getCurrentAmount());
                            }
                            if (countMap.get(sno) != null) {
                                densityBean.setCurrentAmount(String.valueOf(countMap.get(sno).getCurrentAmount()));
                            }
                        }
                    }
                }
                // One bean per matrix row, including the two summary rows, so the bean list and
                // the matrix have the same length.
                densityBeans.add(densityBean);
            }

            int[] rrtype = new int[]{row, column};
            String[][] mString = (String[][]) Array.newInstance(String.class, rrtype);

            // 行列转置
            for (int i = 0; i < strings.length; i++) {
                for (int j = 0; j < strings[i].length; j++) {
                    mString[j][i] = strings[i][j];
                }
            }
            myAdapter.setDataArr(densityBeans, mString, titleList);
        }
    }

    /**
     * Returns true when every character is an ASCII digit; an empty string also matches, because
     * the pattern allows zero digits.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        if (pattern.matcher(str).matches()) {
            return true;
        } else {
            return false;
        }
    }

    /***************************************************************************
     * 显示popup
     ***************************************************************************/
    private void showPopup(View v, String str) {
        View popView = LayoutInflater.from(context).inflate(R.layout.i_popup_down, null);
        TextView tv_popup = (TextView) popView.findViewById(R.id.tv_title_popup);
        ListView lv_popup = (ListView) popView.findViewById(R.id.lv_popup);
        lv_popup.setAdapter(new AdapterPopup(getContext(), listPopup));
        Button btn_popup = (Button) popView.findViewById(R.id.btn_popup);

        if (str != null) {
            tv_popup.setText(str);
        }
        popup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(false);
        // The anchor's height stands in for the popup's height. Example: with a 1920 px screen and
        // a 100 px anchor the threshold is 1720. A touch at y 1800 shows the popup at y 1720,
        // while a touch at 600 drops it below the anchor.
        int popupHeight = v.getHeight();
        int yPos = 0;
        if (touchY > (screenHeight - 2 * popupHeight)) {
            yPos = screenHeight - 2 * popupHeight;
            popup.showAtLocation(v, Gravity.NO_GRAVITY, 0, yPos);
        } else {
            popup.showAsDropDown(v);
        }
        lv_popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        btn_popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the window held in the popup field, which is the one created by the
                // most recent showPopup call.
                popup.dismiss();
            }
        });
    }

    /**
     * Called through DensityFragment_ViewBinding's debounced listener for the save button. The
     * alert appears before saving, and also when saveData returns early with no stations.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_data:
                DialogUtils.getInstance().alertInfo(getContext(), "已保存到" + FileUtil.dir_zcdata);

                saveData();
                break;
        }
    }

    public void saveData() {
        int row = 0;
        int column = 0;
        if (stationMap.size() == 0) {
            return;
        }
        // These sizes come from the station count and only feed the log line; the loop sizes are
        // taken from the adapter just after.
        row = stationMap.size() + 1;
        column = row;
        Log.i(TAG, "saveData: row " + row + "  column  " + column);
        row = myAdapter.getRowCount() + 1;
        column = myAdapter.getColumnCount() + 1;
        // Indexes start at -1, the position TableFixHeaders uses for its fixed header row and
        // column, so the first CSV row and column hold titles. FileUtil.Table must be at least row
        // by column.
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < column; j++) {
                FileUtil.Table[i][j] = myAdapter.getCellStringValueColor(null, i - 1, j - 1)[0];
            }
        }


        // The file name joins the cached user's start date and train code.
        FileUtil.saveTable(loginUser.getStartDate() + "_" + loginUser.getTrainCode() + "_密度表" + ".csv", row,
                column);
    }


    /**
     * Caches the row's TextView so recycled rows skip the lookup by id.
     */
    private class ViewHolderPopup1 {
        public TextView tv1;
    }

    public class AdapterPopup extends BaseAdapter {

        private LayoutInflater mInflater = null;
        private List<String> mList = null;

        public AdapterPopup(Context context, List<String> list) {
            mInflater = LayoutInflater.from(context);
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the string at that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolderPopup1 holder;
            // A row is inflated only when no recycled view is supplied; a recycled view brings its
            // holder back through the tag.
            if (convertView == null) {
                holder = new ViewHolderPopup1();
                convertView = mInflater.inflate(R.layout.i_adapter_1, null);

                holder.tv1 = (TextView) convertView.findViewById(R.id.tv_adapter1);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolderPopup1) convertView.getTag();
            }
            holder.tv1.setText(mList.get(position));
            return convertView;
        }
    }


}
