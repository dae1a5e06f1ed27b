/*
 * Requests the group list for one team: setParam sends a fixed flag and the team id, and parse
 * returns the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * @from:获取所有班组
 */
public class GetBanzuAsync extends BaseAsyncTask<String> {

    public GetBanzuAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                         int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    public void setParam(String teamid) {
        try {
            putParams("flag", "flag_dept_grouplist");
            // A null teamid is sent as an empty string, so the teamid key is always put; for
            // example, setParam(null) puts teamid as "".
            putParams("teamid", teamid == null ? "" : teamid);
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String resultStr) {
        return resultStr;
    }
}
