/*
 * Sends a "flag_yj_sign" request that pairs a message key with an id, then adds the shared fields
 * through setCommonData(1). The reply is passed to the listener as the raw string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 添加接收群聊
 */
public class AddGroupChatAsync extends BaseAsyncTask<String> {
    public AddGroupChatAsync(Activity mContext, ResultListener<String> listener,
                             SubmitReceiver submitReciver, int activityCls) {

        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * 设置参数
     * @param key 作为msgid提交
     * @param msg 作为id提交
     */
    public void setParam(String key,String msg){
        putParams("flag", "flag_yj_sign");
        putParams("msgid", key);
        putParams("id", msg);
        // Runs after the request-specific keys, so it sees them already set.
        setCommonData(1);
    }

    /**
     * No conversion: success receives the JSON text as is.
     */
    @Override
    protected String parse(String json) {
        return json;
    }
}
