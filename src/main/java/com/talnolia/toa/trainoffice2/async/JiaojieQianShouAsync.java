/*
 * Signs for a handover by sending the main message id under the fixed flag flag_kydsc_jiaojie_sign
 * and returns the raw reply.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class JiaojieQianShouAsync extends BaseAsyncTask<String> {

	public JiaojieQianShouAsync(Activity mContext, ResultListener<String> listener,
								SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData = new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}


	public void setParam(String flag,String mainMsgId,String gCode,String tCode) {
		putParams("flag","flag_kydsc_jiaojie_sign");
		// The server expects the main message id under the key oldMsgID, not mainMsgId.
		putParams("oldMsgID",mainMsgId);
		setCommonData(1);
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
