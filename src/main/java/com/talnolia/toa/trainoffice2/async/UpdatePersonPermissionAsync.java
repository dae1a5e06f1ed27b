/*
 * Sends a "flag_user_type_editlist" request for one employee id with a type, a function name, a
 * function value and an array string, and returns the reply as is.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;

public class UpdatePersonPermissionAsync extends BaseAsyncTask<String> {

    /**
     * Unlike the sibling tasks, this constructor neither creates a SharePrefBaseData nor calls
     * setZtxl, so this class reads nothing from the stored preferences.
     */
    public UpdatePersonPermissionAsync(Activity context, ResultListener<String> listener, SubmitReceiver submitReciver,
                                       int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = submitReciver;
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String response) {
        return response;
    }

    public void setParam(String newEid, String newType, String newFuncName, String newFuncValue, String array) {
        putParams("flag", "flag_user_type_editlist");
        putParams("new_eid", newEid);
        putParams("new_type", newType);
        putParams("new_func_name", newFuncName);
        putParams("new_func_value", newFuncValue);
        putParams("array", array);
        setCommonData(1);
    }
}
