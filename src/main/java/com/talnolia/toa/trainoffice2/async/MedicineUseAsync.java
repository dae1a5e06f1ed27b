/*
 * Records the use of a medicine under flag "flag_medicine_use" for one medicine id, batch name and
 * quantity, and returns the response text unchanged. The constructor stores the listener,
 * activity, receiver and activityCls in inherited fields and sets the Ztxl preference to an empty
 * string. setParam fills the request afterwards.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 记录药品使用
 */
public class MedicineUseAsync extends BaseAsyncTask<String> {
    /**
     * 异步请求
     *
     * @param mContext
     * @param listener
     * @param submitReciver
     * @param activityCls
     */
    public MedicineUseAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String medicineId, String batchName, String num) {
        putParams("flag", "flag_medicine_use");
        // The id is sent under "medicineID" with a capital "ID", and num is passed as a string
        // without being parsed or range-checked here.
        putParams("medicineID", medicineId);
        putParams("batchName", batchName);
        putParams("num", num);
        setCommonData(0);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
