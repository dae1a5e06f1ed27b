/*
 * Main menu of the teaching module, with six panels under a fixed title. Every panel shares one
 * click listener, but only the study panel does anything: it opens StudyActivity. Pressing Back
 * does not leave the screen; it asks for confirmation instead, and confirming ends the app
 * process.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TeachMainActivity extends BaseActivity {

	LinearLayout mStudy = null;
	LinearLayout mExam = null;
	LinearLayout mFavour = null;
	LinearLayout mError = null;
	LinearLayout mSetting = null;
	LinearLayout mAbout = null;
	TextView top_tv_function =  null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teach_main);
		
		top_tv_function = (TextView) findViewById(R.id.top_tv_function);
		top_tv_function.setText("铁路教育在线");
		mStudy = (LinearLayout) findViewById(R.id.mStudy_layout);
		mExam = (LinearLayout) findViewById(R.id.mExam_layout);
		mFavour = (LinearLayout) findViewById(R.id.mFavour_layout);
		mError = (LinearLayout) findViewById(R.id.mError_layout);
		mSetting = (LinearLayout) findViewById(R.id.mSetting_layout);
		mAbout = (LinearLayout) findViewById(R.id.mAbout_layout);
		
		setListener();

	}
	private void setListener(){		
		mStudy.setOnClickListener(mClick);
		mExam.setOnClickListener(mClick);
		mFavour.setOnClickListener(mClick);
		mError.setOnClickListener(mClick);
		mSetting.setOnClickListener(mClick);
		mAbout.setOnClickListener(mClick);
	}
	/**
	 * All six panels are routed here. A panel id other than mStudy_layout falls through with no
	 * effect.
	 */
	private View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.mStudy_layout) {
				jump(StudyActivity.class, false);
			}

		}
	};
	@Override
	public  boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here and replaced by the exit dialog. Other keys return false and are
		// reported as unhandled.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			exitApp();	
			return true;
		}
		return false;
	}
	/**
	 * 退出应用
	 */
	private void exitApp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("退出系统");
		builder.setMessage("确定要退出吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				// Ends the whole process, not just this screen, so every other activity of the app
				// closes with it.
				android.os.Process.killProcess(android.os.Process.myPid());
				finish();

			}
		});
		// Cancel only closes the dialog and leaves the menu as it was.
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

}
