/*
 * Requests the warehouse list with flag "flag_get_cangkus" for a given start time and returns the
 * reply text as received. Construction stores the context, listener, receiver and activityCls and
 * clears ztxl in the prefs. setParam puts the time as startTime and ends with setCommonData(1).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class LvfuGetCangkusAsync extends BaseAsyncTask<String> {

    public LvfuGetCangkusAsync(Activity context, ResultListener<String> listener,
                               SubmitReceiver submitReciver, int activityCls) {
        this.mContext = context;
        this.listener = listener;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String time) {
        putParams("flag", "flag_get_cangkus");
        putParams("startTime", time);
        setCommonData(1);
    }

    @Override
    protected String parse(String response) {
        return response;
    }

}
