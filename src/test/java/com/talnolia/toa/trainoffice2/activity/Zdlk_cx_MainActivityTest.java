package com.talnolia.toa.trainoffice2.activity;

import android.view.View;
import android.widget.AdapterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 重点旅客: the key passengers of the crew's train on a date (flag_zgs_zdlkget) with the care they need. */
@RunWith(RobolectricTestRunner.class)
public class Zdlk_cx_MainActivityTest {

    private Zdlk_cx_MainActivity query;

    @Before
    public void openTheQueryFromTheHome() {
        Crew.loggedIn();
        Crew.press(Crew.home(), "重点旅客");
        query = Crew.next(Zdlk_cx_MainActivity.class).get();
    }

    @Test
    public void theTrainsKeyPassengerOfTheDayIsListedWithTheCareNeeded() {
        assertEquals(Crew.TRAIN, Crew.text(query, R.id.train_num_text));
        Calendar today = Calendar.getInstance();
        Crew.tap(query.findViewById(R.id.zdlk_date));
        Crew.pickDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        assertEquals(Crew.today(), Crew.text(query, R.id.zdlk_date));
        Crew.press(query, "查询");

        Zdlk_FwglActivity found = Crew.next(Zdlk_FwglActivity.class).get();
        AdapterView<?> list = found.findViewById(R.id.zdlk_fwgl_list);
        Crew.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 15000);
        View row = list.getAdapter().getView(0, null, list);
        List<String> shown = Host.texts(row);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(Crew.today(), Crew.TRAIN, "李华", "北京南", "南京南",
                "03车01B", "轮椅旅客，上下车需协助，到站联系车站接站")));
    }

    @Test
    public void anEmptyQueryIsRefused() {
        Crew.press(query, "清空");
        Crew.press(query, "查询");
        Crew.dialog("车次 、日期、名字不能全为空，否则将造成数据量过大，影响使用···", 1000);
    }
}
