/*
 * Builds and posts a high-priority notification that opens a chosen Activity carrying one string
 * extra, and clears every notification the app has posted. showNotification puts together the
 * builder, attaches a one-shot PendingIntent tied to the notification id, and on Android O and
 * later registers the channel before posting. clearAllNotification catches and prints any
 * exception from the manager lookup or the cancel call, so it never throws.
 */
package com.elravia.zjj.kyzc2018.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.R;

public class NotificationUtil {
    public static void showNotification(String title, String content, String intentKey, String intentValue, String channel, String channelName, int id, Class<? extends Activity> target) {
        Context context = App.get();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.ic_kyzc)
                .setContentTitle(title)
                .setContentInfo(content)
                .setContentText(content);

        //消息的点击事件
        Intent intent = new Intent(context, target);
        intent.putExtra(intentKey, intentValue);
        // The notification id is also the PendingIntent request code, so notifications with
        // different ids get separate pending intents, and FLAG_ONE_SHOT lets each one fire only
        // once.
        builder.setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = builder.setDefaults(19)
                .setAutoCancel(true)
                .build();

        // From Android O a notification is only shown if its channel exists, so the channel is
        // created with the same id that was passed to the builder before notify is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channel, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            ///是否在桌面icon右上角展示小红点
            notificationChannel.setShowBadge(true);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(notificationChannel);
        }

        // Posting again with an id that is still shown replaces that notification instead of
        // adding a second one.
        manager.notify(id, notification);
    }

    /**
     * 清除消息通知栏
     */
    public static void clearAllNotification() {
        try {
            NotificationManager notificationManager = (NotificationManager) App.get().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
