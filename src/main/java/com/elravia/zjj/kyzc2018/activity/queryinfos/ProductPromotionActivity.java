/*
 * Shows a static promotion layout with no behaviour of its own. back simply finishes the activity
 * and returns to whatever screen started it.
 */
package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.elravia.zjj.kyzc2018.R;

public class ProductPromotionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_promotion);
    }

    public void back(View view) {
        finish();
    }
}
