/*
 * Fetches a list with one fixed flag and no caller input, and parse returns the response string as
 * received.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * @from:获取交路表数据
 */
public class GetJiaoLuBiaoShiAsync extends BaseAsyncTask<String> {

    public GetJiaoLuBiaoShiAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                                 int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        // The preferences object is built only after mContext is assigned, since it is created
        // from mContext.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    public void setParam() {
        putParams("flag", "flag_jiaolu_biaoshilist");
        // Exceptions from putParams or setCommonData are not caught here.
        setCommonData(1);
    }

    @Override
    protected String parse(String resultStr) {
        return resultStr;
    }
}
