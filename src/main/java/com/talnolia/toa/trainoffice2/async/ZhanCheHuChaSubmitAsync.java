/*
 * Uploads a new record with a title, value, station, time and content, and parse returns the reply
 * as is.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 安全隐患上传
 */
public class ZhanCheHuChaSubmitAsync extends BaseAsyncTask<String> {

    public ZhanCheHuChaSubmitAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver,
                                   int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * Sends the same five fields as ZhanCheHuChaUpdataAsync, but with no id and under a different
     * flag. Each value goes unchanged into its own key before setCommonData is called.
     */
    public void setParam(String title, String value, String station, String time, String content) {
        putParams("flag", "flag_jubao_save");
        putParams("title", title);
        putParams("value", value);
        putParams("station", station);
        putParams("time", time);
        putParams("content", content);
        setCommonData(0);
    }

    /**
     * No result code is checked here.
     */
    @Override
    protected String parse(String str) {
        return str;
    }
}
