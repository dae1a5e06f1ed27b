/*
 * Sends a query keyed by startDate and startTrain under a fixed flag. The constructor wires the
 * context, listener and receiver, and parse returns the reply text untouched.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * @from:获取备品绑定查询信息
 */
public class GetBeiPinReceiveAsync extends BaseAsyncTask<String> {

    public GetBeiPinReceiveAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                                 int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    public void setParam(String startDate, String startTrain) {
        // Exceptions while building the query are printed and swallowed. If an earlier put throws,
        // setCommonData is skipped.
        try {
            putParams("flag", "flag_video_start_select");
            putParams("startDate", startDate);
            putParams("startTrain", startTrain);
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
