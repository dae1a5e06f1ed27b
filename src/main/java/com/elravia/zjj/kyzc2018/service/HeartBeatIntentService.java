/*
 * Each handled intent waits 10 s, then posts an EventStopTask on the default EventBus about every
 * 60 s. This goes on until onDestroy sets mStopped or the worker thread is interrupted. mStopped
 * is volatile because onDestroy writes it and the worker thread reads it.
 */
package com.elravia.zjj.kyzc2018.service;

import android.app.IntentService;
import android.content.Intent;

import com.talterex.LogUtil;
import com.elravia.zjj.kyzc2018.event.EventStopTask;

import org.greenrobot.eventbus.EventBus;

public class HeartBeatIntentService extends IntentService {

    private static final String TAG = "HeartBeatIntentService";

    private volatile boolean mStopped;

    public HeartBeatIntentService() {
        super("MyIntentService");
    }

    @Override
    public void onDestroy() {
        mStopped = true;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            // If this first sleep is interrupted, the exception is only logged and the loop still
            // starts.
            Thread.sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // This loop runs until the service is destroyed or interrupted, so later intents sent to
        // this service wait behind it.
        while (!mStopped) {
            try {
                LogUtil.i(TAG, "onHandleIntent.......... run ...");
                EventBus.getDefault().post(new EventStopTask());

                Thread.sleep(60000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt status before leaving.
                Thread.currentThread().interrupt();
                return;
            }
        }

    }

}
