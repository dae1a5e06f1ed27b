/*
 * Requests the employee type list with flag "flag_get_employeeTypes" and returns the reply string
 * as received. The constructor stores the context, listener, receiver and activityCls and writes
 * an empty ztxl to the prefs. setParam takes no arguments: it puts only the flag and then calls
 * setCommonData(1).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class LvfuGetEmployeeTypesAsync extends BaseAsyncTask<String> {

    public LvfuGetEmployeeTypesAsync(Activity context, ResultListener<String> listener,
                                     SubmitReceiver submitReciver, int activityCls) {
        this.mContext = context;
        this.listener = listener;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam() {
        putParams("flag", "flag_get_employeeTypes");
        setCommonData(1);
    }

    @Override
    protected String parse(String response) {
        return response;
    }

}
