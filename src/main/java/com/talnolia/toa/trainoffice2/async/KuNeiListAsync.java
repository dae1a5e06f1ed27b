package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class KuNeiListAsync extends BaseAsyncTask<String> {

	public KuNeiListAsync(Activity mContext, ResultListener<String> listener,
								   SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData = new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}


	/**
	 * stime and etime bound the list and are sent as given, with no format check here; teamid and
	 * groupid are the chosen team and group.
	 */
	public void setParam(String stime,String etime,String teamid,String groupid) {
		putParams("flag",  "flag_kydsc_knzy_list");
		putParams("stime", stime);
		putParams("etime", etime);
		putParams("teamid", teamid);
		putParams("groupid", groupid);
		setCommonData(1);
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
