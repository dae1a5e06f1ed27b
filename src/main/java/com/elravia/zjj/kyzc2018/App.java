/*
 * Acts as the application delegate that the hot-patch loader creates, so the real Application
 * object is reached through getApplication() and get(). onCreate stores that object, installs
 * Tinker, runs init and then copies one config flag. init sets up crash handling, shared
 * utilities, foreground timing and preferences. It then starts a heartbeat thread, activity
 * tracking, the database manager, a background storage and crash-log thread, and polling plus two
 * services. activityList is filled and emptied by the lifecycle callbacks and walked by exit().
 */
package com.elravia.zjj.kyzc2018;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.ZtcUtil;
import com.talterex.ApiUtil;
import com.talterex.LogUtil;
import com.linsh.utilseverywhere.Utils;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.talnolia.toa.trainoffice2.utils.KPUtil;
import com.talnolia.toa.trainoffice2.utils.LocalBroadcastUtils;
import com.elravia.zjj.kyzc2018.bean.ZcAppConfigBean;
import com.elravia.zjj.kyzc2018.event.EventStopTask;
import com.elravia.zjj.kyzc2018.log.CrashHandler;
import com.elravia.zjj.kyzc2018.service.GsnService;
import com.elravia.zjj.kyzc2018.service.PollingService;
import com.elravia.zjj.kyzc2018.service.PollingUtils;
import com.elravia.zjj.kyzc2018.service.UploadDataUtil;
import com.elravia.zjj.kyzc2018.service.ZC_TaskService;
import com.elravia.zjj.kyzc2018.util.DeviceUtil;
import com.elravia.zjj.kyzc2018.util.FileUtil;
import com.elravia.zjj.kyzc2018.util.ForegroundCallbacks;
import com.elravia.zjj.kyzc2018.util.GreenDaoManager;
import com.elravia.zjj.kyzc2018.util.PreferenceUtils;
import com.elravia.zjj.kyzc2018.util.hotfix.TinkerManager;
import com.rallelin.zcapi.LoginUser;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class App extends DefaultApplicationLike {
	private static final String TAG = "App";

	/**
	 * Added to in onActivityCreated and removed from in onActivityDestroyed; exit() walks it to
	 * finish every open screen.
	 */
	public static List<Activity> activityList = new LinkedList<Activity>();
	/**
	 * Null until onCreate runs; every get() call in init depends on it being set first.
	 */
	private static Application INSTANCE;

	public static final String ALAMR_HEARTBEAT_TIMER = "ZC_ALAMR_HEARTBEAT_TIMER";

	public static String toview;

	public static String registration;
	public final static boolean LogOn = BuildConfig.DEBUG;

	/**
	 * Called by the loader; MyApplication names this class by string, so renaming it breaks
	 * startup.
	 */
	public App(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
			   long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
		super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
	}

	public static Application get() {
		return INSTANCE;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// Must come before init(), which passes get() to nearly every helper.
		INSTANCE = this.getApplication();

		TinkerManager.setTinkerApplicationLike(this);
		TinkerManager.setUpgradeRetryEnable(true);
		TinkerManager.installTinker(this);
		Tinker.with(getApplication());

		// Any init failure is printed and swallowed, so loadAppConfig still runs and the app keeps
		// starting.
		try {
			init();
		} catch(Exception e) {
			e.printStackTrace();
		}

		loadAppConfig();
	}

	private void loadAppConfig() {
		ApiUtil.isUdp = ZcAppConfigBean.getInstance().isUdp();
	}

	@Override
	public void onBaseContextAttached(Context base) {
		super.onBaseContextAttached(base);
		// Runs at base-context attach, before onCreate, so classes outside the main dex can load
		// during setup.
		MultiDex.install(getApplication());
	}

	public void init() {
		CrashHandler crash = CrashHandler.getInstance();
		crash.init(get(), this);

		Utils.init(get());

		// 监听程序切换到前台后台
		ForegroundCallbacks.init(get());

		ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
			// Held per listener and reset on each return to the foreground.
			long startTime;
			@Override
			public void onBecameForeground() {
				Log.i(TAG, "当前程序切换到前台");
				startTime = System.currentTimeMillis();
			}

			@Override
			public void onBecameBackground() {
				Log.i(TAG, "当前程序切换到后台");
				// Integer division truncates to whole seconds, e.g. 12 700 ms gives 12.
				long period = System.currentTimeMillis() - startTime;
				period = period / 1000;

				// Stays shorter than 5 seconds are dropped; others are appended as a comma list,
				// e.g. "30" becomes "30,12".
				if (period >= 5) {
					String using_time = PreferenceUtils.getInstance().getUsingTime();
					if (TextUtils.isEmpty(using_time)) {
						PreferenceUtils.getInstance().setUsingTime(period + "");
					} else {
						PreferenceUtils.getInstance().setUsingTime(using_time + "," + period);
					}
				}
			}
		});

		// 存在SharedPreferences中的配置
		PreferenceUtils.init(get());

		// The last argument is true only when the stored bureau code is exactly "H".
		ZtcUtil.init(get(), DeviceUtil.getIMEI(), DeviceUtil.getPhoneNo(), DeviceUtil.getSDcardId(), "H".equals(PreferenceUtils.getInstance().getBureauCode()));

		LocalBroadcastUtils.getInstance().init(get());

		// 初始化心跳发送进程
		AlarmHeadBeat_timer();

		// 监听整体activity 生命周期管理
		initActivityLifecycleCallbacks();

		GreenDaoManager.getInstance();

		try {
			KPUtil.getApplication(get());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 若为Android Q,修改文件存储路径，并且提交一次异常日志到服务器
		new Thread(() -> {
			// Separate try blocks, so a failed path change on Android Q still lets the crash-log
			// upload run.
			try {
				if(DeviceUtil.isAndroidQ()) {
					FileUtil.changePathForAndroidQ(get());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				UploadDataUtil.uploadCrashLog();
			}catch (Exception e1){
				e1.printStackTrace();
			}
		}).start();
		initZCTask();

	}

	/**
	 * Skips null entries and activities already finishing; any exception while iterating is
	 * printed, not thrown.
	 */
	public static void exit() {
		try {
			for(Activity activity : activityList) {
				if(activity == null) {
					continue;
				}
				if(!activity.isFinishing()) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void initActivityLifecycleCallbacks() {
		get().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivityStarted(Activity activity) {}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

			@Override
			public void onActivityResumed(Activity activity) {}

			@Override
			public void onActivityPaused(Activity activity) {}

			@Override
			public void onActivityDestroyed(Activity activity) {
				LogUtil.i(TAG, "onActivityDestroyed: " + activity.getLocalClassName());
				try {
					App.activityList.remove(activity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				LogUtil.i(TAG, "onActivityCreated: " + activity.getLocalClassName());
				try {
					App.activityList.add(activity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 已登录时每分钟发送一次 EventStopTask
	 */
	public void AlarmHeadBeat_timer() {

		// The loop never exits. An exception in the login check or post is caught, so the thread
		// keeps waking every 60 seconds.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while(true) {

					try {
						if(LoginUser.isLogin()) {
							LogUtil.i(TAG, "onHandleIntent.......... run ...EventStopTask");
							EventBus.getDefault().post(new EventStopTask());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					SystemClock.sleep(60 * 1000);
				}

			}
		}).start();
	}

	/**
	 * 开启 ZC_Task 轮询定时任务并启动相关服务
	 */
	private void initZCTask() {
		// Passes 120, or 180 on devices DeviceUtil reports as J20, as the polling value for the
		// "ZC_Task" service.
		if(!DeviceUtil.isJ20Device()) {
			PollingUtils.startPollingService(get(), 120, PollingService.class, "ZC_Task");
		} else {
			PollingUtils.startPollingService(get(), 180, PollingService.class, "ZC_Task");
		}

		// Each service start has its own try, so a failure starting one still lets the other
		// start.
		try {
			get().startService(new Intent(get(), ZC_TaskService.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			get().startService(new Intent(get(), GsnService.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/** 释放内存配置 */
	@Override
	public void onLowMemory() {
		// Collects garbage, runs pending finalizers, then collects again before passing the
		// callback to the base class.
		System.gc();
		System.runFinalization();
		System.gc();
		super.onLowMemory();
	}
}
