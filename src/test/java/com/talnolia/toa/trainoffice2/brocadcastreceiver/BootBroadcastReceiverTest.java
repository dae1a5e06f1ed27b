package com.talnolia.toa.trainoffice2.brocadcastreceiver;

import android.app.AlarmManager;
import android.content.Context;

import com.talnolia.toa.trainoffice2.TrainOfficeApplication;
import com.talnolia.toa.trainoffice2.activity.Crew;
import com.talnolia.toa.trainoffice2.activity.NewMainActivity;
import com.talnolia.toa.trainoffice2.service.LocationAndMessageServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * BootBroadcastReceiver: the home's wake-up sets the location alarm (every 60 s) only for a
 * logged-in crew member, and the alarm starts LocationAndMessageServer.
 */
@RunWith(RobolectricTestRunner.class)
public class BootBroadcastReceiverTest {

    @Test
    public void withoutALoggedInCrewMemberTheHomeSetsNoLocationAlarm() {
        Host.open(NewMainActivity.class);
        Host.idle(300);
        assertEquals(0, locationAlarms().size());
    }

    @Test
    public void theHomesWakeUpSetsTheLocationAlarmWhichStartsThePolling() throws Exception {
        Crew.loggedIn();
        Host.open(NewMainActivity.class);
        Host.idle(300);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = locationAlarms();
        assertEquals(1, alarms.size());
        assertEquals(60 * 1000, alarms.get(0).interval);

        new BootBroadcastReceiver().onReceive(Host.app(), shadowOf(alarms.get(0).operation).getSavedIntent());
        assertEquals(LocationAndMessageServer.class.getName(),
                shadowOf(Host.app()).peekNextStartedService().getComponent().getClassName());
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> locationAlarms() {
        AlarmManager am = (AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> out = new java.util.ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            if (TrainOfficeApplication.ACTION_LOCATION_ALARM.equals(shadowOf(a.operation).getSavedIntent().getAction())) {
                out.add(a);
            }
        }
        return out;
    }
}
