package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J20 列车实时到发: the run of the crew's train today, stop by stop. */
@RunWith(RobolectricTestRunner.class)
public class StationLineActivityTest {

    @Test
    public void theTrainsRunIsListedStopByStop() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        StationLineActivity line = OnDuty.press(() -> OnDuty.tab(main, "位置查询"), StationLineActivity.class);
        line.click_selectStationLine(null);
        ListView stops = line.findViewById(R.id.list_select);
        OnDuty.until(() -> stops.getCount() > 0, 15000);
        assertEquals(4, stops.getCount());
        String first = OnDuty.row(stops, 0), third = OnDuty.row(stops, 2);
        assertTrue(first, first.contains("北京南"));
        assertTrue(third, third.contains("南京南") && third.contains("停放股道：3"));
    }
}
