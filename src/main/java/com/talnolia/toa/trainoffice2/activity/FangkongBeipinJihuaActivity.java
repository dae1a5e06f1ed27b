/*
 * Shows a fixed layout and passes BaseActivity a constant title; it has no other behaviour.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;

public class FangkongBeipinJihuaActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fangkong_beipin_jihua);
        super.onCreate(savedInstanceState,"防恐备品");

    }
}
