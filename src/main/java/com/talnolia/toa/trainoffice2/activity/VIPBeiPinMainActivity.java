/*
 * Menu screen for VIP supply delivery whose three handlers open the dispatch, return and history
 * screens through jump with false. It passes its title to the base onCreate and hides the
 * inherited main menu button.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;

public class VIPBeiPinMainActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vipbei_pin);
        super.onCreate(savedInstanceState, "VIP备品配送");
        btn_main_menu.setVisibility(View.GONE);
    }
    /**
     * VIP出乘
     * @param v
     */
    public void ChuChengBtn(View v){
        try {
            // Exceptions from opening the screen are only printed, leaving the user on this menu.
            jump(VIPBeiPinChuChengActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
 /**
   * VIP退乘
   * @param v
   */
    public void TuiChengBtn(View v){
        try {
            jump(VIPBeiPinTuiChengActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 配送历史
     */
    public void VipHistoryBtn(View v){
        try {
            jump(VIPHistoryActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
