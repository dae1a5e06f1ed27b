/*
 * Shows the lost-item records read from the local database in a list. onCreate sets the layout,
 * finds the list view and then loads the records. A null or empty result, or any exception while
 * loading, shows a dialog through showDialogFinish, and no adapter is set.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.adapter.YiShiAdapter_1;
import com.talnolia.toa.trainoffice2.entity.YiShiEntity;

import java.util.ArrayList;
import java.util.List;

public class YiShiDetailsActivity extends BaseActivity {
    private ListView list_yswp;
    YiShiAdapter_1 adapter = null;
    List<YiShiEntity> list = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yi_shi_details_1);
        super.onCreate(savedInstanceState, "遗失物品详情");

        initView();
        textData();

    }

    private void initView() {
        list_yswp = findViewById(R.id.list_yswp);
        // Replaced in textData by the database result.
        list = new ArrayList<>();
    }

    private void textData(){
        // Any exception during the read ends in the same dialog as an empty result.
        try {


            list = dbFunction.getYiShiEntityList();
            if (list != null && list.size() > 0) {
                initAdapter();
            } else {
                showDialogFinish("尚未获取到遗失物品信息···");
            }
            Log.e("aaaa",""+list);

        } catch (Exception e) {
            Log.e("acaljs",""+e.getMessage());
            e.printStackTrace();
            showDialogFinish("尚未获取到遗失物品信息···");
        }
    }

    private void initAdapter() {
        adapter = new YiShiAdapter_1(this, list);
        list_yswp.setAdapter(adapter);
    }

    /**
     * Closes the screen without saving anything.
     */
    public void cancelBtn(View view) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateBtn(View view) {
    }
}
