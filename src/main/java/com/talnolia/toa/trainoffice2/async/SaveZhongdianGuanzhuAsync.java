/*
 * Prepares a background save request tagged flag_kydsc_zdgz_record whose String result is the raw
 * response text. The constructor stores the listener, activity, receiver and activity code in
 * inherited fields and resets the stored Ztxl value. setParam then puts twenty-one of its
 * arguments, each under a key spelled like the argument, and ends with setCommonData(1).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SaveZhongdianGuanzhuAsync extends BaseAsyncTask<String> {

	public SaveZhongdianGuanzhuAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		this.sharePrefBaseData = new SharePrefBaseData(mContext);
		// The reset happens when the task is created, not when parameters are set, so it comes
		// before any call to setParam.
		this.sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	public void setParam(String currentEmployeePosition, String msgId, String ChengJing, String CheckTrain,
						 String CheckTime, String cfStation, String ctStation, String Name, String IDCard,
						 String Nation, String Train, String Ticket, String Carriage, String Seat, String sStation,
						 String tStation, String ISDetector, String ISTrain, String ISDangerous,
						 String ISRecorder, String ISPolice, String IsTiqian, String sjStation) {
		putParams("flag", "flag_kydsc_zdgz_record");
		putParams("ChengJing", ChengJing);
		putParams("CheckTrain", CheckTrain);
		putParams("CheckTime", CheckTime);
		putParams("cfStation", cfStation);
		putParams("ctStation", ctStation);
		putParams("Name", Name);
		putParams("IDCard", IDCard);
		putParams("Nation", Nation);
		putParams("Train", Train);
		putParams("Ticket", Ticket);
		putParams("Carriage", Carriage);
		putParams("Seat", Seat);
		putParams("sStation", sStation);
		putParams("tStation", tStation);
		putParams("ISDetector", ISDetector);
		putParams("ISTrain", ISTrain);
		putParams("ISDangerous", ISDangerous);
		putParams("ISRecorder", ISRecorder);
		putParams("ISPolice", ISPolice);
		// This key is spelled IsTiqian, with a lower-case s, unlike the IS prefix on the keys
		// above. Keys are plain case-sensitive strings, so keep this exact spelling when editing.
		putParams("IsTiqian", IsTiqian);
		putParams("sjStation", sjStation);
		setCommonData(1);
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
