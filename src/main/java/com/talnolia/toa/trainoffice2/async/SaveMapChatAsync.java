/*
 * Saves a chat message under flag "flag_map_savechat" and returns the response text unchanged.
 * Besides the message id and text, it adds the current train and its start date taken from shared
 * preferences. Construction stores the listener, activity, receiver and activityCls and sets the
 * Ztxl preference to an empty string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class SaveMapChatAsync extends BaseAsyncTask<String> {

    public SaveMapChatAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String Msgid, String msg) {
        putParams("flag", "flag_map_savechat");
        // The train and start date are read when setParam runs, so preference changes made after
        // this call are not picked up.
        putParams("sfTrain", sharePrefBaseData.getCurrentTrain());
        putParams("sfTime", sharePrefBaseData.getCurrentTrainStartDate());
        putParams("Msgid", Msgid);
        putParams("msg", msg);
        // Argument 3 matches the value ReBeiSignAsync passes, not the 0 or 1 used by the other
        // tasks here.
        setCommonData(3);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
