/*
 * Shows a static screen whose top title text is set from a string resource once the layout is
 * inflated in onCreate.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 机车竞赛
 */

public class CarCompetitionsActivity extends BaseActivity {

    private TextView topTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_competitions);
        init();
    }

    private void init() {
        topTextView=findViewById(R.id.top_tv_function);
        topTextView.setText(R.string.tv_car_competitions);
    }
}
