package com.elravia.zjj.kyzc2018.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.base.BaseFragment;
import com.elravia.zjj.kyzc2018.bean.RecordBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客运记录页中的“挂失补登记”：本车次已上报的挂失补登记记录（记录类别 2）
 */
public class LossTicketRecordFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_list, null);
        List<RecordBean> records = DBUtil.getRecordList("2", PreferenceUtils.getInstance().getTrainCode());
        List<Map<String, String>> rows = new ArrayList<>();
        for (RecordBean record : records) {
            Map<String, String> row = new HashMap<>();
            row.put("title", record.getCoach_no() + "车 " + record.getStart_seat_no()
                    + (record.getEnd_seat_no() == null || record.getEnd_seat_no().isEmpty() ? "" : " → " + record.getEnd_seat_no())
                    + "  " + (record.getRecord_type_name() == null ? "" : record.getRecord_type_name()));
            row.put("detail", record.getStation_range_begin() + " - " + record.getStation_range_end() + "  "
                    + record.getE_name() + " " + record.getStart_time());
            rows.add(row);
        }
        ((TextView) view.findViewById(R.id.tv_number)).setText("共 " + rows.size() + " 条");
        ((ListView) view.findViewById(R.id.lv_record)).setAdapter(new SimpleAdapter(getContext(), rows,
                android.R.layout.simple_list_item_2, new String[]{"title", "detail"},
                new int[]{android.R.id.text1, android.R.id.text2}));
        return view;
    }
}
