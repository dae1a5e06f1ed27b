/*
 * Sets an xftype value on the record identified by msgid, using the flag flag_sbbx_setxftype.
 * Construction stores the listener, activity and receiver and clears a stored preference.
 * setNewParam fills the two fields and calls setCommonData(0), and parse passes the reply through.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SheBeiJianXiuSetTypeAsync extends BaseAsyncTask<String> {

    public SheBeiJianXiuSetTypeAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setNewParam(String msgid, String xftype){
        try {
            putParams("flag", "flag_sbbx_setxftype");
            putParams("msgid", msgid);
            putParams("xftype", xftype);

            // Skipped if a put throws. The exception is then printed and swallowed by the catch.
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String s) {
        return s;
    }
}
