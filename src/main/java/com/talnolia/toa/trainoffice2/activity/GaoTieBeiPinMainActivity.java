/*
 * Opens one of three screens from its button handlers through the inherited jump helper, printing
 * any exception instead of leaving the screen.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;

public class GaoTieBeiPinMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gao_tie_bei_pin_main);
        super.onCreate(savedInstanceState, "高铁服务备品");

        // The inherited menu button is hidden; unlike the other screens, no pop-up menu is wired
        // to it here.
        btn_main_menu.setVisibility(View.GONE);
    }

    //出乘
    public void ChuChengBtn(View v) {
        try {
            jump(GaoTieBeiPinGiveActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //退乘
    public void TuiChengBtn(View v) {
        try {
            jump(GaoTieBeiPinBackActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //历史
    public void HistoryBtn(View v) {
        try {
            jump(GTBeiPinHistoryActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
