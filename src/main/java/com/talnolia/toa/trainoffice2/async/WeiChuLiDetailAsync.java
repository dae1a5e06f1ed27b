/*
 * Queries details for one message id using the flag_gbbg_gwqy flag. The constructor sets up the
 * listener, receiver and preference object, and setParam adds the flag and msgid and calls
 * setCommonData(1). parse returns the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 查询未处理
 */
public class WeiChuLiDetailAsync extends BaseAsyncTask<String> {
    String tag = "WeiChuLiXiangQingAsync";
    String idcardStr = "";


    public WeiChuLiDetailAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    @Override
    protected String parse(String resultString) {
        return resultString;
    }

    public void setParam(String msgId) {
        try {
            putParams("flag", "flag_gbbg_gwqy");
            putParams("msgid", msgId);
            // Skipped if putting either parameter throws; the exception is only printed.
            setCommonData(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }




}
