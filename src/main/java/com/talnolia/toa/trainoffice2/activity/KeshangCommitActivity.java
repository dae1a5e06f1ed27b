/*
 * Shows the activity_keshang_commit layout under its header title, adding no behaviour to
 * BaseActivity.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;

public class KeshangCommitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_keshang_commit);
        super.onCreate(savedInstanceState, "客伤管理");
    }
}
