/*
 * Runs one JSON POST off the main thread and reports to a ResultListener. Subclasses set url,
 * context and listener, then fill parameters through putParams or setParams. doInBackground posts
 * paramsJson unless the stored web model blocks it, reads the result and error fields, and calls
 * parse only on a "0000" result. onPostExecute closes the dialog and calls success or failure.
 */
package com.talnolia.toa.trainoffice2.async.post;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.async.ResultStatus;
import com.talnolia.toa.trainoffice2.db.DBFunction;
import com.talnolia.toa.trainoffice2.net.HttpConnectionUtil;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.LogUtil;
import com.talnolia.toa.trainoffice2.wd.unit.Uuid;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePostTask<T> extends AsyncTask<Object, Integer, Boolean> {
	SharePrefBaseData sharePrefBaseData = null;
	private String tag = "BasePostTask";

	protected Context mContext;

	protected ResultListener<T> listener;

	DBFunction dbf = null;

	ProgressDialog progress;

	private boolean needDialog = true;

	/**
	 * Built without a Looper, so it runs on the thread that created the task. doInBackground sends
	 * the dialog text here instead of touching the dialog itself.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String title = (String) msg.obj;
			updateDialog(title);
		}
	};

	private T resultObj;

	Map<String, Object> params = new HashMap<String, Object>();

	JSONObject paramsJson = new JSONObject();

	protected Gson gson = new GsonBuilder().create();

	String result = null;
	ResultStatus rs = new ResultStatus();

	boolean bool = false;

	protected int activityCls =-1;

	Uuid getUid = null;

	protected String url = "";

	@Override
	protected Boolean doInBackground(Object... args) {
		if (args != null && args.length >= 1) {
			mHandler.obtainMessage(1, args[0]).sendToTarget();// the first argument is shown as the dialog message
		}
		// Only putParams or setParams set this flag, so a task run without parameters sends
		// nothing and fails with the not-submitted error.
		if (isUpdateOption()) {
			try {
				getUid = new Uuid();
				dbf = new DBFunction(mContext);
				String httpResult = "";
				String paramsStr = getPostParamsJson();
				String webmodel = sharePrefBaseData.getWebModel();
				// For models 3, 5 and 9, httpResult stays empty and the task fails without an
				// error being set here.
				if(webmodel!=null){
					// web models 3, 5 and 9 send no request
					if(!webmodel.equals("3")&&!webmodel.equals("5")&&!webmodel.equals("9")){
						httpResult = HttpConnectionUtil.httpPostBtn(url, paramsStr);
						if (httpResult != null) {
							LogUtil.logInfo(getClass(), "result: " + httpResult);
						} else {
							LogUtil.logInfo(getClass(), "result: " + null);
						}
					}
				}else{
					rs.setError("缓存故障，请清除后重新进入");
				}
				// After this, putParams only logs an error because both stores are null. If the
				// post throws, this step is skipped and the flag stays set.
				clearParams();
				if (httpResult != null && httpResult.length() > 0) {
					if(httpResult.equals("NoData")){
						rs.setError("返回的数据为空");
					}else {
						Log.e(tag, "经过utf-8解析的数据：" + httpResult);
						JSONObject jsonObject = new JSONObject(httpResult);
						// A missing result key counts as success. {"error":""} yields "0000" and
						// is parsed, while {"result":"1001","error":"x"} fails with error x.
						String resultStr = jsonObject.optString("result", "0000");
						rs.setResult(resultStr);
						rs.setError(jsonObject.optString("error"));
						if (resultStr.equals("0000")) {
							bool = true;
							resultObj = parse(httpResult);
						}
					}
				}
			} catch (SocketTimeoutException e) {// 处理连接超时异常
				rs.setError("连接服务器超时");
				e.printStackTrace();
			} catch (ConnectException e) {// 处理连接异常
				rs.setError("连接服务器失败 ");
				e.printStackTrace();
			} catch (IOException e) {
				rs.setError("IO异常 ");
				e.printStackTrace();
			} catch (JSONException e) {
				rs.setError("数据格式错误");
				e.printStackTrace();
			}
		}else{
			rs.setError("尚未提交参数");
		}
		return bool;
	}


	/**
	 * The dialog is built only with a context and needDialog true. Otherwise update and dismiss do
	 * nothing.
	 */
	private void createDialog() {
		if (progress == null) {
			if (mContext != null && needDialog) {
				progress = new ProgressDialog(mContext);
				progress.setCancelable(false);
			}
		}
		if (progress != null) {
			progress.setMessage("Please wait...");
			progress.show();
		}
	}

	private void updateDialog(String title) {
		if (progress != null) {
			if(title != null){
				progress.setMessage(title);
			}else{
				progress.setMessage("Please wait...");
			}
		}
	}

	private void dismissDialog() {
		if (progress != null) {
			if (progress.isShowing()) {
				progress.dismiss();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		createDialog();
		super.onPreExecute();
	}

	String getPostParams() {
		Gson gson = new Gson();
		return gson.toJson(params);
	}

	String getPostParamsJson() {
		return paramsJson.toString();
	}

	protected void putParams(String key, Object param) {
		if (params != null) {
			params.put(key, param);
			setUpdateOption(true);
		}
		if(paramsJson!=null){
			try {
				paramsJson.put(key, param);
				setUpdateOption(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			Log.e(tag, "putParams    --->paramsJson is null !");
		}
	}

	private void clearParams() {
		if (params != null) {
			params.clear();
			params = null;
			setUpdateOption(false);
		}
		if(paramsJson!=null){
			paramsJson = null;
			setUpdateOption(false);
		}
	}

	public Map<String, Object> getParams() {
		return params;
	}

	/**
	 * Copies the map so later caller edits don't reach the request. A null map throws inside, is
	 * only logged, and leaves the flag set.
	 */
	public void setParams(Map<String, Object> params) {
		try {
			setUpdateOption(true);
			this.params = new HashMap<String, Object>(params);
			paramsJson = new JSONObject(this.params);
		}catch (Exception e){
			Log.e(tag, "setParams:err");
			e.printStackTrace();
		}
	}

	/**
	 * Must come before execute, since onPreExecute reads needDialog.
	 */
	public void setParams(Map<String, Object> params,boolean needDialog) {
		this.needDialog=needDialog;
		try {
			setParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected abstract T parse(String httpResult);

	/**
	 * listener must be set. success gets what parse returned, and failure gets the ResultStatus
	 * filled in doInBackground.
	 */
	@Override
	protected void onPostExecute(Boolean v) {
		dismissDialog();
		setUpdateOption(false);
		if (v) {
			listener.success(resultObj);
		} else {
			listener.failure(rs);
		}
	}
	
	protected boolean isUpdateOption() {
		return isUpdateOption;
	}

	private void setUpdateOption(boolean isUpdateOption) {
		this.isUpdateOption = isUpdateOption;
	}

	protected boolean isUpdateOption;
}
