/*
 * Sends a sign request under flag "flag_rebei_start" with a message id and its main message id,
 * calls setCommonData(3), and returns the response text unchanged. The constructor stores the
 * listener, activity, receiver and activityCls in inherited fields and sets the Ztxl preference to
 * an empty string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 签收
 */
public class ReBeiSignAsync extends BaseAsyncTask<String> {

    /**
     * 异步请求
     *
     * @param mContext
     * @param listener
     * @param submitReciver
     * @param activityCls
     */
    public ReBeiSignAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String msgId, String main_msgid) {
        // Any exception from putParams or setCommonData is printed and swallowed, so setParam
        // never throws. A failure partway leaves only the keys put before it.
        try {
            putParams("flag", "flag_rebei_start");
            putParams("msgid", msgId);
            putParams("mainMsgid", main_msgid);
            setCommonData(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String response) { return response; }
}
