/*
 * Shows the activity_file_two layout on top of BaseActivity, calling the one-argument
 * super.onCreate before setting the content view.
 */
package com.talnolia.toa.trainoffice2.aa_emptypackage;

import android.os.Bundle;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;

public class FileTwoActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_two);
    }
}
