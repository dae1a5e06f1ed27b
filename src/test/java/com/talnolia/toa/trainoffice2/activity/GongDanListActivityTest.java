package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.talnolia.toa.trainoffice2.db.DBFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertTrue;

/** J16 工单: the train's work order arrives unsigned, is opened and signed. */
@RunWith(RobolectricTestRunner.class)
public class GongDanListActivityTest {

    @Test
    public void theTrainsWorkOrderArrivesUnsignedAndIsSigned() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        GongDanListActivity orders = OnDuty.press(main, "工单", GongDanListActivity.class);
        Crew.press(orders, "查询");
        OnDuty.replied();
        ListView list = orders.findViewById(R.id.msgListView);
        int at = -1;
        for (int i = 0; i < list.getCount() && at < 0; i++) {
            at = OnDuty.row(list, i).contains("张华") ? i : -1;
        }
        assertTrue("rows " + list.getCount(), at >= 0);

        // the finger brings the order's row up into the list and touches it
        android.view.View row = null;
        for (int swipes = 0; swipes < 5 && (row == null || row.getTop() + row.getHeight() / 2 > list.getHeight()); swipes++) {
            if (swipes > 0) {
                Host.swipeUp(list);
            }
            row = list.getChildAt(at - list.getFirstVisiblePosition());
        }
        Crew.touch(row);
        GongDanInfoActivity order = (GongDanInfoActivity) Host.openNext();
        String seen = OnDuty.seen(order);
        assertTrue(seen, seen.contains("寻人工单"));
        Crew.press(order, "签收");
        OnDuty.replied();
        for (com.talnolia.toa.trainoffice2.entity.GongDanMessageEntity unsigned : new DBFunction(Host.app()).getListGongDan_weiqian()) {
            assertTrue(unsigned.getContent(), !unsigned.getContent().contains("张华"));
        }
    }
}
