/*
 * Prepares a background query tagged flag_water_getplan for a given train number and returns the
 * raw response text as its String result. setParam puts two values and ends with setCommonData(0).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 上水计划查询
 */

public class ShangShuiInfAsync extends BaseAsyncTask<String> {

	public ShangShuiInfAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		this.sharePrefBaseData = new SharePrefBaseData(mContext);
		this.sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	public void setParam(String waterPlanCheci, String currentEmployeePosition) {
		putParams("flag", "flag_water_getplan");
		putParams("ZtCheCi", waterPlanCheci);
		// The second argument, named currentEmployeePosition, is put under the key sftime.
		putParams("sftime", currentEmployeePosition);
		setCommonData(0);
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
