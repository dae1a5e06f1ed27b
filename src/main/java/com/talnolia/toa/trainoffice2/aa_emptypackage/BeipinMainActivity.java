/*
 * Sets the activity_beipin_main layout first, then passes the saved state and a fixed title string
 * to BaseActivity's two-argument onCreate.
 */
package com.talnolia.toa.trainoffice2.aa_emptypackage;

import android.os.Bundle;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;

public class BeipinMainActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_beipin_main);
        super.onCreate(savedInstanceState, "备品管理");
    }
}
