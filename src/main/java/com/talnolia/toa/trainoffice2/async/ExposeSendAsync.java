/*
 * Sends a flag_expose report for the current train: the train values come from SharePrefBaseData
 * and nine caller strings are sent under lowercase keys, with the reply returned unchanged by
 * parse.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class ExposeSendAsync extends BaseAsyncTask<String> {

	/**
	 * 命令接口
	 * 
	 * @param mContext
	 *            上下文对象
	 * @param listener
	 *            监听器
	 * @param submitReciver
	 *            广播接收器对象
	 * @param activityCls
	 *            调用全局数据初始化方法的activity类名
	 */
	public ExposeSendAsync(Activity mContext, ResultListener<String> listener,
			SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData = new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	/**
	 * The arguments map by position to title, value, cls, clstxt, telcls, teltxt, station, time
	 * and content, so swapping two of these strings goes unnoticed; exceptions are printed and
	 * skip setCommonData.
	 */
	public void setParam(String title, String value, String cls,
			String clsTxt, String telCls, String telTxt, String station,
			String time, String content) {
		try {

			putParams("flag", "flag_expose");
			putParams("checi", sharePrefBaseData.getCurrentTrain());
			putParams("allno", sharePrefBaseData.getCurrentTrainAllNo());
			putParams("title", title);
			putParams("value", value);
			putParams("cls", cls);
			putParams("clstxt", clsTxt);
			putParams("telcls", telCls);
			putParams("teltxt", telTxt);
			putParams("station", station);
			putParams("time", time);
			putParams("content", content);

			setCommonData(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String parse(String result) {
		return result;
	}
}
