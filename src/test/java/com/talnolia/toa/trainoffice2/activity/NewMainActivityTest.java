package com.talnolia.toa.trainoffice2.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import com.talnolia.toa.trainoffice2.entity.ActivityEntity;
import com.talnolia.toa.trainoffice2.wd.entity.SuYingActivity;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The trainoffice2 home (NewMainActivity): its pages, the functions each position gets, and the list or grid style. */
@RunWith(RobolectricTestRunner.class)
public class NewMainActivityTest {

    @Test
    public void thePagesShowTheCrewMemberAndTheirTitles() {
        Crew.loggedIn();
        NewMainActivity home = Crew.home();
        assertEquals("消    息", Crew.text(home, R.id.top_tv_function));
        Crew.press(home, "客运");
        assertEquals("应    用", Crew.text(home, R.id.top_tv_function));
        Crew.press(home, "我的");
        assertEquals("我    的", Crew.text(home, R.id.top_tv_function));
        List<String> mine = Host.texts(home.getWindow().getDecorView());
        assertTrue(mine.toString(), mine.contains("张明") && mine.contains("工作号：kg001"));
    }

    @Test
    public void aConductorGetsTheConductorsFunctionsAndAnAttendantOnlyTheCommonOnes() {
        Crew.loggedIn();
        NewMainActivity conductor = Crew.home();
        assertNotNull(Crew.find(conductor.getWindow().getDecorView(), "乘务日志"));
        assertNotNull(Crew.find(conductor.getWindow().getDecorView(), "铁路电报"));

        SharePrefBaseData attendantPrefs = Crew.loggedIn("kg002", "654321", "刘芳", "13800001002");
        assertEquals("0", attendantPrefs.getUserPositionID());
        NewMainActivity attendant = Crew.home();
        View page = attendant.getWindow().getDecorView();
        assertNull(Crew.find(page, "乘务日志"));
        assertNull(Crew.find(page, "铁路电报"));
        assertNotNull(Crew.find(page, "站车互查"));
    }

    @Test
    public void theGridStyleChosenByTheUserOpensAFunctionFromItsTile() {
        SharePrefBaseData prefs = Crew.loggedIn();
        NewMainActivity home = Crew.home();
        Crew.press(home, "我的");
        Crew.press(home, "切换界面样式");
        Crew.choose("九宫格");
        assertEquals("1", prefs.getUIType());
        Crew.press(home, "客运");
        GridView grid = home.findViewById(R.id.grid_ui_1);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.scroll_ui_1).getVisibility());

        int tile = -1;
        for (int i = 0; i < grid.getCount(); i++) {
            if ("报警电话".equals(((ActivityEntity) grid.getItemAtPosition(i)).getActivityName())) {
                tile = i;
            }
        }
        Crew.tap(Crew.find(Crew.rowView(grid, tile), "报警电话"));
        Crew.next(BaoJingTelActivity.class);
    }

    @Test
    public void onAFreshPhoneTheCrewPageShowsItsFunctionsInOneGrid() {
        Crew.loggedIn();
        NewMainActivity home = Host.open(NewMainActivity.class); // no style chosen yet
        Host.idle(300);
        Crew.press(home, "乘务");
        View screen = home.getWindow().getDecorView();
        GridView grid = home.findViewById(R.id.grid_ui_2);
        assertTrue(grid.isShown() && grid.getChildCount() > 0);
        assertNull(Crew.find(screen, "列车信息速报")); // no second list of functions below the grid
        assertNull(Crew.find(screen, "素营"));
    }

    @Test
    public void suYingOpensOnTheFormForTheNumberOfBerthsAndThenShowsThem() {
        SuYingActivity suYing = suYing();
        View screen = suYing.getWindow().getDecorView();
        View berths = suYing.findViewById(R.id.peopleNum);
        assertTrue(berths.isShown());

        ((android.widget.EditText) berths).setText("6");
        Crew.press(suYing, "确定");
        Host.idle(300);
        assertTrue(Host.texts(screen).toString(), Host.seen(screen, "甲班当前休息间") && Host.seen(screen, "1号上"));
        assertFalse(berths.isShown());
    }

    @Test
    public void theBackKeyClosesTheFormForEditingABerthsCrewMember() {
        SuYingActivity suYing = suYing();
        View screen = suYing.getWindow().getDecorView();
        View berths = suYing.findViewById(R.id.peopleNum);
        if (berths.isShown()) { // the berths are not set yet in this run
            ((android.widget.EditText) berths).setText("6");
            Crew.press(suYing, "确定");
            Host.idle(300);
        }
        Crew.press(suYing, "1号上");
        Crew.answer("修改信息");
        View name = suYing.findViewById(R.id.crewName);
        assertTrue(name.isShown());

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.idle(100);
        assertFalse(name.isShown());
        assertTrue(Host.texts(screen).toString(), Host.seen(screen, "1号上"));
    }

    private static SuYingActivity suYing() {
        Crew.loggedIn();
        NewMainActivity home = Crew.home();
        Crew.press(home, "乘务");
        Crew.press(home, "素营");
        return Crew.next(SuYingActivity.class).get();
    }
}
