/*
 * Fetches the nodes of one emergency process. setParam combines the message id and name from the
 * caller with the emergency train held in preferences, then applies setCommonData(3).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取应急节点
 */
public class GetYingJiProcessAsync extends BaseAsyncTask<String> {

    /**
     * Clears the stored Ztxl value whenever the task is built.
     */
    public GetYingJiProcessAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String msgId, String name) {
        putParams("flag", "flag_yj_process");
        putParams("msgid", msgId);
        // The train is read from the saved YingJiTrain preference, so it must already be stored
        // before this call for the request to name a train.
        putParams("train", sharePrefBaseData.getYingJiTrain());
        // Line breaks are removed from the name, so "Step\nOne" becomes "StepOne". A null name
        // throws a NullPointerException here.
        putParams("name", name.replace("\n", ""));
        setCommonData(3);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
