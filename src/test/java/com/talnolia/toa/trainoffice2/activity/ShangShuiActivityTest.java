package com.talnolia.toa.trainoffice2.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 上水信息录入 (shell home only): the watering stations of a team's train on a day; the coaches watered at one, submitted. */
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

    @Test
    public void theCoachesWateredAtAStationAreChosenAndSubmitted() throws Exception {
        OnDuty.loggedIn();
        ShangShuiActivity water = queried(0);
        Crew.press(water, "北京南");
        ShangShuiDetailActivity station = (ShangShuiDetailActivity) Host.openNext();

        // the actual coaches: two of the eight planned ones switched on
        Crew.tap(station.findViewById(R.id.real_num_tv));
        View screen = station.getWindow().getDecorView();
        Crew.touch(((android.view.ViewGroup) Crew.find(screen, "1车厢").getParent()).findViewById(R.id.switch_view));
        Crew.touch(((android.view.ViewGroup) Crew.find(screen, "2车厢").getParent()).findViewById(R.id.switch_view));
        assertTrue(Host.texts(screen).toString(), Host.seen(screen, "实际上水数：2"));
        Crew.press(station, "确定");
        assertEquals("2", Crew.text(station, R.id.real_num_tv));
        Crew.press(station, "提交");
        OnDuty.replied();
        assertEquals("提交成功。。。", ShadowToast.getTextOfLatestToast());
        assertTrue(station.isFinishing());
    }

    @Test
    public void aTrainWithNoWateringStationsListsNone() throws Exception {
        // kg201 (周杰, 杭州客运段 动车一队): his team's trains are G101 and D5; D5 has no watering stop
        OnDuty.loggedIn("上海局", "H", "杭州客运段", "HZH", "周杰", "13800003001", "kg201", "222222");
        ShangShuiActivity water = queried(0);
        ListView stations = water.findViewById(R.id.station_lv);
        assertEquals(2, stations.getCount());

        Crew.tap(water.findViewById(R.id.checi_tv));
        pick(water, 1);
        assertEquals("D5", Crew.text(water, R.id.checi_tv));
        water.findViewById(R.id.btn_main_zc).performClick();
        OnDuty.replied();
        assertEquals("D5上水提报信息", Crew.text(water, R.id.tv_1));
        assertEquals(0, stations.getCount());
    }

    /** Opens the screen, picks the team's train in that row and today, and queries its watering stations. */
    private static ShangShuiActivity queried(int train) {
        ShangShuiActivity water = Host.open(ShangShuiActivity.class);
        Crew.tap(water.findViewById(R.id.checi_tv));
        OnDuty.replied();
        pick(water, train);
        Crew.tap(water.findViewById(R.id.stime_tv));
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        water.findViewById(R.id.btn_main_zc).performClick();
        OnDuty.replied();
        return water;
    }

    private static void pick(ShangShuiActivity screen, int row) {
        ((ListView) screen.half_dialog.findViewById(R.id.dialog_lv)).performItemClick(null, row, row);
        Host.idle(100);
    }
}
