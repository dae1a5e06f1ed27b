/*
 * Queries field service work orders by ids for the current train. The train number and start date
 * come from stored preferences, so they must be saved before setParam runs. Progress is off by
 * default, and overridden createDialog and updateDialog handle the dialog when it is turned on.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.ProgressDialog;
import android.content.Context;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

//从webservice获取现场服务工单
public class GongDanChaXunAsync extends BaseAsyncTask<String> {

    /**
     * False by default, so no dialog appears unless the five-argument constructor passes true.
     */
    private boolean needProgress = false;

    /**
     * Works with a plain Context. The progress flag is set to false explicitly here, in addition
     * to the field default.
     */
    public GongDanChaXunAsync(Context mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
        needProgress = false;
    }

    /**
     * The only way to turn on the progress dialog for this query.
     */
    public GongDanChaXunAsync(Context mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls, boolean needProgress) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
        this.needProgress = needProgress;
    }

    /**
     * Shows nothing when needProgress is false. Otherwise it creates a non-cancelable dialog once
     * and then reuses it with the default message.
     */
    @Override
    protected void createDialog() {
        // Clearing the reference when progress is off makes sure the show step below is skipped.
        if (!needProgress) {
            progress = null;
        }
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
     * Changes the dialog text while a dialog exists. A null message falls back to the default
     * text, and with no dialog nothing happens. Exceptions are printed and ignored.
     */
    @Override
    protected void updateDialog(String message) {
        try {
            if (progress != null) {
                if (message != null) {
                    progress.setMessage(message);
                } else {
                    progress.setMessage("Please wait...");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ids is sent as one string. Its format is whatever the caller and server agree on.
     */
    public void setParam(String ids) {
        putParams("flag", "flag_gd_cha_xun");
        putParams("ids", ids);
        // checi and date come from the stored current train and its start date, not from
        // arguments.
        putParams("checi", sharePrefBaseData.getCurrentTrain());
        putParams("date", sharePrefBaseData.getCurrentTrainStartDate());
        setCommonData(0);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
