package com.talnolia.toa.trainoffice2;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.location.LocationClient;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.BootBroadcastReceiver;
import com.talnolia.toa.trainoffice2.service.LocationAndMessageServer;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.KPUtil;
import com.talnolia.toa.trainoffice2.wd.unit.WDUnitInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 客运管理部分的全局对象。它不由系统创建：应用启动时 KPUtil.getApplication 用 new 创建它并调用
 * getTrainOfficeApplication()，此后它作为 Context 代理真正的应用上下文。
 * 定时定位（闹钟 + LocationAndMessageServer）、通知编号、文电资料文件操作都从这里取。
 */
public class TrainOfficeApplication extends Application {

    public static TrainOfficeApplication instance;

    /**
     * 定时启动定位服务的广播
     */
    public static final String ACTION_LOCATION_ALARM = "android.alarm.tky.location.action";

    /**
     * 定时定位的间隔（毫秒）
     */
    private static final long LOCATION_INTERVAL = 60 * 1000;

    /**
     * 通知编号：主界面、消息（每条递增）、调度命令、定位（每条递增）
     */
    public int NotificationMainID = 1;
    public int NotificationID = 100;
    public int NotificationDiaoDuID = 2;
    public int NotificationGPSID = 200;

    /**
     * 百度定位
     */
    public LocationClient mLocationClient;

    /**
     * 文电资料的文件操作
     */
    public WDUnitInfo WDUnitInfo;

    /**
     * 以应用启动时保存的上下文初始化：之后 getApplicationContext、sendBroadcast、getSystemService
     * 等都作用于真正的应用上下文
     */
    public void getTrainOfficeApplication() {
        if (getBaseContext() == null && KPUtil.context != null) {
            attachBaseContext(KPUtil.context.getApplicationContext());
        }
        WDUnitInfo = new WDUnitInfo(this);
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(getApplicationContext());
        }
    }

    /**
     * 已登录（有当前人员）时才进行定位和消息轮询
     */
    public boolean canSendMessage() {
        SharePrefBaseData sharePrefBaseData = new SharePrefBaseData(this);
        return !TextUtils.isEmpty(sharePrefBaseData.getCurrentEmployee());
    }

    /**
     * 是否需要经纬度定位
     */
    public boolean isNeedLng() {
        return new SharePrefBaseData(this).getIsNeedLocation();
    }

    private PendingIntent locationAlarmIntent() {
        Intent intent = new Intent(ACTION_LOCATION_ALARM);
        intent.setClassName(getPackageName(), BootBroadcastReceiver.receiverName);
        return PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
                        | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
    }

    /**
     * 设置定时定位闹钟：每隔一段时间发出定位广播，由 BootBroadcastReceiver 启动定位服务
     */
    public void setAlarmTime() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + LOCATION_INTERVAL, LOCATION_INTERVAL, locationAlarmIntent());
    }

    /**
     * 取消定时定位闹钟
     */
    public void cancelAlarmTime() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(locationAlarmIntent());
    }

    /**
     * 启动定位与消息服务
     */
    public void startLocationService() {
        startService(new Intent(this, LocationAndMessageServer.class));
    }

    public void addNotifiID() {
        NotificationID++;
    }

    public void reduceNotifiID() {
        NotificationID--;
    }

    public void addGPSNotifiID() {
        NotificationGPSID++;
    }

    /**
     * 网络是否可用
     */
    public boolean isMobileConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * 读取文件的全部字节，失败返回 null
     */
    public byte[] getBytes(String filePath) {
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
