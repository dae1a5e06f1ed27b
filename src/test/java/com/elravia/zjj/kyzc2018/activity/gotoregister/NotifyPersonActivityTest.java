package com.elravia.zjj.kyzc2018.activity.gotoregister;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;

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
        // a key person (登记状态 2) on a student ticket, stored with its ticket type code
        SeatCheckBean student = new SeatCheckBean();
        student.setCoachNo("03");
        student.setSeatNo("001A");
        student.setBoardStation("02");
        student.setArriveStation("04");
        student.setSeatType("9");
        student.setTicketType("3");
        student.setFlag1("2");
        DBUtil.saveSeatCheck(student);

        NotifyPersonActivity screen = Host.open(NotifyPersonActivity.class);
        List<String> shown = Host.texts(screen.findViewById(R.id.table_vip));
        assertTrue(shown.toString(), shown.contains("学生票"));
    }
}
