package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The seats exchanged into the new train set for the passengers boarding at a station (change_train_query). */
@RunWith(RobolectricTestRunner.class)
public class SeatExchangeCheckActivityTest {

    private Activity screen;

    private void query() {
        Host.loginCrew("G101");
        screen = Host.open(SeatExchangeCheckActivity.class);
        screen.findViewById(R.id.btn_changetrain_query).performClick();
        Host.idleUntil(() -> Host.dialog() == null, 15000);
    }

    @Test
    public void theExchangedCoachOfTheFirstStationIsListedAndOpensItsSeats() throws Exception {
        query();

        ExpandableListView groups = screen.findViewById(R.id.changetrain_exlist_check);
        List<List<String>> rows = Host.rows(groups);
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.toString(), rows.get(0).containsAll(java.util.Arrays.asList("03车", "07车", "2")));
        assertEquals("2", ((TextView) screen.findViewById(R.id.changetrain_exlist_count_num)).getText().toString());
        assertTrue(Host.seen(screen.getWindow().getDecorView(), "03车") && Host.seen(screen.getWindow().getDecorView(), "2"));

        groups.performItemClick(groups.getAdapter().getView(0, null, groups), 0, 0);
        Activity seats = Host.openNext();
        assertEquals(ItemSeatExchangeCheckActivity.class, seats.getClass());
        String shown = Host.rows(seats.findViewById(R.id.exlist_seat_exchange)).toString();
        assertTrue(shown, shown.contains("03车01B") && shown.contains("07车01B"));
    }

    @Test
    public void aSeatSearchShowsWhereThatSeatNowIs() throws Exception {
        query();

        ((TextView) screen.findViewById(R.id.edt_coachno)).setText("03");
        ((TextView) screen.findViewById(R.id.edt_seat)).setText("01a");
        Host.tap(screen.findViewById(R.id.btn_query));

        String shown = Host.texts(Host.dialog().getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("07车01A") && !shown.contains("null"));
    }
}
