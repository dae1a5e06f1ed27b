/*
 * Requests a history list flagged flag_historydllist30. It adds the stored employee position as
 * zhiwei to the caller's filters and returns the reply as received.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class DiaoDuSelectHistoryAsync extends BaseAsyncTask<String> {

    public DiaoDuSelectHistoryAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String data) {
        return data;
    }

    public void setNewParams(String type, String time1, String time2, String dltype, String msgId, String funType) {
        try {
            putParams("flag", "flag_historydllist30");
            // zhiwei is read when setNewParams runs, not when the task is built, so it reflects
            // the position stored at that moment.
            putParams("zhiwei", sharePrefBaseData.getCurrentEmployeePosition());

            // type, time1, time2, dltype, msgid and funType are forwarded unchanged, and null or
            // empty values are not filtered out.
            putParams("type", type);
            putParams("time1", time1);
            putParams("time2", time2);
            putParams("dltype", dltype);
            putParams("msgid", msgId);
            putParams("funType", funType);

            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
