/*
 * Prepares a background lookup tagged flag_getchedi for a single train name, which is put under
 * the key chedi, and returns the raw response text. setNewParams runs after the constructor and
 * ends with setCommonData(0).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 设备报修车底列表
 */

public class SheBeiBaoXiuCheDiAsync extends BaseAsyncTask<String> {

	public SheBeiBaoXiuCheDiAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		this.sharePrefBaseData = new SharePrefBaseData(mContext);
		this.sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	public void setNewParams(String trainName) {
		// Any Exception from these calls is printed and not rethrown, and the calls after it are
		// skipped.
		try {
			putParams("flag", "flag_getchedi");
			putParams("chedi", trainName);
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
