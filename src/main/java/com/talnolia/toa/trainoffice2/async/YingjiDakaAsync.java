/*
 * Sends three ids (msgid, mid and cid) under one flag, and parse returns the reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class YingjiDakaAsync extends BaseAsyncTask<String> {
    public YingjiDakaAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String msgid, String mid, String cid) {
        putParams("flag", "flag_yj_process_daka");
        putParams("msgid", msgid);
        putParams("mid", mid);
        putParams("cid", cid);
        // Passes 3 to setCommonData, where every other task shown here passes 0; the value is
        // handed on as is.
        setCommonData(3);
    }

    /**
     * No decoding or storage happens on the reply.
     */
    @Override
    protected String parse(String str) {
        return str;
    }
}
