package com.talnolia.toa.trainoffice2.activity;

import android.app.DatePickerDialog;
import android.widget.TextView;

import com.elravia.zjj.kyzc2018.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J09 直供电: the origin station's power record comes from the train's run, is submitted, and opens again as saved. */
@RunWith(RobolectricTestRunner.class)
public class DirectSupplyMainActivityTest {

    @Test
    public void theOriginPowerRecordIsFilledFromTheRunSubmittedAndKept() throws Exception {
        Main2Activity main = OnDuty.onTrain();
        DirectSupplyMainActivity supply = OnDuty.press(() -> Kygl.tap(main, "客运管理", "直供电"), DirectSupplyMainActivity.class);

        // the start date picked
        supply.findViewById(R.id.gong_sftime).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Host.idle(100);
        String day = ((TextView) supply.findViewById(R.id.gong_sftime)).getText().toString();
        assertEquals(String.format("%tF", today), day);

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
}
