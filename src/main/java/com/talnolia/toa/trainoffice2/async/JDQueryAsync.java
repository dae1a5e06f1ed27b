/*
 * Sends a query bounded by a start and end time plus a cls value, with the fixed flag
 * flag_gbbg_jycx. parse hands the server's reply back unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class JDQueryAsync extends BaseAsyncTask<String> {

	String tag = "JDQueryAsync";
	String idcardStr = "";

	public  JDQueryAsync (Activity mContext, ResultListener<String> listener,
							SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData = new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	public void setParam(String stime,String etime,String cls) {
		// Any exception while filling parameters or calling setCommonData is printed and
		// swallowed, so the caller gets no error from setParam.
		try{
			putParams("flag","flag_gbbg_jycx");
			putParams("stime",stime);
			putParams("etime",etime);
			putParams("cls",cls);
			setCommonData(0);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
