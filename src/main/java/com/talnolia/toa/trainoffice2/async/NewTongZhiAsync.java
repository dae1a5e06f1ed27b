/*
 * Submits a sign-off batch under flag "flag_kyd_tongzhi_sign", sending the caller's JSONArray as
 * the "data" parameter, and returns the response text unchanged. The constructor stores the
 * listener, activity, receiver and activityCls in inherited fields and sets the Ztxl preference to
 * an empty string before setParam fills the request.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

import org.json.JSONArray;

/**
 * 通知单
 */
public class NewTongZhiAsync extends BaseAsyncTask<String> {
    /**
     * 异步请求
     *
     * @param mContext
     * @param listener
     * @param submitReciver
     * @param activityCls
     */
    public NewTongZhiAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(JSONArray json) {
        putParams("flag", "flag_kyd_tongzhi_sign");
        // The JSONArray object itself is put here, not a string built from it.
        putParams("data", json);
        setCommonData(0);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
