/*
 * Sends a certificate type and code together with a train number and date under one flag, and
 * returns the reply text as it came.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class ZhengXinDaoBuAsync extends BaseAsyncTask<String> {
    public ZhengXinDaoBuAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * The keys are mixed case (CERTYPE, Cer_Code, Train_No, Train_Date) and are sent exactly as
     * written, with the values unchanged.
     */
    public void setParams(String certype, String certCode, String trainNo, String trainDate) {
        try {
            putParams("flag", "flag_daoBuInfo");
            putParams("CERTYPE", certype);
            putParams("Cer_Code", certCode);
            putParams("Train_No", trainNo);
            putParams("Train_Date", trainDate);
            // If any put throws, the exception is caught and printed and this call is skipped; the
            // method reports no failure to its caller.
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected String parse(String str) {
        return str;
    }
}
