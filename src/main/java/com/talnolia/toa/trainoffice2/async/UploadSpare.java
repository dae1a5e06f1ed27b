/*
 * Sends a "data" string and a train level under flag "flag_insbpcount", adds the current train and
 * allno from preferences, and returns the reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class UploadSpare extends BaseAsyncTask<String> {

    public UploadSpare(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver,
                       int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }



    /**
     * trainLevel is sent as "Train_level" next to the stored train fields. setCommonData(0) is
     * called last, unlike UploadFood, which passes 1.
     */
    public void setParam(String trainLevel, String data) {
        putParams("flag", "flag_insbpcount");
        putParams("Train_num", sharePrefBaseData.getCurrentTrain());
        putParams("allno", sharePrefBaseData.getCurrentTrainAllNo());
        putParams("Train_level", trainLevel);
        putParams("data", data);
        setCommonData(0);
    }

    @Override
    protected String parse(String response) {
        return response;
    }

}
