/*
 * Builds a dictionary request on BaseAsyncTask. The constructor stores the listener, receiver and
 * activity code and blanks the stored Ztxl preference. setParam adds fixed flag and dictype values
 * before setCommonData(0).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class ZhengXinShiJianTypeAsync extends BaseAsyncTask<String> {
	String tag="ZhengXinShiJianTypeAsync";
	String idcardStr="";
	public ZhengXinShiJianTypeAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver,int activityCls) {
		this.listener = listener;
		this.mContext=mContext;
		this.submitReciver=submitReciver;
		sharePrefBaseData=new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls=activityCls;
	}
	
	public void setParam(){
		putParams("flag", "flag_zhengxin_dic");
		putParams("dictype", "0");
		setCommonData(0);
	}

	@Override
	protected String parse(String result) {
		return result;
	}
}
