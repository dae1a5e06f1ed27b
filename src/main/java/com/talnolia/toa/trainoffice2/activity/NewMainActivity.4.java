package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.talnolia.toa.trainoffice2.TrainOfficeApplication;
import com.talnolia.toa.trainoffice2.async.CWZYDaKaAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.BootBroadcastReceiver;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.entity.ActivityEntity;
import com.talnolia.toa.trainoffice2.entity.TrainInfoStationEntity;
import com.talnolia.toa.trainoffice2.listener.DakaClickListener;
import com.talnolia.toa.trainoffice2.service.ChangeWebChannel;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.DateUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import org.json.JSONObject;

public class NewMainActivity extends BaseActivity implements DakaClickListener {

	String tag = "NewMainActivity";
	public static NewMainActivity instance;

	private GridView grid_ui_1;
	private GridView grid_ui_2;
	private LinearLayout ll_end_work;
	private LinearLayout ll_start_work;
	private ScrollView scroll_ui_1;
	private ScrollView scroll_ui_2;
	private TextView txt_title_end_station;
	private TextView txt_title_end_time;
	private TextView txt_title_qujia;
	private TextView txt_title_start_station;
	private TextView txt_title_start_time;
	private TextView txt_title_tiancheng;
	private TextView txt_title_train;
	private TextView txt_title_wandian;
	private TextView txt_title_weather;
	private TextView txt_train;

	String model = "";

	Intent intent = null;
	public String dateNow = "";
	private Timer mTimer = null;

	TextView main_set_user_time = null;

	public Handler mMainHandler = null;

	// 菜单
	PopMenu menu;

	private List<ActivityEntity> menulist = new ArrayList<>();

	private int dex = 0;

	public BootBroadcastReceiver receiver = new BootBroadcastReceiver();

