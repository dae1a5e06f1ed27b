/*
 * Serves as a general-purpose request. setParam copies every entry of the caller's map into the
 * request and forwards the caller's setCommonData argument, so this class adds no flag of its own.
 * The response text is returned unchanged. Construction stores the listener, activity, receiver
 * and activityCls and sets the Ztxl preference to an empty string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import java.util.Map;

public class NormalAsync extends BaseAsyncTask<String> {

    /**
     * 异步请求
     *
     * @param mContext
     * @param listener
     * @param submitReciver
     * @param activityCls
     */
    public NormalAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(Map<String, String> paramsMap, int comomnType) {
        // A null map throws NullPointerException here. An empty map puts nothing, leaving
        // setCommonData as the only further call.
        for (String key : paramsMap.keySet()) {
            putParams(key, paramsMap.get(key));
        }
        setCommonData(comomnType);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
