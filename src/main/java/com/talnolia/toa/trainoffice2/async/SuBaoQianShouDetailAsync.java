/*
 * Sends a sign-off for one message under the flag flag_newmsg_sign, with its telegraph code and a
 * signmsg text. The constructor fills inherited state and clears a preference, and parse returns
 * the raw reply.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SuBaoQianShouDetailAsync extends BaseAsyncTask<String> {
    public SuBaoQianShouDetailAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String telegraphCode, String signmsg) {
        putParams("flag", "flag_newmsg_sign");
        putParams("TelegraphCode", telegraphCode);
        putParams("signmsg", signmsg);

        // Runs with the argument 1 after both fields are put. Exceptions are not caught here.
        setCommonData(1);
    }

    @Override
    protected String parse(String s) {
        return s;
    }
}
