/*
 * Lists the patrol records for the uuid received in the "uuid" extra and opens the detail screen
 * for the tapped record. initView wires the click listener, reads the extra and, only when it is
 * non-empty, queries the database and fills the ListView. A tap sends that record's lruuid to
 * XunShiXiangQingActivity as the "lruuid" extra. A missing uuid is reported through
 * showDialogFinish, and an empty query result through showDialog.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.LCXSJiLuAdapter;
import com.talnolia.toa.trainoffice2.entity.LieCheXunShiEntity;

import java.util.List;

public class XunShiJiLuLBActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Filled by textData and shared with the adapter, so a click position maps to the same entity.
     */
    List<LieCheXunShiEntity> list = null;
    LCXSJiLuAdapter adapter = null;
    ListView lView = null;
    String uuidStr = "";
    String lruuidStr = "";
    String time = "";
    String local = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xun_shi_ji_lu_lb);
        super.onCreate(savedInstanceState, "列车巡视记录列表");
        initView();
    }

    public void initView() {
        lView = (ListView) findViewById(R.id.xunshi_jilu_list);
        lView.setOnItemClickListener(this);
        try {
            uuidStr = getIntent().getStringExtra("uuid");
            // A null or empty uuid never reaches the database query.
            if (uuidStr != null && uuidStr.length() > 0) {
                textData();
            } else {
                showDialogFinish("接收消息标识异常，请检查");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void textData() {
        try {
            // The uuid received from XunShiJiLuCXActivity is the query key.
            list = dbFunction.getLieCheXunShiEntityList(uuidStr);
            // A null or empty result leaves lView without an adapter and shows a dialog.
            if (list != null && list.size() > 0) {
                initAdapter();
            } else {
                showDialog("查询数据库数据异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        try {
            adapter = new LCXSJiLuAdapter(this);
            adapter.setList(list);
            lView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The position indexes the same list the adapter shows; a null or empty lruuid shows a
            // dialog instead of navigating.
            lruuidStr = list.get(position).getLruuid();
            if (lruuidStr != null && lruuidStr.length() > 0) {
                Intent intent = new Intent(XunShiJiLuLBActivity.this, XunShiXiangQingActivity.class);
                // The "lruuid" key must match the one XunShiXiangQingActivity reads.
                intent.putExtra("lruuid", lruuidStr);
                startActivity(intent);
            } else {
                showDialog("获得录入数据唯一标识异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
