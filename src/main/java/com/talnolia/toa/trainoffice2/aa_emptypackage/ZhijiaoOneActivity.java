/*
 * Shows the activity_zhijiao_one layout, calling the one-argument super.onCreate first and setting
 * the layout afterwards.
 */
package com.talnolia.toa.trainoffice2.aa_emptypackage;

import android.os.Bundle;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;

public class ZhijiaoOneActivity extends BaseActivity {
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhijiao_one);
    }
}
