package com.talnolia.toa.trainoffice2.activity;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 客票功能: the real-name lookup of a passenger's ticket on the run, and an ID that holds none. */
@RunWith(RobolectricTestRunner.class)
public class KePiaoFuncionsMainActivityTest {

    private static String text(ShiMingZhiMainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void lookUp(ShiMingZhiMainActivity a, String idNo) {
        ((EditText) a.findViewById(R.id.shimingzhi_serach_train)).setText("G101");
        ((EditText) a.findViewById(R.id.shimingzhi_serach_cardid)).setText(idNo);
        Crew.press(a, "查询");
        Host.idle(1500);
    }

    @Test
    public void theTicketOfAnIdIsFoundAndAnIdWithoutOneIsSaidSo() throws Exception {
        Crew.press(ProductionCrew.styled(ProductionCrew.home("kg001", "G101"), "列表", "客运"), "车票实名制");
        ShiMingZhiMainActivity realName = (ShiMingZhiMainActivity) Host.openNext();
        lookUp(realName, "110101199001011234");
        assertEquals("王小明", text(realName, R.id.shimingzhi_serach_name));
        assertEquals("从北京南至上海虹桥", text(realName, R.id.shimingzhi_serach_qujian));
        assertEquals("二等座", text(realName, R.id.shimingzhi_serach_xibie));
        assertEquals("成人票", text(realName, R.id.shimingzhi_serach_piaozhong));

        lookUp(realName, "110101199909099999");
        assertTrue(ProductionCrew.dialog(), ProductionCrew.dialog().contains("未查询到该证件的购票信息"));
        assertEquals("", text(realName, R.id.shimingzhi_serach_name));
    }
}