	/**
	 * 处理快捷登录：把当前登录信息传给指定的外部程序并启动它
	 */
	private void dealQuestLogin() {
		try {
			boolean isQuestLogin = sharePrefBaseData.getIsQuestLogin();
			Log.e(tag, "处理快捷登录问题dealQuestLogin:000");
			if (isQuestLogin) {
				Log.e(tag, "处理快捷登录问题dealQuestLogin:001");
				Intent intent = new Intent();
				try {
					if (sharePrefBaseData.getDeptCode() != null && sharePrefBaseData.getBureauCode() != null
							&& sharePrefBaseData.getServerUrl() != null) {
						if (sharePrefBaseData.getCurrentEmployee() != null) {
							Log.e(tag, "处理快捷登录问题dealQuestLogin:002-0");
							intent.putExtra(ConstantsUtil.isQuestLogin, true);
							intent.putExtra("DeptCode", sharePrefBaseData.getDeptCode());
							intent.putExtra("DeptName", sharePrefBaseData.getDeptName());
							intent.putExtra("BureauCode", sharePrefBaseData.getBureauCode());
							intent.putExtra("BureauName", sharePrefBaseData.getBureauName());
							intent.putExtra("user_id", sharePrefBaseData.getCurrentEmployee());
							intent.putExtra("user_name", sharePrefBaseData.getCurrentEmployeeName());
							intent.putExtra("user_phone", sharePrefBaseData.getPhoneNumber());
							Log.e(tag, "处理快捷登录问题dealQuestLogin:002-1");
						} else {
							Log.e(tag, "处理快捷登录问题dealQuestLogin:003");
							intent.putExtra(ConstantsUtil.isQuestLogin, false);
						}
					} else {
						Log.e(tag, "处理快捷登录问题dealQuestLogin:004");
						intent.putExtra(ConstantsUtil.isQuestLogin, false);
					}
				} catch (Exception e2) {
					Log.e(tag, "处理快捷登录问题dealQuestLogin:005:err");
					e2.printStackTrace();
					intent.putExtra(ConstantsUtil.isQuestLogin, false);
				}
				String questPacket = sharePrefBaseData.getQuestPacket();
				String questActivity = sharePrefBaseData.getQuestActivity();
				if (questPacket != null && questPacket.length() > 0 && questActivity != null
						&& questActivity.length() > 0) {
					intent.setComponent(new ComponentName(questPacket, questActivity));
					startActivity(intent);
					sharePrefBaseData.setQuestActivity(null);
					sharePrefBaseData.setQuestPacket(null);
				} else {
					CommonUtil.showDialog(this, "快捷登录的传递信息有误，请联系管理员···", true, null, null, "关闭",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}, "提示");
				}
			} else {
				Log.e(tag, "处理快捷登录问题dealQuestLogin:014");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(tag, "处理快捷登录问题dealQuestLogin:004:err");
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		try {
			isLoginOk();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			initHandler();
			main_set_user_time.setText(dateNow);
			// 发送广播，TOA程序正常显示
			Intent intent = new Intent("com.talnolia.toa.trainoffice2.main.show");
			intent.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME, BootBroadcastReceiver.receiverName));
			TrainOfficeApplication.instance.sendBroadcast(intent);
			new Thread(new Runnable() {
				@Override
				public void run() {
					if(model!=null&&(!model.equalsIgnoreCase("0"))&&(!model.equalsIgnoreCase("2"))){
						if(model.equals("1")){
							if(ChangeWebChannel.getNormalWebState(getApplicationContext(),2)==false){
								mMainHandler.obtainMessage(1,0,0).sendToTarget();
							}	
						}else if(model.equals("4")){
							if(ChangeWebChannel.getNormalWebState(getApplicationContext(),2)==false){
								mMainHandler.obtainMessage(1,0,0).sendToTarget();
							}	
						}
					}
				}
			}).start();

			if (isStrNotEmpty(sharePrefBaseData.getStartWorkState())) {
				ll_end_work.setVisibility(View.VISIBLE);
				ll_start_work.setVisibility(View.GONE);
			} else {
				ll_end_work.setVisibility(View.GONE);
				ll_start_work.setVisibility(View.VISIBLE);
			}

			txt_train.setText(sharePrefBaseData.getCurrentTrain());
			try {
				List<TrainInfoStationEntity> stations = dbFunction.getTrainInfoStationByTrain(
						sharePrefBaseData.getCurrentTrain());
				if (stations != null && stations.size() > 0) {
					TrainInfoStationEntity startS = stations.get(0);
					TrainInfoStationEntity endS = stations.get(stations.size() - 1);
					txt_title_start_station.setText(startS.getStationName());// 开始站
					txt_title_start_time.setText(sharePrefBaseData.getCurrentTrainStartDate() + " " + startS.getStartTime());
					txt_title_end_station.setText(endS.getStationName());// 终到站
					String endTimePre = endS.getArriveTime();
					String endDate = DateUtil.AddNumberDate(sharePrefBaseData.getCurrentTrainStartDate(), "yyyy-MM-dd", Integer.parseInt(endS.getDays()));
					txt_title_end_time.setText(endDate + " " + endTimePre);
					txt_title_train.setText(sharePrefBaseData.getCurrentTrain());
					txt_title_wandian.setVisibility(View.GONE);
					txt_title_qujia.setVisibility(View.GONE);
					txt_title_weather.setVisibility(View.GONE);
					txt_title_tiancheng.setVisibility(View.GONE);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
			Log.e("receive--error", e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		try {
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			super.onDestroy();
			dismissDialog();
			// 发送退出广播
			Intent intent = new Intent("action.exit");
			intent.setComponent(new ComponentName(ConstantsUtil.PACKAGENAME,
					"com.talnolia.toa.trainoffice2.activity.BaseActivity$ExitReceiver"));
			sendBroadcast(intent);
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}




	/**
	 * 个人信息
	 */
	public void personInf(View view) {
		try {
			jump(PersonInfActivity.class, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示菜单
	 */
	public void showMenu(View v) {

		menu = new PopMenu(this);
		// 菜单项类型需要和PopMenu中的保持一致
		String[] itemsStr = new String[] { "功能介绍", "注意事项", "特别提示", "开启站车交互软件" };

		menu.addItems(itemsStr);
		menu.showAsDropDown(v);

		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				menu.dismiss();
				System.out.println(position);
				switch (position) {
				case 0:// 功能介绍
					showProblemInfo();

					break;

				case 1:// 注意事项
					intent = new Intent(NewMainActivity.this, TeacherActivity.class);
					intent.putExtra("from", "Main");
					startActivity(intent);
					break;
				case 2:// 特别提示
					showFunctionInfo();
					break;
				case 3:// 开启站车交互软件
					trainTime(null);
					break;

				}
			}
		});

	}

	/**
	 * 显示菜单
	 */
	public void showMenu1(View v) {
		try {
			menu = new PopMenu(menulist, this);
			menu.showAsDropDown(v);

			menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
					menu.dismiss();
					System.out.println(position);
					try {

						if (menulist.get(position).getCls() == null) {
							Toast.makeText(NewMainActivity.this,
									"功能开发中，请稍候", Toast.LENGTH_SHORT)
									.show();
						} else {
							jump(menulist.get(position).getCls(), false);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * 打卡
	 */
	@Override
	public void daka(View v, String descStr, String flag) {
		try {
			DaKaAsync(descStr, flag, sharePrefBaseData.getStartWorkState());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 考勤
	 * 
	 * @param flag
	 */
	private void DaKaAsync(String employee, String flag, String factOff) {
		try {
			String model = sharePrefBaseData.getWebModel();
			if (model != null) {
				if (model.equals("3") || model.equals("6") || model.equals("7")) {
					submitReciver = new SubmitReceiver(407, this);
				} else {
					submitReciver = null;
				}
				CWZYDaKaAsync async = new CWZYDaKaAsync(this, new ResultListener<String>() {

					@Override
					public void failure(ResultStatus status) {
						try {
							final String err = status.getResult() + ":" + status.getError();
							showDialog(err);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void success(String result) {
						try {
							if (result != null && result.length() > 0) {
								JSONObject json = new JSONObject(result);
								String code = json.optString("result", "407");
								if (code != null && code.equals("0000")) {
									Toast.makeText(NewMainActivity.this, "打卡成功", Toast.LENGTH_SHORT).show();
									dex = 0;
									newThread();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}, submitReciver, 407);
				async.setParam(employee, flag, factOff);
				async.execute("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 菜单弹出
	 * 
	 * @param button
	 */
	@Override
	public void showFunMenu(View button, String actptype, String menutpye) {
		Message retmsg = new Message();
		retmsg.what = 291;
		Bundle sb = new Bundle();
		sb.putString("code", actptype);
		sb.putString("name", menutpye);
		retmsg.setData(sb);
		handler12.sendMessage(retmsg);
	}

	/**
	 * 调令列表
	 */
	public void diaolingList(View view) {
		try {
			jump(DiaoDuMsgListActivity.class, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 到发
	 */
	public void Daofa(View view) {
		try {
			jump(StationLineActivity.class, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 换乘信息
	 */
	public void HuanCheng(View view) {
		try {
			jump(HuanChengInfoActivity.class, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 功能介绍
	 * 
	 * @param view
	 */
	public void GongNengJieShaoBtn(View view) {
		try {
			showProblemInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通讯消息
	 * 
	 * @param view
	 */
	public void TongxunMsg(View view) {
		jump(MapChatActivity.class, false);
	}

	/**
	 * 注意事项
	 * 
	 * @param view
	 */
	public void ZhuYiShiXiangBtn(View view) {
		try {
			intent = new Intent(NewMainActivity.this, TeacherActivity.class);
			intent.putExtra("from", "Main");
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 特别提示
	 * 
	 * @param view
	 */
	public void TeBieTiShiBtn(View view) {
		try {
			showFunctionInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出站车平台登录
	 * 
	 * @param view
	 */
	public void resetBtn(View view) {
		try {
			loginOutZcPlatform(0, this, mMainHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择功能
	 * 
	 * @param view
	 */
	public void selectFunction(View view) {
		try {
			jump(SelectFunctionActivity.class, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 改变样式
	 * 
	 * @param view
	 */
	public void changeUI(View view) {
		try {
			new AlertDialog.Builder(this).setTitle("请选择界面样式").setItems(new String[] { "列表", "九宫格" },
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							switch (which) {
							case 0:
								sharePrefBaseData.setUIType("0");

								grid_ui_1.setVisibility(View.GONE);
								scroll_ui_1.setVisibility(View.VISIBLE);
								// 第二套样式
								grid_ui_2.setVisibility(View.GONE);
								scroll_ui_2.setVisibility(View.VISIBLE);
								break;
							case 1:
								sharePrefBaseData.setUIType("1");

								grid_ui_1.setVisibility(View.VISIBLE);
								scroll_ui_1.setVisibility(View.GONE);
								// 第二套样式
								grid_ui_2.setVisibility(View.VISIBLE);
								scroll_ui_2.setVisibility(View.GONE);
								break;

							default:
								break;
							}
						}
					}).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置消息提示
	 */
	public void setMsgTipBtn(final View view) {
		try {
			jump(SettingMsgTipActivity.class, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定站车通道
	 */
	public void BangDingZhanCheBtn(final View view) {
		try {
			jump(LoginZcptActivity.class, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置站车通讯和定位是否关闭
	 */
	public void setChatAndGps() {
		try {
			final boolean isOk = sharePrefBaseData.getIsNeedLocation();
			String positiveStr;
			String text;
			if (isOk) {
				text = "通讯已开启，是否关闭···";
				positiveStr = "关闭";
			} else {
				text = "通讯已关闭，是否开启···";
				positiveStr = "开启";
			}
			CommonUtil.showDialog(this, text, true, positiveStr, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (isOk) {
						sharePrefBaseData.setIsNeedLocation(false);
					} else {
						sharePrefBaseData.setIsNeedLocation(true);
					}
				}
			}, "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}, "提示信息");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
