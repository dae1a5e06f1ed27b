/*
 * Prepares a request tagged flag_newcw carrying a caller-given time and type plus the current
 * train number and full train number from stored preferences. The task is constructed with an
 * activity, filled by setParam, and its parse step returns the response text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class CreateNewCWRZAsync extends BaseAsyncTask<String> {

    public CreateNewCWRZAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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

    public void setParam(String sfTime,String type) {
        try {
            putParams("flag", "flag_newcw");
            putParams("sfTime", sfTime);
            putParams("type", type);
            // Both train values come from the SharePrefBaseData the constructor creates, so
            // setParam needs an instance built with this four-argument constructor.
            putParams("checi", sharePrefBaseData.getCurrentTrain());
            putParams("allno", sharePrefBaseData.getCurrentTrainAllNo());
            setCommonData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
