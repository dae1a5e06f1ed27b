/*
 * Requests dictionary entries of type "1" and returns the reply text unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class ZhengXinAddAsync extends BaseAsyncTask<String> {
    String tag = "ZhengXinAddAsync";
    String idcardStr = "";

    public ZhengXinAddAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * Nothing from this reply is saved to preferences.
     */
    @Override
    protected String parse(String str) {
        return str;
    }

    /**
     * Uses the same flag as ZhengXinPersonZhengxinZhengjianAsync, but with dictype "1" instead of
     * "2", and unlike that task it stores nothing from the reply.
     */
    public void setParam() {
        putParams("flag", "flag_zhengxin_dic");
        putParams("dictype", "1");
        setCommonData(0);
    }
}
