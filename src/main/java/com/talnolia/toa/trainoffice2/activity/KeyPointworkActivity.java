/*
 * Shows the activity_key_pointwork layout under its header title, adding no behaviour to
 * BaseActivity.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;

public class KeyPointworkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_key_pointwork);
        super.onCreate(savedInstanceState, "重点工作提醒");
    }
}
