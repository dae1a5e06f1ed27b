/*
 * An activity that only inflates its history layout; it extends AppCompatActivity directly, so
 * none of BaseActivity's setup or helpers run here.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talnolia.toa.trainoffice2.R;

public class YiDiKaKongHistoryActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yi_di_ka_kong_history);
    }
}
