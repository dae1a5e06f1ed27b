package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import standin.Host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 征信管理: a fare-dodging event on the route is set up and the passenger form opens with its
 * dictionaries, whose 下一步 swaps the passenger's fields for the ticket's; a passenger on a
 * break-faith list is found by the ID number.
 */
@RunWith(RobolectricTestRunner.class)
public class ZhengXinBaseMainActivityTest {

    @Test
    public void anEventIsSetUpAndThePassengerFormOpens() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        ZhengXinBaseMainActivity credit = OnDuty.press(main, "征信管理", ZhengXinBaseMainActivity.class);
        Crew.press(credit, "新增");
        ZhengXinBaseInfMainActivity event = (ZhengXinBaseInfMainActivity) Host.openNext();
        OnDuty.until(() -> event.Type1 != null, 20000);

        Crew.tap(event.findViewById(R.id.cls));
        ShadowAlertDialog first = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(Arrays.toString(first.getItems()), Arrays.asList(first.getItems()).contains("1无票乘车"));
        first.clickOnItem(0);
        Crew.tap(event.findViewById(R.id.cls_2));
        pick(1);
        Crew.tap(event.findViewById(R.id.date));
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        date.getButton(android.app.DatePickerDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        Crew.tap(event.findViewById(R.id.set_station));
        pick(0);
        Crew.tap(event.findViewById(R.id.off_station));
        pick(2);
        Crew.press(event, "添加乘客信息");

        ZhengXinChengKeInfActivity passenger = (ZhengXinChengKeInfActivity) Host.openNext();
        OnDuty.replied();
        assertTrue(!passenger.isFinishing());
        Crew.tap(passenger.findViewById(R.id.zhengjian_style));
        ShadowAlertDialog ids = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(Arrays.toString(ids.getItems()), Arrays.asList(ids.getItems()).contains("二代身份证"));

        // the ticket panel shows only after 下一步, in place of the passenger's fields
        String seen = OnDuty.seen(passenger);
        assertTrue(seen, seen.contains("下一步") && !seen.contains("继续添加"));
        int other = 0;
        while (ids.getItems()[other].toString().indexOf("身份证") > 0) {
            other++;
        }
        ids.clickOnItem(other);
        ((EditText) passenger.findViewById(R.id.person_name)).setText("王强");
        ((EditText) passenger.findViewById(R.id.zhengjian_number)).setText("E12345678");
        Crew.press(passenger, "下一步");
        seen = OnDuty.seen(passenger);
        assertTrue(seen, seen.contains("继续添加") && !seen.contains("下一步") && !seen.contains("王强"));
    }

    @Test
    public void aPassengerOnABreakFaithListIsFoundByTheIdNumber() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        ZhengXinBaseMainActivity credit = OnDuty.press(main, "征信管理", ZhengXinBaseMainActivity.class);
        Crew.press(credit, "征信查询");
        ZhengXinMainActivity query = (ZhengXinMainActivity) Host.openNext();
        OnDuty.replied();
        Crew.tap(query.findViewById(R.id.selectType));
        pick(0);
        ((EditText) query.findViewById(R.id.idQueryEdit)).setText("320102197804045678");
        Crew.press(query, "查询");
        OnDuty.replied();
        String seen = OnDuty.seen(query);
        assertTrue(seen, seen.contains("陈志强") && seen.contains("铁路失信"));
    }

    private static void pick(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }
}
