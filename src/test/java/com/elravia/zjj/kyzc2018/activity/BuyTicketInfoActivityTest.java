package com.elravia.zjj.kyzc2018.activity;

import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.settings.UpdateDataActivity;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Ticket purchase info (实名制查询): the tickets an ID holds on a day (ZC univers 14). */
@RunWith(RobolectricTestRunner.class)
public class BuyTicketInfoActivityTest {

    private BuyTicketInfoActivity screen;

    private void query(String idNo) {
        Host.loginCrew("G101");
        // the station dictionary the stations are named from, as 更新数据 downloads it
        PreferenceUtils.getInstance().setAppStationDataVersion("1");
        Host.clickText(Host.open(UpdateDataActivity.class).getWindow().getDecorView(), "更新车站");
        Host.idleUntil(() -> "2".equals(PreferenceUtils.getInstance().getAppStationDataVersion()), 15000);
        screen = Host.open(BuyTicketInfoActivity.class);
        ((TextView) screen.findViewById(R.id.idnum)).setText(idNo);
        Host.tap(screen.findViewById(R.id.query));
        Host.idleUntil(() -> Host.dialog() == null, 15000);
    }

    @Test
    public void theTicketsOfTheIdOnTheDayAreListed() throws Exception {
        query("110101199206067890"); // 孙丽, Z19 北京西-西安 tonight

        List<List<String>> rows = Host.rows(screen.findViewById(R.id.rv));
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.toString(), rows.get(0).containsAll(java.util.Arrays.asList("Z19", "北京西", "西安", "硬卧", "02")));
    }

    @Test
    public void anIdWithoutTicketsIsToldSo() throws Exception {
        query("110101200001010000");

        assertEquals("未查询到数据", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.rows(screen.findViewById(R.id.rv)).isEmpty());
    }
}
