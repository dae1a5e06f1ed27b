package com.elravia.zjj.kyzc2018.activity;

import android.app.Activity;
import android.content.Intent;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An ID card read by the Bluetooth reader on the function tab opens IDInfoActivity with the
 * card's fields (the reader itself can't run here; the screen is opened with the extras
 * Main2Fragment passes): card shown, the passenger's tickets looked up, a ticket of this train
 * registered.
 */
@RunWith(RobolectricTestRunner.class)
public class IDInfoActivityTest {

    private static Activity cardRead(String name, String idNo) {
        Intent intent = new Intent(Host.app(), IDInfoActivity.class);
        intent.putExtra("IDName", name);
        intent.putExtra("IDno", idNo);
        intent.putExtra("IDSex", "男");
        intent.putExtra("IDNation", "汉");
        intent.putExtra("IDStartDate", "2015.01.01");
        intent.putExtra("IDEndDate", "2035.01.01");
        intent.putExtra("IDType", "1");
        Activity screen = Host.open(IDInfoActivity.class, intent);
        Host.idle(1500);
        return screen;
    }

    @Test
    public void aCardWithATicketOfThisTrainShowsCardAndTicketAndRegistersTheSeat() throws Exception {
        Host.loginCrew("G101");

        Activity screen = cardRead("李华", "110101198502023456");

        List<String> texts = Host.texts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("李华") && texts.contains("1101011985****3456") && texts.contains("汉"));
        List<List<String>> rows = Host.rows(screen.findViewById(R.id.rv_ticketinfo));
        assertTrue(rows.toString(), rows.size() == 1 && rows.get(0).contains("南京南") && rows.get(0).contains("01B号"));
        assertEquals("李华", DBUtil.querySeatCheck("03", "001B", "01").get(0).getPsgName());
    }

    @Test
    public void aCardWithATicketOfAnotherTrainRegistersNothing() throws Exception {
        Host.loginCrew("G101");

        Activity screen = cardRead("周杰", "410102198807078901");

        List<List<String>> rows = Host.rows(screen.findViewById(R.id.rv_ticketinfo));
        assertTrue(rows.toString(), rows.size() == 1 && rows.get(0).contains("Z19"));
        assertTrue(DBUtil.querySeatCheck("01").isEmpty());
    }
}
