/*
 * Prepares a request tagged flag_get_after_train carrying one caller-given date, with the shared
 * fields added by setCommonData. parse returns the response text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetAfterTrainAsync extends BaseAsyncTask<String> {

    public GetAfterTrainAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String jsondata) {

        return jsondata;

    }

    /**
     * Nothing here is wrapped in try/catch, so an exception from putParams or setCommonData
     * reaches the caller.
     */
    public void setParam(String date) {
        putParams("flag", "flag_get_after_train");
        putParams("date", date);
        setCommonData();
    }
}
