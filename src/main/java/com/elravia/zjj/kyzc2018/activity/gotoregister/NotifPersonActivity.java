/*
 * Lists key passenger records in a fixed-header table. init reads every stop time and keeps the
 * last station number, then loads the ticket types and all records from
 * DBUtil.queryAllSeatCheckImp. It swaps each record's ticket type code for its name and shows the
 * records through SpecialTicketAdapter1 with the count of people found. ButterKnife.bind in
 * onCreate must run before init, which writes to tvT0.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

public class NotifPersonActivity extends AppCompatActivity {
    private Context context;
    private List<SeatCheckBean> seatCheckBeans;
    private SpecialTicketAdapter1 specialTicketAdapter1;
    private ArrayList<String> stations = new ArrayList<>();
    private List<StopTimeBean> stopTimeBeanList = new ArrayList<>();
    private String stationNo;
    private TextView tv_number;
    private TableFixHeaders tableFixHeaders;
    /**
     * Package-private so NotifPersonActivity_ViewBinding can assign it and attach the close click.
     */
    ImageView ivT0;

    TextView tvT0;
    private List<TicketTypeBean> listTT = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notif_person);
        ButterKnife.bind(this);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tableFixHeaders = (TableFixHeaders) findViewById(R.id.table_vip);
        init();
    }

    public void init(){
        context = this;
        tvT0.setText("重点旅客查询");
        stopTimeBeanList = DBUtil.queryAllStopTimes();
        // Only the last stop's station number is kept, and it stays null when there are no stop
        // times.
        for(int i=0;i<stopTimeBeanList.size();i++) {
            stationNo = stopTimeBeanList.get(i).getStationNo();
        }

        listTT = DBUtil.queryAllTicketTypes();
        seatCheckBeans = DBUtil.queryAllSeatCheckImp();
        // Replaces each record's ticket type code with its name. A code with no match keeps the
        // code.
        for(int i=0;i<seatCheckBeans.size();i++){
            String ticketCode = seatCheckBeans.get(i).getTicketType();
            for(int j=0;j<listTT.size();j++){
                // TextUtils.equals compares a null code without throwing, so records with no
                // ticket type pass through the loop.
                if(TextUtils.equals(ticketCode, listTT.get(j).getTicketTypeCode())){
                    seatCheckBeans.get(i).setTicketType(listTT.get(j).getTicketTypeName());
                }
            }
        }
        specialTicketAdapter1 = new SpecialTicketAdapter1(context);
        tableFixHeaders.setAdapter(specialTicketAdapter1);
        specialTicketAdapter1.setDataArr(seatCheckBeans);
        tv_number.setText("已查询出："+seatCheckBeans.size()+"人");
    }
}
