/*
 * Shows the "三乘检查上报" screen layout and passes that title to the base activity, with nothing else.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;

public class SanchengexamineActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_sanchengexamine);
        super.onCreate(savedInstanceState, "三乘检查上报");
    }
}
