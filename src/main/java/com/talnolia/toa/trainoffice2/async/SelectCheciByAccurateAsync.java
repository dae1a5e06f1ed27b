/*
 * Prepares a background query tagged flag_train_getlist that sends train, time, src and teamid,
 * and returns the raw response text as its result. Parameters are put after the constructor has
 * wired the listener, activity, receiver and activity code.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 精确车次查询列车号
 */

public class SelectCheciByAccurateAsync extends BaseAsyncTask<String> {

	public SelectCheciByAccurateAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		this.sharePrefBaseData = new SharePrefBaseData(mContext);
		this.sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	public void setParam(String train, String time, String src, String teamid) {
		// Any Exception from the puts or from setCommonData(1) is printed and not rethrown, and
		// the steps after it are skipped.
		try {
			putParams("flag", "flag_train_getlist");
			putParams("train", train);
			putParams("time", time);
			putParams("src", src);
			putParams("teamid", teamid);
			setCommonData(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
