/*
 * Prepares a background list request tagged flag_cwrz_getlist, bounded by team id, group id and a
 * minimum and maximum date, whose String result is the raw response text. The constructor wires
 * the inherited fields and resets the stored Ztxl value before setParam is used.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SelectCWRZAsync extends BaseAsyncTask<String> {

	public SelectCWRZAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		this.sharePrefBaseData = new SharePrefBaseData(mContext);
		this.sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	public void setParam(String teamid, String groupid, String mindate, String maxdate) {
		// A failure in any call skips the remaining steps, including setCommonData(1). The
		// exception is printed, not rethrown.
		try {
			putParams("flag", "flag_cwrz_getlist");
			putParams("teamid", teamid);
			putParams("groupid", groupid);
			putParams("mindate", mindate);
			putParams("maxdate", maxdate);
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
