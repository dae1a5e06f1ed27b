/*
 * Sends one request flagged flag_cwrzcd_getdetail, carrying a team id and a TrainBodyvalue, and
 * passes the reply string back unchanged through parse.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class CWRZGetChediModelDetailAsync extends BaseAsyncTask<String> {

    /**
     * Each construction calls setZtxl with an empty string on a fresh preference helper, so
     * creating the task already changes what that helper holds.
     */
    public CWRZGetChediModelDetailAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String teamid, String TrainBodyvalue) {
        // The flag is what separates this request from the list request in
        // CWRZGetChediModelListAsync, since both send teamid.
        putParams("flag", "flag_cwrzcd_getdetail");
        putParams("teamid", teamid);
        putParams("TrainBodyvalue",TrainBodyvalue);
        setCommonData(1);
    }

    @Override
    protected String parse(String jsons) {
        return jsons;
    }

}
