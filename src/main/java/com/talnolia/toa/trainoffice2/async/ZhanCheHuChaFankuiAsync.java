/*
 * Sends feedback on one record. setParam puts an id, a status and a message after the flag and
 * then calls setCommonData, and parse returns the reply as it came.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 确认安全隐患
 */
public class ZhanCheHuChaFankuiAsync extends BaseAsyncTask<String> {

    /**
     * Sets the ztxl preference to an empty string on every construction, as the sibling tasks here
     * do.
     */
    public ZhanCheHuChaFankuiAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver,
                                   int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String id, String status, String msg) {
        putParams("flag", "flag_jubao_fankui");
        putParams("id", id);
        putParams("status", status);
        putParams("msg", msg);
        setCommonData(0);
    }

    @Override
    protected String parse(String str) {
        return str;
    }
}
