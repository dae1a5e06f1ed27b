package com.elravia.zjj.kyzc2018.activity.psrQuery;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.EticketInfoCdgActivity;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.bean.ZcPsrBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** E-ticket query, the local page over the downloaded PSR of a coach and the online page for an ID. */
@RunWith(RobolectricTestRunner.class)
public class ETicketQueryTest {

    private static ZcPsrBean ticket(String ticketNo, String idNo, String name, String seat, String toStation) {
        ZcPsrBean b = new ZcPsrBean();
        b.setEticketNO(ticketNo);
        b.setTrainDate(Host.startDate());
        b.setStartTime("0700");
        b.setIDType("1");
        b.setIDNumber(idNo);
        b.setIDName(name);
        b.setCoachNo("03");
        b.setSeatNo(seat);
        b.setFromStationName("北京南");
        b.setToStationName(toStation);
        b.setSeatTypeCode("O");
        b.setTicketTypeCode("1");
        b.setTicketPrice("5530");
        b.setTicketState("0");
        return b;
    }

    private static View page(ETicketQuery screen, Class<? extends Fragment> kind) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + kind.getSimpleName());
    }

    @Test
    public void theCoachCellListsItsPassengersToTheStationAndMarksOneAsKey() throws Exception {
        Host.loginCrew("G101");
        DBUtil.saveZcPsr(ticket("E100000001", "110101199001011234", "王小明", "001A", "上海虹桥"));
        DBUtil.saveZcPsr(ticket("E100000002", "110101198502023456", "李华", "001B", "南京南"));

        ETicketQuery screen = Host.open(ETicketQuery.class, new Intent(Host.app(), ETicketQuery.class)
                .putExtra("station", "04").putExtra("coachno", "03").putExtra("stationname", "上海虹桥"));
        View local = page(screen, LocalPsrFragment.class);
        TextView count = local.findViewById(R.id.tv_number);
        Host.idleUntil(() -> count.getText().toString().startsWith("已查询出"), 15000);
        assertEquals("已查询出：1人", count.getText().toString());

        Host.tapText(local, "01A号");
        Activity info = Host.openNext();
        assertEquals(EticketInfoCdgActivity.class, info.getClass());
        assertTrue(Host.texts(info.getWindow().getDecorView()).toString(), Host.texts(info.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("03车01A号", "553.0元")));
        Host.tap(info.findViewById(R.id.tv_focus));
        List<SeatCheckBean> marks = DBUtil.querySeatCheck("03");
        assertEquals(1, marks.size());
        assertEquals("001A", marks.get(0).getSeatNo());
        assertEquals("2", marks.get(0).getFlag1());
    }

    @Test
    public void anIdFromTheSearchOpensTheOnlinePageWithItAndItsTicketShowsUnderTheForm() throws Exception {
        Host.loginCrew("G101");
        ETicketQuery screen = Host.open(ETicketQuery.class, new Intent(Host.app(), ETicketQuery.class)
                .putExtra("from", "search").putExtra("idno", "110101199001011234"));

        assertEquals(1, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.vp)).getCurrentItem());
        View online = page(screen, ServerPsrFragment.class);
        assertEquals("110101199001011234", ((TextView) online.findViewById(R.id.eticket_query_idNo)).getText().toString());

        Host.tap(online.findViewById(R.id.fl_equery_mode));
        Host.pick(1);
        Host.tap(online.findViewById(R.id.tv_boardStation));
        Host.pick("北京南");
        Host.tap(online.findViewById(R.id.tv_arrStation));
        Host.pick("上海虹桥");
        Host.tapText(online, "查询");
        Host.idleUntil(() -> Host.find(online, "E100000001") != null, 15000);

        assertTrue(Host.texts(online).toString(), Host.seen(online, "E100000001"));
        assertTrue(Host.seen(online, "01A号"));
    }
}
