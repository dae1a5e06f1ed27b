/*
 * Requests details for one train set: setParam keys the query by chezuid and time under a fixed
 * flag, and parse returns the reply text as received.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * @from:高铁数据获取异步类(获取车组详情信息)
 */
public class GaotieDetailAsync extends BaseAsyncTask<String> {

    public GaotieDetailAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                             int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        // Each construction creates its own SharePrefBaseData on the activity and writes an empty
        // ztxl value into it.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    public void setParam(String chezuid, String time) {
        // There is no try block here, so exceptions from these calls reach the caller.
        putParams("flag", "flag_dc_dcegettrainsetcarinfo");
        putParams("chezuid", chezuid);
        putParams("time", time);
        setCommonData(0);
    }

    @Override
    protected String parse(String resultStr) {
        return resultStr;
    }
}
