package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertTrue;

/** 列车运行状态查询 (from the home's function search): today's runs, by team, train and running state. */
@RunWith(RobolectricTestRunner.class)
public class TrainStatusJiankongActivityTest {

    @Test
    public void aTeamPickedListsOnlyItsTrains() {
        Crew.loggedIn();
        Crew.searchFunction(Crew.home(), "列车运行", "列车运行状态查询");
        TrainStatusJiankongActivity status = Crew.next(TrainStatusJiankongActivity.class).get();
        OnDuty.replied();

        Crew.press(status, "全部车队");
        Crew.choose("高铁一队");
        Crew.press(status, "查询");
        OnDuty.replied();
        ListView runs = status.findViewById(R.id.list_status);
        Crew.until(() -> runs.getCount() > 0, 15000);
        String shown = ProductionCrew.rows(runs);
        assertTrue(shown, shown.contains("G101") && shown.contains("Z19") && !shown.contains("D5"));
    }
}
