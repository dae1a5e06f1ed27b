package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.gotoregister.GoToRegisterFragment;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The coach grid of the run, the PSR update of every coach, and a coach opening its seat map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class SeatManageActivityTest {

    @Before
    public void boarded() {
        Host.boarded("G9101", Host.g9101(), "列车长");
    }

    static View grid(SeatManageActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof GoToRegisterFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no coach grid");
    }

    @Test
    public void theCoachGridShowsEachCoachUpdatesItsPassengersAndOpensItsSeatMap() {
        SeatManageActivity screen = Host.open(SeatManageActivity.class);
        List<String> cells = Host.texts(grid(screen));
        assertTrue(cells.toString(), cells.containsAll(java.util.Arrays.asList("01车", "02车", "03车", "合计", "定员:29")));

        Host.tap(screen.findViewById(R.id.tv_update));
        // the student's record may be there from the boarding's download: wait for the update's adults too
        Host.until(() -> DBUtil.queryZcPsrByTicketType("3").size() == 1 && DBUtil.queryZcPsrByTicketType("1").size() == 3, 15000);
        assertEquals("the adult e-tickets of the run", 3, DBUtil.queryZcPsrByTicketType("1").size());
        assertEquals("the student e-ticket", 1, DBUtil.queryZcPsrByTicketType("3").size());
        // then the seat checks uploaded for the run (ZC web 13) are downloaded
        assertTrue(ShadowToast.getTextOfLatestToast(), Host.until(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()), 15000));

        Host.tapText(grid(screen), "03车");
        Intent seatMap = Host.started(SeatViewPagerActivity.class);
        assertEquals("03", seatMap.getStringExtra("coachno"));
    }
}
