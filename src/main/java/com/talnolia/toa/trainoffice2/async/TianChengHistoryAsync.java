/*
 * Fetches data under flag flag_kydsc_lczth_list bounded by sTime and eTime. It adds
 * setCommonData(1) and returns the response text unparsed.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class TianChengHistoryAsync extends BaseAsyncTask<String> {

    public TianChengHistoryAsync(Activity context, ResultListener<String> listener, SubmitReceiver receiver, int activityCls) {
        this.listener = listener;
        this.mContext = context;
        this.submitReciver = receiver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String sTime, String eTime) {
        putParams("flag", "flag_kydsc_lczth_list");
        // Both bounds go out as the caller's strings; nothing here checks their format or order,
        // so an sTime later than eTime reaches the server as is.
        putParams("sTime", sTime);
        putParams("eTime", eTime);

        // 通用的属性
        setCommonData(1);
    }

    @Override
    protected String parse(String preParseData) {
        return preParseData;
    }
}
