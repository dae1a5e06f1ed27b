/*
 * Menu screen that starts the entry screen or the query screen, with extras that set the target's
 * mode.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ReBeiActivity extends BaseActivity {
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_re_bei);
        super.onCreate(savedInstanceState, "热备信息");
        initView();
    }

    private void initView() {
        //隐藏首页按钮
        btn_main_menu.setVisibility(View.GONE);
    }

    /**
     * from 0 marks a fresh entry. ReBeiSelectActivity opens the same screen with from 1 plus a
     * json record.
     */
    public void AddReBei(View view) {
        Intent intent = new Intent(this, ReBeiInputActivity.class);
        intent.putExtra("from", 0);
        startActivity(intent);
    }

    /**
     * type 0 makes ReBeiSelectActivity open the found record for editing, and type 1 makes it show
     * the notice.
     */
    public void SelectReBei(View view) {
        Intent intent = new Intent(this, ReBeiSelectActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    public void TongZhiSelect(View view) {

        Intent intent = new Intent(this, ReBeiSelectActivity.class);
        intent.putExtra("type", 1);
        startActivity(intent);
    }
}
