/*
 * Shows the period-info screen and sets its top bar text from a string resource once the layout is
 * inflated.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.widget.TextView;

public class PeriodInfoActivity extends BaseActivity {
    private TextView topTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_period_info);
        init();
    }

    private void init() {
        // init must run after setContentView, because findViewById searches the inflated layout.
        topTextView = (TextView) findViewById(R.id.top_tv_function);
        topTextView.setText(R.string.tv_period_info);
    }
}
