/*
 * Fetches an area list with a single fixed flag. setParam takes no arguments, and parse returns
 * the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * @from:获取乘务安检分区列表
 */
public class GetCheckAreaAsync extends BaseAsyncTask<String> {

    public GetCheckAreaAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                             int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        // SharePrefBaseData is built from mContext, so mContext is assigned on the line before.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    public void setParam() {
        // setCommonData follows the only put, and exceptions are not caught here.
        putParams("flag", "flag_get_area");
        setCommonData(1);
    }

    @Override
    protected String parse(String resultStr) {
        return resultStr;
    }
}
