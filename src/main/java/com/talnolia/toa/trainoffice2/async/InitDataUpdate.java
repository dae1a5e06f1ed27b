/*
 * Asks the server whether data changed since a given time and returns only the upload_initdata_url
 * field from its JSON reply.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按上次数据时间检查数据更新，返回初始化数据地址 {@link BaseAsyncTask}
 */
public class InitDataUpdate extends BaseAsyncTask<String> {

	public InitDataUpdate(Activity mContext,
						  ResultListener<String> listener, SubmitReceiver submitReciver,
						  int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData = new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	public void setParam(String param,String cls,long time) {
		putParams("flag", "flag_refresh");
		// The caller's timestamp goes out as last_data_time, so the server compares against it.
		putParams("last_data_time", time);
		setCommonData(3);
	}

	@Override
	protected String parse(String json) {
		String jStr = null;
		try {
			JSONObject j = new JSONObject(json);
			// getString throws when the key is missing, so a reply without upload_initdata_url or
			// with malformed JSON yields null.
			jStr = j.getString("upload_initdata_url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jStr;
	}
}
