/*
 * Sends a handover query made of a single tag value, with no flag key, and returns the reply
 * unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 交接查询
 */
public class JiaojieChaXunAsync extends BaseAsyncTask<String> {

    public JiaojieChaXunAsync(Activity mContext, ResultListener<String> listener,
                        SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam( String tag ){
        // The tag key is the only parameter put here, so the request carries just this value plus
        // whatever setCommonData adds.
        putParams("tag", tag);
        setCommonData(3);
    }

    @Override
    protected String parse(String json) {
        return json;
    }
}
