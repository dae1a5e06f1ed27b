/*
 * Submits a medicine application under flag "flag_medicine_apply" with a medicines string and a
 * comment, and returns the response text unchanged. The constructor stores the listener, activity,
 * receiver and activityCls in inherited fields and sets the Ztxl preference to an empty string.
 * setParam must follow to fill the request.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class MedicineApplyAsync extends BaseAsyncTask<String> {
    /**
     * 异步请求
     *
     * @param mContext
     * @param listener
     * @param submitReciver
     * @param activityCls
     */
    public MedicineApplyAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String medicines, String comment) {
        putParams("flag", "flag_medicine_apply");
        putParams("medicines", medicines);
        putParams("comment", comment);
        // This uses argument 0, unlike the Lvfu tasks beside it, which pass 1.
        setCommonData(0);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
