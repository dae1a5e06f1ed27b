/*
 * Submits a handover entry whose sealed-item list is sent as a JSON array under the key data, with
 * the fixed flag flag_kydsc_jiaojie_submit. parse returns the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

public class JiaojieLuRuAsync extends BaseAsyncTask<String> {

	public JiaojieLuRuAsync(Activity mContext, ResultListener<String> listener,
							   SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData = new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}


	public void setParam(String flag,String gCode,String tCode,JSONArray sealedList,String startNumber,String endNumber) {
		putParams("flag","flag_kydsc_jiaojie_submit");
		// The JSONArray is handed to putParams as is, so the list's items reach the request under
		// the single key data.
		putParams("data",sealedList);
		setCommonData(1);
	}

	@Override
	protected String parse(String json) {
		return json;
	}

}
