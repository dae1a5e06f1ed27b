package com.elravia.zjj.kyzc2018.fragment;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.EticketInfoActivity;
import com.elravia.zjj.kyzc2018.activity.Main2Activity;
import com.elravia.zjj.kyzc2018.activity.login.LoginActivity;
import com.elravia.zjj.kyzc2018.activity.business.TuiChaActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.QueryInfosActivity;
import com.elravia.zjj.kyzc2018.activity.queryinfos.StopDataActivity;
import com.talnolia.toa.trainoffice2.activity.CardQueryActivity;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.rallelin.zcapi.LoginUser;
import com.util.FinalKit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The function tab shows the train, the crew member and the route, the stop strip from
 * the downloaded stop times, and the function grid; a stop opens its boarding count per coach and
 * a coach its passenger list, a grid cell its function. From the grid: 退乘 signs off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp")
public class Main2FragmentTest {

    private View tab;

    @Before
    public void openTheFunctionTab() {
        Host.signOn("列车长", "G101", "张明", "13800001001");
        Host.idleUntil(() -> DBUtil.queryAllSeatAreas().size() > 0, 15000);
        Main2Activity main = Host.open(Main2Activity.class);
        ((BottomNavigationBar) main.findViewById(R.id.bottomBar)).selectTab(0);
        Host.idle(300);
        tab = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        shadowOf(Host.app()).clearNextStartedActivities();
    }

    @After
    public void endProcess() {
        Host.endProcess();
    }

    @Test
    public void showsTheTrainTheCrewTheStopStripAndTheFunctions() {
        List<String> texts = Host.texts(tab);

        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("G101 北京南-上海虹桥", "张明", "车门口验票", "换座退差")));
        String strip = String.join(" ", texts).replace(" 已下载", ""); // a stop's 已下载 shows once its passengers have arrived
        assertTrue(strip, strip.contains("北京南 始发 07:00 济南西 08:32 08:34 南京南 10:45 10:47 上海虹桥 终到 12:00"));
    }

    @Test
    public void aStopShowsWhoBoardsPerCoachAndACoachOpensItsPassengerList() {
        Host.clickText(tab, "北京南");
        Host.idle(1000);
        View popup = shadowOf(Host.app()).getLatestPopupWindow().getContentView();
        assertTrue(Host.texts(popup).toString(), Host.texts(popup).contains("03车厢:\t上车:2人"));

        Host.clickText(popup, "03车厢:\t上车:2人");

        Intent next = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(StopDataActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("01", next.getStringExtra("stationno"));
        assertEquals("03", next.getStringExtra("coachno"));
    }

    @Test
    public void aStopsPopupShowsItsCloseImageWhichClosesIt() {
        Host.clickText(tab, "北京南");
        Host.idle(1000);
        PopupWindow popup = shadowOf(Host.app()).getLatestPopupWindow();
        View close = popup.getContentView().findViewById(R.id.iv_close);
        assertTrue(shows(close));

        Host.tap(close);

        assertFalse(popup.isShowing());
    }

    @Test
    public void theScanImagesShowAndOpenTheTicketCheckToScan() {
        for (int id : new int[]{R.id.iv1_t1, R.id.iv4_t1}) {
            View scan = tab.findViewById(id);
            assertTrue(shows(scan));

            Host.tap(scan);

            Intent next = shadowOf(Host.app()).getNextStartedActivity();
            assertEquals(EticketInfoActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("fromScan", 0));
            View flash = Host.open(EticketInfoActivity.class, next).findViewById(R.id.img_flash);
            assertTrue(shows(flash));
        }
    }

    @Test
    public void theConnectionImageShowsAndOpensTheConnectionChoice() {
        View connect = tab.findViewById(R.id.iv3_t1);
        assertTrue(shows(connect));

        Host.tap(connect);

        PopupWindow popup = shadowOf(Host.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView().findViewById(R.id.lv_popup4) != null);
    }

    @Test
    public void aGridCellOpensItsFunction() {
        Host.clickText(tab, "换座退差");

        assertEquals(TuiChaActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHeaderTilesShowTheScreensTheyOpen() {
        assertTrue(Host.texts(tab).containsAll(Arrays.asList("席位统计", "席位管理", "信息查询", "业务操作")));

        Host.tapText(tab, "信息查询");

        assertEquals(QueryInfosActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGridsSecondPageScrollsToItsLastFunction() {
        ((ViewPager) tab.findViewById(R.id.vp)).setCurrentItem(1, false);
        RecyclerView grid = swipedTo("证件查询");

        assertTrue(onScreen(Host.find(grid, "证件查询")));
        Host.tapText(grid, "证件查询");
        assertEquals(CardQueryActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signingOffFromTheGridLogsOutClearsTheTripAndOpensTheLogin() {
        FinalKit.putBoolean("isFirstInWallet", false);
        // 退乘 is the last cell of the grid: the user scrolls down to it
        RecyclerView grid = swipedTo("退乘");
        assertTrue(onScreen(Host.find(grid, "退乘")));
        Host.tapText(grid, "退乘");
        View confirm = Host.dialog().getWindow().getDecorView();
        assertTrue(Host.texts(confirm).contains("确定退乘？"));
        assertTrue(Host.texts(confirm).toString(), String.join(" ", Host.texts(confirm)).contains("登录车次: G101."));

        assertEquals(Integer.valueOf(0), Host.exitOf(() -> Host.press("确定"), 10000));

        assertFalse(LoginUser.isLogin());
        assertTrue(DBUtil.queryAllStopTimes().isEmpty());
        assertTrue(FinalKit.fetchBoolean("isFirstInWallet", true));
        assertEquals(LoginActivity.class.getName(), shadowOf(Host.app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** The grid page on the screen, the screen swiped up (the header scrolls away) until its text shows. */
    private RecyclerView swipedTo(String text) {
        Host.idle(100);
        for (RecyclerView grid : Host.views(tab.findViewById(R.id.vp), RecyclerView.class)) {
            int[] at = new int[2];
            grid.getLocationOnScreen(at);
            if (at[0] == 0) {
                for (int i = 0; i < 20 && !onScreen(Host.find(grid, text)); i++) {
                    Host.swipeUp(tab);
                }
                return grid;
            }
        }
        throw new AssertionError("no grid page on the screen");
    }

    /** Whether the image is drawn with a picture and a size, inside the phone's screen. */
    private static boolean shows(View image) {
        return ((ImageView) image).getDrawable() != null && image.getWidth() > 0 && image.getHeight() > 0 && onScreen(image);
    }

    /** Whether the view is drawn inside the phone's screen, wholly. */
    private static boolean onScreen(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        return v != null && v.isShown() && v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight();
    }
}
