/*
 * Reacts to a notification-tap broadcast by switching the user to the seat-to-station screen,
 * ignoring whatever the received intent carries.
 */
package com.elravia.zjj.kyzc2018.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elravia.zjj.kyzc2018.activity.gotoregister.SeatToStationTabActivity;
import com.elravia.zjj.kyzc2018.service.PollingService;

/**
 * Runs when the notification is tapped. It opens SeatToStationTabActivity, cancels notification id
 * 1 and marks PollingService as clicked.
 */
public class NotificationBroadCastReceiver extends BroadcastReceiver {
    private static final String TAG = "NotificationBroadCastRe";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent1 = new Intent(context, SeatToStationTabActivity.class);
        // A receiver's Context is not an Activity, so starting an activity from it requires
        // FLAG_ACTIVITY_NEW_TASK, or the call throws.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the notification posted with id 1 is removed; others stay visible.
        manager.cancel(1);
        PollingService.isClicked = true;
    }
}
