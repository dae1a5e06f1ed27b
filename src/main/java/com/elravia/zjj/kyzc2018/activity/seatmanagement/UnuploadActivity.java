package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车厢内尚未上传的席位登记（extra：coachNo）
 */
public class UnuploadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unupload);
        String coachNo = getIntent().getStringExtra("coachNo");
        List<SeatCheckBean> list = DBUtil.queryUnCommitSeatCheck(coachNo == null ? "" : coachNo);
        List<Map<String, String>> rows = new ArrayList<>();
        for (SeatCheckBean bean : list) {
            Map<String, String> row = new HashMap<>();
            row.put("title", bean.getCoachNo() + "车 " + TrainUtil.fixSeatNo(bean.getSeatNo(), bean.getSeatType())
                    + "  " + (bean.getPsgName() == null ? "" : bean.getPsgName()));
            row.put("detail", TrainUtil.noToName(bean.getBoardStation()) + " - " + TrainUtil.noToName(bean.getArriveStation())
                    + "  " + (bean.getPsgValidedate() == null ? "" : bean.getPsgValidedate()));
            rows.add(row);
        }
        ((TextView) findViewById(R.id.tv_t0)).setText((coachNo == null ? "" : coachNo + "车") + "未上传登记");
        ((TextView) findViewById(R.id.tv_number)).setText("共 " + rows.size() + " 条");
        ((ListView) findViewById(R.id.lv_unupload)).setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    public void back(View view) {
        finish();
    }
}
