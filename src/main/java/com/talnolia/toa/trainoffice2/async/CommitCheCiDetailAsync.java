/*
 * Uploads a train time list in one request. It sends the start and end times, train number and
 * stations, plus the list already serialised as a string, then calls setCommonData(1). The reply
 * text is returned unparsed.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 上传车次详情
 *
 */
public class CommitCheCiDetailAsync extends BaseAsyncTask<String>{

	public CommitCheCiDetailAsync(Activity mContext,ResultListener<String> listener,
							SubmitReceiver submitReciver,int activityCls){
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		// As in CommitCheCiAsync, Ztxl is not cleared here.
		sharePrefBaseData = new SharePrefBaseData(this.mContext);
		this.activityCls = activityCls;
	}

	/**
	 * list must already be text. CommitCheCiDetailAsync_1 sends the same flag but passes a
	 * JSONArray instead.
	 */
	public void setParam(String new_stime, String new_etime, String new_trainno, String new_sstation, String new_estation,
						 String list) {

		try {
            putParams("flag", "flag_traintime_createlist");
			putParams("new_stime", new_stime);
			putParams("new_etime", new_etime);
			putParams("new_trainno", new_trainno);
			putParams("new_sstation", new_sstation);
			putParams("new_estation", new_estation);
			putParams("list", list);

			setCommonData(1);
		} catch (Exception e) {
			e.printStackTrace();
		}    }

	@Override
	protected String parse(String json) {
		return json;
	}
}
