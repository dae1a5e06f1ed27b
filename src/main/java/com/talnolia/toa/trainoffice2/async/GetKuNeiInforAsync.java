/*
 * Requests information for one message id under flag_kydsc_knzy_msg. The constructor wires the
 * inherited listener, context, receiver and activity code and clears the ztxl preference. parse
 * returns the raw reply.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取库内信息
 */
public class GetKuNeiInforAsync extends BaseAsyncTask<String> {

    public GetKuNeiInforAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int act) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = act;
    }

    public void setParam(String msgId) {
        // The id goes out under the key MsgID with that exact casing. Only these two parameters
        // are added, and setCommonData is not called here.
        putParams("flag", "flag_kydsc_knzy_msg");
        putParams("MsgID", msgId);
    }

    @Override
    protected String parse(String result) {
        return result;
    }
}
