/*
 * Sends a save request flagged flag_cwrz_save_peoplelist, made up of the eight common save entries
 * and a JSONArray under peoplelist. Callers construct the task, call setParam, and read the raw
 * reply string that parse returns.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

public class CWRZSavePersonAsync extends BaseAsyncTask<String> {

    public CWRZSavePersonAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        // The helper is built from this.mContext, so the order of these assignments matters.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String reportid, String dcpsflag, String stime, String etime,
                         String teamid,String teamname,
                         String groupid,String groupname,
                         JSONArray peoplelist) {
        putParams("flag", "flag_cwrz_save_peoplelist");
        putParams("dcps_flag",dcpsflag);
        putParams("reportid",reportid);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("teamid", teamid);
        putParams("teamname", teamname);
        putParams("groupid", groupid);
        putParams("groupname", groupname);
        // The JSONArray is handed over as an object, not as text, so putParams decides how it is
        // serialised.
        putParams("peoplelist", peoplelist);
        setCommonData(1);
    }

    @Override
    protected String parse(String jsons) {
        // The reply string is returned exactly as given.
        return jsons;
    }

}
