package com.talnolia.toa.trainoffice2.activity;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 异地卡控: the run's remote-rest plan, and the clock-ins in their order and time window. */
@RunWith(RobolectricTestRunner.class)
public class YiDiKaKongMainActivityTest {

    @Test
    public void thePlanIsShownAndTheClockInsKeepTheirOrderAndWindow() throws Exception {
        ProductionCrew.signIn("kg201", "G101");
        Crew.press(Host.open(DingzhiActivity.class), "异地卡控");
        YiDiKaKongMainActivity ydkk = (YiDiKaKongMainActivity) Host.openNext();
        // no clock-in before the run's plan is found
        assertFalse(Host.texts(ydkk.getWindow().getDecorView()).contains("交班打卡"));
        Crew.press(ydkk, "查询");
        Host.idle(1500);
        assertTrue(Host.texts(ydkk.getWindow().getDecorView()).contains("交班打卡"));
        assertEquals("06:20", ((TextView) ydkk.findViewById(R.id.jiaojie_time)).getText().toString());
        assertEquals("07:00", ((TextView) ydkk.findViewById(R.id.sf_time)).getText().toString());

        Crew.press(ydkk, "离寓打卡");
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("交班打卡尚未完成"));
        ProductionCrew.press("确定");

        Crew.press(ydkk, "交班打卡");
        Host.idle(1500);
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        boolean inWindow = now.compareTo("05:20") >= 0 && now.compareTo("06:20") <= 0;
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains(inWindow ? "提交成功" : "不在交班打卡时间范围内"));
    }
}
