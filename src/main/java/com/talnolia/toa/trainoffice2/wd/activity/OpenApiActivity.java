/*
 * Launched with a package name in the OpenApiConstant.apiKey extra, it checks whether that package
 * is installed and launches it if so, or shows a message otherwise. It finishes itself in every
 * branch.
 */
package com.talnolia.toa.trainoffice2.wd.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.activity.R;
import com.talnolia.toa.trainoffice2.wd.xlk.openapi.OpenApiConstant;

public class OpenApiActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.wd_activity_open_api);
		
		Intent intent = getIntent();
		if(intent != null){
			
			String apiKey = intent.getStringExtra(OpenApiConstant.apiKey);
			PackageInfo packageInfo = null;
			try {
				// When the package is not found, packageInfo stays null, so the not-installed
				// branch below also runs after this finish call.
				packageInfo = getPackageManager().getPackageInfo(apiKey, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				finish();
			}
			
			if(packageInfo == null){
				Toast.makeText(OpenApiActivity.this, "请确认是否已安装盛名时刻表！", Toast.LENGTH_LONG).show();
				finish();
			}else{
				Toast.makeText(OpenApiActivity.this, "该软件已经安装，可放心使用！", Toast.LENGTH_LONG).show();
				// Opens the installed package through its launch intent, then closes this screen.
				startActivity(getPackageManager().getLaunchIntentForPackage(apiKey));
				finish();
			}
		}else{
			Toast.makeText(OpenApiActivity.this, "未检查到返回值！", Toast.LENGTH_LONG).show();
			finish();
		}
		
	}

}
