/*
 * Asks for the amount still available to claim under flag "flag_medicine_canApply" and returns the
 * response text unchanged. Only the flag is put before setCommonData(0). The constructor stores
 * the listener, activity, receiver and activityCls in inherited fields and sets the Ztxl
 * preference to an empty string, and setParam then fills the request.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 药品福利可领取额度
 */
public class MedicineCanApplyAsync extends BaseAsyncTask<String> {
    /**
     * 异步请求
     *
     * @param mContext
     * @param listener
     * @param submitReciver
     * @param activityCls
     */
    public MedicineCanApplyAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam() {
        putParams("flag", "flag_medicine_canApply");
        setCommonData(0);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
