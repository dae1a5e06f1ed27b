/*
 * Sends a warehouse query for a train number, date, time and ck value. setCommonData(0) is called
 * after those fields. The response text reaches the listener unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 仓库查询
 *
 */
public class CangKuQueryAsync extends BaseAsyncTask<String> {
    String tag = "CangKuQueryAsync";
    String idcardStr = "";
    public CangKuQueryAsync(Activity mContext, ResultListener<String> listener,
                            SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        // The preferences helper is built from the activity, so it needs mContext to be set on the
        // line above.
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String checi, String sdate, String stime, String ck) {
        // If any putParams call throws, the rest of the fields and setCommonData(0) are skipped.
        // The exception is only printed, which leaves the parameter map partly filled.
        try {
            putParams("flag", "flag_czsc_bpckget");
            putParams("checi", checi);
            putParams("sdate", sdate);
            putParams("stime", stime);
            putParams("ck", ck);
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected String parse(String json) {
        return json;
    }
}
