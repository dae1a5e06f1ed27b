/*
 * Queries one person's permissions under flag_user_type_getlist, then calls setCommonData(1). The
 * constructor wires the inherited listener, context, receiver and activity code and clears the
 * ztxl preference. parse returns the server reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 前往：查询人员的权限
 */
public class GetPersonPermissionAsync extends BaseAsyncTask<String> {

    public GetPersonPermissionAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int act) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = act;
    }

    public void setParam(String eid, String type) {
        putParams("flag", "flag_user_type_getlist");
        // The caller's eid and type go out under the keys new_eid and new_type.
        putParams("new_eid", eid);
        putParams("new_type", type);
        setCommonData(1);
    }

    @Override
    protected String parse(String result) {
        return result;
    }
}
