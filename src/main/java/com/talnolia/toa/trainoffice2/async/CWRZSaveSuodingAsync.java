/*
 * Sends a save request flagged flag_cwrz_save_suoding. It carries a suoding value and a ccdate
 * along with the eight entries the other save tasks send. Construct the task, call setParam, and
 * parse hands back the reply text as received.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class CWRZSaveSuodingAsync extends BaseAsyncTask<String> {

    public CWRZSaveSuodingAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        // This is built from this.mContext, so it must come after that assignment.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String reportid,String dcpsflag, String suoding, String ccdate,
                         String stime, String etime, String teamid, String teamname,
                         String groupid, String groupname) {
        putParams("flag", "flag_cwrz_save_suoding");
        // Unlike the other save tasks, reportid is put before dcps_flag here, but the set of
        // common keys is the same.
        putParams("reportid",reportid);
        putParams("dcps_flag",dcpsflag);
        putParams("suoding", suoding);
        putParams("ccdate", ccdate);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("teamid", teamid);
        putParams("teamname", teamname);
        putParams("groupid", groupid);
        putParams("groupname", groupname);
        setCommonData(1);
    }

    @Override
    protected String parse(String jsons) {
        // Returns the reply without any conversion.
        return jsons;
    }

}
