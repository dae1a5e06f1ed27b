/*
 * Shows the activity_key_cardcontrol layout under its header title, adding no behaviour to
 * BaseActivity.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;

public class KeyCardcontrolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_key_cardcontrol);
        super.onCreate(savedInstanceState, "安全关键卡控信息");
    }
}
