/*
 * Fetches a model list under a fixed flag with no caller input, and parse returns the response
 * text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 查询应急情况
 */
public class GetChatYingjiModelAsync extends BaseAsyncTask<String> {

    public GetChatYingjiModelAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                                   int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    public void setParam() {
        putParams("flag", "flag_get_yingji_model");
        // This passes 0 to setCommonData, as the train-set detail and ownership requests do, while
        // the other requests pass 1.
        setCommonData(0);
    }

    @Override
    protected String parse(String resultStr) {
        return resultStr;
    }
}
