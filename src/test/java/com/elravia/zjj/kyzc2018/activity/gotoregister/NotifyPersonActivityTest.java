package com.elravia.zjj.kyzc2018.activity.gotoregister;

import com.elravia.zjj.kyzc2018.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertTrue;

/** 重点旅客查询 (NotifyPersonActivity, which no entry of the app opens): the key persons of the run in a table. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class NotifyPersonActivityTest {

    @Before
    public void boarded() {
        Host.boarded("G9101", Host.g9101(), "列车长");
    }

    @Test
    public void theKeyPersonsShowTheirTicketTypeByName() {
        Host.keyPersonOnStudentTicket();

        NotifyPersonActivity screen = Host.open(NotifyPersonActivity.class);
        List<String> shown = Host.texts(screen.findViewById(R.id.table_vip));
        assertTrue(shown.toString(), shown.contains("学生票"));
    }
}
