package com.elravia.zjj.kyzc2018.activity.retroactive;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An e-ticket of another train is found by ID and re-signed onto the logged-in train. */
@RunWith(RobolectricTestRunner.class)
public class RetroactiveActivityTest {

    @Before
    public void boarded() {
        Host.boarded("G9101", Host.g9101(), "列车长");
    }

    private static PsrFragment psrPage(RetroactiveActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof PsrFragment) {
                return (PsrFragment) f;
            }
        }
        throw new AssertionError("no e-ticket page");
    }

    /** Picks an entry of the page's single-choice list dialog. */
    private static void pick(PsrFragment page, int viewId, int position) {
        page.getView().findViewById(viewId).performClick();
        Host.idle(100);
        ListView choices = Host.dialog().findViewById(R.id.lv);
        choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, position);
        Host.idle(100);
    }

    @Test
    public void aTicketFoundByIdAndStationsIsReSignedOntoThisTrain() {
        RetroactiveActivity screen = Host.open(RetroactiveActivity.class);
        PsrFragment page = psrPage(screen);
        ((EditText) page.getView().findViewById(R.id.et_idNo)).setText("110101199001011234");
        ((EditText) page.getView().findViewById(R.id.et_trainCode)).setText("G101");
        pick(page, R.id.fl_equery_mode, 1);
        assertEquals("按发到站查询", ((TextView) page.getView().findViewById(R.id.tv_queryEticketMode)).getText().toString());
        pick(page, R.id.tv_boardStation, 0);
        pick(page, R.id.tv_arrStation, 3);
        page.getView().findViewById(R.id.btn_eticket_query).performClick();
        Host.idle(1500);

        ListView results = page.getView().findViewById(R.id.lv_results);
        assertEquals(ShadowToast.getTextOfLatestToast(), 1, results.getAdapter().getCount());
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        org.robolectric.Shadows.shadowOf(Host.app()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_query).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        String message = ((TextView) confirm.findViewById(R.id.tv_message)).getText().toString();
        assertTrue(message, message.contains("G101次车票补签至当前车次") && message.contains("G9101次"));
        confirm.findViewById(R.id.btn_confirm).performClick();
        Host.idle(2500);

        assertEquals("电子客票车上补签成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aManualQueryNeedsTheCoachAndSeat() {
        RetroactiveActivity screen = Host.open(RetroactiveActivity.class);
        PsrFragment page = psrPage(screen);
        ((EditText) page.getView().findViewById(R.id.et_idNo)).setText("110101199001011234");
        page.getView().findViewById(R.id.btn_eticket_query).performClick();
        String dialog = Host.texts(Host.dialog().getWindow().getDecorView()).toString();
        assertTrue(dialog, dialog.contains("手动输入查询车厢和席位信息不能为空"));
    }

    @Test
    public void reSigningBeforeATicketIsChosenOpensNothing() {
        RetroactiveActivity screen = Host.open(RetroactiveActivity.class);
        PsrFragment page = psrPage(screen);
        Host.tap(page.getView().findViewById(R.id.btn_retroactive));
        assertEquals(null, org.robolectric.Shadows.shadowOf(Host.app()).getLatestPopupWindow());
    }
}
