/*
 * Menu screen for the train patrol feature: onCreate sets the title and hides the main menu
 * button, and each button handler opens another screen through the inherited jump with false.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;

import com.talnolia.toa.trainoffice2.R;

public class LieCheXunShiMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lei_che_xun_shi_main);
        super.onCreate(savedInstanceState, "列车巡视");
        btn_main_menu.setVisibility(View.GONE);
    }

    /**
     * This screen does not enforce any order of taps; LieCheXunShiLRActivity itself checks whether
     * a patrol was started.
     */
    public void startBtn(View view){
        jump(LieCheXunShiStartActivity.class,false);
    }
    public void addInfo(View view){
        jump(LieCheXunShiLRActivity.class,false);
    }
    public void queryRecord(View view){
        jump(XunShiJiLuCXActivity.class,false);
    }
    public void recordList(View view){
        jump(XunShiJiLuLBActivity.class,false);
    }
    public void tourDetail(View view){
        //查询巡视详情
        jump(XunShiXiangQingActivity.class,false);
    }
    public void overBtn(View view){
        jump(LieCheXunShiFinishActivity.class,false);
    }
    public void textBtn1(View view){
        jump(GWCLWeiChuLiActivity.class,false);
    }
    public void textBtn2(View view){
        jump(GongWenChuLiActivity.class,false);
    }
}
