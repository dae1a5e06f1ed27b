/*
 * Requests the worker list for a team id and a group id using flag_get_workers. The constructor
 * stores the activity, listener, receiver and activity code in inherited fields and clears the
 * ztxl preference. parse returns the server reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取车队或班组的人员信息
 *
 */
public class GetLeaderOfTeamOrGroupAsync extends BaseAsyncTask<String> {
    public GetLeaderOfTeamOrGroupAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int act) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = act;
    }

    public void setParam(String teamId, String groupId) {
        // Both ids are forwarded exactly as given, and nothing here checks them for null or blank
        // values.
        putParams("flag", "flag_get_workers");
        putParams("teamid", teamId);
        putParams("groupid", groupId);
        setCommonData(1);
    }


    @Override
    protected String parse(String result) {
        return result;
    }
}
