/*
 * Shows the meal sales report screen and opens SignSaveActivity for a result when either signature
 * area is tapped.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ServeMealsReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_serve_meals_report);
        super.onCreate(savedInstanceState, "销售收入填报（普速）");

    }

    /**
     * Request code 1 is used for smr_ly_trainLaderSign and 2 for smr_ly_getPeopleSign, so the two
     * results can be told apart; other views do nothing here.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.smr_ly_trainLaderSign:
                Intent intent = new Intent(ServeMealsReportActivity.this, SignSaveActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.smr_ly_getPeopleSign:
                Intent intent1 = new Intent(ServeMealsReportActivity.this, SignSaveActivity.class);
                startActivityForResult(intent1, 2);
                break;
        }
    }
}
