/*
 * Opens a screen that only sets the activity_new_cheng_wu_ri_zhi layout, with no other behaviour.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;

import com.talnolia.toa.trainoffice2.R;

public class NewChengWuRiZhiActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_cheng_wu_ri_zhi);
    }
}
