/*
 * Prepares a background request tagged flag_getsbbxdic with three type values and returns the raw
 * response text unchanged. setNewParams puts the values after the flag and then calls
 * setCommonData(0).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 设备报修字典数据获取接口
 */

public class SheBeiBaoXiuDicAsync extends BaseAsyncTask<String> {

	public SheBeiBaoXiuDicAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		this.sharePrefBaseData = new SharePrefBaseData(mContext);
		this.sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	public void setNewParams(String systemErrorType, String errorReasonType, String exceptionPartsType) {
		try {
			putParams("flag", "flag_getsbbxdic");
			// The three arguments map to chedi, isClh and isGnfl in argument order. Swapping
			// arguments at a call site changes which key each value lands in.
			putParams("chedi", systemErrorType);
			putParams("isClh", errorReasonType);
			putParams("isGnfl", exceptionPartsType);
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
