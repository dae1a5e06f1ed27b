/*
 * Creates a train number entry on the server from its name, its start and end stations, and its
 * times. It finishes with setCommonData(1), and parse passes the reply text through.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 提交车次
 *
 */
public class CommitCheCiAsync extends BaseAsyncTask<String>{

	public CommitCheCiAsync(Activity mContext,ResultListener<String> listener,
							SubmitReceiver submitReciver,int activityCls){
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		// Unlike most sibling tasks, this constructor does not call setZtxl, so whatever Ztxl
		// holds is left unchanged.
		sharePrefBaseData = new SharePrefBaseData(this.mContext);
		this.activityCls = activityCls;
	}

	/**
	 * The times are sent as the caller's strings, with no parsing and no check that new_stime
	 * precedes new_etime.
	 */
	public void setParam(String new_trainname,String new_sstation,String new_estation,String new_stime,String new_etime) {

		try {
			putParams("flag", "flag_checi_create");
			putParams("new_trainname", new_trainname);	//车次号
			putParams("new_sstation", new_sstation);	//发站
			putParams("new_estation", new_estation);	//到站
			putParams("new_stime", new_stime);	//开车时间
			putParams("new_etime", new_etime);	//预计到达时间

			setCommonData(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
