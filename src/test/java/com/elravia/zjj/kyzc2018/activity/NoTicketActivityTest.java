package com.elravia.zjj.kyzc2018.activity;

import android.app.Activity;
import android.widget.EditText;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.SeatCheckBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Manual registration of a ticketless passenger (手动登记), stored as a seat check in the DB. */
@RunWith(RobolectricTestRunner.class)
public class NoTicketActivityTest {

    private Activity screen;

    private void choose(int field, String entry) {
        screen.findViewById(field).performClick();
        Host.pick(entry);
    }

    private void fillAllButTheIdNumber() {
        screen = Host.open(NoTicketActivity.class);
        choose(R.id.tl_original_ticket, "无票");
        choose(R.id.tl_start_station, "济南西");
        choose(R.id.tl_arrive_station, "上海虹桥");
        choose(R.id.tl_seats, "无座");
        choose(R.id.tl_coach, "03");
        choose(R.id.tl_id_type, "二代身份证");
    }

    @Test
    public void aTicketlessPassengerIsRegisteredOnTheChosenSection() throws Exception {
        String startDate = Host.loginCrew("G101");
        fillAllButTheIdNumber();
        ((EditText) screen.findViewById(R.id.tl_id_no).findViewById(R.id.tv_data_edit)).setText("110101199909091111");

        screen.findViewById(R.id.btn_save).performClick();
        Host.idle(200);

        assertEquals("数据已保存", ShadowToast.getTextOfLatestToast());
        List<SeatCheckBean> saved = DBUtil.querySeatCheck("03");
        assertEquals(1, saved.size());
        SeatCheckBean bean = saved.get(0);
        assertEquals("110101199909091111", bean.getPsgIdno());
        assertEquals("1", bean.getPsgIdtype());
        assertEquals("02", bean.getBoardStation());
        assertEquals("04", bean.getArriveStation());
        assertEquals("8", bean.getPsgSex());
        assertEquals("1", bean.getFlag1());
        assertEquals(startDate, bean.getTrainDate());

        screen.findViewById(R.id.tv_right0).performClick();
        String listed = Host.rows(Host.openNext().findViewById(R.id.rv_list)).toString();
        assertTrue(listed, listed.contains("03 车 无座"));
    }

    @Test
    public void anotherTrainsTicketIsListedWithTheOriginalTrainEntered() throws Exception {
        Host.loginCrew("G101");
        fillAllButTheIdNumber();
        choose(R.id.tl_original_ticket, "非本列票");
        ((EditText) screen.findViewById(R.id.tl_original_train_code).findViewById(R.id.tv_data_edit)).setText("G102");
        ((EditText) screen.findViewById(R.id.tl_id_no).findViewById(R.id.tv_data_edit)).setText("110101199909092222");

        screen.findViewById(R.id.btn_save).performClick();
        Host.idle(200);

        assertEquals("数据已保存", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.tv_right0).performClick();
        String listed = Host.rows(Host.openNext().findViewById(R.id.rv_list)).toString();
        assertTrue(listed, listed.contains("非本列票") && listed.contains("G102"));
    }

    @Test
    public void withoutAnIdNumberNothingIsStored() throws Exception {
        Host.loginCrew("G101");
        fillAllButTheIdNumber();

        screen.findViewById(R.id.btn_save).performClick();
        Host.idle(200);

        assertEquals("证件号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(DBUtil.querySeatCheck("03").isEmpty());
    }
}
