/*
 * Runs a "flag_biolog_prevent_search" query by train and date range. The constructor empties the
 * Ztxl preference slot, setParam queues the filters, and parse returns the raw reply.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class BiologPreventSearchAsync extends BaseAsyncTask<String> {
    public BiologPreventSearchAsync(Activity context, ResultListener<String> listener, SubmitReceiver submitReceiver, int activityCls){
        this.mContext = context;
        this.listener=listener;
        this.submitReciver = submitReceiver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls=activityCls;
    }

    //设置新的参数
    public void setParam(String start_train,String start_date,String end_date )
    {
        try {
            putParams("flag", "flag_biolog_prevent_search");
            putParams("start_train", start_train);
            putParams("start_date", start_date);
            putParams("end_date", end_date);
            setCommonData(1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String paramJson) {
        return paramJson;
    }
}
