/*
 * Prepares a background request tagged flag_sbbx_getalldic whose only parameter is the flag, and
 * returns the raw response text unchanged. Construction wires the inherited fields and resets
 * Ztxl. setNewParam then puts the flag and calls setCommonData(0).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SheBeiJianCeGetDisDicAsync extends BaseAsyncTask<String> {
    String tag = SheBeiJianCeGetDisDicAsync.class.getSimpleName();
    String idcardStr = "";

    public SheBeiJianCeGetDisDicAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * There is no try block here, so an exception from putParams or setCommonData propagates to
     * the caller instead of being printed.
     */
    public void setNewParam() {
        putParams("flag", "flag_sbbx_getalldic");
        setCommonData(0);
    }

    @Override
    protected String parse(String json) {
        return json;
    }
}
