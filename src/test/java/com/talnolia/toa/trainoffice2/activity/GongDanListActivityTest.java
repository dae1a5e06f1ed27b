package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.db.DBFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertTrue;

/** 工单: the train's work order arrives unsigned, is opened and signed. */
@RunWith(RobolectricTestRunner.class)
public class GongDanListActivityTest {

    @Test
    public void theTrainsWorkOrderArrivesUnsignedAndIsSigned() throws Exception {
        GongDanListActivity orders = orders();
        GongDanInfoActivity order = open(orders, "张华");
        String seen = OnDuty.seen(order);
        assertTrue(seen, seen.contains("寻人工单"));
        Crew.press(order, "签收");
        OnDuty.replied();
        for (com.talnolia.toa.trainoffice2.entity.GongDanMessageEntity unsigned : new DBFunction(Host.app()).getListGongDan_weiqian()) {
            assertTrue(unsigned.getContent(), !unsigned.getContent().contains("张华"));
        }
    }

    @Test
    public void aFinishedPersonSearchOrderStillOffersItsResults() throws Exception {
        GongDanListActivity orders = orders();
        GongDanInfoActivity order = open(orders, "张华");
        Crew.press(order, "签收");
        OnDuty.replied();
        ((EditText) order.findViewById(R.id.chuli_detail_msg)).setText("已在7车找到");
        Crew.press(order, "反馈");
        OnDuty.replied();
        Crew.press(order, "返回");
        Host.idle(500);

        Crew.tap(orders.findViewById(R.id.status_tv));
        Crew.choose("已处理");
        GongDanInfoActivity done = open(orders, "张华");
        String seen = OnDuty.seen(done);
        assertTrue(seen, seen.contains("查找结果"));
        Crew.tap(done.findViewById(R.id.find_tv));
        Host.idle(500);
        String offered = Crew.dialogTexts();
        assertTrue(offered, offered.contains("找到") && offered.contains("未找到"));
    }

    /** 工单 from the 客运管理 tab, queried. */
    private static GongDanListActivity orders() throws Exception {
        GongDanListActivity orders = OnDuty.press(OnDuty.onTrain(), "工单", GongDanListActivity.class);
        Crew.press(orders, "查询");
        OnDuty.replied();
        return orders;
    }

    private static GongDanInfoActivity open(GongDanListActivity orders, String name) throws Exception {
        ListView list = orders.findViewById(R.id.msgListView);
        int at = -1;
        for (int i = 0; i < list.getCount() && at < 0; i++) {
            at = OnDuty.row(list, i).contains(name) ? i : -1;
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
        return (GongDanInfoActivity) Host.openNext();
    }
}
