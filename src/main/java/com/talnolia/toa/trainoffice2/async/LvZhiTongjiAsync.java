/*
 * Requests statistics for one appraisal date with flag "flag_tc_tongji" and hands back the reply
 * string unchanged. The constructor stores the activity, listener, receiver and activityCls and
 * writes an empty ztxl. setParam puts the date as APPRAISE_DATE and then calls setCommonData(1).
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

public class LvZhiTongjiAsync extends BaseAsyncTask<String> {

    public LvZhiTongjiAsync(Activity context, ResultListener<String> listener,
                            SubmitReceiver submitReciver, int activityCls) {
        this.mContext = context;
        this.listener = listener;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    public void setParam(String time) {
        putParams("flag", "flag_tc_tongji");
        putParams("APPRAISE_DATE", time);
        setCommonData(1);
    }

    @Override
    protected String parse(String response) {
        return response;
    }

}
