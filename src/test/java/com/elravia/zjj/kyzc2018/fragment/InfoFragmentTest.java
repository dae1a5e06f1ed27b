package com.elravia.zjj.kyzc2018.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.elravia.zjj.kyzc2018.bean.StopTimeBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stop-time tab reloads the stop times from the ZC centre (univers 3) and stores a
 * delay or an earlier run for one stop or from a stop onward.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InfoFragmentTest {

    private View tab;

    @Before
    public void openTheStopTimeTab() {
        Host.signOn("列车长", "G101", "张明", "13800001001");
        Host.idleUntil(() -> DBUtil.queryAllStopTimes().size() == 4, 15000);
        Main2Activity main = Host.open(Main2Activity.class);
        ((BottomNavigationBar) main.findViewById(R.id.bottomBar)).selectTab(1);
        Host.idle(100);
        tab = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
    }

    @After
    public void endProcess() {
        Host.endProcess();
    }

    private static List<String> adjustments() {
        List<String> out = new ArrayList<>();
        for (StopTimeBean s : DBUtil.queryStopTimeByAsc()) {
            out.add(s.getStationName() + " " + s.getAdjustTime());
        }
        return out;
    }

    /** Opens the adjust popup and fills it: station, minutes, onward or not, earlier or not. */
    private View adjust(int station, String minutes, boolean onward, boolean earlier) {
        tab.findViewById(R.id.iv_adjust).performClick();
        Host.idle(100);
        View popup = shadowOf(Host.app()).getLatestPopupWindow().getContentView();
        ((Spinner) popup.findViewById(R.id.sp_stationName)).setSelection(station);
        Host.idle(100);
        ((CheckBox) popup.findViewById(R.id.cb_allStation)).setChecked(onward);
        ((CheckBox) popup.findViewById(R.id.cb_advance)).setChecked(earlier);
        ((EditText) popup.findViewById(R.id.et_time)).setText(minutes);
        popup.findViewById(R.id.confirm).performClick();
        return popup;
    }

    @Test
    public void updateReloadsTheStopTimesFromTheCentre() {
        DBUtil.deleteAllStopTime();

        tab.findViewById(R.id.tv_update).performClick();

        assertTrue(Host.idleUntil(() -> Host.dialog() != null
                && Host.texts(Host.dialog().getWindow().getDecorView()).contains("更新成功"), 15000));
        assertEquals(Arrays.asList("北京南 0", "济南西 0", "南京南 0", "上海虹桥 0"), adjustments());
    }

    @Test
    public void aDelayFromOneStopOnwardIsStoredForItAndEveryLaterStop() {
        adjust(2, "15", true, false);

        assertEquals(Arrays.asList("北京南 0", "济南西 0", "南京南 15", "上海虹桥 15"), adjustments());
    }

    @Test
    public void aStationPickedAfterTickingOnwardIsWhereTheDelayStarts() {
        tab.findViewById(R.id.iv_adjust).performClick();
        Host.idle(100);
        View popup = shadowOf(Host.app()).getLatestPopupWindow().getContentView();
        ((CheckBox) popup.findViewById(R.id.cb_allStation)).setChecked(true);
        ((Spinner) popup.findViewById(R.id.sp_stationName)).setSelection(2);
        Host.idle(100);
        ((EditText) popup.findViewById(R.id.et_time)).setText("15");
        popup.findViewById(R.id.confirm).performClick();

        assertEquals(Arrays.asList("北京南 0", "济南西 0", "南京南 15", "上海虹桥 15"), adjustments());
    }

    @Test
    public void anEarlierRunAtOneStopIsStoredForThatStopOnlyAsNegativeMinutes() {
        adjust(1, "5", false, true);

        assertEquals(Arrays.asList("北京南 0", "济南西 -5", "南京南 0", "上海虹桥 0"), adjustments());
    }

    @Test
    public void withoutMinutesNothingIsAdjustedAndThePopupStays() {
        adjust(1, "", false, false);

        assertEquals("未输入调整时间.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("北京南 0", "济南西 0", "南京南 0", "上海虹桥 0"), adjustments());
        assertTrue(shadowOf(Host.app()).getLatestPopupWindow().isShowing());
    }
}
