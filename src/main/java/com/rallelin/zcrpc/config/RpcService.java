/*
 * Runs as an unbound Android service. Its creation stores the application context, initialises the
 * base libraries and the ZcMgr settings, then starts the client channel and a recurring file-task
 * timer on one shared scheduler thread.
 */
package com.rallelin.zcrpc.config;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ZtcUtil;
import com.rallelin.logger.ILogUtils;
import com.rallelin.logger.LogFactory;
import com.rallelin.register.bundle.BaseLibsInit;
import com.rallelin.zcapi.service.DbService;
import com.rallelin.zcrpc.protocol.udpclient.ClientChannel;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class  RpcService extends  Service {

 	public static Context appContext;

	public static final String ALAMR_HEARTBEAT_TIMER = "ZC_ALAMR_HEARTBEAT_TIMER";
	
	static ILogUtils LOGGER = LogFactory
			.getLogger(RpcService.class);

	/**
	 * A single thread runs both the channel start and the timer, so timer runs wait until
	 * ClientChannel.start returns.
	 */
	private static ScheduledExecutorService eventService = Executors
			.newScheduledThreadPool(1);

	private static ScheduledFuture<?> fileTaskTimer;

	@Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
		appContext = this.getApplicationContext();
        LOGGER.info("RpcService onCreate()");

        BaseLibsInit.init();
        /** 总入口初始化 */
		try{
			// getExternalCacheDir may return null; the internal cache dir is used then.
			File cacheDir = getExternalCacheDir();
			if (cacheDir == null) cacheDir = getCacheDir();
			ZcMgr.getInstance().serviceInit(ZtcUtil.mSimID, ZtcUtil.mDevID, ZtcUtil.mSdID, cacheDir.getAbsolutePath() + "/tdbkyzc/zcapi");
		}catch(RuntimeException e){
			e.printStackTrace();
		}
       
        // The timer future is static, so a service recreated in the same process schedules again
        // only if the earlier timer has ended; a periodic run that throws ends its future and lets
        // the next onCreate reschedule.
        if (fileTaskTimer == null || fileTaskTimer.isDone()) {
        eventService.execute(new Runnable() {
			
			@Override
			public void run() {
				ClientChannel.getInstance().start();
			}
		});
        // The first run comes after 2 seconds, then one every 10 seconds.
        fileTaskTimer = eventService.scheduleAtFixedRate(DbService.loopFileTaskTimer, 2, 10, TimeUnit.SECONDS);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	LOGGER.info("RpcService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }
    
    @Override
    public void onDestroy() {
    	LOGGER.info("public void onDestroy() ");
        stopForeground(true);
        super.onDestroy();
    }
}
