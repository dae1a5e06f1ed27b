/*
 * Requests planned or actual work types from the webservice. The flag value that selects the
 * request comes from the caller, not from this class.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

// 从webservice获取计划或实际工作类型
public class GetWorkTypeAsync extends BaseAsyncTask<String> {

    /**
     * Like the sibling tasks, this clears the stored Ztxl value before anything is sent.
     */
    public GetWorkTypeAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * The caller's flag is sent as given, with no check, and setCommonData(1) is applied only
     * after it is added.
     */
    public void setParam(String flag) {
        putParams("flag", flag);
        setCommonData(1);
    }

    /**
     * The response text is passed through untouched.
     */
    @Override
    protected String parse(String response) {
        return response;
    }

}
