/*
 * Entry screen with two click handlers: one opens the submit screen for a new record, the other
 * opens the history query; the base menu button is hidden.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class TrainExcitingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_train_exciting);
        super.onCreate(savedInstanceState,"列车冲动记录");
        btn_main_menu.setVisibility(View.GONE);
    }
    public void TrainExciteClick(View v){
        // No "json" extra is passed, so the submit screen starts in new-record mode.
        startActivity(new Intent(TrainExcitingActivity.this,TrainExciteSubmitActivity.class));
    }
    public void SelectExciteHistory(View v){
        startActivity(new Intent(TrainExcitingActivity.this,TrainExciteHistoryActivity.class));
    }

}
