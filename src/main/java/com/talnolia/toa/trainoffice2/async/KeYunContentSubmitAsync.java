/*
 * Builds a submission tagged flag_keyun_commit_train carrying a train, time, message, title,
 * station and signature path, all given by the caller, followed by the shared fields.
 * KeYunDetailConfirmAsync puts the same flag and the same six keys, so both build the same request
 * for the same arguments.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class KeYunContentSubmitAsync extends BaseAsyncTask<String> {

    public KeYunContentSubmitAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String jsondata) {
        return jsondata;
    }

    public void setParam(String sfTrain, String sfTime, String msg, String title,String station,String signPath) {
        putParams("flag", "flag_keyun_commit_train");
        putParams("sfTrain", sfTrain);
        putParams("sfTime", sfTime);
        putParams("msg", msg);
        putParams("title", title);
        putParams("station", station);
        // signPath is put as a plain string, and this class reads or uploads no file for it.
        putParams("signPath", signPath);
        setCommonData();
    }
}
