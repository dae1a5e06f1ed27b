/*
 * Bridges the heartbeat alarm broadcast to HeartBeatIntentService. The action of every broadcast
 * is logged, but only the exact action ZC_ALAMR_HEARTBEAT_TIMER starts the service, through
 * startWakefulService, which holds a wake lock until the service releases it.
 */
package com.elravia.zjj.kyzc2018.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.talterex.LogUtil;
import com.elravia.zjj.kyzc2018.service.HeartBeatIntentService;

public class HeartBeatWakefulReceiver extends WakefulBroadcastReceiver {
    private static final String TAG = "HeartBeatWakefulReceive";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.e(TAG, "onReceive: " + intent.getAction());
        if ("ZC_ALAMR_HEARTBEAT_TIMER".equals(intent.getAction())) {
            try {
                // 启动service时需使用显式Intent（Android 5.0以后不允许隐式启动service）
                Intent service = new Intent(context, HeartBeatIntentService.class);
                startWakefulService(context, service);
            } catch (Exception ex) {
                // A failure to start the service is only printed, so that alarm tick passes
                // without a heartbeat run.
                ex.printStackTrace();
            }
        }

    }
}
