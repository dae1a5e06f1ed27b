/*
 * Requests a model for a type id and date under a fixed flag. The constructor sets up the context,
 * listener, receiver and preferences, and parse returns the reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取高铁整备模型
 */
public class GetGaoTieProjectModelAsync extends BaseAsyncTask<String> {

    public GetGaoTieProjectModelAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                                      int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    public void setParam(String typeid, String date) {
        // Any exception is printed and dropped. If a put throws, setCommonData is skipped and the
        // caller is not told.
        try {
            putParams("flag", "flag_get_zhengbei_model");
            putParams("typeid", typeid);
            putParams("date", date);
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String resultStr) {
        return resultStr;
    }
}
