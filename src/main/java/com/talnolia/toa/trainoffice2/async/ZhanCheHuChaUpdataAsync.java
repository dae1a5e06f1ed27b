/*
 * Sends an edited record, made up of the entry's id plus its title, value, station, time and
 * content, under its own flag. The reply text is returned unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 提交安全隐患
 */
public class ZhanCheHuChaUpdataAsync extends BaseAsyncTask<String> {

    public ZhanCheHuChaUpdataAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver,
                                   int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * The id is put first, and the other five keys match ZhanCheHuChaSubmitAsync, so the two
     * requests differ only in the flag and this id.
     */
    public void setParam(String id, String title, String value, String station, String time, String content) {
        putParams("flag", "flag_jubao_update");
        putParams("id", id);
        putParams("title", title);
        putParams("value", value);
        putParams("station", station);
        putParams("time", time);
        putParams("content", content);
        setCommonData(0);
    }

    /**
     * The reply is not inspected.
     */
    @Override
    protected String parse(String str) {
        return str;
    }
}
