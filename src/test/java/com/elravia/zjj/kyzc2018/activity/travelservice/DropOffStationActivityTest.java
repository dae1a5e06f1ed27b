package com.elravia.zjj.kyzc2018.activity.travelservice;

import android.view.View;
import android.widget.EditText;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.bean.DropOffBean;
import com.elravia.zjj.kyzc2018.util.DBUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 引导服务 / 接送站: the screen loads the stations offering the service (web 37) and the
 * run's bookings (web 30); a booking made for a passenger (web 32) comes back from the centre
 * into the app's DB with its reception id.
 */
@RunWith(RobolectricTestRunner.class)
public class DropOffStationActivityTest {

    @After
    public void endProcess() {
        Host.endProcess();
    }

    @Test
    public void aBookingForAPassengerIsSentAndComesBackIntoTheBookings() {
        // G9170: a copy of G101 that left 北京南 90 min ago; 上海虹桥 (a service station) in 90 min
        Host.boarded("G9170", Host.running("G101", "G9170", -90, 60), "列车长");
        DropOffStationActivity screen = Host.open(DropOffStationActivity.class);
        assertTrue(Host.idleUntil(() -> DBUtil.queryDropStations().size() == 2, 15000));

        book(screen, "上海虹桥");

        assertTrue(Host.idleUntil(() -> !DBUtil.queryDropOffByName("01", "001A", "陈志强", "济南西").isEmpty(), 15000));
        List<DropOffBean> bookings = DBUtil.queryDropOffByName("01", "001A", "陈志强", "济南西");
        assertEquals(1, bookings.size());
        assertEquals("上海虹桥", bookings.get(0).getToStationName());
        assertEquals("0", bookings.get(0).getReceptionState());
        assertTrue(bookings.get(0).getReceptionId().startsWith("R"));
    }

    /** 自定义预约: 陈志强, coach 01 first seat, from 济南西 to the given station, confirmed. */
    private static void book(DropOffStationActivity screen, String arrival) {
        Host.tap(screen.findViewById(R.id.tv_makeAppointment));
        View form = Host.dialog().getWindow().getDecorView();
        Host.tap(form.findViewById(R.id.tv_coachNo));
        Host.pick("01");
        Host.tap(form.findViewById(R.id.tv_seatNo));
        Host.pick(0);
        Host.tap(form.findViewById(R.id.tv_boardStation));
        Host.pick("济南西");
        Host.tap(form.findViewById(R.id.tv_arrStation));
        Host.pick(arrival);
        Host.tap(form.findViewById(R.id.tv_idType));
        Host.pick("二代居民身份证");
        Host.tap(form.findViewById(R.id.tv_ticketType));
        Host.pick("全");
        ((EditText) form.findViewById(R.id.et_pasName)).setText("陈志强");
        ((EditText) form.findViewById(R.id.et_idNo)).setText("320102197804045678");
        ((EditText) form.findViewById(R.id.et_pasPhone)).setText("13900000004");
        ((EditText) form.findViewById(R.id.et_ticketNo)).setText("E100000004");
        Host.tap(form.findViewById(R.id.btn_confirm));
    }

    @Test
    public void aBookingToAStationWithoutTheServiceIsRefusedWithTheCentresReason() {
        Host.boarded("G9170", Host.running("G101", "G9170", -90, 60), "列车长");
        DropOffStationActivity screen = Host.open(DropOffStationActivity.class);
        assertTrue(Host.idleUntil(() -> DBUtil.queryDropStations().size() == 2, 15000));

        book(screen, "济南西");

        assertTrue(Host.idleUntil(() -> "济南西站暂不提供接送站服务".equals(ShadowToast.getTextOfLatestToast()), 15000));
        for (DropOffBean booking : DBUtil.queryDropOffByName("01", "001A", "陈志强", "济南西")) {
            assertEquals("上海虹桥", booking.getToStationName());
        }
    }
}
