/*
 * Saves a passenger-service report under the fixed flag flag_keyun_save_train and returns the
 * server's reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class KeYunDetailSaveAsync extends BaseAsyncTask<String> {

	public KeYunDetailSaveAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData = new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	/**
	 *
	 * @param sfTrain 车次号
	 * @param sfTime 收发时间
	 * @param station 站名
	 * @param msg 报文主内容
	 * @param title 卧铺上下铺
	 * @param other 其他各种信息文本字符串
	 * @param itemMsg 行包手续费，胸牌信息等
	 */
	public void setParam(String sfTrain, String sfTime, String station, String msg, String title, String other,String itemMsg,String needCJ) {
		putParams("flag", "flag_keyun_save_train");
		putParams("sfTrain", sfTrain);
		putParams("sfTime", sfTime);
		putParams("station", station);
		putParams("msg", msg);
		putParams("title", title);
		putParams("other", other);
		putParams("itemMsg", itemMsg);
		// needCJ is not covered by the Javadoc above. It is forwarded as given, under the same key
		// that KeYunDetailCommitAsync uses.
		putParams("needCJ", needCJ);
		setCommonData(0);
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
