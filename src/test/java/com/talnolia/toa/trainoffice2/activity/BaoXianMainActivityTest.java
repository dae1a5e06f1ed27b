package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 乘意险查询 (客运): the travel insurance bought with a ticket of an ID boarding on the day, and an ID whose ticket has none. */
@RunWith(RobolectricTestRunner.class)
public class BaoXianMainActivityTest {

    private static String text(BaoXianMainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void lookUp(BaoXianMainActivity a, String idNo) {
        ((EditText) a.findViewById(R.id.baoxian_serach_cardid)).setText(idNo);
        Crew.press(a, "查询");
        Host.idle(1500);
    }

    @Test
    public void thePolicyOfAnInsuredPassengerIsFound() throws Exception {
        Crew.press(ProductionCrew.styled(ProductionCrew.home("kg001", "Z19"), "列表", "客运"), "乘意险查询");
        BaoXianMainActivity insurance = (BaoXianMainActivity) Host.openNext();

        lookUp(insurance, "110101199206067890");
        assertEquals("", ProductionCrew.dialog());
        assertEquals("6210000000001234", text(insurance, R.id.baoxian_serach_num));
        assertEquals("已支付", text(insurance, R.id.baoxian_serach_style));
        assertEquals(Store.today(), text(insurance, R.id.baoxian_serach_riqi));
        assertEquals("Z19", text(insurance, R.id.baoxian_serach_checi));
        assertEquals("从北京西至西安", text(insurance, R.id.baoxian_serach_qujian));
        assertEquals("孙丽", text(insurance, R.id.baoxian_serach_name));

        // 王小明's ticket was bought without insurance
        lookUp(insurance, "110101199001011234");
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("未查询到数据信息"));
        assertEquals("", text(insurance, R.id.baoxian_serach_num));
    }
}
