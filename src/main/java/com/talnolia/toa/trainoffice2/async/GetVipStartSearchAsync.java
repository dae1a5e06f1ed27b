/*
 * Asks the webservice for the VIP train timetable of one train on one date. The caller builds the
 * task, then calls setParam to load the flag, date and train before setCommonData(1). parse hands
 * back the raw response text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

//从webservice获取Vip列车时刻表
public class GetVipStartSearchAsync extends BaseAsyncTask<String> {

    /**
     * Each new task resets the stored Ztxl preference to an empty string, so building one of these
     * changes shared preference state.
     */
    public GetVipStartSearchAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * An exception thrown while adding parameters is printed and swallowed, so the task can be
     * left with only some of its parameters set.
     */
    public void setParam(String date, String train) {
        try {
            putParams("flag", "flag_vip_start_select");
            putParams("date", date);
            putParams("train", train);

            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No parsing is done: the result is exactly the response string.
     */
    @Override
    protected String parse(String response) {
        return response;
    }

}
