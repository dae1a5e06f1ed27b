/*
 * Shows a fixed layout under a fixed title through BaseActivity's two-argument onCreate, with no
 * further logic.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;

public class DuanImportinfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_duan_importinfo);
        super.onCreate(savedInstanceState, "段内重要信息");
    }
}
