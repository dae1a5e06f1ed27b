/*
 * Sends a team update flagged flag_dept_teamupdate with the team's name and times, plus its part
 * and train type, each sent as a name and id pair, and returns the reply as received.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class DeptTeamUpdateInfDetailAsync extends BaseAsyncTask<String> {

    public DeptTeamUpdateInfDetailAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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
     * Each of the nine arguments maps to one key, with camel-case names lowered, such as partName
     * to partname and traintypeId to traintypeid. No argument is checked, and no try block catches
     * a failure.
     */
    public void setParam(String ystime, String teamId, String name, String stime, String etime, String partName, String partId, String traintypeName, String traintypeId) {
        putParams("flag", "flag_dept_teamupdate");
        putParams("ystime", ystime);
        putParams("teamid", teamId);
        putParams("name", name);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("partname", partName);
        putParams("partid", partId);
        putParams("traintypename", traintypeName);
        putParams("traintypeid", traintypeId);
        setCommonData(1);
    }

}
