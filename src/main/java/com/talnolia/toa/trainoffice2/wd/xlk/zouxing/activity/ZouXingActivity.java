/*
 * Screen that shows the images of a folder whose path arrives in the launching intent's extras
 * under Constant.zouxingKey. onCreate sets the layout that the inherited gallery code looks up by
 * id. Each onResume rereads the path and hands it to showViewPage, or closes the screen when there
 * is no path.
 */
package com.talnolia.toa.trainoffice2.wd.xlk.zouxing.activity;

import android.content.Intent;
import android.os.Bundle;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.utils.Constant;

public class ZouXingActivity extends ZouXingBaseActivity {

    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wd_activity_zou_xing);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if(intent != null){
            Bundle bundle = intent.getExtras();
            path = bundle.getString(Constant.zouxingKey);
            // A null or empty path closes the screen, just as a missing intent does.
            if(path != null && !path.equals("")){
                showViewPage(path);
            }else{
                //关闭页面
                finish();
            }
        }else{
            //关闭页面
            finish();
        }
    }
}
