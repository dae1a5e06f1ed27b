/*
 * Fetches the full department list. setParam sends only the fixed flag, so no caller input shapes
 * the query, and parse hands back the raw reply.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * @from:获取所有科室
 */
public class GetAllKeshiAsync extends BaseAsyncTask<String> {

    public GetAllKeshiAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                            int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    public void setParam() {
        try {
            putParams("flag", "flag_dept_teamlist");
            // setCommonData is called only after every parameter is put, and any exception is
            // printed rather than rethrown.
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
