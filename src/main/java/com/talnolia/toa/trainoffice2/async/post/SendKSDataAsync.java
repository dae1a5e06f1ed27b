/*
 * Posts one submission through BasePostTask to the given url: personal fields, the answers string,
 * question codes and an ID card number. parse hands back the response text unchanged.
 */
package com.talnolia.toa.trainoffice2.async.post;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.async.ResultListener;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SendKSDataAsync extends BasePostTask<String> {
	public SendKSDataAsync(Activity mContext, ResultListener<String> listener, String url) {
		this.listener = listener;
		this.mContext=mContext;
		sharePrefBaseData=new SharePrefBaseData(mContext);
		this.url = url;
	}
	
	public void setParam(String name, String sex, String zhiwu, String chedui, String banzu, String allAanswers, String questionsCode, String idCard) {
		// An exception stops the remaining puts. Earlier puts already set the update flag, so
		// execute would still post the partial set.
		try {
			putParams("flag", "data");
			putParams("name", name);
			putParams("sex", sex);
			putParams("zhiwu", zhiwu);
			putParams("chedui", chedui);
			putParams("banzu", banzu);
			putParams("allAanswers", allAanswers);
			putParams("questionsCode", questionsCode);
			putParams("idCard", idCard);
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
