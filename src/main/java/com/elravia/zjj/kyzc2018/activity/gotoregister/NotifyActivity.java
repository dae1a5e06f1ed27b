/*
 * Lists seat records of the configured seat types, limited to the configured coaches, for one
 * station in a fixed-header table. init takes the station number from the last stop-time row and
 * queries every pairing of a seat type from "onseat_type" with a coach number from
 * "check_coachno". It builds seat type maps in both directions, counts records per configured seat
 * type, swaps ticket type codes for names, and hands the list to SpecialTicketAdapter with the
 * total. ButterKnife.bind must run before init, which writes to tvT0.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.sampletable.SpecialTicketAdapter;
import com.elravia.zjj.kyzc2018.bean.SeatAreaBean;
import com.elravia.zjj.kyzc2018.bean.SeatTypeBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.util.FinalKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class NotifyActivity extends AppCompatActivity {
    private Context context;
    private List<SeatAreaBean> seatAreaBeanList;
    private SpecialTicketAdapter specialTicketAdapter;
    private ArrayList<String> stations = new ArrayList<>();
    private List<StopTimeBean> stopTimeBeanList = new ArrayList<>();
    private List<TicketTypeBean> listTT = new ArrayList<>();
    private Map<String,String> seatTypeMapI2N = new HashMap<>();// 座位信息 key:座位类型id ，value: 座位类型名
    private Map<String,String> seatTypeMapN2I = new HashMap<>();// 座位信息 key:座位类型名 ，value: 座位类型id
    private String stationNo;
    private List<String> coachNos = new ArrayList<>();
    ;
    private TextView tv_number;
    private TableFixHeaders tableFixHeaders;
    ImageView ivT0;

    TextView tvT0;
    /**
     * count[j] is the number of listed records whose seat type equals seatTypes[j].
     */
    int[] count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
        ButterKnife.bind(this);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tableFixHeaders = (TableFixHeaders) findViewById(R.id.table_vip);
        init();
    }


    public void init() {
        context = this;
        tvT0.setText("座位提醒查询");
        stopTimeBeanList = DBUtil.queryAllStopTimes();
        for (int i = 0; i < stopTimeBeanList.size(); i++) {
            // Only the last stop's station number remains, and it stays null when there are no
            // stop times.
            stationNo = stopTimeBeanList.get(i).getStationNo();
        }
        listTT = DBUtil.queryAllTicketTypes();
        String strSeatTypes = FinalKit.fetchString("onseat_type");
        String[] seatTypes = strSeatTypes.split("\\,");       // 查询设置的座位类型
        String strCoachNo = FinalKit.fetchString("check_coachno");
        // 要查询的车厢号，以逗号隔开
        String[] checkCoachNos = strCoachNo.split("\\,");
        seatAreaBeanList = new ArrayList<>();
        if (seatTypes != null && checkCoachNos != null) {
            // Types "A,B" and coaches "1,2" give four queries in the order A-1, A-2, B-1, B-2, and
            // the results are appended in that order.
            for (int i = 0; i < seatTypes.length; i++) {
                for (int j = 0; j < checkCoachNos.length; j++) {
                    seatAreaBeanList.addAll(DBUtil.querySeatTypeCoachnoLists(stationNo, seatTypes[i], checkCoachNos[j]));
                }
            }
        }
        // 加载座位类型信息
        List<SeatTypeBean> seatTypeBeenList = DBUtil.queryAllSeatTypes();
        if (seatTypeBeenList.size() > 0) {
            for (SeatTypeBean bean : seatTypeBeenList) {
                String seatTypeCode = bean.getSeatTypeCode();
                String seatTypeName = bean.getSeatTypeName();
                seatTypeMapI2N.put(seatTypeCode,seatTypeName);
                // A repeated code or name keeps the pair seen last.
                seatTypeMapN2I.put(seatTypeName,seatTypeCode);
            }
        }
        count = new int[seatTypes.length];
        // The local list hides the field. stationNo again ends as the last stop's number, after
        // the queries above have used it.
        List<StopTimeBean> stopTimeBeanList = DBUtil.queryAllStopTimes();
        for (int i = 0; i < stopTimeBeanList.size(); i++) {
            stationNo = stopTimeBeanList.get(i).getStationNo();
        }
        // With types ["A","B"] and records of types A, A, B, count becomes [2,1]. A type listed
        // twice in the setting counts each record once in each of its slots.
        for (int i = 0; i < seatAreaBeanList.size(); i++) {
            String st = seatAreaBeanList.get(i).getSeatType();
            for (int j = 0; j < seatTypes.length; j++) {
                if (st.equals(seatTypes[j])) {
                    count[j]++;
                }
            }
        }
        for (int i = 0; i < seatAreaBeanList.size(); i++) {
            String tt = seatAreaBeanList.get(i).getTicketType();
            // A matching name replaces the code in place, and an unmatched code is kept.
            for (int j = 0; j < listTT.size(); j++) {
                if (tt.equals(listTT.get(j).getTicketTypeCode())) {
                    String ttn = listTT.get(j).getTicketTypeName();
                    seatAreaBeanList.get(i).setTicketType(ttn);
                }
            }
        }
        specialTicketAdapter = new SpecialTicketAdapter(context);
        tableFixHeaders.setAdapter(specialTicketAdapter);
        specialTicketAdapter.setDataArr(seatAreaBeanList);
        tv_number.setText("已查询出：" + seatAreaBeanList.size() + "人");
    }


    /**
     * Called by the binding's click listener on iv_t0, and it closes the screen.
     */
    @Subscribe
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_t0:
                finish();
                break;
        }
    }

}
