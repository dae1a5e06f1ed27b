/*
 * Posts a request carrying only a fixed flag to the given url through BasePostTask. Without
 * setParam before execute the task fails without posting. parse returns the response text
 * unchanged.
 */
package com.talnolia.toa.trainoffice2.async.post;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class LoadBaseDataAsync extends BasePostTask<String> {
	public LoadBaseDataAsync(Activity mContext, ResultListener<String> listener, String url) {
		this.listener = listener;
		this.mContext=mContext;
		sharePrefBaseData=new SharePrefBaseData(mContext);
		this.url = url;
	}
	
	public void setParam() {
		try {
			putParams("flag", "data");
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
