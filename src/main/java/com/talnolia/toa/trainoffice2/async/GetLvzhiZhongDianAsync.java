/*
 * Requests data under flag_tc_zdwork with no caller-supplied fields, then calls setCommonData(1).
 * The constructor wires the inherited listener, context, receiver and activity code and clears the
 * ztxl preference. parse hands back the raw reply string.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class GetLvzhiZhongDianAsync extends BaseAsyncTask<String> {
    public GetLvzhiZhongDianAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int act) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = act;


    }

    public void setParam() {
        putParams("flag", "flag_tc_zdwork");
        setCommonData(1);
    }

    @Override
    protected String parse(String result) {
        return result;
    }

}
