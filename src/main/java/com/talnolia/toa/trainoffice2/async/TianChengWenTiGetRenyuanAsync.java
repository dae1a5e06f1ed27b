/*
 * Requests data under flag flag_kydsc_worker_list with no arguments, adds setCommonData(1) and
 * returns the response string without parsing.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class TianChengWenTiGetRenyuanAsync extends BaseAsyncTask<String> {

    public TianChengWenTiGetRenyuanAsync(Activity context, ResultListener<String> listener, SubmitReceiver receiver, int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = receiver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * With no parameters, the request depends only on the flag and on whatever setCommonData adds.
     */
    public void setParam() {
        putParams("flag", "flag_kydsc_worker_list");

        // 通用的属性
        setCommonData(1);
    }

    @Override
    protected String parse(String preParseData) {
        return preParseData;
    }
}
