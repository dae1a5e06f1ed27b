package com.elravia.zjj.kyzc2018.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.SelectNoTicketAdapter;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已登记的无票旅客（无票登记页保存的登记：标记 1，原票为本列票、无票或非本列票）
 */
public class SelectNoTicketActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_no_ticket);
        List<SeatCheckBean> list = new ArrayList<>();
        for (SeatCheckBean bean : DBUtil.querySeatCheck("")) {
            String kind = bean.getPsgSex();
            if ("1".equals(bean.getFlag1()) && ("7".equals(kind) || "8".equals(kind) || "9".equals(kind))) {
                list.add(bean);
            }
        }
        ((TextView) findViewById(R.id.tv_number)).setText("已登记：" + list.size() + "人");
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        SelectNoTicketAdapter adapter = new SelectNoTicketAdapter(this);
        rv.setAdapter(adapter);
        adapter.setData(list);
    }

    public void back(View view) {
        finish();
    }
}
