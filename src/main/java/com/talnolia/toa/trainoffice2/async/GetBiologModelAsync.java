/*
 * Fetches a model list with a single fixed flag and no caller input, and parse returns the
 * response string unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取生物安全锁型
 */
public class GetBiologModelAsync extends BaseAsyncTask<String> {

    public GetBiologModelAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                               int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        // The SharePrefBaseData is created from mContext, so mContext must already be assigned, as
        // it is just above.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    public void setParam() {
        try {
            // If putParams throws, setCommonData is never reached and the error is only printed.
            putParams("flag", "flag_get_biolog_prevent_model");
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String resultStr) {
        return resultStr;
    }
}
