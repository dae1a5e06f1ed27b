/*
 * Queries official documents over a time range through the webservice. The caller passes start and
 * end times to setParam, and the raw response is the result.
 */
package com.talnolia.toa.trainoffice2.async;

import android.app.Activity;

import com.talnolia.toa.trainoffice2.brocadcastreceiver.SubmitReceiver;
import com.talnolia.toa.trainoffice2.share_pre.SharePrefBaseData;

/**
 * 按时间段查询公文
 */
public class GongWenChuLiAsync extends BaseAsyncTask<String> {

    String tag = "GongWeiChuLiAsync";

    /**
     * Blanks the saved Ztxl value each time the task is built.
     */
    public GongWenChuLiAsync(Activity mContext, ResultListener<String> listener, SubmitReceiver submitReciver, int activityCls) {
        this.listener = listener;
        this.mContext = mContext;
        this.submitReciver = submitReciver;
        sharePrefBaseData = new SharePrefBaseData(this.mContext);
        sharePrefBaseData.setZtxl("");
        this.activityCls = activityCls;
    }

    String idcardStr = "";

    /**
     * Any exception while adding parameters is printed and swallowed, which can leave the request
     * with only some parameters.
     */
    public void setParam(String startTime, String endTime) {
        try {
            putParams("flag", "flag_gbbg_allgwqy");
            putParams("stime", startTime);
            putParams("etime", endTime);
            setCommonData(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The response is returned as is.
     */
    @Override
    protected String parse(String response) {
        return response;
    }

}
