/*
 * Builds a search request tagged flag_keyun_select, filtered by start train, sign state, a begin
 * and end time and a message type, all from the caller, then adds the shared fields. parse returns
 * the response unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SerarchKeYunListAsync extends BaseAsyncTask<String> {
    public SerarchKeYunListAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * beginTime and endTime are sent as given with no range check. There is no try/catch, so
     * exceptions from putParams or setCommonData reach the caller.
     */
    public void setParam(String startTrain, String signState, String beginTime,String endTime,String msgType) {
        putParams("flag", "flag_keyun_select");
        putParams("startTrain", startTrain);
        putParams("signState", signState);
        putParams("beginTime", beginTime);
        putParams("endTime", endTime);
        putParams("msgType", msgType);
        setCommonData();
    }

    @Override
    protected String parse(String str) {
        return str;
    }
}
