/*
 * Sends a query with the given date, checi and name through BaseAsyncTask. The constructor stores
 * the listener, receiver and activity code and clears the stored Ztxl preference. parse returns
 * the response text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class ZhongDianLvKeAsync extends BaseAsyncTask<String> {

	String tag="ChuChengCXAsync";
	String idcardStr="";
	
	public ZhongDianLvKeAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver,int activityCls) {
		this.listener = listener;
		this.mContext=mContext;
		this.submitReciver=submitReciver;
		sharePrefBaseData=new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls=activityCls;
	}
	
	public void setParam(String date,String checi,String name){
		// If a call throws, the exception is only printed and the later keys and setCommonData(0)
		// are skipped.
		try {
			putParams("flag", "flag_zgs_zdlkget");
			putParams("date", date);
			putParams("checi", checi);
			putParams("name", name);
			setCommonData(0);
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
