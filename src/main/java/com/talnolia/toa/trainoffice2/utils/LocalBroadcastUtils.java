/*
 * Wraps LocalBroadcastManager behind one eagerly created instance, so app code can send local
 * broadcasts and add or remove receivers without holding a Context itself. init stores the Context
 * that each later call hands to LocalBroadcastManager, so init must run before sendBroadcast,
 * registerReceiver or unRegisterReceiver.
 */
package com.talnolia.toa.trainoffice2.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 
 * 本地广播工具类
 */
public class LocalBroadcastUtils {
	private Context context;
	/**
	 * Created when the class loads, so getInstance never returns null. A second init replaces the
	 * stored Context for every caller.
	 */
	private static LocalBroadcastUtils localBroadcastUtils = new LocalBroadcastUtils();
	private LocalBroadcastUtils(){};
	public static LocalBroadcastUtils getInstance(){
		return localBroadcastUtils;
	}
	public void init(Context context){
		this.context = context;
	}
	/**
	 * 其它自定义广播Action，请按模块在后面添加
	 */
	
	/**主界面信息列表*/
	//客票
	public static final String KE_PIAO = "com.talnolia.toa.trainoffice2.util";
	public static final String CONNECTION_LOST = "connectionLost";
	public static final String MESSAGE_ARRIVED_KG = "messageArrived_kg";
	public static final String MESSAGE_ARRIVED_ZC = "messageArrived_zc";
	
	
	public void sendBroadcast(Intent intent){
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	/**动态注册本地广播接收器*/
	public void registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter){
		LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter);
	}
    /**动态取消本地广播接收器*/
	public void unRegisterReceiver(BroadcastReceiver broadcastReceiver){
		LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
	}

}
