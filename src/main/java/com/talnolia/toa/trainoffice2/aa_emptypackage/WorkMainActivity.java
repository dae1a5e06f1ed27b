/*
 * Screen that sets its layout and then passes a fixed title to the base activity's two-argument
 * setup, with nothing else.
 */
package com.talnolia.toa.trainoffice2.aa_emptypackage;

import android.os.Bundle;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;

public class WorkMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_main);
        super.onCreate(savedInstanceState,"作业统计与分析");
    }

}
