/*
 * Shows the activity_18 layout and nothing more; it adds no fields, handlers or logic of its own.
 */
package com.elravia.zjj.kyzc2018.activity.reserved;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.elravia.zjj.kyzc2018.R;

public class Activity18 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_18);
    }
}
