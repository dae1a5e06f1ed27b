package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;

import butterknife.ButterKnife;

/**
 * 银通卡查询的“更多”页面：标题、结果列表与提示
 */
public class ZtytkMoreActivity extends AppCompatActivity {

    TextView tvtitle;
    ExpandableListView ztytk_exlist_more;
    TextView ztytk_more_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ztytk_more);
        ButterKnife.bind(this);
        tvtitle.setText("银通卡更多查询");
    }

    public void onClick(View view) {
        if (view.getId() == R.id.iv_t0) {
            finish();
        }
    }

    public void back(View view) {
        finish();
    }
}
