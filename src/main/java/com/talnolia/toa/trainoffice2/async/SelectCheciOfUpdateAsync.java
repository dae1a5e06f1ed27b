/*
 * Prepares a background query tagged flag_train_getdeptlist with an islike value and a train, and
 * hands back the raw response text. Unlike its siblings here, its constructor creates the
 * preference helper but leaves the stored Ztxl value as it was.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SelectCheciOfUpdateAsync extends BaseAsyncTask<String> {

	public SelectCheciOfUpdateAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		this.sharePrefBaseData = new SharePrefBaseData(mContext);
		this.activityCls = activityCls;
	}

	public void setParam(String islike,String train) {
		// An Exception from any step is printed, not rethrown, and the steps after it, including
		// setCommonData(1), do not run.
		try {
			putParams("flag", "flag_train_getdeptlist");
			putParams("islike", islike);
			putParams("train", train);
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
