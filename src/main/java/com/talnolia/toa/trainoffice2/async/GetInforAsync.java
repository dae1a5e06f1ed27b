/*
 * Sends a flag given by the caller with a message id, and parse returns the reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * @from:信息播发接收确定
 */
public class GetInforAsync extends BaseAsyncTask<String>{

	public GetInforAsync(Activity vmActivity,
			ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
			int vactivityCls) {
		listener = vlistener;
		mContext = vmActivity;
		submitReciver = vsubmitReciver;

		sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
	}

	public void setParam(String method,String messageID) {
		putParams("flag", method);
		// The messageID argument is put under the key msgid. There is no try block, so exceptions
		// reach the caller.
		putParams("msgid", messageID);
		setCommonData(1);	
	}

	@Override
	protected String parse(String resultStr) {
		return resultStr;
	}

}
