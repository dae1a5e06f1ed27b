/*
 * Checks the server for a newer build of the app, downloads the package and hands it to the system
 * installer, first moving the device onto a mobile data APN when the stored web model asks for it.
 * onCreate reads the model and either posts CHENG_WEB_FINISHED directly or probes the network on a
 * worker thread. All view work goes through mHandler, whose message codes live in WhatHandler.
 * checkVersion's listener chooses forced download, an enabled download button, or the
 * no-new-version path. downloadAPK reports progress and its result back through the same handler,
 * and enterApp picks the next screen when nothing is installed.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.R;
import com.talnolia.toa.trainoffice2.async.CheckVersion;
import com.talnolia.toa.trainoffice2.async.DownListener;
import com.talnolia.toa.trainoffice2.async.DownloadFileTask;
import com.talnolia.toa.trainoffice2.async.FileDownload;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.EntityUpdateVersion;
import com.talnolia.toa.trainoffice2.service.ChangeWebChannel;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.text.DecimalFormat;

public class UpdateVersionActivity extends BaseActivity {
	/**
	 * Web model code read in onCreate; changeWeb compares it with "1" and "4" from its worker
	 * thread, while checkVersion reads the preference again into a local of the same name.
	 */
	String model = "";
	private ProgressBar mProgressBar;
	private TextView mProgressText;
	private Button btn_download;
	private String url;
	EntityUpdateVersion updateVersion;
	// apk文件在SD卡下地址
	private String newVersionAPKPath;
	private DownloadFileTask task;
	/**
	 * Null when the activity was started without a "from" extra, which means the startup flow that
	 * goes on to login or the main screen; any value makes the exit paths just finish back to the
	 * caller.
	 */
	private String from;
	SubmitReceiver submitReciver=null;
	String tag="UpdateVersionActivity";
	/**
	 * Shows at most two decimals, e.g. 37.5 prints as "37.5" and 33.3333 as "33.33".
	 */
	DecimalFormat format=new DecimalFormat("##.##");
	private FileDownload mFileDownload;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.update_version);
		super.onCreate(savedInstanceState);
		mProgressBar = (ProgressBar) findViewById(R.id.pg_update_version_progress);
		mProgressText = (TextView) findViewById(R.id.tv_update_version_progressText);
		btn_download = (Button) findViewById(R.id.btn_update_version_download);

		model = sharePrefBaseData.getWebModel();
		initHandler();
		Intent intent = getIntent();
		from = intent.getStringExtra("from");
		
		// Models 0, 2, 3, 5, 6, 7 and 9 go straight to the version check, and 1 and 4 probe the
		// network first; a null model or any other value posts nothing, so the screen stays idle.
		if(model!=null){
			if (model.equals("0") || model.equalsIgnoreCase("2")
					|| model.equalsIgnoreCase("3") || model.equalsIgnoreCase("5")
					|| model.equals("6") || model.equals("7") || model.equals("9")) {
				mHandler.sendEmptyMessage(WhatHandler.CHENG_WEB_FINISHED);
			} else if (model.equals("1")) {
				getWebState();
			} else if (model.equals("4")) {
				getWebState();
			}
		}

	}
	/**
	 * Probes the network off the main thread and answers through the handler: not normal posts
	 * CHECK_WEBCHANEEL to start switching, normal posts CHENG_WEB_FINISHED to check the version.
	 * It also runs again after the APN settings screen returns.
	 */
	private void getWebState() {
		new Thread (new Runnable() {
			public void run() {
				boolean isNormal;
				isNormal=ChangeWebChannel.getNormalWebState(getApplicationContext(), 2);
				if(!isNormal){
					mHandler.sendEmptyMessage(WhatHandler.CHECK_WEBCHANEEL);
				}else{
					mHandler.sendEmptyMessage(WhatHandler.CHENG_WEB_FINISHED);
				}
			}
		}).start();
		
	}

	/**
	 * handler
	 */
	private static final class WhatHandler {
		/**
		 * Codes 1 to 9 and the two failure codes 257 and 259 are all distinct, so each handler
		 * branch is reached by exactly one constant.
		 */
		public static final int WHAT_CHECK_VERSION_SUCCESS = 1;
		public static final int WHAT_SHOW_PROGRESS_CURRENT = 2;
		public static final int WHAT_SHOW_DOWNLOAD_COMPLETE = 3;
		public static final int WHAT_UPDATE_FORCE_DOWNLOAD = 4;
		public static final int WHAT_UPDATE_FORCE_INSTALL = 5;
		public static final int WHAT_NO_NEW_VERSION = 6;
		public static final int WHAT_CHECK_VERSION_FAILURE =257;
		public static final int WHAT_SHOW_DOWNLOAD_FAILURE =259;
		private static final int CHECK_WEBCHANEEL = 7;
		private static final int CHENG_WEB_FINISHED = 8;
		private static final int CHENG_WEB_FINISHED_APN = 9;
	}

	/**
	 * 初始化状态中枢
	 */
	private void initHandler() {
		// Must run before any message is posted, which is why onCreate calls it before its model
		// branches. The handler is built on the main thread without an explicit Looper, so
		// handleMessage runs on the UI thread and the worker threads touch views only through it.
		try {
			mHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					// The wait dialog opened here is closed in the CHENG_WEB_FINISHED branch once
					// changeWeb reports back.
					case WhatHandler.CHECK_WEBCHANEEL:
						createDialog(false);
						updateDialog("正在切换网络，请等候...");
						changeWeb();
						break;
					case WhatHandler.CHENG_WEB_FINISHED_APN:
						setAPN();
						break;
					// Any text changeWeb put in msg.obj is not shown; the version check runs
					// whether the switch succeeded or failed.
					case WhatHandler.CHENG_WEB_FINISHED:
						dismissDialog();
						checkVersion();
						break;
					case WhatHandler.WHAT_NO_NEW_VERSION:
						// At startup the user goes straight to login; when opened from elsewhere
						// they are told the version is current, and confirming calls enterApp,
						// which then just finishes.
						if (from == null) {
							jump(LoginActivity.class, true);
						} else {
							CommonUtil.showDialog(
									UpdateVersionActivity.this,
									"当前已经是最新版本!",
									false,
									"确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											UpdateVersionActivity.this
													.enterApp();
										}
									}, null, null, null);
						}
						break;
					case WhatHandler.WHAT_CHECK_VERSION_SUCCESS:
						break;
					case WhatHandler.WHAT_SHOW_PROGRESS_CURRENT:
						mProgressBar.setMax(msg.arg1);
						mProgressBar.setProgress(msg.arg2);
						// Percentage is arg2 / arg1 * 100, e.g. arg1 400 and arg2 150 give 37.5%;
						// an arg1 of 0 makes a non-finite double rather than throwing.
						Double  d=Double.valueOf(((msg.arg2*1.0)/msg.arg1)*100);
						String ss=format.format(d)+"%";
						mProgressText.setText(ss);
						break;
					case WhatHandler.WHAT_CHECK_VERSION_FAILURE:
						// msg.obj is the "result:error" text built in checkVersion's failure
						// callback; retry runs the whole check again.
						CommonUtil.showDialog(
								UpdateVersionActivity.this,
								""+(String) msg.obj,
								false,
								"重试",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
										checkVersion();
									}
								}, "取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										enterApp();
									}
								}, null);
						break;
					case WhatHandler.WHAT_SHOW_DOWNLOAD_FAILURE:
						// Resets the progress display before offering a retry, which downloads
						// again from the URL in updateVersion.
						mProgressBar.setProgress(0);
						mProgressText.setText("--%");
						CommonUtil.showDialog(
								UpdateVersionActivity.this,
								"文件下载失败,请重试!",
								false,
								"重试",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
										downloadAPK(updateVersion.getApk_download_url());
									}
								}, "取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										enterApp();
									}
								}, null);
						break;
					// Installing opens the package only if a path was recorded; openFile then
					// finishes this activity.
					case WhatHandler.WHAT_SHOW_DOWNLOAD_COMPLETE:
						mProgressText.setText("Complete!");
						CommonUtil.showDialog(
								UpdateVersionActivity.this,
								"文件下载完成,是否需要立即安装?",
								false,
								"安装",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
										if (newVersionAPKPath != null) {
											openFile(new File(
													newVersionAPKPath));
										}
									}
								}, "取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
										enterApp();
									}
								}, null);

						break;
					// A forced update starts downloading with no prompt and keeps the button
					// disabled so a second download can't be started by hand.
					case WhatHandler.WHAT_UPDATE_FORCE_DOWNLOAD:
						btn_download.setEnabled(false);
						downloadAPK(updateVersion.getApk_download_url());
						break;
					// msg.obj is the saved file path; a forced update opens the installer without
					// asking.
					case WhatHandler.WHAT_UPDATE_FORCE_INSTALL:
						if (msg.obj != null) {
							openFile(new File((String) msg.obj));
						}
						break;
					default:
						break;
					}
				}

			};
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the system APN settings through an explicit component; request code 0 ties its return
	 * to onActivityResult. A failure to start it, such as the component being absent, is only
	 * printed.
	 */
	private void setAPN() {
		try {
			Intent intent = new Intent();
			intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.ApnSettings"));
			intent.setAction(Intent.ACTION_VIEW);
			startActivityForResult(intent, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On return from the APN settings the network is probed again, so the flow continues to
		// switching or to the version check.
		if (requestCode == 0) {
			try {
				getWebState();
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}

	}

	/**
	 * 跳转到乘务员或者车长界面.
	 */
	private void enterApp() {
		// From startup: no stored employee leads to login, an employee without a train opens
		// SelectTrainActivity tagged "UpdateVersion", and both present open NewMainActivity.
		if (from == null) {
			if (sharePrefBaseData.getCurrentEmployee() != null) {
				if (sharePrefBaseData.getCurrentTrain() != null) {
					jump(NewMainActivity.class, true);
				} else {
					Intent intent = new Intent(UpdateVersionActivity.this,
							SelectTrainActivity.class);
					intent.putExtra("from", "UpdateVersion");
					startActivity(intent);
					finish();
				}
			} else {
				jump(LoginActivity.class, true);
			}
		} else {
			finish();
		}
	}

	/**
	 * Starts "su", writes a chmod 777 command for the path and then exit, and waits for the shell.
	 * It returns false only if a step throws, such as su being absent; a shell that rejects the
	 * command still yields true, because the exit status is not read. If exec itself throws,
	 * process stays null and the NullPointerException from destroy is swallowed.
	 */
	public static boolean upgradeRootPermission(String pkgCodePath) {
		Process process = null;
		DataOutputStream os = null;
		try {
			String cmd = "chmod 777 " + pkgCodePath;
			process = Runtime.getRuntime().exec("su"); // 切换到root帐号
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(cmd + "\n");
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				process.destroy();
			} catch (Exception e) {
			}
		}
		return true;
	}

	/**
	 * Hands the file to whatever handles the APK MIME type through a file Uri, then finishes so
	 * this screen does not remain behind the installer.
	 */
	private void openFile(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent);
		finish();
	}

	/**
	 * A null model does nothing. Models 3, 6 and 7 get a fresh SubmitReceiver and others pass
	 * null, and the receiver is handed to CheckVersion. Success with is_update above 0 either
	 * forces a download or enables the button for download(); otherwise the no-new-version path
	 * runs. Non-numeric is_update or is_force strings make Integer.valueOf throw.
	 */
	public void checkVersion() {

			String model = sharePrefBaseData.getWebModel();
			if (model != null) {
				if (model.equals("3") || model.equals("6") || model.equals("7")) {
					submitReciver = new SubmitReceiver(0, this);
				} else {
					submitReciver = null;
				}
				CheckVersion checkVersion = new CheckVersion(this,
						new ResultListener<EntityUpdateVersion>() {
							public void success(EntityUpdateVersion entity) {
								updateVersion = entity;
								// E.g. is_update "1" with is_force "0" only enables the download
								// button, while is_update "0" or a null entity posts
								// WHAT_NO_NEW_VERSION.
								if (entity != null
										&& Integer.valueOf(entity
												.getIs_update()) > 0) {
									if (Integer.valueOf(entity.getIs_force()) > 0) {
										mHandler.obtainMessage(
												WhatHandler.WHAT_UPDATE_FORCE_DOWNLOAD)
												.sendToTarget();
									} else {
										btn_download.setEnabled(true);
										btn_download
												.setText(getResources()
														.getString(
																R.string.download));
									}
								} else {
									mHandler.obtainMessage(
											WhatHandler.WHAT_NO_NEW_VERSION)
											.sendToTarget();

								}
							}


							public void failure(ResultStatus status) {
								// Result and error are joined with a colon and shown as the retry
								// dialog's message.
								mHandler.obtainMessage(
										WhatHandler.WHAT_CHECK_VERSION_FAILURE,status.getResult()+":"+status.getError()).sendToTarget();
							}
						}, submitReciver, 0);
				// Device ID, department code and the current app version must be set before
				// execute starts the request.
				checkVersion.setParam(sharePrefBaseData.getdevID(),
						sharePrefBaseData.getDeptCode(),
						CommonUtil.getAppVersion(this));
				checkVersion
						.execute("正在检测程序新版本...");
			}
			}

	public void cancel(View v) {
		 // Stops a running download, if one was started, with interruption allowed, then finishes
		 // without going through enterApp.
		 if(mFileDownload!=null){
			 mFileDownload.cancel(true);
		 }

		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Skipping super for BACK keeps the default back handling from running, so the screen can
		// only be left through the buttons and dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void download(View v) {
		// updateVersion is set only in checkVersion's success callback and is null before that.
		downloadAPK(updateVersion.getApk_download_url());
	}

	private void downloadAPK(String apk_download_url) {
		// A new FileDownload is built for every attempt, including retries. The listener treats
		// success with a known updateVersion as done and picks install or the confirm dialog by
		// is_force; anything else posts the failure message.
		btn_download.setEnabled(false);
		mFileDownload = new FileDownload(new DownListener() {
			
			@Override
			public void state(boolean success, String result) {
				if (success && updateVersion != null) {
					if (Integer.valueOf(updateVersion.getIs_force()) > 0) {
						mHandler.obtainMessage(
								WhatHandler.WHAT_UPDATE_FORCE_INSTALL,
								(newVersionAPKPath=result)).sendToTarget();
					} else {
						mHandler.obtainMessage(
								WhatHandler.WHAT_SHOW_DOWNLOAD_COMPLETE,
								(newVersionAPKPath=result)).sendToTarget();
					}
				} else {
					mHandler.obtainMessage(
							WhatHandler.WHAT_SHOW_DOWNLOAD_FAILURE)
							.sendToTarget();
				}
			}
			
			@Override
			public void progress(int total, int current) {
				mHandler.obtainMessage(WhatHandler.WHAT_SHOW_PROGRESS_CURRENT,
						current, total).sendToTarget();
				
			}
		});
		// The file is always saved under the fixed update path from ConstantsUtil.
		mFileDownload.setParams(apk_download_url, ConstantsUtil.FilePath.PATH_FILE_UPDATE_APK, this);
		mFileDownload.execute();
		
		
	}

	/**
	 * Runs on a worker thread. If the network is already normal it reports at once; otherwise it
	 * sets the "cmwap" APN, calls changeNormalWeb, and for models 1 and 4 switches to APN 0 or 1,
	 * pausing one second between steps. Every outcome, including interruption, posts
	 * CHENG_WEB_FINISHED, so the version check always follows.
	 */
	private void changeWeb() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				if(ChangeWebChannel.getNormalWebState(getApplicationContext(), 2)){
					mHandler.obtainMessage(WhatHandler.CHENG_WEB_FINISHED,
							"当前网络为移动互联网").sendToTarget();
				}else{
					ChangeWebChannel.updateCurrentAPN(getContentResolver(), "cmwap");
					try {
						new Thread();
						// Thread.sleep is static and pauses this worker thread for one second.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					ChangeWebChannel.changeNormalWeb(getApplicationContext(), false);
					try {
						new Thread();
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					if(model.equals("1")){
						ChangeWebChannel.changeWebToApn(getApplicationContext(), 0);
					}else if(model.equals("4")){
						ChangeWebChannel.changeWebToApn(getApplicationContext(), 1);
					}
					
					int connectTime = 0;
					boolean connect = false;
					try {
						// wait a second before each check, at most 20 checks
						while(connectTime < 20 && (!connect) ){
							new Thread();
							Thread.sleep(1000);
							connect = ChangeWebChannel.getNormalWebState(getApplicationContext(), 2);
							connectTime ++;
						}
						// E.g. if the third check succeeds the loop ends after about three seconds
						// with connectTime 3, then waits two more before reporting; twenty failed
						// checks take about twenty seconds.
						if(connect){
							Log.e(tag, "isNormal;true;");
							new Thread();
							Thread.sleep(2000);
							mHandler.obtainMessage(WhatHandler.CHENG_WEB_FINISHED,
									"切换为移动互联网成功").sendToTarget();
						} else {
							Log.e(tag, "切换为移动互联网失败;");
							mHandler.obtainMessage(WhatHandler.CHENG_WEB_FINISHED,
									"切换为移动互联网失败").sendToTarget();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						mHandler.obtainMessage(WhatHandler.CHENG_WEB_FINISHED,
								"切换为移动互联网失败").sendToTarget();
					}
				}

			}
		}).start();
		
	}
}
