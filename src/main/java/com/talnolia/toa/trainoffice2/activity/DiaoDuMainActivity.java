/*
 * Sets the dispatch main layout and passes its title to the base activity setup;
 * selectDiaoLingList takes the tapped View.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;

/**
 * 调度主功能
 */
public class DiaoDuMainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_diao_du_main);
        super.onCreate(savedInstanceState, "调令");
    }

    public void selectDiaoLingList(View view) {
    }

}
