/*
 * Schedules a repeating alarm that starts a given service class with a given action, and cancels
 * that alarm. The first start is immediate, triggered at the current elapsed realtime, and later
 * starts come every seconds × 1000 ms; e.g. 60 gives 60000 ms. ELAPSED_REALTIME alarms do not wake
 * a sleeping device.
 */
package com.elravia.zjj.kyzc2018.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

/**
 * 轮询设置工具
 */
public class PollingUtils {

    // 开启轮询服务
    public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
        // 获取AlarmManager系统服务
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // 包装需要执行Service的Intent
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        // Request code 0 and the class-plus-action intent match stopPollingService, so stopping
        // with the same arguments cancels this alarm. FLAG_UPDATE_CURRENT reuses any matching
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 触发服务的起始时间
        long triggerAtTime = SystemClock.elapsedRealtime();

        // 使用AlarmManger的setRepeating方法设置定期执行的时间间隔（seconds秒）和需要执行的Service
        am.setRepeating(AlarmManager.ELAPSED_REALTIME, triggerAtTime, seconds * 1000, pendingIntent);
        Log.i("result", "it will start weigthing 3...");
    }

    public static void stopPollingService(Context context, Class<?> cls, String action) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        // Built exactly as in startPollingService, so AlarmManager.cancel finds that alarm.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pendingIntent);
    }

}
