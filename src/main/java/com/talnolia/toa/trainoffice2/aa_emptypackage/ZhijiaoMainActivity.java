/*
 * Shows the activity_zhijiao_main layout, setting it before the base class's two-argument
 * onCreate, which also receives a label string.
 */
package com.talnolia.toa.trainoffice2.aa_emptypackage;

import android.os.Bundle;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;

/**
 * 职教管理类
 */
public class ZhijiaoMainActivity extends BaseActivity {
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhijiao_main);
        super.onCreate(savedInstanceState,"职教管理");
    }
}
