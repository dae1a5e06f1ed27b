/*
 * Prepares a background query tagged flag_keyun_select_train that filters by train, start time,
 * end time and type, and returns the raw response text as its String result. setParam fills the
 * keys after the constructor has wired the inherited fields, then calls setCommonData(0).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 客运出退勤、清扫查询接口
 */

public class SearchKeYunListAsync extends BaseAsyncTask<String> {

	public SearchKeYunListAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		this.sharePrefBaseData = new SharePrefBaseData(mContext);
		this.sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	public void setParam(String intentSfTrain, String currentEmployeePosition, String intentSTime,
						 String intentETime, String type) {
		putParams("flag", "flag_keyun_select_train");
		putParams("sfTrain", intentSfTrain);
		// The value passed as currentEmployeePosition is put under the key sign, not under a key
		// named after the position.
		putParams("sign", currentEmployeePosition);
		putParams("sTime", intentSTime);
		putParams("eTime", intentETime);
		putParams("type", type);
		setCommonData(0);
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
