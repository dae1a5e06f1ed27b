/*
 * Fetches transfer information for a train at a station from the webservice. All seven values come
 * from the caller through setParam, which then applies setCommonData(1).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

//从webservice获取换乘信息
public class HuanChengInfoAsync extends BaseAsyncTask<String> {

    /**
     * Building the task resets the stored Ztxl preference to empty.
     */
    public HuanChengInfoAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * None of the values is checked or converted before being sent.
     */
    public void setParam(String sxXing, String cdBian, String zfBian,
                         String station, String wdTime, String train, String sfDate) {
        putParams("flag", "flag_hc_info");
        putParams("sxXing", sxXing);
        putParams("cdBian", cdBian);
        putParams("zfBian", zfBian);
        putParams("station", station);
        // Two keys differ from their argument names: wdTime is sent as wd_time and sfDate as
        // sf_date.
        putParams("wd_time", wdTime);
        putParams("sf_date", sfDate);
        putParams("train", train);
        setCommonData(1);
    }

    @Override
    protected String parse(String response) {
        return response;
    }

}
