/*
 * Fetches one detail record identified by a message id and a date. The constructor stores the
 * activity, listener, receiver and activity code in inherited fields and clears the ztxl
 * preference. setParam adds flag_jiaolu_renling_detail with both values, and parse hands back the
 * raw reply.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 前往：交路详情
 *
 */
public class GetJiaoLuRenLingDetailAsync extends BaseAsyncTask<String> {
	public GetJiaoLuRenLingDetailAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int act) {
		this.listener= listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData=new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		activityCls =act;
	}

	public void setParam(String msgid, String date) {
		// Any exception while adding parameters is printed and swallowed, so the task keeps
		// whatever parameters were added before the failure.
		try {
			putParams("flag","flag_jiaolu_renling_detail");
			putParams("msgid",msgid);
			putParams("date",date);
			setCommonData(1);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected String parse(String result) {
		return result;
	}
}
