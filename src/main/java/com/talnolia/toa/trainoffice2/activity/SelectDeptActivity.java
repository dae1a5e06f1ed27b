/*
 * Runs the start screen where the user picks a railway bureau, a passenger-transport section and a
 * network mode before logging in. onCreate checks five runtime permissions. When all are granted,
 * or after PermissionGen reports success, it loads the bureau list, builds the message Handler,
 * prepares the database and reads quick-login extras from the launching Intent. Each tap in the
 * selection dialogs writes straight into sharePrefBaseData. next() derives hex authorization codes
 * from the typed number and hands off to loginZcPlatform, which branches on the stored web model.
 * Results flow back through mHandler's message codes, which show dialogs, reload the bureau list,
 * jump to another screen or broadcast an exit.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talnolia.toa.trainoffice2.TrainOfficeApplication;
import com.talnolia.toa.trainoffice2.async.LoginZCPlatform;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.dao.DeptDAO;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.entity.EntityDept;
import com.talnolia.toa.trainoffice2.entity.EntityLocalBureau;
import com.talnolia.toa.trainoffice2.service.BaseDataService;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.LogUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;
import com.talnolia.toa.trainoffice2.zc.service.ConnectZC;

import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.json.JSONObject;

public class SelectDeptActivity extends BaseActivity{
	private Spinner actv_loads;
	private ArrayAdapter<String> adapter_loads;

	TextView tv_bureau, tv_dept, tv_phone;
	/**
	 * bureauValues lines up index for index with bureaus, and deptValues, deptCodes and deptUrls
	 * line up with each other, so a dialog's clicked index can be used directly on every array in
	 * its group.
	 */
	String[] bureauValues;
	String[] deptValues;
	String[] deptCodes;

	String[] deptUrls;
	List<EntityLocalBureau> bureaus;
	List<EntityDept> depts;
	
	String bureauCodeStr ="";
	String bureauNameStr ="";
	String deptCodeStr ="";
	String deptNameStr ="";
	SubmitReceiver submitReciver = null;

	/**
	 * Message codes for mHandler. initHandle's switch also handles the bare values 0, 1 and 99, so
	 * a code defined here that shares one of those values lands in that branch.
	 */
	private static final class WhatHandler {
		public static final int WHAT_GET_INIT_DATA = 1;
		public static final int WHAT_INITIAL_INIT_DATA_SUCCESS = 2;
		public static final int WHAT_INITIAL_INIT_DATA_FAILURE = 3;
		public static final int WHAT_DOWNLOAD_FOUNDATION_DATA = 4;

		public static final int dialog = 5;
		public static final int dialogMiss = 6;
		public static final int dialogZC = 7;
		public static final int initModel = 9;

	}
	PopMenu menu;
	String tag = "SelectDeptActivity";
	DeptDAO mDeptDAO = new DeptDAO(this);

	private LinearLayout ll_number;
	private EditText txt_number;
	/**
	 * 获取网络线路
	 */
	String getWebValue = ConstantsUtil.URL_MODEL;
	/**
	 * Default server address, built from the current server config host plus port 9002. A dept
	 * pick in any mode other than "0" replaces it with that dept's URL, and onClickWebSelect
	 * stores it for non-"0" modes.
	 */
	String deptUrl = com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":9002/TkyServer.asmx";
	
	
	private String[] loads = null;
	
	Intent questIntent = null;
	String zcTestWeb = "站车测试通道";
	/**
	 * Set true only when the chosen network label equals zcTestWeb. In the mode "3" branch of
	 * loginZcPlatform it selects the test path with fixed device and SD ids instead of reading the
	 * SD card.
	 */
	boolean isTest = false;
	
	
	/**
	 * -1 until the user chooses in onClickIsGps; after that it is 0 for on and 1 for off.
	 */
	int isGps= -1;
	TextView tv_isgps = null;
 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.select_dept);
		super.onCreate(savedInstanceState,getResources().getString(R.string.top_name));


		// Setup runs only when all five permissions are already granted. Otherwise request code 1
		// goes to PermissionGen, and doSuccess repeats the same setup, so any change here must be
		// mirrored there.
		if ((ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)&&(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)&&(ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)&& (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)&&(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
			try {
				btn_main_menu.setVisibility(View.VISIBLE);
				btn_main_menu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showMenu(v);
					}
				});
				tv_dept = (TextView) findViewById(R.id.tv_dept);
				tv_bureau = (TextView) findViewById(R.id.tv_Bureau);
				tv_phone = (TextView) findViewById(R.id.tv_phone);
				tv_isgps = (TextView) findViewById(R.id.tv_isgps);


				txt_number = (EditText)findViewById(R.id.txt_number);
				ll_number = (LinearLayout)findViewById(R.id.ll_number);
				// The authorization-number row is shown for mode "6" and hidden for "11". For any
				// other value the layout's default visibility is kept.
				if(("6").equals(getWebValue)) {
					ll_number.setVisibility(View.VISIBLE);
				}else if(("11").equals(getWebValue)){//站车直连
					ll_number.setVisibility(View.GONE);
				}
				btn_back.setVisibility(View.GONE);

				dbFunction = new DBFunction(this);
				if(!isStrNotEmpty(sharePrefBaseData.getBureauCode())){

					dbFunction.delIDs();
				}


				// Order matters. mHandler must exist before initQuestLogin posts dialogMiss to it.
				// initDB needs dbFunction, created above. bureaus is filled first so that
				// saveQuestInfo and the bureau dialog have data.
				initBureauData();

				initHandle();

				initDB();
            
				initDeptFile();

				initQuestLogin();
				String deviceId = CommonUtil.getDeviceId(SelectDeptActivity.this);
				sharePrefBaseData.setdevID(deviceId);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}else{
			//如果6.0权限还未开启，进行权限开启，开启完毕后会自动执行注解的PermissionSuccess方法
			PermissionGen.needPermission(this, 1, new String[] {
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.CAMERA,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_FINE_LOCATION
			});
		}
	}
	/**
	 * Hands the result to PermissionGen, which dispatches to the method annotated with the
	 * matching request code: doSuccess on grant, doFail on denial.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionGen.onRequestPermissionsResult(SelectDeptActivity.this, requestCode, permissions, grantResults);
	}

	/**
	 * Same initialization sequence as the granted branch of onCreate, run once the requested
	 * permissions are granted.
	 */
	@PermissionSuccess(requestCode = 1)
	public void doSuccess() {
		//6.0权限已开启，执行开启状态下的方法
		try {
			btn_main_menu.setVisibility(View.VISIBLE);
			btn_main_menu.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showMenu(v);
				}
			});
			tv_dept = (TextView) findViewById(R.id.tv_dept);
			tv_bureau = (TextView) findViewById(R.id.tv_Bureau);
			tv_phone = (TextView) findViewById(R.id.tv_phone);
			tv_isgps = (TextView) findViewById(R.id.tv_isgps);

			btn_back.setVisibility(View.GONE);

			txt_number = (EditText)findViewById(R.id.txt_number);
			ll_number = (LinearLayout)findViewById(R.id.ll_number);
			if(("6").equals(getWebValue)) {
				ll_number.setVisibility(View.VISIBLE);
			}else if(("11").equals(getWebValue)) {//站车直连
				ll_number.setVisibility(View.GONE);
			}

			dbFunction = new DBFunction(this);
			if(!isStrNotEmpty(sharePrefBaseData.getBureauCode())){

				dbFunction.delIDs();
			}


			initBureauData();

			initHandle();

			initDB();

			initDeptFile();

			initQuestLogin();
			String deviceId = CommonUtil.getDeviceId(SelectDeptActivity.this);
			sharePrefBaseData.setdevID(deviceId);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	//如果用户在6.0权限开启的时候拒绝了关键权限，则会执行此方法
	@PermissionFail(requestCode = 1)
	public void doFail() {
		// Cancelling finishes the activity because it cannot work without these permissions. The
		// other button opens the app's system settings page so the user can grant them by hand.
		CommonUtil.showDialog(SelectDeptActivity.this, "用户拒绝程序关键权限，\n请在设置-应用-" + getString(R.string.app_name) + "-权限中开启权限，否则无法正常使用", false, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//没有这些权限不能正常使用，关闭该Activity
				finish();
				dialog.dismiss();
			}
		}, "去设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				goToSetting();
				dialog.dismiss();
			}
		}, "提示");
	}

	//跳转到手机设置界面的应用详情，使用户设置权限
	private void goToSetting() {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The settings page is chosen by a package URI built from ConstantsUtil.PACKAGENAME.
		// NEW_TASK lets the settings screen open in its own task.
		intent.setData(Uri.fromParts("package", ConstantsUtil.PACKAGENAME, null));
		startActivity(intent);
	}

	private void initHandle() {

		try {
			// The no-argument Handler binds to the Looper of the thread that creates it. Since
			// this runs from onCreate or doSuccess, every branch below runs on the UI thread and
			// may touch views.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						// Marks the database as initialized, stores the current time in
						// milliseconds as the last init time, then continues to the version update
						// step.
						case WhatHandler.WHAT_INITIAL_INIT_DATA_SUCCESS://初始化数据库成功
							sharePrefBaseData.setInitDB(true);

							dismissDialog();

							//记录本次初始化基础数据的当前时间
							sharePrefBaseData.setLastInitialDate(String.valueOf(System.currentTimeMillis()));

							/*
							 * 进行版本更新
							 */
							enterUpdateVersion();
							break;
						case WhatHandler.WHAT_INITIAL_INIT_DATA_FAILURE:
							sharePrefBaseData.setInitDB(false);
							break;
						case WhatHandler.WHAT_DOWNLOAD_FOUNDATION_DATA:
							//如果用户选择下载基础数据，则跳转至下载基础数据界面进行下载
							Intent downloadDataIntent = new Intent(SelectDeptActivity.this, UpdateFoundationActivity.class);
							downloadDataIntent.putExtra("from", "selectdept");
							startActivity(downloadDataIntent);
							//并关闭该activity
							finish();
							break;
						case WhatHandler.dialog:
							createDialog(false);
							break;
						// Routing point after setup or login. If dept code, bureau code or server
						// URL is missing in preferences, the bureau list is reloaded and the user
						// stays here. Otherwise a saved employee goes straight to NewMainActivity,
						// and without one the flow continues to the version update.
						case WhatHandler.dialogMiss:
							dismissDialog();

							if(sharePrefBaseData.getDeptCode()==null||
									sharePrefBaseData.getBureauCode()==null||
									sharePrefBaseData.getServerUrl()==null){//当段code 或路局code字段为空的时候，在此初始化数据

								initBureauData();
							}else {
								if(sharePrefBaseData.getCurrentEmployee()!=null){

									jump(NewMainActivity.class, true);
								}else {
									enterUpdateVersion();
								}

							}

							break;
						// The OK button broadcasts action.exit, addressed explicitly to
						// BaseActivity's ExitReceiver component in this package.
						case WhatHandler.dialogZC:
							CommonUtil.showDialog(SelectDeptActivity.this,"尚未注册站车交互平台···",true,null,null,"确定",new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									Intent intent = new Intent("action.exit");
									intent.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME, "com.talnolia.toa.trainoffice2.activity.BaseActivity$ExitReceiver"));
									sendBroadcast(intent);
								}
							},"提示");

							break;
						case WhatHandler.initModel:
							dismissDialog();
							initBureauData();
							break;
						// Mode 0 makes a successful platform login end in dialogMiss rather than
						// in the version update.
						case 99:
							try {
								loginZcPlatform(0);
							} catch (Exception e){
								e.printStackTrace();
							}
							break;
						// Clears every notification posted by the app, then sends the same
						// explicit exit broadcast as dialogZC.
						case 0:
							dismissDialog();
							try {
								//添加消除应用清单栏消息
								NotificationManager notificationManager = (NotificationManager)TrainOfficeApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
								notificationManager.cancelAll();
							} catch (Exception e) {
								e.printStackTrace();
							}
							Intent exit_intent = new Intent("action.exit");
							exit_intent.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME, "com.talnolia.toa.trainoffice2.activity.BaseActivity$ExitReceiver"));
							sendBroadcast(exit_intent);

							break;
						case 1:
							dismissDialog();
							// msg.obj must be a String when non-null; any other type makes the
							// cast throw.
							if(msg.obj!=null) {
								CommonUtil.showToast(SelectDeptActivity.this, (String) msg.obj);
							}
							break;
					}
				}
			};
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Shows a two-button dialog, not a toast. "Reset" posts initModel, which dismisses the
	 * progress dialog and reloads the bureau list. "Retry later" finishes the activity.
	 */
	private void showToast(String showMsg) {
		CommonUtil.showDialog(SelectDeptActivity.this, showMsg, true, "重置界面", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mHandler.sendEmptyMessage(WhatHandler.initModel);
			}
		}, "稍后重试", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				SelectDeptActivity.this.finish();
			}
		}, "提示");
	}
	/**
	 * mode 1 comes from next() and ends in enterUpdateVersion; mode 0 comes from handler code 99
	 * and ends in dialogMiss. The stored web model picks the path: "3" goes through the platform
	 * login below, "5" opens LoginZcptActivity, "11" opens LoginActivity, and any other value goes
	 * straight to the mode-based ending. A null web model does nothing.
	 */
	private void loginZcPlatform(final int mode){
		String deviceId;
		try {

			deviceId = CommonUtil.getDeviceId(this);
			sharePrefBaseData.setdevID(deviceId);
			String webModelStr =sharePrefBaseData.getWebModel();
			if(webModelStr != null){
				if(webModelStr.equals("3")){
					String idStr = "";
					boolean isPro = true;
					String sdCardStr ="";
					sdCardStr = CommonUtil.getSdcardId(1);//获取sd卡资料
					if(isTest){
						//测试通道
						sharePrefBaseData.setIsZCTest(true);
						sharePrefBaseData.setdevID("862096025200622");
						sharePrefBaseData.setSDID("00F00032");

						isPro =true;
					}else{
						//正式通道
						sharePrefBaseData.setIsZCTest(false);
						// The SD id must be longer than 26 characters. substring(18,26) then takes
						// exactly 8 characters, indices 18 to 25, and upper-cases them. A
						// 20-character id fails this check and shows the reset/retry dialog.
						if(sdCardStr==null||sdCardStr.length()<=26){
							isPro =false;
							showToast("未检测到sd卡，无法使用站车交互通道···");
						}else{
							idStr = sdCardStr.substring(18,26).toUpperCase();
							Log.e(tag,"idStr:"+idStr);
							sharePrefBaseData.setSDID(idStr);
						}
					}
					if(isPro){
						//登录平台站车平台：
						Intent intent = new Intent(this.getApplicationContext(), ConnectZC.class);
						startService(intent);

						//判断距上次登录站车平台是否超出48小时
						long workTime = dbFunction.getLongTime()-Long.parseLong(sharePrefBaseData.getZCLoginTime());
						long hour12 = 12*60*60*1000;//12小时

						// overhour24 is 2 × 43,200,000 = 86,400,000 ms. A gap from 0 to that value
						// skips the platform login and posts dialogMiss. A larger gap, or a
						// negative one where the stored time is ahead of the database clock,
						// forces a fresh login.
						long overhour24 = hour12 +hour12;//48小时，超过48小时让重新登录站车
						boolean isNeedLoginZc = true;
						if(workTime>overhour24||workTime<0)
							isNeedLoginZc = false;
						if(isNeedLoginZc){//48小时之内，可以不重新登录
							mHandler.sendEmptyMessage(WhatHandler.dialogMiss);
						}else{
							// The same request code 404 is given to the receiver and to
							// LoginZCPlatform, so the two are paired.
							submitReciver = new SubmitReceiver(404,this);
							LoginZCPlatform loginZCPlatform = new LoginZCPlatform(this, new ResultListener<String>() {

								@Override
								public void success(String result) {
									try
									{
										Log.e(tag,"comid:"+result);
										JSONObject jObj = new JSONObject(result);
										// A missing RemoteState defaults to 1, so only an explicit
										// 48 counts as success. Success saves the current database
										// time, so a call within the next 86,400,000 ms skips the
										// login. Any other value shows the not-registered dialog.
										int comid  = jObj.optInt("RemoteState",1);//登陆失败

										if(comid==48){
											String time = ""+dbFunction.getLongTime();
											sharePrefBaseData.setZCLoginTime(time);
											if(mode==1){
												enterUpdateVersion();
											}else {
												mHandler.sendEmptyMessage(WhatHandler.dialogMiss);
											}

										}else{
											mHandler.sendEmptyMessage(WhatHandler.dialogZC);
										}
									}catch (Exception e){
										e.printStackTrace();
									}
								}

								@Override
								public void failure(ResultStatus status) {
									try {
										Log.e(tag,"comid:---"+status.getError()+"     "+status.getResult());
										String errorStr ="站车交互平台登录失败："+status.getResult()+":"+status.getError();
										// The failure dialog shows status result and error, and
										// offers reset or finish.
										showToast(errorStr);
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							},submitReciver,404);
							// Parameters are set before execute, which starts the task with the
							// given progress text.
							loginZCPlatform.setParam();
							loginZCPlatform.execute("正在登录站车平台...");
						}

					}

				}else {
					if(webModelStr.equals("5")){
						jump(LoginZcptActivity.class, true);
					}else if(webModelStr.equals("11")){
						jump(LoginActivity.class, true);
					}else{
						submitReciver = null;
						if(mode==1){
							enterUpdateVersion();
						}else {
							mHandler.sendEmptyMessage(WhatHandler.dialogMiss);
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A new PopMenu is built on every tap. Item positions 0 to 3 match the order of items and the
	 * cases in the switch below.
	 */
	public void showMenu(View v){
		//menu菜单评论信息显示
		menu = new PopMenu(SelectDeptActivity.this);
		String items[] = { "操作步骤", "注意事项","绑定站车通道","实名制与保险查询" };
		menu.addItems(items);
		menu.showAsDropDown(v);
		//设置条目点击事件监听
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				menu.dismiss();
				System.out.println(position);//position代表item的position，0，1，2……

				switch (position) {
					case 0:
						showLocationInfo();

						break;
					case 1:
						showProblemInfo();
						break;
					case 2:
						jump(LoginZcptActivity.class, false);
						break;
					case 3:
						jump(KePiaoFuncionsMainActivity.class, false);
						break;

				}
			}
		});
	}
	public void showProblemInfo()
	{
		String message = "";
		message += "问题1：登录提示" + "9999:" +null + "；" +  "\n"
				+ "[解答]：检查手机网络是否正常，常规通道可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";

		message += "\n" + "问题2：登录提示" + "9999" + ":逻辑调用客户端失败；";

		message += "\n[解答]：检查是否选对网络模式和所属客运段，或者是网络信号问题，如长时间大规模出现，则为网络服务问题，可联系管理人员；";
		CommonUtil.showDialog(SelectDeptActivity.this, message, true, null, null, "关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, "注意事项");
	}
	public void showLocationInfo()
	{
		String message = "";

		message += "步骤1：点击局级单位文本框，选择对应的路局；"
				+ "\n" + "步骤2：点击站段文本框，选择对应的客运段；"
				+ "\n" + "步骤3：点击网络模式文本框，选择所规定的网络模式；";
		message += "\n" + "步骤4：选择站车类通道的用户，暂时关闭通讯定位功能；";
		message += "\n" + "步骤5：点击按钮“下一步”，进入登录界面；";
		message += "\n" + "注：具体通道使用，请听从各单位安排；";
		CommonUtil.showDialog(SelectDeptActivity.this, message, true, null, null, "关闭", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}, "操作步骤");
	}
	/**
	 * Stores the quick-login flag from the Intent in every case. If the flag is set but the
	 * package or activity name is empty, only an info dialog appears. With flag "questPlatLogin"
	 * the passed bureau, dept and user fields are checked and compared with saved values, and the
	 * flow ends by posting dialogMiss. Without that flag dialogMiss is posted at once.
	 */
	private void initQuestLogin() {
		try {
			questIntent = getIntent();
			if (questIntent != null) {
				boolean isQuestLogin = questIntent.getBooleanExtra(ConstantsUtil.isQuestLogin, false);
				sharePrefBaseData.setIsQuestLogin(isQuestLogin);
				if (isQuestLogin) {
					String packetName = questIntent.getStringExtra(ConstantsUtil.questPacketName);
					String activityName = questIntent.getStringExtra(ConstantsUtil.questActivityName);
					if ((packetName == null || packetName.length() <= 0) || (activityName == null || activityName.length() <= 0)) {
						CommonUtil.showDialog(this, "快捷登录的传递信息有误，请联系管理员···", true, null, null, "关闭", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}, "提示");
					} else {
						sharePrefBaseData.setQuestActivity(activityName);
						sharePrefBaseData.setQuestPacket(packetName);
					}
				}
				// ---------------------快捷登录相关----------------------
				String flag = questIntent.getStringExtra("flag");
				Log.e(tag, "flag:" + flag);
				if (flag != null && flag.equalsIgnoreCase("questPlatLogin"))
				{
					//服务器所在重要信息获取
					DeptCode = questIntent.getStringExtra("DeptCode");
					BureauCode = questIntent.getStringExtra("BureauCode");
					BureauName = questIntent.getStringExtra("BureauName");
					DeptName = questIntent.getStringExtra("DeptName");
					//用户名重要信息获取
					user_id = questIntent.getStringExtra("user_id");
					user_phone = questIntent.getStringExtra("user_phone");
					password = questIntent.getStringExtra("password");
					user_checi = questIntent.getStringExtra("user_checi");
					user_time = questIntent.getStringExtra("user_time");
					user_name = questIntent.getStringExtra("user_name");
					LogUtil.logInfo(getClass(), "初始化快捷登录的相关信息，此处为站车统一登录平台传入的数据initQuestLogin:" +
							"DeptCode-" + DeptCode +
							"  BureauCode-" + BureauCode +
							"  BureauName-" + BureauName +
							"  DeptName-" + DeptName +
							"   user_id-" + user_id +
							"  user_phone-" + user_phone +
							"  password-***" +
							"  user_checi-" + user_checi +
							"  user_time-" + user_time +
							"  user_name-" + user_name);
					//段码、局码、工号、手机号、密码 若存在不符合要求的情况，则直接进入普通登录流程，用户可手动输入；
					//若与当前保存的信息不一致，则重新保存快捷登录信息

					if(DeptCode == null || DeptCode.length() <= 0){

						Toast.makeText(this,"快捷登录失败，段码不存在，即将进入普通登录流程！",Toast.LENGTH_LONG).show();
						// Each failed check returns before dialogMiss is posted, so the user stays
						// on this screen and selects manually. Only the first missing field is
						// reported.
						return;
					}

					if(BureauCode == null || BureauCode.length() <= 0){

						Toast.makeText(this,"快捷登录失败，局码不存在，即将进入普通登录流程！",Toast.LENGTH_LONG).show();
						return;
					}
					if(user_id == null || user_id.length() <= 0){

						Toast.makeText(this,"快捷登录失败，用户工号不存在，即将进入普通登录流程！",Toast.LENGTH_LONG).show();
						return;
					}
					if(user_phone == null || user_phone.length() <= 0){

						Toast.makeText(this,"快捷登录失败，用户手机号不存在，即将进入普通登录流程！",Toast.LENGTH_LONG).show();
						return;
					}
					if(password == null || password.length() <= 0){

						Toast.makeText(this,"快捷登录失败，用户密码不存在，即将进入普通登录流程！",Toast.LENGTH_LONG).show();
						return;
					}



					//获取当前保存的信息，进行对比
					String nowDeptCode = sharePrefBaseData.getDeptCode();
					String nowBureauCode = sharePrefBaseData.getBureauCode();
					String nowE_id = sharePrefBaseData.getCurrentEmployee();
					String nowPhone = sharePrefBaseData.getPhoneNumber();
					String nowPassword = sharePrefBaseData.getCurrentPassword();
					String nowE_Name = sharePrefBaseData.getCurrentEmployeeName();
					// Server URL and web model are overwritten before the comparison, whatever the
					// user had chosen earlier.
					sharePrefBaseData.setServerUrl(com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":9002/TkyServer.asmx");//强制设置对应的地址
					sharePrefBaseData.setWebModel(ConstantsUtil.URL_MODEL);
					if(nowDeptCode == null || nowBureauCode == null || nowE_id == null || nowPhone == null || nowPassword == null || nowE_Name == null )
					{
						Log.e(tag, " initQuestLogin---003" + "DeptCode" + DeptCode);
						saveQuestInfo(BureauCode, DeptCode);
					}
					else
					{
						Log.e(tag, " initQuestLogin---nowDeptCode：" + nowDeptCode + "    DeptCode:" + DeptCode);
						Log.e(tag, " initQuestLogin---nowBureauCode：" + nowBureauCode + "    BureauCode:" + BureauCode);
						Log.e(tag, " initQuestLogin---nowEid：" + nowE_id + "    user_id:" + user_id);
						Log.e(tag, " initQuestLogin---nowPhone：" + nowPhone + "    user_phone:" + user_phone);
						Log.e(tag, " initQuestLogin---nowPassword：***    password:***");
						Log.e(tag, " initQuestLogin---nowE_Name：" + nowE_Name + "    user_name:" + user_name);
						// Codes, id and phone are compared ignoring case and the password exactly.
						// user_name is logged but does not take part, so a change of name alone
						// triggers no re-save.
						if(nowDeptCode.equalsIgnoreCase(DeptCode) && nowBureauCode.equalsIgnoreCase(BureauCode) && nowE_id.equalsIgnoreCase(user_id) && nowPhone.equalsIgnoreCase(user_phone)&& nowPassword.equals(password))
						{
							//主要字段与当前保存的字段一致
							Log.e(tag, " initQuestLogin---002");
						}
						else
						{
							//存在不一致的字段，整体需要进行清理后，重新保存
							Log.e(tag, " initQuestLogin---001");
							saveQuestInfo(BureauCode, DeptCode);
						}
					}
					mHandler.sendEmptyMessage(WhatHandler.dialogMiss);//进入登录界面
				}
				else
				{
					Log.e(tag, " initQuestLogin---004");
					mHandler.sendEmptyMessage(WhatHandler.dialogMiss);//进入登录界面
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(tag, "初始化快捷登录的相关信息，initQuestLogin:004:err");
		}
	}
	/**
	 * Drops the quick-login mark and the saved dept, bureau, employee and password. It then tells
	 * the user that the bureau and dept passed in the Intent are not supported.
	 */
	private void delShare() {
		Log.e(tag, " 清除信息");
		sharePrefBaseData.setQuestPlat(false);
		sharePrefBaseData.setDeptCode(null);
		sharePrefBaseData.setBureauCode(null);
		sharePrefBaseData.setCurrentEmployee(null);
		sharePrefBaseData.setCurrentPassword(null);
		showDialog("客管软件尚未对" + BureauName + DeptName + "开放，请返回客运服务系统软件登录界面重新选择···");

	}
	/**
	 * Reloads the bureau list and looks for a case-insensitive code match. initDeptData then
	 * receives tmpBureauCode, which is the matched code, or the last bureau's code when nothing
	 * matched. initDeptData blanks the saved dept before the search. Quick-login fields are stored
	 * only when both bureau and dept match; otherwise delShare clears the saved identity.
	 */
	private void saveQuestInfo(String BureauCode, String DeptCode)
	{
		boolean isBureau = false,isDept = false;
		String tmpBureauCode ="",tmpDeptCode="";
		initBureauData();
		if(bureaus != null &&bureaus.size() > 0){
			for (int i = 0; i < bureaus.size(); i++) {
				tmpBureauCode = bureaus.get(i).getBureauCode();
				if (tmpBureauCode != null && tmpBureauCode.equalsIgnoreCase(BureauCode)) {
					String bureauname = bureaus.get(i).getBureauName();
					//保存当前路局信息
					sharePrefBaseData.setBureauCode(BureauCode);
					sharePrefBaseData.setBureauName(bureauname);
					isBureau = true;
					break;
				}
			}

			//段信息
			initDeptData(tmpBureauCode);
			if (depts != null && depts.size() > 0) {
				for (int i = 0; i < depts.size(); i++) {
					tmpDeptCode = depts.get(i).getDeptCode();
					if (tmpDeptCode != null && tmpDeptCode.equalsIgnoreCase(DeptCode)) {
						String deptname = depts.get(i).getDeptName();
						//保存当前段信息
						sharePrefBaseData.setDeptCode(DeptCode);
						sharePrefBaseData.setDeptName(deptname);
						isDept = true;
						break;
					}
				}
			}
		}
		if(isBureau&&isDept){//表示信息无误，准备

			sharePrefBaseData.setCurrentEmployee(null);
			sharePrefBaseData.setCurrentTrain(null);
			sharePrefBaseData.setQuestId(user_id);
			sharePrefBaseData.setQuestName(user_name);
			sharePrefBaseData.setQuestPassword(password);
			sharePrefBaseData.setQuestPhone(user_phone);
			sharePrefBaseData.setQuestPlat(true);

			Log.e(tag, "if (isBureau && isDept) {//表示信息无误，准备");
		}
		else
			delShare();
	}

	/**
	 * Without an SD card it shows a toast and returns early, so the menu-hint toast is skipped. A
	 * return value of 2 from isFileExist triggers creatDB; any other value leaves the database as
	 * it is. Folder or file errors are caught inside, so the hint toast still shows.
	 */
	private void initDB() {
        try {
        	Log.e("cc1234","-------------");
            // 初始化数据库
            if (!dbFunction.isSdCardExist()) {
                Toast.makeText(getApplicationContext(), "请安装SD卡", Toast.LENGTH_LONG).show();
                return;
            }
            try {
            	dbFunction.isFolderExist(ConstantsUtil.FilePath.DB_ABSOLUTE_PATH);
            	int isFileExist = dbFunction.isFileExist(ConstantsUtil.FilePath.DB_PATH);
            	Log.e("ql_db_test",isFileExist+"-----"+ConstantsUtil.FilePath.DB_PATH);
            	if(isFileExist==2){
            		dbFunction.creatDB(this);
            	}
            } catch (Exception e){
            	e.printStackTrace();
            }
			Toast.makeText(getApplicationContext(), "右上角菜单中有详细的使用说明！", Toast.LENGTH_LONG).show();
        }catch(Exception e){
        	e.printStackTrace();
        }
    }

	private void initDeptFile() {

	}
	/**
	 * Clears the shown and saved dept, then makes two passes over all depts. The first counts
	 * those whose bureau code matches, ignoring case. The second fills arrays of exactly that size
	 * in list order. Example: 5 depts with 2 under the bureau gives arrays of length 2. The arrays
	 * are rebuilt only when the count is above zero.
	 */
	private void initDeptData(String bureaucod) {
		tv_dept.setText("");
		sharePrefBaseData.setDeptCode("");
		sharePrefBaseData.setDeptName("");
		depts = BaseDataService.getEntityDepts();
		int j = depts.size(),q = 0;
		for (int i = 0; i < j; i++) {
			String code = depts.get(i).getBureauCode();
			if(code!=null&&code.equalsIgnoreCase(bureaucod)){
				q++;
			}
		}
		Log.e(tag,"deptNum:"+q);
		if(q>0){
			deptValues =new String[q];
			deptCodes =new String[q];

			deptUrls =new String[q];
			int index =0;
			for (int i = 0; i < j; i++) {
				String code = depts.get(i).getBureauCode();
				if(code!=null&&code.equalsIgnoreCase(bureaucod)){
					Log.e(tag,"code:"+code);
					deptValues[index] = depts.get(i).getDeptName();
					deptCodes[index] = depts.get(i).getDeptCode();
					deptUrls[index] = depts.get(i).getServerUrl();
					index++;

				}
			}
		}
	}

	// 加载路局列表
	private void initBureauData() {
		// bureauValues gets one name per bureau, in the same order, so the dialog's index maps
		// back into bureaus.
		bureaus = BaseDataService.getEntityBureau();
		int j = bureaus.size();
		bureauValues = new String[j];
		for (int i = 0; i < j; i++) {
			String deptName = bureaus.get(i).getBureauName();
			bureauValues[i] = deptName;
		}
	}

	public void onClickBureauSelect(View v){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_menu_more);
		builder.setTitle("请选择所属局");
		builder.setItems(bureauValues, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Picking a bureau saves its code and name and rebuilds the dept arrays for it,
				// which also clears any dept chosen before.
				tv_bureau.setText(bureauValues[which]);
				String bureaucode = bureaus.get(which).getBureauCode();
				String bureaunames = bureaus.get(which).getBureauName();
				sharePrefBaseData.setBureauCode(bureaucode);
				sharePrefBaseData.setBureauName(bureaunames);
				initDeptData(bureaucode);
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}

	/**
	 * 站段选择
	 * @param v
	 */
	public void onClickDeptSelect(View v){
		try {
			// The dept dialog opens only after a bureau has produced at least one dept; otherwise
			// the user is asked to pick a bureau first.
			if(deptValues !=null&&deptValues.length>0){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(android.R.drawable.ic_menu_more);
				builder.setTitle("请选择客运段");
				builder.setItems(deptValues, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int idx) {
						tv_dept.setText(deptValues[idx]);
						sharePrefBaseData.setDeptCode(deptCodes[idx]);
						sharePrefBaseData.setDeptName(deptValues[idx]);
						// Mode "0" always uses the config URL. Any other mode uses the picked
						// dept's URL and also keeps it in deptUrl, so a later switch to a non-"0"
						// mode in onClickWebSelect reuses it.
						if(getWebValue!=null&&getWebValue.equals("0")){
							sharePrefBaseData.setServerUrl(com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":9002/TkyServer.asmx");//互联网通道
						}else {
							deptUrl = deptUrls[idx];
							sharePrefBaseData.setServerUrl(deptUrl);
						}
						dialog.dismiss();
					}
				});
				builder.create();
				builder.show();
			}else {
				showDialog("请选择所属局级");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 选择网络模式
	 * @param v
	 */
	public void onClickWebSelect(View v){
		try {
			// webValuess and webs are parallel: index 0 is mode "0", 1 is "6" and 2 is "11".
			final String[] webValuess = {"0","6","11"};
			final String[] webs = { "互联网通道", "公网4G通道","站车通道" };

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_menu_more);
			builder.setTitle("请选择网络模式");
			builder.setItems(webs, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int idx) {
					String webClick = webs[idx];
					tv_phone.setText(webClick);

					if(webClick!=null&&webClick.equals(zcTestWeb)){
						isTest = true;
					}else{
						isTest = false;
					}
					getWebValue = webValuess[idx];
					sharePrefBaseData.setWebModel(getWebValue);

					if(getWebValue!=null&&getWebValue.equals("0")){
						sharePrefBaseData.setServerUrl(com.util.ServerInfoUtil.getCurrentServerConfig().getHttpIP() + ":9002/TkyServer.asmx");//互联网通道
					}else {
						// deptUrl holds the config URL until a dept is picked in a non-"0" mode.
						sharePrefBaseData.setServerUrl(deptUrl);
					}
					// getWebValue.equals("7") 专网
					if(getWebValue!=null&&!getWebValue.equals("6")&&!getWebValue.equals("7")&&getWebValue.equals("5")){//站车
						if(!isAppInstalled(SelectDeptActivity.this,"com.elravia.tkyloginplat")){

							showDialog("尚未安装客运服务系统APP，无法使用站车通道进行数据交互···");
						}

					}

					dialog.dismiss();

				}
			});
			builder.create();
			builder.show();
		} catch (Exception e) {
			Log.e("ql423--",e.getMessage());
			e.printStackTrace();
		}
	}
	/**
	 * Quick-login values copied from the Intent by initQuestLogin and read later by saveQuestInfo
	 * and delShare.
	 */
	String DeptCode=null, BureauCode=null, BureauName=null, DeptName=null;
	String user_id=null, user_phone=null, password=null, user_checi=null, user_time=null, user_name= null;
	public void cancel(View v){
		finish();
	}
	/**
	 * Created in onCreate or doSuccess; null until setup has run.
	 */
	DBFunction dbFunction = null;
	/**
	 * For modes "6" and "7", the code is "1002" followed by the typed digits; other modes use the
	 * fixed "00001001". The code must have at least 8 characters and a dept must be shown. It is
	 * parsed as a decimal int, so non-digits, or more than 6 typed digits (past the int limit),
	 * land in the NumberFormatException dialog.
	 */
	public void next(View v){
		try {
			Log.e("my_device", sharePrefBaseData.getdevID());

			String sdNumLase =txt_number.getText().toString().trim();
			String sdStrSize ="1002";
			sdStrSize +=sdNumLase;
			String sdStr =sdStrSize;
			String webModelStr =sharePrefBaseData.getWebModel();
			// A null web model means no network mode was ever stored, so the user is asked to
			// choose one.
			if(webModelStr == null){
				showDialog("请选择网络模式");
				return;
			}
			if(!webModelStr.equals("6") && !webModelStr.equals("7")){
				sdStr =  "00001001" ;
			}


			String deptnames = tv_dept.getText().toString();
			tv_phone.getText().toString();

			if(isStrNotEmpty(sdStr)&&sdStr.length()>=8){
				if(isStrNotEmpty(deptnames)){
					sharePrefBaseData.setSDID(sdStr);

					int sdStrToIntSatr = Integer.parseInt(sdStr);
					String sdStrToIntSatrToHex = Integer.toHexString(sdStrToIntSatr).toString();
					String serversdStrToIntSatrToHex = sdStrToIntSatrToHex;

					// Example: typed "5678" gives 10025678 = 0x98face, stored padded as
					// "0098face". The server value is 10025678 − 10000 = 10015678 = 0x98d3be,
					// stored as "0098d3be". In other modes both hold 1001 = "000003e9".
					if(webModelStr.equals("6") || webModelStr.equals("7")){
						sdStrToIntSatr = sdStrToIntSatr - 10000;//网龙地址，路局需要减去10000
						serversdStrToIntSatrToHex = Integer.toHexString(sdStrToIntSatr).toString();
					}

					Log.e(this.tag,"sd卡 授权码16进制："+sdStrToIntSatrToHex);
					// 左侧补0至8位
					int j = 8 - sdStrToIntSatrToHex.length();
					if(j>0){
						for (int i =0; i < j; i++) {
							sdStrToIntSatrToHex = "0" + sdStrToIntSatrToHex;
						}
					}
					int jServer = 8 - serversdStrToIntSatrToHex.length();
					if(jServer>0){
						for (int i =0; i < jServer; i++) {
							serversdStrToIntSatrToHex = "0" + serversdStrToIntSatrToHex;
						}
					}
					Log.e(this.tag,"sd卡 授权码16进制--转换后："+sdStrToIntSatrToHex);
					Log.e(this.tag,"sd卡 授权码16进制--转换后："+sdStrToIntSatrToHex);
					sharePrefBaseData.setSDIDHex(sdStrToIntSatrToHex);
					sharePrefBaseData.setServerSDIDHex(serversdStrToIntSatrToHex);
					// Mode 1 makes each successful path of the login step continue to
					// enterUpdateVersion instead of posting dialogMiss.
					loginZcPlatform(1);
				}else {
					showDialog("请选择客运段");
				}

			}else {
				showDialog("通道授权码不符合要求，请查证后重试···");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			showDialog("通道授权码不符合要求，请查证后重试···");
		} catch (Exception e) {
			e.printStackTrace();
		}



	}

	public void onClickIsGps(View v){
		try {
			final String webs[] = { "开启", "关闭" };

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_menu_more);
			builder.setTitle("请选择");
			builder.setItems(webs, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int idx) {
					tv_isgps.setText(webs[idx]);
					// Index 0 turns location on and index 1 turns it off, saved both in isGps and
					// in preferences.
					if(idx==0){
						isGps = 0;
						sharePrefBaseData.setIsNeedLocation(true);
					}else{
						isGps = 1;
						sharePrefBaseData.setIsNeedLocation(false);
					}



					dialog.dismiss();

				}
			});
			builder.create();
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void finishThis() {
		finish();
	}
	
}
