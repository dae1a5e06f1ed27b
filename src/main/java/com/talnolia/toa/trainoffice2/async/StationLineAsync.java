/*
 * Queries train line data under the flag flag_train_line_select for one train (sfTrain) and one
 * value passed as sfDate. The constructor sets inherited state and clears a stored preference, and
 * parse returns the reply unchanged.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class StationLineAsync extends BaseAsyncTask<String> {
    public StationLineAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        this.sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String sfTrain, String sfDate) {
        // Any exception while putting the fields or in setCommonData(0) is printed and swallowed,
        // so setParam always returns normally.
        try {
            putParams("flag", "flag_train_line_select");
            putParams("sfTrain", sfTrain);
            putParams("sfDate", sfDate);
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String parse(String s) {
        return s;
    }
}
