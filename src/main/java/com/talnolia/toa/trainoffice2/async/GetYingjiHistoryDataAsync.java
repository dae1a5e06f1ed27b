/*
 * Fetches the content of one emergency history record from a given last time onward. The
 * department code stored in preferences picks which of two request flags is used. As with the chat
 * list task, a constructor flag can suppress the progress dialog.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;
import android.app.ProgressDialog;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取应急历史记录内容列表
 */
public class GetYingjiHistoryDataAsync extends BaseAsyncTask<String> {

    /**
     * True by default. The five-argument constructor is the only way to turn the dialog off.
     */
    private boolean needProgress = true;

    /**
     * Builds the task with a progress dialog and clears the stored Ztxl value.
     */
    public GetYingjiHistoryDataAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * Adds the needProgress choice for callers that load data quietly.
     */
    public GetYingjiHistoryDataAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls, boolean needProgress) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
        this.needProgress = needProgress;
    }

    /**
     * Shows a dialog only when needProgress is true. A dialog created earlier is reused, and its
     * text is reset on each call.
     */
    @Override
    protected void createDialog() {
        // Dropping the reference when progress is off makes the show step below skip.
        if (!needProgress) {
            progress = null;
        }
        // A new non-cancelable dialog is made only when none exists and a context is present.
        if (progress == null && mContext != null && needProgress) {
            progress = new ProgressDialog(mContext);
            progress.setCancelable(false);
        }
        if (progress != null) {
            progress.setMessage("Please wait...");
            progress.show();
        }
    }

    /**
     * msgid identifies the record, and lastTime sets the point the history continues from.
     */
    public void setParam(String msgId, String lastTime) {
        // For the stored department code "HZH" the flag is flag_get_chat_history2. Any other
        // value, including null, uses flag_get_chat_history.
        if ("HZH".equals(sharePrefBaseData.getDeptCode())) {
            putParams("flag", "flag_get_chat_history2");
        } else {
            putParams("flag", "flag_get_chat_history");
        }
        putParams("msgid", msgId);
        putParams("lastTime", lastTime);

        setCommonData(3);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
