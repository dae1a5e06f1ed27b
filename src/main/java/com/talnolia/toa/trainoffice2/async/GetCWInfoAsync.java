/*
 * Sends a train number with a start and end time, then calls setCommonData, and parse returns the
 * reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * @from:获取高速铁车次任务信息
 */
public class GetCWInfoAsync extends BaseAsyncTask<String> {

    public GetCWInfoAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                          int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    public void setParam(String stime, String etime, String train) {
        // With no try block, an exception from any put propagates to the caller and setCommonData
        // is not reached.
        putParams("train", train);
        putParams("stime", stime);
        putParams("etime", etime);
        setCommonData(1);
    }

    @Override
    protected String parse(String resultStr) {
        return resultStr;
    }
}
