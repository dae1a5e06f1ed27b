/*
 * Searches records between two dates with the flag flag_ditan_wash_search and returns the reply as
 * received.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class DiTanSearchAsync extends BaseAsyncTask<String> {

    public DiTanSearchAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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


    /**
     * 查询
     *
     * @param startDate
     * @param endDate
     */
    public void setParam(String startDate, String endDate) {
        try {
            putParams("flag", "flag_ditan_wash_search");
            // The dates are passed through as given under start_date and end_date, with no check
            // on format or order. Exceptions from these calls are printed and swallowed, so the
            // caller gets no signal of a failure.
            putParams("start_date", startDate);
            putParams("end_date", endDate);
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
