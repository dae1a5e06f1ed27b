/*
 * Sends the departure time and the train under flag "flag_train_control_now", and parse returns
 * the raw reply string unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class TrainLocationAsync extends BaseAsyncTask<String> {

    /**
     * Stores the caller's listener, receiver and activity code, creates the preferences helper,
     * and calls setZtxl with an empty string each time a task is built.
     */
    public TrainLocationAsync(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver,
                              int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String response) {
        return response;
    }

    public void setParam(String sftime, String sftrain) {
        putParams("flag", "flag_train_control_now");
        putParams("sftime", sftime);
        putParams("sftrain", sftrain);
        setCommonData(0);
    }
}
