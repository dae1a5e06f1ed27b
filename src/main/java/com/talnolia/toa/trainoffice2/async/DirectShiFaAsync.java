/*
 * Requests data flagged flag_getzgdsf30 for a checi, allno and sfTime supplied by the caller, and
 * returns the reply as received.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class DirectShiFaAsync extends BaseAsyncTask<String> {

    public DirectShiFaAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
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


    public void setParam(String checi, String allno, String sfTime) {
        try {
            putParams("flag", "flag_getzgdsf30");
            // Here checi and allno come from the caller, while DirectTuZhongAsync reads them from
            // shared preferences. Failures are printed and swallowed.
            putParams("checi", checi);
            putParams("allno", allno);
            putParams("sfTime", sfTime);
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
