/*
 * Requests a report tagged flag_getreport by report id and type for the current train, whose
 * number and full number are read from preferences. In parse, it returns the response text only if
 * that text contains Reportid, and null otherwise.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class ProductInfoGet extends BaseAsyncTask<String> {
    /**
     * This constructor assigns none of the fields that the four-argument constructor sets.
     */
    public ProductInfoGet() {}

    public ProductInfoGet(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String jsondata) {
        // only responses that carry a report are passed on
        if (jsondata.contains("Reportid")){
            return jsondata;
        }else {
            return null;
        }
    }

    public void setParam(String reportId,String type) {
        putParams("flag", "flag_getreport");
        putParams("checi", sharePrefBaseData.getCurrentTrain());
        putParams("allno", sharePrefBaseData.getCurrentTrainAllNo());
        putParams("Reportid", reportId);
        putParams("type", type);
        setCommonData();
    }
}
