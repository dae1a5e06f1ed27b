/*
 * Shows the activity_bei_pin_biao_pei layout under the title "备品标配清单". Its submitBtn wraps an
 * empty try block, so tapping the button has no effect.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.view.View;

import com.talnolia.toa.trainoffice2.R;

public class BeiPinBiaoPeiActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bei_pin_biao_pei);
        super.onCreate(savedInstanceState,"备品标配清单");
    }

    /**
     * 查询
     * @param v
     */
    public void submitBtn(View v){
        try {
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
