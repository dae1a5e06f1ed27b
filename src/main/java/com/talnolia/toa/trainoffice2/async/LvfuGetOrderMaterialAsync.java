/*
 * Builds a request under flag "flag_get_ordermaterial_msg" carrying a cangkuId and a start time,
 * and returns the response text unchanged. The constructor copies the listener, activity, receiver
 * and activityCls into inherited fields and, as a side effect, sets the stored Ztxl preference to
 * an empty string. setParam has to run after construction to fill the request.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class LvfuGetOrderMaterialAsync extends BaseAsyncTask<String> {

    public LvfuGetOrderMaterialAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String cangkuId, String startTime) {
        putParams("flag", "flag_get_ordermaterial_msg");
        putParams("cangkuId", cangkuId);
        putParams("startTime", startTime);
        // setCommonData(1) is called only after the specific keys are in place; every Lvfu task in
        // this package uses argument 1, while the Medicine tasks use 0.
        setCommonData(1);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
