package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;
import android.widget.ListView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.talnolia.toa.trainoffice2.db.DBFunction;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertTrue;

/** J16 工单: the train's work order arrives unsigned, is opened, signed and fed back. */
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

        list.performItemClick(null, at, at);
        GongDanInfoActivity order = (GongDanInfoActivity) Host.openNext();
        String seen = OnDuty.seen(order);
        assertTrue(seen, seen.contains("寻人工单"));
        Crew.press(order, "签收");
        OnDuty.replied();
        for (com.talnolia.toa.trainoffice2.entity.GongDanMessageEntity unsigned : new DBFunction(Host.app()).getListGongDan_weiqian()) {
            assertTrue(unsigned.getContent(), !unsigned.getContent().contains("张华"));
        }
        assertTrue(OnDuty.seen(order), OnDuty.seen(order).contains("反馈方式, 电话"));

        // fed back as found: the order's details give the result in words
        Crew.press(order, "未找到");
        Crew.choose("找到");
        ((EditText) order.findViewById(R.id.chuli_detail_msg)).setText("旅客已在5号车厢找到");
        Crew.press(order, "反馈");
        OnDuty.replied();
        Crew.press(order, "详情");
        List<String> details = Host.texts(order.findViewById(R.id.ll_view));
        assertTrue(details.toString(), details.indexOf("找到") == details.indexOf("查找结果") + 1 && !details.contains("find"));
    }
}
