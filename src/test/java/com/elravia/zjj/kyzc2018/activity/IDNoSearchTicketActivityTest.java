package com.elravia.zjj.kyzc2018.activity;

import android.app.Activity;
import android.content.Intent;

import com.elravia.zjj.kyzc2018.util.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Looking up a ticket by an ID number (the number a passport read or the wallet hands
 * over in the IDno extra): local DB first, then the centre; a ticket of this train is cached as
 * a seat check.
 */
@RunWith(RobolectricTestRunner.class)
public class IDNoSearchTicketActivityTest {

    private static List<String> search(String idNo) {
        Intent intent = new Intent(Host.app(), IDNoSearchTicketActivity.class);
        intent.putExtra("IDno", idNo);
        Activity screen = Host.open(IDNoSearchTicketActivity.class, intent);
        Host.idle(1500);
        return Host.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void aNumberWithATicketOfThisTrainShowsTheTicketAndCachesTheSeat() throws Exception {
        Host.loginCrew("G101");

        List<String> texts = search("320102197804045678");

        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("G101", "陈志强", "3201021978****5678", "南京南", "上海虹桥", "商务座")));
        List<com.elravia.zjj.kyzc2018.bean.SeatCheckBean> cached = DBUtil.querySeatCheck("01");
        assertEquals(1, cached.size());
        assertEquals("001A", cached.get(0).getSeatNo());
        assertEquals("商务座", cached.get(0).getSeatType());
    }

    @Test
    public void aNumberWithoutTicketsShowsNothingFound() throws Exception {
        String startDate = Host.loginCrew("G101");

        List<String> texts = search("G12345678");

        assertTrue(texts.toString(), texts.contains("未查到信息") && texts.contains("证件号码: G12345678") && texts.contains("日期: " + startDate));
    }
}
