/*
 * Fetches train numbers for the current employee with the flag_getwatertrain flag. setParam takes
 * no arguments and sends only the flag and the stored employee id before calling setCommonData(0).
 * parse returns the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 加水作业 - 获取本人等钩车次
 */
public class WaterTrainLoadAsync extends BaseAsyncTask<String> {

    public WaterTrainLoadAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;

    }

    @Override
    protected String parse(String resultString) {
        return resultString;
    }

    public void setParam() {
        try {
            putParams("flag","flag_getwatertrain");
            // The only per-call value is this one, and it relies on the preference object the
            // constructor created.
            putParams("user_id", sharePrefBaseData.getCurrentEmployee());
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
