package com.talnolia.toa.trainoffice2.activity;

import android.app.DatePickerDialog;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 直供电: the origin station's power record comes from the train's run, is submitted and opens again as saved; an en-route change station's record is submitted. */
@RunWith(RobolectricTestRunner.class)
public class DirectSupplyMainActivityTest {

    /** The 直供电 screen from the 客运管理 tab, with today picked as the start date. */
    private static DirectSupplyMainActivity supplyForToday() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        DirectSupplyMainActivity supply = OnDuty.press(main, "直供电", DirectSupplyMainActivity.class);
        supply.findViewById(R.id.gong_sftime).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        assertEquals(String.format("%tF", today), ((TextView) supply.findViewById(R.id.gong_sftime)).getText().toString());
        return supply;
    }

    @Test
    public void theOriginPowerRecordIsFilledFromTheRunSubmittedAndKept() throws Exception {
        DirectSupplyMainActivity supply = supplyForToday();

        // origin: G101 leaves 北京南 at 07:00, power on 40 minutes before
        Host.clickText(supply.getWindow().getDecorView(), "始发站直供电");
        DirectShiFaActivity origin = (DirectShiFaActivity) Host.openNext();
        OnDuty.replied();
        assertEquals("北京南", ((TextView) origin.findViewById(R.id.dbstation)).getText().toString());
        assertEquals("07:00", ((TextView) origin.findViewById(R.id.gong_tzgdsk)).getText().toString());
        assertEquals("06:20", ((TextView) origin.findViewById(R.id.gong_sjddsk)).getText().toString());

        Host.clickText(origin.getWindow().getDecorView(), "提交");
        OnDuty.replied();
        String submitted = OnDuty.seen(origin);
        assertTrue(submitted, submitted.contains("数据提交成功，如需再次修改，请登录地面系统···"));

        // opened again, the record comes from the phone
        Host.clickText(supply.getWindow().getDecorView(), "始发站直供电");
        DirectShiFaActivity again = (DirectShiFaActivity) Host.openNext();
        Host.idle(200);
        assertEquals("06:20", ((TextView) again.findViewById(R.id.gong_sjddsk)).getText().toString());
        assertEquals("40", ((TextView) again.findViewById(R.id.gong_time)).getText().toString());
    }

    @Test
    public void anEnRouteChangeStationsPowerRecordIsSubmitted() throws Exception {
        DirectSupplyMainActivity supply = supplyForToday();
        Host.clickText(supply.getWindow().getDecorView(), "途中直供电");
        DirectTuZhongMainActivity enRoute = (DirectTuZhongMainActivity) Host.openNext();
        OnDuty.replied();

        // G101's intermediate stop 济南西 (arrives 08:32, leaves 08:34), power kept on
        enRoute.findViewById(R.id.dbstation).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Host.idle(100);
        assertEquals("08:34", ((TextView) enRoute.findViewById(R.id.gong_sjcfsk)).getText().toString());
        enRoute.findViewById(R.id.gong_dian).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Host.clickText(enRoute.getWindow().getDecorView(), "提交");
        OnDuty.replied();
        String submitted = OnDuty.seen(enRoute);
        assertTrue(submitted, submitted.contains("数据提交成功，如需再次修改，请登录地面系统···"));
    }

    @Test
    public void anOriginRecordOffDirectSupplyWithoutARemarkIsNotSent() throws Exception {
        DirectSupplyMainActivity supply = supplyForToday();
        Host.clickText(supply.getWindow().getDecorView(), "始发站直供电");
        DirectShiFaActivity origin = (DirectShiFaActivity) Host.openNext();
        OnDuty.replied();
        origin.findViewById(R.id.gong_dian).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Host.idle(100);
        assertEquals("非直供电", ((TextView) origin.findViewById(R.id.gong_dian)).getText().toString());

        // the remark is asked for, and no request goes out over it
        Host.clickText(origin.getWindow().getDecorView(), "提交");
        String shown = OnDuty.seen(origin);
        assertTrue(shown, shown.contains("dialog [提示, 非直供电状态下必须填写备注信息"));
    }
}
