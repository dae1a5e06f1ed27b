/*
 * A menu screen that routes the user to three screens: medicine search, standard list and apply
 * records. Each public click_ method takes a View, which is the signature Android needs for
 * onClick handlers declared in a layout.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class MedicineMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_medicine_main);
        super.onCreate(savedInstanceState, "班组药箱");
        initView();
    }

    /**
     * 查询药品清单
     *
     * @param view
     */
    public void click_medSearch(View view) {
        startActivity(new Intent(this, MedicineSearchActivity.class));
    }

    /**
     * 药品标配清单
     *
     * @param view
     */
    public void click_medStandard(View view) {
        startActivity(new Intent(this, MedicineStandardActivity.class));
    }

    /**
     * 申领记录
     *
     * @param view
     */
    public void click_medApplyRecord(View view) {
        startActivity(new Intent(this, MedicineApplyListActivity.class));
    }


    private void initView() {
        btn_main_menu.setVisibility(View.GONE);
    }
}
