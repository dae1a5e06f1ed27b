package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.adapter.ExpandableListViewAdapter;
import com.elravia.zjj.kyzc2018.bean.ChildBean;
import com.elravia.zjj.kyzc2018.bean.ParentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组席位置换的详情（extra：seat_exchange_parent 为该组，seat_exchange_child 为组内各席位）
 */
public class ItemSeatExchangeCheckActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_seat_exchange_check);
        ParentBean parent = (ParentBean) getIntent().getSerializableExtra("seat_exchange_parent");
        List<ChildBean> children = (List<ChildBean>) getIntent().getSerializableExtra("seat_exchange_child");
        ExpandableListView listView = (ExpandableListView) findViewById(R.id.exlist_seat_exchange);
        ExpandableListViewAdapter adapter = new ExpandableListViewAdapter();
        listView.setAdapter(adapter);
        adapter.setData(this, parent, children == null ? new ArrayList<ChildBean>() : children);
        if (adapter.getGroupCount() > 0) {
            listView.expandGroup(0);
        }
    }

    public void back(View view) {
        finish();
    }
}
