/*
 * Sends a save request whose flag is chosen by dept code, with the eight common save entries and a
 * JSONArray under trainlist. setParam depends on the preference helper the constructor creates, so
 * the constructor must run first. parse passes the reply string back as is.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

public class CWRZSaveTrainAsync extends BaseAsyncTask<String> {

    public CWRZSaveTrainAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        // This needs this.mContext, which is set above; setParam reads the dept code through this
        // helper.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String reportid,String dcpsflag, String stime, String etime,
                         String teamid,String teamname,
                         String groupid,String groupname,
                         JSONArray trainlist,String trainno,String traintime) {
        // The literal-first equals keeps a null dept code safe from exceptions: "LZJ" or "HZH"
        // selects flag_cwrz_save_trainlist10, and any other value, null included, selects
        // flag_cwrz_save_trainlist.
        if("LZJ".equals(sharePrefBaseData.getDeptCode()) || "HZH".equals(sharePrefBaseData.getDeptCode())) {
            putParams("flag", "flag_cwrz_save_trainlist10");
        }else{
            putParams("flag", "flag_cwrz_save_trainlist");
        }
        putParams("dcps_flag",dcpsflag);
        putParams("reportid", reportid);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("teamid", teamid);
        putParams("teamname", teamname);
        putParams("groupid", groupid);
        putParams("groupname", groupname);
        // The JSONArray object goes to putParams unchanged.
        putParams("trainlist", trainlist);
        setCommonData(1);
    }

    @Override
    protected String parse(String jsons) {
        // No JSON parsing is done here.
        return jsons;
    }

}
