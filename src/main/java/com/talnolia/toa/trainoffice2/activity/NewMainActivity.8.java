package com.talnolia.toa.trainoffice2.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.talnolia.toa.trainoffice2.TrainOfficeApplication;
import com.talnolia.toa.trainoffice2.adapter.MainMsgAdapter;
import com.talnolia.toa.trainoffice2.entity.MainMsgEntity;
import com.talnolia.toa.trainoffice2.entity.NewTongZhiEntity;
import com.talnolia.toa.trainoffice2.entity.YXStatusEntity;
import com.talnolia.toa.trainoffice2.listener.DakaClickListener;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.utils.Utility;
import com.talnolia.toa.trainoffice2.view.BadgeView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

@SuppressLint(
		{"NewApi", "SimpleDateFormat", "DefaultLocale", "HandlerLeak", "SdCardPath", "ShowToast", "UseSparseArrays"})
public class NewMainActivity extends BaseActivity implements DakaClickListener{
	public static NewMainActivity instance;
	String tag = "NewMainActivity";

	private TextView alarm_pic;

	private TextView txt_title_start_station;
	private TextView txt_title_start_time;
	private TextView txt_title_qujia;
	private TextView txt_title_end_station;
	private TextView txt_title_end_time;
	private TextView txt_title_wandian;
	private TextView txt_title_tiancheng;
	private TextView txt_title_weather;
	private TextView txt_title_train;
	private ImageView image_title_diaoling;
	private TextView txt_date;

	private ViewPager mTabPager;
	private ImageView mTab1, mTab3, mTab4, mTab5;
	private TextView txtTab1, txtTab3, txtTab4, txtTab5;
	private int currIndex = 0;

	Intent intent=null;
	public String timeNow="";

	ListView msgListView=null;
	List<MainMsgEntity> mainMsgList =null;
	List<MainMsgEntity> newMainMsgList =null;
	BadgeView badge_dl=null;
	BadgeView badge_zd=null;
	BadgeView badge_wt=null;
	BadgeView badge_yj=null;
	MainMsgAdapter mainMsgAdapter=null;

	TextView new_main_msg_type=null;
	TextView new_main_msg_msg=null;
	TextView new_main_msg_time=null;

	private LinearLayout new_tongzhi_line;
	List<NewTongZhiEntity> newTongZhiList;
	TextView new_tong_zhi_num;

	private LinearLayout ll_map_chat;
	private BadgeView mapBadge;

	public Handler mMainHandler = null;

	private int dex = 0;


