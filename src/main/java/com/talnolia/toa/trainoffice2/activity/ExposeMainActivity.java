/*
 * Runs the screen for reporting a faulty phone number on the current train's route. The user picks
 * the train, station, phone category, problem type, date and time, and types details. Each picker
 * dialog writes its choice into shared fields or text views. submitBtn checks those values in a
 * fixed order and sends them through ExposeSendAsync, and saveSendDB turns the JSON reply into a
 * closing dialog. A Handler reloads the train text or ends the screen on bad data, and
 * onActivityResult copies the picked date and time into their views.
 */
package com.talnolia.toa.trainoffice2.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.talnolia.toa.trainoffice2.async.ExposeSendAsync;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.utils.CommonUtil;
import com.talnolia.toa.trainoffice2.view.PopMenu;

import org.json.JSONObject;

public class ExposeMainActivity extends BaseActivity {
	/**
	 * Assigned in onCreate, so it points at the most recently created instance; nothing in this
	 * class clears it.
	 */
	public static ExposeMainActivity instence = null;
	
	TextView expose_train = null;
	TextView expose_dbstation = null;
	TextView expose_telcls = null;
	TextView expose_cls = null;
	TextView expose_time = null;
	TextView expose_sk = null;
	EditText expose_content = null;
	
	/**
	 * Parallel arrays rebuilt each time changetelcls opens: states holds the labels shown, and
	 * statesVal holds the code at the same index.
	 */
	String[] states= null;
	String[] statesVal = null;
	/**
	 * Phone category code and label; both stay empty until a choice is made, and submitBtn refuses
	 * to send while either is empty.
	 */
	String telcls = "";
	String teltxt = "";
	/**
	 * Same pairing for the problem type picked in changecls: statesCls holds labels, statesValCls
	 * holds codes, and Cls/Clstxt keep the chosen pair.
	 */
	String[] statesCls= null;
	String[] statesValCls = null;
	String Cls= "";
	String Clstxt = "";

	/**
	 * Message codes for mHandler; of these, only WHAT_MODEL_REFERSH and WHAT_MODEL_DATA_ERROR get
	 * a reaction in this class, and any other code falls through to the default branch.
	 */
	private static class WhatHandler {
		/** 基础数据请求 */
		public final static int WHAT_CHECK_BASEDATA = 50;
		/** 开启下一页条件判断，更新车次对话框 */
		public static final int WHAT_TIP_UPDATE_MODEL = 51;
		/** 开启下一页条件判断，更新车次对话框 */
		public static final int WHAT_TIP_UPDATE_UNITS = 52;

		/** 显示语音文字提示 */
		public static final int WHAT_STR_TIP = 53;
		/** 显示当前语音提示信息 */
		public static final int WHAT_SHOW_MESSAGE_NOW = 54;
		/** 获取语音文件成功 */
		public static final int WHAT_GET_MESSAGE_SUCCESS = 55;
		/** 获取语音文件失败 */
		public static final int WHAT_GET_MESSAGE_FAILED = 56;
		/** 单击车次选择框，显示已选择的车次 */
		public static final int WHAT_SELECTED_MODEL = 57;
		/** 更新车次对话框，传输的数据存在异常 */
		public static final int WHAT_MODEL_DATA_ERROR = 58;
		/** 列车选择框按钮被点击 */
		public static final int WHAT_MODEL_REFERSH = 59;
		/** 网络参数错误 */
		public static final int MODEL_NO = 61;
		/** 提交成功 */
		public static final int WHAT_SUBMIT_SUCCESS = 2;
		/** 提交失败 */
		public static final int WHAT_SUBMIT_FAILURE = 258;
	}

