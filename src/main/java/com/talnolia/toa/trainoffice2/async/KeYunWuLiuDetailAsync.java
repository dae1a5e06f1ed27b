/*
 * Requests the detail for one message id under the fixed flag flag_keyun_wuliu and returns the raw
 * reply.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class KeYunWuLiuDetailAsync extends BaseAsyncTask<String> {

    public KeYunWuLiuDetailAsync(Activity mContext, ResultListener<String> listener,
                                 SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String msgid) {
        putParams("flag", "flag_keyun_wuliu");
        // The message id is the only value the caller supplies; everything else comes from the
        // fixed flag and setCommonData.
        putParams("msgid", msgid);
        setCommonData(0);
    }

    @Override
    protected String parse(String json) {
        return json;
    }
}
