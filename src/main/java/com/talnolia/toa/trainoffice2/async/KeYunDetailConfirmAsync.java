/*
 * Builds a request tagged flag_keyun_commit_train with train, time, message, title, station and
 * signature path from the caller, then adds the shared fields. parse returns the raw response.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class KeYunDetailConfirmAsync extends BaseAsyncTask<String> {
    public KeYunDetailConfirmAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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
        // This flag and key set match KeYunContentSubmitAsync exactly, so changing one and not the
        // other makes the two tasks send different requests.
        putParams("flag", "flag_keyun_commit_train");
        putParams("sfTrain", sfTrain);
        putParams("sfTime", sfTime);
        putParams("msg", msg);
        putParams("title", title);
        putParams("station", station);
        putParams("signPath", signPath);
        setCommonData();
    }
}
