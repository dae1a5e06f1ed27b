/*
 * Sends msgid and tcMsgID with the delete-question flag, then calls setCommonData(1). The reply is
 * passed back as text, for the caller to read.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 天乘问题删除
 *
 */
public class DeleteTianChengProblemAsync extends BaseAsyncTask<String> {

    public DeleteTianChengProblemAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * Msgid：当前消息的ID编号
     * TCMsgID：天乘详细的 ID（当 TCMsgID 为 1 时，表示是删除消息。Msgid 就是消息编号）
     */
    public void setParam(String msgid, String tcMsgID) {
        // The wire key is tcMsgID in camel case, while the javadoc writes TCMsgID. The value is
        // forwarded as given, and nothing here tests it for "1".
        putParams("flag", "flag_tiancheng_delete_question");
        putParams("msgid", msgid);
        putParams("tcMsgID", tcMsgID);
        setCommonData(1);
    }

    @Override
    protected String parse(String json) {
        return json;
    }
}
