/*
 * Fetches the base data needed to fill in a passenger record for the train currently held in
 * shared preferences, and returns the raw reply.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取客运记录填写所需基础数据
 */
public class KYJLGetBaseDataAsync extends BaseAsyncTask<String> {

	public KYJLGetBaseDataAsync(Activity mContext, ResultListener<String> listener,
								SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData = new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	public void setParam(String type) {
		putParams("flag", "flag_basekyjl");
		// The train number and allno are read from SharePrefBaseData when setParam runs, not taken
		// from arguments. They must be stored there before this call or the request carries
		// whatever values are saved.
		putParams("Train_num", sharePrefBaseData.getCurrentTrain());
		putParams("allno", sharePrefBaseData.getCurrentTrainAllNo());
		setCommonData(0);
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
