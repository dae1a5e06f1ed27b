/*
 * Requests handover detail for a pair of codes under the fixed flag flag_kydsc_jiaojie_detail and
 * returns the raw reply.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class JiaojieJieShouAsync extends BaseAsyncTask<String> {

	public JiaojieJieShouAsync(Activity mContext, ResultListener<String> listener,
								SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData = new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}


	public void setParam(String flag,String extra,String tCode,String gCode) {
		// The flag key always carries the fixed value, whatever string the caller passes as flag.
		putParams("flag","flag_kydsc_jiaojie_detail");
		// tCode and gCode go out under their own names.
		putParams("tCode",tCode);
		putParams("gCode",gCode);
		setCommonData(1);
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
