/*
 * Shows the activity_chucheng_two layout, extending AppCompatActivity directly rather than
 * BaseActivity, so none of the base class's setup applies.
 */
package com.talnolia.toa.trainoffice2.aa_emptypackage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talnolia.toa.trainoffice2.activity.R;

public class ChuchengTwoActivity extends AppCompatActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chucheng_two);
    }
}
