package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.app.Activity;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Remaining tickets (余票查询) of the logged-in train between two of its stations (remain_ticket_query). */
@RunWith(RobolectricTestRunner.class)
public class LeftTicketCheckActivityTest {

    private Activity screen;

    private List<List<String>> query() {
        screen.findViewById(R.id.btn_leftticket_query).performClick();
        Host.idleUntil(() -> Host.dialog() == null, 15000);
        return Host.rows(screen.findViewById(R.id.leftticket_list_query_rv));
    }

    @Test
    public void theWholeRouteIsOfferedAndItsSeatsLeftShownPerClass() throws Exception {
        Host.loginCrew("G101");
        screen = Host.open(LeftTicketCheckActivity.class);
        assertEquals("北京南", ((TextView) screen.findViewById(R.id.leftticket_query_from_telecode)).getText().toString());
        assertEquals("上海虹桥", ((TextView) screen.findViewById(R.id.leftticket_query_to_telecode)).getText().toString());

        List<List<String>> rows = query();

        assertEquals(rows.toString(), 3, rows.size());
        assertTrue(rows.toString(), rows.get(0).contains("商务座") && rows.get(0).contains("5"));
        assertTrue(rows.toString(), rows.get(1).contains("一等座") && rows.get(1).contains("7"));
        assertTrue(rows.toString(), rows.get(2).contains("二等座") && rows.get(2).contains("13"));
    }

    @Test
    public void aChosenSectionCountsOnlyTheTicketsOverlappingIt() throws Exception {
        Host.loginCrew("G101");
        screen = Host.open(LeftTicketCheckActivity.class);
        screen.findViewById(R.id.leftticket_query_from_telecode_flex).performClick();
        Host.pick("济南西");
        screen.findViewById(R.id.leftticket_query_to_telecode_flex).performClick();
        Host.pick("南京南");

        List<List<String>> rows = query();

        assertTrue(rows.toString(), rows.get(0).contains("商务座") && rows.get(0).contains("6"));
    }
}
