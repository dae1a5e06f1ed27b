/*
 * Signs for a claimed routing plan by sending the message id and its main message id under the
 * flag flag_jiaolu_sign. parse returns the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 交路认领签收
 */
public class JiaoLuRenLingSignAsync extends BaseAsyncTask<String> {

	public JiaoLuRenLingSignAsync(Activity mContext, ResultListener<String> listener,
								  SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData = new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	public void setParam( String msgid,String mainMsgId){
		try{
			putParams("flag", "flag_jiaolu_sign");
			putParams("msgid", msgid);
			// The server key is spelled mainMsgid, with a lowercase d, unlike the parameter name.
			putParams("mainMsgid", mainMsgId);
			// Errors here are printed and swallowed, so a failed setup gives no exception to the
			// caller.
			setCommonData(3);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
