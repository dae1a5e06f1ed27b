/*
 * Prepares a background request tagged flag_getpsdept that sends one train value under the key
 * chehao and returns the raw response text. The constructor wires the listener, activity, receiver
 * and activity code and resets Ztxl. setNewParams then fills the request and calls
 * setCommonData(0).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 设备报修查询配属单位
 */

public class SheBeiBaoXiuPusuDeptAsync extends BaseAsyncTask<String> {

    public SheBeiBaoXiuPusuDeptAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        this.sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setNewParams(String systemErrorTrain) {
        // Any Exception from either step is printed and not rethrown. If the put fails,
        // setCommonData(0) is skipped.
        try {
            putParams("flag", "flag_getpsdept");
            putParams("chehao", systemErrorTrain);
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String json) {
        return json;
    }
}
