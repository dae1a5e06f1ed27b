package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Real-name records of one ID on the logged-in train (realname_query). */
@RunWith(RobolectricTestRunner.class)
public class RealnameCheckActivityTest {

    private Activity screen;

    private void query() {
        screen.findViewById(R.id.btn_realname_query).performClick();
        Host.idleUntil(() -> Host.dialog() == null, 15000);
    }

    @Test
    public void theIdFromTheSearchIsQueriedAndItsTicketListed() throws Exception {
        String day = Host.loginCrew("G101");
        screen = Host.open(RealnameCheckActivity.class, new Intent(Host.app(), RealnameCheckActivity.class)
                .putExtra("from", "search").putExtra("idno", "110101198502023456"));

        query();

        List<List<String>> rows = Host.rows(screen.findViewById(R.id.realname_list_query_rv));
        assertEquals(rows.toString(), 1, rows.size());
        // the ride of the ID asked for; the row keeps the person's details hidden
        assertTrue(rows.toString(), rows.get(0).contains("G101") && rows.get(0).contains("二等座") && rows.get(0).contains("01B号") && !rows.get(0).contains("李华"));
        assertTrue(Host.seen(screen.findViewById(R.id.realname_list_query_rv), "G101"));
        // boards at 北京南 07:00 and leaves at 南京南 10:45 of the run's day
        String shown = day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6);
        assertTrue(rows.toString(), rows.get(0).containsAll(java.util.Arrays.asList(shown, "07:00开", "10:45到")));
    }

    @Test
    public void anIdWithoutTicketsSaysNoRecordWasFound() throws Exception {
        Host.loginCrew("G101");
        screen = Host.open(RealnameCheckActivity.class);
        ((TextView) screen.findViewById(R.id.realname_query_idNo)).setText("110101200001019999");

        query();

        assertEquals(0, Host.rows(screen.findViewById(R.id.realname_list_query_rv)).size());
        assertEquals("未查到\"110101200001019999\"的实名制信息，请仔细核对乘车日期、乘车人证件信息后再试！",
                ((TextView) screen.findViewById(R.id.realname_result_msg)).getText().toString());
    }
}
