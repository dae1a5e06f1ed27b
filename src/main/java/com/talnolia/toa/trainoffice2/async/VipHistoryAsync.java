/*
 * Queries record history for a start date and train. The constructor creates the preference object
 * and clears Ztxl, and setParam adds the flag_vip_history flag with startDate and startTrain and
 * calls setCommonData(1). parse returns the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class VipHistoryAsync extends BaseAsyncTask<String> {

    public VipHistoryAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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

    /**
     * 重点旅客服务记录单历史
     */
    public void setParam(String date, String train) {
        try {
            putParams("flag", "flag_vip_history");
            putParams("startDate", date);
            putParams("startTrain",train);
            // Skipped if either put throws; the exception is only printed.
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
