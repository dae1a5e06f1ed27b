/*
 * Checks a certificate against the server under one flag and returns the reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class ZhengXinShenfenCheckAsync extends BaseAsyncTask<String> {
    public ZhengXinShenfenCheckAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String str) {
        return str;
    }

    /**
     * certificateCode is sent under the key "name" and certificateNumber under the key "code", so
     * swapping the arguments also swaps the values between those keys.
     */
    public void setParams(String certificateCode, String certificateNumber) {
        try {
            putParams("flag", "flag_idCardYanZheng");
            putParams("name", certificateCode);
            putParams("code", certificateNumber);
            // If a put throws, this call is skipped and the exception is printed.
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
