package com.elravia.zjj.kyzc2018.activity.gotoregister;

import android.content.Intent;

import com.elravia.zjj.kyzc2018.R;
import com.elravia.zjj.kyzc2018.receiver.NotificationBroadCastReceiver;
import com.elravia.zjj.kyzc2018.service.PollingService;
import com.util.FinalKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertTrue;

/** The arrival alert lists the seats that free at the next station (上海虹桥 for G9101 now). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class SeatToStationTabActivityTest {

    @Before
    public void boarded() {
        Host.boarded("G9101", Host.g9101(), "列车员");
    }

    /** The tap on the arrival notification, as PollingService sends it, and the screen it opens. */
    private SeatToStationTabActivity alertTapped() {
        new NotificationBroadCastReceiver().onReceive(Host.app(), new Intent(Host.app(), NotificationBroadCastReceiver.class));
        assertTrue(PollingService.isClicked);
        return Host.open(SeatToStationTabActivity.class, Host.started(SeatToStationTabActivity.class));
    }

    @Test
    public void theNotificationOpensThePassengersLeavingAtTheNextStation() {
        SeatToStationTabActivity screen = alertTapped();
        List<String> shown = Host.texts(screen.findViewById(R.id.vp));
        assertTrue(shown.toString(), shown.contains("已查询出：3人") && shown.containsAll(java.util.Arrays.asList("01", "02", "03")));
    }

    @Test
    public void onlyTheCoachesInMyChargeAreListed() {
        FinalKit.putString("check_coachno", "01,03,");
        SeatToStationTabActivity screen = alertTapped();
        List<String> shown = Host.texts(screen.findViewById(R.id.vp));
        assertTrue(shown.toString(), shown.contains("已查询出：2人") && shown.contains("03") && !shown.contains("02"));
    }

    @Test
    public void theKeyPassengersTabShowsTheirTicketTypeByName() {
        Host.keyPersonOnStudentTicket();

        SeatToStationTabActivity screen = alertTapped();
        Host.tapText(screen.findViewById(R.id.stl), "重点旅客");
        android.view.View page = null;
        for (android.support.v4.app.Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ImpPeopleFragment) page = tab.getView();
        }
        List<String> shown = Host.texts(page);
        assertTrue(shown.toString(), shown.contains("已查询出：1人") && shown.contains("学生票"));
    }
}
