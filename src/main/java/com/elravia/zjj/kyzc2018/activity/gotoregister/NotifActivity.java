/*
 * Lists seat records of the configured seat types for one station in a fixed-header table. init
 * takes the station number from the last stop-time row and splits the "onseat_type" setting on
 * commas. It queries the seat lists for each type at that station, swaps ticket type codes for
 * names, and hands the list to SpecialTicketAdapter with a count of people found.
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
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.util.FinalKit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class NotifActivity extends AppCompatActivity {

    private Context context;
    private List<SeatAreaBean> seatAreaBeanList;
    private  SpecialTicketAdapter specialTicketAdapter;
    private ArrayList<String> stations = new ArrayList<>();
    private List<StopTimeBean> stopTimeBeanList = new ArrayList<>();
    private String stationNo;
    private List<String> coachNos = new ArrayList<>();;
    private TextView tv_number;
    private TableFixHeaders tableFixHeaders;
    /**
     * Package-private so NotifActivity_ViewBinding can assign it; the binding also sends its
     * clicks to onClick.
     */
    ImageView ivT0;

    TextView tvT0;
    private List<TicketTypeBean> listTT = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notif);
        // Binding must come before init, which writes to tvT0.
        ButterKnife.bind(this);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tableFixHeaders = (TableFixHeaders) findViewById(R.id.table_vip);
        init();
    }

    public void init(){
        context = this;
        tvT0.setText("座位提醒查询");
        stopTimeBeanList = DBUtil.queryAllStopTimes();
        // Only the last stop's station number remains after the loop, and it stays null when there
        // are no stop times.
        for(int i=0;i<stopTimeBeanList.size();i++) {
            stationNo = stopTimeBeanList.get(i).getStationNo();
        }
        listTT = DBUtil.queryAllTicketTypes();
        String strSeatTypes = FinalKit.fetchString("onseat_type");
        // A setting of "A,B" gives two queries, for "A" and "B"; an empty setting still gives one
        // query with an empty type.
        String[] seatTypes = strSeatTypes.split("\\,");
        seatAreaBeanList = new ArrayList<>();
        for(int i=0;i<seatTypes.length;i++){
            seatAreaBeanList.addAll(DBUtil.querySeatTypeLists( stationNo,seatTypes[i]));
        }
        for(int i=0;i<seatAreaBeanList.size();i++){
            String tt = seatAreaBeanList.get(i).getTicketType();
            // Each matching ticket type name replaces the code in place, and a code with no match
            // is kept.
            for(int j=0;j<listTT.size();j++){
                if(tt.equals(listTT.get(j).getTicketTypeCode())){
                    String ttn = listTT.get(j).getTicketTypeName();
                    seatAreaBeanList.get(i).setTicketType(ttn);
                }
            }
       }
        specialTicketAdapter = new SpecialTicketAdapter(context);
        tableFixHeaders.setAdapter(specialTicketAdapter);
        specialTicketAdapter.setDataArr(seatAreaBeanList);
        tv_number.setText("已查询出："+seatAreaBeanList.size()+"人");
    }



    /**
     * Reached through the click listener the binding sets on iv_t0, and it closes the screen.
     */
    @Subscribe
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.iv_t0:
                finish();
                break;
        }
    }

}
