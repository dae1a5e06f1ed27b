/*
 * Fetches the scrap list under flag "flag_medicine_scrap" and returns the response text unchanged.
 * setParam puts only the flag and then calls setCommonData(0). The constructor stores the
 * listener, activity, receiver and activityCls in inherited fields and sets the Ztxl preference to
 * an empty string as a side effect of creating the task.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 药品报废列表
 */
public class MedicineScrapAsync extends BaseAsyncTask<String> {
    /**
     * 异步请求
     *
     * @param mContext
     * @param listener
     * @param submitReciver
     * @param activityCls
     */
    public MedicineScrapAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam() {
        putParams("flag", "flag_medicine_scrap");
        setCommonData(0);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
