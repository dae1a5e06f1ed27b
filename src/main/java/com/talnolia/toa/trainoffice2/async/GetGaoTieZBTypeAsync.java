/*
 * Fetches a type list with one fixed flag and no arguments, and parse returns the reply string
 * unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取高铁整备类型
 */
public class GetGaoTieZBTypeAsync extends BaseAsyncTask<String> {

    public GetGaoTieZBTypeAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                                int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        // Each task builds its own SharePrefBaseData on mContext and writes an empty ztxl value
        // into it.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    public void setParam() {
        // If putParams throws, setCommonData is never called, and the exception is printed rather
        // than rethrown.
        try {
            putParams("flag", "flag_get_zhengbei_type");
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
