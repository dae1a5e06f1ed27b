/*
 * Shows the activity_bei_pin_commit layout titled "备品问题上报" through the base class's two-argument
 * onCreate, with no other behaviour.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;

import com.talnolia.toa.trainoffice2.R;

//备品上报类
public class BeiPinCommitActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bei_pin_commit);
        super.onCreate(savedInstanceState,"备品问题上报");
    }
}
