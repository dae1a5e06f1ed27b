package com.elravia.zjj.kyzc2018.activity.seatmanagement;

import android.content.Intent;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.activity.business.SpecialTicketActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 61: the special-ticket list (特殊票种) of the run and the detail of a seat in it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class SeatDetailActivityTest {

    @Before
    public void boarded() {
        Host.boarded("G9101", Host.g9101(), "列车长");
    }

    @Test
    public void theStudentSeatIsListedAsASpecialTicketAndOpensItsDetail() {
        SpecialTicketActivity list = Host.open(SpecialTicketActivity.class);
        List<String> shown = Host.texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("已查询出：1人") && shown.contains("01A号") && shown.contains("02"));

        Host.tapText(list.findViewById(R.id.table_vip), "01A号");
        Intent detail = Host.started(SeatDetailActivity.class);
        assertEquals("02", detail.getStringExtra("coachno"));
        SeatDetailActivity seat = Host.open(SeatDetailActivity.class, detail);
        List<String> details = Host.texts(seat.getWindow().getDecorView());
        assertTrue(details.toString(), details.contains("席位信息") && details.contains("济南西"));
    }
}
