/*
 * Sends a query under the flag flag_getsbjx keyed by chedi, sdate, edate, jcEid and jcStyle. It
 * mirrors the checi-based query that uses flag_getpssbjx, but filters on chedi instead. The
 * constructor fills inherited fields and clears one preference, and parse returns the response
 * unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SheBeiJianXiuSelectAsync extends BaseAsyncTask<String> {

    public SheBeiJianXiuSelectAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setNewParam(String chedi, String sdate, String edate,String jcEid,String jcStyle){
        // Failures while putting fields or calling setCommonData(0) are only printed, and the
        // method returns without telling the caller.
        try {
            putParams("flag", "flag_getsbjx");
            putParams("chedi", chedi);
            putParams("sdate", sdate);
            putParams("edate", edate);
            putParams("jcEid", jcEid);
            putParams("jcStyle", jcStyle);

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
