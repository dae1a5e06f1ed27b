/*
 * Sends an ID card query with the flag flag_kyjczquery and the card number. When the reply's
 * result field is 0000, it stores the reply through dbf twice, keyed by that card number. setParam
 * must run before the reply is parsed, because it records the card number that parse passes to
 * both saves.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONObject;

/**
 * 身份证查询异步请求类
 */
public class IDQueryAsync extends BaseAsyncTask<String> {

	String tag = "IDQueryAsync";
	/**
	 * Card number from the latest setParam call, used as the key for both dbf saves in parse.
	 */
	String idcardStr = "";

	public IDQueryAsync(Activity mContext, ResultListener<String> listener,
						   SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData = new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	@Override
	protected String parse(String json) {
		try {
			if(json!=null&&json.length()>0){
				JSONObject rcvjs = new JSONObject(json);
				// A reply with no result field reads as 404, so {"result":"1001"} and {} both skip
				// the saves. Both still come back as the raw text.
				String result = rcvjs.optString("result",
						"404");
				if (result != null && result.equals("0000")) {
					dbf.saveIDQueryJson(json,idcardStr);
					dbf.saveTrainPassJson(json,idcardStr);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A malformed reply or a failing save makes parse return null instead of the raw text.
			json = null;
		}
		return json;
	}

	public void setParam(String cardid) {
		idcardStr = cardid;
		putParams("flag","flag_kyjczquery");
		putParams("idcard",cardid);
		setCommonData(0);
	}

}
