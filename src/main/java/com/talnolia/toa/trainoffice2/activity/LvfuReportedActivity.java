/*
 * Menu screen that opens ServeMealsSearchActivity in one of four modes. Each of the four layouts,
 * when tapped, passes its own lfTag from 1 to 4, and initView hides some entries depending on the
 * stored user position ID.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 餐车功能页面
 */
public class LvfuReportedActivity extends BaseActivity {

    private RelativeLayout lvfu_ly_gongcan;
    private RelativeLayout lvfu_ly_sign;
    private RelativeLayout lvfu_ly_orderMaterial;
    private RelativeLayout lvfu_ly_orderRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lvfu_reported);
        super.onCreate(savedInstanceState, "旅服信息");
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * lfTag tells ServeMealsSearchActivity which entry was chosen: 1 for lvfu_ly_gongcan, 2 for
     * lvfu_ly_sign, 3 for lvfu_ly_orderMaterial, 4 for lvfu_ly_orderRecord. Any other view id does
     * nothing.
     */
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.lvfu_ly_gongcan:
                    Intent intent0 = new Intent(this, ServeMealsSearchActivity.class);
                    intent0.putExtra("lfTag", 1);
                    startActivity(intent0);
                    break;
                case R.id.lvfu_ly_sign:
                    Intent intent1 = new Intent(this, ServeMealsSearchActivity.class);
                    intent1.putExtra("lfTag", 2);
                    startActivity(intent1);
                    break;
                case R.id.lvfu_ly_orderMaterial:
                    Intent intent2 = new Intent(this, ServeMealsSearchActivity.class);
                    intent2.putExtra("lfTag", 3);
                    startActivity(intent2);
                    break;
                case R.id.lvfu_ly_orderRecord:
                    Intent intent3 = new Intent(this, ServeMealsSearchActivity.class);
                    intent3.putExtra("lfTag", 4);
                    startActivity(intent3);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        btn_main_menu.setVisibility(View.GONE);
        lvfu_ly_gongcan = (RelativeLayout) findViewById(R.id.lvfu_ly_gongcan);
        lvfu_ly_sign = (RelativeLayout) findViewById(R.id.lvfu_ly_sign);
        lvfu_ly_orderMaterial = (RelativeLayout) findViewById(R.id.lvfu_ly_orderMaterial);
        lvfu_ly_orderRecord = (RelativeLayout) findViewById(R.id.lvfu_ly_orderRecord);
        // Position "1" sees only sign and order record; position "3" sees every entry except sign;
        // any other or null position sees all four. Comparing from the literal side keeps a null
        // ID from throwing.
        if ("1".equals(sharePrefBaseData.getUserPositionID())) {
            lvfu_ly_gongcan.setVisibility(View.GONE);
            lvfu_ly_orderMaterial.setVisibility(View.GONE);
        } else if ("3".equals(sharePrefBaseData.getUserPositionID())) {
            lvfu_ly_sign.setVisibility(View.GONE);
        }
    }
}
