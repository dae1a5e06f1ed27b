/*
 * Runs a GET to ConstantsUtil.getTrainTime on a background thread, strips a fixed JSONP wrapper
 * and reads resultcode and reason. Only on "200" does it pass the text to the subclass's parse.
 * onPostExecute then calls listener.success with the parsed object, or listener.failure with the
 * collected ResultStatus. The request runs only when isUpdateOption is true, which putParams and
 * setParams set. A progress dialog appears in onPreExecute, takes text updates through mHandler
 * and is dismissed on completion. mHandler uses the no-argument Handler constructor, so the task
 * must be built on a thread with a Looper.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnolia.toa.trainoffice2.net.HttpConnectionUtil;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;
import com.talnolia.toa.trainoffice2.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 带有返回结果的GET请求AsyncTask封装
 */
public abstract class BaseGetAsync<T> extends AsyncTask<Object, Integer, Boolean> {

	private String tag = "BaseAsyncTask";

	ProgressDialog progress;

	/**
	 * Set to false only through setParams(map, false), which stops createDialog from making a
	 * dialog.
	 */
	private boolean needDialog = true;

	/**
	 * Gate for doInBackground: false means no request is made and the task fails with "尚未提交参数".
	 */
	protected boolean isUpdateOption;

	protected Context mContext;

	protected ResultListener<T> listener;

	BaseGetAsync(Context context, ResultListener<T> listener) {
		Log.e(tag,"BaseGetAsync:001");
		this.mContext = context;
		this.listener = listener;
	}

	public BaseGetAsync() {
	}

	protected abstract T parse(String json);

	/**
	 * Assigned only when resultcode is "200"; otherwise success is never called and it stays null.
	 */
	private T resultObj;

	protected Gson gson = new GsonBuilder().create();

	String result = null;

	/**
	 * Collects the status and error text handed to failure; it is filled only after a reply is
	 * received.
	 */
	ResultStatus rs = new ResultStatus();

	/**
	 * Starts false and becomes true only on the "200" branch; it is the value onPostExecute
	 * branches on.
	 */
	boolean bool = false;

	@Override
	protected Boolean doInBackground(Object... params) {
		if (params != null && params.length >= 1) {
			Log.e(tag,"BaseGetAsync:mHandler");
			// The first argument becomes the dialog text through a what=1 message. It must be a
			// String or null, because handleMessage casts it.
			mHandler.obtainMessage(1, params[0]).sendToTarget();
		}
		if (this.isUpdateOption()) {
			try {
				Log.e(tag,"BaseGetAsync:doInBackground");
				// A null or empty reply skips parsing, so the task fails with an empty
				// ResultStatus.
				String result = HttpConnectionUtil.httpGet(ConstantsUtil.getTrainTime);
				if(result!=null){
					LogUtil.logInfo(this.getClass(),"result: "+result);
				}else{
					LogUtil.logInfo(this.getClass(),"result: "+ "null");
				}
				// 去掉JSONP回调包装，得到JSON字符串
				if(result!=null && result.length()>0){
					// Both calls are plain-text replacements of every occurrence, not regex. For
					// the fixed prefix + {"resultcode":"200"}) they leave {"resultcode":"200"}.
					String change01 = result.replace("jQuery18303992940552569809_1448521274449(","");
					Log.e(tag,"change01:"+change01);
					String change02 = change01.replace("})","}");
					Log.e(tag,"change02:"+change02);
					Log.e(tag,"result:"+change02);
						JSONObject json1 = new JSONObject(change02);
						// getString throws JSONException when resultcode is missing, which ends in
						// "数据格式错误". optString stores "" when reason is absent.
						String status = json1.getString("resultcode");
						rs.setResult(status);
						rs.setError(json1.optString("reason"));
						// Only the exact string "200" counts as success; for any other code, rs
						// carries the code and reason.
						if (status.equals("200")) {
							LogUtil.logInfo(this.getClass(),"result: "+ change02);
							bool = true;
							// parse runs on the background thread, so subclasses must not touch
							// views here.
							resultObj = parse(change02);
						}
				}
			} catch (JSONException e) {
				rs.setError("数据格式错误");
				e.printStackTrace();
			}

		} else {
			rs.setError("尚未提交参数");
		}
		return bool;

	}

