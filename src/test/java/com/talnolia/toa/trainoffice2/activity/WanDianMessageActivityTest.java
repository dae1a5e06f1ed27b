package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 晚点消息: the delay notices of the crew's train are queried and kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class WanDianMessageActivityTest {

    @Test
    public void theDelayNoticeOfTheTrainIsQueriedAndListed() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        WanDianMessageActivity delays = OnDuty.press(main, "晚点信息", WanDianMessageActivity.class);
        Crew.press(delays, "查询");
        OnDuty.replied();
        ListView list = delays.findViewById(R.id.list_status);
        assertEquals(1, list.getCount());
        String row = OnDuty.row(list, 0);
        assertTrue(row, row.contains("G101") && row.contains("15"));

        // asked again, nothing new arrives
        Crew.press(delays, "查询");
        OnDuty.replied();
        String again = OnDuty.seen(delays);
        assertTrue(again, again.contains("本地已是最新数据。。。"));
    }
}
