package com.talnolia.toa.trainoffice2.activity;

import android.app.DatePickerDialog;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J04 上水信息录入 (shell home only): the watering stations of a team's train on a day. */
@RunWith(RobolectricTestRunner.class)
public class ShangShuiActivityTest {

    @Test
    public void theWateringStationsOfATeamsTrainAreListed() throws Exception {
        OnDuty.loggedIn();
        ShangShuiActivity water = Host.open(ShangShuiActivity.class);
        // a plain crew member's team is his own (高铁一队); its trains are G101 and Z19
        Crew.tap(water.findViewById(R.id.checi_tv));
        OnDuty.replied();
        pick(water, 1);
        Crew.tap(water.findViewById(R.id.stime_tv));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);

        water.findViewById(R.id.btn_main_zc).performClick();
        OnDuty.replied();
        ListView stations = water.findViewById(R.id.station_lv);
        assertEquals(2, stations.getCount());
        String first = OnDuty.row(stations, 0);
        assertTrue(first, first.contains("北京西") && first.contains("12"));
        assertTrue(Host.texts(water.getWindow().getDecorView()).toString().contains("上水提报信息"));

        // another train: the loaded train's report header no longer shows
        Crew.tap(water.findViewById(R.id.checi_tv));
        OnDuty.replied();
        pick(water, 0);
        assertFalse(Host.texts(water.getWindow().getDecorView()).toString().contains("上水提报信息"));
    }

    private static void pick(ShangShuiActivity screen, int row) {
        ((ListView) screen.half_dialog.findViewById(R.id.dialog_lv)).performItemClick(null, row, row);
        Host.idle(100);
    }
}
