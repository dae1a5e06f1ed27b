package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertTrue;

/** 消息: an unsigned work order that arrived is announced in the message centre and opens the work orders. */
@RunWith(RobolectricTestRunner.class)
public class Message_KPActivityTest {

    @Test
    public void anUnsignedWorkOrderIsAnnouncedAndOpensTheWorkOrders() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        GongDanListActivity orders = OnDuty.press(main, "工单", GongDanListActivity.class);
        Crew.press(orders, "查询");
        OnDuty.replied();
        orders.finish();

        Message_KPActivity messages = OnDuty.press(main, "消息", Message_KPActivity.class);
        ListView list = messages.findViewById(R.id.msgListView);
        OnDuty.until(() -> list.getAdapter() != null && list.getCount() > 0, 15000);
        int at = -1;
        for (int i = 0; i < list.getCount() && at < 0; i++) {
            at = OnDuty.row(list, i).contains("工单信息") ? i : -1;
        }
        assertTrue("rows " + list.getCount(), at >= 0);
        list.performItemClick(null, at, at);
        assertTrue(Host.openNext() instanceof GongDanListActivity);
    }
}
