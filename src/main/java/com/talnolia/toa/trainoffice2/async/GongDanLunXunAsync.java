/*
 * Polls the webservice for field service work orders on the current train. The caller supplies
 * ids, and the train number and start date are read from preferences. Progress is off by default,
 * which suits repeated polling, and the dialog overrides apply only when it is enabled.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.ProgressDialog;
import android.content.Context;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

//从webservice轮询现场服务工单
public class GongDanLunXunAsync extends BaseAsyncTask<String> {

    /**
     * Off by default, so polling runs without a dialog unless a caller asks for one.
     */
    private boolean needProgress = false;

    /**
     * Sets up a task with no dialog by resetting needProgress to false.
     */
    public GongDanLunXunAsync(Context mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
        needProgress = false;
    }

    /**
     * Lets a caller choose to show a progress dialog during the poll.
     */
    public GongDanLunXunAsync(Context mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls, boolean needProgress) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
        this.needProgress = needProgress;
    }

    /**
     * Skips the dialog entirely when needProgress is false. Otherwise it builds one non-cancelable
     * dialog and reuses it on later calls.
     */
    @Override
    protected void createDialog() {
        // Setting progress to null here is what makes the final null check skip showing anything.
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
     * Updates the text only when a dialog exists. A null message shows "Please wait..." instead,
     * and any exception is printed rather than thrown.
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
     * Sends flag_gd_lun_xun with the caller's ids and the stored current train and start date,
     * then applies setCommonData(0).
     */
    public void setParam(String ids) {
        putParams("flag", "flag_gd_lun_xun");
        putParams("ids", ids);
        // Both train values come from SharePrefBaseData, so the poll always targets the train
        // currently saved there.
        putParams("checi", sharePrefBaseData.getCurrentTrain());
        putParams("date", sharePrefBaseData.getCurrentTrainStartDate());
        setCommonData(0);
    }

    @Override
    protected String parse(String response) {
        return response;
    }
}
