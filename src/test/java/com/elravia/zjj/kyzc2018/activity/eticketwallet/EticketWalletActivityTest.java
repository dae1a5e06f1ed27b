package com.elravia.zjj.kyzc2018.activity.eticketwallet;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.util.DBUtil;
import com.elravia.zjj.kyzc2018.activity.seatmanagement.SeatViewPagerActivityTest;
import com.util.FinalKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.Host;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet home of a conductor (列车员) in charge of coach 01: the coach grid, and a seat of the coach registered and uploaded. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp")
public class EticketWalletActivityTest {

    private EticketWalletActivity wallet;

    @Before
    public void inChargeOfCoach01() {
        Host.boarded("G9101", Host.g9101(), "列车员");
        // the run is at 南京南 once that stop's download timer has run (it sets the train's current stop)
        Host.businessData();
        // as LoginActivity leaves it after a 列车员's login, and GoToSetting2Activity the coaches in charge
        WalletUtils.isWalletVersion = true;
        FinalKit.putString("check_coachno", "01,");
        // the grid's debounce time, as a new process has it
        TrainBoxRegAdapterWallet.lastClickTime = 0;
        wallet = Host.open(EticketWalletActivity.class);
    }

    @Test
    public void aSeatOfMyCoachIsRegisteredAndUploaded() {
        List<String> shown = Host.texts(wallet.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("01", "02", "03")));
        assertEquals("the seats of the run", "29", Host.texts(wallet.findViewById(R.id.tv_complement)).get(0));
        assertTrue(Host.seen(wallet.findViewById(R.id.tablefix_headers), "01"));

        Host.tapText(wallet.findViewById(R.id.tablefix_headers), "01");
        Intent intent = Host.started(DrawerSeatViewPagerActivity2.class);
        assertEquals("01", intent.getStringExtra("coachno"));
        DrawerSeatViewPagerActivity2 seats = Host.open(DrawerSeatViewPagerActivity2.class, intent);
        Host.idle(500);

        View list = SeatViewPagerActivityTest.seatsShown(seats);
        View seat = SeatViewPagerActivityTest.cell(list, "01A号");
        assertTrue(Host.texts(seat).toString(), Host.texts(seat).contains("上海虹桥"));
        Host.tap(seat.findViewById(R.id.img_1));
        Host.tap(shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_normal));
        TextView registered = ((View) list.getParent()).findViewById(R.id.tvregistration);
        Host.until(() -> "1".equals(registered.getText().toString()), 5000);
        assertEquals("the page counts the registration", "1", registered.getText().toString());

        Host.tap(seats.findViewById(R.id.tv_upload));
        Host.press("确定");
        assertTrue(ShadowToast.getTextOfLatestToast(), Host.until(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 30000));
        boolean stored = false;
        for (JSONObject r : Store.shared().list("seat_check")) {
            stored |= "01".equals(r.getString("coachNo")) && "001A".equals(r.getString("seatNo"));
        }
        assertTrue("the centre holds the registration", stored);
    }

    @Test
    public void backWithARegistrationNotSentAsksWhetherToUploadIt() {
        Host.tapText(wallet.findViewById(R.id.tablefix_headers), "01");
        DrawerSeatViewPagerActivity2 seats = Host.open(DrawerSeatViewPagerActivity2.class, Host.started(DrawerSeatViewPagerActivity2.class));
        Host.idle(500);
        View list = SeatViewPagerActivityTest.seatsShown(seats);
        Host.tap(SeatViewPagerActivityTest.cell(list, "01A号").findViewById(R.id.img_1));
        Host.tap(shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_normal));
        TextView registered = ((View) list.getParent()).findViewById(R.id.tvregistration);
        Host.until(() -> "1".equals(registered.getText().toString()), 5000);

        // the back key, pressed and let go
        seats.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        seats.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.idle(100);

        assertFalse("the screen stays for the answer", seats.isFinishing());
        assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).contains("是否上传登记信息"));
        // the registration left for the other cases of this run
        DBUtil.deleteAllSeatCheck();
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void theSleeperCoachPageShowsEachBerthToTap() {
        // on a 360×720 dp phone, a 列车员 of a sleeper train, in charge of its 硬卧 coach 02: four bays of three berths
        Host.boarded("Z9019", Host.running("Z19", "Z9019", -180, 60), "列车员");
        FinalKit.putString("check_coachno", "02,");
        wallet = Host.open(EticketWalletActivity.class);
        Host.tapText(wallet.findViewById(R.id.tablefix_headers), "02");
        DrawerSeatViewPagerActivity2 seats = Host.open(DrawerSeatViewPagerActivity2.class, Host.started(DrawerSeatViewPagerActivity2.class));
        Host.idle(500);

        View list = SeatViewPagerActivityTest.seatsShown(seats);
        for (String berth : Arrays.asList("01号下", "01号中", "01号上", "02号下", "02号中", "02号上", "03号下", "03号中", "03号上", "04号下", "04号中", "04号上")) {
            assertTrue(berth + " in " + Host.texts(list), Host.seen(list, berth));
        }
        // the finger on the last berth, a free one: the choice of what to do with it
        com.talnolia.toa.trainoffice2.activity.Crew.touch(Host.find(list, "04号上"));
        assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).contains("请选择操作类型？"));
    }

    @Test
    public void aCoachOutOfMyChargeStaysClosed() {
        Host.tapText(wallet.findViewById(R.id.tablefix_headers), "02");
        assertEquals("对不起，该车厢不在您负责范围内！", ShadowToast.getTextOfLatestToast());
        assertNull(Host.started(DrawerSeatViewPagerActivity2.class));
    }

    @Test
    public void aFunctionOfTheDrawerOpensItsScreenAndTheDrawerCloses() {
        android.support.v4.widget.DrawerLayout drawer = wallet.findViewById(R.id.eticket_wallet_drawer);
        Host.tap(wallet.findViewById(R.id.iv1_t1));
        Host.frames(wallet.getWindow().getDecorView());
        assertTrue(drawer.isDrawerOpen(android.view.Gravity.START));
        android.view.View grid = wallet.findViewById(R.id.nv_rv);
        assertTrue(Host.texts(grid).toString(), Host.seen(grid, "换座退差"));

        Host.tapText(grid, "换座退差");

        assertTrue(Host.started(com.elravia.zjj.kyzc2018.activity.business.TuiChaActivity.class) != null);
        Host.frames(wallet.getWindow().getDecorView());
        assertTrue(!drawer.isDrawerOpen(android.view.Gravity.START));
    }
}
