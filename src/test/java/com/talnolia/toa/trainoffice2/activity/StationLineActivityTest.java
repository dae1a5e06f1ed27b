package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 列车实时到发: a run of the crew's train, stop by stop with its times. */
@RunWith(RobolectricTestRunner.class)
public class StationLineActivityTest {

    @Test
    public void theTrainsRunIsListedStopByStop() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        StationLineActivity line = OnDuty.press(main, "位置查询", StationLineActivity.class);
        // yesterday's run, all of it passed: every stop with its planned and actual times
        java.util.Calendar yesterday = java.util.Calendar.getInstance();
        yesterday.add(java.util.Calendar.DAY_OF_MONTH, -1);
        Host.tap(line.findViewById(R.id.txt_time));
        Crew.pickDate(yesterday.get(java.util.Calendar.YEAR), yesterday.get(java.util.Calendar.MONTH) + 1, yesterday.get(java.util.Calendar.DAY_OF_MONTH));
        Crew.press(line, "查询");
        ListView stops = line.findViewById(R.id.list_select);
        OnDuty.until(() -> stops.getCount() > 0, 15000);
        assertEquals(4, stops.getCount());
        String first = OnDuty.row(stops, 0), third = OnDuty.row(stops, 2);
        assertTrue(first, first.contains("北京南"));
        assertTrue(third, third.contains("南京南") && third.contains("停放股道：3"));
        assertTrue(third, third.contains("图定到达\n10:45") && third.contains("图定出发\n10:47")
                && third.contains("实际到达\n10:45") && third.contains("实际出发\n10:47"));
    }
}
