/*
 * Lists key passengers on one screen. After binding its header views, it reads stops, ticket types
 * and key-passenger seat checks from DBUtil. It then replaces each record's ticket type code with
 * its readable name and gives the list to a fixed-header table, with a count line below. All
 * loading runs once, synchronously, from onCreate through init.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.annotation.SuppressLint;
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

public class NotifyPersonActivity extends AppCompatActivity  {
    private Context context;

    ImageView ivT0;
    TextView tvT0;

    private TableFixHeaders tableFixHeaders;
    private SpecialTicketAdapter1 specialTicketAdapter1;

    private TextView tv_number;
    private String stationNo;
    private ArrayList<String> stations = new ArrayList<>();
    private List<StopTimeBean> stopTimeBeanList = new ArrayList<>();
    private List<TicketTypeBean> listTT = new ArrayList<>();

    private List<SeatCheckBean> seatCheckBeans;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_person);
        // Fills ivT0 and tvT0 through the generated binding; this must come before init, which
        // writes the title into tvT0.
        ButterKnife.bind(this);
        tv_number = findViewById(R.id.tv_number);
        tableFixHeaders = (TableFixHeaders) findViewById(R.id.table_vip);
        init();
    }

    @SuppressLint("SetTextI18n")
    public void init() {
        context = this;
        tvT0.setText("重点旅客查询");
        //查询停站信息所有数据
        stopTimeBeanList = DBUtil.queryAllStopTimes();
        for (int i = 0; i < stopTimeBeanList.size(); i++) {
            stationNo = stopTimeBeanList.get(i).getStationNo();
        }
        //查询票种信息
        listTT = DBUtil.queryAllTicketTypes();
        //重点旅客
        seatCheckBeans = DBUtil.queryAllSeatCheckImp();
        // A record whose ticket type code matches no entry keeps its code; TextUtils.equals also
        // tolerates a null code instead of throwing.
        for (int i = 0; i < seatCheckBeans.size(); i++) {
            String ticketCode = seatCheckBeans.get(i).getTicketType();
            for (int j = 0; j < listTT.size(); j++) {
                if (TextUtils.equals(ticketCode, listTT.get(j).getTicketTypeCode())) {
                    seatCheckBeans.get(i).setTicketType(listTT.get(j).getTicketTypeName());
                }
            }
        }
        // The adapter is attached to the table before it receives the records.
        specialTicketAdapter1 = new SpecialTicketAdapter1(context);
        tableFixHeaders.setAdapter(specialTicketAdapter1);
        specialTicketAdapter1.setDataArr(seatCheckBeans);
        // The count is the size of the same list given to the adapter, e.g. 12 records show
        // "已查询出：12人".
        tv_number.setText("已查询出：" + seatCheckBeans.size() + "人");

    }


}
