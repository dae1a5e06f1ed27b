/*
 * Sends a request under flag "flag_train_of_belong" for one train number and returns the reply
 * text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取车次所属
 */

public class TrainOfBelongAsync extends BaseAsyncTask<String> {

    public TrainOfBelongAsync(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver,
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


    /**
     * Only the flag and the train number are set before setCommonData(0). The reply is not
     * checked, so callers receive the raw server text.
     */
    public void setParam(String train) {
        putParams("flag", "flag_train_of_belong");
        putParams("train", train);
        setCommonData(0);
    }
}
