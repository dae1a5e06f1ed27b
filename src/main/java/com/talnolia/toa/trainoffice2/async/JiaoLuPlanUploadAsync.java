/*
 * Submits a routing plan whose flag the caller chooses. The other fields are the train sign, a
 * time range, team and group names with their ids, and a train list as text. The dialog hooks are
 * overridden with empty bodies, so this task shows no dialog of its own; parse returns the reply
 * unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.talnolia.toa.trainoffice2.activity.BaseActivity;
import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class JiaoLuPlanUploadAsync extends BaseAsyncTask<String> {

	public JiaoLuPlanUploadAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData = new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
		new Handler(){
			@Override
			public void handleMessage(Message msg) {
				BaseActivity.mHandler.sendEmptyMessage(BaseActivity.JIAOLU_PLAN_UPLOAD);
			}
		};
	}

	/**
	 * Arguments are positional strings in the order flag, TrainSign, stime, etime, teamid, team,
	 * group, groupid, trainlist. Passing team where teamid is expected sends the values under the
	 * wrong keys without any error.
	 */
	public void setParam(String flag, String TrainSign, String stime, String etime, String teamid,String team,String group ,String groupid,String trainlist){
		putParams("flag", flag);
		putParams("TrainSign", TrainSign);
		putParams("stime", stime);
		putParams("etime", etime);
		putParams("team", team);
		putParams("group", group);
		putParams("teamid", teamid);
		putParams("groupid", groupid);
		putParams("trainlist", trainlist);
		setCommonData(1);
	}

	/**
	 * Empty override: no progress dialog is created for this upload.
	 */
	@Override
	protected void createDialog() {

	}

	@Override
	protected String parse(String json) {
		return json;
	}

	/**
	 * Empty, so progress messages are dropped.
	 */
	@Override
	protected void updateDialog(String message) {

	}

	@Override
	protected void dismissDialog() {

	}
}
