package com.elravia.zjj.kyzc2018.activity.seatstatistics;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.elravia.zjj.kyzc2018.fragment.NotifyFragment;
import com.elravia.zjj.kyzc2018.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notification sheet (通知单) of a station, from the downloaded pass info, opened by
 * the 业务 tab's 席位统计 tile, saved as CSV, and another station picked in its spinner.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatStatisticsActivityTest {

    @Before
    public void boarded() {
        Host.boarded("G9101", Host.g9101(), "列车长");
        Host.businessData();
    }

    @Test
    public void theNotificationSheetOfTheFirstStationIsSavedAsCsvAndTheSpinnerSwitchesTheStation() throws Exception {
        Main2Activity main = Host.open(Main2Activity.class);
        ((BottomNavigationBar) main.findViewById(R.id.bottomBar)).selectTab(0);
        Host.idle(300);
        Host.tapText(main.getSupportFragmentManager().findFragmentByTag("tab1").getView(), "席位统计");
        SeatStatisticsActivity screen = (SeatStatisticsActivity) Host.openNext();
        NotifyFragment sheet = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotifyFragment) {
                sheet = (NotifyFragment) f;
            }
        }
        android.view.View table = sheet.getView().findViewById(R.id.table_vip);
        assertTrue(Host.texts(table).toString(), Host.seen(table, "北京南") && Host.seen(table, "二等座") && Host.seen(table, "商务座"));
        String station = ((TextView) sheet.getView().findViewById(R.id.tv_trainCode)).getText().toString();
        Host.tap(sheet.getView().findViewById(R.id.save_data));
        File csv = new File(FileUtil.dir_zcdata, Host.startDate() + "_G9101_" + station + "_通知单.csv");
        assertTrue(csv + " written", csv.exists());
        String[] lines = new String(Files.readAllBytes(csv.toPath()), Charset.forName("GBK")).split("\n");
        String[] header = lines[0].split(",");
        String[] first = lines[1].split(",");
        assertEquals("北京南", first[0]);
        assertEquals("二等座", header[2].trim());
        assertEquals("售出合计", header[10].trim());
        assertEquals("2", first[2]);   // R100000001 and R100000002 board here in coach 03
        assertEquals("2", first[10]);
        assertEquals("13", first[12]); // 15 seats of coach 03, 2 sold
        assertEquals("8", first[11]);  // coach 02 一等座, none sold

        Host.tap(sheet.getView().findViewById(R.id.sp));
        assertTrue(Host.clickText(shadowOf(Host.app()).getLatestPopupWindow().getContentView(), "济南西"));
        Host.idle(100);
        assertTrue(Host.texts(table).toString(), Host.seen(table, "济南西") && !Host.texts(table).contains("北京南"));
        // the row of 济南西: one 一等座 sold, no 二等座, 特等座 or 商务座
        assertEquals(Arrays.asList("1", "0", "0", "0"), Host.texts(table).subList(0, 4));
        // the sheet is wider than the phone: a sideways drag over it brings its last column in, on the same page
        Host.swipeLeft(table);
        assertEquals(0, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.vp)).getCurrentItem());
        assertTrue(Host.texts(table).toString(), Host.seen(table, "动卧"));
    }
}
