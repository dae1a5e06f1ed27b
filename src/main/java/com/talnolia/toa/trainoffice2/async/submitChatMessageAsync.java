/*
 * Submits a chat message through BaseAsyncTask. The constructor stores the listener, receiver and
 * activity code and clears the stored Ztxl preference. setParam adds flag, message id, content and
 * type before setCommonData(3), and parse returns the raw response.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class submitChatMessageAsync extends BaseAsyncTask<String> {
	
	public submitChatMessageAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver,int activityCls) {
		this.listener = listener;
		this.mContext=mContext;
		this.submitReciver=submitReciver;
		sharePrefBaseData=new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls=activityCls;
	}

	public void setParam(String msgId,String content,String type){
		putParams("flag", "flag_submit_chat_text");
		putParams("msgid", msgId);
		putParams("content", content);
		putParams("type", type);
		setCommonData(3);
	}

	@Override
	protected String parse(String result) {
		return result;
	}

}
