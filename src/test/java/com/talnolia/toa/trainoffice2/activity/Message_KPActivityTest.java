package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertTrue;

/** J24 消息: an unsigned work order that arrived is announced in the message centre and opens the work orders. */
@RunWith(RobolectricTestRunner.class)
public class Message_KPActivityTest {

    @Test
    public void anUnsignedWorkOrderIsAnnouncedAndOpensTheWorkOrders() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        GongDanListActivity orders = OnDuty.press(() -> main.gongdanBtn(null), GongDanListActivity.class);
        orders.ChaXunBtn(null);
        OnDuty.replied();
        orders.finish();

        Message_KPActivity messages = OnDuty.press(() -> main.message(null), Message_KPActivity.class);
        ListView list = messages.findViewById(R.id.msgListView);
        OnDuty.until(() -> list.getAdapter() != null && list.getCount() > 0, 10000);
        String row = OnDuty.row(list, 0);
        assertTrue(row, row.contains("工单信息") && row.contains("张华"));
        list.performItemClick(null, 0, 0);
        assertTrue(Host.openNext() instanceof GongDanListActivity);
    }
}
