/*
 * Prepares a background request tagged flag_kydsc_train_control with a train code, a train and two
 * style values, and yields the raw response text. The constructor wires the inherited fields and
 * resets Ztxl. setParam then ends with setCommonData(0).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SelectTrainStatusAsync extends BaseAsyncTask<String> {

	public SelectTrainStatusAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		this.sharePrefBaseData = new SharePrefBaseData(mContext);
		this.sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	public void setParam(String tCode, String train, String styleS, String styleE) {
		putParams("flag", "flag_kydsc_train_control");
		putParams("tCode", tCode);
		putParams("train", train);
		// The Java arguments styleS and styleE are put under the snake_case keys style_s and
		// style_e.
		putParams("style_s", styleS);
		putParams("style_e", styleE);
		setCommonData(0);
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
