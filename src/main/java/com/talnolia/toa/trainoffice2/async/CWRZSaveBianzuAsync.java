/*
 * Sends a save request flagged flag_cwrz_save_bianzulist. It holds the eight common entries shared
 * with the other save tasks and one JSONArray under bianzulist. Construct the task, call setParam,
 * then the base class carries the request, and parse hands back the raw reply.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

public class CWRZSaveBianzuAsync extends BaseAsyncTask<String> {

    public CWRZSaveBianzuAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        // The helper needs this.mContext, which is set just above.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String reportid, String dcpsflag, String stime, String etime,
                         String teamid, String teamname,
                         String groupid,String groupname,
                         JSONArray jsarray) {

        putParams("flag", "flag_cwrz_save_bianzulist");
        putParams("dcps_flag",dcpsflag);
        putParams("reportid", reportid);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("teamid", teamid);
        putParams("teamname", teamname);
        putParams("groupid", groupid);
        putParams("groupname", groupname);
        // The JSONArray object itself is passed to putParams rather than a string made from it, so
        // any conversion happens inside putParams.
        putParams("bianzulist", jsarray);
        setCommonData(1);
    }

    @Override
    protected String parse(String jsons) {
        // No decoding is done here, so callers get the reply text as it arrived.
        return jsons;
    }

}
