/*
 * Prepares a history query for BaseAsyncTask. The constructor stores the listener, activity,
 * receiver and activity code and clears Ztxl in shared preferences. setParam adds the flag and two
 * query values, and parse hands the response string back unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GTBeiPinHistoryAsync extends BaseAsyncTask<String> {

    public GTBeiPinHistoryAsync(Activity mContext,
                                ResultListener<String> listener,
                                SubmitReceiver submitReciver,
                                int activityCls){
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver=submitReciver;
        sharePrefBaseData =new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String startDate, String startTrain){
        // Exceptions while setting parameters are printed and swallowed, so the task may run with
        // only some of them set.
        try{
            this.putParams("flag", "flag_gaotie_beipin_history");
            this.putParams("startDate", startDate);
            this.putParams("startTrain", startTrain);
            this.setCommonData(1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String resultString) {
        return resultString;
    }
}
