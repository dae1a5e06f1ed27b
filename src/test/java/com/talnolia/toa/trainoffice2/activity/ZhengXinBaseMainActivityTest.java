package com.talnolia.toa.trainoffice2.activity;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import standin.Host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12 征信管理: a fare-dodging event on the route is set up and the passenger form opens with its dictionaries. */
@RunWith(RobolectricTestRunner.class)
public class ZhengXinBaseMainActivityTest {

    @Test
    public void anEventIsSetUpAndThePassengerFormOpens() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        ZhengXinBaseMainActivity credit = OnDuty.press(() -> OnDuty.tab(main, "征信管理"), ZhengXinBaseMainActivity.class);
        credit.addBtn(null);
        ZhengXinBaseInfMainActivity event = (ZhengXinBaseInfMainActivity) Host.openNext();
        OnDuty.until(() -> event.Type1 != null, 20000);

        event.onCls(null);
        ShadowAlertDialog first = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(Arrays.toString(first.getItems()), Arrays.asList(first.getItems()).contains("1无票乘车"));
        first.clickOnItem(0);
        event.onCls2(null);
        pick(1);
        event.onDate(null);
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        date.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        event.setStation(null);
        pick(0);
        event.offStation(null);
        pick(2);
        event.addBtn(null);

        ZhengXinChengKeInfActivity passenger = (ZhengXinChengKeInfActivity) Host.openNext();
        OnDuty.replied();
        assertTrue(!passenger.isFinishing());
        passenger.zhengjian_style(null);
        ShadowAlertDialog ids = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(Arrays.toString(ids.getItems()), Arrays.asList(ids.getItems()).contains("二代身份证"));
    }

    private static void pick(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }
}
