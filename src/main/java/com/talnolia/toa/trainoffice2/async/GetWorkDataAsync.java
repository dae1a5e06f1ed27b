/*
 * Prepares a request tagged flag_kydsc_jobstream_itemlist for a train, time and message id
 * supplied by the caller, then adds the shared fields. parse passes the response through
 * untouched.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetWorkDataAsync extends BaseAsyncTask<String> {

    public GetWorkDataAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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

    public void setParam(String sftrain,String sftime, String msgId) {
        putParams("flag", "flag_kydsc_jobstream_itemlist");
        // Keys are sent exactly as written. Here they are lower-case sftrain and sftime plus
        // MsgID, unlike the sfTrain and sfTime keys used by the KeYun submit tasks.
        putParams("sftrain", sftrain);
        putParams("sftime", sftime);
        putParams("MsgID", msgId);
        setCommonData();
    }
}