	private void initHandler(){
		mMainHandler = new Handler() {
			@SuppressLint("ShowToast")
			public void handleMessage(Message msg) {
				try {
					switch (msg.what)
					{
						// Each cleanup step has its own try block, so a failure in one of them
						// does not stop the activity finishing and the exit broadcast.
						case 0://注销重新登录
							dismissDialog();
							try{
								NotificationManager nm = (NotificationManager) ((TrainOfficeApplication) getApplication()).getSystemService(NOTIFICATION_SERVICE);
								nm.cancelAll();
							}catch (Exception e){
								e.printStackTrace();
							}

							try{
								TrainOfficeApplication.instance.cancelAlarmTime();
							}catch (Exception e){
								e.printStackTrace();
							}

							finish();
							Intent intent = new Intent("action.exit");
							// An explicit component sends the exit broadcast only to
							// BaseActivity's ExitReceiver.
							intent.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME, "com.talnolia.toa.trainoffice2.activity.BaseActivity$ExitReceiver"));
							sendBroadcast(intent);
							break;
						case 1://切换网络
							createDialog(false);
							updateDialog("\u6b63\u5728\u5207\u6362\u7f51\u7edc\uff0c\u8bf7\u7b49\u5019...");
							// arg1 carries the network style that checkAndOpen switches to.
							int webStyle = msg.arg1;
							checkAndOpen(webStyle);
							break;
						case 2://提示信息
							dismissDialog();
							// obj must be a String. A length of 0 is Toast.LENGTH_SHORT.
							Toast.makeText(getApplicationContext(), (String)msg.obj, 0).show();
							break;
						case 106://刷新通讯状态及消息
							try{
								Log.e("ql_522", "------------1");
								// Green or red status label, depending on the stored network flag.
								if(sharePrefBaseData.getIsNoWebStyle()) {
									new_main_msg_type.setText("\u901a\u8baf\u72b6\u6001-\u901a\u7545");
									new_main_msg_type.setTextColor(getResources().getColor(R.color.green));
								}else{
									new_main_msg_type.setText("\u901a\u8baf\u72b6\u6001-\u4e2d\u65ad");
									new_main_msg_type.setTextColor(getResources().getColor(R.color.red));
								}
								new_main_msg_msg.setText("\u901a\u8baf\u65f6\u95f4\uff1a"+sharePrefBaseData.getLocationLast());
								new_main_msg_time.setText("\u901a\u8baf"+sharePrefBaseData.getLocationNum()+"\u6b21");
								Log.e("ql_522", "------------2");
								newMainMsgList =dbFunction.getMainMsgEntityList(sharePrefBaseData.getCurrentEmployee());
								// If a list is already shown, it is emptied and refilled in place
								// and the existing adapter is reused. If the new query is empty,
								// the list is left empty. Otherwise the queried list becomes the
								// list and gets a new adapter.
								if(mainMsgList!=null&&mainMsgList.size()>0){
									mainMsgList.clear();
									if(newMainMsgList!=null&&newMainMsgList.size()>0){
									for(int i=0;i<newMainMsgList.size();i++){
					                	MainMsgEntity msg_i =newMainMsgList.get(i);
					                	mainMsgList.add(msg_i);
					                }
									}
									mainMsgAdapter.setList(mainMsgList);
									// Height is recalculated after each update, so the list shows
									// every row rather than scrolling.
									Utility.setListViewHeightBasedOnChildren(msgListView);
								}else{
									mainMsgList = newMainMsgList;
									mainMsgAdapter = new MainMsgAdapter(NewMainActivity.this, mainMsgList);
									msgListView.setAdapter(mainMsgAdapter);
									Utility.setListViewHeightBasedOnChildren(msgListView);
								}
								showBadgeView();

								// The dispatch badge shows the count of dispatch messages for the
								// current employee and is hidden when there are none.
								badge_dl =new BadgeView(NewMainActivity.this, image_title_diaoling);
								List<?> diaoDuMsgList =dbFunction.getDiaoDuMsgEntityList(sharePrefBaseData.getCurrentEmployee());
								if(diaoDuMsgList!=null&&diaoDuMsgList.size()>=1){
									badge_dl.setText(""+diaoDuMsgList.size());
									badge_dl.show();
								}else{
									badge_dl.hide();
								}
								// The title bar is only updated when a status row exists for the
								// current train. Otherwise the earlier values stay on screen.
								YXStatusEntity yx000 =dbFunction.getYXStatusEntityByTrain(sharePrefBaseData.getCurrentTrain());
								if(yx000!=null) {
									txt_title_start_station.setText(yx000.getsStation());
									txt_title_start_time.setText(yx000.getSftime());

									if (isStrNotEmpty(yx000.getNowLocation())){
										txt_title_qujia.setVisibility(View.VISIBLE);
										txt_title_qujia.setText(yx000.getNowLocation());
									}else{
										txt_title_qujia.setVisibility(View.GONE);
									}

									txt_title_end_station.setText(yx000.geteStation());
									txt_title_end_time.setText(yx000.getZdtime());
									txt_title_train.setText(yx000.getTrain());

									String wandianStyle = yx000.getWandianStyle();
									if(isStrNotEmpty(wandianStyle)){
										txt_title_wandian.setVisibility(View.VISIBLE);
										txt_title_wandian.setText(yx000.getWandianStyle());

										// Text containing the escaped character gets yellow,
										// anything else gets green.
										if (wandianStyle.indexOf("\u665a") != -1) {
											txt_title_wandian.setTextColor(Color.parseColor("#ffea00"));
										} else {
											txt_title_wandian.setTextColor(Color.parseColor("#32ff71"));
										}
									}else{
										txt_title_wandian.setVisibility(View.GONE);
									}

									if(isStrNotEmpty(yx000.getWeather())){
										txt_title_weather.setVisibility(View.VISIBLE);
										txt_title_weather.setText(yx000.getWeather());
									}else{
										txt_title_weather.setVisibility(View.GONE);
									}

									if(isStrNotEmpty(yx000.getTianbaoAll())){
										txt_title_tiancheng.setVisibility(View.VISIBLE);
									}else{
										txt_title_tiancheng.setVisibility(View.GONE);
									}

									if(isStrNotEmpty(yx000.getZhongdian())){
										badge_zd.setText(yx000.getZhongdian());
										badge_zd.show();
									}else{
										badge_zd.hide();
									}

									if(isStrNotEmpty(yx000.getProblemAll())){
										badge_wt.setText(yx000.getProblemAll());
										badge_wt.show();
									}else{
										badge_wt.hide();
									}

									if(isStrNotEmpty(yx000.getYingji())){
										badge_yj.setText(yx000.getYingji());
										badge_yj.show();
									}else{
										badge_yj.hide();
									}
								}

								if(isStrNotEmpty(sharePrefBaseData.getMapMsgid())){
									ll_map_chat.setVisibility(View.VISIBLE);
									// The map badge is hidden both when the count is empty and
									// when it is the string "0".
									if(isStrNotEmpty(sharePrefBaseData.getMapNum())&&!"0".equals(sharePrefBaseData.getMapNum())){
										mapBadge.setText(sharePrefBaseData.getMapNum());
										mapBadge.show();
									}else{
										mapBadge.hide();
									}
								}else{
									ll_map_chat.setVisibility(View.GONE);
								}
							}catch(Exception e){
								Log.e(tag, "handle:setTimeFresh002----:"+e.getMessage());
								e.printStackTrace();
							}
							break;
						case 206://未读消息通知
							try{
								// The latest time from the database becomes the notification text.
								NewMainActivity.this.timeNow = dbFunction.getLaterTime(0);
								createNotification("\u60a8\u6709\u672a\u8bfb\u6d88\u606f\uff0c\u8bf7\u53ca\u65f6\u5904\u7406\u00b7\u00b7\u00b7", timeNow);
							}catch (Exception e){
								e.printStackTrace();
							}
							break;
						case 127://报警图标闪烁
							try{
								AnimationDrawable animation = new AnimationDrawable();
								// Two frames of 200 ms each give a 400 ms blink cycle.
								// setOneShot(false) keeps it looping.
								animation.addFrame(getResources().getDrawable(R.drawable.alarm_red), 200);
								animation.addFrame(getResources().getDrawable(R.drawable.alarm_gray), 200);

								alarm_pic.setBackgroundDrawable(animation);
								animation.start();
								animation.setOneShot(false);
							}catch (Exception e){
								e.printStackTrace();
							}
							break;
						case 125://显示未签收通知数
							try{
								new_tongzhi_line.setVisibility(View.VISIBLE);
								// newTongZhiList must be filled before what 125 is sent. A null
								// list throws here, and the exception is caught.
								new_tong_zhi_num.setText("\u672a\u7b7e\u6536\u901a\u77e5\u6570\uff1a"+newTongZhiList.size());
							}catch (Exception e){
								e.printStackTrace();
							}
							break;
						case 126://隐藏未签收通知栏
							try{
								new_tongzhi_line.setVisibility(View.GONE);
							}catch (Exception e){
								e.printStackTrace();
							}
							break;
						case 105:
							try{
								dealQuestLogin();
							}catch (Exception e){
								e.printStackTrace();
							}
							break;
						default:
							break;
					}

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		};

		// Second handler: only handles what 295, where obj is the picked date string. Other
		// messages are ignored.
		mHandler = new Handler(){

			public void handleMessage(Message msg)
			{

				if (msg.what == 295)
				{
					String date= msg.obj.toString();
					// When compareDateofString returns true for the picked date against today, the
					// date field is reset to today and a toast is shown. Otherwise the picked date
					// is kept.
					if(DateUtil.compareDateofString(date, DateUtil.getToday())){
						Toast.makeText(NewMainActivity.this, "\u59cb\u53d1\u65e5\u671f\u4e0d\u80fd\u5927\u4e8e\u5f53\u524d\u65e5\u671f", 0).show();
						txt_date.setText(DateUtil.getToday());
					}else{
						txt_date.setText(date);
					}

				}

			}
		};

	}
	
