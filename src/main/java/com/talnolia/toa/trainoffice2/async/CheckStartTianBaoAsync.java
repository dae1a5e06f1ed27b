/*
 * Sends only the flag flag_tiancheng_get_start, followed by setCommonData(1). parse returns the
 * raw reply, so the caller must read the result out of that text.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 控制天乘的开关
 *
 */
public class CheckStartTianBaoAsync extends BaseAsyncTask<String> {

    public CheckStartTianBaoAsync(Activity mContext, ResultListener<String> listener,SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * Takes no arguments, so the request carries nothing beyond the flag and what setCommonData(1)
     * adds.
     */
    public void setParam(){
        putParams("flag", "flag_tiancheng_get_start");
        setCommonData(1);
    }

    @Override
    protected String parse(String json) {
        return json;
    }

}
