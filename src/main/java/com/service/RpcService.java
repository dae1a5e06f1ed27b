/*
 * Runs as a started, unbound service that keeps three background loops going for the rpc layer.
 * onCreate initializes the base libraries and the rpc configuration once per service instance.
 * Each onStartCommand submits one task to each of three static single-thread executors: one loop
 * keeps calling ConfigMgr.runUdpClintSdk, one keeps calling ConfigMgr.runReleaseServer, and one
 * runs DbService.runTimerTask every 10 seconds. The executors are static and single-threaded, so
 * they outlive any one service instance, and a task submitted by a later start waits in the queue
 * until the loop ahead of it ends. Exceptions inside the loops are logged and the loop goes on,
 * and only an interrupt of the executor thread ends a loop.
 */
package com.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.ZtcUtil;
import com.rallelin.ConfigMgr;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bundle.BaseLibsInit;
import com.rallelin.zcapi.service.DbService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 *  rpc常驻服务，负责完成与服务器数据更新，本地数据库更新
 */

public class RpcService extends Service{
    private final static String TAG = "RpcService";
    static ILogUtils logger = LogFactory.getLogger(RpcService.class);


    /**
     * These are static, so every service instance and every restart shares the same three worker
     * threads.
     */
    private static ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
    private static ScheduledExecutorService TimerTaskServer = Executors.newSingleThreadScheduledExecutor();
    private static ScheduledExecutorService udpServer = Executors.newSingleThreadScheduledExecutor();


    public static final String ALAMR_HEARTBEAT_TIMER="ZC_ALAMR_HEARTBEAT_TIMER";



    @Override
    public  void onCreate() {
        super.onCreate();
        logger.info("public void onCreate()...............");
        // 启动通信服务
        initParam();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logger.info("public int onStartCommand ............................");
        service.submit(new Runnable() {
            @Override
            public void run() {
                // Each return or exception leads straight to the next call, with no pause between
                // them.
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        ConfigMgr.runUdpClintSdk();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                logger.error("rpc sdkTaskServer.execute is stop   ............................");
            }
        });
        udpServer.submit(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        ConfigMgr.runReleaseServer();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                logger.error("rpc udpTaskServer.execute is stop   ............................");
            }
        });
        TimerTaskServer.submit(new Runnable() {
            @Override
            public void run() {
                DbService dbService= new DbService();
                while (!Thread.currentThread().isInterrupted()) {
                    try {
                        dbService.runTimerTask();
                        // If runTimerTask throws, the sleep is skipped and the next run starts at
                        // once. SystemClock.sleep does not throw on interrupt, so an interrupt is
                        // seen by the while check only after the pause.
                        SystemClock.sleep(10*1000);
                    } catch (Exception e) {
                        logger.error("[TimerTaskServer:]"+e.getMessage());
                    }
                }
                logger.error("rpc TimerTaskServer.execute is stop   ............................");
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }
    public void initParam(){
        try {
            // BaseLibsInit.init runs first. An exception at any step is printed and skips the
            // remaining calls, and the service keeps running without them.
            BaseLibsInit.init();
            ConfigMgr.initParamRpcSdk(ZtcUtil.mSimID,ZtcUtil.mDevID,ZtcUtil.mSdID,getCacheDir().getAbsolutePath());
            ConfigMgr.initDefaultCenterSdk();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * After the stop destroys the instance, the start creates a new one, which runs onCreate and
     * initParam again. The static loops are not stopped by this, so the tasks from the next
     * onStartCommand queue behind them.
     */
    public static void restartService(Context ct){
        Intent intent = new Intent(ct,RpcService.class);
        ct.stopService(intent);
        ct.startService(intent);


    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so clients cannot bind to it.
        return null;
    }

    @Override
    public void onDestroy(){
        logger.info("public void onDestroy() ");
        stopForeground(true);
        super.onDestroy();

    }

}
