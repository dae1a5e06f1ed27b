/*
 * Prepares a background search request tagged flag_dept_searchlist that sends a function id, a key
 * and a content string, and yields the raw response text unchanged. setParam wraps all its calls
 * in one try block and finishes with setCommonData(1).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SelectAsync extends BaseAsyncTask<String> {

	public SelectAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		this.sharePrefBaseData = new SharePrefBaseData(mContext);
		this.sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	public void setParam(String funcid, String key, String content) {
		// If any put or setCommonData throws, the trace is printed and setParam returns normally.
		// The keys after the failing call are then not put.
		try {
			putParams("flag", "flag_dept_searchlist");
			putParams("funcid", funcid);
			putParams("key", key);
			putParams("content", content);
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
