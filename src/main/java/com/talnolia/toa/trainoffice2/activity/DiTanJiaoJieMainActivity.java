/*
 * Entry screen for the carpet exchange sign-off form; its two buttons open the add and search
 * screens, and the main menu button is hidden.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;

public class DiTanJiaoJieMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_di_tan_jiao_jie_main);
        super.onCreate(savedInstanceState, "动车组连接处地毯换洗签认单");
        btn_main_menu.setVisibility(View.GONE);
    }

    public void AddBtn(View v) {
        try {
            // The false flag is passed to jump for both screens.
            jump(DiTanJiaoJieAddActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void SearchBtn(View v) {
        try {
            jump(DiTanJiaoJieSearchActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
