/*
 * Requests a recall item by message id and type under the fixed flag flag_get_chehui_Byid and
 * returns the raw reply.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class KeyunChehuiAsync extends BaseAsyncTask<String> {

	public KeyunChehuiAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData = new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	public void setParam(String msgid,String type) {
		// Exceptions while building the request are printed and swallowed, so a failure here
		// reaches no caller.
		try{
			putParams("flag", "flag_get_chehui_Byid");
			putParams("msgid", msgid);
			putParams("type", type);
			setCommonData(0);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
