/*
 * Requests chat messages tied to the current train under flag_map_getchat. It sends the caller's
 * existing id and last maximum id, plus the train number and start date read from preferences. The
 * two constructors differ only in needProgress, which createDialog consults so a refresh can run
 * without a blocking dialog. parse returns the raw reply.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;
import android.app.ProgressDialog;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 实时刷新：获取列车的实时地图对话/更新实时地图对话
 */
public class GetMapChatAsync extends BaseAsyncTask<String> {
    public GetMapChatAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int act) {
        this.listener= listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData=new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        activityCls =act;
    }
    /**
     * Defaults to true, so the four-argument constructor shows a progress dialog whenever a
     * context is present.
     */
    private boolean needProgress=true;
    public GetMapChatAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int act,boolean needProgress) {
        this.listener= listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData=new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        activityCls =act;
        this.needProgress = needProgress;
    }

    @Override
    protected void createDialog(){
        if(!needProgress) {
            // Clearing progress first discards any dialog created earlier, so nothing is shown
            // when the flag is false.
            progress=null;
        }
        if (progress == null&&mContext!=null&&needProgress) {
            // A new dialog is built only when none exists, and it is made non-cancelable so the
            // user cannot dismiss it while the request runs.
            progress = new ProgressDialog(mContext);
            progress.setCancelable(false);
        }
        if (progress != null) {
            progress.setMessage("Please wait...");
            progress.show();
        }

    }

    public void setParam(String exist,String lastMax) {
        putParams("flag","flag_map_getchat");
        putParams("Msgid",exist);
        putParams("Maxid",lastMax);
        // The train and its start date are read from preferences at the moment setParam is called,
        // so later changes to the current train do not affect a task already set up.
        putParams("sftrain",sharePrefBaseData.getCurrentTrain());
        putParams("sftime",sharePrefBaseData.getCurrentTrainStartDate());
        setCommonData(0);
    }

    @Override
    protected String parse(String result) {
        return result;
    }
}
