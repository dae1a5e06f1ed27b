/*
 * Acts as a menu screen: each of four button handlers opens one screen through the inherited jump
 * helper.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;

public class GWCLMainActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gongwen_chuli_main);
        super.onCreate(savedInstanceState, "公文处理页面主页");
    }

    //未处理公文
    public void noChuliBtn(View v) {
        // Every handler catches any exception from jump and only prints it, so a failed start
        // leaves the user on this screen.
        try {
            jump(GWCLWeiChuLiActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //查询公文
    public void queryBtn(View v) {
        try {
            jump(GongWenChuLiActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检单查询
    public void jiandanBtn(View v) {
        try {
            jump(JianDanQueryActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //通知查询
    public void tongzhiBtn(View v) {
        try {
            jump(TongZhiSearchActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
