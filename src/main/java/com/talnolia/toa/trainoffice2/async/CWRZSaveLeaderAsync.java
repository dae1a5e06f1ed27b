/*
 * Sends a save request flagged flag_cwrz_save_leaderlist. It carries the eight common save entries
 * and a JSONArray under leaderlist. The caller builds the task, fills it through setParam, and
 * receives the unparsed reply string from parse.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

public class CWRZSaveLeaderAsync extends BaseAsyncTask<String> {

    public CWRZSaveLeaderAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        // This uses this.mContext, so the mContext assignment must stay above it.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String reportid, String dcpsflag, String stime, String etime,
                         String teamid,String teamname,
                         String groupid,String groupname,
                         JSONArray leaderlist,String leaderid,String leadername) {
        putParams("flag", "flag_cwrz_save_leaderlist");
        putParams("dcps_flag",dcpsflag);
        putParams("reportid",reportid);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("teamid", teamid);
        putParams("teamname", teamname);
        putParams("groupid", groupid);
        putParams("groupname", groupname);
        // The array object goes to putParams directly, and its serialised form is decided there.
        putParams("leaderlist", leaderlist);
        setCommonData(1);
    }

    @Override
    protected String parse(String jsons) {
        // Passes the reply straight through without any parsing.
        return jsons;
    }

}
