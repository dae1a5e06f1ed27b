package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.EticketWalletActivity;
import com.elravia.zjj.kyzc2018.activity.eticketwallet.WalletUtils;
import com.util.FinalKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.Host;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A conductor (列车员, wallet version) sets the coaches in their charge and goes to the wallet. */
@RunWith(RobolectricTestRunner.class)
public class GoToSetting2ActivityTest {

    private GoToSetting2Activity screen;

    @Before
    public void boarded() {
        Host.boarded("G9101", Host.g9101(), "列车员");
        // as LoginActivity leaves it after a 列车员's login (the simple version's wallet branch)
        WalletUtils.isWalletVersion = true;
        screen = Host.open(GoToSetting2Activity.class);
    }

    @Test
    public void theChosenCoachesAreKeptReportedAndTheWalletOpens() {
        Host.tap(screen.findViewById(R.id.answer_carriage));
        View popup = shadowOf(Host.app()).getLatestPopupWindow().getContentView();
        RecyclerView coaches = popup.findViewById(R.id.rlv);
        coaches.measure(0, 0);
        coaches.layout(0, 0, 480, 1600);
        Host.tap(Host.find(coaches, "01车厢"));
        Host.tap(Host.find(coaches, "03车厢"));
        Host.tap(popup.findViewById(R.id.btn_commit));
        assertEquals("01,03", Host.texts(screen.findViewById(R.id.answer_carriage)).get(0));

        Host.tap(screen.findViewById(R.id.btn_kept));
        assertEquals("01,03,", FinalKit.fetchString("check_coachno"));
        assertTrue(Host.started(EticketWalletActivity.class) != null);
        assertTrue(screen.isFinishing());
        assertTrue("the duty record (web_exec 99) reaches the centre",
                Host.until(() -> !Store.shared().find("register", Collections.singletonMap("chargeCoachNo", "01#03")).isEmpty(), 15000));
    }

    /** Ticks 01车厢 … in a freshly opened coach picker, then presses the given button. */
    private void pick(int button, String... coaches) {
        Host.tap(screen.findViewById(R.id.answer_carriage));
        View popup = shadowOf(Host.app()).getLatestPopupWindow().getContentView();
        RecyclerView list = popup.findViewById(R.id.rlv);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        for (String coach : coaches) {
            Host.tap(Host.find(list, coach));
        }
        Host.tap(popup.findViewById(button));
    }

    @Test
    public void coachesPickedAndCancelledAreNotCommittedLater() {
        pick(R.id.btn_commit, "03车厢");
        pick(R.id.btn_cancle, "01车厢");
        pick(R.id.btn_commit);
        assertEquals("03", Host.texts(screen.findViewById(R.id.answer_carriage)).get(0));
        assertEquals("03,", FinalKit.fetchString("check_coachno"));
    }

    @Test
    public void aCoachInChargeMustBeChosen() {
        Host.tap(screen.findViewById(R.id.btn_kept));
        assertEquals("请选择负责车厢", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
    }
}
