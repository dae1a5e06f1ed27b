package com.elravia.zjj.kyzc2018.activity.eticketwallet;

import android.content.Intent;

import com.elravia.zjj.kyzc2018.R;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 65: the wallet home of a conductor (列车员) in charge of coach 01: the coach grid and its seat registration. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp")
public class EticketWalletActivityTest {

    private EticketWalletActivity wallet;

    @Before
    public void inChargeOfCoach01() {
        Host.boarded("G9101", Host.g9101(), "列车员");
        // as LoginActivity leaves it after a 列车员's login, and GoToSetting2Activity the coaches in charge
        WalletUtils.isWalletVersion = true;
        FinalKit.putString("check_coachno", "01,");
        // the grid's debounce time, as a new process has it
        TrainBoxRegAdapterWallet.lastClickTime = 0;
        wallet = Host.open(EticketWalletActivity.class);
    }

    @Test
    public void myCoachOpensItsSeatRegistration() {
        List<String> shown = Host.texts(wallet.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("01", "02", "03")));
        assertEquals("the seats of the run", "29", Host.texts(wallet.findViewById(R.id.tv_complement)).get(0));
        assertTrue(Host.seen(wallet.findViewById(R.id.tablefix_headers), "01"));

        Host.tapText(wallet.findViewById(R.id.tablefix_headers), "01");
        Intent seats = Host.started(DrawerSeatViewPagerActivity2.class);
        assertEquals("01", seats.getStringExtra("coachno"));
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
