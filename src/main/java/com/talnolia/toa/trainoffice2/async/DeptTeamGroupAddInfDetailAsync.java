/*
 * Sends a group save request flagged flag_dept_groupsave that carries the team id, group name and
 * start and end times, and returns the reply text as received.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class DeptTeamGroupAddInfDetailAsync extends BaseAsyncTask<String> {

    public DeptTeamGroupAddInfDetailAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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
     * @param teamId
     * @param bname     班组名字
     * @param stime     开始时间
     * @param etime     结束时间
     */
    public void setParam(String teamId, String bname, String stime, String etime) {
        // Unlike most tasks here, no try block wraps these calls, so an exception from putParams
        // or setCommonData reaches the caller.
        putParams("flag", "flag_dept_groupsave");
        putParams("teamid", teamId);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("bname", bname);
        setCommonData(1);
    }

}
