/*
 * Shows a static layout; the BaseActivity onCreate overload receives the screen title after
 * setContentView.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;

public class StarvipActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_starvip);
        super.onCreate(savedInstanceState,"星级会员");
    }
}
