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

/** A rail pass (乘车证) by ID number, kept only when its free-ticket number matches (c_ccz_query). */
@RunWith(RobolectricTestRunner.class)
public class CczCheckActivityTest {

    private Activity screen;

    private void query(String idNo, String passNo) {
        ((TextView) screen.findViewById(R.id.ccz_query_idNo)).setText(idNo);
        ((TextView) screen.findViewById(R.id.ccz_query_gmNo)).setText(passNo);
        screen.findViewById(R.id.btn_ccz_query).performClick();
        Host.idleUntil(() -> Host.dialog() == null, 15000);
    }

    @Test
    public void thePassOfTheIdWithItsFreeTicketNumberIsShown() throws Exception {
        Host.loginCrew("G101");
        screen = Host.open(CczCheckActivity.class);

        query("110101198502022222", "tq20260001");

        List<List<String>> rows = Host.rows(screen.findViewById(R.id.ccz_list_query_rv));
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.toString(), rows.get(0).containsAll(java.util.Arrays.asList("刘芳", "探亲", "TQ20260001", "2027-12-31")));
        // the user drags the results up: the query area slides away, the pass stays in sight
        Host.swipeUp(screen.findViewById(R.id.ccz_list_query_rv));
        assertTrue(Host.seen(screen.getWindow().getDecorView(), "刘芳"));
    }

    @Test
    public void aFreeTicketNumberOtherThanThePassesIsRefused() throws Exception {
        Host.loginCrew("G101");
        screen = Host.open(CczCheckActivity.class);

        query("110101198502022222", "TQ20269999");

        assertEquals(0, Host.rows(screen.findViewById(R.id.ccz_list_query_rv)).size());
        assertEquals("免票号输入有误，请重新输入", ((TextView) screen.findViewById(R.id.ccz_result_msg)).getText().toString());
    }
}
