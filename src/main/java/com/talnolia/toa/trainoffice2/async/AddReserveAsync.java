/*
 * Sends a "flag_czsc_bpsave" save request with seven caller-supplied fields (name, value, data,
 * train number, date, time and ck). It adds the shared fields through setCommonData(1) and returns
 * the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class AddReserveAsync extends BaseAsyncTask<String> {

    String tag = "AddReserveAsync";
    public AddReserveAsync(Activity mContext, ResultListener<String> listener,
                           SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    String idcardStr = "";

    /**
     * Each argument is stored under a key that matches its parameter name.
     */
    public void setParam(String name,String value,String data,String checi,String sdate,String stime,String ck) {
        try {
            putParams("flag", "flag_czsc_bpsave");
            putParams("name", name);
            putParams("value", value);
            putParams("data", data);
            putParams("checi", checi);
            putParams("sdate", sdate);
            putParams("stime", stime);
            putParams("ck", ck);
            setCommonData(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the reply text unchanged.
     */
    @Override
    protected String parse(String json) {
        return json;
    }

}
