/*
 * Fetches detail data for a single message id under flag_kydsc_lczth_detail. The constructor wires
 * the inherited listener, context, receiver and activity code and clears the ztxl preference.
 * parse returns the raw reply.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 按msgid获取详情数据
 */
public class GetLeaderTianChengDataAsync extends BaseAsyncTask<String> {
    public GetLeaderTianChengDataAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int act) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = act;
    }

    public void setParam(String msgId) {
        putParams("flag", "flag_kydsc_lczth_detail");
        // The id goes out under the lowercase key msgid, unlike the MsgID key used by
        // GetKuNeiInforAsync.
        putParams("msgid", msgId);
        setCommonData(1);
    }

    @Override
    protected String parse(String result) {
        return result;
    }
}
