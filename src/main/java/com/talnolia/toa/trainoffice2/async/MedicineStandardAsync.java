/*
 * Fetches the claim standard configuration under flag "flag_medicine_standard" and returns the
 * response text unchanged. setParam adds nothing but the flag before setCommonData(0). The
 * constructor stores the listener, activity, receiver and activityCls in inherited fields and sets
 * the Ztxl preference to an empty string, so every new instance clears that stored value.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 药品福利领取标准配置
 */
public class MedicineStandardAsync extends BaseAsyncTask<String> {

    /**
     * 异步请求
     *
     * @param mContext
     * @param listener
     * @param submitReciver
     * @param activityCls
     */
    public MedicineStandardAsync(Activity mContext, ResultListener<String> listener,
                                 SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam() {
        putParams("flag", "flag_medicine_standard");
        setCommonData(0);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
