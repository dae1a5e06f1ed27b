/*
 * Builds a per-station table of remaining seats by seat type and can export it as CSV. The header
 * is station name, total, one column per seat type code from the train-wide query mapped to its
 * name, then a no-seat column. For every stop except the last, a row is filled from that stop's
 * per-seat-type counts and its list of no-seat records. saveData copies the adapter cells, headers
 * included, into FileUtil.Table and writes the file.
 */
package com.elravia.zjj.kyzc2018.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.talterex.LogUtil;
import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.sampletable.BoxStatisticsAdapter2;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.db.cache.SharedPCache;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.DialogUtils;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.rallelin.zcapi.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoxStatisticsFragment2 extends BaseFragment {
    private final String TAG = "BoxStatisticsFragment";
    private Context context;
    private BoxStatisticsAdapter2 myAdapter;
    private TableFixHeaders tableFixHeaders;
    /**
     * Seat type code to display name, filled from the seat type table; it is used both for header
     * labels and for matching per-station counts to columns.
     */
    private Map<String,String> seatTypeMapI2N = new HashMap<>();
    private List<StopTimeBean> stopTime;
    private User loginUser = null;
    public BoxStatisticsFragment2 (){

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not applied
        // against a container.
        View view = inflater.inflate(R.layout.fragment_boxstatistics2, null);
        ButterKnife.bind(this, view);

        tableFixHeaders  = view.findViewById(R.id.table_vip);
        init();
        return view;
    }






    private void init() {

        // Read once here; saveData uses its start date and train code for the file name.
        loginUser = SharedPCache.getInstance().readLoginUser_init();

        context = getActivity();
        initBoxStatisticsData();


    }

    private void initBoxStatisticsData() {
        List<SeatTypeBean> seatTypeBeans = DBUtil.queryAllSeatTypes();
        if (seatTypeBeans.size()>0){
            //把seattypetable中seatType 放到HashMap
            for (SeatTypeBean seatTypeBean :seatTypeBeans){
                String seattypecode = seatTypeBean.getSeatTypeCode();
                String seattypename = seatTypeBean.getSeatTypeName();
                seatTypeMapI2N.put(seattypecode,seattypename);
            }
        }
        //查询每节车厢中座位种类与数量。
        List<Map<String, Object>> maps = DBUtil.queryTrainSeatSumBySeattype();


        List<String> columnHeaderList = new ArrayList<>();
        columnHeaderList.add("站名");
        columnHeaderList.add("合计");

        if (maps.size() > 0) {
            for (Map<String, Object> map : maps) {
                String seattype = (String) map.get("seattype");
                // A code with no known name becomes an empty header, so its column only matches
                // counts whose code also has no name.
                columnHeaderList.add(seatTypeMapI2N.get(seattype) == null ? "" : seatTypeMapI2N.get(seattype));

            }
        }
        columnHeaderList.add("无座");
        myAdapter = new BoxStatisticsAdapter2(context, columnHeaderList);
        tableFixHeaders.setAdapter(myAdapter);//先显示表头
        stopTime = DBUtil.queryAllStopTimes();//站点名称
        List<List<String>> rowHeaderList = new ArrayList<>();
        // Stops at size minus 1, so the last stop gets no row; with an empty stop list the loop
        // does not run and the table has only headers.
        for (int i = 0; i < stopTime.size() - 1; i++) {// 每个站点

            List<String> row= new ArrayList<>();

            StopTimeBean sp = stopTime.get(i);
            String stationName = sp.getStationName();
            row.add(stationName);// 当前站点名称
            String stationNo = sp.getStationNo();

            List<Map<String, Object>> mapList = DBUtil.querySeatSumBySeattype(stationNo);
            // The total is the sum of the counts of every seat type returned for this station.
            int totalSeatNum = 0;
            for (Map<String, Object> map : mapList) {
                int o = (int) map.get("count");
                totalSeatNum += o;
            }

            row.add(totalSeatNum + "");//合计当前站台的座位数
            List seatNoBeanList = DBUtil.queryNoSeatByStationNo(stationNo);
            // Starts at 2 and ends before the last column, skipping the station name, the total
            // and the no-seat column, which are filled separately.
            for (int j = 2; j<  columnHeaderList.size()-1 ; j++) {//合计已经放置。
                int sameSeattypeCountSum = 0;
                // Each count whose name equals this column's header is assigned, not added, so
                // when several entries share a name the last one's count is kept.
                for (Map<String, Object> map : mapList) {
                    String seattype = (String) map.get("seattype");
                    String s = seatTypeMapI2N.get(seattype);
                    if (s == null) {
                        s = "";
                    } else {
                        s = seatTypeMapI2N.get(seattype);
                    }
                    int o = (int) map.get("count");
                    if (s.equals(columnHeaderList.get(j))) {//取该座位种类的数量
                        LogUtil.i(TAG, "initBoxStatisticsData: stationNo="+stationNo+"," +
                                s+","+o);
                        sameSeattypeCountSum = o;
                    }
                }
                // For the 硬座 and 二等座 columns, the number of no-seat records is subtracted and the
                // result is floored at zero; for example, 120 seats and 130 records gives 0.
                if ("硬座".equals(columnHeaderList.get(j)) || "二等座".equals(columnHeaderList.get(j))) {
                    sameSeattypeCountSum-=seatNoBeanList.size();
                    if (sameSeattypeCountSum<0){
                        sameSeattypeCountSum = 0;
                    }
                }
                row.add(sameSeattypeCountSum + "");
            }
            // The final column holds the number of no-seat records at this station.
            row.add(seatNoBeanList.size()+"");

            rowHeaderList.add(row);
        }

        myAdapter.setDataArr(rowHeaderList);

    }



    public void onClick(View view) {
        int id = view.getId();
       // The saved-to alert is shown before saveData runs.
       if (id == R.id.save_data){
           DialogUtils.getInstance().alertInfo(getContext(),"已保存到"+FileUtil.dir_zcdata);
            saveData();
        }
    }

    public void saveData() {
        //分配内存并赋值
        int row         = myAdapter.getRowCount()+1;
        int column      = myAdapter.getColumnCount()+1;
        for( int r = 0; r < row; r++ ){
            for( int c = 0; c < column; c++ ){
                FileUtil.Table[r][c] = myAdapter.getCellStringValueColor(null,r-1,c-1)[0];
            }
        }
        Log.i( TAG, "saveTable: row "+row +"   column  "+ column);
        // The file name joins the user's start date and train code with a fixed suffix; the table
        // dimensions tell FileUtil how much of Table to write.
        FileUtil.saveTable(loginUser.getStartDate()+"_"+loginUser.getTrainCode()+"_车内人数.csv",row,column);

    }

}
