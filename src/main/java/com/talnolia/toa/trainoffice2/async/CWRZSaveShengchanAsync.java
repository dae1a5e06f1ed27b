/*
 * Sends a save request whose flag depends on the stored dept code, together with the eight common
 * save entries and a JSONArray under sclist. setParam reads the preference helper the constructor
 * builds, so the constructor must run first. parse returns the reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

public class CWRZSaveShengchanAsync extends BaseAsyncTask<String> {

    public CWRZSaveShengchanAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        // This is created from this.mContext, which is assigned just above; setParam later reads
        // the dept code from it.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String reportid, String dcpsflag, String stime, String etime,
                         String teamid, String teamname,
                         String groupid,String groupname,
                         JSONArray sclist,String train,String worktime) {
        // With the literal first, a null dept code cannot throw here: "LZJ" or "HZH" gives
        // flag_cwrz_save_shengchanlist10, and anything else, including null, gives
        // flag_cwrz_save_shengchanlist.
        if("LZJ".equals(sharePrefBaseData.getDeptCode()) || "HZH".equals(sharePrefBaseData.getDeptCode())) {
            putParams("flag", "flag_cwrz_save_shengchanlist10");
        }else{
            putParams("flag", "flag_cwrz_save_shengchanlist");
        }
        putParams("dcps_flag",dcpsflag);
        putParams("reportid", reportid);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("teamid", teamid);
        putParams("teamname", teamname);
        putParams("groupid", groupid);
        putParams("groupname", groupname);
        // The JSONArray object is passed as is to putParams.
        putParams("sclist", sclist);
        setCommonData(1);
    }

    @Override
    protected String parse(String jsons) {
        // The reply text is handed back unparsed.
        return jsons;
    }

}
