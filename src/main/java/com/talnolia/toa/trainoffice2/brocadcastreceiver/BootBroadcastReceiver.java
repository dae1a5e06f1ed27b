package com.talnolia.toa.trainoffice2.brocadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talnolia.toa.trainoffice2.TrainOfficeApplication;

/**
 * 开机广播接收者
 */
public class BootBroadcastReceiver extends
		BroadcastReceiver {

	// 开机启动
	static final String action_boot = "android.intent.action.BOOT_COMPLETED";//开机完成
	// 唤醒客户端
	public static final String action_main = "com.talnolia.toa.trainoffice2.main.show";

	public static String receiverName = "com.talnolia.toa.trainoffice2.brocadcastreceiver.BootBroadcastReceiver";
		
	@Override
	public void onReceive(
			Context context,
			Intent intent) {
		
		Log.e("ccc_App", "==========");
		
		try {
			
			String action = intent.getAction();
			Log.e("ccc_App", "======"+action);
			if (action
					.equals(action_boot)||
					action.equals("android.telephony.TelephonyManager.CALL_STATE_OFFHOOK")||
					action.equals(action_main)||
					action.equals(Intent.ACTION_USER_PRESENT)||
					action.equals(Intent.ACTION_PACKAGE_RESTARTED))
			{
				
				
				
				if(TrainOfficeApplication.instance.canSendMessage()){
					
					
					try
					{
						TrainOfficeApplication.instance.cancelAlarmTime();
					} catch (Exception e)
					{
						e.printStackTrace();
					}
					try
					{
						TrainOfficeApplication.instance.setAlarmTime();
					} catch (Exception e)
					{
						e.printStackTrace();
					}
					
					
				}else{
					Log.e("ccc_App", "111======"+action);
				}
				
				
			} else if (action
					.equals("android.alarm.tky.location.action") || action
					.equals("start.async.server")){
				if(TrainOfficeApplication.instance.canSendMessage()){
					TrainOfficeApplication.instance
							.startLocationService();
				}
			}
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

}
