/*
 * Prepares a background request tagged flag_sbbx_getdic whose only parameter is the flag, and
 * returns the raw response text unchanged. Construction wires the inherited fields and resets
 * Ztxl. setNewParam then puts the flag and calls setCommonData(0).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 设备保修接口，获取字典数据
 */

public class SheBeiJianCeGetDicAsync extends BaseAsyncTask<String> {
    String tag = SheBeiJianCeGetDicAsync.class.getSimpleName();
    String idcardStr = "";

    public SheBeiJianCeGetDicAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * There is no try block here, so any exception from putParams or setCommonData reaches the
     * caller, unlike the try-wrapped setters in this package.
     */
    public void setNewParam() {
        putParams("flag", "flag_sbbx_getdic");
        setCommonData(0);
    }

    @Override
    protected String parse(String json) {
        return json;
    }
}
