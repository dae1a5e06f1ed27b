/*
 * Requests handover details using only a tag value and returns the raw reply. The request body is
 * built the same way as in JiaojieChaXunAsync.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 交接查询详细
 */
public class JiaojieChaXunDetailAsync extends BaseAsyncTask<String> {

    public JiaojieChaXunDetailAsync(Activity mContext, ResultListener<String> listener,
                              SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam( String tag ){
        // Tag is the only parameter put here; no flag key is added.
        putParams("tag", tag);
        setCommonData(3);
    }

    @Override
    protected String parse(String json) {
        return json;
    }
}
