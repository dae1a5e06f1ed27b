/*
 * Requests data under flag flag_kydsc_lcztcpro_dic with no other arguments, adds setCommonData(1)
 * and returns the raw reply text.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class TianChengWenTiTypeAsync extends BaseAsyncTask<String> {

    public TianChengWenTiTypeAsync(Activity context, ResultListener<String> listener, SubmitReceiver receiver, int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = receiver;
        // Created after mContext is assigned, since SharePrefBaseData is built from it.
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam() {
        putParams("flag", "flag_kydsc_lcztcpro_dic");

        // 通用的属性
        setCommonData(1);
    }

    @Override
    protected String parse(String preParseData) {
        return preParseData;
    }
}
