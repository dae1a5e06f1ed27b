/*
 * Prepares a background request whose String result is the raw response text, with no JSON
 * decoding. The constructor stores the listener, activity, receiver and activity code in inherited
 * fields. setParam then puts the flag flag_kydsc_smz_record and eight record values, and finishes
 * with setCommonData(1).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SaveNameNotAgreeAsync extends BaseAsyncTask<String> {

	public SaveNameNotAgreeAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		this.sharePrefBaseData = new SharePrefBaseData(mContext);
		// This runs at construction, so the stored Ztxl value is already set to an empty string
		// before setParam builds the request.
		this.sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	public void setParam(String currentEmployeePosition, String msgId, String SJName, String TicketName, String Train,
			String TicketDate, String Ticket, String UPStation, String ToStation, String ISCheck) {
		putParams("flag", "flag_kydsc_smz_record");
		putParams("SJName", SJName);
		putParams("TicketName", TicketName);
		putParams("Train", Train);
		putParams("TicketDate", TicketDate);
		putParams("Ticket", Ticket);
		putParams("UPStation", UPStation);
		putParams("ToStation", ToStation);
		putParams("ISCheck", ISCheck);
		setCommonData(1);
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
