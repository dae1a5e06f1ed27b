/*
 * Sends a review update for one record, identified by id, with a tag value; the reply comes back
 * from parse unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 审核安全隐患
 */
public class ZhanCheHuChaShenHeAsync extends BaseAsyncTask<String> {

    public ZhanCheHuChaShenHeAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver,
                                   int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * The tag argument shadows the name only locally and goes out under the key "tag". It is put
     * after id, and setCommonData is called last, after every parameter.
     */
    public void setParam(String id, String tag) {
        putParams("flag", "flag_jubao_updateShenHe");
        putParams("id", id);
        putParams("tag", tag);
        setCommonData(0);
    }

    @Override
    protected String parse(String str) {
        return str;
    }
}
