package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.elravia.zjj.kyzc2018.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Transfer passengers (中转查询) leaving at a chosen station, per coach (lklc_check). */
@RunWith(RobolectricTestRunner.class)
public class QueryChangeTrainActivityTest {

    private JSONObject passenger;
    private QueryChangeTrainActivity screen;

    @Before
    public void crewOnARunWithAPassengerChangingAtNanjing() {
        String day = Host.running("G101", "G9146", -90, 60);
        Host.running("G101", "G9141", 0, 60);
        passenger = Host.relayPassenger("G9146", "G9141", "03");
        Host.boarded("G9146", day, "列车长");
        screen = Host.open(QueryChangeTrainActivity.class);
    }

    private String query() {
        Host.tap(screen.findViewById(R.id.btn_query));
        TextView sum = screen.findViewById(R.id.tv_sum);
        Host.idleUntil(() -> sum.getVisibility() == View.VISIBLE, 15000);
        return sum.getText().toString();
    }

    @Test
    public void theChosenStationListsItsTransferPassengersByCoach() throws Exception {
        Host.tap(screen.findViewById(R.id.btn_arrive));
        Host.pick("南京南");

        assertEquals("本站旅客换乘总人数为:\t1人", query());
        // the list QueryChangeTrainActivity_ViewBinding binds to the field lv
        ExpandableListView list = screen.findViewById(R.id.exlv);
        assertEquals(Arrays.asList(passenger.getString("coachNo") + "车厢", "1人"), Host.rows(list).get(0));
        assertTrue(Host.seen(screen.getWindow().getDecorView(), passenger.getString("coachNo") + "车厢"));
        list.expandGroup(0);
        List<String> child = Host.rows(list).get(1);
        assertTrue(child.toString(), child.contains(passenger.getString("name")) && child.contains("G9141"));
    }

    @Test
    public void aStationNobodyChangesAtFindsNothing() throws Exception {
        assertEquals("济南西", ((TextView) screen.findViewById(R.id.btn_arrive)).getText().toString());

        assertEquals("未查询到相关信息.", query());
        assertEquals(View.GONE, screen.findViewById(R.id.exlv).getVisibility());
    }
}
