/*
 * Sends a save request flagged flag_cwrz_save_wandianlist. It carries the eight common save
 * entries and a JSONArray. The flow is construct, then setParam, then the base class runs the
 * task, and parse returns the raw reply text.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

public class CWRZSaveWandiansync extends BaseAsyncTask<String> {

    public CWRZSaveWandiansync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        // This depends on this.mContext being assigned first.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String reportid,String dcpsflag,  String stime, String etime,
                         String teamid,String teamname,
                         String groupid,String groupname,
                         JSONArray wdlist,String ishd,String hdremark) {
        putParams("flag", "flag_cwrz_save_wandianlist");
        putParams("dcps_flag",dcpsflag);
        putParams("reportid",reportid);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("teamid", teamid);
        putParams("teamname", teamname);
        putParams("groupid", groupid);
        putParams("groupname", groupname);
        // The wdlist parameter travels under the key wandianlist, so searching for the parameter
        // name will not find the key.
        putParams("wandianlist", wdlist);
        setCommonData(1);
    }

    @Override
    protected String parse(String jsons) {
        // The reply string is returned as received.
        return jsons;
    }

}
