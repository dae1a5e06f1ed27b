/*
 * Runs one request and reply exchange with an external bound service over Android Messenger, then
 * hands the parsed reply to a listener. onPreExecute shows a progress dialog. doInBackground binds
 * the service and waits up to 10 s for its binder, sends a JSON envelope wrapping sendStr, then
 * waits up to 30 s for the reply handler to fill zcResultStr. A reply whose "result" is "0" goes
 * through the subclass's parse to listener.success; any other outcome leaves an error in rs for
 * listener.failure.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseKePiaoDataAsync<T> extends AsyncTask<Object, Integer, Boolean> {
	ProgressDialog progress;

	String tag = "BaseKePiaoDataAsync";

	SharePrefBaseData sharePrefBaseData = null;

	protected Context mContext;

	ResultStatus rs = new ResultStatus();

	protected boolean isUpdateOption;

	JSONObject paramsJson = new JSONObject();

	protected ResultListener<T> listener;

	private T resultObj;

	// ====增加站车交互的属性====
	volatile String zcResultStr="";
	String sendStr="";
	String subid="";
	private boolean needDialog = true;
	/**
	 * Default command code, replaced by whatever the five-argument constructor receives.
	 */
	String commandtype="0003";

	/**
	 * Leaves mContext null, so createDialog shows nothing and the bind call in doInBackground
	 * throws, which ends the task in failure unless mContext is set first.
	 */
	BaseKePiaoDataAsync() {

	}

	BaseKePiaoDataAsync(Context context, ResultListener<T> listener, String subid,String sendStr,String commandtype) {
		this.mContext = context;
		this.listener = listener;
		this.subid=subid;
		this.sendStr=sendStr;
		this.commandtype=commandtype;
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		try {
			// True when the envelope was handed to the service, and also when the binder was null
			// at send time, in which case an error reply is already in zcResultStr.
			boolean b=sendMessageByZCPlat(sendStr);
			if (b) {
				boolean isWite = true;
				int waitState = -1;// -1 初始，1 异常中断，2 超时，3 正常返回数据
				long start = System.currentTimeMillis();
				long end = System.currentTimeMillis();
				String tempStr = "";
				//阻塞线程
				while (isWite) {
					// A busy spin with no sleep; it ends on the first non-empty reply or after
					// 30000 ms.
					if (zcResultStr!=null&&zcResultStr.length()>0) {// string返回长度大于0即结束等待
						waitState = 3;
						isWite = false;
						tempStr = zcResultStr;
						if(tempStr.equals("NoData")){
							waitState = 1;
						}
						Log.e(tag, "while (isWite)：等待数据:result:" + tempStr);
						break;
					}

					if (System.currentTimeMillis() - start >= 30000) {// 超时30s
						waitState = 2;
						isWite = false;
						break;
					}

				}
				// Timeouts and "NoData" become synthetic JSON errors (1405, 1404), so they pass
				// through the JSON parsing below and reach listener.failure with those codes.
				if (waitState == 1) {
					tempStr = "{\"result\":\"1404\",\"error\":\"接收到异常数据，数据交互中断···\"}";
				} else if (waitState == 2) {
					tempStr = "{\"result\":\"1405\",\"error\":\"数据交互超时，请重试···\"}";
				} else if (waitState == 3) {
					if (tempStr==null || tempStr.indexOf("0000") >= 0) {
					}
				}
				if (tempStr!=null&&tempStr.length()>0) {
					if (tempStr.equals("NoData")) {
						// 未接收到数据，网络中断
						rs.setError("返回的数据为空");
					} else {
						Log.e(tag, "经过utf-8解析的数据：" + tempStr);
						// A non-JSON reply makes this constructor throw; the catch below stores
						// the exception text as the error.
						JSONObject resultJson = new JSONObject(tempStr);
						String result = resultJson.optString("result");
						rs.setResult(result);
						String error = resultJson.optString("error");
						rs.setError(error);
						// optString gives "" for a missing key, so only an explicit "0" succeeds;
						// for example, {"result":"0","error":""} is passed whole to parse.
						if (result.equals("0")) {
							resultObj = parse(tempStr);
							return true;
						}
					}

				} else {
					// 数据反馈出现异常
					rs.setError("未接收到反馈的数据信息，请确保网络连接通畅···");
				}
			} else {
				rs.setError("发送失败，无法连接到指定站车通道或服务···");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			rs.setError(e1.toString());
		} finally {
			try {
				// Runs on every path; if binding never took place, the exception from unbinding is
				// printed and ignored.
				mContext.unbindService(serviceConnection);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Called on the worker thread, only for a reply whose result is "0"; its return value becomes
	 * listener.success's argument.
	 */
	protected abstract T parse(String result);

	@Override
	protected void onPreExecute() {
		// 开启解析动画
		createDialog();
		super.onPreExecute();
	}

	/**
	 * Runs on the UI thread. The dialog is closed before either callback runs, and listener must
	 * be non-null.
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		// 关闭解析动画
		dismissDialog();
		setUpdateOption(false);
		Log.e(tag, "onPostExecute:" + resultObj);
		if (result) {
			Log.e(tag, "resultObj:" + resultObj);
			listener.success(resultObj);
		} else {
			listener.failure(rs);
		}
	}

	private void dismissDialog() {
		try {
			if (progress != null && progress.isShowing()) {
				progress.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createDialog() {
		// The dialog is built once, and only with a context; needDialog is never changed in this
		// class.
		if (progress == null && mContext != null && needDialog) {
			progress = new ProgressDialog(mContext);
			progress.setCancelable(false);
		}
		if (progress != null) {
			progress.setMessage("Please wait...");
			progress.show();
		}
	}

	private void updateDialog(String showText) {
		try {
			if (progress != null) {
				if (showText != null) {
					progress.setMessage(showText);
				} else {
					progress.setMessage("Please wait...");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 定义接口返回消息监听类
	private volatile Messenger mService = null;
	/**
	 * A Handler made without a Looper uses the constructing thread's looper, so replies arrive
	 * there while doInBackground spins on the worker thread.
	 */
	private Messenger mMessenger = new Messenger(new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 2017接口
			if (msg.what == 1004) {
				try {
					String resultStr = msg.getData().getString(("string"));
					if (resultStr != null) {
						// A null payload is replaced by a synthetic 1409 error, so the wait loop
						// still ends instead of timing out.
						zcResultStr = resultStr;
					} else {
						zcResultStr = "{\"result\":\"1409\",\"error\":\"站车通道反馈数据为空，请重试···\"}";
					}
					Log.e(tag, "Messager接收到的数据：" + resultStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.handleMessage(msg);
		}
	});
	// 远程服务对象
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.e(tag, "无法连接到指定站车通道或服务···onServiceDisconnected");
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.e(tag, "创建mService···onServiceConnected");
			// Delivered on the main thread; mService is volatile so the worker's 10 s spin in
			// sendMessageByZCPlat sees it.
			mService = new Messenger(service);
			if (mService == null) {
				Log.e(tag, "创建mService···失败");
			}
		}
	};
	//2017版站车连接
			private boolean sendMessageByZCPlat(String data) {

				try {
					Log.e(tag, "sendMessageByZCPlat---001");
					Intent intent = new Intent();
					intent.setClassName("com.elravia.tkyloginplat",
							"com.elravia.tkyloginplat.service.MyTrainService");
					boolean binded = mContext.bindService(intent, serviceConnection,
							Context.BIND_AUTO_CREATE);
					if (!binded) {
						Log.e(tag, "sendMessageByZCPlat---无法连接到指定站车通道或服务···");
						return binded;
					}
					// 绑定服务后，10s内获取不到mservie对象，就默认为绑定失败
					long start = System.currentTimeMillis();
					long end = System.currentTimeMillis();
					// Busy-waits for onServiceConnected. If no binder arrives within 10000 ms,
					// false is returned and doInBackground reports a send failure.
					while (mService == null && end - start < 10000) {
						end = System.currentTimeMillis();
					}
					if (mService != null) {
						Log.e(tag, "sendMessageByZCPlat---mService初始化成功，正在发送数据···");
						return sendMessage2017(data);
					}
				} catch (Exception e) {
					Log.e(tag, "sendMessageByZCPlat---003");
					e.printStackTrace();
				}
				return false;
			}

			private boolean sendMessage2017(String data) {
				// msgtype:终端类型
				// commandtype：消息命令码
				// subid：配置平台对接时分配的平台ID
				// seqno：唯一消息序号
				// datatype：传输的数据类型，0、json字符串
				// data：json字符串
				// flag1：扩展参数
				// flag2：扩展参数
				// flag3：扩展参数
				JSONObject sendObj = new JSONObject();
				JSONArray jArr = new JSONArray();
				try {
					sendObj.put("msgtype", "KYGL");
					sendObj.put("commandtype", commandtype);
					sendObj.put("subid", subid);
					sendObj.put("seqno", "12345678");
					sendObj.put("datatype", "0");
					sendObj.put("data", data);
					sendObj.put("flag1", "");
					sendObj.put("flag2", "");
					sendObj.put("flag3", "");
					Log.e(tag, "sendMessage··sendObj·" + sendObj.toString());
					Bundle msgBundle = new Bundle();
					// The whole envelope travels as one string under the key "commandTS"; the
					// reply handler reads the reply under the key "string".
					msgBundle.putString("commandTS", "" + sendObj.toString());

					Message msgSendToTrain = Message.obtain(null,
							1001, 0, 0);
					msgSendToTrain.setData(msgBundle);
					// replyTo tells the service to answer through mMessenger, whose handler
					// accepts only what == 1004.
					msgSendToTrain.replyTo = mMessenger;
					try {
						if (mService == null) {
							Log.e(tag, "mService···is null");
							zcResultStr = "{\"result\":\"1404\",\"error\":\"mService初始化失败，请重试，如长期持续无法使用，建议按照激活流程重新激活通道···\"}";
						} else {
							mService.send(msgSendToTrain);
						}

						// Reached after a successful send and also when mService is null; a send
						// exception skips this and returns false.
						return true;
					} catch (Exception e) {
						e.printStackTrace();

					}
				} catch (JSONException e) {
					zcResultStr = "{\"result\":\"1409\",\"error\":\"发送数据格式存在异常\""
							+ e.getMessage() + "}";
					e.printStackTrace();
				}
				return false;
			}
	/**
	 * Serialises paramsJson as it stands when called; nothing in this class adds keys to it.
	 */
	String getPostParamsJson() {
		Log.e(tag, "getPostParamsJson:" + paramsJson.toString());
		return paramsJson.toString();
	}

	/**
	 * onPostExecute always clears the flag once the exchange has finished.
	 */
	private void setUpdateOption(boolean b) {
		isUpdateOption = b;
	}

}
