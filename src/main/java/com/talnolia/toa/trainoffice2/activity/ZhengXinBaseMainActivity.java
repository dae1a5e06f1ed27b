/*
 * A menu for credit-information management with three buttons that open other screens. The add and
 * history tiles are hidden unless the user's position ID is "1".
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class ZhengXinBaseMainActivity extends BaseActivity   {


    private RelativeLayout rl_add;
    private RelativeLayout rl_his;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_zheng_xin_base_main);
        super.onCreate(savedInstanceState, "征信信息管理");

        btn_main_menu.setVisibility(View.GONE);
        rl_add=(RelativeLayout) findViewById(R.id.rl_add);
        rl_his=(RelativeLayout) findViewById(R.id.rl_his);
        // Calling equals on the literal means a null position ID simply fails the match, which
        // hides both tiles instead of throwing.
        if (!"1".equals(sharePrefBaseData.getUserPositionID())){
            rl_add.setVisibility(View.GONE);
            rl_his.setVisibility(View.GONE);
        }

    }

    public void addBtn(View v){
        try {
            jump(ZhengXinBaseInfMainActivity.class,false);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void noSendBtn(View v) {
        try {
            jump(ZhengXinHistoryActivity.class,false);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    public void queryBtn(View v){
        try {
            jump(ZhengXinMainActivity.class,false);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
