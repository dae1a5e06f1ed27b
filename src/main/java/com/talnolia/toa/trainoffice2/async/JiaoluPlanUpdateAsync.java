/*
 * Saves an updated routing plan under the fixed flag flag_jiaolujihua_addsave2. The request holds
 * the train sign, a time range, team and group ids and names, and the train list as a JSON array.
 * parse returns the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

/**
 * 交路计划更新接口
 */
public class JiaoluPlanUpdateAsync extends BaseAsyncTask<String> {

	public JiaoluPlanUpdateAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData = new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	/**
	 * Unlike JiaoLuPlanUploadAsync, the flag is fixed here, trainlist is a JSONArray, and the ids
	 * come before the names in the argument order.
	 */
	public void setParam(String TrainSign, String stime, String etime, String teamid, String groupid, String team,String group ,JSONArray trainlist){
		// Exceptions while building the request are printed and swallowed, so setParam never
		// throws to the caller.
		try{
			putParams("flag", "flag_jiaolujihua_addsave2");
			putParams("TrainSign", TrainSign);
			putParams("stime", stime);
			putParams("etime", etime);
			putParams("teamid", teamid);
			putParams("groupid", groupid);
			putParams("team", team);
			putParams("group", group);
			putParams("trainlist", trainlist);
			setCommonData(1);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
