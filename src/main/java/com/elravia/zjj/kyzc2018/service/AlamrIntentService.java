/*
 * Handles alarm-delivered intents on IntentService's worker thread. It first checks that a login
 * user, a train directory and the stored "stop_time-init" value are all present. If they are, it
 * logs the elapsed time, cancels the matching broadcast alarm and releases the wakeful intent
 * through AlamrReceiver. If any value is missing, it releases the intent and returns without
 * cancelling anything.
 */
package com.elravia.zjj.kyzc2018.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;

import com.elravia.zjj.kyzc2018.App;
import com.elravia.zjj.kyzc2018.db.editortab.SharedPTrain;
import com.elravia.zjj.kyzc2018.receiver.AlamrReceiver;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AlamrIntentService extends IntentService {
    static ILogUtils logger = LogFactory.getLogger(AlamrIntentService.class);
    public static final int NOTIFICATION_ID = 1;

    public AlamrIntentService() {
        super("AlamrIntentService");
    }

    /**
     * In this file it is used only from onHandleIntent, which IntentService runs for one intent at
     * a time on a single worker thread.
     */
    public SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onHandleIntent(Intent intent) {
        final String action = intent.getAction();
        long t = System.currentTimeMillis();
        logger.info("[onHandleIntent:]" + action + "--开始下载时间：" + SDF.format(new Date()));

        SharedPTrain spt = new SharedPTrain("");
        if (spt.readSpLoginUser() == null) {
            // Each early return skips the alarm cancel at the end of this method.
            AlamrReceiver.completeWakefulIntent(intent);
            return;
        }
        if (spt.readTrainDir() == null) {
            AlamrReceiver.completeWakefulIntent(intent);
            return;
        }
        if (spt.readDownload_init("stop_time-init") == null) {
            AlamrReceiver.completeWakefulIntent(intent);
            return;
        }
        logger.info("[AlamrIntentService]" + "....." + "onHandleIntent... run ..." + action
                + "--结束时间：" + SDF.format(new Date()) + "耗时："
                + getTimeStr(System.currentTimeMillis() - t));

        // AlarmManager.cancel removes alarms whose PendingIntent matches this one: the same
        // request code 0 and an intent equal under Intent.filterEquals.
        PendingIntent pIntent = PendingIntent.getBroadcast(App.get(), 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.cancel(pIntent);
        AlamrReceiver.completeWakefulIntent(intent);
    }

    /**
     * Splits milliseconds into whole minutes and the leftover whole seconds; e.g. 125000 gives min
     * 2 and seco 5, so the result is "2分:5秒".
     */
    public String getTimeStr(long time) {
        long min = time / 60 / 1000;
        long seco = time % (60 * 1000) / 1000;
        return "" + min + "分:" + seco + "秒";
    }
}
