/*
 * Fetches one message's detail under the flag flag_newmsg_getdetail, keyed by its telegraph code.
 * The constructor stores collaborators and clears a preference, and parse returns the response
 * unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SuBaoChaXunDetailAsync extends BaseAsyncTask<String> {
    public SuBaoChaXunDetailAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String telegraphCode) {
        putParams("flag", "flag_newmsg_getdetail");
        // The key is TelegraphCode with a capital T, unlike the lower-case parameter name. Keep it
        // as is.
        putParams("TelegraphCode", telegraphCode);

        setCommonData(1);
    }

    @Override
    protected String parse(String s) {
        return s;
    }
}
