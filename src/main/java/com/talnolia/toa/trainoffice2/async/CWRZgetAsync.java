/*
 * Builds a request tagged flag_getcws that carries a time, a type and the current employee id read
 * from stored preferences. Callers construct it with an activity, then call setParam before
 * running it, and parse hands back the response text exactly as received.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class CWRZgetAsync extends BaseAsyncTask<String> {

    public CWRZgetAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        // SharePrefBaseData is built from this.mContext, so mContext has to be assigned on the
        // line above before this runs.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String jsondata) {
        return jsondata;
    }

    public void setParam(String sfTime,String type) {
        try {
            putParams("flag", "flag_getcws");
            putParams("sfTime", sfTime);
            putParams("type", type);
            // The employee id is looked up when setParam runs, not when the task is constructed.
            putParams("user_id", sharePrefBaseData.getCurrentEmployee());
            setCommonData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
