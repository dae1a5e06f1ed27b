package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 实名制不符管理：功能入口，列出本功能的各个界面，打开时把入口收到的 code、name（作业流程编码、名称）一并传过去
 */
public class NameNotAgreeActivity extends Activity {

    private static final String[] TITLES = {
            "实名制不符上报",
            "实名制不符旅客记录",
    };

    private static final Class<?>[] SCREENS = {
            AddNameNotAgreeActivity.class,
            NameNotAgreeSelectActivity.class,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("实名制不符管理");
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, TITLES));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NameNotAgreeActivity.this, SCREENS[position]);
                intent.putExtra("code", getIntent().getStringExtra("code"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                startActivity(intent);
            }
        });
        setContentView(listView);
    }
}
