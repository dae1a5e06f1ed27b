package com.elravia.zjj.kyzc2018.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.elravia.zjj.kyzc2018.service.AlamrIntentService;

/**
 * 定时闹钟的广播：持唤醒锁启动 AlamrIntentService，服务结束时释放
 */
public class AlamrReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, AlamrIntentService.class);
        service.setAction(intent.getAction());
        startWakefulService(context, service);
    }
}
