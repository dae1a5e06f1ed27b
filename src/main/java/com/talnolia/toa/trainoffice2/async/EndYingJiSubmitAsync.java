/*
 * Sends flag_dept_end_yingji with a message id supplied by the caller under the lowercase key
 * msgid, and returns the raw reply string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class EndYingJiSubmitAsync extends BaseAsyncTask<String> {

    public EndYingJiSubmitAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver,int activityCls) {
        this.listener= listener;
        this.mContext = mContext;
        this.submitReciver=submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls=activityCls;
    }

    /**
     * There is no try/catch here, so a failure in putParams or setCommonData reaches the caller;
     * setCommonData gets 3 rather than the 0 or 1 used by the other tasks here.
     */
    public void setParam(String msgID) {
        putParams("flag", "flag_dept_end_yingji");
        putParams("msgid", msgID);
        setCommonData(3);
    }
    @Override
    protected String parse(String result) {
        return result;
    }
}
