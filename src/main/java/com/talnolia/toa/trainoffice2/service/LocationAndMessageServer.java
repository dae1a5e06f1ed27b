/*
 * A started background service that reports the handset's position and polls the server for
 * messages, then stores what comes back and raises status-bar notifications. Each onStartCommand
 * acquires nothing new but kicks off one round: an optional network-channel switch, a check of how
 * long ago the last good report was, and a send. A send first tries cell-tower data from
 * getCellInfo; when that yields nothing, it asks the Baidu location client, whose callback posts
 * message 98 so that a second thread sends with the fresh fix. callSend builds the request with
 * makeWIFIStr, picks a transport from the stored web model, and on a "0000" result files each
 * response section into the local database through dbf. Worker threads never touch notifications
 * directly; they post codes to serverHandler, which shows or cancels them on the main thread.
 */
package com.talnolia.toa.trainoffice2.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.widget.RemoteViews;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.talterex.ApiUtil;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.talnolia.toa.trainoffice2.TrainOfficeApplication;
import com.talnolia.toa.trainoffice2.activity.NewMainActivity;
import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.activity.SelectDeptActivity;
import com.talnolia.toa.trainoffice2.async.GongDanLunXunAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.async.WANDianInfAsync;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.dao.LocationDAO;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.EntityDiaoDu;
import com.talnolia.toa.trainoffice2.entity.EntityLocation;
import com.talnolia.toa.trainoffice2.entity.EntitySysMsgDb;
import com.talnolia.toa.trainoffice2.entity.GongDanMessageEntity;
import com.talnolia.toa.trainoffice2.entity.MainMsgEntity;
import com.talnolia.toa.trainoffice2.net.HttpConnectionUtil;
import com.talnolia.toa.trainoffice2.net.SocketTcpFor4G;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.LogUtil;
import com.talnolia.toa.trainoffice2.wd.unit.Uuid;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationAndMessageServer extends Service {

	String tag = "LocAndMessageServer";
	String zcResultStr = "";
	String srrStr = "";
	/**
	 * Written by the ApiUtil callback thread and read by the polling loop in callSend; volatile
	 * makes that write visible to the polling thread without locking.
	 */
	volatile String result_ZCTD = null;
	/**
	 * Latest Baidu fix: reset to 0.0 by sendOneTime at the start of each round, written by
	 * MyLocationListener, and read by the send threads and makeWIFIStr.
	 */
	private double lng = 0.0;
	private double lat = 0.0;

	Uuid getUid = null;
	SubmitReceiver submitReciver = null;
	DBFunction dbf = null;
	/**
	 * Updated only by the AMap listener in startLocation, and only when that listener reports
	 * error code 0.
	 */
	private double gaoDeLat=0.0;
	private double gaoDeLng=0.0;
	/**
	 * Web model read once in onCreate; onStartCommand and the channel-switching threads branch on
	 * "1" and "4", while callSend reads a fresh copy on every send.
	 */
	String model = "";
	SharePrefBaseData sharePrefBaseData = null;
	SocketTcpFor4G socketTcp = null;
	private LocationClient mLocClient;
	private MyLocationListener mMyLocationListener;
	/**
	 * Cell found in the current round; setThread sets it, the sendGsm thread fills in its
	 * coordinates, and rememberLastTimeTest reads LNG and LAT from it.
	 */
	private SCell nowScell;
	/**
	 * True while the network-interruption notification (id 500) is up, so deleteNotification knows
	 * it may cancel id 500.
	 */
	private boolean noWebNoticeShown = false;

  /**
   * Held from onCreate until onDestroy so the CPU keeps running the send threads while the screen
   * is off.
   */
  PowerManager.WakeLock wakeLock = null;	
  
  private AMapLocationClient mLocationClient;
  
  
	/**
	 * Built during service construction, so it is bound to the main looper; every notification
	 * change and the 98/99 bookkeeping run here, in arrival order.
	 */
	private Handler serverHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The formatted current time becomes the notification's body text.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String msgtime = sdf.format(new Date());
			switch (msg.what) {
			case HAS_GPS_COMMAND:
				try {
					// Shown only when the no-network tip is enabled and an employee is logged in;
					// the no-web style set false here is set back to true by callSend after a
					// "0000" reply.
					if (sharePrefBaseData.getIsNoWebTip()
							&& sharePrefBaseData.getCurrentEmployee() != null
							&& sharePrefBaseData.getCurrentEmployee().length() > 0) {
						sharePrefBaseData.setIsNoWebStyle(false);
						// Recorded so that a later HAS_GPS_COMMAND_NO cancels this id-500
						// notification as well as the others.
						noWebNoticeShown = true;
						// The vibrate-only builder is used when the new-message tip preference is
						// on; otherwise the sound builder with the interruption tone (type 1).
						if (sharePrefBaseData.getIsWebNewMsgTip()) {
							createNewNotificationDefault("客管APP服务中断，请检查手机网络···", msgtime);
						} else {
							createNewNotification("客管APP服务中断，请检查手机网络···", msgtime, 1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case HAS_GPS_COMMAND_NO:
				try {
					// Reports have resumed, so the regular and dispatch notifications are both
					// removed.
					deleteNotification();
					deleteDiaoDuNotification();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case HAS_DIAODU_NEWS:
				// The new-message notification also uses id 500; clearing the flag stops a later
				// HAS_GPS_COMMAND_NO from cancelling it as if it were the interruption notice.
				noWebNoticeShown = false;
				if (sharePrefBaseData.getIsWebNewMsgTip()) {
					createNewNotificationDefault("您有新消息，请注意查收···", msgtime);
				} else {
					createNewNotification("您有新消息，请注意查收···", msgtime, 0);
				}
				break;
			// Posted by MyLocationListener after each Baidu fix; a new sendGsm thread starts only
			// when none exists, and that thread nulls the field when it ends, so at most one runs
			// at a time.
			case 98:
				if (sendGsm == null) {
					setSendGspThread();
					sendGsm.start();
				}
				break;
			// Posted after every send; the next sendOneTime builds a new thread anyway.
			case 99:
				sendThread = null;
				break;
			}
		}
	};

	/**
	 * Returning null means nothing can bind to this service; it only runs through startService and
	 * onStartCommand.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		Log.e("server----", "--------onBind----");
		return null;
	}

	@Override
	public void onCreate() {
		// Taken before super.onCreate and the setup below, and held with no timeout until
		// releaseWakeLock.
		acquireWakeLock();
		super.onCreate();
		try {
			Log.e("server----", "--------onCreate----");
			sharePrefBaseData = new SharePrefBaseData(getApplicationContext());
			model = sharePrefBaseData.getWebModel();
			dbf = new DBFunction(getApplicationContext());
			
			// The Baidu client is owned by the application object, so the service only adds its
			// own listener here and removes it again in onDestroy rather than stopping the client.
			if (TrainOfficeApplication.instance.isNeedLng()) {
				Log.e("server----1", "--------start----");
				mLocClient = TrainOfficeApplication.instance.mLocationClient;
				mMyLocationListener = new MyLocationListener();
				mLocClient.registerLocationListener(mMyLocationListener);
			}else {
				Log.e("server----2", "--------start----");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//开启高德定位
	private void startLocation() {
		// Builds its own AMap client, separate from the Baidu one, and its listener writes only
		// gaoDeLat and gaoDeLng; failures anywhere here are logged and swallowed.
		try {
			
				// 初始化定位
			mLocationClient = new AMapLocationClient(this);
			// 声明定位回调监听器
			AMapLocationListener mLocationListener = new AMapLocationListener() {
				@Override
				public void onLocationChanged(AMapLocation aMapLocation) {
					try {
						if (null != aMapLocation) {
							// Only a fix with error code 0 is stored; a failed fix leaves the
							// previous coordinates, so the log line below can print an older
							// value.
							if (aMapLocation.getErrorCode() == 0) {
								gaoDeLat = aMapLocation.getLatitude();
								gaoDeLng = aMapLocation.getLongitude();
							}
						} else {
							Log.e("ql_314", "----------定位失败");
						}
						Log.e("定位信息lat+lng", gaoDeLat + "--" + gaoDeLng);
					} catch (Exception e) {
						Log.e("ql_314--", e.getMessage());
						e.printStackTrace();
					}
				}

			};
			AMapLocationClientOption mLocationOption = null;
			// 设置定位回调监听
			mLocationClient.setLocationListener(mLocationListener);
			// 初始化AMapLocationClientOption对象
			mLocationOption = new AMapLocationClientOption();

			// High-accuracy mode with a 5000 ms interval makes the client call back repeatedly,
			// about every 5 seconds, until stopped.
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 单位是毫秒，这里设置为5秒
			mLocationOption.setInterval(5000);
			// 给定位客户端对象设置定位参数
			mLocationClient.setLocationOption(mLocationOption);
			// 启动定位
			mLocationClient.startLocation();
		} catch (Exception e) {
			Log.e("ql_314", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Every start request runs one full round; START_NOT_STICKY means the system will not restart
	 * the service on its own after killing it, so rounds happen only when something calls
	 * startService again.
	 */
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		Log.e("server----", "--------onStartCommand----");
		// Channel switching is attempted only for models "1" and "4"; a null model skips it.
		if (model != null && (model.equals("1") || model.equals("4"))) {
			checkZCApp();
		}
		checkGPStime();
		sendOneTime();
		return Service.START_NOT_STICKY;
	}

	/**
	 * Chooses the switching routine by whether the process named in the call is currently in the
	 * foreground or visible; any failure just skips the switch for this round.
	 */
	private void checkZCApp() {
		try {
			boolean isRunning = isApplicationShowing("com.elravia.kyzc.activity", getApplicationContext());
			if (!isRunning){
				try {
					changeWeb();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				try {
					changeZCWeb();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releasing first lets the CPU sleep even if unregistering below throws.
		releaseWakeLock();
		if (mLocClient != null && mMyLocationListener != null) {
			mLocClient.unregisterLocationListener(mMyLocationListener);
		}
	}

	private void changeWeb() {
		// Runs on its own thread because the sleeps and polling below can take about 25 seconds in
		// total.
		Thread zcThread = new Thread(new Runnable() {
			@Override
			public void run() {
				boolean state = false;
				// 判断是否有正常网络的通道
				state = ChangeWebChannel.getNormalWebState(getApplicationContext(),2);

				if (!state) {// 没有正常网络通道再进行切换
					// The current APN is rewritten, then 4 seconds pass before normal data is
					// turned off and 1 second more before an APN is chosen, giving each change
					// time to take effect.
					ChangeWebChannel.updateCurrentAPN(getContentResolver(), "cmwap");
					try {
						Thread thr = new Thread();
						Thread.sleep(4000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					ChangeWebChannel.changeNormalWeb(getApplicationContext(), false);
					try {
						Thread thr = new Thread();
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Model "1" selects APN index 0 and model "4" index 1; any other model selects
					// none.
					if (model.equals("1")) {
						ChangeWebChannel.changeWebToApn(getApplicationContext(),0);
					}else if (model.equals("4")) {
						ChangeWebChannel.changeWebToApn(getApplicationContext(),1); 
					}
					
					try {
						// Polls once a second for at most 20 tries, so the wait ends after about
						// 20 seconds even if no channel comes up; the result is not reported
						// anywhere.
						int count = 0;
						while (!state && count < 20) {
							Thread thr = new Thread();
							Thread.sleep(1000);
							state = ChangeWebChannel.getNormalWebState(getApplicationContext(),2);
							count++;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
			}
		});
		zcThread.start();
	}
	
	private void changeZCWeb() {
		Thread zcThread = new Thread(new Runnable() {
			@Override
			public void run() {
				boolean state = false;
				// 判断是否有正常网络的通道
				String danKa=sharePrefBaseData.getDanKa();
				if (danKa!=null&&danKa.equals("1")) {//走单卡终端
					state = ChangeWebChannel.getNormalWebState(getApplicationContext(),1);
				}else{
					state = ChangeWebChannel.getApnWebDataState(getApplicationContext(), null);
				}
				if (!state) {// 没有正常网络通道再进行切换
					if (danKa!=null&&danKa.equals("1")) {//走单卡终端
						ChangeWebChannel.updateCurrentAPN(getContentResolver(), "TDBKYZC");//单卡
					}
					try {
						Thread thr = new Thread();
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					ChangeWebChannel.changeNormalWeb(getApplicationContext(), false);
					try {
						Thread thr = new Thread();
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The index mapping is reversed between the two paths: single-card maps model
					// "1" to 0 and "4" to 1, while the other path maps "1" to 1 and "4" to 0.
					if (danKa!=null&&danKa.equals("1")) {
						if (model.equals("1")) {
							ChangeWebChannel.changeWebToApn(getApplicationContext(),0);
						}else if (model.equals("4")) {
							ChangeWebChannel.changeWebToApn(getApplicationContext(),1); 
						}
					}else {
						if (model.equals("1")) {
							ChangeWebChannel.changeWebToApn(getApplicationContext(),1);
						}else if (model.equals("4")) {
							ChangeWebChannel.changeWebToApn(getApplicationContext(),0);
						}
					}
					
					
					// Same bounded wait as in changeWeb, about 20 one-second tries, but it repeats
					// whichever state check was used at the start.
					try {
						int count=0;
						if (danKa!=null&&danKa.equals("1")) {//走单卡终端
							while (!state && count < 20) {
								Thread thr = new Thread();
								Thread.sleep(1000);
								state = ChangeWebChannel.getNormalWebState(getApplicationContext(),1);
								count++;
							}
						}else {
							while (!state && count < 20) {
								Thread thr = new Thread();
								Thread.sleep(1000);
								state = ChangeWebChannel.getApnWebDataState(getApplicationContext(), null);
								count++;
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				
			}
		});
		zcThread.start();
	}
	
	 /**
	  * Returns true only when a running process's name equals packageName exactly and its
	  * importance is foreground or visible; a null process list or any exception gives false.
	  */
	 public static boolean isApplicationShowing(String packageName, Context context) { 
	   try{
		 ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		 List<ActivityManager.RunningAppProcessInfo>  appProcesses = activityManager.getRunningAppProcesses();
		 boolean isAppRunning = false;
		 if (appProcesses != null) {
			 for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				 if (appProcess.processName.equals(packageName)) {
					 // A matching process that is only cached or in the background does not count,
					 // and the loop keeps looking for another match.
					 if(appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND 
							 || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE){
						 isAppRunning = true;
						 break;
					 }
				 }
			 }
		 }
		 return isAppRunning;
	   }catch(Exception ex){
		   ex.printStackTrace();
	   }
	   return false;
	 }
	
	//程序保持唤醒
  private void acquireWakeLock() {
    // The null check makes repeated calls harmless; only one lock object is ever created per
    // service instance.
    if (wakeLock == null) {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // PARTIAL_WAKE_LOCK keeps the CPU on but lets the screen turn off; ON_AFTER_RELEASE
        // affects only the user-activity timer when the lock is released.
        wakeLock = powerManager.newWakeLock(PowerManager.ON_AFTER_RELEASE| PowerManager.PARTIAL_WAKE_LOCK, "PostLocationService");
        if (null != wakeLock) {
            wakeLock.acquire();
        }
    }
  }

  private void releaseWakeLock() {
      // Nulling the field lets a later acquireWakeLock create a new lock.
      if (null != wakeLock) {
          wakeLock.release();
          wakeLock = null;
      }
  }
	
	/**
	 * Runs on a thread so the preference reads and date parsing stay off the main thread; the
	 * verdict reaches the UI only through serverHandler.
	 */
	public void checkGPStime(){
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// 创建一个这样格式的SimpleDateFormat
				        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				        //创建一个该类型的对象
				        Date date = new Date();
				        //将时间设置为这种格式并转换成毫秒值
				        long current = sdf.parse(sdf.format(date)).getTime();

						SharePrefBaseData sharePrefBaseData = new SharePrefBaseData(getApplicationContext());
						// LocationLast is a "yyyy-MM-dd HH:mm:ss" string written by
						// rememberLastTimeTest or rememberLastTime, whereas LoginTime is parsed as
						// epoch milliseconds.
						String LocationLast=sharePrefBaseData.getLocationLast();
						String LoginTime=sharePrefBaseData.getLoginTime();
						
				        //与最后定位时间和登录时间进行比较
				        long locCha=0;
				        long timCha=0;
				        // A missing or unparseable LocationLast or LoginTime throws here, the
				        // catch below swallows it, and no message is posted for this round.
				        locCha = current - sdf.parse(LocationLast).getTime();
				        timCha=current - Long.parseLong(LoginTime);
				        // The tip interval is in minutes: a setting of 10 becomes 10*60*1000 =
				        // 600000 ms.
				        long now =LocationAndMessageServer.this.sharePrefBaseData.getLocalNewMsgTipTime()*60*1000;
				        // Both gaps must exceed the interval, so a recent login suppresses the
				        // warning even if no location has ever been stored.
				        if (timCha>now&&locCha>now) {
				        	// Whole minutes since the last location, e.g. a locCha of 930000 ms
				        	// gives 930000/1000/60 = 15; it rides in msg.obj as a string.
				        	long timeCha=locCha/1000/60;//划分分钟
				        	Message msg=new Message();
				        	msg.what=HAS_GPS_COMMAND;
				        	msg.obj=""+timeCha;
				        	serverHandler.sendMessage(msg);
						}else {
							Message msg=new Message();
				        	msg.what=HAS_GPS_COMMAND_NO;
				        	serverHandler.sendMessage(msg);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 向服务器发送调度终端数据线程
	private Thread sendThread = null;
	private Thread sendGsm = null;

	public void sendOneTime() {
		// Zeroing the fix first means the sendGsm thread, and any send in this round, reports 0.0
		// until a new Baidu fix arrives.
		lng = 0.0;
		lat = 0.0;
		// Each call replaces the field with a new thread and starts it, so an earlier round's
		// thread may still be running alongside.
		if (sendThread == null) {
			setThread();
			sendThread.start();
		}else {
			setThread();
			sendThread.start();
		}
	}

	/**
	 * The thread only does work when the application allows sending; otherwise it ends without
	 * sending or asking for a fix.
	 */
	private void setThread() {
		sendThread = new Thread(new Runnable() {
			public void run() {
				boolean isCanSend = TrainOfficeApplication.instance
						.canSendMessage();
				if (isCanSend) {
					nowScell = null;
					SCell scell;
					try {
						// Any failure while reading the radio is logged and treated the same as
						// having no cell.
						scell = getCellInfo();// 获取基站信息
					} catch (Exception e) {
						scell = null;
						e.printStackTrace();
						LogUtil.logException(getClass(), e);
					}
					if (scell != null) {
						nowScell = scell;
						// A cell with one of these operator codes, or a known position, or an app
						// that does not need location, is sent straight away with the cell data.
						if (scell.MNC == 3 || scell.MNC == 0 || scell.MNC == 1
								|| !TrainOfficeApplication.instance.isNeedLng()
								|| scell.LAT != 0.0) {
							callSend(scell);
						} else {
							// With no usable cell the Baidu client is asked for a fix; the send
							// then happens later, when the fix arrives and message 98 starts
							// sendGsm.
							getGPS();// 获取gps信息
						}
					} else {
						// Same path as above when getCellInfo returned null or threw.
						getGPS();// 获取gps信息
					}
				}
			}
		});
	}

	/**
	 * Started from serverHandler after a Baidu fix; uses the lng and lat that MyLocationListener
	 * just stored.
	 */
	private void setSendGspThread() {
		sendGsm = new Thread(new Runnable() {
			public void run() {
				boolean isCanSend = TrainOfficeApplication.instance.canSendMessage();
				// Falls back to an all-zero cell when sending is disallowed, no cell was found
				// this round, or the fix is outside longitude 72–136 or latitude 2–54; e.g. a fix
				// of lng 0.0 fails the lng < 72 test.
				if (!isCanSend || nowScell == null||lng > 136||lng < 72||lat > 54||
						lat < 2) {
					try {
						// The zero cell still carries the current lng and lat, and it is not
						// written to the local cell table.
						SCell scell = new SCell();
						scell.CID = 0;
						scell.LAC = 0;
						scell.LAT = lat;
						scell.LNG = lng;
						scell.MCC = 0;
						scell.MNC = 0;
						scell.PHONENUM = "0";
						nowScell = scell;
						callSend(scell);
						serverHandler.sendEmptyMessage(99);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// A good fix is attached to the round's cell, sent, and cached so a later
					// getCellInfo for the same cell can reuse these coordinates.
					nowScell.LAT = lat;
					nowScell.LNG = lng;
					callSend(nowScell);
					inisertCell(nowScell);
					serverHandler.sendEmptyMessage(99);
				}
				// Clearing the field last lets the next message 98 start a new thread.
				sendGsm = null;
			}
		});
	}

	/**
	 * Records a successful report: the time as "yyyy-MM-dd HH:mm:ss" (the format checkGPStime
	 * parses), the coordinates as "lng,lat", and one more in the location counter.
	 */
	private void rememberLastTimeTest(){
		try {
			// 创建一个这样格式的SimpleDateFormat
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        //创建一个该类型的对象
	        Date date = new Date();
	        String currentLogin=sdf.format(date);
			SharePrefBaseData sharePrefBaseData = new SharePrefBaseData(getApplicationContext());
			sharePrefBaseData.setLocationLast(currentLogin);
			// A null nowScell throws here after the time was already saved, so the coordinates and
			// counter are not updated in that case.
			sharePrefBaseData.setLocationLATLNG(nowScell.LNG+","+nowScell.LAT);
			int locum=sharePrefBaseData.getLocationNum();
			locum++;
			sharePrefBaseData.setLocationNum(locum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Overwrites the last-location time with the server-supplied jobtime and adds one to the
	 * counter, which rememberLastTimeTest has already raised once in the same reply.
	 */
	private void rememberLastTime(String time){
		try {
			sharePrefBaseData.setLocationLast(time);
			int locum=sharePrefBaseData.getLocationNum();
			locum++;
			sharePrefBaseData.setLocationNum(locum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 插入基站表
	 * @param scell
	 */
	private void inisertCell(SCell scell) {
		// Stores the cell with its coordinates; getCellInfo later looks up rows by CID, MNC, LAC
		// and MCC to fill LAT and LNG without a fresh fix.
		if (scell != null) {
			LocationDAO locationDAO = new LocationDAO(getApplicationContext());
			EntityLocation entLoc=new EntityLocation();
			entLoc.setCID(scell.CID);
			entLoc.setLAC(scell.LAC);
			entLoc.setLAT(scell.LAT);
			entLoc.setLNG(scell.LNG);
			entLoc.setMNC(scell.MNC);
			entLoc.setMCC(scell.MCC);
			locationDAO.insert(entLoc);
		}

	}

	// 获取基站运营商类型
	private int getCellType(TelephonyManager mTelephonyManager) {
		// Returns 0 for subscriber IDs starting with 46000 or 46002, 1 for 46001, and 3 for
		// anything else; when the subscriber ID is null it compares the whole SIM operator code
		// the same way. Any exception also gives 3, so the result is always 0, 1 or 3.
		try {
			String stringNO = mTelephonyManager.getSubscriberId();
			if (stringNO != null) {
				if (stringNO.startsWith("46000") || stringNO.startsWith("46002")) {
					return 0; // 中国移动
				} else if (stringNO.startsWith("46001")) {
					return 1;// 中国联通
				}
			} else {
				// 获取移动联通代码
				stringNO = mTelephonyManager.getSimOperator();
				if (stringNO.equals("46000") || stringNO.equals("46002")) {
					return 0;
				} else if (stringNO.equals("46001")) {
					return 1;
				}
			}
			return 3;
		} catch (Exception e) {
			e.printStackTrace();
			return 3;
		}
	}

	/*** SCell类，用以保存基站信息 */
	public class SCell {
		/**
		 * SCell is an inner (non-static) class holding one cell reading; MCC, MNC, LAC and CID
		 * default to 0 and the constructor sets LAT and LNG to 0.0 and PHONENUM to null.
		 */
		public int MCC;
		public int MNC;
		public int LAC;
		public int CID;
		public double LAT;
		public double LNG;
		public String PHONENUM;

		public SCell() {
			LNG = 0.0;
			LAT = 0.0;
			PHONENUM = null;
		}
	}

	/**
	 * 获取基站信息。CDMA基站直接取经纬度，否则取GSM基站号并查基站表得到经纬度
	 */
	private SCell getCellInfo() {
		// Always starts from a fresh SCell; the returned value is null whenever no cell could be
		// read or a CDMA cell lies outside the accepted range.
		SCell scell = new SCell();
		TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		GsmCellLocation location = null;
		CdmaCellLocation cdmaCell = null;
		// 获取移动国家码和网络码
		try {
			String operator = mTelephonyManager.getNetworkOperator();
			// The first three digits of the network operator code, e.g. "46001" gives 460; a short
			// or empty code throws and MCC becomes 0.
			scell.MCC = Integer.parseInt(operator.substring(0, 3));
		} catch (Exception e) {
			e.printStackTrace();
			scell.MCC = 0;
		}
		scell.MNC = getCellType(mTelephonyManager);
		SharePrefBaseData sharePrefBaseData = null;
		try {
			sharePrefBaseData = new SharePrefBaseData(getApplicationContext());
			scell.PHONENUM = sharePrefBaseData.getPhoneNumber();
		} catch (Exception e1) {
			e1.printStackTrace();
			LogUtil.logException(getClass(), e1);
		}
		boolean isNeedFindGsm = true;
		// CDMA基站在国内范围内时不需要再查GSM基站
		try {
			// On a non-CDMA phone this cast throws ClassCastException, which the catch swallows,
			// leaving isNeedFindGsm true so the GSM branch runs.
			cdmaCell = (CdmaCellLocation) mTelephonyManager.getCellLocation();
			if (cdmaCell == null) {
				// scell is nulled before the throw, so every path through the GSM branch
				// afterwards ends in a null result.
				scell = null;
				throw new Exception("get cell failed");
			} else {
				scell.LAC = cdmaCell.getNetworkId();
				scell.CID = cdmaCell.getBaseStationId();
				// Integer division by 16, e.g. a base station id of 4660 becomes 291.
				scell.CID = scell.CID / 16;
				int bl = cdmaCell.getBaseStationLatitude();
				// CdmaCellLocation gives latitude and longitude in quarter-seconds of arc; 14400
				// quarter-seconds make one degree, so 1440000 becomes 100.0.
				double b = (double) bl / (double) 14400;
				int ll = cdmaCell.getBaseStationLongitude();
				double l = (double) ll / (double) 14400;
				scell.LAT = b;
				scell.LNG = l;
				// 不在国内的经纬度范围则返回null
				if (scell.LNG > 136 || scell.LNG < 72 || scell.LAT > 54 || scell.LAT < 2) {
					return null;
				} else {
					isNeedFindGsm = false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isNeedFindGsm) {
			try {
				// The serving cell is preferred; only when it is null is the first neighbouring
				// cell used.
				location = (GsmCellLocation) mTelephonyManager.getCellLocation();// 获取小区信息
				List<NeighboringCellInfo> gsmCellInfo = mTelephonyManager.getNeighboringCellInfo();
				if (location == null) {
					if (gsmCellInfo != null && gsmCellInfo.size() > 0) {
						// A neighbour cell id of -1 or 0 is treated as unknown and yields null.
						if (gsmCellInfo.get(0).getCid() == -1 || gsmCellInfo.get(0).getCid() == 0) {
							scell = null;
						} else {
							scell.CID = gsmCellInfo.get(0).getCid();
							scell.LAC = gsmCellInfo.get(0).getLac();
						}
					} else {
						// No serving cell and no neighbours ends the lookup with null via the
						// catch below.
						throw new Exception("get cell info failed");
					}
				} else {
					scell.CID = location.getCid();
					scell.LAC = location.getLac();
				}
				if (scell != null) {
					LocationDAO ld = new LocationDAO(getApplicationContext());
					// A cached row from inisertCell supplies coordinates; without one, LAT and LNG
					// stay 0.0.
					EntityLocation ent = ld.getByParams(scell.CID, scell.MNC, scell.LAC, scell.MCC);
					if (ent != null) {
						scell.LAT = ent.getLAT();
						scell.LNG = ent.getLNG();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return scell;
	}

	/*** 清空GPS缓存数据 */
	private void initSharePrefForUDP() {
		// Clears the cached GPS data by storing an empty string.
		sharePrefBaseData.setGpsData("");
	}

	private void callSend(SCell scell) {
		// One full request–response cycle, run on a send thread and blocking it for up to 60
		// seconds while waiting for a reply.
		try {
			JSONObject jsonObject = makeWIFIStr(scell);
			if (jsonObject != null ) {
				String strJson =null;
				if (!jsonObject.equals("")) {
					try {
						// The request is saved locally before any upload; a save failure is logged
						// and the send continues.
						dbf.saveGPS(jsonObject);
					} catch (Exception e) {
						e.printStackTrace();
					}
					strJson = null;
					// A new Uuid is generated on every send and kept in getUid.
					getUid = new Uuid();
					getUid.creatNewCode_uuid();
					String model = sharePrefBaseData.getWebModel();
					Log.e("model--", "sharePrefBaseData.getWebModel()  "+model);
					
					if (model==null) {
						Log.e(tag, "缓存故障，请清除后重新进入");
					}else {
						// Models "3", "5" and "9" upload nothing; strJson stays null, so no
						// response is processed, but message 99 is still posted.
						if (model.equals("3")||model.equals("5")||model.equals("9")) {
							// 这几种模式不上传定位数据
						}else if (model.equals("6") ||model.equals("7") ) {
							Log.e(tag, "-------------4G通道------------");
							try {
								// 注册广播接收处理socket返回数据
								submitReciver = new SubmitReceiver(10, getApplicationContext());
								IntentFilter filter = new IntentFilter();
								filter.addAction("location.server");
								this.registerReceiver(submitReciver, filter);
								socketTcp = new SocketTcpFor4G(getApplicationContext());
								socketTcp.sendLocationServer(jsonObject.toString(),sharePrefBaseData.getServerSDIDHex(),1);
								long now1 = System.currentTimeMillis();
								long now = System.currentTimeMillis();
								// Re-reads the stored reply with no pause between reads until it
								// is non-empty or 30 seconds pass; "NoData" and a timeout are both
								// turned into a "9999" error reply.
								do {
									strJson = sharePrefBaseData.getLocationServerData();
									if (strJson != null && !strJson.equals("")) {
										if (strJson.equals("NoData")) {
											strJson="{\"result\":\"9999\",\"error\":\"未接收到有效数据\"}";
										}
										Log.e(tag,"4G通道--while (isWite)：等待数据:result:"+strJson);
										break;
									}
									now1 = System.currentTimeMillis();
								} while (now1 - now < 30 * 1000);// 30秒无返回信息就不继续等待退出
								if (strJson==null||strJson.equals("")) {
									strJson="{\"result\":\"9999\",\"error\":\"等待接收数据超时，稍后重试···\"}";
								}
								try {
									unregisterReceiver(submitReciver);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else if (model.equals("11")) {
							Log.e(tag, "-------------2019新站车通道------------");
							try {
								long now1;
								long now;
								// Cleared first so the loop below cannot mistake an earlier reply
								// for this one.
								result_ZCTD="";
								ApiUtil.netWork(jsonObject.toString(),0,new ApiUtil.OnCallBack() {

									@Override
									public void onSucceed(String result) {
										Log.e(tag, "onSucceed: "+result);
										result_ZCTD=result;
									}

									@Override
									public void onFailed(Exception ex, String error) {
										// On failure, a non-null error string is used as the reply
										// as it is; otherwise a "9999" reply is built from the
										// exception message.
										result_ZCTD=error==null?"{\"result\":\"9999\",\"error\":\""+(ex!=null?ex.getMessage():"等待接收数据超时，稍后重试···")+"\"}":error;
									}
								});
								now1 = System.currentTimeMillis();
								now = System.currentTimeMillis();
								// Same polling as the socket path, but it waits up to 60 seconds
								// for the callback to set result_ZCTD.
								do {
									strJson = result_ZCTD;
									if (strJson != null && !strJson.equals("")) {
										if (strJson.equals("NoData")) {
											strJson="{\"result\":\"9999\",\"error\":\"未接收到有效数据\"}";
										}
										Log.e(tag,"4G通道--while (isWite)：等待数据:result:"+strJson);
										break;
									}
									now1 = System.currentTimeMillis();
								} while (now1 - now < 60 * 1000);// 60秒无返回信息就不继续等待退出
								if (strJson==null||strJson.equals("")) {
									strJson="{\"result\":\"9999\",\"error\":\"等待接收数据超时，稍后重试···\"}";
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {
							// All other models, including unknown values, use an HTTP POST of the
							// JSON to the stored server URL.
							strJson = null;
							String serverUrl = null;
							try {
								serverUrl = sharePrefBaseData.getServerUrl();
							} catch (Exception e1) {
								e1.printStackTrace();
								// If reading the stored URL throws, the URL is built from the
								// current server config's HTTP address with a fixed port and path.
								serverUrl = com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":9002/TkyServer.asmx";
							}

							try {
								strJson = HttpConnectionUtil.getResponse(serverUrl, jsonObject.toString());
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							
						}
					}
								
					// Timeout replies from the wait loops parse fine but carry "9999", so only a
					// real "0000" reply is processed further.
					if (strJson != null) {
						try {
							Log.e("ql_test_server_data111", strJson);
							JSONObject jsonobj = new JSONObject(strJson);
							Log.e("ql_test_server_data222", strJson);
							String resultNumber = jsonobj.optString("result");
							if (resultNumber != null && resultNumber.equalsIgnoreCase("0000")) {
								try {
									// Records the successful report time and coordinates, which
									// checkGPStime compares against.
									rememberLastTimeTest();
									// A fresh preferences object shadows the field for the rest of
									// this block.
									SharePrefBaseData sharePrefBaseData = new SharePrefBaseData(this);
									sharePrefBaseData.setIsNoWebStyle(true);
									String jobTimes = jsonobj.optString("jobtime");
									if (jobTimes != null && jobTimes.length() > 0) {
										rememberLastTime(jobTimes);
									}
									String dataStr = jsonobj.optString("data"); // 命令
									if (dataStr != null && dataStr.length() > 0) {
										try {
											JSONArray array = new JSONArray(dataStr);
											// The "data" array is saved twice: as chat commands
											// for the current employee and as main messages of
											// type 6.
											insertCommand(array, sharePrefBaseData.getCurrentEmployee());
											insertMainMsgs(array, 6);
											serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
										} catch (Exception se) {
											se.printStackTrace();
										}
									}
									// 应急
									try {
										// Emergency items are converted to main-message rows of
										// type 2; each row takes the current employee id and keeps
										// the item's id under "other".
										JSONArray yingjiArray = jsonobj.optJSONArray("yingji");
										JSONArray dbArray = new JSONArray();
										if (yingjiArray != null && yingjiArray.length() > 0) {
											// When stored emergency messages exist, an incoming
											// item is skipped if its msgid matches one of them;
											// e.g. stored {A, B} and incoming A, C adds only C.
											List<MainMsgEntity> listMainMsgEnt = dbf.getMainMsgListByIdAndType(sharePrefBaseData.getCurrentEmployee(),"应急事件");
											if (listMainMsgEnt != null && listMainMsgEnt.size() > 0) {
												for (int i = 0; i < yingjiArray.length(); i++) {
													JSONObject ent = yingjiArray.optJSONObject(i);
													String mid = ent.optString("msgid");
													boolean isSave = false;
													for (int j = 0; j < listMainMsgEnt.size(); j++) {
														MainMsgEntity en = listMainMsgEnt.get(j);
														if (en.getMsgid().equals(mid)) {
															isSave = true;
														}
													}
													if (!isSave) {
														JSONObject ent2 = new JSONObject();
														ent2.put("time", ent.optString("signtime"));
														ent2.put("mid", ent.optString("msgid"));
														ent2.put("mtime", ent.optString("stime"));
														ent2.put("msg", ent.optString("title"));
														ent2.put("type", "应急事件");
														ent2.put("eid",
																sharePrefBaseData.getCurrentEmployee());
														ent2.put("other", ent.optString("id"));
														dbArray.put(ent2);
													}
												}
											} else {
												for (int i = 0; i < yingjiArray.length(); i++) {
													JSONObject ent = yingjiArray.optJSONObject(i);
													JSONObject ent2 = new JSONObject();
													ent2.put("time", ent.optString("signtime"));
													ent2.put("mid", ent.optString("msgid"));
													ent2.put("mtime", ent.optString("stime"));
													ent2.put("msg", ent.optString("title"));
													ent2.put("type", "应急事件");
													ent2.put("eid", sharePrefBaseData.getCurrentEmployee());
													ent2.put("other", ent.optString("id"));
													dbArray.put(ent2);
												}
											}
											// Runs even when every item was a duplicate, in which
											// case an empty array is passed.
											insertMainMsgs(dbArray, 2);
										}
									} catch (Exception em) {
										em.printStackTrace();
									}
									String db = jsonobj.optString("db");
									// Every section below is independent: each parses its own
									// string and failures are caught separately, so one bad
									// section does not stop the others.
									sharePrefBaseData.setLunXunLastTime(jsonobj.optString("kyrwtime"));
									String kyrwStr = jsonobj.optString("kyrw");
									String infoStr = jsonobj.optString("info");// 通知信息
									String zchcStr = jsonobj.optString("zchc");
									String dlStr = jsonobj.optString("dl");
									String dltxStr = jsonobj.optString("dltx");
									sharePrefBaseData.setMapMsgid(jsonobj.optString("mapid"));
									sharePrefBaseData.setMapNum(jsonobj.optString("map"));
									// Each non-empty section goes to its own store, "db" as type
									// 1, "zchc" as 4, "kyrw" as 3, "dl" and "dltx" as dispatch
									// rows, and each posts HAS_DIAODU_NEWS to show the new-message
									// notification.
									if (db != null && db.length() > 0) {
										try {
											JSONArray array = new JSONArray(db);
											insertMainMsgs(array, 1);
											serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
										} catch (Exception se) {
											se.printStackTrace();
										}
									}
									
									if (zchcStr!=null&&zchcStr.length() > 0) {
										try {
											JSONArray array = new JSONArray(zchcStr);
											insertMainMsgs(array, 4);
											serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
										} catch (Exception se) {
											se.printStackTrace();
										}
									}
									if (dlStr!=null&&dlStr.length() > 0) {
										try {
											JSONArray array = new JSONArray(dlStr);
											insertDiaoDuMsgEntity(array);
											serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
										} catch (Exception se) {
											se.printStackTrace();
										}
									}
									if (dltxStr!=null&&dltxStr.length() > 0) {
										try {
											Log.e(tag, "ddtxStr:"+dltxStr);
											JSONArray array = new JSONArray(dltxStr);
											insertDiaoDuMsgEntity(array);
											serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
										} catch (Exception se) {
											se.printStackTrace();
										}
									}
									 
									if (kyrwStr != null && kyrwStr.length() > 0) {
										try {
											JSONArray array = new JSONArray(kyrwStr);
											insertMainMsgs(array, 3);
											serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
										} catch (Exception se) {
											se.printStackTrace();
										}
									}
									
									// Notice entries are saved without posting a notification; the
									// "tz" section below is what notifies.
									if (infoStr != null&&infoStr.length() > 0) {
										try {
											JSONArray array = new JSONArray(infoStr);
											//将消息存入sqlite
											dbf.saveNewTongZhiEntityList(array);
										} catch (Exception se) {
											se.printStackTrace();
										}
									}
									
									String tz = jsonobj.optString("tz");
									if (tz != null && tz.length() > 0) {
										try {
											JSONArray array = new JSONArray(tz);
											// "tz" is added with type 7 through the insert-only
											// path, with no delete first.
											insertTongZhiToMainMsgs(array, 7);
											Message msg = new Message();
											msg.what=HAS_DIAODU_NEWS;
											// arg1 carries the number of notices, though the
											// handler decides only by what.
											msg.arg1=array.length();
											serverHandler.sendMessage(msg);
										} catch (Exception se) {
											se.printStackTrace();
										}
									}
									
								} catch (Exception pr) {
									pr.printStackTrace();
									LogUtil.logException(getClass(), pr);
								}
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
							LogUtil.logException(getClass(), e1);
						}
					}
					// Posted for every send that got this far, whether or not a reply arrived.
					serverHandler.sendEmptyMessage(99);
				}

			}
		} catch (Exception e) {
			Log.e("ql-=-=-err", e.getMessage());
			e.printStackTrace();
		}

	}

	private JSONObject makeWIFIStr(SCell scell) {
		// If building the preferences object throws, json is still null and null is returned; a
		// later failure returns the partly filled object.
		JSONObject json = null;
		try {
			SharePrefBaseData sharePrefBaseData = new SharePrefBaseData(this);
			json = new JSONObject();
			json.put("flag", "flag_kyd_locations40");
			json.put("apkkey", ConstantsUtil.apkkey(1));
			json.put("cid", scell.CID);
			json.put("mnc", scell.MNC);
			json.put("lac", scell.LAC);
			json.put("user_id", sharePrefBaseData.getCurrentEmployee());
			json.put("ztcheci", sharePrefBaseData.getCurrentTrain());
			json.put("allno", sharePrefBaseData.getCurrentTrainAllNo());
			json.put("zttel", sharePrefBaseData.getPhoneNumber());
			json.put("zhiwei", sharePrefBaseData.getCurrentEmployeePosition());
			json.put("dltime", sharePrefBaseData.getDiaoLingLastTime());
			// When isLoadLocal is set, a fixed pair of coordinates replaces the live lng and lat.
			if (ConstantsUtil.isLoadLocal) {
				json.put("lng", 111.856668);
				json.put("lat", 28.830710);
			} else {
				json.put("lng", lng);
				json.put("lat", lat);
			}
			json.put("mid", sharePrefBaseData.getMapMsgid());
			json.put("xid", sharePrefBaseData.getMapMaxid());
			json.put("Train", sharePrefBaseData.getCurrentTrain());// 车次
			json.put("SFDate", sharePrefBaseData.getCurrentTrainStartDate());// 日期
			json.put("DeptCode", sharePrefBaseData.getDeptCode());
			json.put("BureauCode", sharePrefBaseData.getBureauCode());

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String date = sdf.format(new Date());
			List<EntityDiaoDu> diaoDuList = dbf.getDiaoDuList(date);
			// commandid is the stored max id only if dispatch records exist for today's date
			// ("yyyy-MM-dd"); otherwise "-1".
			if (diaoDuList != null && diaoDuList.size() > 0) {
				json.put("commandid", sharePrefBaseData.getMaxId());
			} else {
				json.put("commandid", "-1");
			}
			json.put("TeamCode", sharePrefBaseData.getCurrentEmployeeTeamCode());// 班组编号
			json.put("GroupCode", sharePrefBaseData.getCurrentEmployeeGroupCode());// 工作组编号
			json.put("BureauNameCode", sharePrefBaseData.getBureauCode());// 局代码
			json.put("username", sharePrefBaseData.getCurrentEmployeeName());// 用户名字
			// from_time is the send time of the employee's latest stored message, or "0" when none
			// exists.
			EntitySysMsgDb dbEnttiy = dbf.getLastMsg(sharePrefBaseData.getCurrentEmployee());
			if (dbEnttiy != null) {
				json.put("from_time", dbEnttiy.getMsgSendTime());
			} else {
				json.put("from_time", "0");
			}
			json.put("my_device", sharePrefBaseData.getdevID());
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.logException(getClass(), e);
		}
		return json;
	}

	private boolean insertMainMsgs(JSONArray array, int type) {
		// Deletes by the array and type first and then saves, returning the save's boolean; an
		// exception from either gives false.
		boolean isAdd = false;
		try {
			dbf.delMainMsgEntity(array, type);
			isAdd = dbf.saveMainMsgEntity(array, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAdd;
	}
	
	private boolean insertTongZhiToMainMsgs(JSONArray array, int type) {
		// Save-only counterpart of insertMainMsgs; it deletes nothing before saving.
		boolean isAdd = false;
		try {
			isAdd = dbf.saveNewMainMsgEntity(array, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAdd;
	}

	private boolean insertDiaoDuMsgEntity(JSONArray array) {
		// Same delete-then-save order as insertMainMsgs, applied to dispatch messages.
		boolean isAdd = false;
		try {
			dbf.delDiaoDuMsgEntity(array);
			isAdd = dbf.saveDiaoDuMsgEntity(array);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isAdd;
	}
	
	private boolean insertCommand(JSONArray array, String eId) {
		// Returns false when saving throws; otherwise the save's own result.
		try {
			return dbf.saveChatList(array, eId);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Codes handled by serverHandler; 98 and 99 are used as literals alongside them.
	 */
	private static final int HAS_GPS_COMMAND = 222;
	private static final int HAS_GPS_COMMAND_NO = 223;

	private static final int HAS_DIAODU_NEWS = 114;

	private void deleteDiaoDuNotification() {
		// Cancels only the notification whose id the application stores as NotificationDiaoDuID.
		try {
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			mNotificationManager.cancel(TrainOfficeApplication.instance.NotificationDiaoDuID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 创建新消息提示 */
	@SuppressWarnings("deprecation")
	public void createOldNotification(String str, String others, int msgType) {
		// Legacy notification with a custom layout and sound; the previous regular notification is
		// cancelled first, then the application bumps NotificationID and this one is posted under
		// the new id.
		try {
			deleteNotification();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Log.e(tag, "正在创建顶部通知Notification：createNotification");
		Notification notification = new Notification();
		// 设置图标
		notification.icon = R.drawable.ic_launcher;
		// 设置通知点击即消失
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		if (msgType == 1) {// 网络中断提示音
			// msgType 1 selects the interruption tone, any other value the message tone.
			notification.sound = Uri.parse("android.resource://com.talnolia.trainoffice2.activity/raw/kyz_no_web");
		} else {
			// 自定义提示音
			notification.sound = Uri.parse("android.resource://com.talnolia.trainoffice2.activity/raw/msg03");
		}

		Log.e(tag, "正在创建顶部通知Notification：createNotification-000");

		// 设置点击跳去的主界面
		Intent intent = new Intent(this, NewMainActivity.class);

		// Request code 0 with no flags, so repeated calls hand back the same pending intent for
		// this activity.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

		notification.contentIntent = pendingIntent;
		
		// 设置通知里面的布局
		notification.contentView = new RemoteViews(getPackageName(), R.layout.msg_notification);
		// 设置消息内容
		notification.contentView.setTextViewText(R.id.message_text, str);

		notification.contentView.setTextViewText(R.id.message_others, others);

		NotificationManager notificationManager = (NotificationManager) TrainOfficeApplication.instance
				.getSystemService(NOTIFICATION_SERVICE);

		// 加入ID，不能覆盖之前的
		TrainOfficeApplication.instance.addNotifiID();
		// 标记通知并发送到状态栏
		notificationManager.notify(TrainOfficeApplication.instance.NotificationID, notification);

	}

	/**
	 * 返回一个空Intent的PendingIntent
	 */
	public PendingIntent getDefalutIntent(int which) {
		// An empty Intent with request code 1, with which passed through as the PendingIntent
		// flags.
		return PendingIntent.getActivity(this, 1, new Intent(), which);
	}
	
	/**
	 * 适配8.0以上
	 * 建立通知
	 */
	public void createNewNotification(String str, String others, int msgType){
		// Always posts under id 500, so it replaces whatever id-500 notification is showing; any
		// exception is logged and nothing is shown.
		try {
			 Uri soundUri = null;
			 if (msgType == 1) {// 网络中断提示音
					soundUri = Uri.parse("android.resource://com.talnolia.toa.trainoffice2.activity/raw/kyz_no_web");
				} else {
					// 自定义提示音
					soundUri = Uri.parse("android.resource://com.talnolia.toa.trainoffice2.activity/raw/msg03");
				}
			 NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
			 Intent startActivity=new Intent(this,SelectDeptActivity.class);//点击跳转页面
			 PendingIntent pendingIntent= PendingIntent.getActivity(this, 0,startActivity, 0);
			 NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				// Below Android O the sound goes on the builder; from O on it must go on the
				// channel, and the channel is created with high importance.
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) { //判断安卓的版本和O 
					 mBuilder.setSound(soundUri);
			        } else {
					String mChannelID = "Channelid_local_createNewNotification";
					CharSequence channelName = "AndroidO";//渠道名字
					 int importance = NotificationManager.IMPORTANCE_HIGH;//重要等级
					 NotificationChannel mChannel = new NotificationChannel(mChannelID, channelName, importance);
					 mChannel.setSound(soundUri, new AudioAttributes.Builder()
						        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
						        .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
						        .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
						        .build());
					 AudioAttributes attributes = mChannel.getAudioAttributes();
					 notificationManager.createNotificationChannel(mChannel);//创建通知渠道
					 mBuilder.setChannelId(mChannelID);
				}
			 // setContentIntent is called twice; the later call with pendingIntent wins, so a tap
			 // opens SelectDeptActivity.
			 mBuilder.setContentTitle(str)//设置 安卓系统通知栏标题
		        .setContentText(others)//设置 安卓系统通知栏内容
		        .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL))
		        .setTicker(str)//通知首次出现在通知栏时的文字
		        .setWhen(System.currentTimeMillis())//通知产生的时间
		        .setPriority(Notification.PRIORITY_HIGH)//设置该通知优先级 
		        .setAutoCancel(true)//通知 自动取消
		        .setOngoing(false)//不是正在进行的通知
				.setContentIntent(pendingIntent)//点击 通知中心通知后要跳转的activity及Intent
				.setSmallIcon(R.drawable.ic_launcher);//通知显示的小图标
			 notificationManager.notify(500, mBuilder.build());//顶部通知发送
		} catch (Exception ex) {
			ex.printStackTrace();
		}
			
	}
	
	/**
	 * Cancels the current regular notification, and id 500 only when it holds the interruption
	 * notice, so a new-message notification at id 500 survives.
	 */
	private void deleteNotification() {
		try {
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			mNotificationManager.cancel(TrainOfficeApplication.instance.NotificationID);
			if (noWebNoticeShown) {
				mNotificationManager.cancel(500);
				noWebNoticeShown = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 创建新消息提示 */
	@SuppressWarnings("deprecation")
	public void createOldNotificationDefault(String str, String others) {
		// Legacy vibrate-only variant; the previous GPS notification is cancelled first, then
		// NotificationGPSID is bumped and used.
		try {
			deleteNotificationDefault();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		Log.e(tag, "正在创建顶部通知createNotificationDefault");
		Notification notification = new Notification();
		// 设置图标
		notification.icon = R.drawable.ic_launcher;
		// 设置通知点击即消失
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// 设置默认震动
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		// 设置点击跳去的主界面
		Intent intent = new Intent(this, NewMainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

		notification.contentIntent = pendingIntent;
		// 设置通知里面的布局
		notification.contentView = new RemoteViews(getPackageName(), R.layout.msg_notification);
		// 设置消息内容
		notification.contentView.setTextViewText(R.id.message_text, str);
		notification.contentView.setTextViewText(R.id.message_others, others);
		NotificationManager notificationManager = (NotificationManager) TrainOfficeApplication.instance
				.getSystemService(NOTIFICATION_SERVICE);
		// 加入ID，不能覆盖之前的
		TrainOfficeApplication.instance.addGPSNotifiID();
		// 标记通知并发送到状态栏
		notificationManager.notify(TrainOfficeApplication.instance.NotificationGPSID, notification);
	}
	
	/**
	 * 建立本地震动通知
	 */
	public void createNewNotificationDefault(String str, String others){
		// Vibrate-only notification, again under id 500; from Android O on it gets its own
		// default-importance channel with vibration enabled.
		try {
			 NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
			 Intent startActivity=new Intent(this,SelectDeptActivity.class);
			 PendingIntent pendingIntent= PendingIntent.getActivity(this, 0,startActivity, 0);
			 mBuilder.setContentTitle(str)//设置 安卓系统通知栏标题
		        .setContentText(others)//设置 安卓系统通知栏内容
		        .setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL))
		        .setTicker(str)//通知首次出现在通知栏时的文字
		        .setWhen(System.currentTimeMillis())//通知产生的时间
		        .setPriority(Notification.PRIORITY_DEFAULT)//设置该通知优先级 
		        .setAutoCancel(true)//通知 自动取消
		        .setOngoing(false)//不是正在进行的通知
		        .setDefaults(Notification.DEFAULT_VIBRATE)//使用默认震动
				 .setContentIntent(pendingIntent)//点击 通知中心通知后要跳转的activity及Intent
		        .setSmallIcon(R.drawable.ic_launcher);//通知显示的小图标
			 	NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); //获取通知管理器对象
			 	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			 		String mChannelID = "Channelid_local_createNewNotificationDefault";
			 		NotificationChannel mChannel = new NotificationChannel(mChannelID, "AndroidO", NotificationManager.IMPORTANCE_DEFAULT);
			 		mChannel.enableVibration(true);
			 		notificationManager.createNotificationChannel(mChannel);
			 		mBuilder.setChannelId(mChannelID);
			 	}
			 	
				 notificationManager.notify(500, mBuilder.build());//顶部通知发送
				
		} catch (Exception ex) {
			ex.printStackTrace();
		}
			
	}

	private void deleteNotificationDefault() {
		// Cancels only the id the application stores as NotificationGPSID.
		try {
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			mNotificationManager.cancel(TrainOfficeApplication.instance.NotificationGPSID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getGPS() {// 获取百度定位
		// A running client is just asked for a fix; a stopped one gets its options, is started,
		// and is asked only if it reports itself started.
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.requestLocation();
		} else if (mLocClient != null) {
			setLocationOption();
			mLocClient.start();
			if (mLocClient != null && mLocClient.isStarted())
				mLocClient.requestLocation();
		}
	}

	private void setLocationOption() {
		// Requests Baidu bd09ll coordinates without address or direction, with a 10000 ms scan
		// span so fixes keep arriving about every 10 seconds.
		try {
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
			option.setCoorType("bd09ll"); // 返回百度经纬度坐标
			option.setScanSpan(10000); // 设置发起定位请求的间隔时间为10000ms
			option.setNeedDeviceDirect(false); // 不需要手机机头的方向
			option.setIsNeedAddress(false);// 不需要地址信息
			mLocClient.setLocOption(option);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stores every fix, whatever its error code, then posts message 98 so serverHandler starts the
	 * sendGsm thread; the log line prints the values before this update.
	 */
	public class MyLocationListener extends BDAbstractLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			int errorCode = location.getLocType();
			Log.e("bd_location_gps", lat + "-------------" + lng + "errorcode" + errorCode);
			lng = location.getLongitude();
			lat = location.getLatitude();
			serverHandler.sendEmptyMessage(98);
		}
	}

	/**
	 * Messenger to the bound service, set in onServiceConnected and cleared in
	 * onServiceDisconnected.
	 */
	private Messenger mService = null;
	/**
	 * Receives replies to sendMessage, which names it as replyTo; only what 1004 is handled, and
	 * the outcome is left in zcResultStr and srrStr.
	 */
	private Messenger mMessenger = new Messenger(new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1004) {
				try {
					Bundle bundle = msg.getData();
					String result = bundle.getString("string");

					if (result != null) {
						Log.e(tag, "站车统一登录获取的数据信息string:" + result);
						JSONObject jsonObj = new JSONObject(result);
						String resultInt = jsonObj.optString("result", "9999");
						// Success here is result "0"; only the first element of "data" is kept,
						// and an empty array or missing element becomes a "99999" error.
						if (resultInt != null && resultInt.equals("0")) {
							JSONArray array = jsonObj.optJSONArray("data");
							if (array != null && array.length() > 0) {
								JSONObject resultJson = array.optJSONObject(0);
								if (resultJson != null) {
									zcResultStr = resultJson.toString();
								} else {
									srrStr = "站车统一通道传递空数据·····";
									zcResultStr = "{\"result\":\"99999\",\"error\":\"站车统一通道传递空数据\"}";
								}
							} else {
								srrStr = "站车统一通道传递空数据·····";
								zcResultStr = "{\"result\":\"99999\",\"error\":\"站车统一通道传递空数据\"}";
							}
						} else {
							// The failure text appends the raw reply after the error field, and
							// srrStr takes the reply's own "error" or a default.
							srrStr = jsonObj.optString("error", "站车统一通道获取未知错误信息······");
							zcResultStr = "{\"result\":\"99999\",\"error\":\"站车统一通道获取未知错误信息···\""
									+ result + "}";
						}

					} else {
						srrStr = "站车统一通道获取到空数据·····";
						zcResultStr = "{\"result\":\"99999\",\"error\":\"站车统一通道获取到空数据···\"}";
					}
					Log.e(tag, "Messager接收到的数据：" + result);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.handleMessage(msg);
		}
	});
	/**
	 * mService is the only state this connection sets; sendMessageByZCPlat waits on it.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.e(tag, "无法连接到指定站车通道或服务···onServiceDisconnected");
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.e(tag, "创建mService···onServiceConnected");
			mService = new Messenger(service);
			if (mService == null) {
				Log.e(tag, "创建mService···失败");
			}
		}
	};

	private boolean sendMessageByZCPlat(String data){
		// Binds by action name; a false return from bindService records an error and the method
		// returns false.
		try {
			Log.e(tag, "sendMessageByZCPlat---001");
			if (!getApplicationContext().bindService(new Intent(
					"com.elravia.kyzc.service.MyTrainService"),
					serviceConnection, Context.BIND_AUTO_CREATE)) {
				Log.e(tag, "sendMessageByZCPlat---无法连接到指定站车通道或服务···");
				srrStr = "无法连接到指定站车通道或服务···";
			} else {
				long start = System.currentTimeMillis();
				// Spins until onServiceConnected sets mService or 10000 ms pass; if it is still
				// null, the method returns false.
				while (mService == null && System.currentTimeMillis() - start < 10000) {// 等待mService初始化最多10秒钟
				}
				if (mService != null) {
					Log.e(tag, "sendMessageByZCPlat---mService初始化成功，正在发送数据···");
					return sendMessage(data);
				}
			}
			
		} catch (Exception e) {
			Log.e(tag, "sendMessageByZCPlat---003");
			e.printStackTrace();
		}
		return false;
	}

	private boolean sendMessage(String data) {
		// Wraps data as {"msgtype":"1","comandtype":"1","data":[data]} and sends it with what 1001
		// under the key "commandTS".
		JSONObject json = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			JSONObject jsonP = new JSONObject(data);
			json.put("msgtype", "1");
			json.put("comandtype", "1");
			array.put(jsonP);
			json.put("data", array);
			Log.e(tag, "sendMessage···" + json.toString());

			Bundle bundle = new Bundle();
			bundle.putString("commandTS", "" + json.toString());
			Message msg = Message.obtain(null, 1001, 0, 0);
			msg.setData(bundle);
			// replyTo points the remote service at mMessenger, where replies arrive as what 1004.
			msg.replyTo = mMessenger;
			try {
				if (mService == null) {
					Log.e(tag, "mService···is null");
					srrStr = "mService初始化失败···";
					zcResultStr = "{\"result\":\"99999\",\"error\":\"mService初始化失败···\"}";
				} else {
					mService.send(msg);
				}
				// Returns true even when mService was null, after recording the error; only a send
				// failure or malformed data returns false.
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} catch (JSONException e) {
			srrStr = "发送数据格式存在异常···";
			zcResultStr = "{\"result\":\"99999\",\"error\":\"发送数据格式存在异常\""
					+ e.getMessage() + "}";
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * 
	 * 轮询工单信息
	 */
	private void gongdan() {
		// Makes the calling thread a looper thread, runs the work-order poll, and then blocks
		// inside Looper.loop; a thread that already has a looper throws at Looper.prepare and the
		// catch ends the call.
		try {
			Log.e("Location", "11111111");
		  if (sharePrefBaseData.getWebModel()!=null) {
			submitReciver = null;// 不使用广播接收
			Looper.prepare();
			GongDanLunXunAsync ga = new GongDanLunXunAsync(this, new ResultListener<String>() {
				@Override
				public void success(String o) {
					try {
						if (o != null && o.length() > 0) {
							JSONObject jsonobj = new JSONObject(o);

							String resultNumber = jsonobj.optString("result");
							// Only result "0000" stores the "list" array and posts
							// HAS_DIAODU_NEWS; other results are ignored silently.
							if (resultNumber != null && resultNumber.length() > 0 && resultNumber.equals("0000")) {
								Log.e("Location", "33333333");
								JSONArray array = jsonobj.optJSONArray("list");
								dbf.AddGongDanMessageEntity(array);
								serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
								Log.e("Location", "22222222");
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void failure(ResultStatus status) {
					try {
						Log.e("工单。。。经过utf-8解析的数据", status.getResult()+":"+status.getError());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, submitReciver, 407);
			// Joins the stored work-order ids with "#", e.g. ids 5, 8 and 9 give "5#8#9"; with no
			// stored orders the parameter stays "".
			String param = "";
			List<GongDanMessageEntity> gongDan_checi = dbf.getListGongDan_checi();
			if (gongDan_checi != null && gongDan_checi.size() > 0) {
				for (int i = 0; i < gongDan_checi.size(); i++) {
					GongDanMessageEntity e = gongDan_checi.get(i);
					if (i == 0) {
						param = param + e.getId();
					}else {
						param = param + "#" + e.getId();
					}
				}
			}
			ga.setParam(param);
			ga.execute("正在轮询工单信息。。。");
			// Blocks this thread processing its queue until the looper is quit.
			Looper.loop();
		  }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 * 轮询晚点信息
	 */
	private void wandian() {
		// Same looper pattern as gongdan, polling delay information for the current train.
		try {
		
		  if (sharePrefBaseData.getWebModel()!=null) {
			submitReciver = null;// 不使用广播接收
			Looper.prepare();
			WANDianInfAsync ga = new WANDianInfAsync(this, new ResultListener<String>() {
				@Override
				public void success(String o) {
					try {
						if (o != null && o.length() > 0) {
							JSONObject jsonobj = new JSONObject(o);
							String resultNumber = jsonobj.optString("result");
							if (resultNumber != null && resultNumber.length() > 0 && resultNumber.equals("0000")) {
								JSONArray array = jsonobj.optJSONArray("list");
								// HAS_DIAODU_NEWS is posted only when the store reports it added
								// something.
								if (dbf.AddWanDianInfoEntity(array)) {
									serverHandler.sendEmptyMessage(HAS_DIAODU_NEWS);
								}
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void failure(ResultStatus status) {
					try {
						Log.e("location_service",status.getResult()+":"+status.getError());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, submitReciver, 407);
			// Dashes are removed from the start date, so "yyyy-MM-dd" becomes "yyyyMMdd"; a null
			// start date throws and the catch ends the call.
			String  TrainDate = sharePrefBaseData.getCurrentTrainStartDate().replace("-", "");
			ga.setParam("", "", "1", sharePrefBaseData.getCurrentTrain(), TrainDate);
			ga.execute("正在轮询晚点信息。。。");
			Looper.loop();
		  }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
