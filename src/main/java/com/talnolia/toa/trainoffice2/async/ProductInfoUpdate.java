/*
 * Sends a formal message under flag "flag_formal_msg" with its content and message type, and
 * discards the reply: parse always returns null. The four-argument constructor stores the
 * listener, activity, receiver and activityCls and sets the Ztxl preference to an empty string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class ProductInfoUpdate extends BaseAsyncTask<String> {

    /**
     * This constructor leaves the inherited fields at their defaults, creates no SharePrefBaseData
     * and does not touch the Ztxl preference.
     */
    public ProductInfoUpdate() {}

    public ProductInfoUpdate(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    // only content and msgType are sent
    public void setParem(String title, String userName, String userId, String content, String msgType) {
        putParams("content",content);
        putParams("flag","flag_formal_msg");
        putParams("msg_type", msgType);
        setCommonData(0);
    }

    @Override
    protected String parse(String response) {
        return null;
    }
}
