/*
 * Queries a time range with the flag flag_kyd_getdblistbytime and returns the reply as received.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class DianBaoQueryYitijiaoAsync extends BaseAsyncTask<String> {

    public DianBaoQueryYitijiaoAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String data) {
        return data;
    }

    public void setParam(String stime, String etime) {
        putParams("flag", "flag_kyd_getdblistbytime");
        putParams("stime", stime);
        putParams("etime", etime);
        // This task passes 0 to setCommonData where most tasks here pass 1. stime and etime are
        // put without checks, and no try block catches failures.
        setCommonData(0);
    }

}
