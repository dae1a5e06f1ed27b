/*
 * Shows the leader car-inspection screen: it loads its layout and puts the title text from a
 * string resource into the top view.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;

// 领导看车
public class LeaderCarAndInspectionActivity extends Activity {
    private TextView topTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_leader_car_inspection);

        init();

    }

    /**
     * Must run after setContentView, because findViewById looks up top_tv_function in the loaded
     * layout.
     */
    private void init(){
        // 标题
        topTextView = (TextView)findViewById(R.id.top_tv_function);
        topTextView.setText(R.string.tv_leader_car_inspection);
    }
}
