/*
 * Prepares a request tagged flag_outsign carrying a time and a type from the caller plus the
 * shared fields, and parse returns the response text unchanged. It is constructed with an
 * activity, listener, receiver and activityCls like its sibling tasks.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class OutSignAsync extends BaseAsyncTask<String> {

    public OutSignAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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

    public void setParam(String sfTime,String type) {
        // Exceptions from putParams or setCommonData are caught and printed here rather than
        // passed to the caller.
        try {
            putParams("flag", "flag_outsign");
            putParams("sfTime", sfTime);
            putParams("type", type);
            setCommonData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
