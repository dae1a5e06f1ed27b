/*
 * Sends a train and date query under a fixed flag, and parse returns the reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * @from:获取车信数据接口
 */
public class GetCheXinAsync extends BaseAsyncTask<String> {

    /**
     * The order of these assignments matters only in that mContext is set before SharePrefBaseData
     * is built from it.
     */
    public GetCheXinAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                          int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    public void setParam(String train, String date) {
        try {
            // An exception from any put or from setCommonData is printed and not rethrown.
            putParams("flag", "flag_get_kydtrainJKbase");
            putParams("train", train);
            putParams("date", date);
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
