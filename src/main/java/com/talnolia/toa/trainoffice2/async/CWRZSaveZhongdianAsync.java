/*
 * Sends a save request flagged flag_cwrz_save_zdworklist. It carries the eight common save entries
 * and one string value. Construct the task, call setParam, and parse hands back the reply text as
 * it arrived.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class CWRZSaveZhongdianAsync extends BaseAsyncTask<String> {

    public CWRZSaveZhongdianAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        // This is built from this.mContext, which is assigned two lines above.
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String reportid, String dcpsflag, String stime, String etime,
                         String teamid,String teamname,
                         String groupid,String groupname,
                         String zhongdianstring) {
        putParams("flag", "flag_cwrz_save_zdworklist");
        putParams("dcps_flag",dcpsflag);
        putParams("reportid",reportid);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("teamid", teamid);
        putParams("teamname", teamname);
        putParams("groupid", groupid);
        putParams("groupname", groupname);
        // The zhongdianstring argument is sent under the shorter key zdwork, so only that key
        // string reaches the request.
        putParams("zdwork", zhongdianstring);
        setCommonData(1);
    }

    @Override
    protected String parse(String jsons) {
        // No decoding is done here, so the caller sees the raw reply.
        return jsons;
    }

}
