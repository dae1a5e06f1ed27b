/*
 * Builds and runs a search request that returns the raw response string. Both constructors store
 * the listener, activity, receiver and activity code, create a preferences helper and clear a
 * stored value through setZtxl(""). setParam adds the search fields and then calls setCommonData.
 * createDialog shows a non-cancelable progress dialog unless needProgress is false.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class ZSKAsync extends BaseAsyncTask<String> {
    /**
     * Defaults to true, so the four-argument constructor always asks for the progress dialog.
     */
    private boolean needProgress = true;

    public ZSKAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public ZSKAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls, boolean needProgress) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
        this.needProgress = needProgress;
        Log.e("-=-=-=1111111", "============");
    }

    @Override
    protected void createDialog() {
        // Turning progress off drops any dialog already held, so nothing is shown; with progress
        // on, an existing dialog is reused rather than rebuilt.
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
     * The start offset is passed through as given and the page size is fixed at "100", so start
     * "0" asks for the first 100 results.
     */
    public void setParam(String words, String start) {
        putParams("flag", "flag_zsk_search");
        putParams("words", words);
        putParams("start", start);
        putParams("limit", "100");

        setCommonData();
    }

    @Override
    protected String parse(String object) {
        // The response text is handed to the caller unchanged.
        return object;
    }
}
