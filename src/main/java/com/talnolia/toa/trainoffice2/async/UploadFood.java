/*
 * Sends a "data" string under flag "flag_getinsfood", tagged with the current train and its allno
 * read from preferences at call time, and returns the reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class UploadFood extends BaseAsyncTask<String> {

    public UploadFood(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver,
                      int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }



    /**
     * Both train fields are read from the preferences helper created in the constructor.
     * setCommonData(1) runs after the data is added.
     */
    public void setParam(String data) {
        putParams("flag", "flag_getinsfood");
        putParams("Train_num", sharePrefBaseData.getCurrentTrain());
        putParams("allno", sharePrefBaseData.getCurrentTrainAllNo());
        putParams("data", data);
        setCommonData(1);
    }

    @Override
    protected String parse(String response) {
        return response;
    }

}
