package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 班组交接：功能入口，列出本功能的各个界面，打开时把入口收到的 code、name（作业流程编码、名称）一并传过去
 */
public class BanzuJiaojieActivity extends Activity {

    private static final String[] TITLES = {
            "班组交接录入",
            "班组接收列表",
            "班组查询列表",
    };

    private static final Class<?>[] SCREENS = {
            BanzuJiaoJieLuruActivity.class,
            BanzuJiaoJieJieShouActivity.class,
            BanzuJiaoJieChaXunActivity.class,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("班组交接");
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, TITLES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BanzuJiaojieActivity.this, SCREENS[position]);
                intent.putExtra("code", getIntent().getStringExtra("code"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                startActivity(intent);
            }
        });
        setContentView(listView);
    }
}
