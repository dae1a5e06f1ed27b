package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14 调令查询: the dispatch orders of the last two days, and one order by its number. */
@RunWith(RobolectricTestRunner.class)
public class DiaoDuSelectHistoryActivityTest {

    @Test
    public void recentOrdersAreFoundByDateAndOneByItsNumber() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        DiaoDuSelectHistoryActivity search = OnDuty.press(main, "调令查询", DiaoDuSelectHistoryActivity.class);
        Host.clickText(search.getWindow().getDecorView(), "查询");
        OnDuty.replied();
        DiaoduHistoryDetailActivity found = (DiaoduHistoryDetailActivity) Host.openNext();
        ListView list = found.findViewById(R.id.msgListView);
        assertEquals(2, list.getCount());
        assertTrue(OnDuty.row(list, 0), OnDuty.row(list, 0).contains("京202004280001"));

        // exact: by number; the dates of the search by date no longer show
        String from = ((TextView) search.findViewById(R.id.diaodu_select_time1)).getText().toString();
        search.findViewById(R.id.diaodu_select_type).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertFalse(Host.texts(search.getWindow().getDecorView()).contains(from));
        ((TextView) search.findViewById(R.id.diaodu_select_reportid)).setText("京202004200002");
        Host.clickText(search.getWindow().getDecorView(), "查询");
        OnDuty.replied();
        ListView one = Host.openNext().findViewById(R.id.msgListView);
        assertEquals(1, one.getCount());
        assertTrue(OnDuty.row(one, 0), OnDuty.row(one, 0).contains("京202004200002"));
    }
}
