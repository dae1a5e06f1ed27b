/*
 * Screen that performs the base activity's setup first and then displays its layout, holding no
 * logic of its own.
 */
package com.talnolia.toa.trainoffice2.aa_emptypackage;

import android.os.Bundle;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;

public class WorkTwoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_two);
    }
}
