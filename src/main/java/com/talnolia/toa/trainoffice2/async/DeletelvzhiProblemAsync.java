/*
 * Sends msgid and parentid with the delete-question flag, then calls setCommonData(1). The reply
 * is returned to the listener as raw text.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 履职问题删除
 *
 */
public class DeletelvzhiProblemAsync extends BaseAsyncTask<String> {

    public DeletelvzhiProblemAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * Msgid：当前消息的ID编号
     * parentid：履职详细的 ID（当 parentid 为 1 时，表示是删除消息。Msgid 就是消息编号）
     */
    public void setParam(String msgid, String parentid) {
        // parentid is forwarded unchanged and never compared with "1" here. It has no try/catch,
        // so an exception from putParams propagates to the caller.
        putParams("flag", "flag_lvzhi_delete_question");
        putParams("msgid", msgid);
        putParams("parentid", parentid);
        setCommonData(1);
    }

    @Override
    protected String parse(String json) {
        return json;
    }
}
