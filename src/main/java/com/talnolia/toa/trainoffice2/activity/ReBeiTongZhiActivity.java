/*
 * Shows its layout and title through the inherited setup and does nothing else.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;

public class ReBeiTongZhiActivity extends BaseActivity {
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_re_bei_tong_zhi);
        super.onCreate(savedInstanceState, "热备救援通知");
    }
}
