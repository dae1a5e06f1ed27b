/*
 * Screen that sets its layout, passes a fixed title to the base activity's two-argument setup, and
 * offers two public handlers taking a View. Each handler opens another screen through the
 * inherited jump helper, one going to ZGSOneActivity and the other to ZGSTwoActivity, and only
 * logs any exception instead of letting it escape.
 */
package com.talnolia.toa.trainoffice2.aa_emptypackage;

import android.os.Bundle;
import android.view.View;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.activity.R;

public class ZGSMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_z_g_s_main);
        super.onCreate(savedInstanceState,"乘务党支部");
    }

    public void ChuangjianBtn(View view){
         try{
             jump(ZGSOneActivity.class,false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void HistorySearchBtn(View view){
        try{
            jump(ZGSTwoActivity.class,false);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
