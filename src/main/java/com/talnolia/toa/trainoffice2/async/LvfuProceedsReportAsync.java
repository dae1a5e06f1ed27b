/*
 * Requests base data for a normal proceeds report under flag
 * "flag_proceeds_reported_normal_getbase", keyed by team id, group id and start time, and passes
 * the response text back unchanged. Construction stores the listener, activity, receiver and
 * activityCls in inherited fields and sets the Ztxl preference to an empty string. setParam then
 * fills the request.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class LvfuProceedsReportAsync extends BaseAsyncTask<String> {

    public LvfuProceedsReportAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * All three values go out exactly as given, with no null or format check in this class.
     */
    public void setParam(String teamId, String groupId, String startTime) {
        putParams("flag", "flag_proceeds_reported_normal_getbase");
        putParams("teamId", teamId);
        putParams("groupId", groupId);
        putParams("startTime", startTime);
        setCommonData(1);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
