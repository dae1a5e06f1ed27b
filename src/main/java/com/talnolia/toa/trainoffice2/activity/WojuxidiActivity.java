/*
 * Menu screen that hides the inherited main-menu button and offers two actions. wjxd_click_commit
 * opens WojuxidiCommitActivity and wjxd_click_search opens WojuxidiSearchActivity. It holds no
 * state and passes no extras to either screen.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 卧具洗涤交接
 */

public class WojuxidiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wojuxidi);
        super.onCreate(savedInstanceState,"卧具洗涤交接");
        btn_main_menu.setVisibility(View.GONE);

    }

    /**
     * 单击-提交
     * @param v
     */
    public void wjxd_click_commit(View v){
        startActivity(new Intent(this, WojuxidiCommitActivity.class));
    }

    /**
     * 单击-查询
     * @param v
     */
    public void wjxd_click_search(View v){
        startActivity(new Intent(this, WojuxidiSearchActivity.class));

    }
}
