package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.SpecialTicketActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.DownloadActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.SettingActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.TrainInfoActivity;
import com.elravia.zjj.kyzc2018.activity.gotoregister.GoToSetting2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The special-ticket list (特殊票种) of the run and the detail of a seat in it, whose drawer opens 席位核验 and the other screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class SeatDetailActivityTest {

    @Before
    public void boarded() {
        Host.boarded("G9101", Host.g9101(), "列车长");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theStudentSeatIsListedAsASpecialTicketAndOpensItsDetailWhoseDrawerOpensItsScreens() {
        SpecialTicketActivity list = Host.open(SpecialTicketActivity.class);
        List<String> shown = Host.texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("已查询出：1人") && shown.contains("01A号") && shown.contains("02"));

        Host.tapText(list.findViewById(R.id.table_vip), "01A号");
        Intent detail = Host.started(SeatDetailActivity.class);
        assertEquals("02", detail.getStringExtra("coachno"));
        SeatDetailActivity seat = Host.open(SeatDetailActivity.class, detail);
        List<String> details = Host.texts(seat.getWindow().getDecorView());
        assertTrue(details.toString(), details.contains("席位信息") && details.contains("济南西"));
        // a row of the table opens the stretch it names
        Host.tapText(seat.findViewById(R.id.table_vip), "上海虹桥");
        assertEquals("济南西-上海虹桥", ((TextView) seat.findViewById(R.id.fromStation)).getText() + "-" + ((TextView) seat.findViewById(R.id.toStation)).getText());

        // the drawer's entries, each pressed from the opened drawer
        DrawerLayout drawer = seat.findViewById(R.id.eticket_wallet_drawer);
        Object[][] entries = {{"席位核验", SeatCheckListActivity.class}, {"电子钱包", GoToSetting2Activity.class},
                {"车次信息", TrainInfoActivity.class}, {"我的", SettingActivity.class}, {"下载", DownloadActivity.class}};
        for (Object[] entry : entries) {
            Host.tap(seat.findViewById(R.id.iv_drawer));
            Host.frames(seat.getWindow().getDecorView());
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            Host.tapText(drawer.getChildAt(1), (String) entry[0]);
            assertTrue((String) entry[0], Host.started((Class<? extends Activity>) entry[1]) != null);
            Host.frames(seat.getWindow().getDecorView());
            assertTrue(!drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void aSeatDetailOpenedAgainShowsEachDrawerButtonOnce() {
        SpecialTicketActivity list = Host.open(SpecialTicketActivity.class);
        Host.tapText(list.findViewById(R.id.table_vip), "01A号");
        Intent detail = Host.started(SeatDetailActivity.class);
        Host.open(SeatDetailActivity.class, detail).finish();
        SeatDetailActivity seat = Host.open(SeatDetailActivity.class, detail);
        List<List<String>> buttons = Host.rows(seat.findViewById(R.id.nv_rv));
        assertEquals(buttons.toString(), new java.util.HashSet<>(buttons).size(), buttons.size());
    }
}