	private void deleteNotification(){
		try{
			NotificationManager notificationManager= ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
			notificationManager.cancel(TrainOfficeApplication.instance.NotificationMainID);
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	// Request code 1 with an empty Intent. The flags argument is passed straight through as
	// PendingIntent flags.
	public PendingIntent getDefalutIntent(int flags){
		PendingIntent pendingIntent= PendingIntent.getActivity(this, 1, new Intent(), flags);
		return pendingIntent;
	}


	// Posts notification id 500, separate from the 600 used by the other builders, so this one is
	// not replaced by them.
	@SuppressLint("NewApi")
	public void createNotification(String title, String text){
		try{
			// 创建一个通知
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			PendingIntent contentIntent=PendingIntent.getActivity(this, 0, new Intent(this, SelectDeptActivity.class), 0);
			// The second setContentIntent call replaces the first, so tapping this notification
			// opens SelectDeptActivity.
			builder.setContentTitle(title).setContentText(text).setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL)).setTicker(title).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(true).setOngoing(false).setContentIntent(contentIntent)
					.setSmallIcon(R.drawable.ic_launcher);
			// Chooses between lights with vibration and a custom sound, depending on the stored
			// tip setting.
			if(sharePrefBaseData.getIsWebNewMsgTip()){
				builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS);
				builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);//设置振动
			}else{
				Uri soundUri = Uri.parse("android.resource://com.talnolia.toa.trainoffice2.activity/raw/" + "kyz_local_msg" + ".mp3");
				builder.setSound(soundUri);
			}

