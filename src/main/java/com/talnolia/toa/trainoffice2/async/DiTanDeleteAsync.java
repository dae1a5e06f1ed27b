/*
 * Deletes a record by msgid, choosing the request flag from the type argument, and returns the
 * reply as received.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class DiTanDeleteAsync extends BaseAsyncTask<String> {

    public DiTanDeleteAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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


    /**
     * 删除
     *
     * @param msgId
     * @param type
     */
    public void setParam(String msgId, String type) {
        try {
            // Type "1" selects flag_ditan_wash_delete and "2" selects flag_biolog_prevent_delete.
            // Any other value, including null, puts no flag, but msgid is still added and
            // setCommonData(1) still runs. equals is called on the literal, so a null type does
            // not throw.
            if ("1".equals(type)) {
                putParams("flag", "flag_ditan_wash_delete");
            } else if ("2".equals(type)) {
                putParams("flag", "flag_biolog_prevent_delete");
            }
            putParams("msgid", msgId);
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
