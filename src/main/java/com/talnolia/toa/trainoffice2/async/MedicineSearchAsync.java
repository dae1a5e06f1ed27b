/*
 * Fetches the medicine search table under flag "flag_medicine_search" and returns the response
 * text unchanged. The request carries no filter: setParam puts only the flag and calls
 * setCommonData(0). Construction stores the listener, activity, receiver and activityCls in
 * inherited fields and sets the Ztxl preference to an empty string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 药品检索表
 */
public class MedicineSearchAsync extends BaseAsyncTask<String> {
    /**
     * 异步请求
     *
     * @param mContext
     * @param listener
     * @param submitReciver
     * @param activityCls
     */
    public MedicineSearchAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam() {
        putParams("flag", "flag_medicine_search");
        setCommonData(0);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
