/*
 * Sends a new passenger record under the fixed flag flag_newkyjl and returns the server's reply
 * unchanged. The record covers the date, time, stations, car number, seat range, carriage types,
 * record type and name, ticket number, free text and the record's uuid.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class KYJLSaveDataAsync extends BaseAsyncTask<String> {

	public KYJLSaveDataAsync(Activity mContext, ResultListener<String> listener,
							 SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		sharePrefBaseData = new SharePrefBaseData(mContext);
		sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	/**
	 * All eighteen arguments are plain positional strings, so two swapped arguments of the same
	 * type, such as sStation and eStation, go out under each other's keys with no error.
	 */
	public void setParam(String sfdate, String sftime, String sStation, String eStation, String startPlace, String cNum, String sXiwei,
						 String eXiwei, String qStation, String zStation, String aStations, String yXibie,String xXibie, String kyjlCls,
						 String kyjlName, String piaohao, String other,String kyjluuid) {
		putParams("flag", "flag_newkyjl");
		putParams("sfdate", sfdate);
		putParams("sftime", sftime);
		putParams("sStation", sStation);
		putParams("eStation", eStation);
		putParams("cNum", cNum);
		putParams("sXiwei", sXiwei);
		putParams("eXiwei", eXiwei);
		putParams("qStation", qStation);
		putParams("zStation", zStation);
		putParams("aStations", aStations);
		putParams("yXibie", yXibie);
		putParams("xXibie", xXibie);
		putParams("kyjlCls", kyjlCls);
		putParams("kyjlName", kyjlName);
		putParams("piaohao", piaohao);
		putParams("other", other);
		// kyjluuid is the record's own identifier, so sending it again repeats the identifier for
		// the same record.
		putParams("kyjluuid", kyjluuid);
		setCommonData(0);
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
