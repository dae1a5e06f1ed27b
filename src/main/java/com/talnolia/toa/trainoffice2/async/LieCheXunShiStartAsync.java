/*
 * Sends an inspection-job request with flag "flag_kyd_xszy" and returns the reply unchanged.
 * Construction stores the activity, listener, receiver and activityCls and clears ztxl. setParam
 * puts local, cls and endtime alongside the train, date, time and uuid keys, then calls
 * setCommonData(1).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class LieCheXunShiStartAsync extends BaseAsyncTask<String> {

    String tag = "LeiCheXunShiTJXXAsync";
    String idcardStr = "";

    public LieCheXunShiStartAsync(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.mContext = context;
        this.listener = listener;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String checi, String date, String time, String local, String cls, String endtime, String uuid) {
        try {

            // This is the same flag as the finish variant, which sends no "local" key and places
            // its own local argument under "endtime".
            putParams("flag", "flag_kyd_xszy");
            putParams("checi", checi);
            putParams("date", date);
            putParams("time", time);
            putParams("local", local);
            putParams("cls", cls);
            putParams("endtime", endtime);
            putParams("uuid", uuid);
            // Reached only when every earlier putParams succeeds, because the catch below prints
            // and swallows the exception.
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String response) {
        return response;
    }

}
