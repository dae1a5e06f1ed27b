package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 重点关注人员管理：功能入口，列出本功能的各个界面，打开时把入口收到的 code、name（作业流程编码、名称）一并传过去
 */
public class ZhongDianGuanZhuActivity extends Activity {

    private static final String[] TITLES = {
            "重点人员上报",
            "重点关注人群查询",
    };

    private static final Class<?>[] SCREENS = {
            AddZhongdianActivity.class,
            ZhongDianGuanZhuSelectActivity.class,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("重点关注人员管理");
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, TITLES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ZhongDianGuanZhuActivity.this, SCREENS[position]);
                intent.putExtra("code", getIntent().getStringExtra("code"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                startActivity(intent);
            }
        });
        setContentView(listView);
    }
}
