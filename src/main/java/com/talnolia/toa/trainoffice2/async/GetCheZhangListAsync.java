/*
 * Fetches a list with one fixed flag and no caller input, and parse returns the response text as
 * received.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * @from:获取车长列表
 */
public class GetCheZhangListAsync extends BaseAsyncTask<String> {

    public GetCheZhangListAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                                int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        // Every construction writes an empty ztxl value through a new SharePrefBaseData.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    /**
     * There is no try block here, so any exception from putParams or setCommonData reaches the
     * caller.
     */
    public void setParam() {
        putParams("flag", "flag_getChezhang_list");
        setCommonData(1);
    }

    @Override
    protected String parse(String resultStr) {
        return resultStr;
    }
}
