/*
 * Sends a save request flagged flag_cwrz_save_qingjialist. It carries the eight entries shared by
 * the save tasks here and a JSONArray under qingjialist. Construct the task, call setParam, and
 * parse yields the reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

public class CWRZSaveQingjiaAsync extends BaseAsyncTask<String> {

    public CWRZSaveQingjiaAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        // This line reads this.mContext, so it must follow the mContext assignment.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String reportid, String dcpsflag, String stime, String etime,
                         String teamid,String teamname,
                         String groupid,String groupname,
                         JSONArray qingjialist,String personid,String qjtime) {
        putParams("flag", "flag_cwrz_save_qingjialist");
        putParams("dcps_flag",dcpsflag);
        putParams("reportid",reportid);
        putParams("stime", stime);
        putParams("etime", etime);
        putParams("teamid", teamid);
        putParams("teamname", teamname);
        putParams("groupid", groupid);
        putParams("groupname", groupname);
        // The array is put as a JSONArray object, and conversion to request form is up to
        // putParams.
        putParams("qingjialist", qingjialist);
        setCommonData(1);
    }

    @Override
    protected String parse(String jsons) {
        // No JSON handling is done here; the caller receives the raw string.
        return jsons;
    }

}
