/*
 * Fetches claim records under flag "flag_medicine_applyRecord" and returns the response text
 * unchanged. The request sends no parameters of its own beyond the flag, followed by
 * setCommonData(0). Construction stores the listener, activity, receiver and activityCls and sets
 * the Ztxl preference to an empty string, so setParam is the only further call needed to fill the
 * request.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 药品福利领取记录
 */
public class MedicineApplyRecordAsync extends BaseAsyncTask<String> {
    /**
     * 异步请求
     *
     * @param mContext
     * @param listener
     * @param submitReciver
     * @param activityCls
     */
    public MedicineApplyRecordAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam() {
        putParams("flag", "flag_medicine_applyRecord");
        setCommonData(0);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
