/*
 * Personnel-information screen that, after the titled base setup, only sets a hint on the search
 * box; the layout is set before the base onCreate call.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.widget.EditText;

/**
 * 人员信息管理页面
 */

public class PersionInformationActivity extends BaseActivity {

    private EditText et_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_persion_information);
        super.onCreate(savedInstanceState, "人员信息管理");
        initView();
    }

    private void initView() {
        et_search=(EditText)findViewById(R.id.et_search);
        et_search.setHint("请输入搜索内容");

    }


}
