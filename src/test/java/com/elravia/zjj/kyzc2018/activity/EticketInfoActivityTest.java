package com.elravia.zjj.kyzc2018.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Checking a ticket by an ID number handed over or typed (the IDno/IDType extras of the
 * scan, card and OCR paths): local passengers, then the centre's PSR (u15) and real-name (u14)
 * queries; a single ticket of this train is checked at once.
 */
@RunWith(RobolectricTestRunner.class)
public class EticketInfoActivityTest {

    private static Activity check(String idNo) {
        Intent intent = new Intent(Host.app(), EticketInfoActivity.class);
        intent.putExtra("IDno", idNo);
        intent.putExtra("IDType", "1");
        Activity screen = Host.open(EticketInfoActivity.class, intent);
        Host.idle(1500);
        return screen;
    }

    @Test
    public void anIdWithATicketOfThisTrainShowsItAndRegistersTheSeatCheck() throws Exception {
        Host.loginCrew("G101");

        Activity screen = check("110101199001011234");

        View shown = screen.getWindow().getDecorView();
        List<String> texts = Host.texts(shown);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("王小明", "G101", "北京南", "上海虹桥", "03", "01A号")));
        assertTrue(Host.seen(shown, "王小明") && Host.seen(shown, "01A号"));
        assertFalse(texts.toString(), texts.contains("正在查询..."));
        assertEquals(1, DBUtil.querySeatCheck("03", "001A", "01").size());
        assertEquals("110101199001011234", DBUtil.querySeatCheck("03", "001A", "01").get(0).getPsgIdno());
    }

    @Test
    public void aTicketOfAnotherTrainIsShownButNotChecked() throws Exception {
        Host.loginCrew("G101");

        Activity screen = check("110101199206067890");

        List<List<String>> rows = Host.rows(screen.findViewById(R.id.rv_ticketinfo));
        assertTrue(rows.toString(), rows.size() == 1 && rows.get(0).contains("Z19") && rows.get(0).contains("非本列车车票"));
        assertTrue(DBUtil.querySeatCheck("02", "0013", "01").isEmpty());
    }

    @Test
    public void anIdWithoutTicketsShowsNothingFoundWithTheNumberMasked() throws Exception {
        Host.loginCrew("G101");

        Activity screen = check("110101200001019999");

        List<String> texts = Host.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("未查到信息") && texts.contains("证件号码: 1101012000****9999"));
    }
}
