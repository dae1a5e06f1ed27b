/*
 * Queries a card check record by type, name, ID number and a Next value. It finishes with
 * setCommonData(0) and returns the server text unparsed.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class CheckCardQueryAsync extends BaseAsyncTask<String> {

    public CheckCardQueryAsync(Activity mContext,
                               ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    /**
     * There is no try/catch, so an exception from putParams propagates to the caller and
     * setCommonData(0) is never reached.
     */
    public void setParam(String type, String name, String idNumber, String next) {
        putParams("flag", "flag_checkCard_query");
        putParams("type", type);
        putParams("name", name);
        // The same idNumber is sent twice, under ID_Number on the line above and under ID_Card
        // here.
        putParams("ID_Number", idNumber);
        putParams("ID_Card", idNumber);
        putParams("Next", next);
        setCommonData(0);
    }

    @Override
    protected String parse(String json) {
        return json;
    }

}
