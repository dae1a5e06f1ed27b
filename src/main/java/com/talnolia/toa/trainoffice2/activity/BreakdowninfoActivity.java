/*
 * Shows the equipment fault information screen: it sets its layout and passes the title to the
 * base class.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;

public class BreakdowninfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_breakdowninfo);
        super.onCreate(savedInstanceState, "设备故障信息");
    }
}
