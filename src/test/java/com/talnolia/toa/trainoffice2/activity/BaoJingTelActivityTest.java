package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 报警电话: the railway police numbers of every bureau, then of the one the user picks. */
@RunWith(RobolectricTestRunner.class)
public class BaoJingTelActivityTest {

    @Test
    public void theAlarmNumbersAreListedByBureauAndNarrowedToThePickedOne() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        BaoJingTelActivity phones = OnDuty.press(main, "报警电话", BaoJingTelActivity.class);
        OnDuty.replied();
        ListView bureaus = phones.findViewById(R.id.info_lv);
        assertEquals(2, bureaus.getCount());
        String beijing = OnDuty.row(bureaus, 1);
        assertTrue(beijing, beijing.contains("北京铁路局"));

        // 沈阳铁路局 picked and queried
        Host.tap(phones.findViewById(R.id.luju_tv));
        ((ListView) phones.half_dialog.findViewById(R.id.dialog_lv)).performItemClick(null, 2, 2);
        Host.clickText(phones.getWindow().getDecorView(), "查询");
        OnDuty.replied();
        assertEquals(1, bureaus.getCount());
        String shenyang = OnDuty.row(bureaus, 0);
        assertTrue(shenyang, shenyang.contains("沈阳铁路局"));
    }
}
