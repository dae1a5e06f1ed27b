/*
 * Submits the start of a work run under the flag flag_kydsc_submit_sf with a train and a time. The
 * constructor stores inherited collaborators and clears one preference, and parse returns the
 * reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 开始乘务作业
 */
public class StartChengwuWorkAsync extends BaseAsyncTask<String> {

    public StartChengwuWorkAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * The signature takes sftime before sftrain. Both are Strings, so a swapped call compiles and
     * sends each value under the other key.
     */
    public void setParam(String sftime, String sftrain) {
        putParams("flag", "flag_kydsc_submit_sf");
        putParams("sftrain",sftrain);
        putParams("sftime",sftime);
        // Called with the argument 1 once both fields are in place.
        setCommonData(1);
    }

    @Override
    protected String parse(String s) {
        return s;
    }
}
