package com.talnolia.toa.trainoffice2.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talnolia.toa.trainoffice2.TrainOfficeApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 通知: the office's notices reach the home with the crew's poll (alarm → BootBroadcastReceiver →
 * LocationAndMessageServer, flag_kyd_locations40); the unsigned ones are listed
 * (flag_kyd_tongzhi_list), signed (flag_kyd_tongzhi_sign) and their steps carried out
 * (flag_tongzhi_itemlist / flag_tongzhi_itemsign).
 */
@RunWith(RobolectricTestRunner.class)
public class NewTongZhiWeiQianShouActivityTest {

    private NewTongZhiWeiQianShouActivity notices;

    @Before
    public void openTheUnsignedNoticesFromTheHome() throws Exception {
        Crew.loggedIn();
        Host.inCell(4103, 27331);
        NewMainActivity home = Crew.home();
        Host.fireAlarms(TrainOfficeApplication.ACTION_LOCATION_ALARM);
        Crew.until(() -> Crew.find(home.getWindow().getDecorView(), "未签收通知数：2") != null, 30000); // the home's timer reads the notices the location alarm fetched
        Crew.press(home, "未签收通知数：2");
        notices = Crew.next(NewTongZhiWeiQianShouActivity.class).get();
        Crew.until(() -> list().getCount() == 2, 15000);
        assertEquals(2, list().getCount());
    }

    @Test
    public void aNoticeSignedFromTheListLeavesTheUnsignedOnes() {
        View second = Crew.rowView(list(), 1);
        assertTrue(Host.texts(second).contains("关于调整重点旅客服务流程的通知"));
        assertEquals("未签收", Crew.text(notices, R.id.newtongzhi_type_tv));

        Crew.tap(Crew.find(second, "签收"));
        Crew.until(() -> Crew.find(Crew.rowView(list(), 1), "已签收") != null, 15000);

        Crew.press(notices, "查询");
        Crew.until(() -> list().getCount() == 1, 15000);
        assertTrue(Host.texts(Crew.rowView(list(), 0)).contains("关于加强春运期间列车安全检查的通知"));

        Crew.press(notices, "未签收");
        Crew.choose("全部");
        Crew.press(notices, "查询");
        Crew.until(() -> list().getCount() == 2, 15000);
        assertTrue(Host.texts(Crew.rowView(list(), 1)).contains("已签收"));
    }

    @Test
    public void theStepsOfANoticeAreCarriedOutOneByOne() {
        NewTongZhiDetailActivity steps = firstDetails();
        ListView items = steps.findViewById(R.id.list_show);
        Crew.until(() -> items.getCount() == 2, 15000);
        List<String> step1 = Host.texts(Crew.rowView(items, 0));
        assertTrue(step1.toString(), step1.contains("始发前检查车门及安全设施") && step1.contains("执行"));

        Crew.tap(Crew.find(Crew.rowView(items, 0), "执行"));
        Crew.until(() -> Crew.find(Crew.rowView(items, 0), "执行") == null, 15000);
        assertTrue(Host.texts(Crew.rowView(items, 1)).contains("执行"));

        NewTongZhiDetailActivity again = Host.open(NewTongZhiDetailActivity.class, steps.getIntent());
        ListView reloaded = again.findViewById(R.id.list_show);
        Crew.until(() -> reloaded.getCount() == 2, 15000);
        assertEquals(null, Crew.find(Crew.rowView(reloaded, 0), "执行"));
        assertTrue(Host.texts(Crew.rowView(reloaded, 1)).contains("执行"));
    }

    @Test
    public void aNoticeIsSignedFromItsDetails() {
        NewTongZhiDetailActivity details = firstDetails();
        Crew.press(details, "签收");
        OnDuty.until(details::isFinishing, 15000);

        Crew.press(notices, "查询");
        Crew.until(() -> list().getCount() == 1, 15000);
        assertTrue(Host.texts(Crew.rowView(list(), 0)).contains("关于调整重点旅客服务流程的通知"));
    }

    @Test
    public void aNoticeSignedFromItsDetailsShowsSignedInItsOwnRow() throws Exception {
        Crew.tap(Crew.find(Crew.rowView(list(), 1), "详情"));
        Intent request = shadowOf(Host.app()).peekNextStartedActivity();
        NewTongZhiDetailActivity details = Crew.next(NewTongZhiDetailActivity.class).get();
        Crew.press(details, "签收");
        OnDuty.until(details::isFinishing, 15000);
        shadowOf(notices).receiveResult(request, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        Host.idle(100);
        assertNotNull(Crew.find(Crew.rowView(list(), 1), "已签收"));
        assertNotNull(Crew.find(Crew.rowView(list(), 0), "签收"));
    }

    @Test
    public void aNoticeSignedFromTheListStillOpensItsSteps() {
        Crew.tap(Crew.find(Crew.rowView(list(), 0), "签收"));
        Crew.until(() -> Crew.find(Crew.rowView(list(), 0), "已签收") != null, 15000);
        assertNotNull(Crew.find(Crew.rowView(list(), 0), "详情"));
        ListView items = firstDetails().findViewById(R.id.list_show);
        OnDuty.until(() -> items.getCount() == 2, 15000);
    }

    /** Opens the details of the first notice, the one on the safety checks. */
    private NewTongZhiDetailActivity firstDetails() {
        View first = Crew.rowView(list(), 0);
        assertTrue(Host.texts(first).contains("关于加强春运期间列车安全检查的通知"));
        Crew.tap(Crew.find(first, "详情"));
        return Crew.next(NewTongZhiDetailActivity.class).get();
    }

    private ListView list() {
        return notices.findViewById(R.id.new_tongzhi_lv);
    }
}
