/*
 * Requests a list filtered by team id, group id and a start/end time pair under the
 * flag_jljh_getlist flag. The constructor wires the caller's activity, listener, receiver and
 * activity code into inherited fields and clears the ztxl preference. parse returns the server
 * reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取交路计划列表
 */
public class GetJiaoluPlanAsync extends BaseAsyncTask<String> {
	public GetJiaoluPlanAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int act) {
		this.listener= listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData=new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		activityCls =act;
	}

	public void setParam(String teamid,String groupid, String stime, String etime) {
		// No try/catch wraps these calls, so any exception raised while building parameters
		// propagates to the caller of setParam.
		putParams("flag","flag_jljh_getlist");
		putParams("teamid",teamid);
		putParams("groupid",groupid);
		putParams("stime",stime);
		putParams("etime",etime);
		setCommonData(1);
	}


	@Override
	protected String parse(String result) {
		return result;
	}
}
