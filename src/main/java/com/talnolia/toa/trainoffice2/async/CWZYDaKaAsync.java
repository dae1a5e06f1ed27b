/*
 * Builds a punch-in request for a job stream. The constructor binds the caller's listener,
 * activity and receiver. setParam fills the parameter map and then calls setCommonData(1). The
 * reply is passed back as raw text.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 打卡
 *
 */
public class CWZYDaKaAsync extends BaseAsyncTask<String> {

    public CWZYDaKaAsync(Activity mContext, ResultListener<String> listener,
                         SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        // This line must come after the mContext assignment, because the preferences helper is
        // built from that activity; it also clears Ztxl each time a task is made.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * There is no try/catch here, so an exception from putParams reaches the caller. sMsgIDs goes
     * out under the single key MsgID.
     */
    public void setParam(String jobStreamCode,String jobStreamName,String sMsgIDs) {
        putParams("flag", "flag_kydsc_jobstream_daka");
        putParams("JobStreamCode", jobStreamCode);
        putParams("JobStreamName", jobStreamName);
        putParams("MsgID", sMsgIDs);
        setCommonData(1);
    }

    @Override
    protected String parse(String json) {
        return json;
    }
}
