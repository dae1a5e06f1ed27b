/*
 * Shows the activity_24 layout when created and does nothing else: no fields, listeners or result
 * handling.
 */
package com.elravia.zjj.kyzc2018.activity.reserved;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.elravia.zjj.kyzc2018.R;

public class Activity24 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_24);
    }

}
