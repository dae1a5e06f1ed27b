/*
 * Builds a request tagged flag_dept_getweibiao_list that carries no fields of its own beyond the
 * flag and whatever setCommonData adds. parse returns the response string unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetViolationScopeAsync extends BaseAsyncTask<String> {

    public GetViolationScopeAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String str) {
        return str;
    }

    public void setParam() {
        // A failure in either call is printed and swallowed, so setParam returns normally either
        // way, and the caller cannot tell whether the parameters were fully set.
        try {
            putParams("flag", "flag_dept_getweibiao_list");
            setCommonData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
