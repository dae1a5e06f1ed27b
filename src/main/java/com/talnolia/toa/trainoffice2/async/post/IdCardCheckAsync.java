/*
 * Posts an ID card number to the given url through BasePostTask. setParam adds a fixed flag and
 * the CardNo value, and parse returns the text unchanged, so a "0000" reply reaches the listener
 * as raw JSON.
 */
package com.talnolia.toa.trainoffice2.async.post;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class IdCardCheckAsync extends BasePostTask<String> {
	public IdCardCheckAsync(Activity mContext, ResultListener<String> listener, String url) {
		this.listener = listener;
		this.mContext=mContext;
		sharePrefBaseData=new SharePrefBaseData(mContext);
		this.url = url;
	}
	
	public void setParam( String CardNo) {
		try {
			putParams("flag", "data");
			putParams("CardNo", CardNo);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String parse(String result) {
		return result;
	}
}
