/*
 * Requests a list flagged flag_cwrzcd_getlist, with teamid as its only other entry, and returns
 * the reply text untouched.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class CWRZGetChediModelListAsync extends BaseAsyncTask<String> {

    public CWRZGetChediModelListAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        // This line depends on this.mContext, which is assigned two lines above.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String teamid) {
        putParams("flag", "flag_cwrzcd_getlist");
        putParams("teamid", teamid);
        // setCommonData(1) runs only after both entries are put, which is the same order every
        // setParam here follows.
        setCommonData(1);
    }

    @Override
    protected String parse(String jsons) {
        return jsons;
    }

}
