package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * Sends one opaque data string with the fixed flag flag_gbbg_xxqy and passes the reply through
 * unchanged.
 */
public class JDYiJIanQueryAsync extends BaseAsyncTask<String> {

	String tag = "JDYiJIanQueryAsync";
	String idcardStr = "";

	public JDYiJIanQueryAsync (Activity mContext, ResultListener<String> listener,
						SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData = new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	public void setParam(String data) {
		// Exceptions raised while building the request are printed and swallowed rather than
		// reaching the caller.
		try{
			putParams("flag","flag_gbbg_xxqy");
			putParams("data",data);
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
