/*
 * Deletes one chat message identified by msgid and its parentID, then returns the raw reply.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 *  删除消息
 *
 */
public class DeleteChatMessageAsync extends BaseAsyncTask<String>{

	public DeleteChatMessageAsync(Activity mContext,ResultListener<String> listener,
							   SubmitReceiver submitReciver,int activityCls){
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData = new SharePrefBaseData(this.mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}
	/**
	 * This task calls setCommonData(3), where most sibling tasks pass 1 or 0. Its key parentID is
	 * camel-cased, while DeletelvzhiProblemAsync uses parentid.
	 */
	public void setParam(String msgid,String parentid) {
		putParams("flag", "flag_del_chat_text");
		putParams("msgid", msgid);
		putParams("parentID", parentid);

		setCommonData(3);
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
