/*
 * Receives command results from a MessageInform observable and turns each one into a string,
 * usually JSON. Each string goes to a Handler as message 2 under the Bundle key data. A single
 * shared instance comes from newInstance. registerObserver starts the notifications, and setHandle
 * must be called before the first one arrives, because the worker thread sends to mHandler without
 * a null check. Each update builds its reply on a new thread, not on the thread that sent the
 * notification.
 */
package com.talnolia.toa.trainoffice2.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talnolia.toa.trainoffice2.utils.LogUtil;
import com.rallelin.zc.control.session.MessageInform;
import com.rallelin.zc.domain.CommandResult;
import com.rallelin.zc.domain.CommandTag;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送广播接收后接收的广播 实现Observer 监听状态
 */
public class ReleaseInfoTest implements Observer {
	private Context mContext;
	/**
	 * Holds the most recent result. Each worker thread reads its own final copy instead, so a
	 * later update cannot change a reply that is still being built.
	 */
	private CommandResult result;
	/**
	 * Created lazily in newInstance, which is synchronized so that concurrent first calls share a
	 * single instance.
	 */
	private static ReleaseInfoTest releaseInfo;
	String tag="ReleaseInfoTest";
	// 更新需要使用的handler
	private Handler mHandler;

	private ReleaseInfoTest(){
	}
	/**
	 * 获取单例信息
	 * 
	 * @return
	 */
	public synchronized static ReleaseInfoTest newInstance() {
		if (releaseInfo == null) {
			releaseInfo = new ReleaseInfoTest();
		}
		return releaseInfo;
	}

	/**
	 * 配置context
	 * 
	 * @param mContext
	 */
	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * 注册监听
	 * 
	 * @param messageInform2
	 */
	public void registerObserver(Observable messageInform2) {
		messageInform2.addObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Notifications from any other Observable are ignored. For MessageInform, data must be a
		// CommandResult, or the cast throws.
		if (observable instanceof MessageInform) {
			final CommandResult result = (CommandResult)data;
			this.result = result;
			Log.e(tag, "localstate="+result.getLocalState()+";rs="+result.getRemoteState()+";comid="+result.getRespCommandId());
			new Thread(new Runnable() {

				@Override
				public void run() {
					Message msg = new Message();

					// Every reply reaches the handler with what set to 2, whatever the response
					// ID.
					msg.what = 2;
					Bundle data2 = new Bundle();
					String show = "localstate="+result.getLocalState()+";RemoteState="+
							result.getRemoteState()+";comid="+result.getRespCommandId()
							+";localError="+result.getLocalErrorMsg();

					show =show+";commandid="+result.getCommandId()+";LocalErrorNo="+result.getLocalErrorNo();
					show =show+";getLocalErrorMsg="+result.getLocalErrorMsg()+";LocalErrorNo="+result.getLocalErrorNo();

					LogUtil.logInfo(getClass(),"show="+show);
					Log.e(tag, "接收到平台反馈的信息："+show);
					JSONObject jsonObject = new JSONObject();
					String showInfo = null;
					try {
						jsonObject.put("getRespCommandId", result.getRespCommandId());
						jsonObject.put("localstate", result.getLocalState());
						jsonObject.put("RemoteState", result.getRemoteState());
						jsonObject.put("comid", result.getRespCommandId());
						jsonObject.put("localError", result.getLocalErrorMsg());
						jsonObject.put("commandid", result.getCommandId());
						jsonObject.put("LocalErrorNo", result.getLocalErrorNo());
						// Response IDs 2306 and 2308 count as success: the JSON gets result 0000
						// and an empty error alongside the status fields.
						if(result.getRespCommandId()==2306){
							try {
								jsonObject.put("result", "0000");
								jsonObject.put("error", "");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							showInfo = jsonObject.toString();									}else if(result.getRespCommandId()==2308){//登出
								try {
									jsonObject.put("result", "0000");
									jsonObject.put("error", "");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								showInfo =jsonObject.toString();

							}else if(result.getRespCommandId()==2312){
								// For 2312 the reply is the UTF-8 text of the first tag named
								// tag_file_data, not JSON. If no such tag exists, showInfo stays
								// null.
								List<CommandTag> listt  = new ArrayList<CommandTag>();
								listt = result.getCommandTagList();
								if (listt != null&&listt.size()>0) {
									for (CommandTag cc:listt) {
										if (cc.getTagName().equalsIgnoreCase("tag_file_data")) {
											byte[] bb = cc.getByteArrContent();
											try {
												showInfo =  new String(bb,"utf-8");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}
											break;
										}
									}
								}
							}else{

								// Any other response ID is reported as a failure, with result 9999
								// and the local error message.
								jsonObject.put("result", "9999");
								jsonObject.put("error", result.getLocalErrorMsg());
								showInfo =jsonObject.toString();

							}

					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// When showInfo is null the message is still sent, with an empty Bundle, so
					// the handler must cope with a missing data key.
					if (showInfo != null) {
						data2.putString("data", showInfo.trim());
					}
					msg.setData(data2);
					mHandler.sendMessage(msg);
				}
			}).start();
		}
	}

	public void setHandle(Handler mHandler) {
		this.mHandler = mHandler;

	}
}
