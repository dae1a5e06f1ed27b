/*
 * Requests team details flagged flag_dept_teamdetail for one teamid and ystime pair, and returns
 * the reply text without parsing it.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class DeptTeamInfDetailAsync extends BaseAsyncTask<String> {

    public DeptTeamInfDetailAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String data) {
        return data;
    }

    /**
     * The parameters are put before setCommonData(1) with no exception handling, so a failure in
     * either call reaches the caller.
     */
    public void setParam(String teamId, String ystime) {
        putParams("flag", "flag_dept_teamdetail");
        putParams("teamid", teamId);
        putParams("ystime", ystime);
        setCommonData(1);
    }

}
