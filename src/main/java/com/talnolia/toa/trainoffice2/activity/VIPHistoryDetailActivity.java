/*
 * Shows one handover record passed in as a JSON string: its start and end dates and trains, the
 * chedi field, and a list of items. onCreate reads the "json" and "flag" extras before initView,
 * because initView hands flag to the item adapter and setData parses json. Each entry of the
 * record's "list" array becomes a VipModelEntity shown through VipTuiChengModelAdapter.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.adapter.VipTuiChengModelAdapter;
import com.talnolia.toa.trainoffice2.entity.VipModelEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 贵宾车厢----历史详情
 */
public class VIPHistoryDetailActivity extends BaseActivity {

    TextView chucheng_date = null;
    TextView chucheng_checi = null;
    TextView tuicheng_date = null;
    TextView tuicheng_checi = null;
    TextView chedi = null;
    ListView lv = null;

    /**
     * Extras from the caller; VIPHistoryActivity sends the record as "json" and "chakan" as
     * "flag".
     */
    String json = "";
    String flag = "";

    private List<VipModelEntity> modelList = new ArrayList<>();
    private VipTuiChengModelAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_viphistory_detail);
        super.onCreate(savedInstanceState, "历史记录查询");

        Intent intent = getIntent();
        json = intent.getStringExtra("json");
        flag = intent.getStringExtra("flag");

        initView();
    }


    private void initView() {
        try {
            btn_main_menu.setVisibility(View.GONE);

            chucheng_date = (TextView) findViewById(R.id.chucheng_date);
            chucheng_checi = (TextView) findViewById(R.id.chucheng_checi);
            tuicheng_date = (TextView) findViewById(R.id.tuicheng_date);
            tuicheng_checi = (TextView) findViewById(R.id.tuicheng_checi);
            chedi = (TextView) findViewById(R.id.chedi);
            lv = (ListView) findViewById(R.id.lv);

            // flag is given to the adapter when it is built, so the intent must be read before
            // initView runs.
            adapter = new VipTuiChengModelAdapter(this, modelList, flag);
            lv.setAdapter(adapter);
            lv.setFocusable(false);
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData() {
        try {
            JSONObject object = new JSONObject(json);
            chucheng_date.setText(object.optString("start_date"));
            chucheng_checi.setText(object.optString("start_train"));
            tuicheng_date.setText(object.optString("end_date"));
            tuicheng_checi.setText(object.optString("end_train"));
            chedi.setText(object.optString("chedi"));

            // Each entry maps name, id, num and remark directly and maps giveNum to the actual
            // count; the used and unused counts are fixed at "0" rather than read from the JSON.
            JSONArray array = object.optJSONArray("list");
            // Cleared before the refill so that repeated calls do not double the rows; modelList
            // is also the list the adapter was built with.
            modelList.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject job = array.getJSONObject(i);
                VipModelEntity entity = new VipModelEntity();
                entity.setName(job.optString("name"));
                entity.setId(job.optString("id"));
                entity.setNum(job.optString("num"));
                entity.setActualNum(job.optString("giveNum"));
                entity.setUseNum("0");
                entity.setUnUseNum("0");
                entity.setBeizhu(job.optString("remark"));
                modelList.add(entity);
            }
            adapter.setList(modelList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
