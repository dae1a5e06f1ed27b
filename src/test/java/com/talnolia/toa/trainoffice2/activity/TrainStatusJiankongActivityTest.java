package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;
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
        Crew.press(Crew.home(), "搜索功能");
        SelectFunctionActivity search = Crew.next(SelectFunctionActivity.class).get();
        ((EditText) search.findViewById(R.id.et_search)).setText("列车运行");
        Host.idle(100);
        Crew.tap(Crew.find(Crew.rowView((ListView) search.findViewById(R.id.list_function_search), 0), "列车运行状态查询"));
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
