/*
 * Submits a crew log for a date, a time span, a team and a group. The flag is picked from the
 * stored department code before the other fields are added, type is fixed at "1", and
 * setCommonData(1) comes last. The reply is returned as text.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 提交乘务日志
 *
 */
public class CreateCWRZAsync extends BaseAsyncTask<String>{

	public CreateCWRZAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls){
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData = new SharePrefBaseData(this.mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	public void setParam(String dcps_flag,String ccdate ,String stime,String etime, String teamid, String teamname, String groupid, String groupname) {
		// Putting the constant first in equals keeps a null department code from throwing. "LZJ"
		// or "HZH" gives flag_cwrz_create10; any other value, including null, gives
		// flag_cwrz_create3.
		if ("LZJ".equals(sharePrefBaseData.getDeptCode())||"HZH".equals(sharePrefBaseData.getDeptCode())) {
			putParams("flag", "flag_cwrz_create10");
		}else{
			putParams("flag", "flag_cwrz_create3");
		}
		putParams("dcps_flag", dcps_flag);
		putParams("ccdate", ccdate);
		putParams("stime", stime);
		putParams("etime", etime);
		putParams("teamid", teamid);
		putParams("teamname", teamname);
		putParams("groupid", groupid);
		putParams("groupname", groupname);
		putParams("type", "1");

		setCommonData(1);
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
