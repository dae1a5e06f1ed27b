/*
 * Sends a flag chosen by the caller, together with start and end time strings, and parse returns
 * the reply unchanged. Unlike most of these requests, the flag is not fixed in this class.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * @from:安监风险统计查看列表
 */
public class GetAnjianDangerListAsync extends BaseAsyncTask<String> {

    public GetAnjianDangerListAsync(Activity vmContext, ResultListener<String> vlistener, SubmitReceiver vsubmitReciver,
                                    int vactivityCls) {
        listener = vlistener;
        mContext = vmContext;
        submitReciver = vsubmitReciver;

        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        activityCls = vactivityCls;
    }

    /**
     * @param flag 接口标识，由调用方传入
     */
    public void setParam(String flag, String stime, String etime) {
        // The values go to putParams unchecked, and with no try block any exception propagates.
        putParams("flag", flag);
        putParams("stime", stime);
        putParams("etime", etime);
        setCommonData(1);
    }

    @Override
    protected String parse(String s) {
        return s;
    }
}
