/*
 * Builds a list request tagged flag_dept_getshouwjian_list with no fields beyond the flag and the
 * shared data from setCommonData. parse returns the response unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class ShouJianDuiXiangAsync extends BaseAsyncTask<String> {

    public ShouJianDuiXiangAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String jsondata) {
        return jsondata;
    }

    public void setParam() {
        // Exceptions from either call are printed and swallowed, so callers cannot tell from
        // setParam whether the parameters were fully set.
        try {
            putParams("flag", "flag_dept_getshouwjian_list");
            setCommonData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
