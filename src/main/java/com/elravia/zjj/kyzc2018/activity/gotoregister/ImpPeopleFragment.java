/*
 * Shows the seat check records from DBUtil.queryAllSeatCheckImp in a table with fixed headers,
 * plus a line giving their count. onCreateView inflates and binds the layout, looks up the table
 * and the count view by id, and then calls init. init loads stop times, ticket types and records
 * from DBUtil. It swaps each record's ticket type code for the type's name and hands the records
 * to the table adapter.
 */
package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.bean.TicketTypeBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

public class ImpPeopleFragment extends BaseFragment {
    private TableFixHeaders tableFixHeaders;
    private TextView tv_number;
    private Unbinder unbinder = null;
    private Context context;
    private SpecialTicketAdapter1 specialTicketAdapter1;
    private List<SeatCheckBean> seatCheckBeans;

    private List<StopTimeBean> stopTimeBeanList = new ArrayList<>();
    private String stationNo;
    private ArrayList<String> stations = new ArrayList<>();
    private List<TicketTypeBean> listTT = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so layout attributes on its root element are not
        // applied at this point.
        View root = inflater.inflate(R.layout.fragment_imppeople, null);
        context = getActivity();
        unbinder = ButterKnife.bind(this, root);
        tableFixHeaders = (TableFixHeaders) root.findViewById(R.id.table_vip);
        tv_number = (TextView) root.findViewById(R.id.tv_number);
        init();
        return root;
    }


    public void init() {
        stopTimeBeanList = DBUtil.queryAllStopTimes();
        for (int i = 0; i < stopTimeBeanList.size(); i++) {
            // After the loop, stationNo holds the last stop's number, or stays unchanged when
            // there are no stop times.
            stationNo = stopTimeBeanList.get(i).getStationNo();
        }
        listTT = DBUtil.queryAllTicketTypes();//获取票种
        seatCheckBeans = DBUtil.queryAllSeatCheckImp();

        // Replaces each record's ticket type code with its name. A code with no match keeps the
        // code.
        for (int i = 0; i < seatCheckBeans.size(); i++) {
            // The code is read once, before the inner loop runs. If several ticket types share
            // that code, every match is applied in turn, so the last matching name is the one
            // kept.
            String ticketCode = seatCheckBeans.get(i).getTicketType();
            for (int j = 0; j < listTT.size(); j++) {
                if (TextUtils.equals(ticketCode, listTT.get(j).getTicketTypeCode())) {
                    seatCheckBeans.get(i).setTicketType(listTT.get(j).getTicketTypeName());
                }
            }
        }

        specialTicketAdapter1 = new SpecialTicketAdapter1(context);
        tableFixHeaders.setAdapter(specialTicketAdapter1);
        //将数据写入表格
        specialTicketAdapter1.setDataArr(seatCheckBeans);
        tv_number.setText("已查询出：" + seatCheckBeans.size() + "人");
    }

    @Override
    public void onDestroy() {
        // Releases the ButterKnife binding before the fragment is destroyed. unbinder starts as
        // null and is set only in onCreateView, so this assumes onCreateView has run.
        unbinder.unbind();
        super.onDestroy();
    }
}
