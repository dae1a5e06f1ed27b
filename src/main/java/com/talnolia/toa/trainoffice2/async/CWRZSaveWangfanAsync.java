/*
 * Sends a save request flagged flag_cwrz_save_wangfanlist. It holds the eight common save entries
 * and one string value. Callers construct the task, call setParam, and receive the raw reply from
 * parse.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class CWRZSaveWangfanAsync extends BaseAsyncTask<String> {

    public CWRZSaveWangfanAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        // This is created from this.mContext, so the order of these lines is required.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String reportid, String dcpsflag, String stime, String etime,
                         String teamid,String teamname,
                         String groupid,String groupname, String wfstring) {
        putParams("flag", "flag_cwrz_save_wangfanlist");
        putParams("dcps_flag",dcpsflag);
        putParams("reportid",reportid);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("teamid", teamid);
        putParams("teamname", teamname);
        putParams("groupid", groupid);
        putParams("groupname", groupname);
        // The wfstring argument is sent under the key wfwork, and that key, not the parameter
        // name, is what the request carries.
        putParams("wfwork", wfstring);
        setCommonData(1);
    }

    @Override
    protected String parse(String jsons) {
        // Hands back the reply text without decoding it.
        return jsons;
    }

}
