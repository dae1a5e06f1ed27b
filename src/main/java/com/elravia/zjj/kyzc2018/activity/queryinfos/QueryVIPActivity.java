package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.VIPInfo;
import com.elravia.zjj.kyzc2018.constant.Infos;
import com.elravia.zjj.kyzc2018.util.DataUtil;
import com.elravia.zjj.kyzc2018.util.GreenDaoManager;
import com.elravia.zjj.kyzc2018.util.TrainUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员信息查询：本车次已下载的会员旅客（各停站任务按车厢下载到本地库）
 */
public class QueryVIPActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_vip);
        List<VIPInfo> vipInfos = GreenDaoManager.getInstance().getSession().getVIPInfoDao().loadAll();
        List<Map<String, String>> rows = new ArrayList<>();
        for (VIPInfo info : vipInfos) {
            Map<String, String> row = new HashMap<>();
            row.put("title", info.getCoach_no() + "车 " + info.getSeat_no() + "  " + DataUtil.getDisplayName(info.getName())
                    + "  " + (Infos.VIPTypeMap.get(info.getEmber_level()) == null ? "" : Infos.VIPTypeMap.get(info.getEmber_level())));
            row.put("detail", TrainUtil.noToName(info.getFromStationNo()) + " - " + TrainUtil.noToName(info.getToStationNo())
                    + "  " + (info.getId_type_name() == null ? "" : info.getId_type_name()) + " "
                    + DataUtil.getIdNoSecurity(info.getId_no()));
            rows.add(row);
        }
        ((TextView) findViewById(R.id.tv_number)).setText("已查询出：" + rows.size() + "人");
        ListView listView = (ListView) findViewById(R.id.lv_vip);
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    public void back(View view) {
        finish();
    }
}
