/*
 * On creation, reads package info from an APK archive on external storage and stores its package
 * name in the shared static WXConstant.WXPackegName, or stores a fixed name when the archive can't
 * be read. It then checks whether that package is installed and shows a toast if it is not. Either
 * way it goes on to create an IWXAPI, registers it and calls openWXApp, with a toast for the
 * result.
 */
package com.talnolia.toa.trainoffice2.wd.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.talnolia.toa.trainoffice2.wd.xlk.suying.WXConstant;

public class WXActivity extends Activity{

	private IWXAPI api;
	private boolean isStart=false;
	private String tag="WXActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(tag, "001");
		super.onCreate(savedInstanceState);
		PackageManager pm = getPackageManager();

		// getPackageArchiveInfo returns null when the file is missing or can't be parsed, which
		// leads to the else branch.
		PackageInfo info = pm.getPackageArchiveInfo("sdcard/wandoujia/app/1379315793424.apk", PackageManager.GET_ACTIVITIES);
		if (info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			pm.getApplicationLabel(appInfo).toString();
			String packageName = appInfo.packageName; // 得到安装包的packagename
			String version = info.versionName; // 得到版本信息
			Toast.makeText(this, "packageName:"+packageName+";version:"+version, Toast.LENGTH_LONG).show();
			Log.i(tag, "packageName: " + packageName + " ; version: " + version);
			// This static field is read just below for the install check and is visible to other
			// code in the process.
			WXConstant.WXPackegName=packageName;
		}else{
			WXConstant.WXPackegName="com.wandoujia.phoenix2";
		}
		//通过代码检测是否安装了微信
		PackageInfo wxinfo=null;
		try {
			// NameNotFoundException leaves wxinfo null, which only adds a toast; the launch below
			// is still attempted.
			wxinfo = this.getPackageManager().getPackageInfo(WXConstant.WXPackegName, 0); 
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			wxinfo=null;
		}
		if(wxinfo==null){
			Toast.makeText(this, "请确认是否安装了微信！", Toast.LENGTH_LONG).show();
		}
				
			Log.i(tag, "003");
			//注册微信
			api=WXAPIFactory.createWXAPI(WXActivity.this, "", false);
			api.registerApp("");
			try {
				// The boolean result picks which toast is shown; an exception skips both toasts.
				isStart=api.openWXApp();
				if(isStart)
					Toast.makeText(WXActivity.this, "微信已经启动！", Toast.LENGTH_LONG).show();
				else
					Toast.makeText(WXActivity.this, "微信启动失败，请重新启动！", Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			
	}
}
