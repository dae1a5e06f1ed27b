/*
 * Removes one leader check message by msgid, calls setCommonData(1), and returns the reply exactly
 * as the server sent it.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 删除领导天乘检查消息
 *
 */
public class DeleteLeaderTianChengAsync extends BaseAsyncTask<String>{

	public DeleteLeaderTianChengAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls){
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData = new SharePrefBaseData(this.mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	/**
	 * There is no try/catch, so an exception from putParams reaches the caller instead of being
	 * printed.
	 */
	public void setParam(String msgid) {
		putParams("flag", "flag_kydsc_lcztc_del");
		putParams("msgid", msgid);
		setCommonData(1);
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
