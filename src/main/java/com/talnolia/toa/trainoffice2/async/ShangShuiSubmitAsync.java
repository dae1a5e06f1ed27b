/*
 * Prepares a background save request tagged flag_water_save holding a train number, a station
 * name, coach and amount values and an other field, and returns the raw response text. The
 * constructor wires the inherited fields and resets Ztxl. setParam puts ten values and ends with
 * setCommonData(0).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 上水计划提交
 */

public class ShangShuiSubmitAsync extends BaseAsyncTask<String> {

	public ShangShuiSubmitAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
		this.listener = listener;
		this.mContext = mContext;
		this.submitReciver = submitReciver;
		this.sharePrefBaseData = new SharePrefBaseData(mContext);
		this.sharePrefBaseData.setZtxl("");
		this.activityCls = activityCls;
	}

	public void setParam(String waterPlanCheci, String currentEmployeeName, String currentEmployeeId,
						 String waterStationName, String waterPlanCoach, String waterPlanNum, String lastAddNum,
						 String waterCoach, String jhOrsjorZt, String other) {
		putParams("flag", "flag_water_save");
		putParams("ZtCheCi", waterPlanCheci);
		// The keys follow the request, not the Java names: currentEmployeeName goes under
		// ShiFaTime, currentEmployeeId under Chemeid and jhOrsjorZt under jstime.
		putParams("ShiFaTime", currentEmployeeName);
		putParams("Chemeid", currentEmployeeId);
		putParams("waterStationName", waterStationName);
		putParams("jhWather_coach", waterPlanCoach);
		putParams("jhWaterNum", waterPlanNum);
		putParams("sjWaterNum", lastAddNum);
		putParams("sjWather_coach", waterCoach);
		putParams("jstime", jhOrsjorZt);
		putParams("other", other);
		setCommonData(0);
	}

	@Override
	protected String parse(String json) {
		return json;
	}
}
