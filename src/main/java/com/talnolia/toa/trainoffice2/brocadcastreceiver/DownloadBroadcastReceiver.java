package com.talnolia.toa.trainoffice2.brocadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 下载完成广播接收者
 */
public class DownloadBroadcastReceiver extends
		BroadcastReceiver {

	public static String receiverName = "com.talnolia.toa.trainoffice2.brocadcastreceiver.DownloadBroadcastReceiver";
	//dowloadfinished下载完成的广播
	public static final String donwload_receiver = "com.talnolia.toa.trainoffice2.dowloadfinished";
	public static final String download_receiver_failed = "com.talnolia.toa.trainoffice2.dowloadfinished.failed";
	@Override
	public void onReceive(
			Context context,
			Intent intent) {
		
		String action = intent.getAction();

		if(action.equals(donwload_receiver)){
			
			//下载成功的提示
			Toast.makeText(context, "下载完成", Toast.LENGTH_LONG).show();
			
		}else if(action.equals(download_receiver_failed)){
			//下载失败的提示
			Toast.makeText(context, intent.getStringExtra("faildname")+"下载失败", Toast.LENGTH_LONG).show();
			
		}
		
	}

}
