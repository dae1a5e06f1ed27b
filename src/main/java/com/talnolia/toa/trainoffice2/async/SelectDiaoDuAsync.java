/*
 * Prepares a background request tagged flag_getcmd carrying an apkkey and a time, and returns the
 * raw response text. Its constructor resets the stored Diaodu value, where the sibling tasks here
 * reset Ztxl.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;
import com.talnolia.toa.trainoffice2.utils.ConstantsUtil;

public class SelectDiaoDuAsync extends BaseAsyncTask<String> {

	public SelectDiaoDuAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		this.sharePrefBaseData = new SharePrefBaseData(mContext);
		this.sharePrefBaseData.setDiaodu("");
		this.activityCls = activityCls;
	}

	public void setParams(String msgId, String msgContent, String currentEmployeePosition, String time,
						  String sSrcDepart, String sSrcAddr) {
		putParams("flag", "flag_getcmd");
		// apkkey is computed by ConstantsUtil.apkkey(3) each time setParams runs, instead of
		// coming from a caller argument.
		putParams("apkkey",ConstantsUtil.apkkey(3));
		putParams("time",time);
		setCommonData(1);
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
