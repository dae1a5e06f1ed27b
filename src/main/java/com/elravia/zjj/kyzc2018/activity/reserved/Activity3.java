/*
 * Fills a grid with one cell per coach from DBUtil's per-coach count query. Each cell shows the
 * coach number with 车, the coach's seat type name and the count with 人. ButterKnife must bind
 * gridView before the adapter is set. Any exception while building the list is printed, a short
 * toast is shown, and the grid gets no adapter.
 */
package com.elravia.zjj.kyzc2018.activity.reserved;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.BaseActivity;
import com.elravia.zjj.kyzc2018.adapter.GridSeatAdapter;
import com.elravia.zjj.kyzc2018.bean.GridSeatBean;
import com.elravia.zjj.kyzc2018.db.cache.StaticCode;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 车厢-席别信息
 */
public class Activity3 extends BaseActivity {

    @BindView(R.id.gridView)
    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_3);

        ButterKnife.bind(this);

        try{

            List<GridSeatBean> gridSeatBeanList = new ArrayList<>();
            List<Map<String, Object>> sumListMap = DBUtil.querySumByCoachnoAndDining();
            for(Map<String, Object> map : sumListMap){
                String coachno = (String) map.get("coachno");
                // The cast expects the count column as an Integer; any other type throws
                // ClassCastException and lands in the catch.
                int cnt = (Integer) map.get("count");

                GridSeatBean bean = new GridSeatBean();
                // For example, coach 05 with count 12 gives the labels 05车 and 12人.
                bean.coachNo = coachno + "车";
                // A second query per coach looks up its seat type id, and StaticCode turns that id
                // into a display name.
                bean.seatType = StaticCode.getSeatNameById(DBUtil.querySeatTypeInTrainSeat(coachno));
                bean.number = cnt + "人";

                gridSeatBeanList.add(bean);
            }

            gridView.setAdapter(new GridSeatAdapter(this, gridSeatBeanList));

        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(this, "车厢席别信息加载失败", Toast.LENGTH_SHORT).show();
        }

    }

}
