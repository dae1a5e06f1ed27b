/*
 * Builds a request tagged flag_kydsc_smz_record for one train, which is passed in by the caller
 * rather than read from preferences. parse returns the response text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetTrainFanKuiInfoAsync extends BaseAsyncTask<String> {

    public GetTrainFanKuiInfoAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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
     * These calls are not wrapped in try/catch, so an exception from putParams or setCommonData
     * reaches the caller.
     */
    public void setParam(String train) {
        putParams("flag", "flag_kydsc_smz_record");
        putParams("train", train);
        setCommonData();
    }
}
