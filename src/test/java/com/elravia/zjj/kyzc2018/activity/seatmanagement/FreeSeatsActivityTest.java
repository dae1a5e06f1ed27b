package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.FreeSeatsActivity;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 空闲席位 of the coach grid, after the update of every coach: the free seats the grid counts at the current stop, listed, filtered by that stop, and the same when opened again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class FreeSeatsActivityTest {

    /** The grid's cell in the row headed by row and the column headed by column. */
    static View cell(ViewGroup table, String row, String column) {
        View r = Host.find(table, row);
        View c = Host.find(table, column);
        while (r.getParent() != table) {
            r = (View) r.getParent();
        }
        while (c.getParent() != table) {
            c = (View) c.getParent();
        }
        for (int i = 0; i < table.getChildCount(); i++) {
            View v = table.getChildAt(i);
            if (v.getTop() == r.getTop() && v.getLeft() == c.getLeft()) {
                return v;
            }
        }
        throw new AssertionError("no cell " + row + "/" + column);
    }

    @Test
    public void theFreeCountOfTheWholeTrainListsAsManyFreeSeats() throws Exception {
        Host.boarded("G9101", Host.g9101(), "列车长");
        // the run is at 南京南 once that stop's download timer has run (it sets the train's current stop)
        Host.businessData();
        SeatManageActivity screen = Host.open(SeatManageActivity.class);
        Host.tap(screen.findViewById(R.id.tv_update));
        assertTrue(Host.until(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()), 15000));

        Host.frames(screen.getWindow().getDecorView());
        TableFixHeaders table = null;
        for (TableFixHeaders t : Host.views(SeatManageActivityTest.grid(screen), TableFixHeaders.class)) {
            table = Host.seen(t, "空闲") ? t : table;
        }
        View free = cell(table, "合计", "空闲");
        String count = Host.texts(free).get(0);
        // 南京南: the 29 seats less the three passengers aboard
        assertEquals(Host.texts(table).toString(), "26", count);
        Host.tap(free);
        FreeSeatsActivity list = Host.open(FreeSeatsActivity.class, Host.started(FreeSeatsActivity.class));

        assertEquals("已查询出：" + count + "个", ((TextView) list.findViewById(R.id.tv_number)).getText().toString());
        List<String> seats = Host.texts(list.findViewById(R.id.table_vip));
        assertTrue(seats.toString(), seats.contains("02A号"));

        // filtered by the station the train is at, the same free stretches remain
        String station = ((TextView) list.findViewById(R.id.tv_station)).getText().toString();
        Host.tap(list.findViewById(R.id.tv_station));
        Host.pick(station);
        assertEquals("已查询出：" + count + "人", ((TextView) list.findViewById(R.id.tv_number)).getText().toString());

        // back on the grid and opened again: the same count
        Host.tap(list.findViewById(R.id.iv_t0));
        Host.tap(free);
        list = Host.open(FreeSeatsActivity.class, Host.started(FreeSeatsActivity.class));
        assertEquals("已查询出：" + count + "个", ((TextView) list.findViewById(R.id.tv_number)).getText().toString());
        Host.tap(list.findViewById(R.id.tv_station));
        Host.pick(station);
        assertEquals("已查询出：" + count + "人", ((TextView) list.findViewById(R.id.tv_number)).getText().toString());
    }
}
