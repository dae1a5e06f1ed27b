package com.elravia.zjj.kyzc2018.service;

import android.app.AlarmManager;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.elravia.zjj.kyzc2018.activity.gotoregister.SeatToStationTabActivity;
import com.util.FinalKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The arrival alert (PollingService → NotificationBroadCastReceiver): when the
 * two-minute alarm App arms comes within the lead time of the next stop, the service shows the
 * "前方到站" notification; tapping it opens SeatToStationTabActivity and marks it seen, so the
 * next alarm before the same stop shows it no more.
 */
@RunWith(RobolectricTestRunner.class)
public class PollingServiceTest {

    @After
    public void endProcess() {
        Host.endProcess();
    }

    @Test
    public void nearTheNextStopTheAlarmShowsTheArrivalNotificationWhichOpensTheSeatsFreeingThere() throws Exception {
        // G9157: a copy of G101 that left 北京南 57 min ago; 济南西 comes in 3 min (a G train with no I/J seats: 5 min ahead)
        Host.boarded("G9157", Host.running("G101", "G9157", -57, 60), "列车长");
        FinalKit.putString("onseat_typename", "商务座,"); // the seat types chosen in GoToSetting2Activity
        PollingService.isClicked = false;
        NotificationManager notifications = (NotificationManager) Host.app().getSystemService(Context.NOTIFICATION_SERVICE);

        AlarmManager alarms = (AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE);
        Host.app().startService(shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent());
        Host.startServices();
        assertTrue(Host.idleUntil(() -> shadowOf(notifications).getNotification(1) != null, 15000));

        Notification alert = shadowOf(notifications).getNotification(1);
        assertEquals("前方到站：济南西\n请点击查看详细信息", shadowOf(alert).getContentTitle().toString());
        alert.contentIntent.send();
        Host.idle(100);
        Activity next = Host.openNext();
        assertTrue(String.valueOf(next), next instanceof SeatToStationTabActivity);
        assertTrue(PollingService.isClicked);
        assertNull(shadowOf(notifications).getNotification(1));

        // the next alarm, still before the same stop: the seen alert is not shown again
        Host.app().startService(shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent());
        Host.startServices();
        Host.idle(1500);
        assertNull(shadowOf(notifications).getNotification(1));
    }
}
