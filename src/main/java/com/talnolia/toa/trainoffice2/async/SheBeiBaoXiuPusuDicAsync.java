/*
 * Prepares a background request tagged flag_getpsdic that carries no parameter besides the flag,
 * and returns the raw response text. setNewParams puts the flag and calls setCommonData(0).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 设备报修配属字典数据
 */

public class SheBeiBaoXiuPusuDicAsync extends BaseAsyncTask<String> {

	public SheBeiBaoXiuPusuDicAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		this.sharePrefBaseData = new SharePrefBaseData(mContext);
		this.sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	public void setNewParams() {
		// Any Exception here is printed and not rethrown, and a failed put skips setCommonData(0).
		try {
			putParams("flag", "flag_getpsdic");
			setCommonData(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
