/*
 * Lists patrol entries read from the local database in a horizontal list, and opens the record
 * list for the entry that is tapped. onCreate sets the layout, calls the base onCreate with the
 * screen title, hides the main menu button, wires the click listener and then loads the data. A
 * tap passes the entry's uuid as the "uuid" extra to XunShiJiLuLBActivity.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.adapter.LCXSAdapter;
import com.talnolia.toa.trainoffice2.entity.LieCheXunShiLRXXEntity;
import com.talnolia.toa.trainoffice2.view.HorizontalListView;

import java.util.List;

/***
 *列车巡视记录查询
 */
public class XunShiJiLuCXActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    LCXSAdapter adapter = null;
    /**
     * The same list is given to the adapter and indexed by position in onItemClick, so rows and
     * entries line up.
     */
    List<LieCheXunShiLRXXEntity> list;
    HorizontalListView horizontalListView = null;
    String uuidStr = null;
    String date = null;
    String time = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity__xun_shi_ji_lu_cx);
        super.onCreate(savedInstanceState, "列车巡视记录查询");
        btn_main_menu.setVisibility(View.GONE);
        // initView must run before textData, because initAdapter sets the adapter on
        // horizontalListView.
        initView();
        textData();

    }




    public void initView() {
        horizontalListView = (HorizontalListView) findViewById(R.id.checi_plan_list);
        horizontalListView.setOnItemClickListener(this);
    }

    /**
     * 填充适配器
     */
    private void initAdapter() {
        adapter = new LCXSAdapter(this);
        adapter.setList(list);
        horizontalListView.setAdapter(adapter);
    }

    private void textData() {
        try {
           list = dbFunction.getLieCheXunShiLRXXEntityList();
            // A null or empty result only shows a dialog and sets no adapter, so nothing can be
            // tapped.
            if (list != null && list.size() != 0) {
                initAdapter();
            } else {
                showDialog("读取数据库数据异常，请检查......");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The position indexes list directly; any exception here is only printed.
            uuidStr = list.get(position).getUuid();
            // A null or empty uuid shows a dialog instead of navigating.
            if (uuidStr != null && uuidStr.length() > 0) {
                Intent intentCC = new Intent(XunShiJiLuCXActivity.this, XunShiJiLuLBActivity.class);
                intentCC.putExtra("uuid", uuidStr);
                startActivity(intentCC);
            } else {
                showDialog("获得消息标识异常···");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