	private void initHandler() {
		try {
			// The no-argument Handler binds to the calling thread's looper; since initHandler runs
			// from onCreate, messages are handled on the UI thread, where touching views is
			// allowed.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					int what = msg.what;
					switch (what) {
					case WhatHandler.WHAT_MODEL_REFERSH:
						try {
							// Re-reads the stored current train so the field matches it after a
							// train change.
							expose_train.setText(sharePrefBaseData.getCurrentTrain());
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case WhatHandler.WHAT_MODEL_DATA_ERROR:
						// The dialog offers only a return button, which dismisses it and closes
						// the whole screen, so the user cannot go on with bad data.
						CommonUtil.showDialog(ExposeMainActivity.this, "传输的数据存在异常，请检查···", false, "返回", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								finish();
							}
						}, null, null, null);
						break;
					default:
						break;
					}
				}
			};
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler is built before the views, so it exists by the time train-change clicks can
		// lead to messages.
		setContentView(R.layout.activity_expose_main);
		super.onCreate(savedInstanceState, "信息检举");
		instence = this;
		initHandler();
		initView();
		initTrainStationsData();
	}

	private void initView() {
		try {
			expose_train = (TextView) findViewById(R.id.expose_train);
			expose_dbstation = (TextView) findViewById(R.id.expose_dbstation);
			expose_telcls = (TextView) findViewById(R.id.expose_telcls);
			expose_cls = (TextView) findViewById(R.id.expose_cls);
			expose_time = (TextView) findViewById(R.id.expose_time);
			expose_sk = (TextView) findViewById(R.id.expose_sk);
			expose_content = (EditText) findViewById(R.id.expose_content);
			
			expose_train.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 59 is the value of WhatHandler.WHAT_MODEL_REFERSH, the code the handler
					// answers by reloading the train text.
					changeTrainNum(59);
				}
			});
			expose_dbstation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						AlertDialog.Builder builder = new AlertDialog.Builder(ExposeMainActivity.this);
						builder.setIcon(android.R.drawable.ic_dialog_info);
						builder.setTitle("请选择车站");
						// The inherited stations array supplies both the list shown and the text
						// stored; the tapped index picks the same entry for the field.
						builder.setItems(stations, new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								expose_dbstation.setText(stations[which]);
							}
						});
						builder.create();
						builder.show();
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});

			// The inherited menu button is hidden by default here and made visible only on this
			// screen to open the help menu.
			btn_main_menu.setVisibility(View.VISIBLE);
			btn_main_menu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showMenu(v);
				}
			});

			expose_train.setText(sharePrefBaseData.getCurrentTrain());
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/*
	* 提交按钮
	* */
	public void submitBtn(View view){
		try{
			// Checks run in this order and stop at the first empty value, so only one message
			// shows per tap; the picker codes are checked last.
			String train = expose_train.getText().toString();
			String staion = expose_dbstation.getText().toString();
			String gong_time= expose_time.getText().toString();
			String time= expose_sk.getText().toString();
			String content = expose_content.getText().toString();
			if(train==null||train.length()<=0){
				showDialog("请选择问题车次···");
				return;
			}
			if(staion==null||staion.length()<=0){
				showDialog("请选择问题车站···");
				return;
			}
			if(gong_time==null||gong_time.length()<=0){
				showDialog("请选择问题发生日期···");
				return;
			}
			if(time==null||time.length()<=0){
				showDialog("请选择问题发生时间···");
				return;
			}
			if(content==null||content.length()<=0){
				showDialog("请选择问题详细内容···");
				return;
			}
			if(telcls==null||telcls.length()<=0||teltxt==null||teltxt.length()<=0){
				showDialog("请选择问题电话···");
				return;
			}
			if(Cls==null||Cls.length()<=0||Clstxt==null||Clstxt.length()<=0){
				showDialog("请填写问题类型···");
				return;
			}
			//发生时间
			try {
				// Joins the date and time texts with one space; a date text D and time text T
				// become "D T", and that single string is what gets sent.
				time = gong_time+" "+time;
				String webModel = this.sharePrefBaseData.getWebModel();
				// With no stored network mode nothing is sent and no message appears.
				if(webModel!=null){
					// Only modes "3", "6" and "7" get a SubmitReceiver with code 506; any other
					// mode sends with a null receiver, and the same 506 is passed to the task.
					if(webModel.equals("3")||webModel.equals("6")||webModel.equals("7")){
						submitReciver =new SubmitReceiver(506,this);
					}
					else{
						submitReciver =null;
					}
					ExposeSendAsync exposeSendAsync = new ExposeSendAsync(this, new ResultListener<String>() {
						@Override
						public void success(String result) {
							saveSendDB(result);
						}
						@Override
						public void failure(ResultStatus result) {
							try {
								showDialog("网络服务失败！\n" + result.getResult() + ":" + result.getError());
							}catch (Exception e){
								e.printStackTrace();
							}
						}
					}, submitReciver, 506);
					// Argument order: a fixed category label with code "007", then problem type
					// code and label, phone code and label, station, combined time and content.
					exposeSendAsync.setParam("通讯录准确性", "007", Cls, Clstxt, telcls, teltxt, staion, time,content);
					exposeSendAsync.execute("正在提交信息，请稍等……");
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Handles the raw reply string. An empty or null reply shows the local-data error, and text
	 * that is not JSON throws and is only logged, so no dialog appears.
	 */
	private void saveSendDB(String result){
		try{
			if(result!=null&&result.length()>0){
				JSONObject jsonObject = new JSONObject(result);
				// A reply without a "result" key falls back to "404", so it goes to the error
				// branch.
				String result_str = jsonObject.optString("result", "404");
				if (result_str != null) {
					if (result_str.equals("0000")) {
						//提交成功
						showDialogFinish("数据提交成功，即将关闭当前界面···");
					}
					else{
						String error = jsonObject.optString("error", "服务端未知错误···");
						// Code and message are joined with no separator:
						// {"result":"9999","error":"x"} shows "9999x".
						showDialogFinish(result_str + error);
					}
				}
			}
			else{
				showDialogFinish("本地数据库返回的数据异常");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/** 异常电话*/
	public void changetelcls(View view) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle("请选择异常电话");
			// Five fixed categories. Picking index 2 stores code "002" in telcls and its label in
			// teltxt, then shows the label.
			states = new String[5];
			statesVal = new String[5];
			states[0] = "值班负责人";
			statesVal[0] = "005";
			states[1] = "客运值班室";
			statesVal[1] = "001";
			states[2] = "上水";
			statesVal[2] = "002";
			states[3] = "客伤";
			statesVal[3] = "004";
			states[4] = "其他";
			statesVal[4] = "009";
			builder.setItems(states, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						telcls = statesVal[which];
						teltxt = states[which];
						expose_telcls.setText(teltxt);
						dialog.dismiss();
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
			builder.create();
			builder.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**-- cls */
	public void changecls(View view) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle("请选择异常电话");
			// Eleven fixed problem types, whose code is always the index plus one written with
			// three digits. Index 9 stores "010" in Cls and shows its label in expose_cls.
			statesCls = new String[11];
			statesValCls = new String[11];
			statesCls[0] = "长期无法拨通";
			statesValCls[0] = "001";
			statesCls[1] = "长期无人接听";
			statesValCls[1] = "002";
			statesCls[2] = "电话空转";
			statesValCls[2] = "003";
			statesCls[3] = "号码有误";
			statesValCls[3] = "004";
			statesCls[4] = "拨打为空号";
			statesValCls[4] = "005";
			statesCls[5] = "功能号码未填写";
			statesValCls[5] = "006";
			statesCls[6] = "停机";
			statesValCls[6] = "007";
			statesCls[7] = "长期关机";
			statesValCls[7] = "008";
			statesCls[8] = "长期不在服务区";
			statesValCls[8] = "009";
			statesCls[9] = "长期繁忙";
			statesValCls[9] = "010";
			statesCls[10] = "其他";
			statesValCls[10] = "011";
			builder.setItems(statesCls, new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						Cls = statesValCls[which];
						Clstxt = statesCls[which];
						expose_cls.setText(Clstxt);
						dialog.dismiss();
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
			builder.create();
			builder.show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/** 设置日期*/
	public void gong_sjddrqBtn(View view) {
		try {
			// Both the date and the time buttons set activityCls to 7 just before opening the
			// inherited dialog.
			activityCls = 7;
			showDialog(DATE_DIALOG);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/** 设置时刻*/
	public void gong_sjddskBtn(View view) {
		try {
			activityCls = 7;
			showDialog(TIME_DIALOG);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 返回按钮被点击.
	 */
	public void cancelBtn(View v) {
		try {
			finish();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * A new PopMenu is built on every tap; position 0 opens the steps help and 1 the notes help.
	 */
	public void showMenu(View v) {
		try {
			menu = new PopMenu(this);
			String[] names = new String[] { "操作步骤","注意事项" };
			menu.addItems(names);
			menu.showAsDropDown(v);
			menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					menu.dismiss();
					System.out.println(position);
					switch (position) {
						case 0:
							showLocationInfo();
							break;
						case 1:
							showProblemInfo();
							break;

						default:
							break;
					}
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void showProblemInfo() {
		// Fixed help text built line by line with "\n"; the dialog has only a close button and a
		// title.
		String info = "";
		info = info + "问题1：错误信息提示9999:null；";
		info = info + "\n[解答]：检查手机网络是否正常，可通过手机浏览器访问百度，如果打不开，说明手机网络有问题；如网络正常，重试几次，一般即可解决；如无法解决，可联系本段管理人员；";
		info = info + "\n问题2：错误信息提示9999:逻辑调用客户端失败；";
		info = info + "\n[解答]：检查是否选对网络模式和所属段，如选择无误，则为网络服务问题，可联系管理人员；";
		info = info + "\n问题3：其它错误提示；";
		info = info + "\n[解答]：根据提示信息来判断是否提交了错误或者不符合要求的信息；";

		info = info
				+ "\n特别注意：列车途中的网络信号存在差异，如果提交失败，可反复试几次，或等信号增强后再试；";
		CommonUtil.showDialog(ExposeMainActivity.this, info, true, null,
				null, "关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
										int which) {
						dialog.dismiss();
					}
				}, "注意事项");
	}

	public void showLocationInfo() {
		// Steps text shown the same way as the notes help, under its own title.
		String locationInfo = "";
		locationInfo = locationInfo
				+ "步骤1：选择车次、车站、电话、类型、发生日期，填写详细信息；";
		locationInfo = locationInfo + "\n步骤2：检查无误后，点击提交；";
		locationInfo = locationInfo
				+ "\n步骤3：若因个人操作问题发生的举报，或因未能熟练使用相关功能发生的举报，将对举报者和相关单位进行警告；";

		locationInfo = locationInfo
				+ "\n注：本功能是为了营造一个良好的生产环境，严禁恶意举报，一经发现，将严重处理相关单位；";

		CommonUtil.showDialog(this, locationInfo, true, null,
				null, "关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
										int which) {
						dialog.dismiss();
					}
				}, "操作步骤");
	}

	/** 返回监听 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 copies the inherited date_Str into the date field and 1 copies timeStr
		// into the time field; other codes leave both unchanged.
		switch (requestCode) {
		case 0:
			try {
				expose_time.setText(date_Str);

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				expose_sk.setText(timeStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

}
