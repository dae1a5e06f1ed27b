/*
 * Fetches the emergency chat history list between a start time and an end time, filtered by cls.
 * setCommonData(3) is applied after the four parameters are added.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取应急聊天历史列表
 */
public class GetYingjiHistoryAsync extends BaseAsyncTask<String> {

    /**
     * Each construction blanks the stored Ztxl preference.
     */
    public GetYingjiHistoryAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * The times and cls are sent without checks on format or order, so the server receives exactly
     * what the caller passes.
     */
    public void setParam(String startTime, String endTime, String cls) {
        putParams("flag", "flag_get_yingji_history");
        putParams("stime", startTime);
        putParams("etime", endTime);
        putParams("cls", cls);
        setCommonData(3);
    }

    /**
     * The result is the unchanged response string.
     */
    @Override
    protected String parse(String response) {
        return response;
    }
}
