package com.elravia.zjj.kyzc2018.activity.queryinfos;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.psrQuery.ServerPsrFragment;
import com.elravia.zjj.kyzc2018.fragment.IDnoCheckCczFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** All results for one ID, one tab per kind (e-ticket by PSR, rail pass, ...), each tab given the ID. */
@RunWith(RobolectricTestRunner.class)
public class IDnoCheckActivityTest {

    private View tab(Class<? extends Fragment> kind, String idNo) {
        Host.loginCrew("G101");
        IDnoCheckActivity screen = Host.open(IDnoCheckActivity.class, new Intent(Host.app(), IDnoCheckActivity.class).putExtra("idno", idNo));
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    @Test
    public void theETicketTabFindsTheTicketOfTheIdBetweenTheGivenStations() throws Exception {
        View eTickets = tab(ServerPsrFragment.class, "110101199001011234");
        assertEquals("110101199001011234", ((TextView) eTickets.findViewById(R.id.eticket_query_idNo)).getText().toString());
        Host.tap(eTickets.findViewById(R.id.fl_equery_mode));
        Host.pick("按发到站查询");
        Host.tap(eTickets.findViewById(R.id.tv_boardStation));
        Host.pick("北京南");
        Host.tap(eTickets.findViewById(R.id.tv_arrStation));
        Host.pick("上海虹桥");

        Host.tap(eTickets.findViewById(R.id.btn_eticket_query));
        Host.idleUntil(() -> !Host.rows(eTickets.findViewById(R.id.eticket_list_query_rv)).isEmpty() || Host.dialog() != null, 15000);

        List<List<String>> rows = Host.rows(eTickets.findViewById(R.id.eticket_list_query_rv));
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.toString(), rows.get(0).contains("G101"));
    }

    @Test
    public void theRailPassTabQueriesTheSameId() throws Exception {
        View passes = tab(IDnoCheckCczFragment.class, "110101198502022222");

        Host.tap(passes.findViewById(R.id.ccz_query_idType_flex));
        ListView types = Host.find(shadowOf(Host.app()).getLatestPopupWindow().getContentView(), ListView.class);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        Host.tap(passes.findViewById(R.id.btn_ccz_query));
        Host.idleUntil(() -> !Host.rows(passes.findViewById(R.id.ccz_list_query_rv)).isEmpty(), 15000);

        List<List<String>> rows = Host.rows(passes.findViewById(R.id.ccz_list_query_rv));
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.toString(), rows.get(0).contains("TQ20260001"));
    }

    @Test
    public void theRailPassAnswerArrivingAfterTheUserLeftTheScreenDoesNotStopTheApp() throws Exception {
        Host.loginCrew("G101");
        ActivityController<IDnoCheckActivity> run = Robolectric.buildActivity(IDnoCheckActivity.class,
                new Intent(Host.app(), IDnoCheckActivity.class).putExtra("idno", "110101198502022222")).setup();
        View passes = null;
        for (Fragment f : run.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof IDnoCheckCczFragment) {
                passes = f.getView();
            }
        }
        Host.tap(passes.findViewById(R.id.ccz_query_idType_flex));
        ListView types = Host.find(shadowOf(Host.app()).getLatestPopupWindow().getContentView(), ListView.class);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        passes.findViewById(R.id.btn_ccz_query).performClick();
        // before the answer comes, the user backs out of the wait and then out of the screen
        Host.dialog().onBackPressed();
        run.get().onBackPressed();
        run.pause().stop().destroy();

        Host.idle(3000);
        assertNull(Host.dialog());
    }
}
