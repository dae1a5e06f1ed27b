/*
 * Acts as an entry screen for one feature. Two button handlers open KeYunSignActivity, and each
 * first stores a flag through setIsShowKyjlBtn to tell the two paths apart. A third handler runs
 * nothing.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class KYJLMainActivity extends BaseActivity {

    LinearLayout sendLinearLayout = null;

    protected void onCreate( Bundle savedInstanceState) {
        setContentView(R.layout.activity_kyjlmain);
        super.onCreate(savedInstanceState, "客运记录主页");
        try {
            sendLinearLayout = (LinearLayout) findViewById(R.id.sendLinearLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void  tktpjBtn(View view) {
        try {
            // Stores false before the jump, while keYunJiLuSendBtn stores true. The opened screen
            // can read this flag.
            sharePrefBaseData.setIsShowKyjlBtn(false);
            jump(KeYunSignActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 客运记录按钮
     * @param view
     */
    public void keYunJiLuSendBtn(View view) {
        try {
            sharePrefBaseData.setIsShowKyjlBtn(true);
            jump(KeYunSignActivity.class, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void tpjcBtn(View view) {
        try {


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