			// 获取NotificationManager实例
			NotificationManager notificationManager= ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
			// 发送该通知
			notificationManager.notify(500, builder.build());
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	//读txt文件
	public  String readFile(String fileName)
	{
		AssetManager assetMgr = getResources().getAssets();
		try {
			InputStream in = null;

			InputStreamReader isr = null;
			BufferedReader reader = null;

			in = assetMgr.open(fileName);
			isr = new InputStreamReader(in);
			reader = new BufferedReader(isr);
			String jsonLine = "";
			String line;
			while ( (line = reader.readLine()) != null ) {
				jsonLine += line;
			}
			return jsonLine;
		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}

	}

	// The View parameter only matches the XML onClick signature. This stores a fixed server URL in
	// shared preferences.
	public void setWeb1(View view){
		sharePrefBaseData.setServerUrl("http://203.0.113.10:9002/TkyServer.asmx");
	}


	public void setWeb2(View view){
		sharePrefBaseData.setServerUrl("http://127.0.0.1:9000/TkyServer.asmx");
	}

    protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 4 resets dex to 0 before newThread runs again.
		if(requestCode == 4){
			try{
				dex = 0;
				newThread();
			}catch(Exception e){
				Log.e("error_main_frush",e.getMessage());
				e.printStackTrace();
			}
		}
	    
    }

	// Vibrates and opens this activity on tap. It shares id 600 with createNewNotification, so
	// each replaces the other.
	public void createNewNotificationDefault(String title, String text){
		try{
			// 创建一个通知
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			PendingIntent contentIntent=PendingIntent.getActivity(this, 0, new Intent(this, NewMainActivity.class), 0);
			builder.setContentTitle(title).setContentText(text).setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL)).setTicker(title).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(true).setOngoing(false)
					.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
					.setContentIntent(contentIntent)
					.setSmallIcon(R.drawable.ic_launcher);

			// 获取NotificationManager实例
			NotificationManager notificationManager= ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
			// 发送该通知
			notificationManager.notify(600, builder.build());
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void createNewNotification(String title, String text, int style){
		try{
			// 创建一个通知
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			PendingIntent contentIntent=PendingIntent.getActivity(this, 0, new Intent(this, NewMainActivity.class), 0);

			Uri soundUri;
			// Style 1 selects the kyz_no_web sound. Any other value selects msg03.
			if(style == 1){
				soundUri = Uri.parse("android.resource://com.talnolia.toa.trainoffice2.activity/raw/" + "kyz_no_web" + ".mp3");
			}else{
				soundUri = Uri.parse("android.resource://com.talnolia.toa.trainoffice2.activity/raw/" + "msg03" + ".mp3");
			}
			builder.setContentTitle(title).setContentText(text).setContentIntent(getDefalutIntent(Notification.FLAG_AUTO_CANCEL)).setTicker(title).setWhen(System.currentTimeMillis()).setPriority(Notification.PRIORITY_DEFAULT).setAutoCancel(true).setOngoing(false)
					.setContentIntent(contentIntent)
					.setSound(soundUri)
					.setSmallIcon(R.drawable.ic_launcher);

			// 获取NotificationManager实例
			NotificationManager notificationManager= ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));
			// 发送该通知
			notificationManager.notify(600, builder.build());
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void click_Zsk(View view) {
		try {
			jump(DangzhibuActivity.class, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// index is the ViewPager page that the clicked tab selects.
	public class MyOnClickListener implements View.OnClickListener
	{
		private int index = 0;

		public MyOnClickListener(int i)
		{
			index = i;
		}

		public void onClick(View v)
		{
			mTabPager.setCurrentItem(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
	{

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}


		public void onPageScrollStateChanged(int state) {}

		/**
		 * Pages 0 to 3 map to mTab1, mTab3, mTab4 and mTab5 in that order, both icon and label.
		 * Pages 1 and 2 set the same header text.
		 */
		public void onPageSelected(int position)
		{
			mTab1.setSelected(position == 0);
			mTab3.setSelected(position == 1);
			mTab4.setSelected(position == 2);
			mTab5.setSelected(position == 3);

			txtTab1.setSelected(position == 0);
			txtTab3.setSelected(position == 1);
			txtTab4.setSelected(position == 2);
			txtTab5.setSelected(position == 3);

			switch (position)
			{
				case 0:
					tv_Head.setText("\u6d88    \u606f");
					break;
				case 1:
					tv_Head.setText("\u5e94    \u7528");
					break;
				case 2:
					tv_Head.setText("\u5e94    \u7528");
					break;
				case 3:
					tv_Head.setText("\u6211    \u7684");
					break;
			}

			// Keeps the selected page in currIndex.
			currIndex = position;
		}

	}

	public void onlineSearch(View view){
	}

	public void yiShiWuPin(View view){
	}

	public void shoujiDeal(View view){
	}

	public void chengWuRiZhi(View view){
	}

	public void chengWuBaoGao(View view){
	}

	public void tuFaShiJian(View view){
	}

	public void zhpjBtn(View view){
	}

	public void trainReport(View view){
	}


	public void zhongDianLvKe(View view){
	}

	public void chuChengKaoQin(View view){
	}

	public void openTkyWeiXin(View view){
	}

}
