/*
 * Lists notices under flag "flag_kyd_tongzhi_list" for a date range and two filter values, and
 * returns the response text unchanged. The constructor stores the listener, activity, receiver and
 * activityCls in inherited fields and sets the Ztxl preference to an empty string. setParam then
 * fills the request.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

//e棋通车-通知单未签收
public class NewTongZhiWQSAsync extends BaseAsyncTask<String> {
    /**
     * 异步请求
     *
     * @param mContext
     * @param listener
     * @param submitReciver
     * @param activityCls
     */
    public NewTongZhiWQSAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String startDate, String endDate, String status, String signStatus) {
        putParams("flag", "flag_kyd_tongzhi_list");
        // The keys sent differ from the Java names: startDate goes out as "stime", endDate as
        // "etime", status as "cls" and signStatus as "issign".
        putParams("stime", startDate);
        putParams("etime", endDate);
        putParams("cls", status);
        putParams("issign", signStatus);
        setCommonData(0);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
