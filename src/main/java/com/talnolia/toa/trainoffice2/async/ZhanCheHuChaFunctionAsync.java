/*
 * Requests a function list with no arguments beyond the flag, then returns the reply text
 * untouched.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取安全隐患检查功能列表
 */
public class ZhanCheHuChaFunctionAsync extends BaseAsyncTask<String> {

    public ZhanCheHuChaFunctionAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver,
                                     int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * Takes no input, so every call sends the same single parameter before setCommonData.
     */
    public void setParam() {
        putParams("flag", "flag_zchc_funclist");
        setCommonData(0);
    }

    /**
     * The list is not decoded or stored here; the raw text is returned.
     */
    @Override
    protected String parse(String str) {
        return str;
    }
}
