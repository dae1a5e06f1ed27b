/*
 * Requests data flagged flag_getzgdtz30 for the current train and returns the reply as received.
 * checi and allno come from shared preferences, and sfTime comes from the caller.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class DirectTuZhongAsync extends BaseAsyncTask<String> {

    public DirectTuZhongAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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


    public void setParam(String sfTime) {
        try {
            putParams("flag", "flag_getzgdtz30");
            // checi and allno are read when setParam runs, so the request uses whatever train is
            // stored at that moment. Exceptions are printed and swallowed.
            putParams("checi", sharePrefBaseData.getCurrentTrain());
            putParams("allno", sharePrefBaseData.getCurrentTrainAllNo());
            putParams("sfTime", sfTime);
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
