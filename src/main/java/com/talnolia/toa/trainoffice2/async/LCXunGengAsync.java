/*
 * Sends a patrol record with flag "flag_kyd_xlcxg", carrying the train, date, time, NFC id and
 * uuid, and returns the reply string unchanged. The constructor wires up the context, listener,
 * receiver and activityCls and clears ztxl in the prefs. setParam fills the request.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class LCXunGengAsync extends BaseAsyncTask<String> {

    String tag = "LCXunGengAsync";
    String idcardStr = "";

    public LCXunGengAsync(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.mContext = context;
        this.listener = listener;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String checi, String date, String time, String nfcid, String uuid) {
        // Any exception while filling keys is printed and swallowed, so the request may keep only
        // the keys put before the failure.
        try {

            putParams("flag", "flag_kyd_xlcxg");
            putParams("checi", checi);
            putParams("date", date);
            putParams("time", time);
            putParams("nfcid", nfcid);
            putParams("uuid", uuid);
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