	private void createDialog() {
		// The dialog is built once, and only with a non-null context and needDialog true. It is
		// not cancelable, so it stays until dismissDialog.
		if (null == progress && null != mContext && needDialog) {
			progress = new ProgressDialog(mContext);
			progress.setCancelable(false);
		}
		if (null != progress) {
			progress.setMessage("Please wait...");
			progress.show();
		}
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			updateDialog((String) msg.obj);
		}
	};

	/**
	 * Null text puts back the default "Please wait..." message.
	 */
	private void updateDialog(String dialogText) {
		if (null != progress) {
			if (null != dialogText) {
				progress.setMessage(dialogText);
			} else {
				progress.setMessage("Please wait...");
			}
		}
	}

	private void dismissDialog() {
		if (null != progress && progress.isShowing())
			progress.dismiss();
	}

	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground, so the dialog is visible before the request
		// starts.
		createDialog();// 加载对话框
		super.onPreExecute();
	}

	/**
	 * Kept in step with paramsJson: every putParams writes the same key to both.
	 */
	Map<String, Object> params = new HashMap<>();

	JSONObject paramsJson = new JSONObject();

	/**
	 * 以Gson序列化得到参数的JSON字符串
	 *
	 * @return
	 */
	String getPostParams() {

		Log.e(tag,"getPostParams："+params.toString());
		// Serializes the map with a new Gson instance rather than the gson field.
		return new Gson().toJson(this.params);
	}

	/**
	 * 得到JSON格式的字符数组
	 *
	 * @return
	 */
	String getPostParamsJson() {

		Log.e(tag,"getPostParamsJson:"+paramsJson.toString());
		return this.paramsJson.toString();
	}

	/**
	 * 添加参数 并改变标识位为true
	 *
	 * @param key
	 * @param value
	 */
	protected void putParams(String key, Object value) {
		// Either container accepting the key sets the update flag. A JSONException from
		// JSONObject.put is printed, while the map keeps the value.
		if (params != null) {
			params.put(key, value);
			Log.e(tag, "putParams    --->key:" + key + "   value:" + value.toString());
			setUpdateOption(true);
		}
		if (paramsJson != null) {
			try {
				paramsJson.put(key, value);
				setUpdateOption(true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Log.e(tag, "putParams    --->paramsJson is null !");
		}
	}

	/**
	 * 清空重置参数和标识位
	 *
	 */
	private void clearParams() {
		// Nulls both containers and clears the flag. Afterwards putParams stores nothing, and only
		// setParams builds new containers.
		if (params != null) {
			params.clear();
			params = null;
			this.setUpdateOption(false);
		}
		if (paramsJson != null) {
			paramsJson = null;
			this.setUpdateOption(false);
		}

	}

	public Map<String, Object> getParams() {
		return params;
	}

	public void setParams(Map<String, Object> params) {
		try {
			// The flag is set before the copy, so it stays true even if copying the map fails and
			// is caught.
			this.setUpdateOption(true);
			this.params = new HashMap<String, Object>(params);
			paramsJson = new JSONObject(this.params);
		} catch (Exception e) {
			Log.e(tag, "setParams:err");
			e.printStackTrace();
		}
	}

	// 展示加载对话框，如果不需要即 setParams(params,false)
	public void setParams(Map<String, Object> params, boolean needDialog) {
		// Must be called before execute, because createDialog reads needDialog in onPreExecute.
		this.needDialog = needDialog;
		try {
			this.setParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * onPostExecute 在 doInBackground 方法执行结束之后在运行，并且运行在UI线程， 所以在这里可以获得请求结果并且操作相应的view组件
	 *
	 * @param result
	 *            doInBackground 返回的结果
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		dismissDialog();
		// The flag is cleared before either listener callback runs.
		this.setUpdateOption(false);// 更新完成，复位标记。
		if (result) {
			listener.success(resultObj);
		} else {
			listener.failure(rs);
		}
	}

	protected boolean isUpdateOption() {
		return isUpdateOption;
	}

	/**
	 * Private setter; subclasses can only read the flag through isUpdateOption.
	 */
	private void setUpdateOption(boolean b) {
		isUpdateOption = b;
	}

}
