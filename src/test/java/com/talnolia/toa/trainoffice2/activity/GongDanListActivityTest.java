package com.talnolia.toa.trainoffice2.activity;

import android.widget.ListView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.talnolia.toa.trainoffice2.db.DBFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J16 工单: the train's work order arrives unsigned, is opened and signed. */
@RunWith(RobolectricTestRunner.class)
public class GongDanListActivityTest {

    @Test
    public void theTrainsWorkOrderArrivesUnsignedAndIsSigned() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        GongDanListActivity orders = OnDuty.press(() -> main.gongdanBtn(null), GongDanListActivity.class);
        orders.ChaXunBtn(null);
        OnDuty.replied();
        ListView list = orders.findViewById(R.id.msgListView);
        assertEquals(1, list.getCount());
        assertTrue(OnDuty.row(list, 0), OnDuty.row(list, 0).contains("张华"));

        list.performItemClick(null, 0, 0);
        GongDanInfoActivity order = (GongDanInfoActivity) Host.openNext();
        String seen = OnDuty.seen(order);
        assertTrue(seen, seen.contains("寻人工单"));
        order.qianshouBtn(null);
        OnDuty.replied();
        assertTrue(new DBFunction(Host.app()).getListGongDan_weiqian().isEmpty());
    }
}
