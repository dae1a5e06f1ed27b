/*
 * Inflates the handover entry detail layout directly on AppCompatActivity rather than
 * BaseActivity, and keeps a reference to its luru_lv list; no data or listeners are attached to it
 * here.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

public class BanzuJiaoJieLuruDetailActivity extends AppCompatActivity {
    private ListView luru_lv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banzu_jiao_jie_luru_detail);
        initView();
    }
    private void initView() {
        luru_lv = (ListView) findViewById(R.id.luru_lv);
    }
}
