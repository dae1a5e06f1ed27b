/*
 * Posts a status change for one record, identified by msgid, with a type value under the flag
 * flag_updatepsbx. The constructor sets inherited state and clears a stored preference first. The
 * raw response string is returned by parse unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 设备简修-审核  更改已阅已办
 */
public class SheBeiJianXiuPsUpdateAsync extends BaseAsyncTask<String> {

    public SheBeiJianXiuPsUpdateAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setNewParam(String msgid, String type){
        try {
            putParams("flag", "flag_updatepsbx");
            putParams("msgid", msgid);
            putParams("type", type);

            // Reached only if both puts succeed. Otherwise the catch below prints the error and
            // the method returns normally.
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String s) {
        return s;
    }

}
