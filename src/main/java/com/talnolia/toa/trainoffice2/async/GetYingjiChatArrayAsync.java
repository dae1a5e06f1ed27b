/*
 * Fetches the emergency chat message list for one message id, starting after a given max id. A
 * constructor flag can turn off the progress dialog, which makes the task suitable for repeated
 * background refreshes. createDialog overrides the base behaviour and honours that flag.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;
import android.app.ProgressDialog;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 获取应急聊天内容列表
 */
public class GetYingjiChatArrayAsync extends BaseAsyncTask<String> {

    /**
     * Defaults to true, so the four-argument constructor shows a dialog. Only the five-argument
     * constructor can turn it off.
     */
    private boolean needProgress = true;

    public GetYingjiChatArrayAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * Same setup as the other constructor, but it also records whether a progress dialog should
     * appear.
     */
    public GetYingjiChatArrayAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls, boolean needProgress) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
        this.needProgress = needProgress;
    }

    /**
     * Called to show progress. It builds, reuses or skips the dialog depending on needProgress.
     */
    @Override
    protected void createDialog() {
        // With progress off, any held dialog reference is dropped, so the check below shows
        // nothing.
        if (!needProgress) {
            progress = null;
        }
        // A dialog is created only when none exists, a context is present and progress is wanted.
        // It is made non-cancelable, so the user cannot dismiss it.
        if (progress == null && mContext != null && needProgress) {
            progress = new ProgressDialog(mContext);
            progress.setCancelable(false);
        }
        // The default message is set again on every call, so a reused dialog never keeps older
        // text.
        if (progress != null) {
            progress.setMessage("Please wait...");
            progress.show();
        }
    }

    /**
     * maxid is sent alongside msgid, so the server can return only newer chat entries.
     */
    public void setParam(String msgId, String maxId) {
        putParams("flag", "flag_yj_chat");
        putParams("msgid", msgId);
        putParams("maxid", maxId);
        setCommonData(3);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
